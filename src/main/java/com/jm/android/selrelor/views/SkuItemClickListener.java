/*
 * Handles a tap on one value chip in a SKU attribute group. Taps on values whose stock is empty or
 * "0" change nothing. A chip tagged Boolean.FALSE becomes the group's choice; any other tag clears
 * the group's choice. Both paths update the group bean and the dialog's groupTitleMap and
 * choiceMap, refresh through refreshStockAndGroups, set the SKU image and post a selection event.
 */
package com.jm.android.selrelor.views;

import com.jm.android.selrelor.detail.comment.view.flowlayout.FlowLayout;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.pojo.SkuAttrListBean;

import java.util.ArrayList;
import java.util.Iterator;

final class SkuItemClickListener
    implements com.jm.android.selrelor.views.SkuFlowLayout.OnItemClickListener
{

    final SkuDetailDialog dialog;
    final SkuAttrListBean flowBean;
    /**
     * Index of this group, passed to refreshStockAndGroups.
     */
    final int flowPosition;
    final ArrayList skuAttrItems;

    SkuItemClickListener(SkuDetailDialog skudetaildialog, ArrayList arraylist, SkuAttrListBean skuattrlistbean, int i)
    {
        dialog = skudetaildialog;
        skuAttrItems = arraylist;
        flowBean = skuattrlistbean;
        flowPosition = i;
    }

    @Override
    public boolean onItemClick(View view, int i, FlowLayout baseflowlayout)
    {
        SkuAttrListBean.SkuAttrListItem item = (SkuAttrListBean.SkuAttrListItem)skuAttrItems.get(i);
        if(!TextUtils.isEmpty(item.getItemStock()) && !"0".equals(item.getItemStock())) {
            // The identity check works because SkuAttrAdapter tags chips with Boolean.valueOf,
            // which returns the shared constants; a tag from new Boolean(false) would go to the
            // clear branch.
            if (view.getTag() == Boolean.FALSE) {
                flowBean.setChoiceName(item.getItemName());
                dialog.groupTitleMap.put(flowBean.getType(), "");
                dialog.choiceMap.put(flowBean.getType(), item.getItemName());
                dialog.refreshStockAndGroups(flowPosition, dialog.choiceMap);
                if ("1".equals(flowBean.getShow_sku_img())) {
                    SkuDetailDialog.updateSkuImage(dialog, item.getItemImg(), flowBean.getShow_sku_img());
                } else {
                    SkuDetailDialog.updateSkuImage(dialog, "", "0");
                }
            } else {
                flowBean.setChoiceName("");
                dialog.groupTitleMap.put(flowBean.getType(), flowBean.getTitle());
                dialog.choiceMap.put(flowBean.getType(), "");
                boolean flag = false;
                // flag turns true if any group in choiceMap has an empty choice; that case
                // refreshes with this group's index, otherwise -1 is passed.
                Iterator iterator = dialog.choiceMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String s = (String) iterator.next();
                    if (TextUtils.isEmpty((CharSequence) dialog.choiceMap.get(s))) {
                        flag = true;
                    }
                }

                if (flag) {
                    dialog.refreshStockAndGroups(flowPosition, dialog.choiceMap);
                } else {
                    dialog.refreshStockAndGroups(-1, dialog.choiceMap);
                }
                // Clearing a group that shows images, when the tapped value has an image, also
                // resets the stored current image; otherwise a stored current image is shown
                // again, or the image is cleared.
                if ("1".equals(flowBean.getShow_sku_img()) && !TextUtils.isEmpty(item.getItemImg())) {
                    dialog.dialogData.setSkuCurrentImg("");
                    SkuDetailDialog.updateSkuImage(dialog, "", "0");
                } else if (!TextUtils.isEmpty(dialog.dialogData.getSkuCurrentImg())) {
                    SkuDetailDialog.updateSkuImage(dialog, dialog.dialogData.getSkuCurrentImg(), "1");
                } else {
                    SkuDetailDialog.updateSkuImage(dialog, "", "0");
                }
                dialog.refreshDefaultFenqi();
            }
            dialog.postSelectionEvent();
        }
        // Returns false whether or not the tap changed a choice.
        return false;
    }
}
