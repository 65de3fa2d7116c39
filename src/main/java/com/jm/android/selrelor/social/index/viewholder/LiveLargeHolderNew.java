/*
 * Binds a live-room entry of the social index into a large card that has a cover image, host
 * details, floating praise icons and a horizontal strip of products. onBindView stores the
 * LiveInfo at the position in mLiveInfo. Both the card click and each product click go through
 * goToLiveRoom, which reads that field. Cards before a configurable index get a larger cover than
 * later ones. The praise animation is restarted on each bind and follows window attach and detach.
 * The inner ProductAdapter keeps its own copy of the product list and hides the strip when that
 * copy is empty.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.views.LayoutAnimation;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.helper.LivePreviewController;
import com.jm.android.selrelor.social.index.viewholder.base.LiveBaseHolder;
import com.jm.android.selrelor.social.views.BlinkDotView;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.ArrayList;
import java.util.List;

public class LiveLargeHolderNew extends LiveBaseHolder {

    /**
     * Item from the last bind; goToLiveRoom and the product clicks read it, so it must be set
     * before any click.
     */
    SocialIndexLiveRsp.LiveInfo mLiveInfo;

    ViewGroup mCoverContainer;
    ViewGroup mPreviewContainer;
    BlinkDotView mDotView;

    CompactImageView mBigCoverImageView;

    TextView mCityTextView;
    TextView mTitleTextView;

    CompactImageView mVipLogoImageView;
    TextView mAuthenticationTextView;
    TextView mNickNameTextView;
    TextView mOnLineCountTextView;

    LayoutAnimation mPraiseAnimation;

    View mContentContainer;
    TextView mobileClientInfo;

    RecyclerView mProductRecyclerView;

    ProductAdapter mProductAdapter;

    public LiveLargeHolderNew(SocialIndexBaseAdapter adapter) {
        // Passes the layout id to the base class, which provides itemView; init must run after
        // this call because it looks up views in itemView.
        super(adapter, R.layout.social_list_item_live_large_new);
        init();
    }

    @Override
    public void onBindView(int position) {
        if (mSocialIndexData.mSocialIndexLiveRsp == null || mSocialIndexData.mSocialIndexLiveRsp.live_item == null) {
            return;
        }
        List<SocialIndexLiveRsp.LiveInfo> liveInfos = mSocialIndexData.mSocialIndexLiveRsp.live_item;

        // A null entry in the list ends the bind early, after mLiveInfo has already been replaced
        // with null.
        mLiveInfo = liveInfos.get(position);

        if (mLiveInfo == null)
            return;

        startLive(position, mPreviewContainer);

        // Rows before maxPos (default 10, or top_live_number when the server sends a positive
        // value) get the large layout. For example, with top_live_number 0, position 3 gets a
        // 210x160 dp cover and position 12 gets a 140x140 dp cover.
        int maxPos = 10;
        if(mSocialIndexData.mCommonIndexRsp != null && mSocialIndexData.mCommonIndexRsp.top_live_number > 0){
            maxPos = mSocialIndexData.mCommonIndexRsp.top_live_number;
        }
        if(position < maxPos){
            // The existing layout params objects are changed in place, so both branches must set
            // every dimension to undo sizes left by an earlier bind.
            ViewGroup.LayoutParams contentLayoutParams = mContentContainer.getLayoutParams();
            contentLayoutParams.height = DensityUtils.dpToPx(160);
            ViewGroup.LayoutParams layoutParams = mCoverContainer.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(210);
            layoutParams.height = DensityUtils.dpToPx(160);
        }else{
            ViewGroup.LayoutParams contentLayoutParams = mContentContainer.getLayoutParams();
            contentLayoutParams.height = DensityUtils.dpToPx(140);
            ViewGroup.LayoutParams layoutParams = mCoverContainer.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(140);
            layoutParams.height = DensityUtils.dpToPx(140);
        }

        // Unlike the older holder, the cover loads even when the URL is empty.
        ImageLoader2.getInstance().displayImage(mLiveInfo.room_cover, mBigCoverImageView, true);
        mCityTextView.setText(mLiveInfo.city);
        mTitleTextView.setText(mLiveInfo.room_title);

        if(mLiveInfo.user_info != null && !TextUtils.isEmpty(mLiveInfo.user_info.vip_logo)){
            mVipLogoImageView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(mLiveInfo.user_info.vip_logo, mVipLogoImageView, true);
        }else{
            mVipLogoImageView.setVisibility(View.GONE);
        }
        // The authentication text is set only when user_info exists; otherwise it keeps its
        // previous text.
        if(mLiveInfo.user_info != null ){
            mAuthenticationTextView.setText(mLiveInfo.user_info.recommend_desc);
        }

        mNickNameTextView.setText(mLiveInfo.nickname);

        // An empty count shows "0人"; for example, "8" becomes "8人".
        if (TextUtils.isEmpty(mLiveInfo.viewer_count)) {
            mOnLineCountTextView.setText("0人");
        } else {
            mOnLineCountTextView.setText(mLiveInfo.viewer_count + "人");
        }

        // The dimension is read in pixels and truncated to an int for the icon size.
        int praiseSize = (int) getContext().getResources().getDimension(R.dimen.live_list_float_praise_icon_size);
        mPraiseAnimation.setIconSize(praiseSize);
        mPraiseAnimation.setStages(0.2f, 0.2001f, 0.5f, 0.63f);
        // Stopping before starting restarts the animation from the beginning on every bind,
        // including rebinds of a holder that is already animating.
        mPraiseAnimation.stop();
        mPraiseAnimation.start();


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLiveRoom();
            }
        });

        // Replacing the product data also shows or hides the product strip.
        mProductAdapter.setData(mLiveInfo.productInfos);

        if (ServerUrls.flagCh) {
            mobileClientInfo.setText(mLiveInfo.mobileClientInfo);
            mobileClientInfo.setVisibility(View.VISIBLE);
        } else {
            mobileClientInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // The animation runs only while the card is attached to the window and stops when it is
        // detached.
        mPraiseAnimation.start();
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        mPraiseAnimation.stop();
    }

    /**
     * Does nothing until a bind has set mLiveInfo, or when the base class has no preview
     * controller; it uses mPosition as read at click time.
     */
    private void goToLiveRoom(){
        if(mLiveInfo == null)
            return;
        LivePreviewController controller = getLivePreviewController();
        if (controller != null) {
            controller.gotoLiveRoomIfNeedStop(mLiveInfo, LiveLargeHolderNew.this.mPosition, "largeList");
        }
    }

    private void init(){
        mCoverContainer = (ViewGroup) itemView.findViewById(R.id.cover_container);
        mPreviewContainer = (ViewGroup) itemView.findViewById(R.id.preview_container);

        mDotView = (BlinkDotView)itemView.findViewById(R.id.blink_dot);
        // The live dot has a 3 dp radius and blinks in a fixed pink.
        mDotView.setRadius(DensityUtils.dpToPx(3f));
        mDotView.setBlinkColor(Color.parseColor("#FE4070"));
        mBigCoverImageView = (CompactImageView) itemView.findViewById(R.id.image_view_live_cover_image);
        mCityTextView = (TextView) itemView.findViewById(R.id.host_city);
        mTitleTextView = (TextView) itemView.findViewById(R.id.live_title);
        mVipLogoImageView = (CompactImageView) itemView.findViewById(R.id.vip_logo);
        mAuthenticationTextView = (TextView) itemView.findViewById(R.id.host_authentication);
        mNickNameTextView = (TextView) itemView.findViewById(R.id.host_nick_name);
        mOnLineCountTextView = (TextView) itemView.findViewById(R.id.online_person_count);
        mPraiseAnimation = (LayoutAnimation) itemView.findViewById(R.id.float_praise);
        mContentContainer = itemView.findViewById(R.id.content_container);
        mobileClientInfo = (TextView) itemView.findViewById(R.id.mobile_client_Info);

        mProductRecyclerView = (RecyclerView) itemView.findViewById(R.id.product_recycler_view);
        // A horizontal, non-reversed list; the adapter is created here, once per holder, so that
        // every onBindView can call setData on it.
        mProductRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mProductAdapter = new ProductAdapter();
        mProductRecyclerView.setAdapter(mProductAdapter);
    }

    @Override
    public void onSABrowseEvent() {
        super.onSABrowseEvent();
        if (mSocialIndexData.mSocialIndexLiveRsp == null || mSocialIndexData.mSocialIndexLiveRsp.live_item == null) {
            return;
        }
        List<SocialIndexLiveRsp.LiveInfo> liveInfos = mSocialIndexData.mSocialIndexLiveRsp.live_item;
        // Skips the event when mPosition is no longer inside the current list.
        if (mPosition < liveInfos.size()) {
            SocialIndexLiveRsp.LiveInfo liveVideoInfo = liveInfos.get(mPosition);
            Statistics.trackViewEvent("view_material", HomeStatisticsParams.buildSocialLiveParams(liveVideoInfo, mPosition, "live", ""), mActivity);
        }
    }

    /**
     * Serves the product strip from its own list, so later changes to the response list do not
     * reach it until the next setData.
     */
    private class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {

        private List<SocialIndexLiveRsp.LiveInfo.ProductInfos> mProductInfoList = new ArrayList<>();

        public void setData(List<SocialIndexLiveRsp.LiveInfo.ProductInfos> list) {
            // Clearing first means a null list ends with zero products and the strip hidden
            // instead of the old products staying.
            mProductInfoList.clear();
            if (list != null) {
                mProductInfoList.addAll(list);
            }

            if (mProductInfoList.size() == 0) {
                mProductRecyclerView.setVisibility(View.GONE);
            } else {
                mProductRecyclerView.setVisibility(View.VISIBLE);
            }
            // Rebinds every product cell, since a bind replaces the whole list.
            notifyDataSetChanged();
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_social_live_list_large_product_sub_item, parent, false);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductViewHolder holder, int position) {

            SocialIndexLiveRsp.LiveInfo.ProductInfos info = mProductInfoList.get(position);
            // A null product leaves the recycled cell showing its old content.
            if (info == null)
                return;

            ImageLoader2.getInstance().displayImage(info.image, holder.mCoverImageView, true);
            // The price is shown as "¥" followed by the raw value; for example, "99" becomes
            // "¥99".
            holder.mPriceTextView.setText("¥" + info.price);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a product goes to the live room, the same as tapping the card.
                    goToLiveRoom();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mProductInfoList.size();
        }
    }

    /**
     * Static so it keeps no reference to the outer holder; it only caches the cover and price
     * views.
     */
    private static class ProductViewHolder extends RecyclerView.ViewHolder{

        private CompactImageView mCoverImageView;
        private TextView mPriceTextView;

        public ProductViewHolder(View itemView) {
            super(itemView);

            mCoverImageView = (CompactImageView) itemView.findViewById(R.id.product_cover);
            mPriceTextView = (TextView) itemView.findViewById(R.id.product_price);
        }
    }
}
