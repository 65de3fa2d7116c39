/*
 * Panel with two seek bars for foreground and background volume in percent, each mirrored in a
 * text label and both starting at 100. Moving a bar updates its label and cached value live, and
 * only when the finger lifts is the listener told both current values together. The background bar
 * starts disabled with alternate drawables until enableChangeBgVolume is called, and tapping the
 * click area hides the panel, which reports onClose through the setVisibility override.
 */
package com.selrelor.videorelease.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.videorelease.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class VolumeSettingView extends FrameLayout {

    private CustomSeekBar sb_foreground_volume, sb_background_volume;
    private TextView tv_fg_volume, tv_bg_volume;
    /**
     * Cached values sent in every onSoundChanged call, so releasing one bar also reports the other
     * bar's last value.
     */
    private int lastFgVolume = 100, lastBgVolume = 100;
    private VolumeSettingListener volumeSettingListener;

    public VolumeSettingView(Context context) {
        super(context);
        init();
    }

    public VolumeSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VolumeSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.sv_layout_sound_setting, this);

        sb_foreground_volume = (CustomSeekBar) ViewUtils.findView(this, R.id.sb_foreground_volume);
        sb_background_volume = (CustomSeekBar) ViewUtils.findView(this, R.id.sb_background_volume);
        tv_fg_volume = (TextView) ViewUtils.findView(this, R.id.tv_fg_volume);
        tv_bg_volume = (TextView) ViewUtils.findView(this, R.id.tv_bg_volume);

        // Initial progress is set before the listeners are attached, so no change callback runs
        // for it.
        sb_foreground_volume.setProgress(lastFgVolume);
        sb_background_volume.setProgress(lastBgVolume);

        tv_fg_volume.setText(lastFgVolume + "");
        tv_bg_volume.setText(lastBgVolume + "");

        // Background volume starts locked; callers unlock it with enableChangeBgVolume.
        disableChangeBgVolume();

        sb_foreground_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_fg_volume.setText(progress + "");
                lastFgVolume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (volumeSettingListener != null) {
                    volumeSettingListener.onSoundChanged(lastFgVolume, lastBgVolume);
                }
            }
        });

        sb_background_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_bg_volume.setText(progress + "");
                lastBgVolume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (volumeSettingListener != null) {
                    volumeSettingListener.onSoundChanged(lastFgVolume, lastBgVolume);
                }
            }
        });

        findViewById(R.id.fl_click_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                // Hiding goes through the overridden setVisibility, which sends onClose.
                VolumeSettingView.this.setVisibility(GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Takes fractional volumes and scales them to whole percent by truncation: 0.5 becomes 50 and
     * 0.999 becomes 99; labels and bars are then set to the same numbers.
     */
    public void setDefaultVolume(float fg_volume, float bg_volume) {
        this.lastFgVolume = (int) (fg_volume * 100);
        this.lastBgVolume = (int) (bg_volume * 100);

        sb_foreground_volume.setProgress(lastFgVolume);
        sb_background_volume.setProgress(lastBgVolume);

        tv_fg_volume.setText(lastFgVolume + "");
        tv_bg_volume.setText(lastBgVolume + "");
    }


    /**
     * Locks the foreground bar and swaps in the alternate bar and thumb drawables used for the
     * locked look.
     */
    public void disableChangeFgVolume() {
        sb_foreground_volume.setEnable(false);
        sb_foreground_volume.setProgressDrawable(getResources().getDrawable(R.drawable.sv_seekbar_bg_b));
        sb_foreground_volume.setThumb(getResources().getDrawable(R.drawable.sv_seekbar_point_b));
    }

    public void disableChangeBgVolume() {
        sb_background_volume.setEnable(false);
        sb_background_volume.setProgressDrawable(getResources().getDrawable(R.drawable.sv_seekbar_bg_b));
        sb_background_volume.setThumb(getResources().getDrawable(R.drawable.sv_seekbar_point_b));
    }

    /**
     * Reverses disableChangeBgVolume, restoring the default bar and thumb drawables.
     */
    public void enableChangeBgVolume() {
        sb_background_volume.setEnable(true);
        sb_background_volume.setProgressDrawable(getResources().getDrawable(R.drawable.sv_seekbar_bg));
        sb_background_volume.setThumb(getResources().getDrawable(R.drawable.sv_seekbar_point));
    }


    public void setVolumeSettingListener(VolumeSettingListener volumeSettingListener) {
        this.volumeSettingListener = volumeSettingListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // As in the trim panel, onClose fires only on a change into GONE from another state, so a
        // repeated hide is silent.
        if (getVisibility() != GONE && visibility == GONE) {
            if (volumeSettingListener != null) {
                volumeSettingListener.onClose();
            }
        }
        super.setVisibility(visibility);
    }

    public interface VolumeSettingListener {
        void onClose();

        void onSoundChanged(int foreground, int background);
    }
}
