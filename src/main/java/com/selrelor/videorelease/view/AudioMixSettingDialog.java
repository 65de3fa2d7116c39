package com.selrelor.videorelease.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Sets the volumes of the video's own sound and of the music (0..100 each) and where in the music
 * the mix starts.
 */
public class AudioMixSettingDialog extends Dialog {

    public interface OnAudioVolumeChangedListener {
        void onAudioVolumeChanged(int fgVolume, int bgVolume);
    }

    public interface OnPositionSelectedListener {
        void onPositionSelected(long position);
    }

    private OnAudioVolumeChangedListener volumeListener;
    private OnPositionSelectedListener positionListener;
    private long mixDurationMs;
    private int fgVolume = 100;
    private int bgVolume = 100;

    public AudioMixSettingDialog(Context context) {
        super(context);
    }

    public void setOnAudioVolumeChangedListener(OnAudioVolumeChangedListener listener) {
        volumeListener = listener;
    }

    public void setOnPositionSelectedListener(OnPositionSelectedListener listener) {
        positionListener = listener;
    }

    /** The length of the music, which bounds the start position. */
    public void setMixDuration(long durationMs) {
        mixDurationMs = durationMs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(label("原声"));
        root.addView(bar(100, fgVolume, new Changed() {
            @Override
            void on(int value) {
                fgVolume = value;
                notifyVolume();
            }
        }));
        root.addView(label("配乐"));
        root.addView(bar(100, bgVolume, new Changed() {
            @Override
            void on(int value) {
                bgVolume = value;
                notifyVolume();
            }
        }));
        root.addView(label("配乐起点"));
        root.addView(bar((int) Math.max(mixDurationMs / 1000, 1), 0, new Changed() {
            @Override
            void on(int value) {
                if (positionListener != null) {
                    positionListener.onPositionSelected(value * 1000L);
                }
            }
        }));
        setContentView(root);
    }

    private void notifyVolume() {
        if (volumeListener != null) {
            volumeListener.onAudioVolumeChanged(fgVolume, bgVolume);
        }
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        return view;
    }

    private SeekBar bar(int max, int value, final Changed changed) {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(max);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                changed.on(seekBar.getProgress());
            }
        });
        return bar;
    }

    private abstract static class Changed {
        abstract void on(int value);
    }
}
