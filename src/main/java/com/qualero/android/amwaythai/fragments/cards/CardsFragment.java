/*
 * Shows the signed-in member's cards as pages of a ViewPager with a circle indicator. CardLoader
 * loads the cards and calls back onTaskFinished, which saves the first card's image as the user's
 * picture in the user database and then hands the list to showCard; CardPagerAdapter builds each
 * page from the card layout. While the fragment is resumed, a background thread blinks the status
 * image once a second until onPause sets DONE. When online, showCard fetches a gift XML at most
 * once per instance and, if it is switched on, opens GiftFragment through the handler made in
 * onCreate. The menu can reload the cards or open the catalog.
 */
package com.qualero.android.amwaythai.fragments.cards;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.AWTApplication;
import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.UserDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.fragments.MenuFragment;
import com.qualero.android.amwaythai.fragments.catalog.CatalogFragment;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.Card;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.amwaythai.model.User;
import com.qualero.android.amwaythai.services.CardLoader;
import com.qualero.android.amwaythai.services.XMLParser;
import com.qualero.android.helper.ConnectionDetector;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.helper.DialogManager;
import com.qualero.android.helper.HttpHelper;
import com.qualero.android.utils.BarcodeUtils;
import com.qualero.android.utils.BitmapUtils;
import com.qualero.android.utils.ImageUtils;
import com.qualero.android.utils.ScreenUtils;
import com.qualero.android.utils.StringUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CardsFragment extends BaseFragment
        implements AsyncTaskCallback, MenuFragment.OnMenuListener, OnClickListener {

    /**
     * Angle passed to the rotate helpers for pages whose inflated layout has no next button.
     */
    private static final int ROTATION = -90;

    public static final String TAG = "CardFragment";

    ProgressDialog dialog;
    ViewPager pager;
    private CirclePageIndicator indicator;

    /**
     * Created in onCreate and used by initView, showCard and the update menu entry, so onCreate
     * must run before the view is built.
     */
    ConnectionDetector cd;
    DialogManager alert = new DialogManager();

    private CardPagerAdapter mAdapter;

    private Thread mThread;

    private ImageView mStatusImage;

    private List<Card> mCards;

    /**
     * Loop flag for the status thread. It is written on the UI thread in onPause and read by the
     * background loop, hence volatile so the loop sees the change.
     */
    private volatile boolean DONE = false;

    private ImageButton mMenuButton;

    /**
     * Created on the main thread in onCreate, so runnables that the gift thread posts to it run on
     * the main thread, where fragments may be added.
     */
    private Handler mHandler;

    /**
     * Set before the gift request starts, so later showCard calls from reloads or a re-created
     * view never fetch the gift XML again on this instance.
     */
    private boolean loadedGift = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The detector is made only once per instance. This fragment is passed as the alert's
        // listener, and onClick below dismisses the dialog for the close_btn id.
        if(cd==null) {
            cd = new ConnectionDetector(getActivity());
            if(!cd.isConnectingToInternet()) {
                DialogHelper.createAlertDialog(
                        getActivity(),
                        getString(R.string.dialog_information),
                        getString(R.string.no_internet),
                        this).show();
            }
        }

        mHandler = new Handler();

        // Entries for the base class's menu: one reloads card data and one opens the catalog;
        // their ids are matched in onMenuItemSelected.
        menus = new ArrayList<MenuItem>();
        menus.add(new MenuItem(GlobalVars.MENU_CARD_UPDATEDATA_ID, "อัพเดตข้อมูล", R.drawable.ic_refresh, false, true));
        menus.add(new MenuItem(GlobalVars.MENU_CARD_CATALOG_ID, "Catalog", R.drawable.catalog2014, true, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_card, container, false);

        mStatusImage = (ImageView)rootView.findViewById(R.id.statusImage);
        mMenuButton = (ImageButton)rootView.findViewById(R.id.menu);
        mLogoImage = (CircleImageView)rootView.findViewById(R.id.logo);

        pager = (ViewPager)rootView.findViewById(R.id.pager);
        indicator = (CirclePageIndicator)rootView.findViewById(R.id.indicator);

        initView();
        setEventListener();

        return rootView;
    }

    private void initView() {
        String imageURL;
        imageURL = AWTApplication.getInstance().getSignedInUser().getImageURL();
        if(!TextUtils.isEmpty(imageURL)) {
            ImageLoader.getInstance().displayImage(imageURL, mLogoImage, AWTApplication.DEFAULT_OPTIONS);
        }

        // The first view of this instance starts CardLoader with the current connectivity flag.
        // Once cards have arrived, a re-created view is filled from mCards without loading again.
        if(mCards==null) {
            new CardLoader(getActivity(), this).execute(cd.isConnectingToInternet());
        } else {
            showCard();
        }
    }

    private void setEventListener() {
        mMenuButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openMenu(v);
            }

        });

        mLogoImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionbarListener!=null)
                    actionbarListener.onAccountClick(this);
            }
        });
    }

    /**
     * Each call starts a new thread that flips the status image between visible and gone on the UI
     * thread, then sleeps one second: visible becomes gone, and a second later visible again.
     * Clearing DONE first lets a resume restart blinking after onPause stopped the previous loop,
     * which ends after its current sleep.
     */
    private void startStatusThread() {
        DONE = false;
        mThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (!DONE) {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            int visible = mStatusImage.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                            mStatusImage.setVisibility(visible);
                        }
                    });

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        startStatusThread();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the blink loop; the thread sees the flag on its next check, up to a second later.
        DONE = true;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);

        switch (item.getId()) {
            case GlobalVars.MENU_CARD_CATALOG_ID: {
                actionbarListener.addFragment(CatalogFragment.newInstance(), true, true);
            } break;

            // A manual reload needs a connection. Without one the alert is shown and no loader
            // starts.
            case GlobalVars.MENU_CARD_UPDATEDATA_ID: {
                if(!cd.isConnectingToInternet()) {
                    DialogHelper.createAlertDialog(
                            getActivity(),
                            getString(R.string.dialog_information),
                            getString(R.string.no_internet), this).show();
                    return;
                }

                // Passes true as the connectivity flag; the result comes back through
                // onTaskFinished, as on the first load.
                new CardLoader(getActivity(), this).execute(true);
            } break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.close_btn : {
                DialogHelper.dismiss();
            } break;
        }
    }

    @Override
    public void onTaskFinished(Object sender, Object data) {
        // Null data or an empty list leaves the current cards and pager unchanged. Cards that load
        // after the screen has gone with its activity are not shown.
        if(data!=null && getActivity()!=null) {
            // The callback data is cast to a list of cards, so any other type would throw
            // ClassCastException here.
            mCards = (List<Card>) data;
            if(mCards.size()!=0) {
                Card card = mCards.get(0);
                User existingUser = AWTApplication.getInstance().getSignedInUser();
                // The first card's image becomes the signed-in user's picture and is saved with
                // the user's other stored fields. A database failure is only printed, and the
                // cards are still shown.
                existingUser.setImageURL(card.getImagePath() + "/" + card.getImageName());

                try {
                    UserDbAdapter dbUser = new UserDbAdapter(getActivity());
                    dbUser.addOrUpdateUser(
                            existingUser.getUsername(),
                            existingUser.getPassword(),
                            existingUser.getEmail(),
                            existingUser.getUidauth(),
                            existingUser.getPwdauth(),
                            existingUser.getDistBusNature(),
                            existingUser.getImageURL()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showCard();
            }
        }
    }

    /**
     * Rebinds from mCards each time: it refreshes the logo from the user's picture URL, gives the
     * pager a fresh adapter and reattaches the indicator. The gift check runs only when connected.
     */
    private void showCard() {

        if(!TextUtils.isEmpty(AWTApplication.getInstance().getSignedInUser().getImageURL())) {
            ImageLoader.getInstance().displayImage(
                    AWTApplication.getInstance().getSignedInUser().getImageURL(),
                    mLogoImage,
                    AWTApplication.DEFAULT_OPTIONS);
        }

        mAdapter = new CardPagerAdapter(getActivity(), getChildFragmentManager(), mCards);
        pager.setAdapter(mAdapter);

        indicator.setViewPager(pager);
        indicator.setSnap(true);

        if(cd.isConnectingToInternet()) {
            loadGift();
        }
    }

    /**
     * Runs only when there is at least one card. It reads the gift XML on a new thread and takes
     * the active value of the first expo2015 element; "on" adds the gift screen 200 ms later on
     * the main thread via mHandler. Any exception while reading or parsing is printed, and then no
     * gift screen opens.
     */
    private void loadGift() {
        if(!loadedGift) {
            if (mCards.size() > 0) {
                // Flagged before the thread starts, so a second call made while the request is
                // still running does not start another.
                loadedGift = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "Loading Gift");
                        String url = "http://www.gifts.example/mcs/expo2015/expo2015gift.xml";
                        InputStream is = HttpHelper.makeHttpRequest(url, "GET", null);
                        try {
                            String xml = StringUtils.parse(is);
                            XMLParser parser = new XMLParser();

                            try {
                                Document doc = parser.getDomElement(xml);
                                NodeList nl = doc.getElementsByTagName("expo2015");
                                Element el = (Element) nl.item(0);

                                if (parser.getValue(el, "active").equals("on")) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            actionbarListener.addFragment(GiftFragment.newInstance(mCards), true, true);
                                        }
                                    }, 200);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Builds pages as plain views, not fragments. The page view is itself the key object that
     * isViewFromObject compares and destroyItem removes, and both cast it to RelativeLayout, so
     * the card layout's root must be one.
     */
    public class CardPagerAdapter extends PagerAdapter {

        /**
         * Holds the list given to the constructor and shadows the fragment's field of the same
         * name.
         */
        List<Card> mCards;
        LayoutInflater mInflater;

        public CardPagerAdapter(Context context, FragmentManager fm, List<Card> cards) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mCards = cards;
        }

        @Override
        public int getCount() {
            return mCards.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==(RelativeLayout)object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView = mInflater.inflate(R.layout.card, container, false);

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

            // These buttons may be absent from the inflated layout, so every use is null-checked;
            // a missing next button is also what turns on rotation below.
            ImageButton btnPrevious = (ImageButton)rootView.findViewById(R.id.previous);
            ImageButton btnNext = (ImageButton)rootView.findViewById(R.id.next);

            if(btnNext!=null)
                btnNext.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(pager.getCurrentItem()+1);
                    }
                });

            if(btnPrevious!=null)
                btnPrevious.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(pager.getCurrentItem()-1);
                    }
                });

            // Previous is hidden on the first page. Next is hidden on the last page and whenever
            // there is only one card. With three cards, page 0 shows only next, page 1 shows both
            // and page 2 shows only previous.
            if(btnPrevious!=null)
                btnPrevious.setVisibility(position==0 ? View.GONE : View.VISIBLE);

            if(btnNext!=null)
                btnNext.setVisibility(mCards.size()>1 ? (position==mCards.size()-1 ? View.GONE : View.VISIBLE) : View.GONE);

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

            Card card = mCards.get(position);
            aboNo.setText(card.getAboNo());

            if(!card.getAward().equals("A"))
                award.setText("นักธุรกิจแอมเวย์ระดับ" + card.getAward());

            name1.setText(getString(R.string.kun) + " " + card.getDistName());

            // With several cards, the second name line shows another card's holder: page 0 shows
            // card 1's name and every other page shows card 0's. With one card the line keeps the
            // layout's text.
            if(mCards.size()>1)
                name2.setText(getString(R.string.kun) + " " + mCards.get(position==0 ? 1 : 0).getDistName());

            cardType.setText(card.getIdType());

            // Same month lookup as in CardFragment: "11..." gives index 10 in the short month
            // names.
            int month = Integer.parseInt(card.getIssueDate().substring(0, 2)) - 1;
            String[] months = getResources().getStringArray(R.array.months_th_short);

            dueMonth.setText(months[month]);
            expireMonth.setText(card.getExpireDate());

            // Replaces the id type set above with a letter: id type "121" shows A, and any other
            // shows B.
            cardType.setText(card.getIdType().equals("121") ? "A" : "B");


            String imageURL = card.getImagePath() + "/" + card.getImageName();
            // Loaded off the UI thread while the pager builds its pages; each image shows when it
            // has loaded.
            ImageLoader.getInstance().displayImage(imageURL, imageView, AWTApplication.DEFAULT_OPTIONS, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap imageBmp) {
                    // ImageLoader has already shown the bitmap; only when the layout has no next
                    // button is it replaced by a copy rotated by ROTATION.
                    if(btnNext==null) imageView.setImageBitmap(BitmapUtils.rotate(imageBmp, ROTATION));
                }
            });
            // The first page's image URL also becomes the signed-in user's picture in memory; the
            // database copy is written in onTaskFinished.
            if(position==0) {
                AWTApplication.getInstance().getSignedInUser().setImageURL(imageURL);
            }

            String backgroundURL = card.getImagePath() + "/" + card.getBackgroundImageName();
            ImageLoader.getInstance().displayImage(backgroundURL, cardView, AWTApplication.DEFAULT_OPTIONS, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap cardBmp) {
                    if(btnNext==null) cardView.setImageBitmap(BitmapUtils.rotate(cardBmp, ROTATION));
                }
            });

            // Builds the barcode as in CardFragment, Code 128 at 226 by 40 dp, rotated only when
            // there is no next button. An encoding failure leaves the barcode view without a
            // bitmap.
            try {
                Bitmap bmp = BarcodeUtils.encodeAsBitmap(
                                card.getBarcodeId(),
                                BarcodeFormat.CODE_128,
                                ScreenUtils.dpToPx(226),
                                ScreenUtils.dpToPx(40));

                if(btnNext==null) bmp = ImageUtils.rotateBitmap(bmp, ROTATION);
                barcode.setImageBitmap(bmp);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            // The pager does not add the page itself, so it is added here before being returned as
            // the page's key.
            container.addView(rootView);

            return rootView;
        }

        /**
         * Rotates only for a positive angle; a null view or bitmap does nothing.
         */
        protected void setImageView(ImageView imageView, Bitmap loadedImage, int rotation) {
            if(imageView!=null && loadedImage!=null) {
                imageView.setImageBitmap(rotation>0 ? ImageUtils.rotateBitmap(loadedImage, rotation) : loadedImage);
            }

        }

        /**
         * The container is the pager, so the page view built in instantiateItem is removed from
         * it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            ((ViewPager) container).removeView((RelativeLayout) object);
        }

    }

}
