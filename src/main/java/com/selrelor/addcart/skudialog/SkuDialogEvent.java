/*
 * Plain data holder for the state of the SKU selection dialog: the chosen name and params, the
 * current image, the choice and group maps, the size attributes and sizes, the current SKU and the
 * stock text. toString shows the name, each map's size only when that map is non-null, and
 * choiceStock.
 */
package com.selrelor.addcart.skudialog;

import com.selrelor.addcart.data.StockHandler;

import java.util.List;
import java.util.Map;

public class SkuDialogEvent {
    public int FROM_PAGE = -1;
    public String skuName;
    public Map<String, String> skuParams;

    public String skuCurrentImg;//当前选中图片地址

    public Map<String, String> skuChoiceMap;

    public Map<String, String> skuGroupMap;

    public List<StockHandler.SizeAttr> sizeAttrs;
    public List<StockHandler.Size> sizes;
    public StockHandler.Size currentSku;


    public String choiceStock;

    public boolean choiceFlag;


    @Override
    public String toString() {
        String str = "skuName = " + skuName;
        str += (skuChoiceMap==null ? "" : ("    skuChoiceMap.size = " + skuChoiceMap.size()));
        str += (skuGroupMap==null ? "" : ("    skuGroupMap.size = " + skuGroupMap.size()));
        str += ("    choiceStock = " + choiceStock);
        return str;
    }
}
