/*
 * Builds a panel of four skin sliders (perfection, blemish removal, saturation, tenderness) backed
 * by the shared BeautyManager instance, with one switch that enables or disables them as a group.
 * Construction inflates face_beauty_layout, seeds each slider and its number label from the
 * manager and then attaches listeners. Each later slider move writes the value to the matching
 * manager setter and forwards it, tagged with the row id, to the OnBeautyEventListener. The switch
 * state is read from the manager at start, and on every toggle it is written back and reported.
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
public class FaceBeautyView extends FrameLayout implements View.OnClickListener {
    private List<BeautyRow> rows = new ArrayList<>();
    private BeautyManager beautyManager;
    private ImageView switchButton;

    private boolean enabled = false;

    /**
     * The slider and switch callbacks use this without a null check, so set it before the panel
     * can be touched.
     */
    private OnBeautyEventListener eventListener;

    public void setOnEventListener(OnBeautyEventListener onEventListener) {
        eventListener = onEventListener;
    }

    public FaceBeautyView(Context context) {
        super(context);
        init(null, 0);
    }

    public FaceBeautyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public FaceBeautyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Unlike the eye panel, the starting switch state comes from isFaceBeautyEnabled. A panel
     * created after beauty was turned off therefore opens switched off, with its sliders disabled.
     * The rows are built first because updateSwitchState walks them.
     */
    private void init(AttributeSet attrs, int defStyle) {
        beautyManager = BeautyManager.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.face_beauty_layout, this);

        switchButton = (ImageView) findViewById(R.id.switch_beauty_second);
        switchButton.setOnClickListener(this);
        initRows();
        enabled = beautyManager.isFaceBeautyEnabled();
        updateSwitchState();
    }


    /**
     * Ids 2 to 5 continue after the eye panel's 0 and 1, so a single onAdjustFaceBeauty callback
     * can tell all six sliders apart. Each id needs a matching case in applyValue or its value is
     * never stored.
     */
    private void initRows() {
        rows.clear();
        rows.add(new BeautyRow(2,
                (SeekBar) findViewById(R.id.seekbar_skinPerfection),
                (TextView) findViewById(R.id.text_skinPerfection),
                beautyManager.getSkinPerfection()));

        rows.add(new BeautyRow(3,
                (SeekBar) findViewById(R.id.seekbar_skinRemoveBlemishes),
                (TextView) findViewById(R.id.text_skinRemoveBlemishes),
                beautyManager.getSkinRemoveBlemishes()));

        rows.add(new BeautyRow(4,
                (SeekBar) findViewById(R.id.seekbar_skinSaturation),
                (TextView) findViewById(R.id.text_skinSaturation),
                beautyManager.getSkinSaturation()));

        rows.add(new BeautyRow(5,
                (SeekBar) findViewById(R.id.seekbar_skinTenderness),
                (TextView) findViewById(R.id.text_skinTenderness),
                beautyManager.getSkinTenderness()));

        for (final BeautyRow row : rows) {
            int initValue = row.value;
            // Seeding happens before the listener is attached, so the stored value is not written
            // back or reported during construction.
            row.seekBar.setProgress(initValue);
            row.label.setText(Integer.toString(initValue));
            row.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label, the manager and the listener are updated on every change, from
                    // the user or from code. For example, a saturation drag to 25 calls
                    // setSkinSaturation(25) and reports (4, 25).
                    row.label.setText(Integer.toString(progress));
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
     * Ids outside 2 to 5 match no case and are ignored.
     */
    private void applyValue(int id, int progress) {
        switch (id) {
            case 2:
                beautyManager.setSkinPerfection(progress);
                break;
            case 3:
                beautyManager.setSkinRemoveBlemishes(progress);
                break;
            case 4:
                beautyManager.setSkinSaturation(progress);
                break;
            case 5:
                beautyManager.setSkinTenderness(progress);
                break;
        }
    }


    /**
     * kai marks on and guan marks off; all four sliders follow the flag, so their values cannot be
     * changed while the switch is off.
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
        // Flip the flag, persist it through setFaceBeautyEnabled, notify the listener, then
        // redraw, so the manager holds the new state before the listener is told.
        if (v.getId() == R.id.switch_beauty_second) {
            enabled = !enabled;
            beautyManager.setFaceBeautyEnabled(enabled);
            eventListener.onSwitchFaceBeauty(enabled);
            updateSwitchState();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
