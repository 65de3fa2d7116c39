/*
 * Describes one third-party account entry shown to the user: its platform type, whether it is
 * bound, an error tag, its display order, its name and its logo.
 */
package com.jm.android.selrelor.pojo;

public class PlatForm {
    public enum PlatFormType {
        QQ("qq"),
        WEIXIN("weixin"),
        ALIPAY("alipay"),
        SINA_WEIBO("sina_weibo"),
        MOBILE("mobile"),
        NONE("none");

        PlatFormType(String name) {
            this.name = name;
        }

        private String name;

        /**
         * The first four names need an exact, case-sensitive match, while mobile matches ignoring
         * case. So "MOBILE" gives MOBILE but "QQ" gives NONE, and a null or unknown name gives
         * NONE.
         */
        public static PlatFormType getTypeByName(String name) {
            return QQ.name.equals(name) ? QQ :
                    WEIXIN.name.equals(name) ? WEIXIN :
                            ALIPAY.name.equals(name) ? ALIPAY :
                                    SINA_WEIBO.name.equals(name) ? SINA_WEIBO : MOBILE.name.equalsIgnoreCase(name) ? MOBILE : NONE;
        }
    }

    /**
     * Stays NONE until it is set.
     */
    public PlatFormType type = PlatFormType.NONE;
    public boolean is_bind;/* 第三方账号是否已经绑定定妆*/
    public String tag;/*绑处错误理由的标识*/
    public int order;/*用于第三方显示顺序排列，进行排序使用*/
    public String site_name;/* 第三方站点名称*/
    public String site_img_logo;/* 第三方站点logo*/
}
