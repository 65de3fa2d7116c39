/*
 * Serializable id and major_pic pair, both starting as empty strings, with serialVersionUID fixed
 * at 1.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;

import java.io.Serializable;

public class SocialShow implements Serializable{
	private static final long serialVersionUID = 1L;
	@JMIMG
	public String major_pic = "";
	public String id = "";

}
