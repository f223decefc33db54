/*
 * Pages through a list of cards, creating one fragment per list entry, and each fragment inflates
 * a card layout with previous and next buttons. The adapter keeps the list in a static field, and
 * the nested fragment reads it using the page number passed in its arguments bundle. Because the
 * field is static, every adapter and fragment shares one list, and each new adapter replaces it
 * for all of them.
 */
package com.qualero.android.amwaythai.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.qualero.android.amwaythai.R;

import java.util.HashMap;
import java.util.List;

public class CardViewPagerAdapterXX extends FragmentPagerAdapter {

    /**
     * Static so the static nested fragment can reach it; it holds whatever list the most recent
     * constructor received.
     */
    private static List mCardList;

    public CardViewPagerAdapterXX(FragmentManager fm, List data) {
        super(fm);
        mCardList = data;
    }

    @Override
    public Fragment getItem(int position) {
        // The page number travels in the arguments bundle, which Android restores when it
        // recreates the fragment.
        return CardholderFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mCardList.size();
    }

    public static class CardholderFragment extends Fragment {

        private static final String ARG_PAGE_NUMBER = "page_number";

        public static CardholderFragment newInstance(int position) {
            CardholderFragment fragment = new CardholderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_PAGE_NUMBER, position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // With a null root, the root layout parameters from the card layout are not applied.
            View content = inflater.inflate(R.layout.card, null);
            ImageView image = (ImageView)content.findViewById(R.id.image);
            ImageButton previousButton = (ImageButton)content.findViewById(R.id.previous);
            ImageButton nextButton = (ImageButton)content.findViewById(R.id.next);

            // Reads the page number stored by newInstance, so the fragment has to be created
            // through newInstance for getArguments to hold it.
            int position = getArguments().getInt(ARG_PAGE_NUMBER);

            HashMap cardObj = (HashMap)mCardList.get(position);

            // The previous button is hidden on the first page, and the next button is shown
            // whenever there is more than one card, even on the last page.
            previousButton.setVisibility((position < 1) ? View.GONE : View.VISIBLE);
            nextButton.setVisibility((mCardList.size() <= 1) ? View.GONE : View.VISIBLE);

            return content;
        }
    }
}
