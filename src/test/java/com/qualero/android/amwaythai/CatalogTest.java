/*
 * Exercises the catalog screens inside MainActivity against the StubServer catalog: the update
 * from the menu, the main-group, all and favourite tabs, drilling through sub-groups to products,
 * product and group detail, the SOP page and the recommended pager. openCatalog signs in and shows
 * CatalogFragment through reopenCatalog, which first clears the back stack so each call starts
 * from the catalog root. rows renders each adapter row and keeps its titleTextView text, and tap
 * finds a row by that text and waits for the fragment class it should open. Tests that hold
 * AsyncTask work swap the executor and restore it in finally.
 */
package com.qualero.android.amwaythai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualero.android.amwaythai.database.CatalogDbAdapter;
import com.qualero.android.amwaythai.fragments.catalog.CatalogDetailFragment;
import com.qualero.android.amwaythai.fragments.catalog.CatalogFragment;
import com.qualero.android.amwaythai.fragments.catalog.ProductsFragment;
import com.qualero.android.amwaythai.fragments.catalog.RecommendedFragment;
import com.qualero.android.amwaythai.fragments.catalog.SopFragment;
import com.qualero.android.amwaythai.fragments.catalog.SubGroup1Fragment;
import com.qualero.android.amwaythai.fragments.catalog.SubGroup2Fragment;
import com.qualero.android.amwaythai.fragments.catalog.SubGroup3Fragment;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.Importer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The catalog, opened the way the card tab's menu opens it (CardsFragment: addFragment of
 * CatalogFragment.newInstance()), against the stand-in server's catalog.
 */
public class CatalogTest extends AppTestSupport {

	/**
	 * Set by openCatalog or from an activity controller; every helper reads its views from this
	 * activity.
	 */
	private MainActivity main;

	/** Signs in, opens the catalog and, when asked, updates it from the server. */
	private void openCatalog(boolean update) throws Exception {
		main = signIn();
		reopenCatalog();
		if (update) {
			// Menu item 3 runs the update, and waiting for rows shows that the import has
			// finished.
			menu(3);
			waitFor(() -> !dialogShowing() && rows(R.id.listView).size() > 0);
		}
	}

	/** Clears the screens over the tab and opens the catalog again. */
	private void reopenCatalog() throws Exception {
		// Pops every back-stack entry at once, so the catalog is added on a clean tab.
		main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		main.addFragment(CatalogFragment.newInstance(), true, true);
		// Waits for both the fragment and its list's adapter, so tests can read rows straight
		// away.
		waitFor(() -> current(main) instanceof CatalogFragment && list(R.id.listView).getAdapter() != null);
	}

	/** Opens the screen's menu and taps the item with the id. */
	private void menu(int id) throws Exception {
		main.findViewById(R.id.menu).performClick();
		// The grid appears only after the click, so the test polls for both the grid and its
		// adapter.
		waitFor(() -> main.findViewById(R.id.grid) != null && ((GridView) main.findViewById(R.id.grid)).getAdapter() != null);
		GridView grid = (GridView) main.findViewById(R.id.grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((MenuItem) grid.getAdapter().getItem(i)).getId() == id) {
				// Clicks the first item whose id matches and returns; if no item matches, the test
				// fails with that id.
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				return;
			}
		}
		throw new AssertionError("no menu item " + id);
	}

	private ListView list(int id) {
		return (ListView) main.findViewById(id);
	}

	/** The names that a list's rows show. */
	private List<String> rows(int id) {
		List<String> names = new ArrayList<>();
		ListView list = list(id);
		// A missing list or adapter gives an empty result, so rows can be polled while a screen is
		// being replaced.
		ListAdapter adapter = list == null ? null : list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView name = (TextView) adapter.getView(i, null, list).findViewById(R.id.titleTextView);
			// Rows without a titleTextView are skipped rather than counted, so a list can have an
			// adapter row but no names.
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	/** Taps the row that shows the name and waits for the screen it opens. */
	private void tap(int listId, String name, Class<?> next) throws Exception {
		// Only the first row with that exact name is tapped, and the assertion message lists the
		// rows that did show.
		int position = rows(listId).indexOf(name);
		assertTrue(name + " in " + rows(listId), position >= 0);
		ListView list = list(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Waits for the view as well, because the fragment can be current before its view exists.
		waitFor(() -> next.isInstance(current(main)) && current(main).getView() != null);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private void tab(int id, String firstRow) throws Exception {
		main.findViewById(id).performClick();
		// A tab counts as loaded only once its first row shows the expected name, not as soon as
		// any row shows.
		waitFor(() -> rows(R.id.listView).size() > 0 && rows(R.id.listView).get(0).equals(firstRow));
	}

	/** Groups tab, then main group, sub-group 1 and (unless skipped) sub-groups 2 and 3. */
	private void drill(String main, String sub1, String sub2, String sub3) throws Exception {
		// Always starts from the groups tab. Inside sub-group and product screens the list id is
		// listview rather than listView.
		tab(R.id.catalogButton, "โภชนาการ");
		tap(R.id.listView, main, SubGroup1Fragment.class);
		// When sub2 is null, sub-group 1 is expected to open sub-group 3 directly.
		tap(R.id.listview, sub1, sub2 == null ? SubGroup3Fragment.class : SubGroup2Fragment.class);
		if (sub2 != null) {
			tap(R.id.listview, sub2, SubGroup3Fragment.class);
		}
		tap(R.id.listview, sub3, ProductsFragment.class);
		waitFor(() -> list(R.id.listview).getAdapter() != null);
	}

	@Test
	public void updateImportsCatalogThenHasNothingNew() throws Exception {
		openCatalog(false);
		// Before any update the catalog is empty and no last-update date shows.
		assertEquals(0, rows(R.id.listView).size());
		assertEquals("", text(R.id.lastUpdateText));
		openCatalogUpdate();
		String stamp = SharePreferencesHelper.getCatalogLastUpdate(context());
		// Only characters 6 and 7 of the stored stamp are checked, right after the label's prefix
		// and a space.
		assertTrue(text(R.id.lastUpdateText).startsWith(context().getString(R.string.pvbv_last_date) + " " + stamp.substring(6, 8)));
		// The server's catalog has not changed since: one request, no file, the stamp stays.
		int before = server().requests.get();
		menu(3);
		waitFor(() -> !dialogShowing());
		// Exactly one more request and an unchanged stamp show that nothing was downloaded.
		assertEquals(before + 1, server().requests.get());
		assertEquals(stamp, SharePreferencesHelper.getCatalogLastUpdate(context()));
	}

	private void openCatalogUpdate() throws Exception {
		menu(3);
		waitFor(() -> !dialogShowing() && rows(R.id.listView).size() > 0);
		// The all tab's rows after the import, in this order.
		assertEquals(Arrays.asList("วิตามินรวม", "ทำความสะอาดผิว", "ชุดเริ่มต้นธุรกิจ"), rows(R.id.listView));
	}

	@Test
	public void updateOfflineShowsAlertClosedByItsButton() throws Exception {
		openCatalog(false);
		setOnline(false);
		int before = server().requests.get();
		menu(3);
		assertEquals(context().getString(R.string.no_internet), dialogText());
		dialog().findViewById(R.id.close_btn).performClick();
		assertFalse(dialogShowing());
		// No request was sent while offline.
		assertEquals(before, server().requests.get());
	}

	@Test
	public void tabsListMainGroupsAndFavourites() throws Exception {
		openCatalog(true);
		// Every main group is imported, prdthumbnail column included.
		tab(R.id.catalogButton, "โภชนาการ");
		assertEquals(Arrays.asList("โภชนาการ", "ความงาม", "โปรโมชั่น"), rows(R.id.listView));
		main.findViewById(R.id.favoriteButton).performClick();
		// An empty favourites tab has one adapter row but no named row, hence both checks.
		waitFor(() -> rows(R.id.listView).isEmpty() && list(R.id.listView).getAdapter().getCount() == 1);
		// A favourite is written straight to the database; switching tabs then shows that the
		// favourites tab reads it again.
		new CatalogDbAdapter(main).addFavorite("B100");
		tab(R.id.allButton, "วิตามินรวม");
		tab(R.id.favoriteButton, "โฟมล้างหน้า");
	}

	@Test
	public void importTakesARowShorterThanItsHeader() throws Exception {
		// The first group's row leaves off its two empty picture fields.
		File csv = File.createTempFile("maingroup", ".csv");
		// The first data row has five fields against seven header names; the second row has all
		// seven, with the last two empty.
		Files.write(csv.toPath(), Arrays.asList("id,groupvalue,groupnameeng,groupnamethai,dataseq,thumbnail,prdthumbnail",
				"1,10,Nutrition,โภชนาการ,1", "2,20,Beauty,ความงาม,2,,"), StandardCharsets.UTF_8);
		// The import is called directly on a file URI and must report two rows.
		assertEquals(2, Importer.ImportCatalogFromCSV(context(), csv.toURI().toString(), "maingroup"));
		openCatalog(false);
		tab(R.id.catalogButton, "โภชนาการ");
		assertEquals(Arrays.asList("โภชนาการ", "ความงาม"), rows(R.id.listView));
	}

	@Test
	public void drillDownListsEachLevelAndDropsEmptyItemGroups() throws Exception {
		openCatalog(true);
		drill("โภชนาการ", "วิตามิน", "ประจำวัน", "วิตามินรวม");
		// The item group comes first by name; the single item stays, the set without content goes.
		assertEquals(Arrays.asList("ชุดวิตามินบี", "วิตามินซี"), rows(R.id.listview));
		// A level named "." is skipped: sub-group 1 opens the sub-groups 3.
		reopenCatalog();
		drill("ความงาม", "ดูแลผิว", null, "ทำความสะอาดผิว");
		assertEquals(Arrays.asList("โฟมล้างหน้า"), rows(R.id.listview));
	}

	@Test
	public void productDetailAddsFavouriteAndZooms() throws Exception {
		openCatalog(true);
		// Tapping the all tab's first row opens its product list directly.
		tap(R.id.listView, "วิตามินรวม", ProductsFragment.class);
		waitFor(() -> rows(R.id.listview).size() == 2);
		tap(R.id.listview, "วิตามินซี", CatalogDetailFragment.class);
		waitFor(() -> text(R.id.title).length() > 0);
		assertEquals("วิตามินซี 500 มก.", text(R.id.title));
		// The code label joins a resource string and the product code with a space.
		assertEquals(context().getString(R.string.catalog_detail_code) + " A100", text(R.id.codeTextView));
		assertEquals("PV 12", text(R.id.pvTextView));
		assertEquals("535", text(R.id.priceMemberTextView));
		assertEquals("695", text(R.id.retailTextView));
		// Prices are checked as exactly formatted text, with two decimals for the discount.
		assertEquals("98.13", text(R.id.discountMoreTextView));
		main.findViewById(R.id.favorite).performClick();
		assertEquals(context().getString(R.string.favorite_add_success), dialogText());
		dialog().findViewById(R.id.close_btn).performClick();
		assertFalse(dialogShowing());

		main.findViewById(R.id.imageView).performClick();
		// The image click starts an activity, and the intent's url extra ends with the product
		// image path.
		Intent zoom = shadowOf(main).getNextStartedActivity();
		assertTrue(zoom.getStringExtra("url").endsWith("/attribute/newproduct/a100.png"));
		ZoomActivity activity = Robolectric.buildActivity(ZoomActivity.class, zoom).setup().get();
		activity.findViewById(R.id.closeButton).performClick();
		// The close button finishes the zoom activity.
		assertTrue(activity.isFinishing());

		reopenCatalog();
		// The favourite added above is listed under the product's full title.
		tab(R.id.favoriteButton, "วิตามินซี 500 มก.");
		tap(R.id.listView, "วิตามินซี 500 มก.", CatalogDetailFragment.class);
		waitFor(() -> text(R.id.codeTextView).endsWith("A100"));
	}

	@Test
	public void promotionOpensSopWithATablePerItemType() throws Exception {
		openCatalog(true);
		drill("โปรโมชั่น", "โปรโมชั่นสมาชิก", null, "ชุดเริ่มต้นธุรกิจ");
		tap(R.id.listview, "ชุดเริ่มต้นธุรกิจ", SopFragment.class);
		assertEquals("SOP1", text(R.id.title));
		WebView web = (WebView) main.findViewById(R.id.webView);
		// Loaded as it is, so that its '%' is not read as URL encoding.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html.startsWith("<b>ชุดเริ่มต้นธุรกิจ</b><br><p>Buy the set and save 10%.</p><table"));
		// Types 1 and 2 each in a table of their own, every row inside one.
		assertEquals(2, html.split("<table").length - 1);
		// Each section must be a bold title followed by tables whose rows hold only plain td
		// cells, with an optional double break between sections.
		assertTrue(html.matches("(<b>.*<table[^>]*>(<tr[^>]*>(<td>[^<]*</td>)+</tr>)+</table>(<br><br>)?)+"));
		// One row's cells are checked exactly and in order.
		assertTrue(html.contains("<td>B100</td><td>โฟมล้างหน้า</td><td>449</td><td>1</td>"));
	}

	@Test
	public void productsAboveTheThirdLevelListAndOpenTheirDetail() throws Exception {
		openCatalog(true);
		// With no sub-group the list is empty.
		main.addFragment(ProductsFragment.newInstance("โปรโมชั่น", "50", null, null, null), false, true);
		// Waiting for the adapter tells an empty list apart from one that has not loaded yet.
		waitFor(() -> current(main) instanceof ProductsFragment && list(R.id.listview).getAdapter() != null);
		// With no sub-group passed, no product rows show.
		assertEquals(0, rows(R.id.listview).size());
		// Group "50" without its third level lists plain products, not SOP.
		main.addFragment(ProductsFragment.newInstance("โปรโมชั่นสมาชิก", "50", "001", "001", null), false, true);
		waitFor(() -> rows(R.id.listview).size() == 1);
		tap(R.id.listview, "โฟมล้างหน้า", CatalogDetailFragment.class);
		waitFor(() -> text(R.id.codeTextView).endsWith("B100"));
	}

	@Test
	public void rowTappedBeforeTheNewTabLoadsOpensItsScreen() throws Exception {
		openCatalog(true);
		List<Runnable> tasks = new ArrayList<>();
		// Queues AsyncTask work, so the tab switch's load has not replaced the old rows when the
		// row is tapped.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		try {
			main.findViewById(R.id.catalogButton).performClick();
			// The all tab's first row, a sub-group 3, still shows.
			ListView list = list(R.id.listView);
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			// Runs only the second queued task, index 1; the first one is never run.
			tasks.get(1).run();
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
		waitFor(() -> current(main) instanceof ProductsFragment && current(main).getView() != null);
		// The products title shows the tapped row from the old list, so the tap was not lost.
		assertEquals("วิตามินรวม", text(R.id.title));
	}

	@Test
	public void detailClosedBeforeItsLookupEnds() throws Exception {
		// Built through a controller so the activity can be destroyed while the lookup is pending.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				signInIntent(USER, PASSWORD)).setup();
		main = controller.get();
		reopenCatalog();
		openCatalogUpdate();
		tap(R.id.listView, "วิตามินรวม", ProductsFragment.class);
		waitFor(() -> rows(R.id.listview).size() == 2);
		List<Runnable> tasks = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		try {
			tap(R.id.listview, "วิตามินซี", CatalogDetailFragment.class);
			// The lookup runs on the test thread before the destroy; the test passes if idle
			// afterwards throws nothing.
			tasks.get(0).run();
			// The screen goes with its activity (a turn of the device) before the result lands.
			controller.pause().stop().destroy();
			idle();
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
	}

	@Test
	public void itemGroupOpensGroupDetailWithItsItems() throws Exception {
		openCatalog(true);
		tap(R.id.listView, "วิตามินรวม", ProductsFragment.class);
		waitFor(() -> rows(R.id.listview).size() == 2);
		tap(R.id.listview, "ชุดวิตามินบี", CatalogDetailFragment.class);
		waitFor(() -> text(R.id.title).length() > 0);
		assertEquals("ชุดวิตามินบี", text(R.id.title));
		assertEquals("321", text(R.id.priceMemberTextView));
		LinearLayout items = (LinearLayout) main.findViewById(R.id.groupItems);
		assertEquals(View.VISIBLE, items.getVisibility());
		// Child 0 of groupItems is not checked; children 1 and 2 hold the group's two items.
		assertEquals("วิตามินบี 1", ((TextView) items.getChildAt(1)).getText().toString());
		assertEquals("วิตามินบี 12", ((TextView) items.getChildAt(2)).getText().toString());
		assertEquals(1, new CatalogDbAdapter(main).getDetailGroup("IG2").size());
		// A favourite set is named from its group and opens the set again.
		main.findViewById(R.id.favorite).performClick();
		dialog().findViewById(R.id.close_btn).performClick();
		reopenCatalog();
		tab(R.id.favoriteButton, "ชุดวิตามินบี");
		tap(R.id.listView, "ชุดวิตามินบี", CatalogDetailFragment.class);
		// Three children, the same count the group detail had when opened from the product list.
		waitFor(() -> ((LinearLayout) main.findViewById(R.id.groupItems)).getChildCount() == 3);
	}

	@Test
	public void recommendedFromMenuPagesProductsAndSets() throws Exception {
		openCatalog(true);
		menu(1);
		waitFor(() -> current(main) instanceof RecommendedFragment);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		// On the first page, previous is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.previous).getVisibility());
		main.findViewById(R.id.next).performClick();
		// Waits for the page to change and for the new page's aliasName view to exist.
		waitFor(() -> pager.getCurrentItem() == 1 && main.findViewById(R.id.aliasName) != null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, main.findViewById(R.id.next).getVisibility());
		// The second recommended entry is expected to carry two item details.
		assertEquals(2, new CatalogDbAdapter(main).getRecommended().get(1).getItemDetailList().size());
	}

	@Test
	public void cardMenuReturnsToTheTabRoot() throws Exception {
		openCatalog(false);
		menu(2);
		// Menu item 2 is expected to empty the back stack, leaving the tab's root with its
		// navigation_container showing.
		waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
		assertFalse(current(main) instanceof CatalogFragment);
		assertNotNull(main.findViewById(R.id.navigation_container));
	}
}
