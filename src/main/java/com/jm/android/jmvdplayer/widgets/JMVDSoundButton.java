/*
 * Sound button view that only reads the VDPlayButton attribute set; it has no click handling and
 * does not listen to player events.
 */
package com.jm.android.jmvdplayer.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jm.android.jmvdplayer.R;
import com.jm.android.jmvdplayer.base.JMVDBase;

/**
 * 描述:视频声音按钮.<br>
 */
public class JMVDSoundButton extends ImageView implements JMVDBase {

	public JMVDSoundButton(Context context) {
		super(context);
	}

	public JMVDSoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Uses the same styleable as the play button, and recycles the array right after reading
		// it.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VDPlayButton);
		initLayer(typedArray, -1);
		typedArray.recycle();
	}

	private void initLayer(TypedArray typedArray, int def) {
	}

	@Override
	public void reset() {

	}

	@Override
	public void hide() {

	}
}
