/*
 * Plays one VideoDetail in a preview-mode VideoItemView inside an overlay window anchored
 * top-right. The constructor sizes the window and builds the container, the video view and a
 * PlaybackControl that maps start, pause and stop onto the view. show and showDelayed post a
 * message that, 300 ms later, adds the window and starts playback. dismiss and hide cancel that
 * message, stop or pause playback, and detach the container. A tap runs both callbacks and then
 * dismisses.
 */
package com.jm.component.shortvideo.activities;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.videolist.videoitem.VideoItemView;
import com.jm.component.shortvideo.pojo.VideoDetail;

public class FloatVideoWindow {
  private Context context;
  private VideoDetail detail;
  private WindowManager windowManager;
  private final WindowManager.LayoutParams layoutParams;
  private final FrameLayout container;
  private final VideoItemView videoView;
  private final PlaybackControl playbackControl;
  private FloatVideoClickListener actionListener;
  private FloatClickHandler clickHandler;
  private final String TAG = "FloatVideo";

  final private int mode = 0;
  /**
   * The no-arg Handler binds to the creating thread's Looper, so the window must be built on a
   * thread that has one.
   */
  @SuppressLint("HandlerLeak") private Handler showHandler = new Handler() {
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        windowManager.addView(container, layoutParams);
        playbackControl.start();
      }
    }
  };
  /**
   * Set as soon as a show is requested rather than once the view is added, so repeated show calls
   * within the delay post only one message.
   */
  private boolean visible = false;

  private FloatVideoWindow(Context context, VideoDetail detail, int width, int height) {
    this.context = context;
    this.detail = detail;
    if (context instanceof FloatClickHandler) {
      clickHandler = (FloatClickHandler) context;
    }

    windowManager = (WindowManager) context. getSystemService(Context.WINDOW_SERVICE);

    // Intercepting every touch keeps events away from the video view, so a tap anywhere reaches
    // the container's click listener.
    container = new FrameLayout(context){
      @Override
      public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
      }
    };
    container.setKeepScreenOn(true);
    container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (actionListener != null) {
          actionListener.onAction();
        }

        if (clickHandler != null) {
          clickHandler.onFloatClick();
        }
        dismiss();
      }
    });


    // MATCH_PARENT (-1) takes the screen size, values below -1 take defaults, and other values are
    // used as pixels. Height scales from the resolved width, e.g. on a 1080x1920 screen with width
    // 336 it is 1920*336/1080 = 597 after integer division.
    int[] size = ViewUtils.getScreenSize();
    if (width == MATCH_PARENT) {
      width = size[0];  // 全屏
    } else if (width < -1) {
      width = ViewUtils.dpToPx(112.0F);  // 默认窗口大小
    }

    if (height == MATCH_PARENT) {
      height = size[1];  // 全屏
    } else if (height < -1) {
      height = size[1] * width / size[0];  // 默认窗口大小，按照屏幕比例缩放
    }

    layoutParams = new WindowManager.LayoutParams();
    // API 26+ and 19–24 use TYPE_TOAST, while API 25 and anything below 19 use TYPE_PHONE.
    if(Build.VERSION.SDK_INT >= 19){
      if (Build.VERSION.SDK_INT > 25) {
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
      } else if(Build.VERSION.SDK_INT > 24) {
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
      } else {
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
      }
    } else {
      layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
    }
    layoutParams.format = PixelFormat.RGBA_8888;
    // NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the window reach the
    // windows beneath it.
    layoutParams.flags = layoutParams.flags
        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        | WindowManager.LayoutParams.FLAG_FULLSCREEN;
    layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;  // TODO 要不要按传入值修改
    // With TOP gravity, y is the offset down from the top edge.
    layoutParams.y = ScreenUtils.dpToPx(49.0F);
    layoutParams.width = width;
    layoutParams.height = height;

    videoView = new VideoItemView(context);
    videoView.setPreviewMode(true);
    videoView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));


    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
    videoView.setDataFromType(5);
    // Receives the resolved pixel size rather than the raw arguments.
    videoView.bindData(detail, width, height);
    container.addView(videoView, lp);
    // The show message calls start, hide calls pause and dismiss calls stop.
    playbackControl = new PlaybackControl() {
      @Override
      public void start() {
        Log.i(TAG, "start: ");
        videoView.onRefresh();
      }

      @Override
      public void pause() {
        Log.i(TAG, "pause: ");
        videoView.onPause();
      }

      @Override
      public void stop() {
        Log.i(TAG, "stop: ");
        videoView.onComplete();
      }
    };
  }

  public static FloatVideoWindow create(Context context, VideoDetail detail) {
    // -3 is below -1 in both dimensions, so the window gets the 112 dp default width and a
    // screen-ratio height.
    return new FloatVideoWindow(context, detail, MATCH_PARENT - 2, MATCH_PARENT - 2);
  }

  public Context getContext() {
    return context;
  }

  public void setActionListener(FloatVideoClickListener actionListener) {
    this.actionListener = actionListener;
  }

  /**
   * Behaves like show, only without the log line.
   */
  public void showDelayed() {
    if (!visible) {
      visible = true;
      showHandler.sendEmptyMessageDelayed(0, 300);
    }
  }

  public void show() {
    Log.i(TAG, "show: ");
    if (!visible) {
      visible = true;
      showHandler.sendEmptyMessageDelayed(0, 300);
    }
  }

  /**
   * Does nothing unless visible. If it runs before the 300 ms delay has elapsed, the pending add
   * is cancelled and the container has no parent, so removeView is skipped.
   */
  public void dismiss() {
    Log.i(TAG, "dismiss: ");
    if (!visible) {
      return;
    }
    visible = false;
    showHandler.removeCallbacksAndMessages(null);
    playbackControl.stop();
    if (container.getParent() != null) {
      windowManager.removeView(container);
    }
  }

  /**
   * Differs from dismiss only in calling pause instead of stop.
   */
  public void hide() {
    if (!visible) {
      return;
    }
    visible = false;
    showHandler.removeCallbacksAndMessages(null);
    playbackControl.pause();
    if (container.getParent() != null) {
      windowManager.removeView(container);
    }
  }

  public interface FloatVideoClickListener {
    void onAction();
  }

  public interface PlaybackControl {
    void start();
    void pause();
    void stop();
  }

}
