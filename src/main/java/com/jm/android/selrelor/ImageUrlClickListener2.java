/*
 * Routes a URL picked from a popup list on the product details screen. App scheme URLs go through
 * the scheme router with tracking parameters appended, network URLs open in ImgURLActivity, and
 * any other URL is ignored.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.webkit.URLUtil;

import com.jm.android.selrelor.adapter.PopListAdapter;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;

class ImageUrlClickListener2 implements PopListAdapter.OnPopClickListener {

    final ProductDetailsActivity activity ;
    ImageUrlClickListener2(ProductDetailsActivity activity){
        this.activity = activity ;
    }
    @Override
    public void onPopUrlClick(String url) {
        if (UrlSchemeRouter.isSchemeUrl(url)) {
            // The page name and the current page attributes are appended, and empty strings fill
            // the two middle share parameters.
            String urlStr = UrlSchemeRouter.appendShareParams(url, activity.getPageName(), "",
                    "", activity.intentParams.getEagleEyeCrrentPageAttri());
            UrlSchemeRouter.route(activity.detailActivity, urlStr);
            // The click is counted only on the scheme branch, not when the image page opens.
            StatUtils.trackWithValue(activity.detailActivity, "详情页", "返回专场按钮点击量");
        } else if (URLUtil.isNetworkUrl(url)) {
            Intent intent = new Intent(activity.detailActivity, ImgURLActivity.class);
            intent.putExtra(ImgURLActivity.urlExtraKey, url);
            activity.startActivityForResult(intent, 1000);
        }

    }
}
