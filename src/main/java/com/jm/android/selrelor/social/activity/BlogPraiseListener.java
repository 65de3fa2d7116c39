/*
 * Forwards like and unlike actions from a blog list adapter to the activity's controller, passing
 * list kind code 1 with the item position and the views to update.
 */
package com.jm.android.selrelor.social.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.social.adapter.OwnerCommonBlogAdapter;

class BlogPraiseListener
    implements OwnerCommonBlogAdapter.PraiseListener
{
    final OwnerActivity activity;
    
    BlogPraiseListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void praise(int position, ImageView imageview, TextView textview)
    {
        // Code 1 picks the list this listener serves; the sibling listeners pass 2, 3 and 4.
        activity.mController.praise(1, position, imageview, textview);
    }

    public void praiseDel(int position, ImageView imageview, TextView textview)
    {
        activity.mController.praiseDel(1, position, imageview, textview);
    }
}
