package com.selrelor.list.active.model;

import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.model.SortItem;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Big shelf module of an activity page: paging and the sort and filter items of its product list.
 */
public class BigShelfContent extends ModelContent {
    private int page;
    private int page_count;
    private int item_per_page;
    private int item_count;
    private String page_key;
    private String shelf_type;
    private String list_type;
    private boolean haveBigShelfData;
    private List<SortItem> sortItems = new ArrayList<>();
    private Map<String, SearchFilter> filterMap = new LinkedHashMap<>();
    private PriceSearchFilter priceSearchFilter = new PriceSearchFilter();

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getItem_per_page() {
        return item_per_page;
    }

    public void setItem_per_page(int item_per_page) {
        this.item_per_page = item_per_page;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public String getPage_key() {
        return page_key;
    }

    public void setPage_key(String page_key) {
        this.page_key = page_key;
    }

    public String getShelf_type() {
        return shelf_type;
    }

    public void setShelf_type(String shelf_type) {
        this.shelf_type = shelf_type;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public boolean isHaveBigShelfData() {
        return haveBigShelfData;
    }

    public void setHaveBigShelfData(boolean haveBigShelfData) {
        this.haveBigShelfData = haveBigShelfData;
    }

    public List<SortItem> getSortItems() {
        return sortItems;
    }

    public Map<String, SearchFilter> getFilterMap() {
        return filterMap;
    }

    public PriceSearchFilter getPriceSearchFilter() {
        return priceSearchFilter;
    }
}
