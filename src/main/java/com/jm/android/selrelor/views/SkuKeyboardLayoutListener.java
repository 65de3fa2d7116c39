/*
 * On each global layout, reads the visible display frame height of the dialog's decor view and
 * keeps the last accepted height in dialog.selectedIndex. The first call only records the height.
 * A drop of more than 200 px records the new height. A rise of more than 200 px refills an empty
 * product_edit_num before recording; changes of 200 px or less are ignored and not recorded.
 */
package com.jm.android.selrelor.views;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.selrelor.ui.widget.SelreLorToast;

final class SkuKeyboardLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    final SkuDetailDialog dialog;

    SkuKeyboardLayoutListener(SkuDetailDialog skudetaildialog)
    {
        dialog = skudetaildialog;
    }

    @Override
    public void onGlobalLayout()
    {
        Rect rect = new Rect();
        dialog.decorView.getWindowVisibleDisplayFrame(rect);
        int i = rect.height();
        // 0 stands for "not measured yet", so a measured height of 0 is recorded again on the next
        // call.
        if(dialog.selectedIndex == 0) {
            dialog.selectedIndex = i;
        } else {
            if(dialog.selectedIndex == i)
                return;
            if(dialog.selectedIndex - i > 200)
                dialog.selectedIndex = i;
            else
                if(i - dialog.selectedIndex > 200) {
                    // The refill happens only when the field is empty: stockCount "0" gives "0";
                    // otherwise a positive quantity such as 3 gives "3", and a quantity of 0 or
                    // less gives "1". The toast is shown in each of these cases.
                    if(TextUtils.isEmpty(dialog.product_edit_num.getText().toString())) {
                        SelreLorToast.makeText(dialog.context, "\u62B1\u6B49\uFF0C\u6570\u91CF\u8D85\u51FA\u5546\u54C1\u5E93\u5B58\u8303\u56F4!", Toast.LENGTH_SHORT).show();
                        if (!"0".equals(dialog.stockCount)) {
                            if (dialog.quantity > 0) {
                                dialog.product_edit_num.setText("" + dialog.quantity);
                            } else {
                                dialog.product_edit_num.setText("1");
                            }
                        } else {
                            dialog.product_edit_num.setText("0");
                        }
                    }
                    dialog.selectedIndex = i;
                }
        }
    }
}
