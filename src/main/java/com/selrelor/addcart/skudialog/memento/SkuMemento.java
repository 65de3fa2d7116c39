/*
 * Holds a snapshot of the SKU dialog's selection: public purchase-count and stock numbers, plus
 * private collections of the chosen attribute items, their views and the group titles, some keyed
 * by string.
 */
package com.selrelor.addcart.skudialog.memento;

import android.view.View;

import com.selrelor.addcart.data.StockHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SKU弹层数据备份（已选择的sku数据）
 */

public class SkuMemento {
    /** sku弹框最大可购买数量 */
    public int maxBuyCount;
    /** 上一次购买的数量 */
    public int lastBuyNum;
    /**
     * Starts at 20 unless a caller overwrites it; maxStock starts at 0.
     */
    public int limitStock = 20;
    public int maxStock;

    /** 选择的各个sku的view */
    private List<View> groupViews = new ArrayList<>();
    /**
     * Lists and maps start empty, so a new snapshot holds no selection.
     */
    private List<StockHandler.SizeAttrItem> choiceItemDatas = new ArrayList<>();
    private Map<String, StockHandler.SizeAttrItem> choiceGroupItemData = new HashMap<>();
    private Map<String, View> choiceGroupItemView = new HashMap<>();
    private List<String> groupsTitleList = new ArrayList<>();
}
