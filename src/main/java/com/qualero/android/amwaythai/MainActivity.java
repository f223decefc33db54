package com.qualero.android.amwaythai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.qualero.android.amwaythai.database.AmwayDbAdapter;
import com.qualero.android.amwaythai.fragments.AccountFragement;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.fragments.calendars.CalendarFragment;
import com.qualero.android.amwaythai.fragments.cards.CardsFragment;
import com.qualero.android.amwaythai.fragments.los.LosDetailFragment;
import com.qualero.android.amwaythai.fragments.los.LosDownlineFragment;
import com.qualero.android.amwaythai.fragments.los.LosFragment;
import com.qualero.android.amwaythai.fragments.mores.MoreFragment;
import com.qualero.android.amwaythai.fragments.pvbv.PvBvFragment;
import com.qualero.android.amwaythai.model.ActionBarListener;
import com.qualero.android.amwaythai.model.Los;
import com.qualero.android.amwaythai.model.LosClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: five tabs, each with its root screen, and the screens that open over them.
 */
public class MainActivity extends FragmentActivity implements ActionBarListener, LosClickListener {

	/**
	 * TAB_IDS and TAB_LABELS run in parallel, and createRoot follows the same order. Index i is
	 * the button, the label and the root of tab i.
	 */
	private static final int[] TAB_IDS = { R.id.tab_card, R.id.tab_calendar, R.id.tab_los, R.id.tab_pvbv, R.id.tab_more };
	private static final String[] TAB_LABELS = { GlobalVars.TAB_CARD, GlobalVars.TAB_CALENDAR, GlobalVars.TAB_LOS,
			GlobalVars.TAB_PVBV, GlobalVars.TAB_MORE };

	/** The tab roots, kept so that the data they hold survives a change of tab. */
	private final Fragment[] roots = new Fragment[TAB_IDS.length];
	/**
	 * -1 until the first showTab, so that call has no root to detach.
	 */
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		for (int i = 0; i < TAB_IDS.length; i++) {
			final int tab = i;
			TextView button = (TextView) findViewById(TAB_IDS[i]);
			button.setText(TAB_LABELS[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(tab);
				}
			});
		}
		showTab(0);
	}

	/** The root screen of a tab. */
	private Fragment createRoot(int tab) {
		switch (tab) {
		case 0: return new CardsFragment();
		case 1: return new CalendarFragment();
		case 2: return new LosFragment();
		case 3: return new PvBvFragment();
		// Covers tab 4, the More tab, and any other index.
		default: return new MoreFragment();
		}
	}

	/** Clears the screens opened over the current tab and shows the tab's root. */
	public void showTab(int tab) {
		FragmentManager fm = getSupportFragmentManager();
		// This pops every entry at once, before the tab's own transaction. The screens opened over
		// the old tab are gone before its root is detached.
		fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction ft = fm.beginTransaction();
		// The root left is detached, not removed: it stays with this activity, so work it has
		// under way can end, and its data shows again when its tab comes back.
		if (currentTab >= 0) {
			ft.detach(roots[currentTab]);
		}
		// Each root is made on the first visit to its tab and reused after that.
		if (roots[tab] == null) {
			roots[tab] = createRoot(tab);
			ft.add(R.id.content, roots[tab]);
		} else {
			ft.attach(roots[tab]);
		}
		ft.commit();
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setSelected(i == tab);
		}
		currentTab = tab;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	@Override
	public void addFragment(Fragment fragment, boolean animate, boolean addToBackStack) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (animate) {
			// The new screen slides in from the right. Popping it slides it out to the right.
			ft.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
		}
		// Replace takes every screen out of the container, the tab root too. With the back stack,
		// popping this entry puts them back.
		ft.replace(R.id.content, fragment);
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	@Override
	public void onBackClick(Object data) {
		// Some screens call this from a worker thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getSupportFragmentManager().popBackStack();
			}
		});
	}

	@Override
	public void resetFragment() {
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	@Override
	public void onAccountClick(Object data) {
		addFragment(AccountFragement.newInstance(), true, true);
	}

	@Override
	public void onMtdClick(Object data, Bundle bundle) {
	}

	@Override
	public void onLosClickListener(Los los) {
		// The detail screen opens on top of the list and goes back to it.
		addFragment(LosDetailFragment.newInstance(los.getDistNumber()), true, true);
	}

	@Override
	public void onDownlineClickListener(Los los) {
		LosDownlineFragment fragment = LosDownlineFragment.newInstance(los.getDistThaiName(), los.getDistNumber());
		fragment.setUpline(uplines(los.getDistNumber()));
		addFragment(fragment, true, true);
	}

	/** The member and its uplines up to the signed-in member (level 1), the topmost first. */
	private List<Los> uplines(String distNumber) {
		List<Los> chain = new ArrayList<>();
		AmwayDbAdapter db = new AmwayDbAdapter(this);
		try {
			db.openToRead();
			Los los = db.getLOSByDistNumber(distNumber);
			// The loop ends at the level-1 member, or when the lookup returns a row other than the
			// one asked for. Example: C (level 3) has sponsor B (level 2), and B has sponsor A
			// (level 1). The result is [A, B, C].
			while (distNumber.equals(los.getDistNumber())) {
				// Inserting at the front keeps the topmost member first.
				chain.add(0, los);
				// The level is compared as text, so only the exact string "1" ends the walk.
				if ("1".equals(los.getLevel())) {
					break;
				}
				distNumber = los.getSponserNumber();
				los = db.getLOSByDistNumber(distNumber);
			}
		} catch (IOException e) {
			// On a read error, the chain read so far is returned.
			e.printStackTrace();
		} finally {
			db.close();
		}
		return chain;
	}

	@Override
	public void onBackClickListener(Los los) {
	}

	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		// This is the screen now showing in the content area: the top of the back stack, or the
		// tab root.
		Fragment current = fm.findFragmentById(R.id.content);
		// Closing through the screen keeps its menu button in step; a plain pop would not.
		if (fm.findFragmentByTag(GlobalVars.FRAGMENT_MENU) != null && current instanceof BaseFragment) {
			((BaseFragment) current).closeMenu();
		} else if (fm.getBackStackEntryCount() > 0) {
			// Screens opened over a tab close one at a time before the activity itself is left.
			fm.popBackStack();
		} else {
			super.onBackPressed();
		}
	}
}
