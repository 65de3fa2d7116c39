/*
 * A hover title bar with a left button, a title text and a share button, inflated from
 * group_detail_tab_hover_layout. ButterKnife.bind fills the three @BindView fields and routes
 * clicks on the left and share views into onClick. onClick forwards them to the TabClickListener
 * given to setOnTabClickListener. Until a listener is set, clicks only reach the analytics hooks.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class GroupTabHoverLayout extends LinearLayout {
    @BindView(R.id.hover_title_left)
    TextView titleLeft;
    @BindView(R.id.hover_title_txt)
    TextView titleTxt;
    @BindView(R.id.hover_title_share)
    TextView titleShare;

    private LayoutInflater inflater = null;
    private Context context;
    private TabClickListener tabClickListener;

    public GroupTabHoverLayout(Context context) {
        this(context, null);
    }

    public GroupTabHoverLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so context is stored before initView uses it.
     */
    public GroupTabHoverLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.group_detail_tab_hover_layout, this);
        // This must follow the inflate, because binding looks up the required ids under rootView
        // and throws if they are absent.
        ButterKnife.bind(this, rootView);
    }

    @OnClick({R.id.hover_title_left, R.id.hover_title_share})
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each branch checks for a listener, so a click before setOnTabClickListener does nothing
        // beyond tracking.
        switch (v.getId()) {
            case R.id.hover_title_left:
                if (tabClickListener != null) {
                    tabClickListener.onLeftClick();
                }
                break;
            case R.id.hover_title_share:
                if (tabClickListener != null) {
                    tabClickListener.onShareClick();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Setting a listener also forces both buttons visible, even when the listener passed is null.
     */
    public void setOnTabClickListener(TabClickListener onTabClickListener) {
        updateTitleVisibility();
        tabClickListener = onTabClickListener;
    }

    /**
     * Only GONE views are switched, so an INVISIBLE one stays as it is.
     */
    private void updateTitleVisibility(){
        if(titleLeft.getVisibility() == GONE){
            titleLeft.setVisibility(VISIBLE);
        }

        if(titleShare.getVisibility() == GONE){
            titleShare.setVisibility(VISIBLE);
        }
    }

    public interface TabClickListener {
        void onLeftClick();

        void onShareClick();
    }

}
