/*
 * Mutable bean for one third-party platform: display name, logo, sort order, tag, bind flag and a
 * type that starts as NONE. The nested PlatFormType turns the backend's site strings into
 * constants through getTypeByName.
 */
package com.selrelor.login.loginbiz.pojo;

/**
 * 第三方平台及绑定标识
 */
public class PlatForm {
    public String site_name;
    public String site_img_logo;
    public int order;

    public enum PlatFormType {
        QQ("qq"),
        WEIXIN("weixin"),
        ALIPAY("alipay"),
        SINA_WEIBO("sina_weibo"),
        MOBILE("mobile"),
        TOUTIAO("toutiao"),//今日头条
        DOUYIN("douyin"),//抖音
        NONE("none");

        /**
         * Backend string such as "qq", separate from the enum's own name() such as "QQ".
         */
        private String name;

        PlatFormType(String name) {
            this.name = name;
        }

        /**
         *
         * @param name 后端给的字符串
         * @return PlatForm类型
         */
        public static PlatFormType getTypeByName(String name) {
            // Checked in the order written. Only MOBILE ignores case, so "MOBILE" gives MOBILE but
            // "QQ" gives NONE. Null or unknown input also gives NONE.
            return QQ.name.equals(name) ? QQ:
                    WEIXIN.name.equals(name)?WEIXIN:
                            ALIPAY.name.equals(name)?ALIPAY:
                                    SINA_WEIBO.name.equals(name)?SINA_WEIBO:
                                            MOBILE.name.equalsIgnoreCase(name)?MOBILE:
                                                    TOUTIAO.name.equals(name)?TOUTIAO:
                                                            DOUYIN.name.equals(name)?DOUYIN:
                                                                    NONE;
        }
    }

    public String tag;
    public boolean is_bind;

    public PlatFormType type=PlatFormType.NONE;
}
