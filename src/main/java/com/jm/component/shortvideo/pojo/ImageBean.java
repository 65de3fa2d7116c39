/*
 * Holds image, value and red-envelope fields; hasData is true only when both imageUrl and
 * nextVideoShowRedBag are non-empty, e.g. an image URL with an empty nextVideoShowRedBag gives
 * false.
 */
package com.jm.component.shortvideo.pojo;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.activities.videolist.model.RedEnvelopedInfo;

public class ImageBean extends BaseJsonData {
    public String imageUrl;
    public String nextVideoShowRedBag;

    public String moneyText;

    public String physicalValue;

    public RedEnvelopedInfo redRainInfo;

    public String totalValue;

    public boolean hasData() {
        if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(nextVideoShowRedBag)) {
            return false;
        }

        return true;
    }
}
