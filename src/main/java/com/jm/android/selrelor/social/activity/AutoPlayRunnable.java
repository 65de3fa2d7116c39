/*
 * Tags the main picture area of one list item with an auto-play marker and then clicks it in code,
 * so playback starts through the same click path a user tap would take.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.selrelor.R;

class AutoPlayRunnable implements Runnable
{
    final OwnerActivity activity;
    final View blogContainerView;
    
    AutoPlayRunnable(OwnerActivity activity, View view)
    {
        this.activity = activity;
        blogContainerView = view;
    }

    public void run()
    {
        View view = blogContainerView.findViewById(R.id.social_major_pic_layout);
        view.setTag(R.id.social_video_auto_play, "auto_play");
        view.performClick();
    }
}
