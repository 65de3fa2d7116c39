/*
 * Shows a paged total ranking for one anchor, taken from the anchorId argument, in either a reward
 * mode or a purchase mode chosen by the isTotalBuy argument. initViews reads both arguments and
 * adjusts the empty text, the buy tip and the hot label to the mode. It then builds the header and
 * the list, connects load-more to loadData and requests the first page. Successful pages with rows
 * go through bindList and bindHeader and move the page counter on. Errors, failures and empty
 * pages show the empty view on page 1, or switch off load-more after that. totalBuy is read once
 * and then shapes the request, the adapter and every header binding.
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

public class RewardRankTotalFragment extends JavFragment{

    private ImageView avatarView;
    private TextView nicknameView;
    private TextView hotView;
    private TextView rewardView;
    private TextView fansView;
    private TextView shareView;
    private TextView buyTipView;
    private View headView;
    private LoadMoreListView rankList;
    private RewardRankAdapter adapter;
    /**
     * A request is sent only when this is non-empty. Otherwise loadData does nothing.
     */
    private String anchorId = "";
    /**
     * Next page number, starting at 1. It moves on only after a page with rows, so a failed page
     * is requested again on the next load-more.
     */
    int page = 1;
    private int pageSize = 10;
    private TextView emptyView;
    View loadingLayout;
    private View contentLayout;
    RewardEntity rewardData;
    /**
     * Purchase-mode flag from the isTotalBuy argument. It is false when the argument is missing,
     * because Bundle.getBoolean defaults to false.
     */
    private boolean totalBuy;
    @Override
    public void initViews(View mRootView) {
        anchorId = getArguments().getString("anchorId");
        totalBuy = getArguments().getBoolean("isTotalBuy");
        loadingLayout = mRootView.findViewById(R.id.loading_layout);
        ((ProgressBar)loadingLayout.findViewById(com.selrelor.girls.R.id.progressBar)).setIndeterminateDrawable(new LoadingArcDrawable(activity));

        loadingLayout.setVisibility(View.VISIBLE);
        rankList = (LoadMoreListView) mRootView.findViewById(R.id.lv_total);
        emptyView = (TextView) mRootView.findViewById(R.id.empty_view_total);
        // The empty message depends on the mode, so this line must run after totalBuy is read.
        emptyView.setText(totalBuy ? "暂时没有数据哦" : "暂时还没有人打赏哦");
        buyTipView = (TextView) mRootView.findViewById(R.id.text_buy_tip);
        headView = LayoutInflater.from(activity).inflate(R.layout.reward_head_view,null);
        avatarView = (ImageView) headView.findViewById(R.id.image_head);
        nicknameView = (TextView) headView.findViewById(R.id.text_nickname);
        hotView = (TextView) headView.findViewById(R.id.text_hot);
        // In purchase mode the buy tip is shown and the hot label's compound drawables are
        // cleared, while bindHeader later puts a prefix before its text.
        if (totalBuy){
            buyTipView.setVisibility(View.VISIBLE);
            hotView.setCompoundDrawables(null,null,null,null);
        }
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
        // The adapter gets the same mode flag as the request and the header.
        adapter = new RewardRankAdapter(activity,new ArrayList<RewardEntity.TopsEntity.ListEntity>(),totalBuy);
        rankList.setAdapter(adapter);
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reward_rank_total;
    }

    void loadData(){
        if (!TextUtils.isEmpty(anchorId)) {
            SocialLiveApi.getTotalRank(new RspRequestListener() {
                @Override
                public void onError(JMNewError error) {
                    // The first callback of any kind hides the loading overlay.
                    if (loadingLayout.getVisibility() == View.VISIBLE){
                        loadingLayout.setVisibility(View.GONE);
                    }
                    // With no rows yet, the empty view takes the list's place. With rows already
                    // shown, load-more is only switched off.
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
                    // Null data, a null tops, a null list and an empty list all fall through to
                    // the page check below.
                    if (rewardData != null && rewardData.tops != null && rewardData.tops.list != null && rewardData.tops.list.size() > 0){
                        bindList();
                        // Example: after two pages of 10 rows each, page is 3.
                        page++;
                    }
                    else if (page == 1){
                        rankList.setEmptyView(emptyView);
                    }
                    else {
                        rankList.onLoadFinished(false);
                    }

                }
            }, anchorId, pageSize, page,RewardEntity.class,totalBuy);
        }
    }

    /**
     * Appends the rows. Load-more stays on only while haveNext is "1" and the adapter's count
     * differs from totalRecord: a count of 20 against 45 keeps it on, and 45 against 45 turns it
     * off.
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
     * Runs on every page, so the nickname, gender drawable, hot value and avatar follow the latest
     * response.
     */
    private void bindHeader(){
        RewardEntity.TopsEntity item = rewardData.tops;
        nicknameView.setText(item.nickName);
        if ("1".equals(item.gender))
            nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.selrelor.web.R.drawable.man, 0);
        else if ("2".equals(item.gender))
            nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.selrelor.web.R.drawable.woman, 0);

        // In purchase mode, String.format puts a fixed label before totalHot. Otherwise totalHot
        // is shown as it is.
        hotView.setText(totalBuy ? String.format("卖出: %s",item.totalHot) : item.totalHot);
        if (!TextUtils.isEmpty(item.avatar)){
            Picasso.with(activity)
                    .load(item.avatar)
                    .config(Bitmap.Config.ARGB_8888)
                    .resize(DisplayUtils.dipToPx(activity,40f),DisplayUtils.dipToPx(activity,40f))
                    .transform(new CircleTransform())
                    .into(avatarView);
        }
        // Personal stats appear only for isSelf "1" outside purchase mode, and once shown they are
        // not hidden again.
        if ("1".equals(item.isSelf) && !totalBuy){
            contentLayout.setVisibility(View.VISIBLE);
            shareView.setText(item.shareCount);
            fansView.setText(item.followCount);
            rewardView.setText(item.totalMoney);
        }
    }


}
