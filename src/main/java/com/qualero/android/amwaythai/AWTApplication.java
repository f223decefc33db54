package com.qualero.android.amwaythai;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.qualero.android.amwaythai.model.User;
import com.qualero.android.helper.HttpHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * The application: holds the signed-in user and sets up the image loader that the screens share.
 */
public class AWTApplication extends Application {

	/** Card images are kept in memory and on disk, so they show again offline. */
	public static DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * Set in onCreate, which runs before any activity or fragment, so screens can read it without
	 * a context. It is null only before that.
	 */
	private static AWTApplication instance;

	/**
	 * The signed-in member, held in memory only; null until setUser is called.
	 */
	private User user;

	public static AWTApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// ImageLoader must be set up once before any screen asks it for an image, and onCreate
		// runs before them all.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(DEFAULT_OPTIONS)
				.imageDownloader(new BaseImageDownloader(this) {
					// Images go where the web-service requests go (the amwaythai.server setting).
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						return super.getStreamFromNetwork(HttpHelper.serverUrl(imageUri), extra);
					}
				}).build());
	}

	public void setUser(User user) {
		this.user = user;
	}

	public User getSignedInUser() {
		return user;
	}
}
