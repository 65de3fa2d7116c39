/*
 * Mutable, serializable data holder for publishing a short video: media URLs and paths, text,
 * labels, sync and original flags, location, product, and music fields, with no behaviour.
 */
package com.jm.component.shortvideo.activities.entity;

import java.io.Serializable;

public class PublishVideoEntity implements Serializable{

	public String videoUrl;
	public String imageUrl;
	public String description;
	public String labels;
	public boolean isWeiboSync;
	public boolean isOriginal;
	public String address;
	public String location;
	/**
	 * Coordinates are kept as strings, so nothing here parses them or checks their range.
	 */
	public String latitude;
	public String longitude;
	public String videoPath;
	public String imagePath;
	public String productId;

	// 音乐参数
	public String musicUrl;
	public String musicId;
	public String uid;
}
