/*
 * Touch layer that turns gestures into playback commands. Raw touches go to a GestureDetector
 * whose listener is the inner VideoControlPanelGesture. A confirmed single tap calls
 * handleSingleTap, which reads the shared player status and sends pause, resume, replay or play
 * requests through JMVDEventCenter. The allowed gestures are a bit mask in mLevel, read from the
 * gestureLevel XML attribute and tested by checkLevel. Touches the detector does not consume
 * finish any scroll in progress on ACTION_UP or ACTION_CANCEL.
 */
package com.jm.android.jmvdplayer.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;

import com.jm.android.jmvdplayer.JMVDConfig.eVerticalScrollTouchListener;
import com.jm.android.jmvdplayer.R;
import com.jm.android.jmvdplayer.data.JMVDPlayerInfo;
import com.jm.android.jmvdplayer.data.JMVDPlayerInfo.ePlayerStatus;
import com.jm.android.jmvdplayer.event.JMVDEventCenter;

/**
 * 描述:播放器手势视图.<br>
 */
public class JMVDTouchView extends View {
	private static final String TAG = "";
	private GestureDetector mGestureDetector = null;

	private eVerticalScrollTouchListener eFlag;

	/**
	 * Scroll state: the direction flags and whether a scroll is under way. onTouchEvent clears
	 * them when the finger lifts or the gesture is cancelled.
	 */
	private boolean mIsVertical = false;
	private boolean mIsHorinzontal = false;
	private boolean mIsScrolling = false;

	/**
	 * Start point passed to the horizontal scroll finish handler.
	 */
	private PointF mPrePoint = new PointF();

	/**
	 * Gesture permission bit mask, with a default of 1 | 2 = 3. Bit 2 gates single taps, and bit 8
	 * is tested for vertical scrolls.
	 */
	private int mLevel = getDefaultTap();

	public JMVDTouchView(Context context) {
		super(context);
		init(context);
	}

	public JMVDTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VDVideoTouchContainer);
		initLayer(typedArray, -1);
		if (typedArray != null) {
			typedArray.recycle();
		}
		init(context);
	}

	private void initLayer(TypedArray typedArray, int def) {
		if (typedArray != null) {
			for (int i = 0; i < typedArray.getIndexCount(); i++) {
				if (typedArray.getIndex(i) == R.styleable.VDVideoTouchContainer_gestureLevel) {
					mLevel = typedArray.getInt(R.styleable.VDVideoTouchContainer_gestureLevel, def);
				}
			}
			// A missing attribute, or one set to -1, falls back to the default mask 3 rather than
			// disabling gestures.
			if (mLevel == def) {
				mLevel = getDefaultTap();
			}
		}
	}

	private int getDefaultTap() {
		return 1 | 2;
	}

	private boolean checkLevel(int tap) {
		// A negative mask allows nothing. For example, mLevel 3 with tap 2 gives 3 & 2 = 2, which
		// is allowed; with tap 8 it gives 0, which is refused.
		if (mLevel >= 0 && (mLevel & tap) == tap) {
			return true;
		}
		return false;
	}

	private void init(Context context) {
		SimpleOnGestureListener gestureListener = new VideoControlPanelGesture();
		mGestureDetector = new GestureDetector(context, gestureListener);
		// Long press is turned off, so holding a finger still raises no long-press callback.
		mGestureDetector.setIsLongpressEnabled(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isConsume = false;
		// onDown returns true, so the detector consumes ACTION_DOWN and this view keeps getting
		// the rest of the gesture. Events the detector declines make this method return false.
		if (!mGestureDetector.onTouchEvent(event)) {
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				if (mIsScrolling) {
					if (mIsVertical) {
						handleVerticalScrollFinish(null, null, new PointF(event.getRawX(), event.getRawY()), 0);
					} else if (mIsHorinzontal) {
						// The horizontal finish gets the saved start point and the lift point,
						// which is passed as both last and now.
						handleHorizonScrollFinish(new PointF(mPrePoint.x, mPrePoint.y), new PointF(event.getRawX(),
								event.getRawY()), new PointF(event.getRawX(), event.getRawY()));
					}
					mIsScrolling = false;
				}
				mIsVertical = false;
				mIsHorinzontal = false;
			}
		} else {
			isConsume = true;
		}
		return isConsume;
	}

	// 单点击
	public void handleSingleTap(MotionEvent e) {
		// Bit 2 of mLevel must be set for a tap to do anything.
		if (checkLevel(2)) {
			ePlayerStatus status = JMVDPlayerInfo.getInstance().mPlayerStatus;
			if (status == ePlayerStatus.E_PLAYER_STATUS_START | status == ePlayerStatus.E_PLAYER_STATUS_RESUME) {
				JMVDEventCenter.getInstance().notifyManagerPause();

				// 显示控制控件
				if (!JMVDPlayerInfo.getInstance().mIsShowControl) {
					// When the controls are hidden, pausing by tap marks them as shown by hand and
					// asks the event center to reset the JMVDBase views.
					JMVDPlayerInfo.getInstance().mIsShowControlWithManual = true;
					JMVDEventCenter.getInstance().notifyVDBaseReset();
				}
			} else if (status == ePlayerStatus.E_PLAYER_STATUS_PAUSE) {
				JMVDEventCenter.getInstance().notifyManagerResume();
			} else if (status == ePlayerStatus.E_PLAYER_STATUS_COMPLETED) {
				JMVDEventCenter.getInstance().notifyManagerReplay();
			} else if (status == ePlayerStatus.E_PLAYER_STATUS_STOP) {
				// In STOP a tap asks to play with continue, while the play button's click asks to
				// replay.
				JMVDEventCenter.getInstance().notifyManagerPlayWithContinue();
			}
		}
	}

	/**
	 * 处理竖着的滑动手势
	 */
	private void handleVerticalScroll(PointF start, PointF last, PointF now, float delScrollY) {
		if (!checkLevel(8)) {
		}
	}

	// 竖着的滑动手势
	private void handleVerticalScrollFinish(PointF start, PointF last, PointF now, float delScrollY) {
	}

	/**
	 * 处理水平手势事件
	 */
	private void handleHorizonScroll(PointF start, PointF last, PointF now) {
	}

	// 横着的滑动手势
	private void handleHorizonScrollFinish(PointF start, PointF last, PointF now) {

	}

	// 处理声音
	private void handleVerticalSoundScroll(PointF start, PointF now) {
	}

	// 处理亮度
	private void handleVerticalLightingScroll(PointF start, PointF now, float delScrollY) {
	}

	/**
	 * Listener driven by mGestureDetector. SimpleOnGestureListener also handles double taps, so
	 * the detector calls onSingleTapConfirmed only after the double-tap timeout passes with no
	 * second tap.
	 */
	private class VideoControlPanelGesture extends SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// A new PointF at (0,0) replaces the start point of the previous gesture.
			mPrePoint = new PointF();
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			return super.onDoubleTap(event);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			// Runs only for a tap that is not followed by a second one, so a double tap does not
			// toggle playback twice.
			handleSingleTap(event);
			return super.onSingleTapConfirmed(event);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}
}
