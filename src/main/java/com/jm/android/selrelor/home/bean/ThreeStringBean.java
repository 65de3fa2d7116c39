/*
 * Plain holder for three strings ranked primary, secondary and tertiary, with no logic.
 */
package com.jm.android.selrelor.home.bean;

public class ThreeStringBean {
    public String primary;
    public String secondary;
    public String tertiary;
}
