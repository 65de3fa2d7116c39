/*
 * SeekBar subclass that adds only the three standard constructors, each passing its arguments
 * straight to SeekBar, so it behaves as a plain SeekBar under its own type.
 */
package com.jm.android.jmvdplayer.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public final class UnableTintSeekBar extends SeekBar {

  public UnableTintSeekBar(Context context) {
    super(context);
  }

  public UnableTintSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public UnableTintSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
