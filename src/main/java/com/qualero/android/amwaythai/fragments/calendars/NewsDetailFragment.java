/*
 * Shows one news item: its title, an image and an HTML description with tappable links.
 * newInstance stores the item in a field, and onViewCreated binds the views, wires the buttons and
 * fills them from that item. If no item was set, the views stay as inflated.
 */
package com.qualero.android.amwaythai.fragments.calendars;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.ContentNews;

public class NewsDetailFragment extends BaseFragment {
    private ContentNews mContentNews;
    private RelativeLayout backButton;
    private TextView shareButton;
    private TextView mHeaderText;
    private TextView mDetailText;
    private ImageView mImageView;

    /**
     * The item is held only in a field, not in fragment arguments, so it must be set before the
     * view is created.
     */
    public static NewsDetailFragment newInstance(ContentNews news) {
        NewsDetailFragment fm = new NewsDetailFragment();
        fm.setContentNews(news);
        return fm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shareButton = (TextView) view.findViewById(R.id.favorite);
        backButton = (RelativeLayout) view.findViewById(R.id.back);
        mImageView = (ImageView) view.findViewById(R.id.imageView);
        mDetailText = (TextView) view.findViewById(R.id.detailTextView);
        mHeaderText = (TextView) view.findViewById(R.id.headTextView);

        setEventListener();
        setInitView();
    }

    private void setInitView() {
        if (mContentNews != null) {
            mHeaderText.setText(mContentNews.getTitle());

            String urlImg;
            // Prefers the full image and falls back to the thumbnail when the image is empty; both
            // values are compared with equals, so neither may be null.
            if (mContentNews.getImage().equals("")) {
                urlImg = mContentNews.getThumbnail();
            } else {
                urlImg = mContentNews.getImage();
            }
            if (!urlImg.equals("")) {
                // The stored value is a relative path, joined here to a fixed base address.
                urlImg = "https://www.shop.example/content/" + urlImg;
                imageLoader.displayImage(urlImg, mImageView);
                // Clears the placeholder background so it does not show behind the loaded picture.
                mImageView.setBackgroundResource(0);
            } else {
                // With no path at all, any earlier bitmap is removed and the placeholder drawable
                // is shown instead.
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundResource(R.drawable.ex_product);
            }

            // Makes links inside the rendered HTML description respond to taps.
            mDetailText.setMovementMethod(LinkMovementMethod.getInstance());
            mDetailText.setText(Html.fromHtml(mContentNews.getDescription()));
        }
    }

    private void setEventListener() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back handling is delegated to actionbarListener, which must be set by then.
                actionbarListener.onBackClick(this);
            }
        });
    }

    public void setContentNews(ContentNews contentNews) {
        mContentNews = contentNews;
    }
}
