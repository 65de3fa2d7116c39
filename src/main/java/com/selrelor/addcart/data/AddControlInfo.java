/*
 * Holds the switches from an add-to-cart control object; each is true only when its field reads as
 * the string "1", and any other value or a missing field gives false.
 */
package com.selrelor.addcart.data;

import android.text.TextUtils;

import org.json.JSONObject;

public class AddControlInfo {
    public boolean needLogin; // 1  需要登录
    public boolean needStock; // 1  需要刷新库存
    public boolean needVerify;// 1  验证码
    public boolean needPhone;// 1  弹出手机号码绑定弹窗
    public boolean needAlarm;// 1  弹出提醒弹窗
    public boolean justPay;// 1  直接购买 ---不做处理
    public boolean showDm;// 1  是否显示前往APP下载的入口（b2TC）
    public boolean showRefund;// 1  是否显示不可退货的提示
    public boolean isSellabel;// 1  是否可售


    /**
     * element must not be null. All nine flags are overwritten on every call, so reparsing an
     * instance keeps nothing from the earlier object; optString also turns a numeric 1 into "1".
     */
    public void parse(JSONObject element) {
        needLogin = TextUtils.equals("1", element.optString("need_login"));
        needStock = TextUtils.equals("1", element.optString("need_stock"));
        needVerify = TextUtils.equals("1", element.optString("need_verify_code"));
        needPhone = TextUtils.equals("1", element.optString("need_verify_phone"));
        needAlarm = TextUtils.equals("1", element.optString("need_alarm"));
        justPay = TextUtils.equals("1", element.optString("just_pay"));
        showDm = TextUtils.equals("1", element.optString("show_dm"));
        showRefund = TextUtils.equals("1", element.optString("show_refund"));
        isSellabel = TextUtils.equals("1", element.optString("is_sellable"));
    }
}
