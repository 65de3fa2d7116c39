// Stand-in for TuSDK's seek bar (org.lasque.tusdk.impl.view.widget.TuSeekBar): a SeekBar that
// reports its progress as 0..1.
package org.lasque.tusdk.impl.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TuSeekBar extends SeekBar {

    public interface TuSeekBarDelegate {
        void onTuSeekBarChanged(TuSeekBar seekBar, float progress);
    }

    private TuSeekBarDelegate delegate;

    public TuSeekBar(Context context) {
        this(context, null);
    }

    public TuSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (delegate != null) {
                    delegate.onTuSeekBarChanged(TuSeekBar.this, getProgressValue());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setDelegate(TuSeekBarDelegate delegate) {
        this.delegate = delegate;
    }

    public float getProgressValue() {
        return getProgress() / (float) getMax();
    }

    public void setProgressValue(float value) {
        setProgress(Math.round(Math.max(0f, Math.min(1f, value)) * getMax()));
    }
}
