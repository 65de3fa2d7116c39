/*
 * Forwards like and unlike actions from the video list adapter to the activity's controller,
 * passing list kind code 3 with the item position and the views to update.
 */
package com.jm.android.selrelor.social.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.social.adapter.OwnerCommonBlogAdapter;

class VideoPraiseListener
    implements OwnerCommonBlogAdapter.PraiseListener
{
    final OwnerActivity activity;
    
    VideoPraiseListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void praise(int position, ImageView imageview, TextView textview)
    {
        // Code 3 is what separates these calls from the blog, column and like listeners, which
        // pass 1, 2 and 4.
        activity.mController.praise(3, position, imageview, textview);
    }

    public void praiseDel(int position, ImageView imageview, TextView textview)
    {
        activity.mController.praiseDel(3, position, imageview, textview);
    }
}
