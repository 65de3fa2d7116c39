package com.selrelor.videorelease.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jm.android.selrelor.baselib.router.UrlRouter;
import com.jm.android.selrelor.baselib.util.BitmapUtils;
import com.selrelor.videorelease.cache.VideoReleaseCache;
import com.selrelor.videorelease.utils.ToastUtils;
import com.lzh.compiler.parceler.Parceler;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

class VideoEditHandler
  extends Handler
{
  final NewVideoEditActivity activity;
  
  VideoEditHandler(NewVideoEditActivity activity, Looper looper)
  {
    super(looper);
    this.activity = activity;
  }
  
  /**
   * Message codes work as follows. MSG_HIDE_PROGRESS hides the progress. MSG_SAVE_FAILED hides it
   * and shows the error code in obj. MSG_PROGRESS updates the progress from a fraction.
   * MSG_SAVE_DONE opens the publish page. MSG_SAVE_COVER saves the cover.
   */
  public void handleMessage(Message message)
  {
    if (message.what == NewVideoEditActivity.MSG_HIDE_PROGRESS)
    {
      this.activity.fl_progress_layout.setVisibility(View.GONE);
      this.activity.roundProgressBar.setProgress(0);
    }
    else if (message.what == NewVideoEditActivity.MSG_SAVE_FAILED)
    {
      this.activity.fl_progress_layout.setVisibility(View.GONE);
      this.activity.roundProgressBar.setProgress(0);
      
      ToastUtils.toastErrorCode(this.activity, ((Integer)message.obj).intValue());
    }
    else if (message.what == NewVideoEditActivity.MSG_PROGRESS)
    {
      float progress = ((Float)message.obj).floatValue();
      // A fraction of 0.37 is shown as 37.
      this.activity.roundProgressBar.setProgress((int)(progress * 100.0F));
    }
    else if (message.what == NewVideoEditActivity.MSG_SAVE_DONE)
    {
      this.activity.fl_progress_layout.setVisibility(View.GONE);
      
      // Open the publish page with the saved video and its cover
      String videoUrlPath = (String)message.obj;
      UrlRouter.build("jumeimall://page/newvideo/publish_video").withBundle(Parceler.a((Bundle)null).a("video_url_path", videoUrlPath).a("video_image_path", this.activity.coverPath).a("publish_text", "").a()).open(this.activity);
      // This leaves the editor after the publish page is opened.
      NewVideoEditActivity.finishAfterPublishOpened(this.activity);
    }
    else if (message.what == NewVideoEditActivity.MSG_SAVE_COVER)
    {
      // Save the first video frame as the cover image
      PLMediaFile mediaFile = new PLMediaFile(this.activity.videoPath);
      // A null frame or bitmap leaves coverPath unchanged.
      PLVideoFrame videoFrame = mediaFile.getVideoFrameByTime(0L, true);
      if (videoFrame != null)
      {
        Bitmap bitmap = videoFrame.toBitmap();
        if (bitmap != null)
        {
          // The timestamp keeps cover file names distinct between saves.
          String coverName = "video_cover_" + System.currentTimeMillis() + ".jpg";
          this.activity.coverPath = BitmapUtils.saveBitmap(bitmap, VideoReleaseCache.TEMP_COVER_DIR, coverName, 100);
        }
      }
      mediaFile.release();
    }
  }
}
