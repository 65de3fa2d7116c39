/*
 * Shows one AdImageCard as a full-width image whose height follows the card's ratio, with an
 * optional close menu. setHomeCard2 sizes and loads the image and sets a click listener that
 * routes to the item link and sends click tracking. It also wires the close view through the
 * static showClosePopup, which creates one PopupWindow per holder and then reuses it. onBind
 * schedules exposure tracking one second later through pendingRunnable, and onRecycle cancels it
 * if it has not run. The presenter is passed into the close listener when the card is bound, so
 * setPresenter must come before setHomeCard2; sourceTag is read only when a click or exposure
 * fires.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.AdImageCard;
import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.service.CancelRecommendService;
import com.jm.android.selrelor.home.stats.StatisticLinks;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.KeyboardUtils;

import java.util.Map;

/**
 * Home-feed card holder that shows one screen-wide image ad from an AdImageCard. It also offers an
 * optional close menu and tracks an exposure once the card has stayed on screen for a while.
 */
public class AdViewHolder extends AbstractCardHolder {

    /**
     * Root of the whole card; setHomeCard2 hides it for a card of another type and shows it again
     * for an AdImageCard, so a recycled holder recovers.
     */
    @BindView(R.id.ad_root_rl)
    View mRootView;

    @BindView(R.id.ad_iv)
    CompactImageView mAdImageView;

    @BindView(R.id.card_close_ll)
    View mCloseView;

    /**
     * Created by the first showClosePopup call on a closeable card and kept across rebinds, so
     * every later card reuses the same window.
     */
    private PopupWindow popupWindow;
    private AdImageCard adCard;
    /**
     * Captured by the close listener at bind time; while it is null, tapping the popup cancels the
     * recommendation but removes no card from the list.
     */
    private HomeCardListPresenter presenter;
    private String sourceTag;

    public AdViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onInit() {

    }


    /**
     * Any card that is not an AdImageCard hides the whole root view instead of failing, so a card
     * of the wrong type in this slot shows nothing.
     */
    @Override
    public void setHomeCard2(HomeCard homeCard) {
        // The base class sees every card before the type check, including cards this holder then
        // hides.
        super.setHomeCard2(homeCard);
        if (!(homeCard instanceof AdImageCard)) {
            mRootView.setVisibility(View.GONE);
        } else {
            AdImageCard adCardBean = (AdImageCard) homeCard;
            adCard = adCardBean;
            final ActivityPageListDealBean.ImageItem imageItem = adCardBean.getImage();
            // Needed because an earlier wrong-type card may have left the root GONE on this
            // recycled holder.
            mRootView.setVisibility(View.VISIBLE);
            bindImage(imageItem, adCard.getRatio());
            bindClosePopup(adCardBean, imageItem);

            // A divider appears only when the card asks for one and is also the last ad card, for
            // example showDivider true with isLast false gives no divider.
            setDividerVisible(this.homeCard.showDivider && adCard.isLast);
        }
    }


    /**
     * With no image item, or once contextRef2 yields null, this returns early, so the close view
     * keeps whatever visibility and listeners an earlier bind gave it. The item link serves as the
     * id and "image" as the type for the cancel request.
     */
    private void bindClosePopup(AdImageCard adCardBean, ActivityPageListDealBean.ImageItem imageItem) {
        if (imageItem == null || contextRef2.get() == null) return;
        PopupWindow closePopupWindow = showClosePopup(adCardBean, imageItem.getLink(), "image", mCloseView, popupWindow, presenter, contextRef2.get());
        // showClosePopup hands back the window it was given when that is non-null, so only the
        // first created window is stored here.
        if (popupWindow == null) {
            popupWindow = closePopupWindow;
        }
    }


    /**
     * The height is the screen width times ration, truncated to an int: a 1080 px screen with
     * ratio 0.5 gives 540, and a ratio of 0 gives 0. The height is set before the null checks, so
     * a hidden image still has its size updated.
     */
    private void bindImage(ActivityPageListDealBean.ImageItem imageItem, float ration) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdImageView.getLayoutParams();
        final int itemWidth = KeyboardUtils.getScreenWidth(getContext());
        final int itemHeight = (int) (itemWidth * ration);
        params.height = itemHeight;
        mAdImageView.setLayoutParams(params);
        if (imageItem == null || imageItem.getImage_url_set() == null) {
            mAdImageView.setVisibility(View.GONE);
            return;
        }
        ActivityPageListDealBean.ImageUrlSet imageUrlSet = imageItem.getImage_url_set();
        final String link = imageItem.getLink();
        if (!TextUtils.isEmpty(imageUrlSet.getMain())) {
            mAdImageView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(imageUrlSet.getMain(), mAdImageView);
            mAdImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The route starts only when contextRef2 still yields a context and the link
                    // is non-empty. Tracking runs after routing and is skipped along with it.
                    Context mContext = contextRef2.get();
                    if (mContext != null && !TextUtils.isEmpty(link)) {
                        Router.create(link).start(contextRef2.get());
                        // Tracking parameters come from the card bound at click time, not from
                        // values captured when the listener was set.
                        if (homeCard != null && homeCard instanceof AdImageCard) {
                            AdImageCard adCardBean = (AdImageCard) homeCard;
                            Map<String, String> params = TrackParamsBuilder.imageItemParams(homeCard, adCardBean.getImage(), sourceTag);
                            Statistics.trackClickEvent("click_material", params, contextRef2.get());

                            // An extra click URL from StatisticLinks is sent only when one exists
                            // for the image.
                            final String mzUrl = StatisticLinks.getClickLink(adCardBean.getImage());
                            if (!TextUtils.isEmpty(mzUrl)) {
                                Statistics.trackUrl2(mzUrl);
                            }
                        }
                    }
                }
            });
        } else {
            mAdImageView.setVisibility(View.GONE);
        }
    }


    /**
     * The value is read when setHomeCard2 wires the close popup, so calling this later affects
     * only later binds.
     */
    public void setPresenter(HomeCardListPresenter presenter) {
        this.presenter = presenter;
    }


    public static int getLayoutId() {
        return R.layout.card_ad_layout;
    }


    /**
     * Static, so other holders can reuse it. For a closeable card it shows the anchor view, reuses
     * the given popup or inflates a new one, and sets fresh listeners on every call so each
     * captures the current card, ids and presenter. For a card that is not closeable it hides the
     * anchor and returns the given popup unchanged, which may be null.
     */
    public static PopupWindow showClosePopup(final HomeCard homeCard, final String itemId, final String itemType, View view, PopupWindow popupWindow, final HomeCardListPresenter presenter, final Context context) {
        if (homeCard.isCloseable()) {
            view.setVisibility(View.VISIBLE);
            if (popupWindow == null && context != null) {
                ViewGroup popUpView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.card_close_popup_window_layout, null);
                // Outside-touchable together with a non-null background lets a tap outside the
                // popup dismiss it.
                popupWindow = new PopupWindow(popUpView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            final PopupWindow stickPopupWindow = popupWindow;
            // A tap anywhere in the popup content sends the cancel request (only if a context was
            // given), closes the popup and then asks the presenter to drop this card.
            popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context != null) {
                        CancelRecommendService.cancelRecommend(itemId, itemType, context);
                    }
                    stickPopupWindow.dismiss();
                    if (presenter != null) {
                        presenter.removeCard(homeCard);
                    }
                }
            });
            // The popup opens as a drop-down anchored below the tapped close view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stickPopupWindow.showAsDropDown(v);
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
        return popupWindow;
    }

    /**
     * Exposure counts only if the holder stays bound for 1000 ms, because onRecycle removes the
     * runnable before then. The runnable checks homeCard and the context again at run time, since
     * both may have changed during the delay.
     */
    @Override
    public void onBind() {
        super.onBind();
        if (adCard != null) {
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (adCard != null && homeCard instanceof AdImageCard && contextRef2.get() != null) {
                        AdImageCard adCardBean = (AdImageCard) homeCard;
                        Map<String, String> params = TrackParamsBuilder.imageItemParams(homeCard, adCardBean.getImage(), sourceTag);
                        Statistics.trackViewEvent("view_material", params, contextRef2.get());

                        // The exposure URL goes through trackUrl, while the click path uses
                        // trackUrl2.
                        String mzUrl = StatisticLinks.getExposureLink(adCardBean.getImage());
                        if (!TextUtils.isEmpty(mzUrl)) {
                            Statistics.trackUrl(mzUrl);
                        }
                    }
                }
            };
            mRootView.postDelayed(pendingRunnable, 1000);
        }
    }

    /**
     * This stops a scheduled exposure from firing for a card that has already scrolled away.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        if (pendingRunnable != null) {
            mRootView.removeCallbacks(pendingRunnable);
        }
    }

    /**
     * Read at click and exposure time, so a new value applies even to the card that is already
     * bound.
     */
    public void setSourceTag(String currentValue) {
        this.sourceTag = currentValue;
    }
}
