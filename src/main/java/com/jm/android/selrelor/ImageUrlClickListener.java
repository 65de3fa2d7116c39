/*
 * Opens a URL from a popup list item. App scheme URLs go through the router, http or https URLs
 * open ImgURLActivity, and anything else is ignored.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.webkit.URLUtil;

import com.jm.android.selrelor.adapter.PopListAdapter;
import com.jm.android.selrelor.tools.UrlSchemeRouter;

class ImageUrlClickListener
    implements PopListAdapter.OnPopClickListener
{

    final GroupDetailActivity activity;

    ImageUrlClickListener(GroupDetailActivity groupdetailactivity)
    {
        activity = groupdetailactivity;
    }

    @Override
    public void onPopUrlClick(String s)
    {
        // The scheme check runs first, so a URL that passes both tests is routed and not sent to
        // ImgURLActivity.
        if (UrlSchemeRouter.isSchemeUrl(s))
        {
            UrlSchemeRouter.route(activity.activityRef, s);
        } else
        if (URLUtil.isNetworkUrl(s))
        {
            Intent intent = new Intent(activity.activityRef, ImgURLActivity.class);
            intent.putExtra(ImgURLActivity.urlExtraKey, s);
            activity.activityRef.startActivityForResult(intent, 1000);
        }
    }
}
