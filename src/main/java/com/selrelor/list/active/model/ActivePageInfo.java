package com.selrelor.list.active.model;

/**
 * Page information of an activity list.
 */
public class ActivePageInfo {
    private String pageIndex;
    private String pageNumber;
    private String pageCount;
    private String totalSize;
    private String rowCount;
    private String rowsPerPage;
    private String cart_total_quantity;

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    public void setRowsPerPage(String rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
    }

    public void setCart_total_quantity(String cart_total_quantity) {
        this.cart_total_quantity = cart_total_quantity;
    }
}
