/*
 * View contract for the daily activity list, with no members of its own.
 */
package com.selrelor.usercenter.component.activities.calendar;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface DailyActivityView extends UserCenterBaseView {
}
