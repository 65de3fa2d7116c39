package com.jm.android.jmav.entrance;

/**
 * Module:   AppConfig
 * 
 * Function: 应用配置文件，现在只存放腾讯云视频的appid
 *
 */
public class AppConfig {
	/*以下信息为腾讯的appId信息*/
	public static int appId = 0;
}
