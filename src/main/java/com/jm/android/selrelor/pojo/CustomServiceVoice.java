/*
 * Holds a voice clip's file path and its whole-number time value, and builds a bubble label whose
 * width grows with that time.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * 客服聊天语音消息类
 */
public class CustomServiceVoice  implements Serializable{

	private static final long serialVersionUID = 1L;
	private String filePath;
	private int time;
	
	public CustomServiceVoice(String filePath,int time) {
		this.filePath = filePath;
		this.time = time;
	}
	
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Pads with one space per unit of time, before the number for CHAT_LEFT and after it for
	 * CHAT_RIGHT; time 3 on the left gives three spaces then "3”". Zero or negative time adds no
	 * spaces, and any other direction gets no padding.
	 */
	public String getTime(int direction) {
		String timeStr = "";
		
		switch (direction) {
		case ChatContentEntity.CHAT_LEFT:
			for (int i = 0; i < time; i++) {
				timeStr += " ";
			}
			timeStr += time + "”";
			break;
		case ChatContentEntity.CHAT_RIGHT:
			timeStr = time + "”";
			for (int i = 0; i < time; i++) {
				timeStr += " ";
			}
			break;
		default:
			timeStr = time + "”";
			break;
		}
		
		
		return timeStr;
	}
	
	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
