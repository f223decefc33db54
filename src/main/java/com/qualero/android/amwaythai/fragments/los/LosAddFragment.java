/*
 * Lets the user enter or update the nickname or note of one LosDetail and saves it through
 * AmwayDbAdapter. newInstance stores a type, nickname or note, and a page, which is los or any
 * other value. setData must supply the LosDetail before the view is created, because setupData
 * fills the title, text box and button label from it. Pressing the button writes the text to the
 * database by distributor number and, on success, copies it into that same LosDetail object.
 */
package com.qualero.android.amwaythai.fragments.los;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.AmwayDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.LosDetail;

public class LosAddFragment extends BaseFragment {
    private EditText mEdit;
    private Button mButton;
    private String mType;
    private TextView mTitle;
    private LosDetail mLOSDetailBn;
    private String mPage;
    private RelativeLayout mBackButton;

    /**
     * type picks the field and page picks the title wording. Both must be non-null, since
     * setupData and the click handler call equals on them.
     */
    public static LosAddFragment newInstance(String type, String page) {
        LosAddFragment fragment = new LosAddFragment();

        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("page", page);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mType = getArguments().getString("type");
        mPage = getArguments().getString("page");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.los_add, container, false);
        mTitle = (TextView) rootView.findViewById(R.id.title);
        mEdit = (EditText) rootView.findViewById(R.id.addBox);
        mButton = (Button) rootView.findViewById(R.id.addBtn);
        mBackButton = (RelativeLayout) rootView.findViewById(R.id.back);
        setEventListner();
        // Runs after the views are found and dereferences mLOSDetailBn, so setData must already
        // have been called.
        setupData();
        return rootView;
    }

    private void setEventListner() {
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here this is the anonymous listener, not the fragment.
                actionbarListener.onBackClick(this);
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type other than nickname or note makes this click do nothing.
                AmwayDbAdapter db = new AmwayDbAdapter(getActivity());
                try {
                    if (mType.equals("nickname")) {
                        // The in-memory LosDetail and the toast change only when the database call
                        // returns true, so a false result leaves the screen without feedback.
                        if (db.updateNickname(mLOSDetailBn.getDistNumber(), mEdit.getText().toString())) {
                            mLOSDetailBn.setNickname(mEdit.getText().toString());
                            Toast.makeText(getActivity(), getString(R.string.los_add_success), Toast.LENGTH_LONG).show();
                        }
                    } else if (mType.equals("note")) {
                        if (db.updateNote(mLOSDetailBn.getDistNumber(), mEdit.getText().toString())) {
                            mLOSDetailBn.setNote(mEdit.getText().toString());
                            Toast.makeText(getActivity(), getString(R.string.los_add_success), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {

                    // Any exception, including one from the database call, is only printed and no
                    // message is shown.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the caller's object itself, so a successful save is visible to anything else holding
     * the same LosDetail.
     */
    public void setData(LosDetail los) {
        mLOSDetailBn = los;
    }


    private void setupData() {

        // The two page branches differ only in title wording; any page other than los, including
        // an unexpected value, gets Account titles.
        if (mPage.equals("los")) {
            if (mType.equals("nickname")) {
                mTitle.setText("LOS Nickname");
                mEdit.setText(mLOSDetailBn.getNickname());
                // An empty value or the literal n/a counts as unset and gives an Add label, while
                // anything else gives Update. For example, a nickname of n/a shows Add Nickname
                // while the box still shows n/a.
                if (mLOSDetailBn.getNickname().equals("") || mLOSDetailBn.getNickname().equals("n/a")) {
                    mButton.setText("Add Nickname");
                } else {
                    mButton.setText("Update Nickname");
                }
            } else if (mType.equals("note")) {
                mTitle.setText("LOS Note");
                mEdit.setText(mLOSDetailBn.getNote());
                // Same unset rule as for the nickname, applied to the note.
                if (mLOSDetailBn.getNote().equals("") || mLOSDetailBn.getNote().equals("n/a")) {
                    mButton.setText("Add Note");
                } else {
                    mButton.setText("Update Note");
                }
            }
        } else {
            if (mType.equals("nickname")) {
                mTitle.setText("Account Nickname");
                mEdit.setText(mLOSDetailBn.getNickname());
                if (mLOSDetailBn.getNickname().equals("") || mLOSDetailBn.getNickname().equals("n/a")) {
                    mButton.setText("Add Nickname");
                } else {
                    mButton.setText("Update Nickname");
                }
            } else if (mType.equals("note")) {
                mTitle.setText("Account Note");
                mEdit.setText(mLOSDetailBn.getNote());
                if (mLOSDetailBn.getNote().equals("") || mLOSDetailBn.getNote().equals("n/a")) {
                    mButton.setText("Add Note");
                } else {
                    mButton.setText("Update Note");
                }
            }
        }

    }
}
