/*
 * Builds one chip TextView per value of a single SKU attribute group for a SkuFlowLayout, styling
 * it as chosen, out of stock or selectable. The view tag holds the chosen state, Boolean true or
 * false, which SkuItemClickListener reads to choose between selecting and clearing. When valid is
 * set, createView can also make a choice itself, writing it into the group bean and into the
 * owning SkuDetailDialog's groupTitleMap and choiceMap, and updating the SKU image.
 */
package com.jm.android.selrelor.views;

import com.jm.android.selrelor.detail.comment.view.flowlayout.FlowLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.FlowLayoutAdapter;
import com.jm.android.selrelor.pojo.SkuAttrListBean;

import java.util.List;

final class SkuAttrAdapter extends FlowLayoutAdapter<SkuAttrListBean.SkuAttrListItem> {
    /**
     * Supplies the context and colours and receives choice updates.
     */
    final SkuDetailDialog dialog;
    final SkuFlowLayout flowlayout;
    /**
     * The group being shown; its choiceName marks which chip is drawn as chosen.
     */
    final SkuAttrListBean item;
    final boolean valid;
    @Override
    public View createView(FlowLayout baseflowlayout, int i, SkuAttrListBean.SkuAttrListItem skuattrlistitem) {
        TextView textview;
        textview = (TextView)LayoutInflater.from(dialog.context).inflate(R.layout.sku_flowlayout_item, flowlayout, false);
        // A chip is chosen when choiceName is non-empty and equals this value's name exactly; the
        // dialog is then told this value's default SKU id through updateFenqiForSku.
        if(!TextUtils.isEmpty(item.getChoiceName()) && item.getChoiceName().equals(skuattrlistitem.getItemName())) {
            textview.setTextColor(dialog.whiteColor);
            textview.setTag(Boolean.valueOf(true));
            textview.setBackgroundResource(R.drawable.shape_rounded_rectangle_frame_sku_choice);
            textview.setClickable(false);
            dialog.updateFenqiForSku(skuattrlistitem.getDefSkuId());
        } else {
            // Only an empty or "0" stock string counts as out of stock; any other text, such as
            // "5" or "-1", is styled as available.
            if(TextUtils.isEmpty(skuattrlistitem.getItemStock()) || "0".equals(skuattrlistitem.getItemStock())) {
                textview.setTextColor(dialog.lightGrayColor);
                textview.setBackgroundResource(R.drawable.shape_sku_disable);
                textview.setClickable(true);
            }else {
                textview.setTextColor(dialog.grayTextColor);
                textview.setBackgroundResource(R.drawable.shape_rounded_rectangle_frame_sku_no_choice);
                textview.setClickable(false);

            }

            // False marks both out-of-stock and available chips, so click handling must check
            // stock on its own, as SkuItemClickListener does.
            textview.setTag(Boolean.valueOf(false));
        }
        textview.setText(skuattrlistitem.getItemName());
        // When valid is set, each chip whose stock is neither empty nor "0" and whose isChoiced is
        // unset becomes the group's choice. isChoiced stops a rebuild from repeating this until
        // SkuDismissListener clears it.
        if(valid && !TextUtils.isEmpty(skuattrlistitem.getItemStock()) && !TextUtils.equals("0",skuattrlistitem.getItemStock())&& !skuattrlistitem.isChoiced) {
            skuattrlistitem.isChoiced = true;
            textview.setTextColor(dialog.whiteColor);
            textview.setBackgroundResource(R.drawable.shape_rounded_rectangle_frame_sku_choice);
            textview.setTag(Boolean.valueOf(true));
            textview.setClickable(false);
            item.setChoiceName(skuattrlistitem.getItemName());
            // Blanking the group title and recording the name in choiceMap under the group's type
            // matches what a user tap on this chip does.
            dialog.groupTitleMap.put(item.getType(), "");
            dialog.choiceMap.put(item.getType(), skuattrlistitem.getItemName());
            // Only a group whose show_sku_img is "1" passes the value's image; any other flag
            // clears the image with an empty URL and "0".
            if ("1".equals(item.getShow_sku_img())) {
                SkuDetailDialog.updateSkuImage(dialog, skuattrlistitem.getItemImg(), item.getShow_sku_img());
            } else {
                SkuDetailDialog.updateSkuImage(dialog, "", "0");
            }
        }
        return textview;
    }
    SkuAttrAdapter(SkuDetailDialog skudetaildialog, List list, SkuFlowLayout skuflowlayout, SkuAttrListBean skuattrlistbean,boolean valid) {
        super(list);
        dialog = skudetaildialog;
        flowlayout = skuflowlayout;
        item = skuattrlistbean;
        this.valid = valid;
    }
}
