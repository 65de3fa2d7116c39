/*
 * Describes one selectable SKU attribute and its items. The outer bean holds a title, type, a
 * type-level stock string and a combined choice name; each nested item holds a name, stock, image,
 * default SKU id and the SKU ids it covers. The two list getters differ: getItems hands back a
 * fresh empty list when none is stored, while getItemSkuIds creates and keeps one.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 详情页sku Bean
 */
public class SkuAttrListBean implements Serializable {
    /**
     * 属性名称
     */
    private String title;
    /**
     * 属性type
     */
    private String type;
    /**
     * 该属性下面的info
     */
    private ArrayList<SkuAttrListItem> items;
    /**
     * Kept as a string and only stored; nothing here derives it from the items' stocks.
     */
    private String typeStock;
    /**
     * 所有属性选中之后 组合的属性名称
     */
    private String choiceName;

    
    /**
     * 是否为外露sku
     */
    private String show_sku_img;

    public String getShow_sku_img() {
        return show_sku_img;
    }

    public void setShow_sku_img(String show_sku_img) {
        this.show_sku_img = show_sku_img;
    }

    public String getChoiceName() {
        return choiceName;
    }

    public void setChoiceName(String mChoiceName) {
        this.choiceName = mChoiceName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeStock() {
        return typeStock;
    }

    public void setTypeStock(String typeStock) {
        this.typeStock = typeStock;
    }

    public ArrayList<SkuAttrListItem> getItems() {
        // A null or empty field yields a new list that is not stored, so adding to the result does
        // not change this bean; call setItems to attach items.
        if (items == null || items.size() == 0) {
            return new ArrayList<>();
        }
        return items;
    }

    public void setItems(ArrayList<SkuAttrListItem> items) {
        this.items = items;
    }

    /**
     * Stores the list passed in, not a copy; a null list is allowed, and getItems then reports it
     * as empty.
     */
    public SkuAttrListBean(String title, String type, String itemTypeStock, ArrayList<SkuAttrListItem> items) {
        this.title = title;
        this.type = type;
        this.typeStock = itemTypeStock;
        this.items = items;
    }

    public SkuAttrListBean() {

    }

    public static class SkuAttrListItem implements Serializable {

        /**
         * 该属性下item属性的名称
         */
        private String itemName;
        /**
         * 单独选择某一属性下的库存
         */
        private String itemStock = "0";
        /**
         * 单独选择某一属性下的sku集合
         */
        private ArrayList<String> itemSkuIds;

        /**
         * 属性图片
         */
        private String itemImg;

        /**
         * Stored and returned as is; nothing here checks that it is among itemSkuIds.
         */
        private String defSkuId;

        /**
         * Public selection flag, false by default; no method here updates it.
         */
        public boolean isChoiced = false;

        /**
         * Leaves itemStock at "0" and the other fields null.
         */
        public SkuAttrListItem() {

        }

        public SkuAttrListItem(String itemName, String itemStock, ArrayList<String> itemSkuIds) {
            this.itemName = itemName;
            this.itemStock = itemStock;
            this.itemSkuIds = itemSkuIds;
        }

        public String getDefSkuId() {
            return defSkuId;
        }

        public void setDefSkuId(String defSkuId) {
            this.defSkuId = defSkuId;
        }

        public ArrayList<String> getItemSkuIds() {
            // Unlike getItems, the new list is kept in the field, so later calls return the same
            // list and additions persist.
            if (itemSkuIds == null) {
                itemSkuIds = new ArrayList<>();
            }
            return itemSkuIds;
        }

        public String getItemImg() {
            return itemImg;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public void setItemSkuIds(ArrayList<String> itemSkuIds) {
            this.itemSkuIds = itemSkuIds;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemStock() {
            return itemStock;
        }

        public void setItemStock(String itemStock) {
            this.itemStock = itemStock;
        }


    }
}
