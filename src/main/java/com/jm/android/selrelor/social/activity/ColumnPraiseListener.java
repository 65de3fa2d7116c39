/*
 * Forwards like and unlike actions from the column list adapter to the activity's controller,
 * passing list kind code 2 with the item position and the views to update.
 */
package com.jm.android.selrelor.social.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.social.adapter.OwnerCommonBlogAdapter;

class ColumnPraiseListener
    implements OwnerCommonBlogAdapter.PraiseListener
{
    final OwnerActivity activity;
    
    ColumnPraiseListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void praise(int position, ImageView imageview, TextView textview)
    {
        // Code 2 is what separates these calls from the blog, video and like listeners, which pass
        // 1, 3 and 4.
        activity.mController.praise(2, position, imageview, textview);
    }

    public void praiseDel(int position, ImageView imageview, TextView textview)
    {
        activity.mController.praiseDel(2, position, imageview, textview);
    }
}
