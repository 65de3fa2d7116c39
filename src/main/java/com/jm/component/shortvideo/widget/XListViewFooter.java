/*
 * The load-more footer for XListView: a row whose hint text and progress wheel reflect one of
 * three states, and whose inner view's bottom margin is the pull distance that XListView grows
 * while dragging and scrolls back to zero. hide and show collapse or restore that view's height
 * without removing the row.
 */
package com.jm.component.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.component.shortvideo.R;

public class XListViewFooter extends LinearLayout {

    private Context context;

    private View refreshProgreossWheel;
    private View footView;
    private TextView hintText;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int SCROLLBACK_FOOTER = 1;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Each call first hides the wheel and hint, then shows what the state needs; any value other
     * than READY or LOADING is shown as NORMAL.
     */
    public void setState(int state) {
    	hintText.setVisibility(View.INVISIBLE);
        refreshProgreossWheel.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
        	hintText.setVisibility(View.VISIBLE);
            hintText.setText("松开显示更多");
        } else if (state == STATE_LOADING) {
        	refreshProgreossWheel.setVisibility(View.VISIBLE);
        	hintText.setVisibility(View.VISIBLE);
            hintText.setText("正在加载中");
        } else {
        	hintText.setVisibility(View.VISIBLE);
            hintText.setText("加载更多");
        }
    }

    public int getBottomMargin() {
        // The cast requires footView to sit in a LinearLayout in footer_item, since LayoutParams
        // here resolves to LinearLayout.LayoutParams.
        LayoutParams lp = (LayoutParams) footView.getLayoutParams();
        return lp.bottomMargin;
    }

    /** negative heights are ignored */
    public void setBottomMargin(int height) {
        // Zero is accepted and removes the pull space entirely.
        if (height < 0)
            return;
        LayoutParams lp = (LayoutParams) footView.getLayoutParams();
        lp.bottomMargin = height;
        footView.setLayoutParams(lp);
    }

    /** collapsed status */
    public void hide() {
        LayoutParams lp = (LayoutParams) footView.getLayoutParams();
        // Height 0 hides the content while the row stays in the list.
        lp.height = 0;
        footView.setLayoutParams(lp);
    }

    /** visible status */
    public void show() {
        LayoutParams lp = (LayoutParams) footView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        footView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent, so the file's root params are dropped and replaced just below
        // with full width and wrapped height.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.footer_item, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        footView = moreView.findViewById(R.id.foot);
        refreshProgreossWheel = moreView
                .findViewById(R.id.refresh_progress);
        hintText = (TextView) moreView
                .findViewById(R.id.textView_obtain_more);
    }

}
