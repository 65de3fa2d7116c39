/*
 * A top tab label with a selection indicator and a red-dot badge. Selecting the tab shows the
 * indicator and makes the title bold and larger; uiType picks the indicator icon and the text
 * color scheme, and the color is re-read from getTextColor after either one changes. The type
 * field is a value held for callers.
 */
package com.jm.component.shortvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;

public class TopTabItem extends RelativeLayout {
    TextView titleView;
    ImageView indicatorImage;
    ImageView redPointView;
    private int uiType;
    private int type;

    /**
     * Index 0 is used when uiType is 0, whatever the selection; indices 1 and 2 are the selected
     * and unselected colors otherwise.
     */
    private int[] textColors = {Color.WHITE, Color.parseColor("#333333"), Color
            .parseColor("#666666")};
    private int[] iconResIds = {R.drawable.top_selected, R.drawable.top_selected_red};

    public TopTabItem(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TopTabItem(Context context) {
        this(context, null);
    }

    public TopTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this (third argument true) makes the layout's views children of the tab, so
        // the findViewById calls below can find them.
        inflater.inflate(R.layout.sv_top_tab_item, this, true);
        titleView = (TextView) findViewById(R.id.top_tab_item_tv);
        indicatorImage = (ImageView) findViewById(R.id.top_tab_item_img);
        redPointView = (ImageView) findViewById(R.id.top_tab_item_red_point);
        //获得属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopTabItem);
        // A missing name attribute gives null, which the TextView shows as empty text.
        String name = ta.getString(R.styleable.TopTabItem_name);
        setName(name);
        ta.recycle();
    }

    public void setName(String name) {
        titleView.setText(name);
    }

    /**
     * 选中时显示指示图并加粗放大文字
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            indicatorImage.setVisibility(VISIBLE);
            // Changing the paint directly does not ask the view to redraw, hence the invalidate
            // that follows.
            titleView.getPaint().setFakeBoldText(true);
            titleView.invalidate();
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift
            // between states.
            indicatorImage.setVisibility(INVISIBLE);
            titleView.getPaint().setFakeBoldText(false);
            titleView.invalidate();
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        // Runs after super.setSelected so isSelected() inside getTextColor already reports the new
        // state.
        titleView.setTextColor(getTextColor());
    }

    private void clearShadow() {
        titleView.setShadowLayer(0, 0, 0, 0);
    }

    @SuppressWarnings("deprecation")
    private void applyShadow() {
        int radius = ViewUtils.dpToPx(3);
        int dx = radius, dy = radius;
        titleView.setShadowLayer(radius, dx, dy, AppUtils.parseColor("#80000000"));
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
        // Clamping applies only to the local used as the icon index: negatives pick index 0 and
        // add a shadow, values above 1 pick index 1 and drop it, while 0 and 1 leave the shadow as
        // it is.
        if (uiType < 0) {
            uiType = 0;
            applyShadow();
        } else if (uiType > 1) {
            uiType = 1;
            clearShadow();
        }
        indicatorImage.setImageResource(iconResIds[uiType]);
        titleView.setTextColor(getTextColor());
    }

    public int getTextColor() {
        return uiType == 0 ? textColors[0] : (isSelected() ? textColors[1] : textColors[2]);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setRedPointVisible(boolean redPointVisible) {
        redPointView.setVisibility(redPointVisible ? View.VISIBLE : View.GONE);
    }
}
