package com.jm.android.selrelor.social.bean;

import com.common.image.annotation.ImageUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One picture URL with its labels. The list starts empty, but setLabels may replace it with null.
 */
public class BlogMajor implements Serializable {

	@ImageUrl
	public String url;
	public List<BlogLabel> labels = new ArrayList<BlogLabel>();
	/** The major picture's pixel size, which the detail page scales its image view by. */
	public ImgSize img_size;

	public static class ImgSize implements Serializable {
		public int width;
		public int height;
	}

	public BlogMajor() {

	}

	public List<BlogLabel> getLabels() {
		return labels;
	}

	public void setLabels(List<BlogLabel> labels) {
		this.labels = labels;
	}
}
