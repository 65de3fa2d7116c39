/*
 * Adds the video-bind, praise and follow callbacks that BannerAdapter forwards from its holders.
 */
package com.jm.android.selrelor.detail.views.bannerview;

public interface BannerVideoListener extends BannerEventListener {

    void onVideoBind(BannerPicture item);

    void onPraiseClick(String status);

    void onFollowClick();
}
