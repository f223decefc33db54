package com.qualero.android.amwaythai.model;

/**
 * One row of the news table: the title, the HTML description and the image paths, which are
 * relative to the content address.
 */
public class ContentNews {

	/**
	 * The image and the thumbnail are paths relative to the content address, so callers join the
	 * address to them before loading.
	 */
	private String title, description, image, thumbnail;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
