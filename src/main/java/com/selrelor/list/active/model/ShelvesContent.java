/*
 * Shelf module content: title text and image with its size, product count, two link fields, a
 * shelf type, a list type, and an optional ModuleItemData. Attaching non-null item data marks the
 * shelf as having data. isDoubleShelf reads the list type to tell double rows from all others.
 */
package com.selrelor.list.active.model;

import android.text.TextUtils;

import com.selrelor.list.model.ModuleItemData;

/**
 * 货架内容
 */
public class ShelvesContent extends ModelContent {

    private String title_image;      //标题图片
    private String title;  //标题
    /**
     * Width and height of the title image; both stay zero until set.
     */
    private int titleImageWidth, titleImageHeight;//标题图片的宽高
    private int product_number;    //商品数量

    private String jumeimall_href;
    private String h5_href;
    private String shelf_type;//title 区域据需加 1px 线
    /**
     * Set true by setItemData on non-null data, or directly by setHaveData; passing null to
     * setItemData leaves it unchanged.
     */
    private boolean haveData = false;
    private String list_type;//对应信息流的单双排，只有双排获取需要获取商品信息（触点是否需要获取数据）
    private ModuleItemData itemData;


    /**
     * True only for the exact string "double"; null, other values or a different case give false.
     */
    public boolean isDoubleShelf() {
        if (TextUtils.equals(list_type, "double")) {
            return true;
        }
        return false;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public boolean isHaveData() {
        return haveData;
    }

    public void setHaveData(boolean haveData) {
        this.haveData = haveData;
    }

    public String getShelf_type() {
        return shelf_type;
    }

    public void setShelf_type(String shelf_type) {
        this.shelf_type = shelf_type;
    }

    public String getH5_href() {
        return h5_href;
    }

    public void setH5_href(String h5_href) {
        this.h5_href = h5_href;
    }

    public String getJumeimall_href() {
        return jumeimall_href;
    }

    public void setJumeimall_href(String jumeimall_href) {
        this.jumeimall_href = jumeimall_href;
    }

    public int getProduct_number() {
        return product_number;
    }

    public void setProduct_number(int product_number) {
        this.product_number = product_number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_image() {
        return title_image;
    }

    public void setTitle_image(String title_image) {
        this.title_image = title_image;
    }

    public int getTitleImageHeight() {
        return titleImageHeight;
    }

    public void setTitleImageHeight(int titleImageHeight) {
        this.titleImageHeight = titleImageHeight;
    }

    public int getTitleImageWidth() {
        return titleImageWidth;
    }

    public void setTitleImageWidth(int titleImageWidth) {
        this.titleImageWidth = titleImageWidth;
    }

    public ModuleItemData getItemData() {
        return itemData;
    }

    public void setItemData(ModuleItemData itemData) {
        // The flag is raised before the field is stored and never lowered here. A later null
        // therefore keeps haveData true while itemData becomes null.
        if (itemData != null){
            setHaveData(true);
        }
        this.itemData = itemData;
    }
}
