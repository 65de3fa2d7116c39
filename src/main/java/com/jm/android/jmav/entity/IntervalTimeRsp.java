/*
 * Response that parses its string interval into an int countdown.
 */
package com.jm.android.jmav.entity;

import android.text.TextUtils;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class IntervalTimeRsp extends BaseRsp {
    public String intervalTime;
    /**
     * intervalTime 解析后的数值
     */
    public int countdownTime;

    @Override
    public void onParsed() {
        super.onParsed();
        // A non-numeric value such as "30s" throws NumberFormatException, which is printed and
        // swallowed, leaving countdownTime unchanged. "30" gives 30, and an empty value is
        // skipped.
        try {
            if (!TextUtils.isEmpty(this.intervalTime)) {
                this.countdownTime = Integer.parseInt(this.intervalTime);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }
}
