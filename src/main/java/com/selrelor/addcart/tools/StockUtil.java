/*
 * Copies stock counts from a handler's size list onto its attribute items, matching each item by
 * the value that a size maps to under the selected sku key. It edits the handler's items in place
 * and returns nothing.
 */
package com.selrelor.addcart.tools;

import android.text.TextUtils;

import com.selrelor.addcart.data.StockHandler;

import java.util.List;

/*
更新规格库存
* */
public class StockUtil {
    public static void updataItemStock(StockHandler tempStockHandler, String selectedItermPrivateSku) {
        // A null handler or an empty key leaves every item untouched.
        if (TextUtils.isEmpty(selectedItermPrivateSku) || null == tempStockHandler) {
            return;
        }
        List<StockHandler.Size> sizes = tempStockHandler.sizes;
        List<StockHandler.SizeAttr> sizeAttrs = tempStockHandler.sizeAttrs;
        if (null == sizeAttrs || null == sizes) {
            return;
        }
        String jiashu;
        String guige;
        // Every item is rewritten once per non-null size, so the last non-null size in the list
        // sets each item's final stock. If that size maps the key to the item's value, the item
        // takes the size's stock; otherwise it gets 0.
        for (int i = 0; i < sizes.size(); i++) {
            StockHandler.Size size = sizes.get(i);
            if (null == size) {
                continue;
            }
            for (int j = 0; j < sizeAttrs.size(); j++) {
                StockHandler.SizeAttr sizeAttr = sizeAttrs.get(j);
                List<StockHandler.SizeAttrItem> sizeAttrItems = sizeAttr.sizeAttrItems;
                for (int k = 0; k < sizeAttrItems.size(); k++) {
                    StockHandler.SizeAttrItem sizeAttrItem = sizeAttrItems.get(k);
                    if (null == sizeAttrItem) {
                        continue;
                    }
                    if (null != size.fieldMap) {
                        guige = size.fieldMap.get(selectedItermPrivateSku);
                        jiashu = guige;
                        if (TextUtils.equals(jiashu,sizeAttrItem.value)) {
                            sizeAttrItem.stock = size.stock;
                        } else {
                            sizeAttrItem.stock = 0;
                        }
                    }else {
                        sizeAttrItem.stock = 0;
                    }
                }
            }
        }
    }
}
