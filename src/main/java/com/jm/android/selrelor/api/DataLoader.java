package com.jm.android.selrelor.api;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.MyJMAdHandler;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;

/**
 * The ads of a position. (The card and deal loads are net.DataLoader's.)
 */
public class DataLoader {

    /** The common ads of one position (as the home screens request them). */
    public static void loadAds(SelreLorBaseActivity activity, MyJMAdHandler handler, LegacyDefaultRequestListener listener, String position) {
        HomeDealApis.requestCommonAd(activity, handler, listener, position);
    }
}
