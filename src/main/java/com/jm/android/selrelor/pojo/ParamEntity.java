package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * Filter of a product list (brand, category, function, hall, search word, price range), handed to
 * the list screens as the "param" extra.
 */
public class ParamEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int toListType;
    private String hallId = "";
    private String brandId = "";
    private String brandName = "";
    private String categoryId = "";
    private String categoryName = "";
    private String functionId = "";
    private String functionName = "";
    private String mallName = "";
    private String searchWord = "";
    private String max_price = "";
    private String min_price = "";

    public int getToListType() {
        return toListType;
    }

    public void setToListType(int toListType) {
        this.toListType = toListType;
    }

    public String getHallId() {
        return hallId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public String getMax_price() {
        return max_price;
    }

    public String getMin_price() {
        return min_price;
    }
}
