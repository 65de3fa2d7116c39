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

	public BlogMajor() {

	}

	public List<BlogLabel> getLabels() {
		return labels;
	}

	public void setLabels(List<BlogLabel> labels) {
		this.labels = labels;
	}
}
