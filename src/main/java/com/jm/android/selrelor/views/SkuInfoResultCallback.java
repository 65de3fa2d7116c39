/*
 * Receives the stock check result for SkuDetailDialog. Nothing happens if isDialogUnavailable() is
 * true; otherwise the progress indicator is hidden first. A usable result needs non-empty size and
 * attribute lists, and then matchedSku is replaced by the fresh SizesBean with the same sku. If
 * that SKU's stock is "0" or hasStock2() is false, the choices are reset and the dialog is rebuilt
 * or closed. Otherwise the dialog closes and the SKU is handed to skuCallback or
 * productSkuCallback, depending on the action code.
 */
package com.jm.android.selrelor.views;

import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.selrelor.ui.widget.SelreLorToast;

import java.util.Iterator;

final class SkuInfoResultCallback
    implements com.jm.android.selrelor.detail.product.callback.StockCallback
{

    final SkuDetailDialog dialog;

    SkuInfoResultCallback(SkuDetailDialog skudetaildialog)
    {
        dialog = skudetaildialog;
    }

    @Override
    public void onFailed()
    {
        if(!dialog.isDialogUnavailable())
            dialog.hideProgress();
    }

    @Override
    public void onResult(SkuInfoHandler skuinfohandler, int i)
    {
        if(!dialog.isDialogUnavailable()) {
            dialog.hideProgress();
            // Stays true unless the fresh entry for matchedSku has stock exactly "0"; finding no
            // match also leaves it true.
            boolean flag = true;
            if (skuinfohandler != null && skuinfohandler.getSizeList() != null && skuinfohandler.getSizeList().size() > 0 && skuinfohandler.skuAttrListBeans != null && skuinfohandler.skuAttrListBeans.size() > 0) {
                dialog.sizeList = skuinfohandler.getSizeList();
                if (dialog.sizeList != null && dialog.sizeList.size() > 0 && dialog.matchedSku != null) {
                    Iterator iterator = dialog.sizeList.iterator();
                    // Stops at the first entry whose non-empty sku equals matchedSku's; an empty
                    // sku on either side never matches.
                    do {
                        if (!iterator.hasNext())
                            break;
                        SizesBean sizesbean = (SizesBean) iterator.next();
                        if (!TextUtils.isEmpty(sizesbean.getSku()) && !TextUtils.isEmpty(dialog.matchedSku.getSku()) && sizesbean.getSku().equals(dialog.matchedSku.getSku())) {
                            dialog.matchedSku = sizesbean;
                            if ("0".equals(sizesbean.getStock()))
                                flag = false;
                            break;
                        }
                    } while (true);
                }

                // Example: stock "0" for the matched SKU with hasStock2() true shows the toast,
                // resets and rebuilds, and the dialog stays open; with hasStock2() false the same
                // reset runs, choice stock becomes "0" and the dialog is dismissed.
                if (!flag || !skuinfohandler.hasStock2()) {
                    SelreLorToast.makeText(dialog.context, "商品库存不足", Toast.LENGTH_SHORT).show();
                    for (int j = 0; j < skuinfohandler.skuAttrListBeans.size(); j++) {
                        SkuAttrListBean skuattrlistbean = skuinfohandler.skuAttrListBeans.get(j);
                        // Groups that are null or have an empty type keep their choice; the others
                        // lose it, get their title back and an empty entry in choiceMap.
                        if (skuattrlistbean != null && !TextUtils.isEmpty(skuattrlistbean.getType())) {
                            skuattrlistbean.setChoiceName("");
                            dialog.groupTitleMap.put(skuattrlistbean.getType(), skuattrlistbean.getTitle());
                            dialog.choiceMap.put(skuattrlistbean.getType(), "");
                        }
                    }

                    // The reset and rebuild run only when dialogData exists; the toast and the
                    // final dismiss happen either way.
                    if (dialog.dialogData != null) {
                        dialog.dialogData.setClick2Next(true);
                        dialog.dialogData.setSkuCurrentImg("");
                        String s = "1";
                        if (!skuinfohandler.hasStock2())
                            s = "0";
                        dialog.dialogData.setChoiceStock(s);
                        if (dialog.skuCallback != null)
                            dialog.skuCallback.onSkuResult(skuinfohandler.hasStock2(), skuinfohandler.skuAttrListBeans, dialog.sizeList);
                        // applySkuAttrList gets false here and true on the success path;
                        // initSelectionState and postSelectionEvent follow so the rebuilt groups
                        // start from the cleared choices.
                        SkuDetailDialog.applySkuAttrList(dialog, skuinfohandler.skuAttrListBeans, false);
                        dialog.initSelectionState();
                        dialog.postSelectionEvent();
                    }
                    if (!skuinfohandler.hasStock2())
                        dialog.dismiss();
                } else {
                    // The dialog is dismissed before the SKU is handed on, and quantity is copied
                    // into matchedSku's buy count just before each hand-off.
                    dialog.dismiss();
                    // Action code 5 goes to skuCallback.onSkuSelected; any other code goes to
                    // productSkuCallback with that code. Either is skipped when its callback or
                    // matchedSku is null.
                    if (i == 5) {
                        if (dialog.skuCallback != null && dialog.matchedSku != null) {
                            dialog.matchedSku.setBuyCount(dialog.quantity);
                            dialog.skuCallback.onSkuSelected(dialog.matchedSku);
                        }
                    } else if (dialog.productSkuCallback != null && dialog.matchedSku != null) {
                        dialog.matchedSku.setBuyCount(dialog.quantity);
                        dialog.productSkuCallback.onProductSkuSelected(i, dialog.matchedSku);
                    }
                    if (dialog.skuCallback != null)
                        dialog.skuCallback.onSkuResult(skuinfohandler.hasStock2(), skuinfohandler.skuAttrListBeans, dialog.sizeList);
                    SkuDetailDialog.applySkuAttrList(dialog, skuinfohandler.skuAttrListBeans, true);
                }
            } else {
                // A null handler or empty lists only show the toast; the dialog stays open and its
                // state is unchanged.
                SelreLorToast.makeText(dialog.context, "商品库存不足", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
