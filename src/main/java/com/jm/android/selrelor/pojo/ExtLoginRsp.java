/*
 * Holds a parsed response with two maps of third-party platform entries, keyed by platform name,
 * and turns either map into a display list. Both public getters go through getExtList, which tags
 * each entry with an ExtType taken from its key, keeps only entries whose status is "enabled", and
 * sorts the kept entries by ascending order. The tagging writes into the beans held by the maps,
 * so calling either getter sets the type field on those shared entries as a side effect.
 */
package com.jm.android.selrelor.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * {@link BaseRsp} Sub Class
 * <ul>
 * <lh>使用解析后的数据要先检查后一个{@link List}是不是空，服务器端会控制开关。
 * <lh>
 * <lh>服务器端会固定返回以下几个对象
 * <lh>
 * <li>register:用于在登录界面显示第三方注册按钮</li>
 * <li>login:用于在注册界面显示第三方登录按钮</li>
 * <ul>
 */

public final class ExtLoginRsp extends BaseRsp {
    @JSONField(name = "login")
    public Map<String, ExtBean> login;
    @JSONField(name = "register")
    public Map<String, ExtBean> register;

    /**
     * 获取用于在登录界面显示的第三方注册按钮
     */
    public List<ExtBean> getExtLoginList() {
        return getExtList(login);
    }

    /**
     * 获取用于在登录界面注册的第三方登录按钮
     */
    public List<ExtBean> getExtRegisterList() {
        return getExtList(register);
    }

    /**
     * 第三方平台枚举
     */
    public enum ExtType {
        WEIBO,
        WEIXIN,
        QQ,
        ALIPAY
    }

    /**
     * 第三方平台对象
     */
    public static class ExtBean {
        @JSONField(name = "order")
        public int order;
        @JSONField(name = "status")
        public String status;
        @JSONField(name = "site_name")
        public String siteName;
        @JSONField(name = "site_img_logo")
        public String siteImgLogo;

        /**
         * Not read from JSON; getExtList fills it in from the entry's map key.
         */
        public ExtType type;

        /**
         * 仅仅用来解析第三方平台对象类型,和显示的logo对应
         */
    }

    /**
     * The map must be non-null and every entry's status must be non-null, or the loop throws. Keys
     * other than the four known names leave type unset, and an empty map gives an empty list.
     */
    private List<ExtBean> getExtList(Map<String, ExtBean> map) {
        List<ExtBean> list = new ArrayList<>();
        {
            for (Map.Entry<String, ExtBean> i : map.entrySet()) {
                String key = i.getKey();
                ExtBean value = i.getValue();
                if (key.equals("alipay")) {
                    value.type = ExtType.ALIPAY;
                } else if (key.equals("sina_weibo")) {
                    value.type = ExtType.WEIBO;
                } else if (key.equals("weixin")) {
                    value.type = ExtType.WEIXIN;
                } else if (key.equals("qq")) {
                    value.type = ExtType.QQ;
                }
                //根据状态判断体条目是否添加到集合里面
                if (value.status.equals("enabled")) {
                    list.add(value);
                }
            }
        }

        //根据顺讯进行排序
        {
            // Exchange sort into ascending order: for orders 3, 1, 2, pass i=0 swaps to 1, 3, 2,
            // then pass i=1 swaps to 1, 2, 3.
            int size = list.size();
            for (int i = 0; i < size; i++) {
                for (int j = i + 1; j < size; j++) {
                    if (list.get(i).order > list.get(j).order) {
                        ExtBean tmp = list.get(i);
                        list.set(i, list.get(j));
                        list.set(j, tmp);
                    }
                }
            }
        }
        return list;
    }

}
