/*
 * Holds a list of videos in item_list, together with list-level switches and data for red rain,
 * red bags, physical value, mobile network tips and share UI. has_next, size and last_score are
 * kept as strings. LabelMusic extends it with a music entry.
 */
package com.jm.component.shortvideo.pojo;

import com.alibaba.fastjson.annotation.JMIMG;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表模型类
 */
public class VideoDetailList implements Serializable {


	public List<VideoDetail> item_list;

	public RedRainDataBean redRainData;

	public boolean redRainSwitch;
	public VideoRedPacketInfo cash_red_bag_info;
	public boolean redBagSwitch;
	public ShowRedBagProgress showRedBagProgress;

	public String last_score;
	public String size;

	public String has_next;
	public MobileNetTip mobileNetTip;

	public boolean redEnvPhysicalValueSwitch = false;
	public RedEnvPhysicalValueData redEnvPhysicalValueData;

	public int redpacket_request_limit;

	public static class ShowRedBagProgress {
		public String redBagProgressImage;
		public String nextVideoShowRedBag;
	}


	public static class MobileNetTip {
		public String msg;
		public String action;
	}


	public boolean shareUiSwitch;
	public ShareUiData shareUiData;

	public static class ShareUiData {
		@JMIMG
		public String change_icon;
		public int change_time;
		@JMIMG
		public String default_icon;
	}

	public boolean seeOutVideoReceiveAwardSwitch;
}
