/*
 * Binds one outfit post (a SocialClothesRsp.Shows) into a list row: the author bar, its attention
 * button, and the products in the outfit, shown as either a single product card or a horizontal
 * strip. bindData drives the work through bindUser, which calls bindAttention, and through
 * bindProducts. Attention results and the menu callback write the new status back into the post
 * object and then rebind the button. Clicks open the detail page, the author page or a product
 * link, and each is paired with analytics events. bindData also records the position and post that
 * onAttached uses to schedule a delayed view event, which onDetached cancels.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.app.Activity;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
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
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.social.action.SocialActionController;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.recyclerview.adapter.CollocationProductsAdapter;
import com.jm.android.selrelor.social.utils.ContentTypes;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.social.views.UserInfoBar;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;

import java.util.List;

/**
 * 所有穿搭公用基类
 */

public class CollocationHolder extends ItemViewHolder2 {
    protected UserInfoBar userInfoBar;

    protected RecyclerView recyclerView;

    protected FrameLayout recommendationLayout;

    protected RelativeLayout layoutSingle;
    protected CompactImageView goodsIcon;
    protected TextView goodsDescription;
    protected TextView goodsPrice;

    /**
     * The layout res must contain every id looked up in initViews, because the casts there assume
     * those view types.
     */
    public CollocationHolder(ViewGroup parent, int res) {
        super(parent, res);
    }

    @Override
    public void initViews() {
        userInfoBar = (UserInfoBar) getView(R.id.user_info_bar);
        recommendationLayout = (FrameLayout) getView(R.id.layout_recommendation);
        recyclerView = (RecyclerView) getView(R.id.rv_collocation_recommendation_more);
        layoutSingle = (RelativeLayout) getView(R.id.layout_collocation_recommendation_single);
        goodsIcon = (CompactImageView) getView(R.id.iv_goods_icon);
        goodsDescription = (TextView) getView(R.id.tv_goods_description);
        goodsPrice = (TextView) getView(R.id.tv_goods_price);
    }

    @Override
    public void resetViews() {
        // Hides the whole product area so a recycled row shows none of the previous post's
        // products; bindProducts re-shows only the part that fits the new product count.
        recommendationLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        layoutSingle.setVisibility(View.GONE);
    }


    @Override
    public void bindData(BaseViewHolder holder, int position, List<?> dataList, Object payload) {
        // Each row's element must be a Shows or the cast fails. A null item skips all binding, but
        // position and currentShow are still updated below, so the later view task sees a null
        // post and logs nothing.
        SocialClothesRsp.Shows item = (SocialClothesRsp.Shows) dataList.get(position);
        if (item != null) {
            bindUser(item, position);
            bindProducts(holder, item.products, item, position);
        }

        // Kept for onAttached, which copies both into a ViewLogTask.
        this.position = position;
        this.currentShow = item;
    }

    private void bindProducts(BaseViewHolder holder, List<SocialClothesRsp.Shows.Products> products, final SocialClothesRsp.Shows show, final int pos) {
        // With no products, the area stays hidden as resetViews left it.
        if (holder == null || products == null || products.isEmpty()) {
            return;
        }
        recommendationLayout.setVisibility(View.VISIBLE);
        // Example: one product shows the single card with its image, its name and a price such as
        // ¥99; two or more products fill the horizontal strip through CollocationProductsAdapter,
        // which also receives the post.
        if (products.size() == 1) {
            final SocialClothesRsp.Shows.Products bean = products.get(0);
            if (bean == null) {
                return;
            }
            layoutSingle.setVisibility(View.VISIBLE);
            layoutSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackProductClick(bean, show, pos);
                }
            });
            holder.setImageUrl(R.id.iv_goods_icon, bean.image);
            holder.setText(R.id.tv_goods_description, bean.name);
            holder.setText(R.id.tv_goods_price, "¥" + bean.price);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are set on every bind, so the strip always holds
            // the current post's list.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            CollocationProductsAdapter adapter = new CollocationProductsAdapter(products, show);
            recyclerView.setAdapter(adapter);
        }
    }

    private void bindUser(final SocialClothesRsp.Shows show, final int pos) {
        // Without user info, the bar is hidden and only the item-wide click listener is bound.
        if (userInfoBar != null) {
            userInfoBar.setVisibility(show != null && show.user_info != null ? View.VISIBLE : View.GONE);
        }
        if (show != null) {
            // 整体点击
            getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(show, pos);
                }
            });
        }
        // Everything below reads user_info, so binding stops here; the item-wide click listener is
        // already set by this point.
        if (show == null || show.user_info == null || userInfoBar == null) {
            return;
        }
        final SocialClothesRsp.Shows.UserInfo user_info = show.user_info;
        userInfoBar.loadAvatar(user_info.avatar);
        userInfoBar.loadVipIcon(user_info.vip_logo);
        userInfoBar.setNickname(user_info.nickname);
        // The fans text slot is filled with the post's time_des string.
        userInfoBar.setFans(show.time_des);

        userInfoBar.setBackVisibility(View.GONE);
        userInfoBar.setBottomLineGone();

        // 关注信息栏
        bindAttention(show);

        // 头像点击
        userInfoBar.setAvatarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOwner(user_info.uid);
                // Avatar and nickname clicks behave the same: each opens the author page and logs
                // click_material with the target personal_center.
                AnalyticsTracker.trackSensorsEvent("click_material",
                        TrackParamsBuilder.clothesShowParams(show, pos, "personal_center"),
                        mContext);
            }
        });

        // 名称点击
        userInfoBar.setNicknameClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOwner(user_info.uid);
                AnalyticsTracker.trackSensorsEvent("click_material",
                        TrackParamsBuilder.clothesShowParams(show, pos, "personal_center"),
                        mContext);
            }
        });
        // 更多操作点击
        userInfoBar.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity, so this row must sit in an Activity context for
                // the menu to open.
                SocialActionController controller = new SocialActionController((Activity) mContext);
                controller.showShowMenu(show, new SocialActionController.EmptyBlogActionListener() {
                    @Override
                    public void onAttentionStatusChange(String status) {
                        // Writing the status back into the shared post object keeps it correct
                        // when the row is rebound later.
                        show.is_attention = status;
                        bindAttention(show);
                    }
                });
            }
        });
    }

    /**
     * 关注控件刷新
     */
    private void bindAttention(final SocialClothesRsp.Shows show) {
        if (show == null || show.user_info == null || userInfoBar == null) {
            return;
        }
        SocialClothesRsp.Shows.UserInfo user_info = show.user_info;
        // The button appears only when the author is not the current user and is_attention equals
        // "0". Any other status, including null, hides it, so setAttentionStatus below always
        // receives "0".
        if (TextUtils.equals(getCurrentUid(), user_info.uid) ||
                !TextUtils.equals("0", show.is_attention)) {
            userInfoBar.setAttentionVisibility(View.GONE);
        } else {
            userInfoBar.setAttentionVisibility(View.VISIBLE);
            userInfoBar.setAttentionStatus(show.is_attention);
            userInfoBar.setAttentionInfo(user_info.uid, user_info);
            userInfoBar.getAttentionButton().setAttentionListener(new AttentionButton.AttentionListener() {

                @Override
                public void attention(int result, String extraInfo) {
                    handleAttentionResult(result, extraInfo, show, "关注失败");
                }

                @Override
                public void cancelAttention(int result, String extraInfo) {
                    handleAttentionResult(result, extraInfo, show, "取消关注失败");
                }
            });
        }
    }

    /**
     * 处理关注结果
     */
    private void handleAttentionResult(int result, String extra,
                                       SocialClothesRsp.Shows show, String errorHit) {
        // Result 1 means success: extra becomes the new is_attention, and the rebind hides the
        // button unless extra is "0". Result 2 shows the given failure text. Any other result is
        // ignored.
        switch (result) {
            case 1:
                show.is_attention = extra;
                bindAttention(show);
                break;
            case 2:
                Toast.makeText(mContext, errorHit, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    //获取当前用户id
    protected String getCurrentUid() {
        // Returns "" when no social user is stored or its uid is empty, and never returns null.
        String uid = "";
        SocialUserRsp user = SocialConfigManager.getInstance().getSocialUser(mContext);
        if (user != null) {
            uid = user.uid;
        }
        return TextUtils.isEmpty(uid) ? "" : uid;
    }

    private int position;//item position
    private SocialClothesRsp.Shows currentShow;//current item

    /**
     * 点击进入商品页.
     *
     * @param product  商品
     * @param category 商品所在的动态
     * @param position 在列表中位置
     */
    final void trackProductClick(SocialClothesRsp.Shows.Products product, SocialClothesRsp.Shows category, int position) {
        if (product != null) {
            // The product link is routed first. Both analytics events need the owning post and are
            // skipped without it.
            UrlSchemeRouter.route(mContext, product.jm_mall);

            // 统计某条动态中的产品
            if (category != null) {
                // The extra parameters form one query-style string, for example
                // post_id=12&post_type=<type name>&itemId=34&type=1.
                StatUtils.sendTimedEvent2("c_event_click_product", "c_page_dress_experiencer",
                        System.currentTimeMillis(), "post_id=" + category.id + "&post_type=" + ContentTypes.typeName(category.post_type) + "&itemId=" + product.itemId + "&type=" + product.cartType, "");
            }
            if (category != null) {
                AnalyticsTracker.trackSensorsEvent("click_material",
                        TrackParamsBuilder.clothesShowParams(category, position, "good_details"),
                        mContext);
            }
        }
    }

    /**
     * 查看详情
     */
    protected void openDetail(SocialClothesRsp.Shows show, int position) {
        // show must be non-null; bindUser registers this click only for a non-null post.
        Intent intent = new Intent(mContext, SocialDetailActivity.class);
        intent.putExtra("show_id", show.id);
        intent.putExtra("key_from_where", "c_page_dress_experiencer");
        // A SelreLorBaseActivity starts the detail page for a result with request code 9001. Any
        // other context starts it without a result.
        if (mContext instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) mContext).startActivityForResult(intent, 9001);
        } else {
            mContext.startActivity(intent);
        }
        // Logged with an empty target, unlike product clicks and author clicks.
        AnalyticsTracker.trackSensorsEvent("click_material",
                TrackParamsBuilder.clothesShowParams(show, position, ""), mContext);
    }

    /**
     * 打开owner
     */
    protected void openOwner(String uid) {
        // A null or empty uid opens nothing.
        if (!TextUtils.isEmpty(uid)) {
            Intent intent = new Intent(mContext, OwnerActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("key_from_where", "c_page_dress_experiencer");
            if (mContext instanceof SelreLorBaseActivity) {
                ((SelreLorBaseActivity) mContext).startActivityForResult(intent, 9001);
            } else {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * This holds the single scheduled view-log task, so onDetached can cancel it.
     */
    private Runnable pendingTask;

    @Override
    public void onAttached() {
        // The task copies the position and post at attach time, so a later rebind does not change
        // what it logs. It fires after 1000 ms only if the row is still attached, which gives a
        // view event only for rows visible for at least a second. It posts on userInfoBar, so
        // initViews must have run first.
        pendingTask = new ViewLogTask(position, currentShow);
        userInfoBar.postDelayed(pendingTask, 1000);
    }

    @Override
    public void onDetached() {
        // Cancels the view event of a row that leaves the screen within a second; if the task
        // already ran, this has no effect.
        userInfoBar.removeCallbacks(pendingTask);
    }

    private class ViewLogTask implements Runnable {
        private int position;
        private SocialClothesRsp.Shows show;

        public ViewLogTask(int position, SocialClothesRsp.Shows show) {
            this.position = position;
            this.show = show;
        }

        @Override
        public void run() {
            // A null post, as when bindData got a null item, logs nothing.
            if (show != null) {
                AnalyticsTracker.trackSensorsEvent("view_material", TrackParamsBuilder.clothesShowSimpleParams(show, position), mContext);
                Log.d("zhangsan", "pos: " + position);
            }
        }
    }
}
