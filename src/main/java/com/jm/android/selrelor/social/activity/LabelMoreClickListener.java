/*
 * Handles the adapter's "more" tap by opening SocialSpecialLabelsActivity for the activity's
 * current label.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;

import com.jm.android.selrelor.social.adapter.SocialLabelAdapter;

class LabelMoreClickListener
    implements SocialLabelAdapter.MoreClickListener
{

    final SocialLabelActivity activity;

    @Override
    public void onMoreClick()
    {
        Intent intent = new Intent(activity, SocialSpecialLabelsActivity.class);
        // mBasicLabel is read at click time, not at construction, so the screen opens for whatever
        // label the activity holds at that moment.
        intent.putExtra("label", activity.mBasicLabel);
        activity.startActivity(intent);
    }

    LabelMoreClickListener(SocialLabelActivity socialLabelActivity)
    {
        activity = socialLabelActivity;
    }
}
