/*
 * Plain record for an audio clip: resource id, file path, store URI and URL strings, plus id,
 * times, description and god fields.
 */
package com.jm.android.selrelor.pojo;

public class AudioInfo {
	public int audioResId;

	public String audioFilePath;

	public String audiostoreUri;

	public String artist;

	public String audioUrl;
	
	public String id;			//id
	
	public String createTime;	//创建时间
	
	public String modifyTime;	//修改时间
	
	public String description;	//描述
	
	public String godId;		//关联神秘人id
	
	public String godLabel;		//关联神秘人名称
	
	
}
