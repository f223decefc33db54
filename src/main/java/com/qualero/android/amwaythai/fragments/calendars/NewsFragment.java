/*
 * Declares a fragment with no behaviour beyond what BaseFragment supplies.
 */
package com.qualero.android.amwaythai.fragments.calendars;

import com.qualero.android.amwaythai.fragments.BaseFragment;

public class NewsFragment extends BaseFragment {
}
