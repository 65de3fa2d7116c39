package com.jm.android.jmav.core.bean;

/**
 * Plain holder for one quality sample. Fields left unset read as zero, so a missing figure cannot
 * be told apart from a real zero.
 */
public class JavQualityParas
{
	public long tick_count_begin;	// Tick值开始时间
	public long cpu_rate_sys;	// CPU使用率，总的
	public long cpu_rate_app;	// CPU使用率，当前app
	public long rtt;			// RTT时间（ping值，ms）
	public long loss_rate_send;	// 发送丢包率
	public long loss_model_send;	// 在AV传输模块中的丢包率(应该和loss_rate相同)
	/**
	 * A zero count leaves the send loss rate without a usable denominator.
	 */
	public long packet_send;		// 发送包总数，发送到网络中的（丢包率的分母）
	public long kbps_send;					//发送速率kbps
	public int kbps_recv;	//接受到的音视频速率

	// 编码状态
	public static class AVEncState
	{
		public long enc_width = 0;		// 视频编码图像宽度
		public long enc_height = 0;		// 视频编码图像高度
		public int enc_br = 0;			// 视频编码码率
		public int enc_view_type = 0;	// 视频源类型
		public int enc_fps = 0;			// 视频编码帧率
		
		public int enc_pkg_br = 0;		// 当前视频发送码率
	}
		

	// 解码数据，记录某路
	public static class AVDecState
	{
		public long tiny_id = 0;		// 用户编号
		public long dec_width = 0;		// 视频解码图像宽度
		public long dec_height = 0;		// 视频解码图像高度
		public int dec_br = 0;			// 视频解码码率
		public int dec_view_type = 0;	// 视频源类型
		public int dec_fps = 0;			// 视频解码帧率
	}
}
