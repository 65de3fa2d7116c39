/*
 * Drives the live tab of a social index feed by loading pages of hot live rooms into the shared
 * mSocialIndexData model and asking the recycler adapter to redraw. A pull refresh (isFromPop)
 * also queues the other index sections and resets the preview controller, while paging requests
 * pass the previous response's max cursor. A singleton room-end listener, registered in initView
 * and cleared in onDestroyView, removes an ended room from the list on the UI thread. After such a
 * removal, the next selection of this tab forces a manual refresh. Failures null the live response
 * so the adapter shows no list.
 */
package com.jm.android.selrelor.social.index.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.HotLiveReq;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.social.index.adapter.SocialIndexLiveAdapter;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.api.SocialDefaultRequestListener;
import com.jm.android.selrelor.social.index.event.OnTabSelectedEvent;
import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment;
import com.jm.android.selrelor.social.index.helper.LiveListRoomEndHelper;
import com.jm.android.selrelor.social.index.helper.LivePreviewController;
import com.jm.android.selrelor.social.index.views.SocialRedHintLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialIndexLiveFragment extends SocialIndexBaseFragment {

    private static final String TAG = SocialIndexLiveFragment.class.getSimpleName();
    LivePreviewController mLivePreviewController;
    /**
     * Set when handleRoomEnd drops a room, and cleared by onTabSelected once it has refreshed.
     */
    boolean isRemoveLiveInfoByLongConnect;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social_index_live_v2;
    }

    @Override
    public String getTabCode() {
        return "live_list";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mLivePreviewController = new LivePreviewController(this);

        // This replaces any listener already on the singleton. The callback is posted with
        // runOnUiThread, and handleRoomEnd checks the list again because it may have changed
        // before the post runs.
        LiveListRoomEndHelper.getInstance().setLiveRoomEndListener(new LiveListRoomEndHelper.LiveRoomEndListener() {
            @Override
            public void roomEnd(final String roomid) {
                if (getActivity() != null) {
                    if (null != roomid && mSocialIndexData != null && mSocialIndexData.mSocialIndexLiveRsp != null &&
                            mSocialIndexData.mSocialIndexLiveRsp.live_item != null && mSocialIndexData.mSocialIndexLiveRsp.live_item.size() != 0) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleRoomEnd(roomid);
                            }
                        });
                    }
                }
            }

        });


    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the singleton no longer calls back into this fragment once its
        // view is gone.
        LiveListRoomEndHelper.getInstance().setLiveRoomEndListener(null);
        super.onDestroyView();
    }

    public LivePreviewController getLivePreviewController() {
        return mLivePreviewController;
    }

    private void handleRoomEnd(String roomid) {
        if (mSocialIndexData == null || mSocialIndexData.mSocialIndexLiveRsp == null ||
                mSocialIndexData.mSocialIndexLiveRsp.live_item == null) {
            return;
        }
        List<SocialIndexLiveRsp.LiveInfo> live_items = mSocialIndexData.mSocialIndexLiveRsp.live_item;
        // Counts the items before the match, so 0 means the first item in the list was removed.
        int index = 0;
        for (SocialIndexLiveRsp.LiveInfo info : live_items) {
            if (roomid.equals(info.room_id)) {
                // The loop breaks right after this removal, so the for-each iterator never
                // advances over the modified list.
                live_items.remove(info);
                isRemoveLiveInfoByLongConnect = true;

                SocialRedHintLayout socialRedHintLayout = (SocialRedHintLayout)mActivity.findViewById(R.id.red_hint_layout);
                socialRedHintLayout.removeTip(this);

                // When the last room ends, the tab reloads instead of redrawing an empty list.
                if (live_items.size() == 0) {
                    //手动刷新客户端
                    refreshDataManual();
                } else {
                    if (mRecyclerAdapter != null) {
                        // Only removing the first item (index 0) resets the preview controller.
                        if (null != getLivePreviewController() && 0 == index) {
                            getLivePreviewController().reset();
                        }
                        // This Handler is built on the UI thread, because handleRoomEnd runs
                        // through runOnUiThread, so the redraw runs there 200 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerAdapter.notifyUpdate();
                            }
                        }, 200);

                    }
                }
                break;
            } else {
                index++;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelected(final OnTabSelectedEvent event) {

        // The event reaches every subscribed tab, so only the selected one acts. Clearing the flag
        // afterwards means repeated selections refresh only once.
        if (event.mSelectedBaseFragment == this) {
            if (isRemoveLiveInfoByLongConnect) {
                //手动刷新客户端
                refreshDataManual();
                isRemoveLiveInfoByLongConnect = false;
            }
        }

    }

    @Override
    protected void onRequestData(boolean isFromPop) {
        super.onRequestData(isFromPop);
        // Only a pull refresh rebuilds the other sections and restarts the preview controller.
        if (isFromPop) {
            addCommonIndex();
            addApiIndexHeader();
            addNetRedMakeMoney();
            if (null != mLivePreviewController) {
                mLivePreviewController.reset();
            }
        }

        addApiAttentionDynamic();

        // The live list is requested on both refresh and paging, and isFromPop decides whether it
        // replaces or extends the list.
        addLiveHotTask(isFromPop);
    }

    /**
     * 直播Tab加载数据
     */
    private void addLiveHotTask(final boolean isFromPop) {
        HotLiveReq req = new HotLiveReq();
        final CommonIndexRsp.TabsEntity currentTab = getCurrentTab();

        // A null tab gives "", which falls to the default page size of 6. The "smallList" sub code
        // asks for 12.
        String tabSubCode = currentTab == null ? "" : currentTab.sub_code;
        int size;
        if ("smallList".equals(tabSubCode)) {
            size = 12;
        } else {
            size = 6;
        }
        req.size = String.valueOf(size);

        if (mSocialIndexData != null) {
            SocialIndexLiveRsp liveRsp = mSocialIndexData.mSocialIndexLiveRsp;
            // The max cursor is sent only when paging. A refresh omits it so the server starts
            // from the first page.
            if (!isFromPop && liveRsp != null && !TextUtils.isEmpty(liveRsp.max)) {
                req.max = liveRsp.max;
            }
        }
        mSocialIndexApiManager.addApiLiveHot(req, new SocialDefaultRequestListener<SocialIndexLiveRsp>() {

            @Override
            public void onError(com.jm.android.jumeisdk.newrequest.JMNewError error) {
                super.onError(error);
                loadFail();
            }

            @Override
            public void onFailed(com.jm.android.jumeisdk.newrequest.RequestResult data) {
                super.onFailed(data);
                loadFail();
            }

            @Override
            public void onSuccess(SocialIndexLiveRsp data) {
                JavLogger.debug(TAG, "getLiveHot onSuccess");
                if (mSocialIndexData != null && data != null) {

                    // After loadFail nulls the response, the next success takes the whole response
                    // object as the model.
                    if(null == mSocialIndexData.mSocialIndexLiveRsp){
                        mSocialIndexData.mSocialIndexLiveRsp = data;
                    }else {
                        mSocialIndexData.mSocialIndexLiveRsp.max = data.max;
                        mSocialIndexData.mSocialIndexLiveRsp .notHotText= data.notHotText;
                        // A refresh drops the old rooms before the new page is merged in.
                        if (isFromPop) {
                            mSocialIndexData.mSocialIndexLiveRsp.live_item.clear();
                        }
                        if (data.live_item != null) {
                            // Items equal to incoming ones are removed and then re-added at the
                            // end. For example, a list [A,B] merged with data [B,C] becomes
                            // [A,B,C].
                            mSocialIndexData.mSocialIndexLiveRsp.live_item.removeAll(data.live_item);
                            mSocialIndexData.mSocialIndexLiveRsp.live_item.addAll(data.live_item);
                        }
                    }

                    // Any value other than "1", including null, stops further paging.
                    mHasMore = "1".equals(data.haveNextPage);
                } else {
                    loadFail();
                }
            }
        });
    }

    @Override
    public SocialIndexBaseAdapter createAdapter() {
        return new SocialIndexLiveAdapter(this);
    }

    @Override
    protected void onLoadDataFinish() {
        super.onLoadDataFinish();
        // A load that ends without a live list is treated as a failure.
        if (null == mSocialIndexData || mSocialIndexData.mSocialIndexLiveRsp == null ||
                mSocialIndexData.mSocialIndexLiveRsp.live_item == null) {
            loadFail();
        }
    }


    /**
     * Stops paging, nulls the live response and redraws, so the adapter sees no live data until a
     * later success rebuilds it.
     */
    public void loadFail() {
        mHasMore = false;
        if(null != mSocialIndexData){
            mSocialIndexData.mSocialIndexLiveRsp = null;
        }
        if (null != mRecyclerAdapter) {
            mRecyclerAdapter.notifyUpdate();
        }
    }
}
