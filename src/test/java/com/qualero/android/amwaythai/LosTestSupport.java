package com.qualero.android.amwaythai;


import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.qualero.android.amwaythai.fragments.MenuFragment;
import com.qualero.android.amwaythai.model.MenuItem;

/**
 * Steps of the LOS tab shared by the LOS and MTD tests.
 */
public abstract class LosTestSupport extends AppTestSupport {

	protected MainActivity main;

	/** Signs in and opens the LOS tab. */
	protected void openLos() throws Exception {
		main = signIn();
		main.findViewById(R.id.tab_los).performClick();
		idle();
	}

	/** Signs in, opens the LOS tab and updates the LOS from its menu. */
	protected void openUpdatedLos() throws Exception {
		openLos();
		// Item id 5 is the update entry, and its confirm dialog must be accepted before anything
		// loads.
		menu(5);
		dialog().findViewById(R.id.ok_btn).performClick();
		// Both conditions must hold: the list can get its adapter while the update's dialog is
		// still up.
		waitFor(() -> list(R.id.listview).getAdapter() != null && !dialogShowing());
	}

	protected View view(int id) {
		return current(main).getView().findViewById(id);
	}

	protected ListView list(int id) {
		return (ListView) view(id);
	}

	protected void click(int id) {
		view(id).performClick();
		idle();
	}

	/** Waits until the screen shown is of the class. */
	@SuppressWarnings("unchecked")
	protected <T extends Fragment> T waitForScreen(Class<T> type) throws Exception {
		// The wait also covers the view, because view() and list() read it right after this
		// returns.
		waitFor(() -> type.isInstance(current(main)) && current(main).getView() != null);
		return (T) current(main);
	}

	/** Opens the screen's menu and picks the item with the id. */
	protected void menu(int id) {
		click(R.id.menu);
		// This is null if the tap did not open the menu, so the next line fails.
		Fragment menu = main.getSupportFragmentManager().findFragmentByTag(GlobalVars.FRAGMENT_MENU);
		GridView grid = (GridView) menu.getView().findViewById(R.id.grid);
		for (int i = 0; i < grid.getCount(); i++) {
			if (((MenuItem) grid.getItemAtPosition(i)).getId() == id) {
				// Items are matched by id but clicked by position. An id that is absent fails with
				// the error below rather than doing nothing.
				grid.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + id);
	}

	protected static boolean menuOpen(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag(GlobalVars.FRAGMENT_MENU) instanceof MenuFragment;
	}
}
