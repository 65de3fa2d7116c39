/*
 * Builds a panel of two sliders that adjust eye magnification and face sculpting through the
 * shared BeautyManager instance, plus one switch that turns them on or off together. Construction
 * inflates eye_thin_layout, seeds each slider from the manager's stored value and then attaches
 * listeners. Each later slider move writes the value back to the manager and reports it, with its
 * row id, to the OnBeautyEventListener. The switch flips a local flag, stores it in the manager,
 * notifies the listener and enables or disables the sliders to match.
 */
package com.draviria.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.videorelease.R;
import com.draviria.ui.BeautyManager;
import com.draviria.ui.OnBeautyEventListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class EyeAndThinView extends FrameLayout implements View.OnClickListener {
    /**
     * One entry per slider, filled by initRows and walked again by updateSwitchState, so the rows
     * must be built before the first switch update.
     */
    private List<BeautyRow> rows = new ArrayList<>();
    private BeautyManager beautyManager;
    private ImageView switchButton;

    /**
     * Mirrors the switch; init sets it to true without reading the manager, so the panel always
     * opens switched on.
     */
    private boolean enabled = false;

    /**
     * The slider and switch callbacks use this without a null check, so a listener must be set
     * before the user can touch either.
     */
    private OnBeautyEventListener eventListener;

    public void setOnEventListener(OnBeautyEventListener onEventListener) {
        eventListener = onEventListener;
    }

    public EyeAndThinView(Context context) {
        super(context);
        init(null, 0);
    }

    public EyeAndThinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public EyeAndThinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Order matters here: the layout must be inflated before any findViewById, and the rows must
     * exist before updateSwitchState enables or disables their sliders. attrs and defStyle are
     * accepted but not read.
     */
    private void init(AttributeSet attrs, int defStyle) {
        beautyManager = BeautyManager.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.eye_thin_layout, this);

        switchButton = (ImageView) findViewById(R.id.switch_beauty);
        switchButton.setOnClickListener(this);
        initRows();
        enabled = true;
        updateSwitchState();
    }


    /**
     * Ids 0 and 1 are the keys applyValue switches on and the ids reported to the listener;
     * FaceBeautyView uses 2 to 5, so the two ranges stay apart.
     */
    private void initRows() {
        rows.clear();
        rows.add(new BeautyRow(0,
                (SeekBar) findViewById(R.id.seekbar_eyemagnify),
                (TextView) findViewById(R.id.text_eyemagnify),
                beautyManager.getEyeMagnify()));

        rows.add(new BeautyRow(1,
                (SeekBar) findViewById(R.id.seekbar_faceSculpt),
                (TextView) findViewById(R.id.text_faceSculpt),
                beautyManager.getFaceSculpt()));

        for (final BeautyRow row : rows) {
            int initValue = row.value;
            // The progress is set before the change listener is attached, so seeding the slider
            // does not echo the stored value back to the manager or the listener.
            row.seekBar.setProgress(initValue);
            row.label.setText(Integer.toString(initValue));
            row.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    row.label.setText(Integer.toString(progress));
                    // This runs for user drags and for programmatic changes alike, since fromUser
                    // is ignored. For example, dragging the eye slider to 40 stores 40 through
                    // setEyeMagnify and reports (0, 40).
                    applyValue(row.id, progress);
                    eventListener.onAdjustFaceBeauty(row.id, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    /**
     * Routes a row id to its manager setter; an id other than 0 or 1 matches no case and changes
     * nothing.
     */
    private void applyValue(int id, int progress) {
        switch (id) {
            case 0:
                beautyManager.setEyeMagnify(progress);
                break;
            case 1:
                beautyManager.setFaceSculpt(progress);
                break;
        }
    }


    /**
     * Shows kai when enabled and guan otherwise; disabled sliders ignore touches but keep their
     * values.
     */
    private void updateSwitchState() {
        switchButton.setImageResource(enabled ? R.drawable.kai : R.drawable.guan);
        // update all seekbars
        for (BeautyRow row : rows) {
            row.seekBar.setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CrashTracker.onClick(v);
        // Toggle order: flip the flag, persist it in the manager, notify the listener, then redraw
        // the icon and sliders.
        if (v.getId() == R.id.switch_beauty) {
            enabled = !enabled;
            beautyManager.setEyeAndThinEnabled(enabled);
            eventListener.onSwitchEyeAndThin(enabled);
            updateSwitchState();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
