/*
 * Stores one prize's descriptive strings, which default to empty, and its total and won counts,
 * which arrive as strings and are parsed to ints.
 */
package com.jm.android.selrelor.datastruact;

import com.jm.android.jumeisdk.LogManager;

/**
 * 开奖单个奖品
 */
public class PrizeEntity {

    private String id = "";
    private String name = "";
    private String url = "";
    private String type = "";
    private int totalQuantity = 0;
    private int winQuantity = 0;

    /**
     * The setters store whatever they are given, so passing null replaces the empty-string
     * default.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Parses the count: "12" gives 12, while null or "12a" gives 0 and writes a log line under the
     * tag "PrizeListEntity".
     */
    public void setTotalQuantity(String totalQuantity) {
        try {
            this.totalQuantity = Integer.parseInt(totalQuantity);
        } catch (Exception e) {
            this.totalQuantity = 0;
            LogManager.getInstance().logInfo("PrizeListEntity","setTotalQuantity error,quantityStr=" + totalQuantity);
        }
    }

    /**
     * Uses the same parsing and fallback as setTotalQuantity.
     */
    public void setWinQuantity(String winQuantity) {
        try {
            this.winQuantity = Integer.parseInt(winQuantity);
        } catch (Exception e) {
            this.winQuantity = 0;
            LogManager.getInstance().logInfo("PrizeListEntity","setWinQuantity error,quantityStr=" + winQuantity);
        }
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public int getWinQuantity() {
        return winQuantity;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }
}
