/*
 * Handles URL clicks from the group-buy popup list. App scheme URLs go to the scheme router,
 * network URLs open ImgURLActivity for a result, and all other strings are ignored.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.webkit.URLUtil;

import com.jm.android.selrelor.adapter.PopListAdapter;
import com.jm.android.selrelor.tools.UrlSchemeRouter;

class GroupBuyLinkListener implements PopListAdapter.OnPopClickListener {
    final GroupBuyActivity activity;

    GroupBuyLinkListener(GroupBuyActivity aty)
    {
        activity = aty;
    }

    @Override
    public void onPopUrlClick(String url) {

        // The scheme check comes first, so a URL matching both tests is routed rather than opened
        // as a web page.
        if (UrlSchemeRouter.isSchemeUrl(url)) {
            UrlSchemeRouter.route(activity.mContext, url);
        } else if (URLUtil.isNetworkUrl(url)) {
            Intent mIntent = new Intent(activity.mContext, ImgURLActivity.class);
            mIntent.putExtra(ImgURLActivity.urlExtraKey, url);
            // Request code 1000 lets the activity's result callback tell this launch apart from
            // others.
            activity.startActivityForResult(mIntent, 1000);
        }
    }
}
