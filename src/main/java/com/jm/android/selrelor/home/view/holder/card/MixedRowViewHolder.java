/*
 * Row of three filter tabs, keyed all, prd and act, with an indicator that slides beneath them. A
 * tab click is ignored unless the presenter allows loading more. Otherwise it logs a click event,
 * slides the indicator, restyles the tabs, asks the presenter to load that category and posts a
 * XidingViewEvent with the same key. selectTab makes the same visual change from outside, without
 * loading or posting. setPresenter must run before any tab is clicked, because the click handlers
 * read presenter.
 */
package com.jm.android.selrelor.home.view.holder.card;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.event.XidingViewEvent;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.view.holder.AbstractCardHolder;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MixedRowViewHolder extends AbstractCardHolder {

    @BindView(R.id.tv_all_type)
    TextView tv_all_type;

    @BindView(R.id.tv_single_type)
    TextView tv_single_type;

    @BindView(R.id.tv_brand_type)
    TextView tv_brand_type;

    @BindView(R.id.tv_indicator)
    TextView tv_indicator;

    @BindView(R.id.view_divider)
    View view_divider;

    /**
     * Tabs in index order 0, 1, 2; updateTabStyles relies on this order matching the indices given
     * to moveIndicator.
     */
    private TextView[] tabViews;

    /**
     * Index of the tab the indicator is under; moveIndicator starts its slide from this tab's
     * margin.
     */
    private int currentTab = 0;

    /**
     * Left margin of the indicator under tab 0, in px; tab i sits at this value plus i steps.
     */
    private int indicatorStartMargin = DensityUtils.dpToPx(28.0F);

    private int tabStepWidth = DensityUtils.dpToPx(56.0F); // 每个标签项的宽度（包括间距）

    private HomeCardListPresenter presenter;

    public View itemRootView;

    /**
     * Flag set through setPresenter and passed unchanged to loadCategory and to every
     * XidingViewEvent.
     */
    private boolean isXidingView;

    public MixedRowViewHolder(View itemView) {
        super(itemView);
        itemRootView = itemView;
        ButterKnife.bind(this, itemView);
        // onInit runs after ButterKnife.bind because it puts the bound tab views into tabViews and
        // attaches their listeners.
        onInit();

    }

    public static int getLayoutResId(){
        return R.layout.home_card_mixedrow_layout;
    }


    @Override
    public void setDividerVisible(boolean show) {
        if(show){
            view_divider.setVisibility(View.VISIBLE);
        }else {
            view_divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInit() {

        tabViews = new TextView[] {
                tv_all_type, tv_single_type, tv_brand_type
        };

        tv_all_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When loading more is disabled the click is dropped entirely: no tracking, no
                // indicator move and no load.
                if (!presenter.loadMoreEnabled) {
                    return;
                }
                // Here the tracking name matches the load key; the other two tabs pair product
                // with prd and brand with act.
                trackTabClick("all");
                moveIndicator(0);
                updateTabStyles(0);
                // Loading and the posted event carry the same key and flag.
                presenter.loadCategory(isXidingView,"all");
                EventBus.getDefault().post(new XidingViewEvent(isXidingView,"all"));
            }
        });

        tv_single_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!presenter.loadMoreEnabled) {
                    return;
                }
                trackTabClick("product");
                moveIndicator(1);
                updateTabStyles(1);
                presenter.loadCategory(isXidingView,"prd");
                EventBus.getDefault().post(new XidingViewEvent(isXidingView,"prd"));
            }
        });

        tv_brand_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!presenter.loadMoreEnabled) {
                    return;
                }
                trackTabClick("brand");
                moveIndicator(2);
                updateTabStyles(2);
                presenter.loadCategory(isXidingView,"act");
                EventBus.getDefault().post(new XidingViewEvent(isXidingView,"act"));
            }
        });

    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
    }

    /**
     * Must be called before the first tab click, since the click handlers dereference presenter.
     */
    public void setPresenter(HomeCardListPresenter presenter, boolean isXiDingView) {

        this.presenter = presenter;

        this.isXidingView = isXiDingView;
    }

    /**
     * Maps a key to its tab index (all 0, prd 1, act 2) and updates only the visuals. Any other
     * string, null included, leaves the row unchanged.
     */
    public void selectTab(String tab) {
        if (TextUtils.equals(tab, "all")) {
            moveIndicator(0);
            updateTabStyles(0);
        } else if (TextUtils.equals(tab, "prd")) {
            moveIndicator(1);
            updateTabStyles(1);
        } else if (TextUtils.equals(tab, "act")) {
            moveIndicator(2);
            updateTabStyles(2);
        }
    }

    private void moveIndicator(int tabIndex) {
        // Margins are computed, not read from the view: moving from tab 0 to tab 2 animates from
        // 28 dp to 28 + 2 × 56 = 140 dp, each converted to px.
        int fromMargin = indicatorStartMargin + tabStepWidth * currentTab;
        int toMargin = indicatorStartMargin + tabStepWidth * tabIndex;
        ValueAnimator animator = ValueAnimator.ofFloat(fromMargin, toMargin);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animateValue = (float) animation.getAnimatedValue();
                // The cast requires the indicator's parent to be a LinearLayout; leftMargin is
                // rewritten on every frame of the 300 ms slide.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_indicator.getLayoutParams();
                layoutParams.leftMargin = (int) animateValue;
                tv_indicator.setLayoutParams(layoutParams);
            }
        });
        animator.start();
        // currentTab changes at once, not when the animation ends, so a second move started
        // mid-slide begins from the new tab's margin rather than from where the indicator is
        // drawn.
        currentTab = tabIndex;
    }

    /**
     * The selected tab gets the dark color and fake bold text, and the others go back to grey at
     * normal weight, so one call restyles all three.
     */
    private void updateTabStyles(int selectedPosition) {
        for (int i = 0; i < tabViews.length; i++) {
            String color = "#8E8E93";
            boolean isBold = false;
            if (selectedPosition == i) {
                color = "#131320";
                isBold = true;
            }
            tabViews[i].setTextColor(Color.parseColor(color));
            tabViews[i].getPaint().setFakeBoldText(isBold);
        }
    }

    /**
     * Every bind reports a view_material event for option_card on the app_main page.
     */
    @Override
    public void onBind() {
        super.onBind();
        HashMap<String, String> params = new HashMap<>();
        params.put("material_name", "option_card");
        params.put("material_page", "app_main");
        Statistics.trackSensorsEvent("view_material", params, getContext());
    }

    /**
     * Sends click_material with the given name on the app_main page.
     */
    private void trackTabClick(String materialName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("material_name", materialName);
        params.put("material_page", "app_main");
        Statistics.trackSensorsEvent("click_material", params, getContext());
    }
}
