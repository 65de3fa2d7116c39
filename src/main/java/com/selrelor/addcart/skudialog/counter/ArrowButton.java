/*
 * A tappable label followed by an arrow icon that flips between an open and a closed state. A tap
 * anywhere on the layout runs toggle, which flips isOpen and updates the arrow image and text
 * color through change. It then notifies the ActionListener and after it the listener stored by
 * setOnClickListener. setOpen sets the state and updates the look without notifying anyone. During
 * measurement, the label's maximum width is capped at the layout width minus the arrow's width, so
 * long text ends in an ellipsis and does not push the arrow out.
 */
package com.selrelor.addcart.skudialog.counter;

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

public class ArrowButton extends LinearLayout{

    private boolean isOpen;
    private TextView tv_content;
    private ImageView iv_arrow;

    private int contentMaxWidth;

    private View.OnClickListener clickListener;

    /**
     * Both arrays are indexed by state, with index 0 for closed and index 1 for open, and change
     * reads them.
     */
    private int[] arrows;
    private int[] colors;

    private ActionListener actionListener;


    public ArrowButton(Context context) {
        super(context);
        init();
    }

    public ArrowButton(Context context, AttributeSet attrs){
    	super(context, attrs);
    	init();
    }

    public ArrowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }



    private void init() {

    	// These must be set before change runs at the end of init, and change also needs both
    	// child views to exist.
    	arrows = new int[]{R.drawable.filter_arrow_open,R.drawable.filter_arrow_close};
    	colors = new int[]{R.color.selrelor_gray_6,R.color.selrelor_red};

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Calls super directly because the override below only stores a listener and never
        // attaches it to the view.
        super.setOnClickListener(new View.OnClickListener() {
			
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
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_content.setSingleLine();
        tv_content.setEllipsize(TextUtils.TruncateAt.END);
        tv_content.setIncludeFontPadding(false);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
        int paddingR = ViewUtils.dpToPx(3.0f);
        tv_content.setPadding(0, 0, paddingR, 0);
        addView(tv_content,params);

        isOpen = false;
        iv_arrow = new ImageView(getContext());
        iv_arrow.setScaleType(ImageView.ScaleType.FIT_XY);
        int mW = ViewUtils.dpToPx(15f);
        // Fixed 15dp square for the arrow; FIT_XY stretches the drawable to fill it.
        LayoutParams p2 = new LayoutParams(mW, mW);
        addView(iv_arrow, p2);
        
        change(isOpen);
    }
    
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	if (iv_arrow != null && tv_content != null) {
    		
    		int thisWidth = getMeasuredWidth();
    		Log.i("ArrowButton", "onMeasure([widthMeasureSpec, heightMeasureSpec]) " +" 控件宽度:"+thisWidth);
    		
    		int viewCount = getChildCount();
    		for (int i = 0; i < viewCount; i++) {
				View changeView = getChildAt(i);
				if (changeView == iv_arrow) {
					
					int arrowWidth = changeView.getMeasuredWidth();
					Log.i("ArrowButton", "onMeasure([widthMeasureSpec, heightMeasureSpec]) " +" 箭头控件宽度:"+arrowWidth);
					
					// Example: a 100px-wide button with a 15px arrow caps the label at 85px, and
					// the label's own 3dp right padding falls inside that cap.
					contentMaxWidth = thisWidth - arrowWidth;
					tv_content.setMaxWidth(contentMaxWidth);
				}
			}
    	}
    	
    }
    

    public String getContent(){
        return String.valueOf(tv_content.getText());
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setContentColor(int color) {
    	tv_content.setTextColor(color);
    }

    public void setContentSize(int size) {
    	tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void toggle() {
        isOpen = ! isOpen;
        // The look changes before either listener runs, so listeners that read isOpen() see the
        // new state.
        change(isOpen);
        if (actionListener != null) {
            actionListener.onToggle(isOpen);
        }
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    private void change(boolean isOpen) {
        int resId = isOpen ? arrows[1] : arrows[0];
        int color = isOpen ? colors[1] : colors[0];

        iv_arrow.setImageResource(resId);
        tv_content.setTextColor(getResources().getColor(color));
    }


    /**
     * Unlike toggle, this calls no listener, so restoring state this way raises no callbacks.
     */
    public void setOpen(boolean open) {
        this.isOpen = open;
        change(isOpen);
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Stores the listener so toggle can call it after the ActionListener; the view's real click
     * handler remains the one set in init.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
    	clickListener = l;
    }
    

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        void onToggle(boolean open);
    }

}
