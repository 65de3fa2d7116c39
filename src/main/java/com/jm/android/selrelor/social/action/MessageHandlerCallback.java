/*
 * Processes the two message codes the detail presenter sends through its uiHandler. Code 1001
 * shows a praise toast for the copper amount in arg1, and code 1002 scrolls the detail scroll view
 * so the content text sits just under the top bar.
 */
package com.jm.android.selrelor.social.action;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.toast.PraiseToast;

class MessageHandlerCallback implements Handler.Callback
{
    final SocialDetailPresenter presenter;

    MessageHandlerCallback(SocialDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        switch (message.what)
        {
            case 1001:
                // Zero or negative copper shows no toast. The amount is passed as text, so 5
                // becomes "5".
                if (message.arg1 > 0)
                    PraiseToast.showPraiseToast(this.presenter.detailActivity, SocialConfigManager.getInstance().getCommonConfig().document.copper, message.arg1 + "");
                break;
            case 1002:
                // scroll the content text up to just below the top bar
                int[] contentLocation = new int[2];
                contentLocation[0] = 0;
                contentLocation[1] = 0;
                int[] topBarLocation = new int[2];
                topBarLocation[0] = 0;
                topBarLocation[1] = 0;
                this.presenter.detailActivity.mTxtContent.getLocationInWindow(contentLocation);
                this.presenter.detailActivity.mTopBar.getLocationInWindow(topBarLocation);
                // For example, content at y 600 and a top bar at y 40 with height 120 give
                // scrollBy(0, 440). A negative result scrolls up.
                int i = contentLocation[1] - topBarLocation[1] - this.presenter.detailActivity.mTopBar.getHeight();
                this.presenter.detailActivity.mScrollView.scrollBy(0, i);
        }
        // Always returns false, so the message counts as not handled.
        return false;
    }
}
