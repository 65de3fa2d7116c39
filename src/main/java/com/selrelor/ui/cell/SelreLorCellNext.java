/*
 * Builds a settings-style row by inflating selrelor_cell_next into this RelativeLayout and caching
 * its title, description, next-icon and tv_new views. Each constructor runs findView, so the
 * cached views exist before any caller touches them. setNextClass then reveals the next icon and
 * makes the whole row clickable.
 */
package com.selrelor.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Row view whose child views come from the selrelor_cell_next layout: a title, a description, a next
 * icon and the tv_new text view.
 */
public class SelreLorCellNext extends RelativeLayout {

    /**
     * Always this view itself, so click handling set through it is attached to the whole row.
     */
    private RelativeLayout mContainer;
    private TextView mTitle;
    private ImageView mNextIcon;
    private TextView mDescription;
    private TextView mRedDot;

    public SelreLorCellNext(Context context) {
        super(context);
        findView(context);
    }

    public SelreLorCellNext(Context context, AttributeSet attrs) {
        super(context, attrs);
        findView(context);
    }

    public SelreLorCellNext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        findView(context);
    }

    private void findView(Context context){
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below search the row's own subtree.
        LayoutInflater.from(context).inflate(R.layout.selrelor_cell_next, this);
        mContainer = this;
        mTitle = (TextView)findViewById(R.id.tv_title);
        mNextIcon = (ImageView) findViewById(R.id.img_next);
        mDescription = (TextView) findViewById(R.id.tv_des);
        mRedDot = (TextView) findViewById(R.id.tv_new);
    }

    private void bindView(){
    }

    public void showOrHideRedDot(boolean isShow, String spKey){
    }

    /**
     * A null class leaves the icon at its layout visibility and installs no listener. Otherwise
     * the icon is shown, and a row click is reported to the instrumentation and analytics hooks.
     */
    public void setNextClass(final Class clazz){
        if(clazz != null) {
            mNextIcon.setVisibility(View.VISIBLE);
            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
