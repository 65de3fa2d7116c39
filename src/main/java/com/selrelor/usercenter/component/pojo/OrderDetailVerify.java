/*
 * Holds an int isValid flag, a string field, and a RemindWord made of left, middle and right texts
 * plus a colour.
 */
package com.selrelor.usercenter.component.pojo;

public class OrderDetailVerify {

    public String jumeimall;
    public RemindWord remindWord;
    public int isValid;

    public static class RemindWord {

        public String leftWord;
        public String middleWord;
        public String rightWord;
        public String color;
    }
}
