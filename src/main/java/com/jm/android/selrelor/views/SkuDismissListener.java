/*
 * Runs when SkuDetailDialog is dismissed: it reports matchedSku to sizeSelectListener if one is
 * set, posts the selection event, then clears isChoiced on every attribute value. That reset lets
 * SkuAttrAdapter make its automatic choice again the next time the groups are built.
 */
package com.jm.android.selrelor.views;

import android.content.DialogInterface;

import com.jm.android.selrelor.pojo.SkuAttrListBean;

import java.util.ArrayList;

final class SkuDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final SkuDetailDialog dialog;

    SkuDismissListener(SkuDetailDialog skudetaildialog)
    {
        dialog = skudetaildialog;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        if(dialog.sizeSelectListener != null)
            dialog.sizeSelectListener.onSizeSelected(dialog.matchedSku);
        dialog.postSelectionEvent();
        if(dialog.attrList != null)
        {
            for(int i = 0; i < dialog.attrList.size(); i++)
            {
                SkuAttrListBean skuattrlistbean = (SkuAttrListBean)dialog.attrList.get(i);
                // Null groups and groups with a null item list are skipped; everything else has
                // all of its items reset.
                if(skuattrlistbean == null)
                    continue;
                ArrayList arraylist = skuattrlistbean.getItems();
                if(arraylist != null)
                {
                    for(int j = 0; j < arraylist.size(); j++)
                        ((SkuAttrListBean.SkuAttrListItem)arraylist.get(j)).isChoiced = false;

                }
            }

        }
    }
}
