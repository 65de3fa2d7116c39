/*
 * A popup panel for choosing one SKU and then confirming or dismissing the choice. Clicks reach
 * onClick through the generated binding. Taps on the backdrop or the close button go to dismiss,
 * which clears the selection, repaints the SKU views and notifies the callback. Taps on the
 * confirm, tv_addcart or tv_directbuy views go to confirmSelection, which hands the chosen SKU to
 * the callback. Both paths end in hideWithAnimation, whose pending flag blocks further confirms
 * until the slide-out finishes. skuChosen, selectedSku, skuList and sellStatus are shared by
 * resetSelection and updateSkuColors.
 */
package com.jm.android.selrelor.detail.product.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.views.FlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ProductDetailSkuPopViewList extends RelativeLayout {
    /**
     * The area around the panel; tapping it dismisses, and hideWithAnimation sets it to GONE as
     * soon as the slide-out starts.
     */
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.product_sku_price)
    TextView productSkuPrice;
    @BindView(R.id.product_sku_name)
    TextView productSkuName;
    @BindView(R.id.product_sku_close_btn)
    TextView productSkuCloseBtn;
    @BindView(R.id.product_sku_choice_flowlayout)
    FlowLayout productSkuChoiceFlowlayout;
    @BindView(R.id.product_sku_confirm_btn)
    TextView productSkuConfirmBtn;
    @BindView(R.id.product_sku_pic)
    CompactImageView productSkuPic;
    /**
     * The panel that hideWithAnimation slides down off the screen.
     */
    @BindView(R.id.guide_and_choice_sku_layout)
    RelativeLayout guideAndChoiceSkuLayout;
    @BindView(R.id.ll_addcart_directpay)
    LinearLayout llAddcartDirectpay;
    private Context context;

    private LayoutInflater inflater = null;
    /**
     * True from the start of the hide animation until it ends; confirmSelection returns at once
     * while it is set, so repeated taps cannot fire onConfirm twice.
     */
    private boolean pending = false;

    /**
     * Paired with selectedSku; resetSelection clears both together.
     */
    private boolean skuChosen = false;
    private SizesBean selectedSku;
    /**
     * Matched to the flow layout's children by index; updateSkuColors paints nothing unless both
     * have the same size.
     */
    private List<SizesBean> skuList;
    private SkuSelectCallback callback;
    private ProductInfo2.SellStatus sellStatus;

    public ProductDetailSkuPopViewList(Context context) {
        this(context, null);
    }

    public ProductDetailSkuPopViewList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both chain here, so every instance inflates and binds
     * its children once.
     */
    public ProductDetailSkuPopViewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    // Consume all touches so they don't reach the views underneath the popup.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout as children, and binding afterwards
        // fills the @BindView fields and attaches the click listeners that call onClick.
        ButterKnife.bind(this, inflater.inflate(R.layout.pop_sku_select_layout, this));
    }

    @OnClick({R.id.top_layout, R.id.product_sku_close_btn, R.id.product_sku_confirm_btn, R.id.tv_addcart,
            R.id.tv_directbuy})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Views that share a case share a path: two close paths that reset the selection, and
        // three confirm paths that require a chosen SKU.
        switch (view.getId()) {
            case R.id.top_layout:
            case R.id.product_sku_close_btn:
                dismiss();
                break;
            case R.id.tv_directbuy:
            case R.id.tv_addcart:
            case R.id.product_sku_confirm_btn:
                confirmSelection();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Hides the top layout immediately, then moves the panel's translationY from 0 to the screen
     * height over 300 ms. For example, on a 1920-pixel-tall screen the panel ends 1920 pixels
     * lower, fully below the visible area.
     */
    private void hideWithAnimation() {
        pending = true;
        topLayout.setVisibility(GONE);
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(guideAndChoiceSkuLayout,
                "translationY", 0, DensityUtils.getScreenHeight());
        outAnimator.setDuration(300);
        outAnimator.addListener(new HideAnimatorListener(this));
        // Clears pending only once the animation has ended, so confirm taps made during the 300 ms
        // slide-out are ignored.
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pending = false;
            }
        });
        outAnimator.start();
    }

    /**
     * Resets before notifying, so the callback sees no selection and the SKU views are already
     * repainted when the panel starts to slide away.
     */
    private void dismiss() {
        resetSelection();
        if (callback != null) {
            callback.onDismissed();
        }

        hideWithAnimation();
    }

    private void confirmSelection() {
        if (pending) {
            return;
        }
        if (skuChosen) {
            if (callback != null) {
                callback.onConfirm(selectedSku);
            }
            hideWithAnimation();
        } else {
            // With no SKU chosen, a short toast is shown and the panel stays open.
            ToastUtil.makeText(context, "\u8bf7\u9009\u62e9\u578b\u53f7", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the first list entry whose sku string equals selectedSku's, clears its choice flag and
     * repaints. If selectedSku is null or nothing matches, no flag changes but the repaint still
     * runs. The two selection fields are cleared whether or not skuChosen was set.
     */
    private void resetSelection() {
        if (skuChosen && skuList != null && skuList.size() > 0) {
            for (int i = 0; i < skuList.size(); i++) {
                if (selectedSku != null && selectedSku.getSku() != null
                        && selectedSku.getSku().equals(skuList.get(i).getSku())) {
                    SizesBean skuInfo = skuList.get(i);
                    skuInfo.setChoice(false);
                    skuList.set(i, skuInfo);
                    break;
                }
            }

            updateSkuColors(sellStatus, productSkuChoiceFlowlayout, skuList);
        }
        skuChosen = false;
        selectedSku = null;
    }

    /**
     * onDismissed runs after the selection is cleared; onConfirm receives the chosen SKU before
     * the panel hides.
     */
    public interface SkuSelectCallback {
        void onDismissed();

        void onConfirm(SizesBean sku);
    }


    /**
     * Paints each child TextView from the list entry at the same index. It returns unchanged if
     * the layout is null or empty, the list is null or empty, or the two counts differ. A chosen
     * entry gets white text on the choice frame.
     */
    protected void updateSkuColors(ProductInfo2.SellStatus sellStatus, FlowLayout skuLayout, List<SizesBean> skuList) {
        if (skuLayout == null) {
            return;
        }
        if (skuLayout.getChildCount() <= 0 || skuList == null || skuList.size() <= 0
                || skuLayout.getChildCount() != skuList.size()) {
            return;
        }

        for (int i = 0; i < skuLayout.getChildCount(); i++) {
            SizesBean skuInfo = skuList.get(i);
            TextView skuView = (TextView) skuLayout.getChildAt(i);
            if (skuInfo.isChoice()) {
                skuView.setTextColor(getResources().getColor(R.color.white));
                skuView.setBackgroundResource(R.drawable.shape_rounded_rectangle_frame_sku_choice);
            } else {
                // When sellStatus reports wish, every unchosen SKU looks selectable whatever its
                // stock.
                if (sellStatus.isWish()) {
                    skuView.setTextColor(getResources().getColor(R.color.jumeiblack));
                    skuView.setBackgroundResource(R.drawable.shape_rounded_rectangle_frame_sku_no_choice);
                } else {
                    // Stock counts as present only for a non-null value other than "0". For
                    // example, "5" paints black on the normal frame, while "0" or null paints grey
                    // on the disabled shape.
                    if (skuInfo.getHas_stock() != null && !"0".equals(skuInfo.getHas_stock())) {
                        skuView.setTextColor(getResources().getColor(R.color.jumeiblack));
                        skuView.setBackgroundResource(R.drawable.shape_rounded_rectangle_frame_sku_no_choice);
                    } else {
                        skuView.setTextColor(getResources().getColor(R.color.jumeihui2));
                        skuView.setBackgroundResource(R.drawable.shape_sku_disable);
                    }
                }
            }
        }
    }
}
