/*
 * Carries display text, a container view and enabled and selected flags for one product link, and
 * builds the link's URL from baseUrl plus optional parameters.
 */
package com.jm.android.selrelor.detail.product.data;

import android.text.TextUtils;
import android.view.ViewGroup;

public class ProductLinkInfo {
    public String name;
    public String title;
    public String subtitle;
    public String remark;
    public String baseUrl;
    public String pageFlag;
    public String tId;
    public ViewGroup container;
    public boolean enabled = false;
    public boolean selected;

    /**
     * Appends pageflag and tId with '&' only when each is non-empty, and no '?' is added. For
     * example, baseUrl "p?a=1", pageFlag "2" and no tId give "p?a=1&pageflag=2".
     */
    public String buildQueryString(){
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(baseUrl);
        if (!TextUtils.isEmpty(pageFlag))   stringBuffer.append("&pageflag=").append(pageFlag);
        if (!TextUtils.isEmpty(tId))    stringBuffer.append("&tId=").append(tId);
        return stringBuffer.toString();
    }
}
