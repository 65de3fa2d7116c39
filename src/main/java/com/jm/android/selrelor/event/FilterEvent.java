package com.jm.android.selrelor.event;

/**
 * A filter or sort chosen on the search result header. It is posted on the EventBus and the
 * search list re-runs its search with these values from page 1.
 */
public class FilterEvent {
    private final String brandId;
    private final String categoryId;
    private final String functionId;
    private final int onlySelf;
    private final String sortType;
    private final int listType;

    public FilterEvent(String brandId, String categoryId, String functionId, int onlySelf, String sortType, int listType) {
        this.brandId = brandId;
        this.categoryId = categoryId;
        this.functionId = functionId;
        this.onlySelf = onlySelf;
        this.sortType = sortType;
        this.listType = listType;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public int getOnlySelf() {
        return onlySelf;
    }

    public String getSortType() {
        return sortType;
    }

    public int getListType() {
        return listType;
    }
}
