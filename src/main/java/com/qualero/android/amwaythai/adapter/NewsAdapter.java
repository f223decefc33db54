/*
 * Feeds a list view with news rows: each ContentNews in the supplied list becomes one row showing
 * an image, a title and a description rendered from HTML. getView reuses recycled rows through a
 * ViewHolder stored in the row's tag. It then chooses an image path and turns it into a full URL
 * for the shared ImageLoader, or shows a local placeholder drawable when there is no path.
 */
package com.qualero.android.amwaythai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualero.android.amwaythai.AWTApplication;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.ContentNews;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

	/**
	 * Stored as passed in; its size and order define the rows this adapter reports.
	 */
	private List<ContentNews> mNewsList;   
    private LayoutInflater mInflater;
    private Context mContext;
    public NewsAdapter(Context context, List<ContentNews> newsList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mNewsList=newsList;
	}
    
	@Override
	public int getCount() {
		return mNewsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNewsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        // A new row is inflated only when there is no recycled one to reuse. The holder caches the
        // three child views so later binds skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.news_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView)convertView.findViewById(R.id.imageView);
            holder.title = (TextView) convertView.findViewById(R.id.titleTxt);
            holder.description = (TextView) convertView.findViewById(R.id.descrtption);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContentNews news=mNewsList.get(position);
  		String urlImg;
  		
  		// Prefer the main image, fall back to the thumbnail
  		if(news.getImage().equals("")){
  			urlImg=news.getThumbnail();
  		}else{
  			urlImg=news.getImage();
  		}
    		// Both branches reset the image and the background, because a recycled row still shows
    		// whatever the previous item left there. Example: a path "a.jpg" becomes the fixed
    		// prefix plus "a.jpg", is loaded asynchronously, and the placeholder background is
    		// cleared. When both paths are empty, the bitmap is nulled and the placeholder is
    		// drawn instead.
    		if (!urlImg.equals("")) {
				urlImg = "https://www.store.example/content/" + urlImg;
				DisplayImageOptions options = AWTApplication.DEFAULT_OPTIONS;
				ImageLoader.getInstance().displayImage(urlImg, holder.image, options);
				holder.image.setBackgroundResource(0);
			} else {
				holder.image.setImageBitmap(null);
				holder.image.setBackgroundResource(R.drawable.ex_product);
			}
        holder.title.setText(news.getTitle());
        // The description is parsed as HTML, so tags in it are rendered as styled text instead of
        // being shown literally.
        holder.description.setText(Html.fromHtml(news.getDescription()));
		return convertView;
	}
	
	static class ViewHolder {
        ImageView image;
        TextView title;
        TextView description;
    }
	
}
