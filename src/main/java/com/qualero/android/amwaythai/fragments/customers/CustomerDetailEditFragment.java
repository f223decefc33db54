/*
 * Edit screen for an existing customer passed to newInstance. It fills nine edit texts from that
 * customer, lets the user pick a new picture, and on done copies the fields back into the same
 * Customer and saves it on a background thread. setCustomer must run before the view is created,
 * because onViewCreated reads mCustomer straight away. The worker reports through mHandler: it
 * dismisses the loading dialog and shows a success or failure toast only while the fragment is
 * still added.
 */
package com.qualero.android.amwaythai.fragments.customers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.CustomerDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.Customer;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.utils.AmwayUtils;
import com.qualero.android.utils.BitmapUtils;

import java.io.File;

public class CustomerDetailEditFragment extends BaseFragment implements OnClickListener {
  private RelativeLayout mBackButton;
  private TextView mDoneBtn;
  private View mRootView;
  /**
   * Held by reference, and done writes into it before saving, so the caller's object changes even
   * when the save fails.
   */
  private Customer mCustomer;
  private Thread mThread;
  /**
   * Captured in onCreate so the worker thread can build its database adapter from this field.
   */
  private Context mContext;

  private ImageView mAccountImageView;
  private ImageView mAddBtn;
  static final private int SELECT_PICTURE = 1;
  private String imagePath = "";
  /**
   * A Handler made with no arguments binds to the looper of the thread that constructs the
   * fragment. The worker's results are posted to that looper.
   */
  private Handler mHandler = new Handler();

  private Bitmap bitmap;
  /**
   * Same index-to-field mapping as fillEditTexts, from 0 full name to 8 note.
   */
  private EditText[] editArray = new EditText[9];

  public static CustomerDetailEditFragment newInstance(Customer customer) {
    CustomerDetailEditFragment fm = new CustomerDetailEditFragment();
    fm.setCustomer(customer);
    return fm;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.customer_detail_edit, container, false);
    return mRootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mBackButton = (RelativeLayout) view.findViewById(R.id.back);
    mDoneBtn = (TextView) view.findViewById(R.id.doneButton);
    mAccountImageView = (ImageView) view.findViewById(R.id.accountImg);
    mAddBtn = (ImageView) view.findViewById(R.id.addBtnImg);

    // bindWidgets only loads the stored picture. setData then finds and fills the edit texts,
    // which the done listener reads when it is clicked.
    bindWidgets();
    setWidgetEventListener();
    setData();
  }

  public void setCustomer(Customer customer) {
    mCustomer = customer;
  }

  private void setData() {
    fillEditTexts(editArray);
  }

  // Looks up the edit texts "text0" .. "text8" by name and fills them from the customer
  private void fillEditTexts(EditText[] editTexts) {
    // Lookup and filling happen in one pass: each box is found by the name "text" plus its index
    // and then given the matching customer field.
    for (int i = 0; i < editTexts.length; i++) {
      String idName = "text" + i;
      int resID = getResources().getIdentifier(idName, "id", getActivity().getPackageName());
      editTexts[i] = (EditText) mRootView.findViewById(resID);
      switch (i) {
        case 0:
          editTexts[i].setText(mCustomer.getfullName());
          break;

        case 1:
          editTexts[i].setText(mCustomer.getEmail());
          break;

        case 2:
          editTexts[i].setText(mCustomer.getBirthday());
          break;

        case 3:
          editTexts[i].setText(mCustomer.getHomephone());
          break;

        case 4:
          editTexts[i].setText(mCustomer.getMobilephone());
          break;

        case 5:
          editTexts[i].setText(mCustomer.getJobphone());
          break;

        case 6:
          editTexts[i].setText(mCustomer.getAddress());
          break;

        case 7:
          editTexts[i].setText(mCustomer.getNickname());
          break;

        case 8:
          editTexts[i].setText(mCustomer.getNote());
          break;
      }
    }
  }

  private void setWidgetEventListener() {
    mBackButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (actionbarListener != null) {
          actionbarListener.onBackClick(v);
        }
      }
    });
    mAddBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);

      }
    });
    mDoneBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        String email = editArray[1].getText().toString();
        // Only the email is checked here, and only when not empty. An emptied name is saved as it
        // is.
        if (!email.equals("") && !AmwayUtils.isValidEmail(email)) {
          DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_warning),
              getString(R.string.register_email_not_true), CustomerDetailEditFragment.this).show();
        } else {
          // Copies every box back into mCustomer on the UI thread before the worker starts, so the
          // thread only reads the object.
          for (int position = 0; position < editArray.length; position++) {
            if (position == 0) {
              mCustomer.setfullName(editArray[position].getText().toString());
            } else if (position == 1) {
              mCustomer.setEmail(editArray[position].getText().toString());
            } else if (position == 2) {
              mCustomer.setBirthday(editArray[position].getText().toString());
            } else if (position == 3) {
              mCustomer.setHomephone(editArray[position].getText().toString());
            } else if (position == 4) {
              mCustomer.setMobilephone(editArray[position].getText().toString());
            } else if (position == 5) {
              mCustomer.setJobphone(editArray[position].getText().toString());
            } else if (position == 6) {
              mCustomer.setAddress(editArray[position].getText().toString());
            } else if (position == 7) {
              mCustomer.setNickname(editArray[position].getText().toString());
            } else if (position == 8) {
              mCustomer.setNote(editArray[position].getText().toString());
            }
          }

          threadEditAndFeedCustomer();
        }
      }
    });
  }

  private void bindWidgets() {
    // Skipped when the stored path is null or empty, so a customer without a picture keeps the
    // layout's default image.
    if (mCustomer.getImagepic() != null && !mCustomer.getImagepic().equals("")) {
      imagePath = mCustomer.getImagepic();
      File file = new File(imagePath);
      bitmap = BitmapUtils.decodeFile(file);
      mAccountImageView.setImageBitmap(bitmap);
    }

  }

  /**
   * Loads the picked image into the account image view.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled picker leaves imagePath at the stored path or at the previous pick.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == SELECT_PICTURE) {
        Uri selectedImageUri = data.getData();
        imagePath = AmwayUtils.getPath(getActivity(), selectedImageUri);
        File file = new File(imagePath);
        bitmap = BitmapUtils.decodeFile(file);
        mAccountImageView.setImageBitmap(bitmap);
      }
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.close_btn:
        DialogHelper.dismiss();
        break;

      default:
        break;
    }
  }

  private void threadEditAndFeedCustomer() {
    // The loading dialog stays open until the handler post below dismisses it, whether the save
    // succeeds or fails.
    DialogHelper.createLoadingDialog(getActivity(), getString(R.string.message_processing)).show();
    mThread = new Thread(new Runnable() {
      @Override
      public void run() {
        boolean saved = false;
        try {
          // imagePath holds the stored path, a newly picked one, or an empty string.
          mCustomer.setImagepic(imagePath);
          CustomerDbAdapter db = new CustomerDbAdapter(mContext);
          // If editCustomer throws, saved stays false and the failure toast is shown.
          saved = db.editCustomer(mCustomer);
        } catch (Exception e) {
          e.printStackTrace();
        }
        // A final copy is needed so the posted Runnable can read the result.
        final boolean done = saved;
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            // The dialog is dismissed before the isAdded check, so it closes even after the user
            // has left the screen.
            DialogHelper.dismiss();
            // A screen already left has nothing to tell.
            if (!isAdded()) {
              return;
            }
            Toast.makeText(getActivity(), getString(done ? R.string.customer_edit_success
                : R.string.customer_edit_fail), Toast.LENGTH_SHORT).show();
          }
        });
      }
    });
    mThread.start();
  }
}
