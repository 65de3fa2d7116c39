/*
 * Parses a response whose "data" object may hold entries for four account platforms into PlatForm
 * records. The records are sorted ascending by their server-supplied order. The base class parses
 * first. If "data" is absent, the list keeps its previous value, which is null on a first parse.
 * In that case nothing is built, and a list left from an earlier parse is only re-sorted.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.pojo.PlatForm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class BindExtHandler extends BaseJsonData {

    /**
     * This is null until a parse sees a "data" object. It is empty if none of the four platform
     * keys are present.
     */
    public List<PlatForm> list;


    @Override
    public void parse(JSONObject object) {
        super.parse(object);

        JSONObject jsonData = object.optJSONObject("data");
        if (jsonData != null) {

            // A new list on every parse, so records from an earlier response are not appended to.
            list = new ArrayList<>();

            JSONObject jsonObjectAlipay = jsonData.optJSONObject("alipay");
            if (jsonObjectAlipay != null ) {

                PlatForm platForm = new PlatForm();
                platForm.type = PlatForm.PlatFormType.ALIPAY;
                // is_bind is true only for the string "1". A missing key gives "" and so false,
                // while a numeric 1 is read back as "1" and so true.
                platForm.is_bind = "1".equals(jsonObjectAlipay.optString("is_bind"));
                platForm.site_name = jsonObjectAlipay.optString("site_name");
                platForm.site_img_logo = jsonObjectAlipay.optString("site_img_logo");
                // A missing or non-numeric order reads as 0, which sorts that platform first.
                platForm.order = jsonObjectAlipay.optInt("order");
                platForm.tag = "alipay";
                list.add(platForm);
            }

            JSONObject jsonObjectSina = jsonData.optJSONObject("sina_weibo");
            if (jsonObjectSina != null ) {
                PlatForm platForm = new PlatForm();

                platForm.type = PlatForm.PlatFormType.SINA_WEIBO;
                platForm.is_bind =  "1".equals(jsonObjectSina.optString("is_bind"));
                platForm.site_name = jsonObjectSina.optString("site_name");
                platForm.site_img_logo = jsonObjectSina.optString("site_img_logo");
                platForm.order = jsonObjectSina.optInt("order");
                platForm.tag = "sina_weibo";
                list.add(platForm);
            }

            JSONObject jsonObjectWeiXin = jsonData.optJSONObject("weixin");
            if (jsonObjectWeiXin != null ) {
                PlatForm platForm = new PlatForm();

                platForm.type = PlatForm.PlatFormType.WEIXIN;
                platForm.is_bind =  "1".equals(jsonObjectWeiXin.optString("is_bind"));
                platForm.site_name = jsonObjectWeiXin.optString("site_name");
                platForm.site_img_logo = jsonObjectWeiXin.optString("site_img_logo");
                platForm.order = jsonObjectWeiXin.optInt("order");
                platForm.tag = "weixin";
                list.add(platForm);
            }

            JSONObject jsonObjectQQ = jsonData.optJSONObject("qq");
            if (jsonObjectQQ != null ) {
                PlatForm platForm = new PlatForm();

                platForm.type = PlatForm.PlatFormType.QQ;
                platForm.is_bind =  "1".equals(jsonObjectQQ.optString("is_bind"));
                platForm.site_name = jsonObjectQQ.optString("site_name");
                platForm.site_img_logo = jsonObjectQQ.optString("site_img_logo");
                platForm.order = jsonObjectQQ.optInt("order");
                platForm.tag = "qq";
                list.add(platForm);
            }
        }

        // A null list here means no "data" object has ever been parsed, so there is nothing to
        // sort.
        if (list == null) {
            return;
        }

        // Collections.sort is stable, so platforms with equal order keep the insertion order
        // alipay, sina_weibo, weixin, qq. For example, orders 3, 1, 2, 1 become sina_weibo(1),
        // qq(1), weixin(2), alipay(3).
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByOrder((PlatForm)o1, (PlatForm)o2);
            }

            // ascending by the server-supplied order
            public int compareByOrder(PlatForm o1, PlatForm o2) {
                // A negative result puts o1 first. For example, orders 2 and 5 give -3, so the
                // platform with order 2 sorts ahead.
                return o1.order - o2.order;
            }
        });
    }
}
