/*
 * Holds tracking links that are handed out only when buried_type equals "1". For any other value,
 * null included, both getters return null.
 */
package com.jm.android.selrelor.pojo;

public class StatisticInfo {

    private static final String TYPE_BAO_JIE = "1";

    public String buried_type;
    public String exposure_link;
    public String click_link;

    public String getBaoJieExposureLink() {
        if (isBaoJie()) {
            return exposure_link;
        }

        return null;
    }

    public String getBaoJieClickLink() {
        if (isBaoJie()) {
            return click_link;
        }

        return null;
    }

    private boolean isBaoJie() {
        return TYPE_BAO_JIE.equals(buried_type);
    }

}
