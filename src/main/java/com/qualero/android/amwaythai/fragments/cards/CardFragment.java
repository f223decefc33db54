/*
 * Builds one membership card page from a Card handed to newInstance. It fills the text fields of
 * the card layout in a custom typeface, loads the portrait and background images through
 * ImageLoader, and draws the card's barcode. On phone-type screens, as the screenType string
 * resource decides, both loaded images and the barcode are turned 90 degrees before they are
 * shown. onCreateView reads mCard without a null check, so the fragment has to be created through
 * newInstance before its view is built.
 */
package com.qualero.android.amwaythai.fragments.cards;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualero.android.amwaythai.AWTApplication;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.Card;
import com.qualero.android.utils.BarcodeUtils;
import com.qualero.android.utils.ImageUtils;
import com.qualero.android.utils.ScreenUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class CardFragment extends BaseFragment {

	private String mType;
	/**
	 * Name for the second name line; when it is null that line keeps whatever text the layout
	 * gives it.
	 */
	private String mMinorName;
	private Card mCard;
	
	/**
	 * Sets the three fields directly on the new instance; onCreateView reads them when the view is
	 * built.
	 */
	public static CardFragment newInstance(Card card, String minorName,String type) {
		CardFragment fragment = new CardFragment();	
		fragment.setCard(card);
		fragment.setMinorName(minorName);
		fragment.setType(type);
		
		return fragment;
	}
	
	private void setType(String type)
	{
		mType = type;
	}
	
	private void setMinorName(String minorName)	{	mMinorName = minorName;}
	
	private void setCard(Card card) { mCard = card;}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.card, container, false);
		
		ImageView imageView = (ImageView)rootView.findViewById(R.id.image);
		ImageView cardView = (ImageView)rootView.findViewById(R.id.card);
		ImageView barcode = (ImageView)rootView.findViewById(R.id.barcode);
		
		TextView aboNo = (TextView)rootView.findViewById(R.id.aboNo);
        TextView name1 = (TextView)rootView.findViewById(R.id.name1);
        TextView name2 = (TextView)rootView.findViewById(R.id.name2);
        TextView cardType = (TextView)rootView.findViewById(R.id.type);
        TextView dueMonth = (TextView)rootView.findViewById(R.id.dueMonth);
        TextView expireMonth = (TextView)rootView.findViewById(R.id.expireMonth);
        TextView dueLabel = (TextView)rootView.findViewById(R.id.dueLabel);
        TextView expireLabel = (TextView)rootView.findViewById(R.id.expireLabel);
        TextView award = (TextView)rootView.findViewById(R.id.award);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "psl001pro.ttf");

        aboNo.setTypeface(tf);
        name1.setTypeface(tf);
        name2.setTypeface(tf);
        dueMonth.setTypeface(tf);
        expireMonth.setTypeface(tf);
        dueLabel.setTypeface(tf);
        expireLabel.setTypeface(tf);
        award.setTypeface(tf);
        cardType.setTypeface(tf);
		
		aboNo.setText(mCard.getAboNo());

        // Award code "A" gets no label text; any other code is appended to the fixed Thai prefix.
        if(!mCard.getAward().equals("A"))
            award.setText("นักธุรกิจแอมเวย์ระดับ" + mCard.getAward());

        name1.setText(getString(R.string.kun) + " " + mCard.getDistName());

        if(mMinorName!=null)
            name2.setText(getString(R.string.kun) + " " + mMinorName);

        cardType.setText(mCard.getIdType());
        
        // Takes the first two characters of the issue date as a 1-based month and shifts it to a
        // 0-based index into the short month names. For example, "03..." gives 3 - 1 = 2, the
        // third entry; non-digit characters make parseInt throw.
        int month = Integer.parseInt(mCard.getIssueDate().substring(0, 2)) - 1;
        String[] months = getResources().getStringArray(R.array.months_th_short);

        dueMonth.setText(months[month]);
        expireMonth.setText(mCard.getExpireDate());

        // Overwrites the id type set above, so the text shown is the type passed to newInstance.
        cardType.setText(mType);
        // Picks the rotation for all three images below: 90 degrees when the resource says phone,
        // none otherwise.
        boolean isPhone = getString(R.string.screenType).equals("phone") ? true : false;
        
        String imageURL = mCard.getImagePath() + "/" + mCard.getImageName();
        // Loaded off the UI thread; each image shows, turned on phones, when it has loaded.
        ImageLoader.getInstance().displayImage(imageURL, imageView, AWTApplication.DEFAULT_OPTIONS, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap imageBmp) {
                setImageView(imageView, imageBmp, isPhone ? 90 : 0);
            }
        });

        String backgroundURL = mCard.getImagePath() + "/" + mCard.getBackgroundImageName();
        ImageLoader.getInstance().displayImage(backgroundURL, cardView, AWTApplication.DEFAULT_OPTIONS, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap cardBmp) {
                setImageView(cardView, cardBmp, isPhone ? 90 : 0);
            }
        });

        // The barcode is encoded as Code 128 at 226 by 40 dp, converted to pixels for this screen.
        // If encoding fails, the trace is printed and no bitmap is set on the barcode view.
        try {
            Bitmap bmp = BarcodeUtils.encodeAsBitmap(
                    mCard.getBarcodeId(),
                    BarcodeFormat.CODE_128,
                    ScreenUtils.dpToPx(226),
                    ScreenUtils.dpToPx(40));
            
            if(isPhone) bmp = ImageUtils.rotateBitmap(bmp, 90);
            
            barcode.setImageBitmap(bmp);        
        } catch (WriterException e) {
            e.printStackTrace();
        }
		
		return rootView;
	}

	/**
	 * Turns the bitmap only for a positive rotation, so 0 or a negative value shows it as loaded;
	 * a null view or bitmap leaves the view unchanged.
	 */
	protected void setImageView(ImageView imageView, Bitmap loadedImage, int rotation) {
		if(imageView!=null && loadedImage!=null) {
			imageView.setImageBitmap(rotation>0 ? ImageUtils.rotateBitmap(loadedImage, rotation) : loadedImage);
		}
		
	}

}
