/*
 * RecyclerView row for a first-level feedback category, drawn as a button. initData sets the
 * label, keeps the FeedbackType and applies the selection through the button's selected state.
 * Tapping an unselected button selects it and hands the FeedbackType to the listener. As with the
 * second-level rows, deselecting is left to whoever rebinds the other rows with initData.
 */
package com.selrelor.usercenter.component.activities.feedback.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.feedback.entity.FeedbackType;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TypeViewHolder extends RecyclerView.ViewHolder {
    public static int layout_id = R.layout.uc_layout_feedback_type_view;
    private Button tv_type_name;
    private FeedbackType feedbackType;
    private SelectedListener selectedListener;
    private boolean isSelected;

    public TypeViewHolder(View itemView) {
        super(itemView);
        tv_type_name = (Button) itemView.findViewById(R.id.tv_type_name);
        // The listener is on the button, not on the whole item view. If it fires before initData
        // has run, feedbackType is still null and the listener receives null.
        tv_type_name.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if(isSelected){
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                setSelected(true);
                if(selectedListener != null){
                    selectedListener.onSelected(feedbackType);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void initData(FeedbackType feedbackType, boolean isSelected) {
        tv_type_name.setText(feedbackType.name);
        this.feedbackType = feedbackType;
        setSelected(isSelected);
    }

    /**
     * Only the button's view state changes here; isSelected mirrors it so the click handler can
     * ignore repeat taps.
     */
    private void setSelected(boolean flag) {
        isSelected = flag;
        tv_type_name.setSelected(flag);
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface SelectedListener {
        void onSelected(FeedbackType feedbackType);
    }
}
