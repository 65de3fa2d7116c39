/*
 * Callback told each time an open negative reason tag is tapped.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.csAppraise;

public interface INegativeAppraiseReasonListener {
    void onReasonClick();
}
