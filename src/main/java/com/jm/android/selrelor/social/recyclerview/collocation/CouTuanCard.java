/*
 * Reuses the recommended-post card behaviour, but inflates item_social_recommendation instead of
 * the default detail layout.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.ViewGroup;

import com.jm.android.selrelor.R;

public class CouTuanCard extends RecommendItemHolder{

    public CouTuanCard(ViewGroup parent) {
        super(parent, R.layout.item_social_recommendation);
    }
}
