/*
 * Forwards like and unlike actions from the like list adapter to the activity's controller,
 * passing list kind code 4 with the item position and the views to update.
 */
package com.jm.android.selrelor.social.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.social.adapter.OwnerCommonBlogAdapter;

class LikePraiseListener
    implements OwnerCommonBlogAdapter.PraiseListener
{
    final OwnerActivity activity;
    
    LikePraiseListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void praise(int position, ImageView imageview, TextView textview)
    {
        // Code 4 is what separates these calls from the blog, column and video listeners, which
        // pass 1, 2 and 3.
        activity.mController.praise(4, position, imageview, textview);
    }

    public void praiseDel(int position, ImageView imageview, TextView textview)
    {
        activity.mController.praiseDel(4, position, imageview, textview);
    }
}
