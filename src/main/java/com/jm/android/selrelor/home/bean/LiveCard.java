/*
 * Wraps a CommonLiveResp together with one of its CommonLiveItem entries as a HomeCard. It keeps
 * its own header flag through the setHeader and isHeader overrides, and a free-form currentValue
 * string. Both header and currentValue are stored only here.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.social.bean.CommonLiveResp;

public class LiveCard extends HomeCard {
    CommonLiveResp liveResp;
    CommonLiveResp.CommonLiveItem liveItem;

    public CommonLiveResp getLiveResp() {
        return liveResp;
    }

    public void setLiveResp(CommonLiveResp liveResp) {
        this.liveResp = liveResp;
    }

    public void setLiveItem(CommonLiveResp.CommonLiveItem liveItem) {
        this.liveItem = liveItem;
    }

    public CommonLiveResp.CommonLiveItem getLiveItem() {
        return liveItem;
    }

    /**
     * Backs the overridden header accessors, so the header state lives in this field, starting as
     * false.
     */
    boolean header = false;

    @Override
    public void setHeader(boolean header) {
        this.header = header;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    boolean selected = false;

    String currentValue;

    /**
     * Null until setCurrentValue is called.
     */
    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String mCurrentVulue) {
        this.currentValue = mCurrentVulue;
    }
}
