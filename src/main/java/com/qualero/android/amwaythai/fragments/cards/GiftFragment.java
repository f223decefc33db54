package com.qualero.android.amwaythai.fragments.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.Card;

import java.util.List;

/**
 * The gift notice that the card screen opens when the gift feed is active: it names the holders
 * of the member's cards, and its back control returns to the cards.
 */
public class GiftFragment extends BaseFragment {

	private List<Card> mCards;

	public static GiftFragment newInstance(List<Card> cards) {
		GiftFragment fragment = new GiftFragment();
		// The cards are kept in a field, not in the arguments. onCreateView reads them from there.
		fragment.mCards = cards;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_gift, container, false);
		StringBuilder names = new StringBuilder();
		for (Card card : mCards) {
			// Each holder gets the "kun" title and a line of their own. Two cards give "kun A\nkun
			// B" once trim drops the final newline. With no cards, the text is empty.
			names.append(getString(R.string.kun)).append(' ').append(card.getDistName()).append('\n');
		}
		((TextView) rootView.findViewById(R.id.names)).setText(names.toString().trim());
		rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back control does nothing while no listener is set.
				if (actionbarListener != null) {
					actionbarListener.onBackClick(GiftFragment.this);
				}
			}
		});
		return rootView;
	}
}
