/*
 * Robolectric tests of the main activity's tabs, back stack, menu button and logo, each run on an
 * activity already signed in by the @Before step. Every local click is followed by two seconds of
 * main-looper time, so animations and fragment transactions have finished before a test asserts on
 * the screen shown.
 */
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

	/**
	 * Set fresh before each test; every helper and assertion reads the screen through it.
	 */
	private MainActivity main;

	@Before
	public void openMain() throws Exception {
		main = signIn();
	}

	/**
	 * Advances the paused main looper's clock by two seconds and runs whatever falls due in that
	 * span, which covers the menu button's turn and any fragment change.
	 */
	private void idleAnimations() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private Fragment menu() {
		return main.getSupportFragmentManager().findFragmentByTag(GlobalVars.FRAGMENT_MENU);
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		idleAnimations();
	}

	/**
	 * A pushed filter screen must not survive a change of tab: the back stack is empty afterwards,
	 * and coming back shows the very same calendar root instance, not a new one.
	 */
	@Test
	public void tabsShowTheirKeptRoots() {
		assertTrue(current(main) instanceof CardsFragment);
		click(R.id.tab_calendar);
		Fragment calendar = current(main);
		assertTrue(calendar instanceof CalendarFragment);
		main.addFragment(CalendarFilterFragment.getInstance(), true, true);
		idleAnimations();
		click(R.id.tab_pvbv);
		assertTrue(current(main) instanceof PvBvFragment);
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
		click(R.id.tab_calendar);
		assertSame(calendar, current(main));
	}

	@Test
	public void menuOpensTurnsAndClosesByButtonAndBackKey() {
		click(R.id.tab_calendar);
		View button = main.findViewById(R.id.menu);
		click(R.id.menu);
		assertNotNull(menu());
		// An open menu leaves the button turned half a turn, and closing turns it back to 0, each
		// within a tenth of a degree.
		assertEquals(180f, button.getRotation(), 0.1f);
		click(R.id.menu);
		assertNull(menu());
		assertEquals(0f, button.getRotation(), 0.1f);
		click(R.id.menu);
		main.onBackPressed();
		idleAnimations();
		assertNull(menu());
		// The back key leaves the button in step: the next tap opens the menu again.
		click(R.id.menu);
		assertNotNull(menu());
	}

	@Test
	public void menuClosedByAChangeOfTabOpensAgain() {
		click(R.id.tab_calendar);
		click(R.id.menu);
		click(R.id.tab_pvbv);
		assertNull(menu());
		click(R.id.tab_calendar);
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
		idleAnimations();
		assertNull(menu());
		assertTrue(current(main) instanceof CalendarFilterFragment);
	}

	@Test
	public void backKeyAndResetReturnToTheTabRoot() throws Exception {
		click(R.id.tab_calendar);
		Fragment root = current(main);
		main.addFragment(CalendarFilterFragment.getInstance(), true, true);
		idleAnimations();
		main.onBackPressed();
		idleAnimations();
		assertSame(root, current(main));
		main.addFragment(CalendarFilterFragment.getInstance(), true, true);
		idleAnimations();
		// resetFragment must drop the pushed screen and show the same root instance, just as the
		// back key did above.
		main.resetFragment();
		idleAnimations();
		assertSame(root, current(main));
		main.addFragment(CalendarFilterFragment.getInstance(), true, true);
		idleAnimations();
		// onBackClick is called off the main thread; join waits for it to return before the looper
		// is idled, so the check sees its effect.
		Thread worker = new Thread(() -> main.onBackClick(null));
		worker.start();
		worker.join();
		idleAnimations();
		assertSame(root, current(main));
	}

	@Test
	public void logoOpensTheAccountScreen() {
		click(R.id.tab_calendar);
		click(R.id.logo);
		assertTrue(current(main) instanceof AccountFragement);
	}
}
