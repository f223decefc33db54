package com.qualero.android.amwaythai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.qualero.android.amwaythai.fragments.AccountFragement;
import com.qualero.android.amwaythai.fragments.calendars.CalendarFilterFragment;
import com.qualero.android.amwaythai.fragments.cards.CardsFragment;
import com.qualero.android.amwaythai.fragments.calendars.CalendarFragment;
import com.qualero.android.amwaythai.fragments.pvbv.PvBvFragment;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

public class MainActivityTest extends AppTestSupport {

	private MainActivity main;

	@Before
	public void openMain() throws Exception {
		main = signIn();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private Fragment content() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	private Fragment menu() {
		return main.getSupportFragmentManager().findFragmentByTag(GlobalVars.FRAGMENT_MENU);
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		idle();
	}

	@Test
	public void tabsShowTheirKeptRoots() {
		assertTrue(content() instanceof CardsFragment);
		click(R.id.tab_calendar);
		Fragment calendar = content();
		assertTrue(calendar instanceof CalendarFragment);
		main.addFragment(CalendarFilterFragment.getInstance(), true, true);
		idle();
		click(R.id.tab_pvbv);
		assertTrue(content() instanceof PvBvFragment);
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
		click(R.id.tab_calendar);
		assertSame(calendar, content());
	}

	@Test
	public void menuOpensTurnsAndClosesByButtonAndBackKey() {
		click(R.id.tab_calendar);
		View button = main.findViewById(R.id.menu);
		click(R.id.menu);
		assertNotNull(menu());
		assertEquals(180f, button.getRotation(), 0.1f);
		click(R.id.menu);
		assertNull(menu());
		assertEquals(0f, button.getRotation(), 0.1f);
		click(R.id.menu);
		main.onBackPressed();
		idle();
		assertNull(menu());
		// The back key leaves the button in step: the next tap opens the menu again.
		click(R.id.menu);
		assertNotNull(menu());
	}

	@Test
	public void menuItemRunsItsActionAndCloses() {
		click(R.id.tab_calendar);
		click(R.id.menu);
		GridView grid = (GridView) menu().getView().findViewById(R.id.grid);
		// The calendar's first item (id 2) opens the filter screen.
		grid.performItemClick(null, 0, 0);
		idle();
		assertNull(menu());
		assertTrue(content() instanceof CalendarFilterFragment);
	}

	@Test
	public void backKeyAndResetReturnToTheTabRoot() throws Exception {
		click(R.id.tab_calendar);
		Fragment root = content();
		main.addFragment(CalendarFilterFragment.getInstance(), true, true);
		idle();
		main.onBackPressed();
		idle();
		assertSame(root, content());
		main.addFragment(CalendarFilterFragment.getInstance(), true, true);
		idle();
		main.resetFragment();
		idle();
		assertSame(root, content());
		main.addFragment(CalendarFilterFragment.getInstance(), true, true);
		idle();
		Thread worker = new Thread(() -> main.onBackClick(null));
		worker.start();
		worker.join();
		idle();
		assertSame(root, content());
	}

	@Test
	public void logoOpensTheAccountScreen() {
		click(R.id.tab_calendar);
		click(R.id.logo);
		assertTrue(content() instanceof AccountFragement);
	}
}
