/*
 * Forwards the adapter's like and unlike taps to the activity's requestOwnPriase and
 * requestOwnPriaseDel, passing the row index, the position within the row and both views
 * unchanged.
 */
package com.jm.android.selrelor.social.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.social.adapter.SocialLabelAdapter;

class ItemPraiseListener
    implements SocialLabelAdapter.PraiseListener
{

    final SocialLabelActivity activity;

    @Override
    public void praise(int rowIndex, int position, ImageView imageView, TextView textView)
    {
        // rowIndex picks the list row and position picks the entry inside it, the same two-level
        // addressing that BlogItemClickListener uses.
        activity.requestOwnPriase(rowIndex, position, imageView, textView);
    }

    @Override
    public void praiseDel(int rowIndex, int position, ImageView imageView, TextView textView)
    {
        activity.requestOwnPriaseDel(rowIndex, position, imageView, textView);
    }

    ItemPraiseListener(SocialLabelActivity socialLabelActivity)
    {
        activity = socialLabelActivity;
    }
}
