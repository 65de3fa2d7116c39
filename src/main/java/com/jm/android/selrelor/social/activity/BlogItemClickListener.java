/*
 * Opens the detail screen for a blog entry tapped in the label list. The row is fetched from the
 * activity's mLabelAdapter by rowIndex, and the entry from that row's rowItems by position. The
 * chosen indices are stored on the activity before the detail screen is started for a result.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;

import com.jm.android.selrelor.social.adapter.SocialLabelAdapter;
import com.jm.android.selrelor.social.bean.SocialLabelListRsp;

import java.util.ArrayList;

class BlogItemClickListener
    implements SocialLabelAdapter.BlogClickListener
{

    final SocialLabelActivity activity;
    final SocialLabelAdapter adapter;

    @Override
    public void onBlogClick(int clickType, int rowIndex, int position)
    {
        if(adapter != null)
        {
            SocialLabelListRsp.RowShowItem rowShowItem = (SocialLabelListRsp.RowShowItem)activity.mLabelAdapter.getItem(rowIndex);
            if(rowShowItem != null)
            {
                ArrayList<SocialLabelListRsp.ShowItem> rowItems = rowShowItem.rowItems;
                if(rowItems != null)
                {
                    // get(position) throws IndexOutOfBoundsException unless position is below the
                    // size of rowItems; a null entry ends the click with no navigation.
                    SocialLabelListRsp.ShowItem showItem = rowItems.get(position);
                    if(showItem != null)
                    {
                        // The tapped row and slot are written to the activity only when an entry
                        // is actually opened, just before the detail screen starts.
                        activity.mCurrentIndex = rowIndex;
                        activity.mCurrentPosition = position;
                        Intent intent = new Intent(activity, SocialDetailActivity.class);
                        intent.putExtra("show_id", showItem.id);
                        intent.putExtra("key_from_where", "c_page_label_detail");
                        // Click types 1 and 2 both start the detail screen with request code 1001,
                        // and type 2 also adds is_comment "0". Any other type builds the intent
                        // but starts nothing.
                        switch(clickType)
                        {
                        case 1:
                            activity.startActivityForResult(intent, 1001);
                            break;

                        case 2:
                            intent.putExtra("is_comment", "0");
                            activity.startActivityForResult(intent, 1001);
                            break;

                        default:
                            break;
                        }
                    }
                }
            }
        }
    }

    BlogItemClickListener(SocialLabelActivity socialLabelActivity, SocialLabelAdapter socialLabelAdapter)
    {
        activity = socialLabelActivity;
        adapter = socialLabelAdapter;
    }
}
