/*
 * Builds a vertical settings section by inflating its layout into itself and binding two inner
 * containers. setTitle creates a single title view on first use, and rows passed to either add
 * method are appended to the item container in call order.
 */
package com.selrelor.login.loginbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;

/**
 * Settings section: a title over a list of SetItemLayout rows.
 */
public class SetAreaLayout extends LinearLayout {
    @BindView(R2.id.item_container) public LinearLayout itemContainer;
    @BindView(R2.id.area_layout) public LinearLayout areaLayout;

    private TextView titleView;

    public SetAreaLayout(Context context) {
        super(context);
        init();
    }

    public SetAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SetAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.lg_set_area_layout, this);
        // Binding runs after inflation because the bound ids exist only in the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Shows the title above the rows; the area has no title until this is called.
     */
    public void setTitle(String title) {
        // Later calls reuse the same view and change only its text.
        if (titleView == null) {
            titleView = new TextView(getContext());
            // Index 0 keeps the title above any children already in the area.
            areaLayout.addView(titleView, 0);
        }
        titleView.setText(title);
    }

    public void addSetItem(SetItemLayout item) {
        itemContainer.addView(item);
    }

    public void addItem(SetItemLayout item) {
        // Delegates to addSetItem, so both methods append rows the same way.
        addSetItem(item);
    }
}
