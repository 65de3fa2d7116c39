/*
 * Lays out the live tab in one of three styles chosen by the current tab's sub_code, below the
 * base adapter's header rows. getRealItemCount turns live_item into a row count, pairing entries
 * in small-list mode, and computeItemPos appends up to two trailing rows, a find-more row and then
 * an empty row. getItemViewTypeExceptHeader checks those two positions before choosing the style
 * type.
 */
package com.jm.android.selrelor.social.index.adapter;

import android.text.TextUtils;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment;

public class SocialIndexLiveAdapter extends SocialIndexBaseAdapter {

    private static final String TAG = SocialIndexLiveAdapter.class.getSimpleName();

    public static final String SUB_CODE_BAR = "bar";
    public static final String SUB_CODE_LARGELIST = "largeList";
    public static final String SUB_CODE_SMALLLIST = "smallList";

    /**
     * Both indexes count from the first non-header row; NO_POSITION marks a row that is not shown.
     */
    private int mEmptyPos = NO_POSITION;
    private int mFindMorePos = NO_POSITION;

    public SocialIndexLiveAdapter(SocialIndexBaseFragment fragment) {
        super(fragment);

        // getCurrentTab can return null, so reading sub_code may throw; the catch keeps a debug
        // log from breaking construction.
        try {
            CommonIndexRsp.TabsEntity currentTab = getCurrentTab();
            JavLogger.debug(TAG, "current sub code=" + currentTab.sub_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getRealItemCount() {
        int itemCount = 0;

        if (mSocialIndexData != null && mSocialIndexData.mSocialIndexLiveRsp != null && mSocialIndexData.mSocialIndexLiveRsp.live_item != null) {
            CommonIndexRsp.TabsEntity currentTab = getCurrentTab();
            String subCode = currentTab == null ? "" : currentTab.sub_code;

            if (SUB_CODE_SMALLLIST.equals(subCode)) {// 小列表模式，每行2个
                // Two entries per row, rounding up: 5 items give (5 + 1) / 2 = 3 rows, the last
                // holding one item.
                itemCount = (mSocialIndexData.mSocialIndexLiveRsp.live_item.size() + 1) / 2;
            } else {
                itemCount = mSocialIndexData.mSocialIndexLiveRsp.live_item.size();
            }
        }

        return itemCount;
    }

    @Override
    public int getItemViewTypeExceptHeader(int position) {
        int type = 0;

        CommonIndexRsp.TabsEntity currentTab = getCurrentTab();

        if (position == mEmptyPos) {
            type = 35;
        } else if (position == mFindMorePos) {
            type = 36;
        } else {
            if (currentTab != null) {
                // Any sub_code other than the three constants leaves type at 0.
                switch (currentTab.sub_code) {
                    case SUB_CODE_BAR:
                        type = 32;
                        break;
                    case SUB_CODE_SMALLLIST:
                        type = 34;
                        break;
                    case SUB_CODE_LARGELIST:
                        // Large-list mode uses the newer type 37 only when the common index switch
                        // is exactly the string "true"; otherwise it keeps 33.
                        if (mSocialIndexData != null && mSocialIndexData.mCommonIndexRsp != null && TextUtils.equals(mSocialIndexData.mCommonIndexRsp.large_list_new_style_switch, "true")) {
                            type = 37;
                        } else {
                            type = 33;
                        }
                        break;
                }
            }
        }

        return type;
    }

    @Override
    protected void computeItemPos() {
        super.computeItemPos();

        // Until live data arrives, the trailing positions and footer count keep their previous
        // values; only the headers are recomputed.
        if (mSocialIndexData != null && mSocialIndexData.mSocialIndexLiveRsp != null && mSocialIndexData.mSocialIndexLiveRsp.live_item != null) {

            int emptyCount = 0;

            int realSize = getRealItemCount();// 正常item size
            int oldSize = realSize;

            if (hasFindMoreView()) {
                emptyCount++;
                // Find-more is placed before the empty row: with 0 items and both rows shown,
                // find-more gets index 0 and empty gets 1.
                mFindMorePos = oldSize + emptyCount - 1;
            } else {
                mFindMorePos = NO_POSITION;
            }

            if (hasEmptyView()) {// 空
                emptyCount++;
                mEmptyPos = oldSize + emptyCount - 1;
            } else {
                mEmptyPos = NO_POSITION;
            }

            // Equals emptyCount, so the footer holds 0, 1 or 2 rows.
            mFooterItemCount = (oldSize + emptyCount) - getRealItemCount();

            JavLogger.debug(TAG, "footerCount=%s, mEmptyPos=%s, mFindMorePos=%s, mFooterItemCount=%s"
                    , oldSize + emptyCount, mEmptyPos, mFindMorePos, mFooterItemCount
            );
        }
    }

    private boolean hasEmptyView() {
        return mSocialIndexData == null || mSocialIndexData.mSocialIndexLiveRsp == null || mSocialIndexData.mSocialIndexLiveRsp.live_item == null || mSocialIndexData.mSocialIndexLiveRsp.live_item.size() == 0;
    }

    private boolean hasFindMoreView() {
        // Shown only when the fragment reports no further pages and notHotText is non-empty.
        return mSocialIndexData != null && mSocialIndexData.mSocialIndexLiveRsp != null && mSocialIndexData.mSocialIndexLiveRsp.notHotText != null && !mFragment.mHasMore && !TextUtils.isEmpty(mSocialIndexData.mSocialIndexLiveRsp.notHotText);
    }
}
