/*
 * Holds tracking links and returns them only when buried_type is "1". For any other value,
 * including null, both getters return null.
 */
package com.selrelor.storage.datas;

public class StatisticInfo implements java.io.Serializable {
    private static final String TYPE_BAO_JIE = "1";
    public String buried_type;
    public String exposure_link;
    public String click_link;

    public String getBaoJieExposureLink() {
        return isBaoJie() ? exposure_link : null;
    }

    public String getBaoJieClickLink() {
        return isBaoJie() ? click_link : null;
    }

    private boolean isBaoJie() {
        return TYPE_BAO_JIE.equals(buried_type);
    }
}
