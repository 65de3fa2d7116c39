/*
 * Shows a paged hot-rank list for one live room, taken from the roomId argument, with a header row
 * filled from the entry at the top of each response. initViews builds the header and the list,
 * connects the list's load-more callback to loadData and sends the first request. Each successful
 * page with rows goes to bindList, which refreshes the header, appends the rows and tells the list
 * whether more pages may follow, and then the shared page counter moves on. Errors, failures and
 * empty pages show the empty view on the first page, or switch off further loading on later pages.
 */
package com.jm.android.jmav.reward;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jmav.adapter.RewardRankAdapter;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.entity.RewardEntity;
import com.jm.android.jmav.reward.base.JavFragment;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.views.LoadMoreListView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.loading.LoadingArcDrawable;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RewardRankTodayFragment extends JavFragment{
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView hotView;
    private TextView rewardView;
    private TextView fansView;
    private TextView shareView;
    private View headView;
    private LoadMoreListView rankList;
    private RewardRankAdapter adapter;
    private String roomId = "";
    /**
     * Next page to request, starting at 1. Only a successful response with rows moves it on, so
     * after an error a later load-more asks for the same page again.
     */
    int page = 1;
    /**
     * Number of rows requested per page, sent with every call.
     */
    private int pageSize = 10;
    View loadingLayout;
    private View contentLayout;
    View emptyView;
    RewardEntity rewardData;

    @Override
    public void initViews(View mRootView) {
        // getArguments() must be non-null here. An empty or missing roomId makes every loadData
        // call do nothing.
        roomId = getArguments().getString("roomId");
        loadingLayout = mRootView.findViewById(R.id.loading_layout);
        ((ProgressBar)loadingLayout.findViewById(com.selrelor.girls.R.id.progressBar)).setIndeterminateDrawable(new LoadingArcDrawable(activity));
        loadingLayout.setVisibility(View.VISIBLE);
        rankList = (LoadMoreListView) mRootView.findViewById(R.id.lv_this_play);
        emptyView = mRootView.findViewById(R.id.empty_view_today);
        // Inflated with no parent and added as a list header before setAdapter, which older
        // ListView versions require for headers, so it scrolls along with the rows.
        headView = LayoutInflater.from(activity).inflate(R.layout.reward_head_view,null);
        avatarView = (ImageView) headView.findViewById(R.id.image_head);
        nicknameView = (TextView) headView.findViewById(R.id.text_nickname);
        hotView = (TextView) headView.findViewById(R.id.text_hot);
        rewardView = (TextView) headView.findViewById(R.id.text_reward);
        fansView = (TextView) headView.findViewById(R.id.text_fans);
        shareView = (TextView) headView.findViewById(R.id.text_share);
        contentLayout = headView.findViewById(R.id.layout_content);
        rankList.addHeaderView(headView);
        rankList.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void loadMore() {
                loadData();
            }
        });
        // The list starts empty, and bindList appends each page to it. The third argument is false
        // here, while the total-rank fragment passes its isTotalBuy flag.
        adapter = new RewardRankAdapter(activity,new ArrayList<RewardEntity.TopsEntity.ListEntity>(),false);
        rankList.setAdapter(adapter);
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reward_rank_today;
    }

    void loadData(){
        if (!TextUtils.isEmpty(roomId)) {
            SocialLiveApi.getRoomHotRank(new RspRequestListener() {
                @Override
                public void onError(JMNewError error) {
                    // Whichever callback arrives first hides the loading overlay, and later
                    // callbacks find it already gone.
                    if (loadingLayout.getVisibility() == View.VISIBLE){
                        loadingLayout.setVisibility(View.GONE);
                    }
                    // On the first page no rows are shown yet, so the empty view takes the list's
                    // place. On later pages the loaded rows stay and load-more is switched off.
                    if (page == 1){
                        rankList.setEmptyView(emptyView);
                    }
                    else {
                        rankList.onLoadFinished(false);
                    }
                }

                @Override
                public void onFailed(RequestResult data) {
                    super.onFailed(data);
                    if (loadingLayout.getVisibility() == View.VISIBLE){
                        loadingLayout.setVisibility(View.GONE);
                    }
                    if (page == 1){
                        rankList.setEmptyView(emptyView);
                    }
                    else {
                        rankList.onLoadFinished(false);
                    }
                }

                @Override
                public void onSuccess(RequestResult data) {
                    super.onSuccess(data);
                    if (loadingLayout.getVisibility() == View.VISIBLE){
                        loadingLayout.setVisibility(View.GONE);
                    }
                    rewardData = (RewardEntity) getRsp(data);
                    if (rewardData != null){
                        // A null tops, a null list and an empty list all fall through to the page
                        // check below.
                        if (rewardData != null && rewardData.tops != null && rewardData.tops.list != null && rewardData.tops.list.size() > 0){
                            bindList();
                            // Example: page 1 returns 10 rows, page becomes 2, and the next
                            // load-more requests page 2.
                            page++;
                        }
                        else if (page == 1){
                            rankList.setEmptyView(emptyView);
                        }
                        else {
                            rankList.onLoadFinished(false);
                        }
                    }
                }
            }, roomId, pageSize, page, false,RewardEntity.class);
        }
    }

    /**
     * Appends the current page and decides whether load-more stays on. With haveNext "1", an
     * adapter count of 10 and totalRecord 25, it passes true. Once the count reaches 25, or
     * haveNext holds any other value, it passes false.
     */
    private void bindList(){
        List<RewardEntity.TopsEntity.ListEntity> list = rewardData.tops.list;
        bindHeader();
        adapter.addEntities(list);
        if ("1".equals(rewardData.tops.haveNext)&&adapter.getCount()!=rewardData.tops.totalRecord) {
            rankList.onLoadFinished(true);
        } else {
            rankList.onLoadFinished(false);
        }
    }

    /**
     * Fills the header from the response's tops entity. This runs on every page, so the header
     * shows the latest response.
     */
    private void bindHeader(){
        RewardEntity.TopsEntity item = rewardData.tops;
        nicknameView.setText(item.nickName);
        // Gender "1" and "2" each set an end drawable. Any other value leaves whatever drawable
        // was already set.
        if ("1".equals(item.gender))
            nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.selrelor.web.R.drawable.man, 0);
        else if ("2".equals(item.gender))
            nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.selrelor.web.R.drawable.woman, 0);

        hotView.setText(item.totalHot);
        if (!TextUtils.isEmpty(item.avatar)){
            // The avatar is loaded at 40dp square and cropped to a circle. An empty avatar leaves
            // the previous image in place.
            Picasso.with(activity)
                    .load(item.avatar)
                    .config(Bitmap.Config.ARGB_8888)
                    .resize(DisplayUtils.dipToPx(activity,40f),DisplayUtils.dipToPx(activity,40f))
                    .transform(new CircleTransform())
                    .into(avatarView);
        }
        // Personal stats are shown only when isSelf is "1", and nothing here hides them again.
        if ("1".equals(item.isSelf)){
            contentLayout.setVisibility(View.VISIBLE);
            shareView.setText(item.shareCount);
            fansView.setText(item.followCount);
            rewardView.setText(item.totalMoney);
        }
    }
}
