package com.selrelor.av.media.jmav;

import android.content.Context;

/**
 * 推流及播放create参数类
 *
 */
public class JMLiveParam {

   /**
    * mode decides which engine JMLive.init builds: MODE_PLAYER gives a JMPlayer, MODE_PUBLISHER a
    * JMPublisher, and any other value builds none.
    */
   public final static int MODE_PLAYER = 0;
   public final static int MODE_PUBLISHER = 1;

   // 前后摄像头
   public static final int BACK_CAMERA = 0;
   public static final int FRONT_CAMERA = 1;

   // mode
   public int mode = MODE_PLAYER;
   // JMCameraView
   public JMCameraView cameraView;
   // JMPlayerView
   public JMPlayerView playervView;
   // video width
   public int width = 640;
   // video height
   public int height = 480;
   //video bitrate
   public int bitrate = 700;
   // 摄像头,0:后置, 1:前置
   public int cameraFace = BACK_CAMERA;
   // 播放地址或推流地址
   public String address;

   // 建议Application context
   public Context context = null;


}
