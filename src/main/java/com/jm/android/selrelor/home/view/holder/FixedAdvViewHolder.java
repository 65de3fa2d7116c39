/*
 * Shows a card with up to two fixed ad entries and reports their exposures and clicks.
 * setHomeCard2 takes the entry list from a FixedAdverCard and fills the first and second slots
 * with title, tip, title colour and two images; onBind then schedules one delayed exposure report
 * per slot on contentView, onRecycle cancels them, and onViewClicked opens the tapped entry's
 * content and posts a click report. The report tasks read the card, entries and position fields
 * when they run, not when they are scheduled, so they describe whatever was bound last.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.home.bean.AdverImages;
import com.jm.android.selrelor.home.bean.AdverItem;
import com.jm.android.selrelor.home.bean.FixedAdverCard;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.statistics.Statistics;

import java.util.List;
import java.util.Map;

public class FixedAdvViewHolder extends AbstractCardHolder {
    @BindView(R.id.iv_good_commodity)
    CompactImageView ivGoodCommodity;
    @BindView(R.id.ll_good_commodity)
    RelativeLayout llGoodCommodity;
    @BindView(R.id.iv_product_recommend)
    CompactImageView ivProductRecommend;
    @BindView(R.id.ll_product_recommend)
    RelativeLayout llProductRecommend;
    @BindView(R.id.tv_good_commodity_tip)
    TextView tvGoodCommodityTip;
    @BindView(R.id.tv_good_commodity_title)
    TextView tvGoodCommodityTitle;
    @BindView(R.id.tv_product_recommend_title)
    TextView tvProductRecommendTitle;
    @BindView(R.id.tv_product_recommend_tip)
    TextView tvProductRecommendTip;
    @BindView(R.id.iv_good_commodity1)
    CompactImageView ivGoodCommodity1;
    @BindView(R.id.iv_product_recommend1)
    CompactImageView ivProductRecommend1;
    @BindView(R.id.content_view)
    LinearLayout contentView;
    /**
     * Taken from contextRef2 on every setHomeCard2 and used for the statistics events; navigation
     * uses getContext() instead.
     */
    private Context context;
    private String currentValue2;
    private FixedAdverCard card;
    /**
     * Entry list of the last FixedAdverCard bound; index 0 feeds the first slot
     * (ll_good_commodity) and index 1 the second (ll_product_recommend), and entries past index 1
     * are not shown.
     */
    private List<AdverItem> entities;
    private LinearLayout rootLayout;
    /**
     * Exposure task for the second slot; the first slot's task is kept in the inherited
     * pendingRunnable, and onRecycle removes both.
     */
    private Runnable secondStatsTask;
    private String pageName = "home";
    /**
     * Card position as text, empty until a FixedAdverCard has been bound; passed to every
     * statistics parameter build.
     */
    private String position = "";


    public FixedAdvViewHolder(Context context, View itemView) {
        super(context, itemView);
        rootLayout = (LinearLayout) itemView;
    }

    public static int getLayoutId() {
        return R.layout.fixed_adver_item_layout;
    }

    @Override
    public void setCurrentValue(String currentValues) {
        currentValue2 = currentValues;
    }

    /**
     * Only an entry type equal to selectedProdRecType is reported as goodThingsType; every other
     * type, null included, becomes newProductsRecommendType, since equals is called on the
     * constant.
     */
    private final String selectedProdRecType = "selected_prod_rec";
    private final String newProdRecoType = "new_prod_reco";
    private final String goodThingsType = "selection_of_good_things";
    private final String newProductsRecommendType = "new_products_recommend";

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        context = contextRef2.get();
        // A card of another type leaves card, entities and position as they were from the previous
        // bind, so the code below redraws the old entries.
        if (homeCard instanceof FixedAdverCard) {
            card = (FixedAdverCard) homeCard;
            entities = card.fixedAdverCards;
            position = String.valueOf(card.getPosition());
        }
        // With no entries both slots are GONE and nothing else is touched; a later bind with
        // entries sets each slot back to VISIBLE before filling it.
        if (entities == null || entities.size() <= 0) {
            llGoodCommodity.setVisibility(View.GONE);
            llProductRecommend.setVisibility(View.GONE);
            return;
        }
        AdverItem fixedAdverEntity = entities.get(0);
        // A null first entry leaves the first slot's visibility and contents as they were.
        if (fixedAdverEntity != null) {
            if (llGoodCommodity.getVisibility() != View.VISIBLE) {
                llGoodCommodity.setVisibility(View.VISIBLE);
            }
            tvGoodCommodityTitle.setText(fixedAdverEntity.name);
            tvGoodCommodityTip.setText(fixedAdverEntity.words);
            // The colour is stored without the hash, e.g. FF5000 becomes "#FF5000"; an unparseable
            // value is swallowed and the title keeps its current colour, as it also does when the
            // value is empty.
            if (!TextUtils.isEmpty(fixedAdverEntity.nameFontColor)) {
                try {
                    tvGoodCommodityTitle.setTextColor(Color.parseColor("#" + fixedAdverEntity.nameFontColor));
                } catch (Exception e) {
                }
            }
            AdverImages fixedAdverImg = fixedAdverEntity.images;
            // Each image is loaded only when its URL is non-empty; otherwise the image view keeps
            // whatever it showed before.
            if (null != fixedAdverImg) {
                if (!TextUtils.isEmpty(fixedAdverImg.firstImage)) {
                    ImageLoader2.getInstance().displayImage(fixedAdverImg.firstImage, ivGoodCommodity);
                }
                if (!TextUtils.isEmpty(fixedAdverImg.secondImage)) {
                    ImageLoader2.getInstance().displayImage(fixedAdverImg.secondImage, ivGoodCommodity1);
                }

            }
        }
        // A single entry hides the second slot with INVISIBLE rather than GONE, so it keeps its
        // space in the layout: a list of size 1 shows the first slot and an empty area where the
        // second was.
        if (entities.size() > 1) {
            AdverItem fixedAdverEntity1 = entities.get(1);
            if (fixedAdverEntity1 != null) {
                if (llProductRecommend.getVisibility() != View.VISIBLE) {
                    llProductRecommend.setVisibility(View.VISIBLE);
                }
                tvProductRecommendTitle.setText(fixedAdverEntity1.name);
                tvProductRecommendTip.setText(fixedAdverEntity1.words);
                if (!TextUtils.isEmpty(fixedAdverEntity1.nameFontColor)) {
                    try {
                        tvProductRecommendTitle.setTextColor(Color.parseColor("#" + fixedAdverEntity1.nameFontColor));
                    } catch (Exception e) {
                    }
                }
                AdverImages fixedAdverImg = fixedAdverEntity1.images;
                if (fixedAdverImg != null) {
                    if (!TextUtils.isEmpty(fixedAdverImg.firstImage)) {
                        ImageLoader2.getInstance().displayImage(fixedAdverImg.firstImage, ivProductRecommend);
                    }
                    if (!TextUtils.isEmpty(fixedAdverImg.secondImage)) {
                        ImageLoader2.getInstance().displayImage(fixedAdverImg.secondImage, ivProductRecommend1);
                    }
                }
            }
        } else {
            llProductRecommend.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onInit() {
        // Binding here also registers the click listeners for both slots.
        ButterKnife.bind(this, itemView);
    }

    public void updateCurrentValue(String currentValues) {
        currentValue2 = currentValues;
    }

    @Override
    public void onBind() {
        super.onBind();
        // Nothing is scheduled until a FixedAdverCard has been bound; each task checks the list
        // again when it fires, so a list that has shrunk by then skips that report.
        if (card != null) {
            // report the exposure of both entries after a 1s delay
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (entities == null || entities.size() <= 0) return;
                    if (entities.get(0) == null) return;
                    String itemType = selectedProdRecType.equals(entities.get(0).type) ? goodThingsType : newProductsRecommendType;
                    Map<String, String> params = HomeStatisticsParams.buildFixedAdverParams(card, entities.get(0), itemType, position);
                    Statistics.onViewEvent("view_material", params, context);
                }
            };
            // Both tasks are posted to contentView with the same 1000 ms delay, so each slot's
            // exposure is reported a second after onBind unless onRecycle removes them first.
            contentView.postDelayed(pendingRunnable, 1000L);
            secondStatsTask = new Runnable() {
                @Override
                public void run() {
                    if (entities == null || entities.size() <= 1) return;
                    if (entities.get(1) == null) return;
                    String itemType = selectedProdRecType.equals(entities.get(1).type) ? goodThingsType : newProductsRecommendType;
                    Map<String, String> params = HomeStatisticsParams.buildFixedAdverParams(card, entities.get(1), itemType, position);
                    Statistics.onViewEvent("view_material", params, context);
                }
            };
            contentView.postDelayed(secondStatsTask, 1000L);
        }

    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // The two tasks are created together in onBind, so removal tests only pendingRunnable and
        // then takes both off contentView.
        if (pendingRunnable != null) {
            contentView.removeCallbacks(pendingRunnable);
            contentView.removeCallbacks(secondStatsTask);
        }
    }

    @OnClick({R.id.ll_good_commodity, R.id.ll_product_recommend})
    public void onViewClicked(View view) {
        // The view id picks the slot: the first slot opens entry 0's content through Router and
        // the second entry 1's, each after a size and null check; the click report is then posted
        // to contentView so it runs after this handler returns.
        switch (view.getId()) {
            case R.id.ll_good_commodity://精选好物
                if (entities != null && entities.size() > 0 && entities.get(0) != null)
                    Router.create(entities.get(0).content).start(getContext());

                // The click report is posted directly and is not stored in the pendingRunnable
                // field that holds the exposure task.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the report runs later and reads the current list,
                        // which a rebind may have replaced.
                        if (entities == null || entities.size() <= 0) return;
                        if (entities.get(0) == null) return;
                        String itemType = selectedProdRecType.equals(entities.get(0).type) ? goodThingsType : newProductsRecommendType;
                        Map<String, String> params = HomeStatisticsParams.buildFixedAdverParams(card, entities.get(0), itemType, position);
                        Statistics.onClickEvent("click_material", params, context);

                    }
                });
                break;
            case R.id.ll_product_recommend://新品推荐
                if (entities != null && entities.size() > 1 && entities.get(1) != null)
                    Router.create(entities.get(1).content).start(getContext());

                // Same as the first slot but for entry 1, so with a list of size 1 this report
                // returns without sending.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (entities == null || entities.size() <= 1) return;
                        if (entities.get(1) == null) return;
                        String itemType = selectedProdRecType.equals(entities.get(1).type) ? goodThingsType : newProductsRecommendType;
                        Map<String, String> params = HomeStatisticsParams.buildFixedAdverParams(card, entities.get(1), itemType, position);
                        Statistics.onClickEvent("click_material", params, context);
                    }
                });
                break;
        }
    }
}
