/*
 * Keeps the adapter's selectedItems in step with one gift's checkbox. A check adds the gift unless
 * three are already selected; in that case the user sees a toast and the check is rolled back. An
 * uncheck removes the gift.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jm.android.buyflow.R;
import com.jm.android.buyflow.bean.shopcar.GiftsBean;
import com.jm.android.selrelor.baselib.tools.JmToast;

class GiftCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GiftAdapter adapter;
    final CheckBox checkBox;
    final GiftsBean.GiftItemsBean item;

    GiftCheckedChangeListener(GiftAdapter adapter, CheckBox checkBox, GiftsBean.GiftItemsBean item) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The limit is three. With three gifts already selected, checking a fourth leaves the
            // set at size 3 and unticks the box again. Removing one first lets the next check
            // through.
            if (adapter.selectedItems.size() >= 3) {
                JmToast.show(adapter.context.getString(R.string.full_purchase_gift_limit));
                // undo the check without calling back into this listener
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(false);
                checkBox.setOnCheckedChangeListener(this);
            } else {
                adapter.selectedItems.add(item);
            }
        } else {
            // Removing a gift that is not in the set is harmless, so repeated unchecks leave the
            // selection unchanged.
            adapter.selectedItems.remove(item);
        }
    }
}
