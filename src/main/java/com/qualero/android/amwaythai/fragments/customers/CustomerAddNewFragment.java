/*
 * Form for creating a customer: nine edit texts found by resource name, an optional picture chosen
 * through the system content picker, and a done button. The done button validates the input,
 * builds a Customer and inserts it through CustomerDbAdapter. The picked picture's path is kept in
 * imagePath by onActivityResult and read only when saving. mRootView is stored in onCreateView
 * before onViewCreated looks up the views, because findEditTexts searches it. The fragment also
 * serves as the click listener of its alert dialogs and dismisses them on close_btn.
 */
package com.qualero.android.amwaythai.fragments.customers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.CustomerDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.Customer;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.utils.AmwayUtils;
import com.qualero.android.utils.BitmapUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomerAddNewFragment extends BaseFragment implements OnClickListener {

  private RelativeLayout mBackButton;
  private TextView mDoneBtn;
  /**
   * The index fixes which field each box fills: 0 full name, 1 email, 2 birthday, 3 home phone, 4
   * mobile phone, 5 job phone, 6 address, 7 nickname, 8 note. The size 9 must match the ids text0
   * to text8 in the layout.
   */
  private EditText[] editArray = new EditText[9];
  private View mRootView;
  private ImageView mAccountImageView;
  private ImageView mAddBtn;
  /**
   * Request code that lets onActivityResult recognise the picker's answer.
   */
  static final private int SELECT_PICTURE = 1;
  /**
   * Stays empty until a picture is picked and is saved as it is, so a customer added without a
   * picture gets an empty image path.
   */
  private String imagePath = "";
  private Bitmap bitmap;

  public static CustomerAddNewFragment newInstance() {
    return new CustomerAddNewFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.customer_addnew, container, false);
    return mRootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mBackButton = (RelativeLayout) view.findViewById(R.id.back);
    mDoneBtn = (TextView) view.findViewById(R.id.doneButton);
    mAccountImageView = (ImageView) view.findViewById(R.id.accountImg);
    mAddBtn = (ImageView) view.findViewById(R.id.addBtnImg);

    // The edit texts are bound before the listeners are set, and the done listener reads them from
    // editArray.
    bindWidgets();
    setWidgetEventListener();
  }

  private void bindWidgets() {
    findEditTexts(editArray);
  }

  // Looks up the edit texts by their resource names "text0" .. "text8"
  private void findEditTexts(EditText[] editTexts) {
    for (int i = 0; i < editTexts.length; i++) {
      String idName = "text" + i;
      // getIdentifier returns 0 when no id has that name, so the layout must define every name
      // from text0 to text8.
      int resID = getResources().getIdentifier(idName, "id", getActivity().getPackageName());
      editTexts[i] = (EditText) mRootView.findViewById(resID);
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
        // The chosen image comes back through onActivityResult with SELECT_PICTURE.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
      }
    });
    mDoneBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          String email = editArray[1].getText().toString();
          // The name is required. The email is optional and is checked only when not empty, so a
          // blank email passes while a non-empty one must satisfy isValidEmail.
          if (editArray[0].getText().toString().equals("")) {
            DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_warning), getString(R.string.customer_warning_name), CustomerAddNewFragment.this).show();
          } else if (!email.equals("") && !AmwayUtils.isValidEmail(email)) {
            DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_warning), getString(R.string.register_email_not_true), CustomerAddNewFragment.this).show();
          } else {
            Customer newCustomer = new Customer();
            // Copies each box into the Customer field given by its index, using the same mapping
            // as editArray.
            for (int position = 0; position < editArray.length; position++) {
              if (position == 0) {
                newCustomer.setfullName(editArray[position].getText().toString());
              } else if (position == 1) {
                newCustomer.setEmail(editArray[position].getText().toString());
              } else if (position == 2) {
                newCustomer.setBirthday(editArray[position].getText().toString());
              } else if (position == 3) {
                newCustomer.setHomephone(editArray[position].getText().toString());
              } else if (position == 4) {
                newCustomer.setMobilephone(editArray[position].getText().toString());
              } else if (position == 5) {
                newCustomer.setJobphone(editArray[position].getText().toString());
              } else if (position == 6) {
                newCustomer.setAddress(editArray[position].getText().toString());
              } else if (position == 7) {
                newCustomer.setNickname(editArray[position].getText().toString());
              } else if (position == 8) {
                newCustomer.setNote(editArray[position].getText().toString());
              }
            }

            // Produces a 14-digit string of day, month, year, hours, minutes and seconds.
            // Locale.US keeps the digits ASCII. Two customers saved within the same second get the
            // same value.
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.US);
            String nowTimeStr = sdf.format(new Date());
            newCustomer.setDistnumber(nowTimeStr);
            newCustomer.setImagepic(imagePath);

            CustomerDbAdapter db = new CustomerDbAdapter(getActivity());
            db.addCustomer(newCustomer);

            // The success dialog is shown first, and control is then handed back through
            // actionbarListener on the next line.
            DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_information), getString(R.string.customer_add_success), CustomerAddNewFragment.this).show();

            actionbarListener.onBackClick(this);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Loads the picked image into the account image view.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful pick with this request code is handled. A cancelled picker leaves
    // imagePath and the shown picture unchanged.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == SELECT_PICTURE) {
        Uri selectedImageUri = data.getData();
        // The content Uri is turned into a file path, and that path is what gets stored with the
        // customer.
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
      // Closes the alert dialogs created above, which were given this fragment as their click
      // listener.
      case R.id.close_btn:
        DialogHelper.dismiss();
        break;

      default:
        break;
    }
  }
}
