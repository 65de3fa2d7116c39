/*
 * Check result carrying an alert with note, button text and link.
 */
package com.selrelor.usercenter.component.pojo;

public class CheckAddress {

    public Alert alert;

    public static class Alert {
        public String note;
        public String btnText;
        public String url;
    }

}
