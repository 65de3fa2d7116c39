/*
 * Carries the list's current sort and filter state to the view. It holds filter ids, the on-sale
 * flag and whether the change is a sort or a filter. It also carries a reset flag, the product
 * offset recorded on entering the filter page and the scheme jump params. Strings start as "",
 * flags as false and the type as SORT.
 */
package com.selrelor.list.event;

import com.selrelor.list.tools.TypeTools;

import java.util.HashMap;

public class ActiveDataEvent extends BaseEvent {
    /**
     * 当前排序条件
     */
    public String mSortCondition = "";

    /**
     * Each id starts as "" rather than null.
     */
    public String shelfId = "", brandId = "", categoryId = "" ,functionId = "" ,priceId = "" ;

    /**
     * 是否上架
     */
    public boolean isOnSell = false;

    /**
     * 区分是排序还是筛选
     */

    public TypeTools.EAGLE_SEARCH_TYPE eagleSearchType = TypeTools.EAGLE_SEARCH_TYPE.SORT;
    /**
     *  进入筛选页面时记录的顶部产品移动的偏移量
     */
    private int scrollOffset;

    private HashMap<String, String> schemeJumpParams;
    public ActiveDataEvent(int action) {
        super(action);
    }

    public boolean isReset() {
        return isReset;
    }

    public void setReset(boolean reset) {
        isReset = reset;
    }

    /**
     * Defaults to false until setReset is called.
     */
    private boolean isReset;

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    /**
     * Returns the stored map itself; it is null if setSchemeJumpParams was never called.
     */
    public HashMap<String, String> getSchemeJumpParams() {
        return schemeJumpParams;
    }

    public void setSchemeJumpParams(HashMap<String, String> schemeJumpParams) {
        this.schemeJumpParams = schemeJumpParams;
    }
}
