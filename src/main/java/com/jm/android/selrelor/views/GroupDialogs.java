package com.jm.android.selrelor.views;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.handler.GroupShopCarHandler;

import java.util.List;

/**
 * The cart's checkout dialogs: groupDialog lists the carts the selection splits into, each with a
 * checkout button that carries the cart's item keys as tag (confirm_group_goods_check) and a close
 * button (dialog_group_colse), all reporting to the cart screen's click handler; combineDialog is
 * the combine-orders dialog. Only one of each is kept.
 */
public class GroupDialogs {
    public static Dialog groupDialog;
    public static Dialog combineDialog;

    /** Closes and forgets both dialogs. */
    public static void reset() {
        if (groupDialog != null && groupDialog.isShowing()) {
            groupDialog.dismiss();
        }
        if (combineDialog != null && combineDialog.isShowing()) {
            combineDialog.dismiss();
        }
        groupDialog = null;
        combineDialog = null;
    }

    /** Whether the groups can go to one checkout: one group or none needs no split. */
    public static boolean checkGroups(List<GroupShopCarHandler.GroupData> groups) {
        return groups == null || groups.size() <= 1;
    }

    public static void showGroupDialog(ShopCarActivity activity, GroupShopCarHandler handler) {
        reset();
        Dialog dialog = new Dialog(activity, R.style.invoice_selrelor_dialog);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(30, 30, 30, 30);
        content.setBackgroundColor(0xffffffff);
        TextView title = new TextView(activity);
        title.setText(TextUtils.isEmpty(handler.message) ? "请分开结算" : handler.message);
        content.addView(title);
        for (GroupShopCarHandler.GroupCartData cart : handler.carts) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView summary = new TextView(activity);
            summary.setText("共" + cart.num + "件  ￥" + cart.total);
            row.addView(summary, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            TextView checkout = new TextView(activity);
            checkout.setId(R.id.confirm_group_goods_check);
            checkout.setText("去结算");
            checkout.setPadding(20, 10, 20, 10);
            checkout.setTag(cart.itemsKey);
            checkout.setOnClickListener(activity);
            row.addView(checkout);
            content.addView(row);
        }
        TextView close = new TextView(activity);
        close.setId(R.id.dialog_group_colse);
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(activity);
        content.addView(close);
        dialog.setContentView(content);
        groupDialog = dialog;
        dialog.show();
    }
}
