/*
 * Serializable holder of tip texts, image and URL strings, plus a nested MissDialogData.
 */
package com.jm.component.shortvideo.pojo;

import java.io.Serializable;

public class RedRainDataBean implements Serializable {
    public MissDialogData missDialogData;
    public String redRainTips;
    public String halfTips;
    public String activityUrl;
    public String redRainJoinImage;
    public String finishTips;
    public String noLoginTips;
    public String lastHourTips;
    public String newWaveTips;

    public String progressRedBagImage;

    /**
     * Must itself be Serializable, since Java serialization of the outer bean also writes this
     * object when the field is set.
     */
    public static class MissDialogData implements Serializable {
        public String dialogTips;
        public String dialogSubTips;
        public String agreeName;
        public String refuseName;
    }


}
