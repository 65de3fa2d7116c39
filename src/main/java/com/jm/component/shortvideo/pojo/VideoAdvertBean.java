/*
 * Serializable holder of advert dialog settings: notices, button texts, countdowns, a download URL
 * and background strings, mostly kept as strings. showType starts at 0 and downId at -1.
 */
package com.jm.component.shortvideo.pojo;

import java.io.Serializable;

public class VideoAdvertBean implements Serializable {

	public String auto_pop_wind_time;
	public String countdown_notice;
	public String opened_notice;
	public String fetch_notice;
	public String fetch_what_notice;
	public String countdown_seconds;
	public String download_btn_text;
	public String fetch_btn_text;
	public String download_url;
	public int showType = 0;


	public String countdown_opened_notice;
	public String continue_notice;
	public String open_btn_text;
	public String countdown_seconds_me;

	public String headUrl;
	public String userName;
	public String interactive_mode;

	public String ad_dialog_first_bg;
	public String ad_dialog_red_packet_count;

	public String ad_dialog_second_bg;
	/**
	 * Starts at -1 rather than 0, the value a long field would otherwise default to.
	 */
	public long downId = -1L;

}
