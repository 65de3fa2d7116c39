/*
 * Reacts to the group-buy actions on the bottom bar. The share and jump-link taps first send the
 * same timed "click_button_coutuan" event and then call trackButtonClick before they act. That
 * event is built from the product id, tid parameter, type, bottom button id, selected sku and the
 * A/B value given at construction. Buy and wish taps go straight to the activity.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;

import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.views.BottomGroupView;

class BottomGroupListener implements BottomGroupView.GroupActionListener {

    final GroupDetailActivity activity;
    /**
     * Fixed when the listener is built and appended as "&ab=" to each event.
     */
    final String abTest;

    BottomGroupListener(GroupDetailActivity activity, String abTest) {
        this.activity = activity;
        this.abTest = abTest;
    }

    @Override
    public void onShareClick() {
        // For item 123, type "x", button "b" and sku "s", the detail string is "itemId=123" plus
        // the tid parameter, followed by "&type=x&buttonId=b&sku=s".
        StatUtils.sendTimedEvent2("click_button_coutuan", "goods_detail", System
                        .currentTimeMillis(), "itemId=" + activity.productInfo.getItemId()
                        + activity.getTidParam() + "&type=" + activity.productInfoHandler.type
                        + "&buttonId=" + activity.statusHandler.getBottom_button()
                        .getButtonId() + "&sku=" + activity.selectedSku,
                "hashId=" + activity.productInfo.getItemId() + "&pageflag=products" + activity.getTidParam() + "&ab=" + abTest);
        activity.trackButtonClick();
        activity.shareGroup();
    }

    @Override
    public void onJumpLinkClick() {
        StatUtils.sendTimedEvent2("click_button_coutuan", "goods_detail", System
                        .currentTimeMillis(), "itemId=" + activity.productInfo.getItemId()
                        + activity.getTidParam() + "&type=" + activity.productInfoHandler.type
                        + "&buttonId=" + activity.statusHandler.getBottom_button()
                        .getButtonId() + "&sku=" + activity.selectedSku,
                "hashId=" + activity.productInfo.getItemId() + "&pageflag=products" + activity.getTidParam() + "&ab=" + abTest);
        activity.trackButtonClick();
        // The list page opens only when list_url is non-empty; otherwise the tap only logs
        // tracking.
        if (!TextUtils.isEmpty(activity.productInfo.list_url)) {
            UrlSchemeRouter.openGroupDetail(activity.activityRef, activity.productInfo
                    .list_url);
        }
    }

    @Override
    public void onActionClick() {
        activity.onBuyClick();
    }

    @Override
    public void onWishClick() {
        activity.onWishClick();
    }
}
