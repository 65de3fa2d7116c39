/*
 * Connects LotteryIndexItemViewHolder's view fields to the views of one row layout. The
 * constructor looks up each view by id in the source view and assigns it to the holder, and unbind
 * sets them all back to null. A binding serves one holder and can be unbound only once.
 */
package com.selrelor.usercenter.component.activities.fanslottery.index.fragment;

import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class LotteryIndexItemViewHolder_ViewBinding implements Unbinder {
    private LotteryIndexItemViewHolder target;

    public LotteryIndexItemViewHolder_ViewBinding(LotteryIndexItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
        // from the row layout or the view is not of the given class, so a layout change that drops
        // one of these ids fails at bind time rather than on first use.
        target.textTopLeft = Utils.findRequiredViewAsType(source, R.id.textTopLeft, "field 'textTopLeft'", TextView.class);
        target.textTopRight = Utils.findRequiredViewAsType(source, R.id.textTopRight, "field 'textTopRight'", TextView.class);
        target.textContent = Utils.findRequiredViewAsType(source, R.id.textContent, "field 'textContent'", TextView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
        target.textShareNum = Utils.findRequiredViewAsType(source, R.id.textShareNum, "field 'textShareNum'", TextView.class);
        target.imgMsg = Utils.findRequiredViewAsType(source, R.id.imgMsg, "field 'imgMsg'", ImageView.class);
        target.textMsgNum = Utils.findRequiredViewAsType(source, R.id.textMsgNum, "field 'textMsgNum'", TextView.class);
        target.imgHeart = Utils.findRequiredViewAsType(source, R.id.imgHeart, "field 'imgHeart'", ImageView.class);
        target.textHeartNum = Utils.findRequiredViewAsType(source, R.id.textHeartNum, "field 'textHeartNum'", TextView.class);
        target.textRecords = Utils.findRequiredViewAsType(source, R.id.textRecords, "field 'textRecords'", TextView.class);
        target.imgNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'imgNext'", ImageView.class);
        target.groupRecords = Utils.findRequiredViewAsType(source, R.id.groupRecords, "field 'groupRecords'", Group.class);
        target.textBottomLeft = Utils.findRequiredViewAsType(source, R.id.textBottomLeft, "field 'textBottomLeft'", TextView.class);
        // lineVertical is declared as a plain View, so it is fetched without a type check or cast.
        target.lineVertical = Utils.findRequiredView(source, R.id.lineVertical, "field 'lineVertical'");
        target.textBottomRight = Utils.findRequiredViewAsType(source, R.id.textBottomRight, "field 'textBottomRight'", TextView.class);
        target.groupBtns = Utils.findRequiredViewAsType(source, R.id.groupBtns, "field 'groupBtns'", Group.class);
        target.textBtn = Utils.findRequiredViewAsType(source, R.id.textBtn, "field 'textBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        LotteryIndexItemViewHolder target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again;
        // the local copy keeps the holder reachable for the nulling below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, every view field is null, so binding row data on this holder again would
        // throw NullPointerException.
        target.textTopLeft = null;
        target.textTopRight = null;
        target.textContent = null;
        target.imgShare = null;
        target.textShareNum = null;
        target.imgMsg = null;
        target.textMsgNum = null;
        target.imgHeart = null;
        target.textHeartNum = null;
        target.textRecords = null;
        target.imgNext = null;
        target.groupRecords = null;
        target.textBottomLeft = null;
        target.lineVertical = null;
        target.textBottomRight = null;
        target.groupBtns = null;
        target.textBtn = null;
    }
}
