/*
 * Shows a full-screen popup with delete and cancel text views and a top shadow area. Delete calls
 * the OnDeleteListener and then dismisses, while cancel and a tap on the shadow only dismiss. All
 * click and dismiss listeners are wired in the constructor. setOnDeleteListener returns the popup
 * so the call can be chained.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class ReplyDeletePopup extends PopupWindow {
    private TextView deleteView;
    private TextView cancelView;
    /**
     * Package-private so DeleteClickListener can read it; while null, delete only dismisses.
     */
    OnDeleteListener listener;

    public ReplyDeletePopup setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
        return this;
    }

    public ReplyDeletePopup(Context context) {
        View ll_select_price = LayoutInflater.from(context).inflate(
                R.layout.layout_reply_delete, null);
        setContentView(ll_select_price);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        // A background drawable together with setFocusable lets PopupWindow handle back-key
        // dismissal.
        setBackgroundDrawable(new BitmapDrawable());
        deleteView = (TextView) ll_select_price.findViewById(R.id.tv_delete);
        cancelView = (TextView) ll_select_price.findViewById(R.id.tv_cancel);
        ll_select_price.findViewById(R.id.v_top_shadow).setOnClickListener(new ShadowDismissClickListener(this));
        // Must follow the findViewById calls, since initListeners dereferences deleteView and
        // cancelView.
        initListeners();
    }

    private void initListeners() {
        cancelView.setOnClickListener(new CancelClickListener(this));
        deleteView.setOnClickListener(new DeleteClickListener(this));
        setOnDismissListener(new ReplyDeleteDismissListener(this));
    }

    public interface OnDeleteListener {
        void onDelete();
    }

}
