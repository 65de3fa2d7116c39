/*
 * A settings panel holding several SeekBars and showing one at a time, chosen by a string type
 * taken from each bar's tag, with a matching title. showSeekBar shows the chosen bar and attaches
 * a listener that converts its progress to a setting value for ProgressListener2, and hideSeekBar
 * detaches it and hides the panel. setVisibility does nothing, so only these two methods show or
 * hide the panel, and a touch down on setting_layout hides it.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class JavMultiSeekBar extends RelativeLayout implements View.OnTouchListener {
    private HashMap<String, SeekBar> seekBars = new HashMap<>();
    private TextView titleView;
    private String currentType;
    /**
     * Titles by type: "1" beauty level, "2" whitening level, "3" microphone volume boost; any
     * other type gets a null title.
     */
    private static final HashMap<String, String> PROGRESS_TITLES = new HashMap<>();

    static {
        PROGRESS_TITLES.put("1", "美颜程度");
        PROGRESS_TITLES.put("2", "美白程度");
        PROGRESS_TITLES.put("3", "麦克风音量增强");
    }

    public JavMultiSeekBar(Context context) {
        this(context, null);
    }

    public JavMultiSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JavMultiSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.jav_multi_seekbar, this);
        findViewById(R.id.progress_setting_layout).setOnTouchListener(this);
        findViewById(R.id.setting_layout).setOnTouchListener(this);
        titleView = (TextView) findViewById(butterknife.R.id.title);
        LinearLayout progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        for (int i = 0; i < progressLayout.getChildCount(); i++) {
            // Every child of progress_layout is cast to SeekBar; only bars with a non-empty String
            // tag are kept, and when a tag repeats the later bar replaces the earlier one.
            SeekBar seekBar = (SeekBar) progressLayout.getChildAt(i);
            String type = "";
            if (seekBar.getTag() != null) {
                type = ((String) seekBar.getTag());
            }
            if (!TextUtils.isEmpty(type)) {
                seekBars.put(type, seekBar);
            }
        }
    }

    public void setDefaultProgress(String type, int progress) {
        SeekBar seekBar = seekBars.get(type);
        if (seekBar != null) {
            // Negative values become 0 and an unknown type is ignored; if the bar is currently
            // shown, its listener reports the new value.
            seekBar.setProgress(progress<0?0:progress);
        }
    }

    public void showSeekBar(String type) {
        if (!TextUtils.isEmpty(type)) {
            titleView.setText(PROGRESS_TITLES.get(type));
            for (Map.Entry<String, SeekBar> stringSeekBarEntry : seekBars.entrySet()) {
                String key = stringSeekBarEntry.getKey();
                SeekBar value = stringSeekBarEntry.getValue();

                // Only the chosen bar gets a listener, so hidden bars report nothing; a type with
                // no bar hides every bar, still shows the panel and leaves currentType unchanged.
                if (type.equals(key)) {
                    value.setVisibility(VISIBLE);
                    currentType = key;
                    value.setOnSeekBarChangeListener(new SeekBarListener(key));
                } else {
                    value.setVisibility(GONE);
                    value.setOnSeekBarChangeListener(null);
                }
            }
            // Goes through super because this class's own setVisibility ignores calls.
            super.setVisibility(VISIBLE);
        }
    }

    public void hideSeekBar() {
        if (!TextUtils.isEmpty(currentType)) {
            SeekBar seekBar = seekBars.get(currentType);
            if (seekBar != null) {
                seekBar.setVisibility(GONE);
                seekBar.setOnSeekBarChangeListener(null);
            }
        }
        super.setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Starting from true means the touch is consumed for every event other than an unmatched
        // down.
        boolean ret = true;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                // A down on the progress area is consumed but changes nothing, so only
                // setting_layout closes the panel.
                case R.id.progress_setting_layout:

                    break;
                case R.id.setting_layout:
                    hideSeekBar();
                    break;
                default:
                    ret = false;
                    break;
            }
        }
        return ret;
    }

    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        private String type;

        public SeekBarListener(String type) {
            this.type = type;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Types "1" and "2" map progress 35 to 3.5, type "3" maps 40 to 100, and any other
            // type passes the raw progress.
            float value = i;
            switch (type) {
                case "1":
                    //美颜程度
                    value = i / 10f;
                    break;
                case "2":
                    //美白程度
                    value = i / 10f;
                    break;
                case "3":
                    //麦克风音量增强，进度加60
                    value = i + 60;
                    break;
            }
            // With no listener set, changes are dropped.
            if (progressListener != null) {
                progressListener.onValueChanged(type, value);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    }


    private ProgressListener2 progressListener;

    public interface ProgressListener2 {
        void onValueChanged(String progressType, float value);
    }

    public void setProgressChangedListener(ProgressListener2 progressListener) {
        this.progressListener = progressListener;
    }
}
