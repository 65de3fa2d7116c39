/*
 * Wraps the list of reminder items returned together.
 */
package com.selrelor.usercenter.component.pojo;

import java.util.List;

public class CalendarReminderRsp {

    public List<CalendarReminderItem> items;

}
