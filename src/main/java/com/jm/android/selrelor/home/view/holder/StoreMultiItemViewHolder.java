/*
 * Shows one store item card. setHomeCard2 takes a MultiItemCard and keeps its JmStoreMultiItem. It
 * sizes and loads the main image to screen width, and toggles a top-left rank badge and a row of
 * live marks; any other card, or one without an item, hides the whole row. Clicks report
 * click_material and route to the item's scheme. onBind posts a view_material report one second
 * later on the main image, and onRecycle removes it. Both reports read multiItem, homeCard and
 * currentValue as they are at the moment they run.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.MultiItemCard;
import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.view.HomeSingleItemCardView;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class StoreMultiItemViewHolder extends AbstractCardHolder {

    @BindView(R.id.main_icon_iv)
    CompactImageView mMainIconView;

    @BindView(R.id.rank_icon_iv)
    CompactImageView mRankIconView;

    @BindView(R.id.live_layout)
    View mLiveLayout;

    @BindView(R.id.live_mark1_iv)
    CompactImageView mMark1ImageView;

    @BindView(R.id.live_mark2_tv)
    TextView mMark2TextView;

    @BindView(R.id.live_mark3_iv)
    CompactImageView mMark3ImageView;

    @BindView(R.id.live_mark4_iv)
    CompactImageView mMark4ImageView;

    private HomeCardListPresenter presenter;

    /**
     * Item from the last card that carried one. It is not cleared when a card has no item, so a
     * hidden row still holds the previous item.
     */
    private ActivityPageListDealBean.JmStoreMultiItem multiItem;

    /**
     * Screen width in pixels, and the main image height derived from it. Both are recomputed in
     * setHomeCard2 before any image is sized.
     */
    private int screenWidth2 = 0;
    /**
     * Evaluated while screenWidth2 is still 0, so (int)(0 * 0.587 + 0.5) gives 0 until the first
     * card is set.
     */
    private int iconHeight = (int) (screenWidth2 * 0.587f + 0.5f);

    /**
     * Pending delayed view report, kept so onRecycle can cancel it.
     */
    protected Runnable viewMaterialRunnable;

    public StoreMultiItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onInit() {
    }


    @Override
    public void setHomeCard2(HomeCard card) {
        super.setHomeCard2(card);
        screenWidth2 = CommonUtils2.getScreenWidth(getContext());
        // Height is 0.587 of the width, rounded to the nearest pixel: a 1080 px screen gives
        // (int)(633.96 + 0.5) = 634.
        iconHeight = (int) (screenWidth2 * 0.587f + 0.5f);
        if (card instanceof MultiItemCard) {
            MultiItemCard singleItemCard = (MultiItemCard) card;
            if (singleItemCard.getMultiItem() != null) {
                multiItem = singleItemCard.getMultiItem();
                itemView.setVisibility(View.VISIBLE);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The context is read at click time; if it is null, both the report and
                        // the route are skipped.
                        Context context = contextRef2.get();
                        if (multiItem != null && !TextUtils.isEmpty(multiItem.scheme) && context != null) {
                            Map<String, String> map = HomeStatisticsParams.buildJmStoreParams(multiItem, homeCard, currentValue);
                            Statistics.trackSensorsEvent("click_material", map, context);

                            // Routing uses the clicked view's context, while the report above uses
                            // the referenced one.
                            Router.create(multiItem.scheme).start(v.getContext());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                bindMainIcon();
                bindRankIcon();
                bindLiveMarks();

                // The divider shows only for the last item of a card that asks for dividers.
                boolean isLast = singleItemCard.showDivider && singleItemCard.isLast;
                setDividerVisible(isLast);
            } else {
                itemView.setVisibility(View.GONE);
            }
        } else {
            itemView.setVisibility(View.GONE);
        }

    }


    private void bindRankIcon() {
        // Only the first icon is checked. It must be of type image, placed top_left, and have an
        // image URL; otherwise the badge is hidden.
        if (multiItem != null && multiItem.icons != null && multiItem.icons.size() > 0) {
            ActivityPageListDealBean.JmStoreIcon icon = multiItem.icons.get(0);
            if (icon != null && "image".equals(icon.getType())
                    && "top_left".equals(icon.getPosition())
                    && !TextUtils.isEmpty(icon.getImg())) {
                mRankIconView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(icon.getImg(), mRankIconView);
                return;
            }
        }

        mRankIconView.setVisibility(View.GONE);

    }

    private void bindLiveMarks() {
        if (multiItem != null && multiItem.live != null) {
            // mark2 is text, and marks 1, 3 and 4 are images. Each absent mark becomes INVISIBLE,
            // which keeps its space in the row.
            mLiveLayout.setVisibility(View.VISIBLE);
            ActivityPageListDealBean.JmStoreMultiLive live = multiItem.live;
            bindImageMark(live.mark1, mMark1ImageView);
            bindTextMark(live.mark2, mMark2TextView);
            bindImageMark(live.mark3, mMark3ImageView);
            bindImageMark(live.mark4, mMark4ImageView);
        } else {
            mLiveLayout.setVisibility(View.GONE);
        }
    }

    private void bindTextMark(ActivityPageListDealBean.JmStoreMultiLiveMark mark, TextView mMarkTextView) {
        if (mark != null && !TextUtils.isEmpty(mark.getDesc())) {
            mMarkTextView.setVisibility(View.VISIBLE);
            mMarkTextView.setText(mark.getDesc());
            mMarkTextView.setTextSize(HomeSingleItemCardView.parseScaledSize(mark.getFont_size(), 12));
            mMarkTextView.setTextColor(HomeSingleItemCardView.parseColorOrDefault(mark.getFont_color(),
                    R.color.cor_181818, mMarkTextView.getResources()));
        } else {
            mMarkTextView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindImageMark(ActivityPageListDealBean.JmStoreMultiLiveMark mark, CompactImageView mMarkImageView) {
        if (mark != null && !TextUtils.isEmpty(mark.getImg())) {
            mMarkImageView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(mark.getImg(), mMarkImageView);
        } else {
            mMarkImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The main image is sized to screenWidth2 by iconHeight before loading. With no main URL, the
     * view keeps its earlier size and image.
     */
    private void bindMainIcon() {
        if (multiItem != null && multiItem.image_url_set != null) {
            if (!TextUtils.isEmpty(multiItem.image_url_set.getMain())) {
                ViewGroup.LayoutParams layoutParams = mMainIconView.getLayoutParams();
                layoutParams.width = screenWidth2;
                layoutParams.height = iconHeight;
                mMainIconView.setLayoutParams(layoutParams);
                ImageLoader2.getInstance().displayImage(multiItem.image_url_set.getMain(), mMainIconView);
            }
        }
    }

    public void setPresenter(HomeCardListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBind() {
        super.onBind();
        // The report is posted only once a card is set. It checks homeCard, multiItem and context
        // again when it fires.
        if (homeCard != null) {
            viewMaterialRunnable = new Runnable() {
                @Override
                public void run() {
                    Context context = contextRef2.get();
                    if (homeCard != null && multiItem != null && context != null) {
                        Map<String, String> map = HomeStatisticsParams.buildJmStoreParams(multiItem, homeCard, currentValue);
                        Statistics.onViewEvent("view_material", map, context);
                    }
                }
            };
            // Posted on the main image so that onRecycle can remove it from the same view.
            mMainIconView.postDelayed(viewMaterialRunnable, 1000);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Removes a report that is still waiting; a report that already ran is unaffected.
        if (viewMaterialRunnable != null) {
            mMainIconView.removeCallbacks(viewMaterialRunnable);
        }
    }

    public static int getLayoutResId() {
        return R.layout.home_card_store_multi_item_layout;
    }


}
