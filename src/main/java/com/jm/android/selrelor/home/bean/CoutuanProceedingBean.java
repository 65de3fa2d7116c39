/*
 * Holds a fastjson-mapped main button and a list of in-progress items, each with title, remaining
 * number and time, status text, image and jump link. createTime has no JSON name annotation, and
 * getDifferenceTime measures elapsed seconds from a millisecond timestamp the caller passes in.
 */
package com.jm.android.selrelor.home.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CoutuanProceedingBean implements Serializable{
	@JSONField(name="main_button")
	public MainButton mainButton = null;
	@JSONField(name="item_list")
	public List<ProceedingItem> proceedingItems = null ;
	public long createTime = 0;
	
	public static class ProceedingItem implements Serializable{
		@JSONField(name="title")
		public String title = "" ;
		
		@JSONField(name="remain_number")
		public String remainNumber = "" ;
		
		@JSONField(name="remain_time")
		public Long remainTime = 0L ;
		
		@JSONField(name="status_desc")
		public String statusDesc = "" ;
		
		@JMIMG
		@JSONField(name="image_url_set")
		public String imageUrl = "" ;
		
		@JSONField(name="jump_url")
		public String jumpUrl = "" ;
		
		/**
		 * Returns whole seconds from created (ms) to now, truncated by integer division; a
		 * timestamp 5,500 ms old gives 5, and a future one gives a negative value.
		 */
		public Long getDifferenceTime(long created){
			long currTime = System.currentTimeMillis() ;
			return (currTime - created)/1000;
		}
	}
	public static class MainButton implements Serializable{
		@JSONField(name="text")
		public String text = "" ;
		
		@JSONField(name="action")
		public String action = "" ;
		
		@JSONField(name="jump_url")
		public String jumpUrl = "" ;
	}
}
