/*
 * Holds a logo URL and an ordered, string-keyed map of rules, each rule having an int order, a
 * title and a URL, all through getter and setter pairs.
 */
package com.selrelor.usercenter.component.pojo;

import java.util.LinkedHashMap;

public class SelreLorSaleRule {

    private LogoInfoBean logo_info;
    /**
     * LinkedHashMap keeps insertion order, so rules iterate in the order their keys were added.
     */
    private LinkedHashMap<String, RuleBean> rules_list;

    public LogoInfoBean getLogo_info() {
        return logo_info;
    }

    public void setLogo_info(LogoInfoBean logo_info) {
        this.logo_info = logo_info;
    }

    public LinkedHashMap<String, RuleBean> getRules_list() {
        return rules_list;
    }

    public void setRules_list(LinkedHashMap<String, RuleBean> _rules_list) {
        this.rules_list = _rules_list;
    }

    public static class LogoInfoBean {

        private String logo_url;

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }
    }

    /**
     * Its order field is separate from the map's iteration order, and nothing here keeps the two
     * in agreement.
     */
    public static class RuleBean {

        private int order;
        private String title;
        private String url;

        public int getOrder() {
            return order;
        }

        public void setOrder(int _order) {
            this.order = _order;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String _title) {
            this.title = _title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String _url) {
            this.url = _url;
        }
    }
}
