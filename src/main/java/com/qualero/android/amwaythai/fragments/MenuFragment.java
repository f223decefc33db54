/*
 * Shows MenuItem entries in a grid and reports the tapped item to a listener. The grid is rebuilt
 * on every resume: the column count comes from an integer resource, the list is padded with blank
 * items to fill the last row, and then an adapter and a click handler are attached. The listener
 * is held through a WeakReference, so the menu does not keep it alive.
 */
package com.qualero.android.amwaythai.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.NavigationAdapter;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class MenuFragment extends Fragment
{

	private GridView grid;
	private WeakReference<OnMenuListener> onMenuListener;

	private View rotateView = null;
	private List<MenuItem> menus = null;

	public static MenuFragment newInstance(List<MenuItem> menus)
	{
		MenuFragment fragment = new MenuFragment();
		fragment.setMenu(menus);
		return fragment;
	}

	private void onMenuItemSelected(MenuItem selectedItem)
	{
		// Taps are dropped when no listener has been set or when the referenced listener is gone.
		if (onMenuListener != null)
		{
			OnMenuListener listener = onMenuListener.get();
			if (listener != null) listener.onMenuItemSelected(selectedItem);
		}
	}

	/**
	 * The framework needs a public no-argument constructor to recreate the fragment. The menu list
	 * is set separately through newInstance.
	 */
	public MenuFragment()
	{

	}

	public void setMenu(List<MenuItem> menus)
	{
		this.menus = menus;
	}

	public void setOnMenuListener(OnMenuListener listener)
	{
		onMenuListener = new WeakReference<>(listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_menu, container, false);

		grid = (GridView) view.findViewById(R.id.grid);

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		createMenu();
	}

	private void createMenu()
	{
		// check number of item columns
		int numberOfColumns = getActivity().getResources().getInteger(R.integer.menu_item);
		ScreenUtils.getSmallestWidth(getActivity());

		grid.setNumColumns(numberOfColumns);

		// pad the last row with empty items
		int totalAddItem = (menus.size() % numberOfColumns);
		if (totalAddItem > 0)
		{
			addEmptyNavigation(menus, numberOfColumns - totalAddItem);
		}

		grid.setAdapter(new NavigationAdapter(getActivity(), menus));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// inform activity where the onMenu is selected.
				onMenuItemSelected(menus.get(position));
			}
		});

	}

	private void addEmptyNavigation(List<MenuItem> menus, int length)
	{
		for (int i = 0; i < length; i++)
		{
			// Placeholder cells use id 99, an empty title and false flags.
			menus.add(new MenuItem(99, "", 0, false, false));
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	public interface OnMenuListener
	{
		public void onMenuItemSelected(MenuItem selectedItem);
	}

}
