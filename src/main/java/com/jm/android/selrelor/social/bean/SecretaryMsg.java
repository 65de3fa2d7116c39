/*
 * One message of a two-party chat, parsed from JSON or built locally with the five-argument
 * constructor. onParsed marks it as a client message when senderId equals mUid, ignoring case, and
 * as a server message otherwise. Each instance captures a reference time in seconds when it is
 * built, taken from the shared config's system_time when that is set and from the device clock
 * otherwise. The time helpers parse the millisecond time string to format it, to compare the gap
 * between two messages with 5 minutes or 1 day, and to check whether it falls on the same day as
 * the captured reference.
 */
package com.jm.android.selrelor.social.bean;

import android.text.TextUtils;

import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 消息内容，任意发消息的一方为客户端，另一方为服务器
 */
public class SecretaryMsg extends BaseRsp {
    public static final int TYPE_SERVER = 0;
    public static final int TYPE_CLIENT = 1;

    public String senderId; // 如果senderId等于mUid，为客户端消息，否则为服务器消息
    public String senderDisplayName; // 发送者昵称
    public String text; // 消息内容
    public String time; // 消息发送时间戳(毫秒)，用于按时间排序
    public String mUid; // 用户uid

    /**
     * 默认值为服务器消息
     */
    public int mType = TYPE_SERVER;

    /**
     * 当前时间，单位为秒，有配置时取配置中的系统时间
     */
    private long mSystemTime;

    /**
     * Messages created by the parser also capture the reference time, so isMsgInToday works on
     * them too.
     */
    public SecretaryMsg() {
        // 初始化系统时间
        initSystemTime();
    }

    /**
     * 用于发送消息和增加发送时间显示
     */
    public SecretaryMsg(String senderId, String senderDisplayName, String text, String time, int type) {
        this.senderId = senderId;
        this.senderDisplayName = senderDisplayName;
        this.text = text;
        this.time = time;
        this.mType = type;

        // 初始化系统时间
        initSystemTime();
    }

    @Override
    public String toString() {
        return "text=" + text;
    }

    @Override
    public void onParsed() {
        super.onParsed();

        if (senderId != null && senderId.equalsIgnoreCase(mUid)) {
            mType = TYPE_CLIENT;
        } else {
            mType = TYPE_SERVER;
        }
    }

    /**
     * 初始化系统时间
     */
    private void initSystemTime() {
        // The config value is read once per message, so later config changes do not affect
        // messages that already exist.
        SocialConfigRsp configRsp = SocialEntryManager.getInstance().getCommonConfig();
        if (configRsp != null && !TextUtils.isEmpty(configRsp.system_time)) {
            mSystemTime = Long.valueOf(configRsp.system_time);
        } else {
            // The device clock is in milliseconds, so dividing by 1000 gives the same seconds unit
            // as the config value.
            mSystemTime = System.currentTimeMillis() / 1000;
        }
    }

    /**
     * 时间戳转时间显示，HH:mm:ss，需要时带日期
     */
    public String getTime(boolean showDate) {
        String sDate = null;
        try {
            // time holds milliseconds; a non-numeric or null value is caught and the method
            // returns null. Formatting uses the device's default time zone and locale.
            Date dat = new Date(Long.parseLong(time));
            GregorianCalendar gcal = new GregorianCalendar();
            gcal.setTime(dat);
            SimpleDateFormat sdf = null;
            if (showDate) {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else {
                sdf = new SimpleDateFormat("HH:mm:ss");
            }
            sDate = sdf.format(gcal.getTime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sDate;
    }

    /**
     * 判断是否大于5分钟时间间隔
     */
    public boolean isLaterThan5Min(SecretaryMsg msg) {
        boolean bResult = false;
        if (msg != null && !TextUtils.isEmpty(msg.time) && !TextUtils.isEmpty(time)) {
            try {
                // This message's time minus msg's time; for example 1,000,000 - 700,000 = 300,000
                // ms, exactly 5 minutes, counts as later. If msg is newer, the difference is
                // negative and the result is false.
                long lSubTime = Long.parseLong(time) - Long.parseLong(msg.time);
                bResult = (lSubTime >= 300000) ? true : false;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return bResult;
    }

    /**
     * 判断该消息时间是否在当天
     */
    public boolean isMsgInToday() {
        boolean bResult = false;
        if (!TextUtils.isEmpty(time)) {
            try {
                Date dat = new Date(Long.parseLong(time));
                GregorianCalendar gcal = new GregorianCalendar();
                gcal.setTime(dat);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                String sDate = sdf.format(gcal.getTime());

                // mSystemTime is in seconds, so it is scaled to milliseconds; "today" is fixed
                // when the message is built.
                String sToDay = sdf.format(new Date(mSystemTime * 1000));

                // Both strings are yyyy-MM-dd in the default time zone, so equal strings mean the
                // same calendar date.
                bResult = sDate.equalsIgnoreCase(sToDay);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return bResult;
    }

    /**
     * 判断是否大于1天时间间隔
     */
    public boolean isLaterThan1Day(SecretaryMsg msg) {
        boolean bResult = false;
        if (msg != null && !TextUtils.isEmpty(msg.time) && !TextUtils.isEmpty(time)) {
            try {
                long lSubTime = Long.parseLong(time) - Long.parseLong(msg.time);
                // 86,400,000 ms is 24 hours. As above, only a gap of at least that size returns
                // true, and times that cannot be parsed return false.
                bResult = (lSubTime >= 86400000) ? true : false;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return bResult;
    }
}
