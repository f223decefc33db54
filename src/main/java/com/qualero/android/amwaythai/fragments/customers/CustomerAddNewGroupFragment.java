/*
 * Screen with one text field and a button that adds a customer group. Blank or whitespace-only
 * input shows a warning dialog; otherwise the name is inserted through CustomerDbAdapter on a new
 * background thread. Nothing reports back to the screen when the insert ends, and an IOException
 * is only printed. Views and listeners are set up in onCreateView.
 */
package com.qualero.android.amwaythai.fragments.customers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.CustomerDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.helper.DialogHelper;

import java.io.IOException;

public class CustomerAddNewGroupFragment extends BaseFragment implements OnClickListener {
  private RelativeLayout mBackButton;

  private Button mAddNewGroupBtn;
  private EditText mAddNewGroupEdt;

  /**
   * Holds only the most recent worker. Each valid tap starts a new thread, and earlier ones are
   * not joined or stopped.
   */
  private Thread mThread;

  public static CustomerAddNewGroupFragment newInstance() {
    return new CustomerAddNewGroupFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.customer_addnew_group, container, false);

    mAddNewGroupBtn = (Button) rootView.findViewById(R.id.addNewGroupBtn);
    mAddNewGroupEdt = (EditText) rootView.findViewById(R.id.addNewGroupEdt);
    mBackButton = (RelativeLayout) rootView.findViewById(R.id.back);

    setEventListener();

    return rootView;
  }

  private void setEventListener() {
    mBackButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (actionbarListener != null) {
          actionbarListener.onBackClick(v);
        }
      }
    });

    mAddNewGroupBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The check uses the trimmed text, but the untrimmed text is stored, so "  Team " is saved
        // with its spaces.
        if (mAddNewGroupEdt.getText().toString().trim().equals("")) {
          DialogHelper.createAlertDialog(getActivity(), getString(R.string.warning), getString(R.string.customer_warning_group), CustomerAddNewGroupFragment.this).show();
        } else {
          startThreadAddNewGroup();
        }
      }
    });
  }

  private void startThreadAddNewGroup() {
    mThread = new Thread(new Runnable() {

      @Override
      public void run() {
        // The adapter is built inside the thread so that all database work stays off the UI
        // thread.
        CustomerDbAdapter db = new CustomerDbAdapter(getActivity());
        try {
          // The boolean result is not read, so success and failure look the same to the user.
          db.isInsertNewGroup(mAddNewGroupEdt.getText().toString());
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    });

    mThread.start();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      // Closes the warning dialog, which was created with this fragment as its click listener.
      case R.id.close_btn:
        DialogHelper.dismiss();
        break;

      default:
        break;
    }
  }

}
