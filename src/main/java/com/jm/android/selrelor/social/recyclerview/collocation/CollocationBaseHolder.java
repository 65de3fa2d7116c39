/*
 * Binds one outfit post row in a social feed: an author bar with a follow button and a menu, plus
 * a product area that shows either one product card or a horizontal list of products. bindData
 * fills the author bar and the products, then records the bound position and post. onAttach later
 * hands those to a one-second delayed view-statistics task, and onDetach cancels it. Clicks on the
 * row, avatar, nickname and product open the detail page, the author's page or the product's link,
 * and each click records a statistics event. Subclasses call super in initViews, hideAll and
 * bindData, then handle their own content views.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.controller.SocialMenuController;
import com.jm.android.selrelor.social.recyclerview.adapter.CollocationProductsAdapter;
import com.jm.android.selrelor.social.utils.ContentTypes;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.social.views.UserInfoBar;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

/**
 * 穿搭基础ViewHolder
 *
 */
public class CollocationBaseHolder extends CommonViewHolder {

    // 头像区域
    protected UserInfoBar userInfoBar;
    // 布局
    protected FrameLayout recommendLayout;
    // 推荐列表
    protected RecyclerView moreRecyclerView;
    // 单个商品
    protected RelativeLayout singleRecommendLayout;
    protected CompactImageView goodsIcon;
    protected TextView goodsDescription;
    protected TextView goodsPrice;

    /**
     * Position and post from the latest bindData; onAttach copies them into the view task.
     */
    private int currentPosition;
    private SocialClothesRsp.Shows currentClothes;
    /**
     * Delayed view task posted on attach; onDetach removes it, so a row scrolled away within a
     * second reports no view.
     */
    private Runnable pendingTask;

    public CollocationBaseHolder(ViewGroup parent, int resId) {
        super(parent, resId);
    }

    @Override
    public void initViews() {
        userInfoBar = (UserInfoBar) getView(R.id.user_info_bar);

        // 商品推荐
        recommendLayout = (FrameLayout) getView(R.id.layout_recommendation);
        moreRecyclerView = (RecyclerView) getView(R.id.rv_collocation_recommendation_more);

        // 单个
        singleRecommendLayout = (RelativeLayout) getView(R.id.layout_collocation_recommendation_single);
        goodsIcon = (CompactImageView) getView(R.id.iv_goods_icon);
        goodsDescription = (TextView) getView(R.id.tv_goods_description);
        goodsPrice = (TextView) getView(R.id.tv_goods_price);
    }


    @Override
    public void hideAll() {
        // bindRecommendation only ever sets these views VISIBLE, so hiding them here is what
        // clears a recycled row's product area; a post with no products keeps it hidden.
        recommendLayout.setVisibility(View.GONE);
        moreRecyclerView.setVisibility(View.GONE);
        singleRecommendLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindData(final BaseViewHolder2 holder, final int position, List<?> datas, Object object) {
        // 属性
        final SocialClothesRsp.Shows clothes = (SocialClothesRsp.Shows) datas.get(position);
        if (clothes != null) {
            // 头像
            bindUserInfo(clothes, position);

            // 推荐
            bindRecommendation(holder, clothes.products, clothes, position);
        }

        // Stored even when clothes is null, so a null row still gets a view task whose run does
        // nothing.
        currentPosition = position;
        currentClothes = clothes;
    }

    private void bindRecommendation(BaseViewHolder2 holder, List<SocialClothesRsp.Shows.Products> products,
            final SocialClothesRsp.Shows clothes, final int position) {
        // With no products the method returns before touching any view, leaving the state hideAll
        // set.
        if (holder == null || products == null || products.isEmpty()) {
            return;
        }
        recommendLayout.setVisibility(View.VISIBLE);
        // Exactly one product uses the fixed card; two or more use the horizontal list.
        if (products.size() == 1) {
            final SocialClothesRsp.Shows.Products product = products.get(0);
            if (product != null) {
                singleRecommendLayout.setVisibility(View.VISIBLE);
                singleRecommendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        onProductClick(product, clothes, position);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.setImageUrl(R.id.iv_goods_icon, product.image);
                holder.setText(R.id.tv_goods_description, product.name);
                // Price gets a yuan sign prefix, e.g. price "59" is shown as "¥59".
                holder.setText(R.id.tv_goods_price, "¥" + product.price);
            }
        } else {
            moreRecyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on every bind, so the list always shows
            // this post's products; the adapter also receives the post itself.
            moreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            CollocationProductsAdapter adapter2 = new CollocationProductsAdapter(products, clothes);
            moreRecyclerView.setAdapter(adapter2);
        }
    }

    private void bindUserInfo(final SocialClothesRsp.Shows clothes, final int position) {
        if (clothes == null || userInfoBar == null) {
            return;
        }
        // The row click is set before the user_info check, so the whole row opens the detail page
        // even when the author bar is hidden.
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDetail(clothes, position);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (clothes.user_info == null) {
            userInfoBar.setVisibility(View.GONE);
            return;
        }
        userInfoBar.setVisibility(View.VISIBLE);
        final SocialClothesRsp.Shows.UserInfo userInfo = clothes.user_info;
        // 头像
        userInfoBar.loadAvatar(userInfo.avatar);

        // vip image
        userInfoBar.loadVipIcon(userInfo.vip_logo);

        // nickname
        userInfoBar.setNickname(userInfo.nickname);

        // The fans slot is filled with the post's time description, not a fan count.
        userInfoBar.setFans(clothes.time_des);

        userInfoBar.setBackVisibility(View.GONE);

        // shadow bottom line
        userInfoBar.setBottomLineGone();

        // Decides from the post's follow state whether the follow button shows.
        updateAttention(clothes);

        // Avatar and nickname clicks behave the same: open the author's page and log a
        // personal_center click.
        userInfoBar.setAvatarClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 跳转到个人中心
                openOwner(userInfo.uid);
                // statistics
                Statistics.trackEvent("click_material", HomeStatisticsParams.buildClothesWithActionParams(clothes, position, "personal_center"), mContext);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        userInfoBar.setNicknameClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 跳转到个人中心
                openOwner(userInfo.uid);
                // statistics
                Statistics.trackEvent("click_material", HomeStatisticsParams.buildClothesWithActionParams(clothes, position, "personal_center"), mContext);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        userInfoBar.setMoreClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The menu controller takes an Activity, so mContext must be one here or the cast
                // throws.
                SocialMenuController blogController2 = new SocialMenuController((Activity) mContext);
                blogController2.showClothesMenu(clothes, new SocialMenuController.EmptySocialCallBack() {
                    @Override
                    public void onAttentionStatusChange(String isAttention) {
                        // Writing the new state back into the post keeps it correct when this row
                        // is rebound from the same data.
                        clothes.is_attention = isAttention;
                        updateAttention(clothes);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void updateAttention(final SocialClothesRsp.Shows clothes) {
        if (clothes == null || clothes.user_info == null || userInfoBar == null) {
            return;
        }
        final SocialClothesRsp.Shows.UserInfo userInfo = clothes.user_info;
        // The follow button shows only when the author is someone else and is_attention is "0".
        // E.g. current uid "" and author "123" with is_attention "0" shows it; once a follow
        // stores any other value, the next call hides it.
        if (!TextUtils.equals(getCurrentUid(), userInfo.uid) && TextUtils.equals("0", clothes.is_attention)) {
            userInfoBar.setAttentionVisibility(View.VISIBLE);
            userInfoBar.setAttentionStatus(clothes.is_attention);
            userInfoBar.setAttentionInfo(userInfo.uid, userInfo);
            // 关注按钮点击后更新界面
            userInfoBar.getAttentionButton().setAttentionListener(new AttentionButton.AttentionListener() {
                @Override
                public void attention(int type, String is_attention) {
                    onAttentionResult(type, is_attention, clothes, "关注失败");
                }

                @Override
                public void cancelAttention(int type, String is_attention) {
                    onAttentionResult(type, is_attention, clothes, "取消关注失败");
                }
            });
        } else {
            userInfoBar.setAttentionVisibility(View.GONE);
        }
    }

    private void onAttentionResult(int type, String is_attention, SocialClothesRsp.Shows clothes, String message) {
        // Type 1 means the request succeeded: store the new state and refresh the button. Type 2
        // shows the failure text passed in. Any other type is ignored.
        switch (type) {
            case 1:
                clothes.is_attention = is_attention;
                updateAttention(clothes);
                break;
            case 2:
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }


    protected String getCurrentUid() {
        // Returns "" instead of null when no user is signed in or the stored uid is empty, so the
        // comparison in updateAttention never gets null.
        String uid = "";
        SocialUserRsp userInfo = SocialEntryManager.getInstance().getUserInfo(mContext);
        if (userInfo != null) {
            uid = userInfo.uid;
        }
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        return uid;
    }

    private void onProductClick(SocialClothesRsp.Shows.Products bean, final SocialClothesRsp.Shows clothes, int position) {
        if (bean == null) {
            return;
        }
        // 页面跳转
        URLSchemeEngine.openScheme(mContext, bean.jm_mall);
        // 统计
        if (clothes != null) {
            long enterTime = System.currentTimeMillis();
            // Query-style attribute string, e.g. id "88", itemId "i1" and cartType "2" give
            // "post_id=88&post_type=<type name>&itemId=i1&type=2".
            String pageAttr = "post_id=" + clothes.id + "&post_type=" + ContentTypes.typeName(clothes.post_type) + "&itemId=" + bean.itemId + "&type=" + bean.cartType;
            Statistics.sendEagleEyeEvent("c_event_click_product", "c_page_dress_experiencer", enterTime, pageAttr, "");
        }
        // 统计
        if (clothes != null) {
            // A second, separate click event tagged good_details is logged for the same tap.
            Statistics.trackEvent("click_material", HomeStatisticsParams.buildClothesWithActionParams(clothes, position, "good_details"), mContext);
        }
    }

    /**
     * clothes must not be null. Inside a SelreLorBaseActivity the page is started for result with
     * request code 9001, and any other context starts it plainly.
     */
    protected void openDetail(SocialClothesRsp.Shows clothes, int position) {
        // The detail page gets the post id and this feed's page name as its source.
        Intent intent = new Intent(mContext, SocialDetailActivity.class);
        intent.putExtra("show_id", clothes.id);
        intent.putExtra("key_from_where", "c_page_dress_experiencer");
        if (mContext instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) mContext).startActivityForResult(intent, 9001);
        } else {
            mContext.startActivity(intent);
        }
        // 统计
        Statistics.trackEvent("click_material", HomeStatisticsParams.buildClothesWithActionParams(clothes, position, ""), mContext);
    }

    protected void openOwner(String oUid) {
        // An empty or null uid opens nothing.
        if (!TextUtils.isEmpty(oUid)) {
            Intent intent = new Intent(mContext, OwnerActivity.class);
            intent.putExtra("uid", oUid);
            intent.putExtra("key_from_where", "c_page_dress_experiencer");
            // Same launch rule as openDetail: for result inside the base activity, a plain start
            // otherwise.
            if (mContext instanceof SelreLorBaseActivity) {
                ((SelreLorBaseActivity) mContext).startActivityForResult(intent, 9001);
            } else {
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void onAttach() {
        // A new task is built from the last bind's values, so the view event reports that post
        // even if the fields change later.
        pendingTask = new ViewStatTask(currentPosition, currentClothes);
        // The view event fires only if the row stays attached for a full second.
        userInfoBar.postDelayed(pendingTask, 1000);
    }

    @Override
    public void onDetach() {
        userInfoBar.removeCallbacks(pendingTask);
    }

    /**
     * Keeps its own copy of the position and post, so rebinding the holder does not change a
     * report that is already pending.
     */
    private class ViewStatTask implements Runnable {

        private int position;
        private SocialClothesRsp.Shows clothes;

        public ViewStatTask(int position, SocialClothesRsp.Shows clothes) {
            this.position = position;
            this.clothes = clothes;
        }

        @Override
        public void run() {
            // A null post sends no event.
            if (clothes != null) {
                // 统计
                Map<String, String> params = HomeStatisticsParams.buildClothesParams(clothes, position);
                Statistics.trackViewEvent("view_material", params, mContext);
                Log.d("jdoe", "pos: " + position);
            }
        }
    }

}
