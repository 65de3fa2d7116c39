/*
 * A SetItemLayout row that shows a SeekBar in place of the tip image, with the SeekBar reported as
 * its click-event view.
 */
package com.selrelor.login.loginbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import com.selrelor.login.loginbiz.R2;

public class SetItemSeekLayout extends SetItemLayout {
    @BindView(R2.id.item_seekbar) public SeekBar itemSeekbar;
    public SetItemSeekLayout(Context context) {
        super(context);
    }

    public SetItemSeekLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetItemSeekLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        itemSeekbar.setVisibility(VISIBLE);
        itemTip.setVisibility(GONE);
    }

    @Override
    public View getCLickEventView() {
        return itemSeekbar;
    }
}
