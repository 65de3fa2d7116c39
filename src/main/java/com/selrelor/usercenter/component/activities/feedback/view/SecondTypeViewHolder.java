/*
 * RecyclerView row for a second-level feedback option. initData binds a name and a selection
 * state, and setSelected swaps the check icon and records the flag. Tapping an unselected row
 * selects it and reports the name to the SelectedListener. A row never deselects itself, so the
 * code binding rows must call initData with false on the others to keep a single choice.
 */
package com.selrelor.usercenter.component.activities.feedback.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SecondTypeViewHolder extends RecyclerView.ViewHolder{
    /**
     * Layout inflated for this holder; it must contain the iv_icon and tv_name views looked up in
     * the constructor.
     */
    public static int layout_id = R.layout.uc_layout_feedback_second_type_view;

    private String name;
    private ImageView iv_icon;
    private TextView tv_name;
    private boolean isSelected;

    private SelectedListener selectedListener;

    public SecondTypeViewHolder(View itemView) {
        super(itemView);
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A tap on an already selected row only closes the instrumentation calls. The
                // listener therefore fires on a change of selection, not on repeat taps.
                if(isSelected){
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                setSelected(true);
                if(selectedListener != null){
                    selectedListener.onSelected(name);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void initData(String name, boolean isSelected){
        this.name = name;
        tv_name.setText(name);
        setSelected(isSelected);
    }

    private void setSelected(boolean flag){
        if(flag){
            iv_icon.setImageResource(R.drawable.uc_ic_selected);
        }else{
            iv_icon.setImageResource(R.drawable.uc_ic_unselected);
        }
        // The flag is stored after the icon is set so the click handler can tell the current
        // state.
        isSelected = flag;
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface SelectedListener{
        void onSelected(String name);
    }
}
