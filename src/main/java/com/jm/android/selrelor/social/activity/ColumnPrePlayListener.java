/*
 * Relays the column adapter's notice that a video is about to play to the activity's
 * onVideoPrePlay, adding no data of its own.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.social.adapter.OwnerCommonBlogAdapter;

class ColumnPrePlayListener
    implements OwnerCommonBlogAdapter.PrePlayListener
{
    final OwnerActivity activity;
    
    ColumnPrePlayListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void onPrePlay()
    {
        activity.onVideoPrePlay();
    }
}
