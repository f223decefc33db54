/*
 * Checks the Card tab of MainActivity after sign-in: the ViewPager of cards, its buttons and menu,
 * the cards stored in the database, and how loads behave when the tab is left, images are held or
 * the service fails. showCards polls until the pager has an adapter and no dialog is up, and most
 * tests start from it. menuItem taps the menu grid by position rather than by MenuItem id. One
 * test starts a second StubServer on a copied data folder with a gift row switched on, and stops
 * it in finally.
 */
package com.qualero.android.amwaythai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualero.android.amwaythai.database.UserDbAdapter;
import com.qualero.android.amwaythai.fragments.AccountFragement;
import com.qualero.android.amwaythai.fragments.cards.CardFragment;
import com.qualero.android.amwaythai.fragments.cards.CardsFragment;
import com.qualero.android.amwaythai.fragments.catalog.CatalogFragment;
import com.qualero.android.amwaythai.fragments.cards.GiftFragment;
import com.qualero.android.amwaythai.model.Card;
import com.qualero.android.amwaythai.services.WebServiceHelper;
import com.qualero.android.helper.HttpHelper;
import com.qualero.android.utils.ScreenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

public class CardTabTest extends AppTestSupport {

	private static ViewPager pager(MainActivity main) {
		return (ViewPager) main.findViewById(R.id.pager);
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Waits until the Card tab of the main screen shows its cards. */
	private static MainActivity showCards(final MainActivity main) throws Exception {
		// A pager adapter shows the cards have arrived; the dialog check waits until any dialog
		// opened during the load has closed.
		waitFor(() -> pager(main).getAdapter() != null && !dialogShowing());
		return main;
	}

	private static void menuItem(MainActivity main, int position) {
		main.findViewById(R.id.menu).performClick();
		idle();
		GridView grid = (GridView) main.findViewById(R.id.grid);
		// Clicks by grid position with a null view, so positions 0 and 1 depend on the menu's item
		// order.
		grid.performItemClick(null, position, position);
		idle();
	}

	@Test
	public void cardTabShowsAndStoresTheMembersCards() throws Exception {
		MainActivity main = showCards(signIn());
		ViewPager pager = pager(main);
		// Two cards are expected: the member's own, and a second that shows the member as its
		// second name.
		assertEquals(2, pager.getAdapter().getCount());
		String[] months = context().getResources().getStringArray(R.array.months_th_short);
		View own = pager.getChildAt(0);
		assertEquals(USER, text(own, R.id.aboNo));
		assertEquals("คุณ สมชาย ใจดี", text(own, R.id.name1));
		assertEquals("คุณ สมศรี ใจดี", text(own, R.id.name2));
		assertEquals("A", text(own, R.id.type));
		// Due months are read from the array by index, so 2 and 10 are its third and eleventh
		// entries.
		assertEquals(months[2], text(own, R.id.dueMonth));
		assertEquals("12/2025", text(own, R.id.expireMonth));
		assertEquals("นักธุรกิจแอมเวย์ระดับPlatinum", text(own, R.id.award));
		BitmapDrawable barcode = (BitmapDrawable) ((ImageView) own.findViewById(R.id.barcode)).getDrawable();
		// The barcode bitmap is expected to be 226 dp wide, converted to pixels for the test
		// screen.
		assertEquals(ScreenUtils.dpToPx(226), barcode.getBitmap().getWidth());
		// The photo loads asynchronously, so it is polled for rather than asserted at once.
		waitFor(() -> ((ImageView) own.findViewById(R.id.image)).getDrawable() != null);
		View spouse = pager.getChildAt(1);
		assertEquals("B", text(spouse, R.id.type));
		assertEquals("", text(spouse, R.id.award));
		assertEquals(months[10], text(spouse, R.id.dueMonth));
		assertEquals("คุณ สมชาย ใจดี", text(spouse, R.id.name2));
		assertEquals(2, new UserDbAdapter(context()).getCards().size());
		// The signed-in user's image URL is expected to be the server's base URL followed by the
		// card photo path.
		assertEquals(server().baseUrl() + "/cards/photo.png", AWTApplication.getInstance().getSignedInUser().getImageURL());
	}

	@Test
	public void nextAndPreviousMoveBetweenCards() throws Exception {
		ViewPager pager = pager(showCards(signIn()));
		View first = pager.getChildAt(0);
		// Previous is gone on the first page and next is gone on the last, so each page shows only
		// the buttons that can move.
		assertEquals(View.GONE, first.findViewById(R.id.previous).getVisibility());
		first.findViewById(R.id.next).performClick();
		assertEquals(1, pager.getCurrentItem());
		View last = pager.getChildAt(1);
		assertEquals(View.GONE, last.findViewById(R.id.next).getVisibility());
		last.findViewById(R.id.previous).performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void updateMenuReloadsOnlineAndAlertsOffline() throws Exception {
		MainActivity main = showCards(signIn());
		// A higher request count after menu item 0 shows that the reload reached the server.
		int before = server().requests.get();
		menuItem(main, 0);
		showCards(main);
		assertTrue(server().requests.get() > before);
		// Offline, the same menu item raises the no-internet alert instead of loading.
		setOnline(false);
		menuItem(main, 0);
		assertEquals(context().getString(R.string.no_internet), dialogText());
		dialog().findViewById(R.id.close_btn).performClick();
		assertFalse(dialogShowing());
	}

	@Test
	public void catalogMenuAndLogoOpenTheirScreens() throws Exception {
		final MainActivity main = showCards(signIn());
		menuItem(main, 1);
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CatalogFragment);
		// The catalog is shown over CardsFragment, so back returns to the card screen.
		main.onBackPressed();
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CardsFragment);
		main.findViewById(R.id.logo).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AccountFragement);
	}

	@Test
	public void cardsLoadedAfterLeavingTheTabShowOnReturn() throws Exception {
		android.content.Intent intent = signInIntent(USER, PASSWORD);
		final List<Runnable> tasks = new ArrayList<>();
		// The main screen's AsyncTasks are queued instead of run, so the card load is still
		// pending when the tab is left.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		main.findViewById(R.id.tab_pvbv).performClick();
		idle();
		// The executor is restored before the queued task runs, so any work it starts runs
		// normally.
		ShadowPausedAsyncTask.overrideExecutor(null);
		// Only the first queued task is run, while the pvbv tab is showing.
		tasks.get(0).run();
		idle();
		main.findViewById(R.id.tab_card).performClick();
		idle();
		// Back on the card tab, the pager shows the cards that the late load stored.
		assertEquals(2, pager(main).getAdapter().getCount());
		assertEquals(USER, text(pager(main).getChildAt(0), R.id.aboNo));
	}

	@Test
	public void cardScreensShowBeforeTheirImagesLoad() throws Exception {
		MainActivity main = showCards(signIn());
		main.findViewById(R.id.tab_pvbv).performClick();
		idle();
		// Taken while away from the tab, so returning rebuilds the card pages with images
		// unavailable.
		AtomicBoolean released = holdImages();
		// The tab's logo and card pages, then a single card.
		main.findViewById(R.id.tab_card).performClick();
		idle();
		assertEquals(USER, text(pager(main).getChildAt(0), R.id.aboNo));
		// Adds a single-card screen directly, built from the first stored card.
		main.addFragment(CardFragment.newInstance(new UserDbAdapter(context()).getCards().get(0), null, "A"), false, true);
		idle();
		assertEquals(USER, text(current(main).getView(), R.id.aboNo));
		// false means the hold had not timed out, so the screens showed without their images;
		// setting it also releases the held requests.
		assertFalse(released.getAndSet(true));
	}

	@Test
	public void cachedCardsStayWhenTheServiceFails() throws Exception {
		Card card = new Card();
		card.setAboNo(USER);
		card.setIdType("121");
		card.setBarcodeId(USER + "121");
		card.setDistName("สมชาย ใจดี");
		card.setIssueDate("01/2020");
		card.setAward("A");
		// A card is stored before sign-in so that the tab has cached data when the service fails.
		new UserDbAdapter(context()).addCard(card);
		android.content.Intent intent = signInIntent(USER, PASSWORD);
		// Set after sign-in so the login succeeds but the card request fails.
		System.setProperty(HttpHelper.SERVER_PROPERTY, "http://127.0.0.1:1");
		MainActivity main = showCards(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
		// Only the cached card shows and its barcode id is unchanged, so the failed reply left the
		// table as it was.
		assertEquals(1, pager(main).getAdapter().getCount());
		assertEquals(USER + "121", new UserDbAdapter(context()).getCards().get(0).getBarcodeId());
	}

	@Test
	public void giftScreenOpensOnlyWhenTheGiftIsOn() throws Exception {
		MainActivity main = showCards(signIn());
		// The pause and idle let any late result land, showing that without the gift row the card
		// screen stays.
		Thread.sleep(500);
		idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CardsFragment);

		Path data = Files.createTempDirectory("data");
		// Copies only the plain files at the top of the data folder, then overwrites gifts.csv
		// with one active event.
		for (File f : new File("stubs/server/data").listFiles()) {
			if (f.isFile()) {
				Files.copy(f.toPath(), data.resolve(f.getName()));
			}
		}
		Files.write(data.resolve("gifts.csv"), "event,active\nexpo2015,on\n".getBytes("UTF-8"));
		StubServer giftOn = new StubServer(0, data.toFile());
		giftOn.start();
		try {
			System.setProperty(HttpHelper.SERVER_PROPERTY, giftOn.baseUrl());
			// Signs in again while the server property points at the second server.
			final MainActivity next = signIn();
			waitFor(() -> next.getSupportFragmentManager().findFragmentById(R.id.content) instanceof GiftFragment);
			assertEquals("คุณ สมชาย ใจดี\nคุณ สมศรี ใจดี", ((TextView) next.findViewById(R.id.names)).getText().toString());
			next.findViewById(R.id.back).performClick();
			waitFor(() -> next.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CardsFragment);
		} finally {
			// Stopped in finally so a failing assertion leaves no server running. The next test's
			// @Before points back at the shared server.
			giftOn.stop();
		}
	}

	@Test
	public void cardReplyIsParsed() throws Exception {
		showCards(signIn());
		// Calls the service directly, outside any screen, and checks each parsed field of the
		// first card.
		List<Card> cards = WebServiceHelper.getCards(context());
		assertEquals(2, cards.size());
		Card own = cards.get(0);
		String[] values = { own.getAboNo(), own.getAmwayCardType(), own.getIdType(), own.getBarcodeId(), own.getIssueDate(),
				own.getPrintFlag(), own.getIdCardStatus(), own.getImageName(), own.getBackgroundImageName(), own.getImagePath() };
		String[] expected = { USER, "ABO", "121", USER + "121", "03/2024", "Y", "A", "photo.png", "card_bg.png",
				server().baseUrl() + "/cards" };
		// Compared one field at a time, so a failure names the expected and actual value of that
		// field.
		for (int i = 0; i < values.length; i++) {
			assertEquals(expected[i], values[i]);
		}
	}
}
