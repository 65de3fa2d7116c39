package com.selrelor.usercenter.component.pojo;

/**
 * The tip of one day of the sale calendar, parsed from the "tips" object of the activity list.
 */
public class CalendarDateTip {
}
