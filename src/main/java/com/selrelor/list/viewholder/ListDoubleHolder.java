/*
 * Binds a list item shown as a two-column card. The card is sized to half the usable screen width
 * and given an action type from the item's selling form, then receives the item data; it reports
 * buy actions back to this holder.
 */
package com.selrelor.list.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.base.ListHolder;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.cards.DoubleCardView;

public class ListDoubleHolder extends ListHolder {

    private DoubleCardView doubleCardView;

    public ListDoubleHolder(View itemView) {
        super(itemView);

        // The item view itself must be a DoubleCardView, or this cast throws.
        doubleCardView = (DoubleCardView)itemView;
        doubleCardView.setBuyActionListener(this);
    }

    @Override
    public void bindData(ModuleItemData data) {
        super.bindData(data);

        // Screen width less 12dp, halved for each card: if dip2px(12) returned 36 on a 1080-pixel
        // screen, each card gets 522.
        int baseWidth = CommonUtils2.getScreenWidth(context) - UIUtils.dip2px(12);
        doubleCardView.setBaseWidth(baseWidth / 2);
        doubleCardView.setVisibility(true);

        // TextUtils.equals is null-safe, so a missing sellingForms gives action type 1.
        boolean isYqt = TextUtils.equals(data.info.sellingForms, "yqt");
        if (isYqt) {
            doubleCardView.setActionType(0);
        } else {
            doubleCardView.setActionType(1);
        }
        doubleCardView.bindData(data);
    }

}
