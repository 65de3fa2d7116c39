/*
 * Serializable red-bag data: ids and counts as ints, amounts and a percentage as doubles, a time
 * as a long, and four Tip fields. Tip implements Serializable too, so those fields serialize with
 * the outer object.
 */
package com.jm.component.shortvideo.pojo;

import java.io.Serializable;

public class VideoRedPacketInfo implements Serializable{
    public int ruleId;
    public int surplusCount;
    public int groupNumber;
    public Tip tips;
    public Tip noLoginTips;
    public Tip noRedBagMessage;
    public Tip progressTips;

    public String nextReceiveId;
    public double nextReceiveAmount;
    public double playValidTimePercent;
    public boolean isNewDay;
    public long time;
    public boolean isFirstTime;

    public static class Tip implements Serializable{

        public String img_url;
        public String title;
        public String text_h2;
        public String text_h3;

        public String amount;


        public String count;
    }
}
