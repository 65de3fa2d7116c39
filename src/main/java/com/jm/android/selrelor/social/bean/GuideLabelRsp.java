/*
 * Response listing labels with id, name and picture, plus a skip_doyen_recommend string; onParsed
 * adds nothing beyond the base class.
 */
package com.jm.android.selrelor.social.bean;

import com.common.image.annotation.ImageUrl;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class GuideLabelRsp extends BaseRsp {
    public String skip_doyen_recommend;
    public List<LabelsEntity> labels;

    @Override
    public void onParsed() {
        super.onParsed();
    }

    public static class LabelsEntity {
        public String id;
        public String name;
        @ImageUrl
        public String pic;
        /**
         * Starts false on each parsed label.
         */
        public boolean mIsChecked = false;
    }
}
