/*
 * An entry of a pop-up type list: either a type item with char code, id and name, or an index item
 * made by the three-argument constructor with index text and isIndexItem set. Identity rests on
 * typeId alone: equals and hashCode read only typeId, so two items with the same id but different
 * names count as one entry in a set or list lookup. The protected setters ignore null or empty
 * input and keep the old value.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class SpecialTimePopItem implements Serializable {

    public String index;
    public String charCode;

    public String typeName;

    public String typeId = "";

    public boolean isSpecialTime = false;//限时抢购

    public boolean isHotBrand = false;//热门品牌

    public boolean isIndexItem = false;

    public String imageURL;

    public SpecialTimePopItem() {
        super();
        this.setIndex("");
        this.charCode = "";
        this.typeName = "";
        this.typeId = "";
        this.isSpecialTime = false;
        this.isHotBrand = false;
        this.isIndexItem = false;
        this.imageURL = "";
    }

    /**
     * Leaves imageURL null, unlike the no-argument constructor, which sets it to "".
     */
    public SpecialTimePopItem(String charCode, String typeId, String typeName) {
        super();
        this.index = "";
        this.charCode = charCode;
        this.typeId = typeId;
        this.typeName = typeName;
        this.isIndexItem = false;
    }

    public SpecialTimePopItem(String index, String charCode, String typeId, String typeName) {
        super();
        this.index = index;
        this.charCode = charCode;
        this.typeId = typeId;
        this.typeName = typeName;
        this.isIndexItem = false;
    }

    /**
     * Index items always get typeId "", so any two index items are equal to each other and to any
     * other item whose typeId is "".
     */
    public SpecialTimePopItem(String index, String typeName, boolean isIndexItem) {
        super();
        this.typeId = "";
        this.charCode = "";
        this.index = index;
        this.typeName = typeName;
        this.isIndexItem = isIndexItem;
    }

    protected void setCharCode(String charCode) {
        if (!TextUtils.isEmpty(charCode)) {
            this.charCode = charCode;
        }
    }

    protected void setTypeName(String typeName) {
        if (!TextUtils.isEmpty(typeName)) {
            this.typeName = typeName;
        }
    }

    protected void setTypeId(String typeId) {
        if (!TextUtils.isEmpty(typeId)) {
            this.typeId = typeId;
        }
    }

    public void setSpecialTime(boolean isSpecialTime) {
        this.isSpecialTime = isSpecialTime;
    }

    public void setHotBrand(boolean isHotBrand) {
        this.isHotBrand = isHotBrand;
    }

    /**
     * Throws NullPointerException when this item's typeId is null, which only the two constructors
     * taking a typeId can store; a null typeId on the other item just gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof  SpecialTimePopItem)
        {
            return this.typeId.equals(((SpecialTimePopItem)obj).typeId);
        }
        return false;
    }

    /**
     * Null-safe and consistent with equals: items that are equal share a typeId and therefore a
     * hash code.
     */
    @Override
    public int hashCode() {
        return typeId == null ? 0 : typeId.hashCode();
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

}
