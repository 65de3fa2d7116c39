/*
 * Serializable record of a linked app: id, name, image, description and link, all public strings.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class FriendlinkAppBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String app_name;
	public String app_img;
	public String app_description;
	public String app_link;

}
