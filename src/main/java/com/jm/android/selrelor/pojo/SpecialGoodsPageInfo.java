package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * Paging of a special-sale goods list (rows, page index and number, page count, total size) and
 * the cart quantity that the same reply carries.
 */
public class SpecialGoodsPageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rowCount;
    private String rowsPerPage;
    private String pageIndex;
    private String pageNumber;
    private String pageCount;
    private String totalSize;
    private String cart_total_quantity;

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    public void setRowsPerPage(String rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public void setCart_total_quantity(String cart_total_quantity) {
        this.cart_total_quantity = cart_total_quantity;
    }

    /** The cart quantity, as stored by setCart_total_quantity. */
    public String getShopCartNum() {
        return cart_total_quantity;
    }
}
