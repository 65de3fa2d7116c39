/*
 * Forwards the adapter's follow and unfollow taps to the activity's addFollow and cancelFollow,
 * passing the item position and the tapped TextView unchanged.
 */
package com.jm.android.selrelor.social.activity;

import android.widget.TextView;

import com.jm.android.selrelor.social.adapter.SocialLabelAdapter;

class ItemAttentionListener
    implements SocialLabelAdapter.AttentionListener
{

    final SocialLabelActivity activity;

    @Override
    public void onAddAttention(int position, TextView textView)
    {
        activity.addFollow(position, textView);
    }

    @Override
    public void onDelAttention(int position, TextView textView)
    {
        activity.cancelFollow(position, textView);
    }

    ItemAttentionListener(SocialLabelActivity socialLabelActivity)
    {
        activity = socialLabelActivity;
    }
}
