/*
 * Base RecyclerView adapter for the social index tabs that splits each list into header rows, the
 * subclass's real rows and trailing footer rows. computeItemPos rebuilds the header rows from the
 * shared SocialIndexData in a fixed order, and subclasses extend it to set the footer count;
 * notifyUpdate runs it before notifyDataSetChanged, so data changes should go through
 * notifyUpdate. Adapter positions lose the header count before reaching subclasses and holders.
 * Attached holders are tracked so that tab-selection events can tell them whether their tab is the
 * visible one.
 */
package com.jm.android.selrelor.social.index.adapter.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.index.data.SocialIndexData;
import com.jm.android.selrelor.social.index.event.OnTabSelectedEvent;
import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment;
import com.jm.android.selrelor.social.index.viewholder.base.SocialIndexItemBaseHolder;
import com.jm.android.selrelor.social.index.viewholder.factory.SocialIndexItemHolderFactory;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SocialIndexBaseAdapter extends RecyclerView.Adapter<SocialIndexItemBaseHolder> {

    private static final String TAG = SocialIndexBaseAdapter.class.getSimpleName();

    /**
     * Marks a trailing row that is not shown; -1 can never equal a valid row index.
     */
    protected static final int NO_POSITION = -1;
    /**
     * Default read from the header map for non-header positions; the header types used here are
     * positive, so they never collide with it.
     */
    private static final int NOT_HEADER_TYPE = -1;

    public SocialIndexBaseFragment mFragment;
    public SocialIndexActivityV2 mActivity;
    public SocialIndexData mSocialIndexData;

    public int mHeaderItemCount;// header size
    public int mFooterItemCount;// footer size

    /**
     * Maps adapter position to header view type, filled from position 0 upward by addHeaderType.
     */
    private SparseIntArray mHeaderTypeMap = new SparseIntArray();
    /**
     * Last tab-selection event received; while it is null, attach and detach callbacks are not
     * passed on to holders.
     */
    private OnTabSelectedEvent mOnTabSelectedEvent;
    /**
     * Holders currently attached to the window, kept so a later tab switch can update them.
     */
    private List<SocialIndexItemBaseHolder> mVisibilityHolders = new ArrayList<>();

    public SocialIndexBaseAdapter(SocialIndexBaseFragment fragment) {
        // Activity and data references are copied once; if the fragment later assigns a new data
        // object, this adapter keeps the old one.
        this.mFragment = fragment;
        this.mActivity = fragment.mActivity;
        this.mSocialIndexData = fragment.mSocialIndexData;
    }

    @Override
    public SocialIndexItemBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SocialIndexItemHolderFactory.create(this, viewType);
    }

    @Override
    public void onBindViewHolder(SocialIndexItemBaseHolder holder, int position) {

        // Header holders get the raw position, which is also their header index; other holders get
        // it shifted past headers, e.g. with 2 headers position 5 binds real index 3.
        int headerType = mHeaderTypeMap.get(position, NOT_HEADER_TYPE);

        int holderRealPos = position;
        if (headerType == NOT_HEADER_TYPE) {
            holderRealPos = position - mHeaderItemCount;
        }

        holder.bindView(holderRealPos);

        if (mActivity != null) {
            // Runs on every bind, so each rebinding lets the activity resume a paused player.
            mActivity.resumePausedPlayerIfNeeded();
        }
    }

    @Override
    public final int getItemCount() {
        // The footer count is set by subclass computeItemPos overrides, so it stays 0 until
        // notifyUpdate has run.
        return mHeaderItemCount + getRealItemCount() + mFooterItemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        int type = mHeaderTypeMap.get(position, NOT_HEADER_TYPE);

        if (type == NOT_HEADER_TYPE) {
            // Shifting makes the index relative to the real rows, matching the indexes subclasses
            // store for their trailing rows.
            type = getItemViewTypeExceptHeader(position - mHeaderItemCount);
        }

        return type;
    }

    public abstract int getItemViewTypeExceptHeader(int position);

    public abstract int getRealItemCount();

    public void notifyUpdate() {
        try {
            // Positions must be recomputed first, since the RecyclerView reads counts and types
            // right after the notify; an exception is only printed and the notify is then skipped.
            computeItemPos();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算positon
     */
    protected void computeItemPos() {
        // Headers are cleared and re-added in this order, so a present banner is always at
        // position 0 and the second navigation bar comes last.
        mHeaderItemCount = 0;
        mHeaderTypeMap.clear();

        addHeaderType(hasBanner(), 17);// banner
        addHeaderType(hasGuideWangHongMakeMoney(), 20);
        addHeaderType(hasGuideView(), 16);
        addHeaderType(hasTopics(), 18);// 话题
        addHeaderType(hasSecondNavBar(), 19);// 二级导航栏
    }

    private void addHeaderType(boolean hasHeader, int type) {
        if (hasHeader) {
            // The current count is used as the position before it grows, so headers fill positions
            // 0, 1, 2 and so on without gaps.
            mHeaderTypeMap.put(mHeaderItemCount, type);
            mHeaderItemCount++;
        }
    }

    @Override
    public void onViewAttachedToWindow(SocialIndexItemBaseHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Holders hear about attachment only while this adapter's fragment is the selected tab,
        // but every attached holder is tracked either way.
        if (mOnTabSelectedEvent != null && mOnTabSelectedEvent.mSelectedBaseFragment == mFragment) {
            holder.onViewAttachedToWindow();
        }

        // 仅放进列表里面
        mVisibilityHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(SocialIndexItemBaseHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (mOnTabSelectedEvent != null && mOnTabSelectedEvent.mSelectedBaseFragment == mFragment) {
            holder.onViewDetachedFromWindow();
        }

        // 仅从列表里面移除
        mVisibilityHolders.remove(holder);
    }

    /**
     * holder控制自身处于可视或不可视状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelected(OnTabSelectedEvent event) {
        this.mOnTabSelectedEvent = event;

        // Sends a page-enter analytics event when this tab is selected while its guide header
        // would show.
        if (hasGuideView() && event.mSelectedBaseFragment == mFragment) {
            AnalyticsTracker.trackPageEnterWithAbTest("c_page_find_friends_card", "", "", "", System.currentTimeMillis(), "", "");
            JavLogger.debug(TAG, "onTabSelected, hasGuideView Statistics");
        }

        if (mVisibilityHolders.size() > 0) {
            for (SocialIndexItemBaseHolder holder : mVisibilityHolders) {

                // Selecting this tab re-attaches every tracked holder; selecting another tab
                // detaches only holders that report themselves visible.
                if (event.mSelectedBaseFragment == mFragment) {// current fragment is visibility
                    holder.onViewAttachedToWindow();
                } else if (holder.isVisibility()) {
                    holder.onViewDetachedFromWindow();
                }
            }
        }
    }

    public boolean hasGuideView() {
        // Hidden by default; subclasses override this to show the guide header.
        return false;
    }

    public boolean hasGuideWangHongMakeMoney() {
        boolean hasGuideWangHongMakeMoney = false;

        if (mActivity != null) {

            SharedPreferences sharedPreferences = mActivity.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
            long lastCloseTimeMillis = sharedPreferences.getLong("WANG_HONG_MAKE_MONEY_CLOSE_TIME_KEY", 0L);

            // A close recorded today hides the header; the default 0 is not today, so a
            // never-closed header falls through to the data check.
            boolean isToday = DateUtils.isToday(lastCloseTimeMillis);// 今天已经关闭过了，不再显示
            if (isToday) {
                return hasGuideWangHongMakeMoney;
            }
        }

        // Without an activity the close time is not checked, and the header depends only on a
        // non-empty starShopUrl.
        hasGuideWangHongMakeMoney = mSocialIndexData != null && mSocialIndexData.mMakeMoneyRsp != null && !TextUtils.isEmpty(mSocialIndexData.mMakeMoneyRsp.starShopUrl);

        return hasGuideWangHongMakeMoney;
    }

    public boolean hasBanner() {
        return mSocialIndexData != null && mSocialIndexData.mSocialIndexHeaderRsp != null && mSocialIndexData.mSocialIndexHeaderRsp.banners != null && mSocialIndexData.mSocialIndexHeaderRsp.banners.size() != 0;
    }

    public boolean hasTopics() {
        return mSocialIndexData != null && mSocialIndexData.mSocialIndexHeaderRsp != null && mSocialIndexData.mSocialIndexHeaderRsp.topics != null && mSocialIndexData.mSocialIndexHeaderRsp.topics.size() != 0;
    }

    public boolean hasSecondNavBar() {
        // The bar needs at least two menu entries; a single entry shows no bar.
        return mSocialIndexData != null && mSocialIndexData.mSocialIndexHeaderRsp != null && mSocialIndexData.mSocialIndexHeaderRsp.secondmenu != null && mSocialIndexData.mSocialIndexHeaderRsp.secondmenu.size() != 0 && mSocialIndexData.mSocialIndexHeaderRsp.secondmenu.size() != 1;
    }

    public String getTabCode() {
        return mFragment == null ? null : mFragment.getTabCode();
    }

    public CommonIndexRsp.TabsEntity getCurrentTab() {
        // Returns null when there is no fragment, so callers must check the result.
        return mFragment == null ? null : mFragment.getCurrentTab();
    }
}
