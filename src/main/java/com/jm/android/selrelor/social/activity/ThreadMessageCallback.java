/*
 * Reacts to status codes posted by the activity's request callbacks. Codes 1 to 6 and 21 to 23 set
 * the new, hot or special data flag. Whichever arrival finds the other flags it checks already
 * set, including mIsBaseInfoLoaded, dismisses the progress dialog and fills the list with
 * setBlogListData. Codes 14 and 16 apply a label follow or unfollow to mLabelInfo, 15 and 17 only
 * clear mIsAttentionLoading, and 8, 9 and 24 to 27 dismiss the dialog.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.tools.TextCheckUtil;

class ThreadMessageCallback implements Handler.Callback
{
    final SocialLabelActivity activity;

    ThreadMessageCallback(SocialLabelActivity socialLabelActivity)
    {
        activity = socialLabelActivity;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch(msg.what)
        {
        // This new-data branch waits only on the special-data and base-info flags before filling
        // the list.
        case 1:
        case 2:
        case 3:
            activity.mIsNewDataLoaded = true;
            if(activity.mIsSpecialDataLoaded && activity.mIsBaseInfoLoaded)
            {
                activity.cancelProgressDialog();
                activity.setBlogListData();
            }
            break;

        case 4:
        case 5:
        case 6:
            activity.mIsHotDataLoaded = true;
            if(activity.mIsSpecialDataLoaded && activity.mIsNewDataLoaded && activity.mIsBaseInfoLoaded)
            {
                activity.cancelProgressDialog();
                activity.setBlogListData();
            }
            break;

        // Code 7 only calls setLabelDetailData; this branch changes no loaded flag.
        case 7:
            activity.setLabelDetailData();
            break;

        // Codes 8 and 9 dismiss the dialog, then show an alert with a fixed text, passing true
        // through to alertDialog.
        case 8:
        case 9:
            activity.cancelProgressDialog();
            activity.alertDialog("\u6CA1\u6709\u4F60\u60F3\u8981\u7684\u4E1C\u897F\u5462\uFF01", true);
            break;

        case 14:
            // Label followed: mark it and increase the follower count
            activity.mLabelInfo.is_attention = "1";
            try
            {
                // Example: "1" becomes 2, then formatCount("2"). A null or non-numeric count
                // throws NumberFormatException, which is caught and printed; the count stays
                // unchanged, while is_attention and updateAttention still take effect.
                int count = Integer.parseInt(activity.mLabelInfo.attention_count) + 1;
                activity.mLabelInfo.attention_count = TextCheckUtil.formatCount("" + count);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            activity.updateAttention(true);
            break;

        // These are the failure codes from AttentionCallback and UnattentionCallback, so they only
        // release the attention loading flag.
        case 15:
        case 17:
            activity.mIsAttentionLoading = false;
            break;

        case 16:
            // Label unfollowed: mark it and decrease the follower count
            activity.mLabelInfo.is_attention = "0";
            try
            {
                int count = Integer.parseInt(activity.mLabelInfo.attention_count);
                // The count never goes below zero: "0" stays "0", while "5" becomes
                // formatCount("4").
                if(count > 0)
                {
                    count--;
                    activity.mLabelInfo.attention_count = TextCheckUtil.formatCount("" + count);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            activity.updateAttention(false);
            break;

        case 21:
        case 22:
        case 23:
            activity.mIsSpecialDataLoaded = true;
            if(activity.mIsHotDataLoaded && activity.mIsNewDataLoaded && activity.mIsBaseInfoLoaded)
            {
                activity.cancelProgressDialog();
                activity.setBlogListData();
            }
            break;

        case 24:
        case 25:
        case 26:
        case 27:
            activity.cancelProgressDialog();
            break;

        default:
            break;
        }
        // Returning false lets the Handler also pass the message to its own handleMessage.
        return false;
    }
}
