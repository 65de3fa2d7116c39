/*
 * Fills four image-and-caption slots from a card's image list and makes each image open its own
 * route. setHomeCard2 loads each image with Glide, sets its caption, and attaches a click handler
 * that sends a per-slot statistic before routing. onBind posts an exposure event for the whole
 * card one second later, and onRecycle removes it.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewActCardViewHolder extends AbstractCardHolder {

    @BindView(R.id.iv_act_image1)
    ImageView iv_act_image1;
    @BindView(R.id.iv_act_image2)
    ImageView iv_act_image2;
    @BindView(R.id.iv_act_image3)
    ImageView iv_act_image3;
    @BindView(R.id.iv_act_image4)
    ImageView iv_act_image4;
    @BindView(R.id.tv_act_text1)
    TextView tv_act_text1;
    @BindView(R.id.tv_act_text2)
    TextView tv_act_text2;
    @BindView(R.id.tv_act_text3)
    TextView tv_act_text3;
    @BindView(R.id.tv_act_text4)
    TextView tv_act_text4;
    /**
     * Index-aligned with the card's image list: image i goes to imageViews[i] and its name to
     * textViews[i].
     */
    private ImageView[] imageViews;
    private TextView[] textViews;

    public NewActCardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Built after ButterKnife.bind so the arrays hold the looked-up views instead of nulls.
        imageViews = new ImageView[]{iv_act_image1, iv_act_image2, iv_act_image3, iv_act_image4};
        textViews = new TextView[]{tv_act_text1, tv_act_text2, tv_act_text3, tv_act_text4};

    }

    public static int getLayoutId() {
        return R.layout.card_new_activity_layout;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);

        // When the card or its inner card is null, nothing is updated, so the slots keep their
        // earlier content.
        if (homeCard == null || homeCard.getCard() == null) {
            return;
        }

        updateData(homeCard);
    }

    private void updateData(HomeCard homeCard) {
        // Slots past the list size are not cleared; with two images, slots 3 and 4 keep what they
        // showed before.
        List<JumpableImage> images = homeCard.getCard().getImages();
        for (int i = 0; i < images.size(); i++) {
            JumpableImage jumpableImage = images.get(i);
            Glide.with(getContext())
                    .load(jumpableImage.getImg())
                    .into(imageViews[i]);
            textViews[i].setText(jumpableImage.name);
            // finalI captures the loop index for the listener. Slot numbers in statistics are
            // one-based, so the first image reports view_home_theme_1.
            final int finalI = i;
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The enter and exit calls bracket the handler for the instrumentation
                    // library, with the statistic and the routing between them.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("material_name", "点击首页产品线坑位" + (finalI + 1));
                    param.put("material_page", "APP首页");
                    Statistics.trackSensorsEvent("view_home_theme_" + (finalI + 1), param, getContext());
                    Router.create(jumpableImage.getContent()).start(getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        // Replaces pendingRunnable on every bind and posts the card exposure on itemView one
        // second later.
        this.pendingRunnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("material_name", "首页产品线坑位曝光");
                param.put("material_page", "APP首页");
                Statistics.trackSensorsEvent("view_home_theme", param, getContext());
            }
        };
        this.itemView.postDelayed(pendingRunnable, 1000);
    }

    @Override
    public void onRecycle() {
        // Removing the posted runnable stops the exposure from firing for a card recycled within
        // that second.
        if (this.pendingRunnable != null) {
            this.itemView.removeCallbacks(this.pendingRunnable);
        }
    }
}
