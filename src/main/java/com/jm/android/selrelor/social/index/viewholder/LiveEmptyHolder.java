/*
 * Shows the fixed empty-state layout for the live list; the layout carries no data, so onBindView
 * binds nothing.
 */
package com.jm.android.selrelor.social.index.viewholder;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.viewholder.base.LiveBaseHolder;

public class LiveEmptyHolder extends LiveBaseHolder {

    public LiveEmptyHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.social_list_item_live_empty);
    }

    @Override
    public void onBindView(int position) {

    }
}
