/*
 * Models a server reply that maps third-party login site keys to display beans in three groups,
 * and builds the list of sign-in choices from the mergelogin group. getExtLoginList hands that map
 * to getExtList. getExtList sets each bean's type from its key, which changes the bean objects
 * held in the map. It then drops platforms whose app is not installed and entries not marked
 * "enabled", and sorts the rest by ascending order.
 */
package com.selrelor.login.loginbiz.pojo;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.login.loginbiz.activities.authlogin.AuthLoginConstractKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExtLoginRsp extends BaseRsp {
    @JSONField(name = "login")
    public Map<String, ExtBean> login;
    @JSONField(name = "register")
    public Map<String, ExtBean> register;
    @JSONField(name = "mergelogin")
    public Map<String, ExtBean> mergelogin;

    /**
     * mergelogin must be set before this call, since getExtList iterates it directly.
     */
    public List<ExtBean> getExtLoginList(Context context) {
        return getExtList(context, mergelogin);
    }

    private List<ExtBean> getExtList(Context context, Map<String, ExtBean> mapExt) {
        List<ExtBean> extList = new ArrayList<>();
        ExtType type;
        for (Map.Entry<String, ExtBean> bean : mapExt.entrySet()) {
            String key = bean.getKey();
            ExtBean extBean = bean.getValue();
            if (key.equals("alipay")) {
                type = ExtType.ALIPAY;
                extBean.type = type;
            } else if (key.equals("sina_weibo")) {
                type = ExtType.WEIBO;
                extBean.type = type;
            } else if (key.equals("weixin")) {
                type = ExtType.WEIXIN;
                extBean.type = type;
            } else if (key.equals("qq")) {
                type = ExtType.QQ;
                extBean.type = type;
            } else if (key.equals("toutiao")) {
                type = ExtType.TOUTIAO;
                extBean.type = type;
            } else if (key.equals("douyin")) {
                type = ExtType.DOUYIN;
                extBean.type = type;
            }else{
                type = ExtType.WEIBO;
                extBean.type = type;
            }

            // Only Toutiao, WeChat and Douyin depend on an installed app; other types are never
            // skipped here.
            if((extBean.type == ExtType.TOUTIAO && !AuthLoginConstractKt.isTouTiaoExist(context))
                || (extBean.type == ExtType.WEIXIN && !AuthLoginConstractKt.isWeixinExist(context))
                    || (extBean.type == ExtType.DOUYIN && !AuthLoginConstractKt.isDouyinExist(context))){
                continue;
            }

            // status must be non-null; any value other than "enabled" leaves the bean out.
            if (extBean.status.equals("enabled")) {
                extList.add(extBean);
            }
        }


        // Exchange sort by order, ascending, in O(n²) time: orders 3,1,2 become 1,3,2 at i=0, then
        // 1,2,3 at i=1.
        int size = extList.size();
        for (int i = 0; i < size; i++) {
            for (int j = i + 1; j < size; j++) {
                if (extList.get(i).order > extList.get(j).order) {
                    ExtBean temp = extList.get(i);
                    extList.set(i, extList.get(j));
                    extList.set(j, temp);
                }
            }
        }
        return extList;
    }

    public static class ExtBean {
        @JSONField(name = "site_img_logo")
        public String siteImgLogo;
        @JSONField(name = "site_name")
        public String siteName;
        /**
         * Not read from JSON; getExtList fills it from the map key.
         */
        public ExtType type;
        @JSONField(name = "status")
        public String status;
        @JSONField(name = "order")
        public int order;
    }

    public enum ExtType {
        WEIBO,
        WEIXIN,
        QQ,
        ALIPAY,
        TOUTIAO,
        DOUYIN;

    }

}
