/*
 * Shows a card's section title, or a 5dp spacer when there is no title. onBindViewHolder rewrites
 * both the height and the text on every bind, so a recycled holder does not keep the previous
 * state. The attach and detach hooks have empty bodies.
 */
package com.selrelor.list.shoppe.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.tools.UIUtils;

public class ShoppeChoiceNessViewHolder extends RecyclerView.ViewHolder {
    private final TextView txt;

    public ShoppeChoiceNessViewHolder(View itemView) {
        super(itemView);
        txt = (TextView) itemView.findViewById(R.id.txt);
    }

    public void onBindViewHolder(NavPage.CardList cardList) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Empty text is set too, so a spacer reused from a titled card shows nothing.
        if (cardList == null || TextUtils.isEmpty(cardList.title)) {
            layoutParams.height = UIUtils.dip2px(5);
            txt.setText("");
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            txt.setText(cardList.title);
        }
        itemView.setLayoutParams(layoutParams);
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }
}
