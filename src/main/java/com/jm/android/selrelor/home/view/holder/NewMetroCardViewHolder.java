/*
 * Binds a page-grid metro card together with its title, a bottom divider and a background taken
 * from the card's image or color. setHomeCard2 returns early when the screen width is unchanged
 * and the grid view already carries the same HomeCard as its tag. Otherwise it binds the title,
 * grid, divider and background in that order. Background images load asynchronously, and mBgCard
 * lets callbacks discard a result that arrives after the holder is rebound. onBind and onRecycle
 * start and stop the grid view's exposure.
 */
package com.jm.android.selrelor.home.view.holder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.FetchBitmapCallback;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.util.BitmapUtils;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.PageGridCardBean;
import com.jm.android.selrelor.home.view.CardNormalTitleView;
import com.jm.android.selrelor.home.view.SetNewMetroCardView;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.tools.KeyboardUtils;

/**
 * 新版Metro卡片Holder
 */
public class NewMetroCardViewHolder extends AbstractCardHolder {
    @BindView(R.id.card_normal_title)
    CardNormalTitleView mTitleView;
    @BindView(R.id.card_new_metro_layout)
    SetNewMetroCardView mNewMetroCardView;
    @BindView(R.id.card_new_metro_root_v)
    LinearLayout mRootView;
    /**
     * Its visibility follows HomeCard.showBottomDivider in updateBottomDivider.
     */
    @BindView(R.id.divider_top_ll)
    View mBottomDividerView;
    /**
     * Passed to the grid view on each bind, so setSourceTag must run before setHomeCard2 to affect
     * that bind.
     */
    private String sourceTag;
    /**
     * The card whose background was requested last; the image callbacks compare against it and
     * drop stale results.
     */
    private HomeCard mBgCard;

    public NewMetroCardViewHolder(SelreLorBaseActivity homeActivity, View itemView) {
        super(homeActivity, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onInit() {

    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        //屏幕宽度未变且卡片已绑定时不再重复绑定
        int currentWidth = KeyboardUtils.getScreenWidth(itemView.getContext());
        // A width change forces a full rebind even for the same card; for example, going from 1080
        // to 1920 pixels rebinds.
        if (currentWidth == screenWidth) {
            Object object = mNewMetroCardView.getTag();
            if (object != null && object instanceof HomeCard) {
                HomeCard oldCard = ( HomeCard ) object;
                if (oldCard == homeCard) {
                    return;
                }
            }
        } screenWidth = currentWidth;
        // screenWidth has just been recorded, so a later call with the same width and the same
        // tagged card returns early.
        mTitleView.bindCard(homeCard);
        bindNewMetroCard(homeCard);
        updateBottomDivider(homeCard);
        updateBackground(homeCard);
    }

    private void updateBottomDivider(HomeCard homeCard) {
        if (HomeCard.showBottomDivider(homeCard)) {
            mBottomDividerView.setVisibility(View.VISIBLE);
        } else {
            mBottomDividerView.setVisibility(View.GONE);
        }
    }

    private void updateBackground(HomeCard homeCard) {
        // Recorded before any load starts, so a callback from an earlier request sees a mismatch
        // and returns.
        mBgCard = homeCard;
        final HomeCard requestCard = homeCard;
        // A null card or inner card leaves the background untouched, but mBgCard has already
        // changed, so pending loads are still dropped.
        if (homeCard != null && homeCard.getCard() != null) {
            final Card card = homeCard.getCard();
            String bgImgUrl = card.getCard_bg_img();
            String bgColor = card.getCard_bg_color();
            // The image takes precedence over the color; the color is used only when the image URL
            // is empty.
            if (!TextUtils.isEmpty(bgImgUrl)) {
                ImageLoader2.getInstance().loadBitmap(bgImgUrl, new FetchBitmapCallback() {
                    @SuppressWarnings( "deprecation" )
                    @Override
                    public void onFetchBitmapSuccess(String s, Bitmap bitmap) {
                        if (mBgCard != requestCard) {
                            return;
                        }
                        // The measured size is read when the callback runs. If the root has not
                        // been measured yet (width or height 0), the bitmap is ignored and the
                        // background stays as it was.
                        int width = mRootView.getMeasuredWidth();
                        int height = mRootView.getMeasuredHeight();
                        if (width > 0 && height > 0) {
                            Bitmap wrapperdBitmap = BitmapUtils.scaleTo(bitmap, width, height);
                            if (wrapperdBitmap != null && !wrapperdBitmap.isRecycled()) {
                                Drawable drawable = new BitmapDrawable(wrapperdBitmap);
                                mRootView.setBackgroundDrawable(drawable);
                            } else {
                                // A null or recycled scaled bitmap clears the background.
                                mRootView.setBackgroundResource(0);
                            }
                        }
                    }

                    @Override
                    public void onFetchBitmapFailure(String s) {
                        if (mBgCard != requestCard) {
                            return;
                        }
                        mRootView.setBackgroundResource(0);
                    }
                });
            } else if (!TextUtils.isEmpty(bgColor)) {
                try {
                    // Color.parseColor throws IllegalArgumentException for an unrecognized string,
                    // and the catch then leaves the previous background in place.
                    int parseColor = Color.parseColor(bgColor);
                    mRootView.setBackgroundColor(parseColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With neither an image nor a color, any earlier background is cleared.
                mRootView.setBackgroundResource(0);
            }
        }
    }

    private void bindNewMetroCard(HomeCard homeCard) {
        // Only a PageGridCardBean binds the grid and sets the tag, so the early return in
        // setHomeCard2 can match only such a card.
        if (homeCard instanceof PageGridCardBean) {
            PageGridCardBean homeNewMetroCardBean = ( PageGridCardBean ) homeCard;
            mNewMetroCardView.setCardData(homeNewMetroCardBean ,sourceTag);
            mNewMetroCardView.setTag(homeCard);
        }
    }

    public void setSourceTag(String currentValue) {
        this.sourceTag = currentValue;
    }

    public static int getLayoutId() {
        return R.layout.card_new_metro_layout;
    }

    @Override
    public void onBind() {
        super.onBind();
        if(mNewMetroCardView != null ){
            // Starts the grid view's exposure when the holder is bound; onRecycle cancels it.
            mNewMetroCardView.scheduleExposure();
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        if(mNewMetroCardView != null ){
            mNewMetroCardView.cancelExposure();
        }
    }
}
