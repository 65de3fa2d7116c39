/*
 * A horizontal LinearLayout that builds its own single-line, end-ellipsized label and a 15 dp
 * arrow, and flips between a closed and an open state on each click. The internal click handler
 * calls toggle, which redraws through change and then notifies the ActionListener and the stored
 * click listener, in that order. onMeasure caps the label's width so long text is cut with an
 * ellipsis rather than pushing the arrow out.
 */
package com.selrelor.addcart.skudialog.address.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.addcart.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 带箭头按钮 可以切换为上下
 */

public class AddressButton extends LinearLayout {

    private TextView tv_content;
    private ImageView iv_arrow;
    private boolean isOpen;
    private OnClickListener clickListener;
    /**
     * Index 0 is the closed state and index 1 the open state; change reads both arrays by that
     * rule, so each needs both entries.
     */
    private int[] arrows = new int[]{R.drawable.filter_arrow_open, R.drawable.filter_arrow_close_up};
    private int[] colors = new int[]{R.color.selrelor_gray_3, R.color.selrelor_gray_3};
    private int contentMaxWidth;
    private ActionListener actionListener;


    public AddressButton(Context context) {
        super(context);
        init();
    }

    public AddressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Registered on super so the overridden setOnClickListener cannot replace it; outside
        // listeners are only stored and called from toggle.
        super.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toggle();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_content = new TextView(getContext());
        tv_content.setGravity(Gravity.CENTER);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv_content.setSingleLine();
        //加省略号
        tv_content.setEllipsize(TextUtils.TruncateAt.END);
        tv_content.setIncludeFontPadding(false);
        LinearLayout.LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //防止箭头和文字过于紧凑，在文字右加三个dp空间
        int paddingR = ViewUtils.dpToPx(3.0F);
        tv_content.setPadding(0, 0, paddingR, 0);
        addView(tv_content, contentParams);

        isOpen = false;
        iv_arrow = new ImageView(getContext());
        iv_arrow.setScaleType(ImageView.ScaleType.FIT_XY);
        int arrowSize = ViewUtils.dpToPx(15.0F);
        LayoutParams arrowParams = new LayoutParams(arrowSize, arrowSize);
        addView(iv_arrow, arrowParams);

        // change reads iv_arrow, so it can only run after the arrow exists; it sets the closed
        // arrow and text colour.
        change(isOpen);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(iv_arrow == null || tv_content == null)
            return;

        int width = getMeasuredWidth();
        Log.i("ArrowButton", "onMeasure([widthMeasureSpec, heightMeasureSpec])  控件宽度:" + width);
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            // Only the arrow child triggers the calculation; the label's own measured width is not
            // used.
            if (childView == iv_arrow) {
                Log.i("ArrowButton", "onMeasure([widthMeasureSpec, heightMeasureSpec])  箭头控件宽度:" + childView.getMeasuredWidth());
                // 最大宽度 控件的总宽度-箭头的宽度-文字的右边距-padding
                contentMaxWidth = width - childView.getMeasuredWidth() - ViewUtils.dpToPx(3.0F) - getPaddingRight() - getPaddingLeft();
                // Example: width 300 px, arrow 45 px, 3 dp gap 9 px, padding 12 px per side gives
                // 300 - 45 - 9 - 12 - 12 = 222 px.
                tv_content.setMaxWidth(contentMaxWidth);
            }
        }

    }

    public String getContent() {
        return String.valueOf(tv_content.getText());
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setContentColor(int color) {
        tv_content.setTextColor(color);
    }

    /**
     * Size is in dip, like the 12 dip default set in init.
     */
    public void setContentSize(int size) {
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void toggle() {
        // The state flips before either listener runs, so both see the new value; the click
        // listener can read it through isOpen().
        isOpen = !isOpen;
        change(isOpen);

        if (actionListener != null) {
            actionListener.onToggle(isOpen);
        }

        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }


    private void change(boolean isOpen) {
        int arrowId = isOpen ? arrows[1] : arrows[0];
        int colorId = isOpen ? colors[1] : colors[0];
        iv_arrow.setImageResource(arrowId);
        // The text colour is reset on every state change, so a colour set through setContentColor
        // lasts only until the next toggle or setOpen.
        tv_content.setTextColor(getResources().getColor(colorId));
    }

    /**
     * 设置开始状态
     */
    public void setOpen(boolean isOpen) {
        // Unlike toggle, this redraws without calling either listener.
        this.isOpen = isOpen;
        change(isOpen);
    }

    /**
     * 判断按钮状态
     */
    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 按钮切换监控
     */
   public interface ActionListener {
        public void onToggle(boolean isOpen);
    }

}
