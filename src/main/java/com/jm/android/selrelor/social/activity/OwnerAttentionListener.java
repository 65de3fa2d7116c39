/*
 * Forwards follow and unfollow taps on a list item to the controller with kind code 3, the item
 * position and the text view that shows the follow state.
 */
package com.jm.android.selrelor.social.activity;

import android.widget.TextView;

import com.jm.android.selrelor.social.adapter.OwnerCommonBlogAdapter;

class OwnerAttentionListener
    implements OwnerCommonBlogAdapter.AttentionListener
{
    final OwnerActivity activity;
    
    OwnerAttentionListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void onAddAttention(int position, TextView textview)
    {
        activity.mController.addAttention(3, position, textview);
    }

    public void onDelAttention(int position, TextView textview)
    {
        activity.mController.delAttention(3, position, textview);
    }
}
