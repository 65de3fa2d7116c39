/*
 * Binds the secondary navigation bar row. It only does so when the header response carries a
 * second menu, a bar view was found in the layout and a controller is available. The work is
 * handing the bar to the SecondNavigationController, which sets up its scrolling; this holder
 * keeps no other state.
 */
package com.jm.android.selrelor.social.index.viewholder;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.helper.SecondNavigationController;
import com.jm.android.selrelor.social.index.viewholder.base.AttentionBaseHolder;
import com.jm.android.selrelor.social.index.views.SecondNavigHorizontalListView;

public class SecondNavigationBarHolder extends AttentionBaseHolder {
    SecondNavigHorizontalListView mSecondNavigationBar;

    public SecondNavigationBarHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.social_second_navigation_bar);
        mSecondNavigationBar = itemView.findViewById(R.id.social_second_nav_listview);
    }

    @Override
    public void onBindView(int position) {
        if (mSecondNavigationBar != null && mSocialIndexData.mSocialIndexHeaderRsp != null && mSocialIndexData.mSocialIndexHeaderRsp.secondmenu != null) {
            SecondNavigationController secondNavigationController = getSecondNavigationController();
            if (secondNavigationController != null) {
                secondNavigationController.setSecondNavigationBarScroll(mSecondNavigationBar);
            }
        }
    }
}
