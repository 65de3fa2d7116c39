/*
 * Inflates a product option panel into this LinearLayout, binds its views with ButterKnife and
 * handles three clickable views. Tapping the top area or the close button slides the panel out of
 * sight. The confirm button passes selectedValue to the OnSkuSelectedListener and slides the panel
 * out when hasChoice is true; otherwise it shows a short toast. setProductInfo fills in the name,
 * price and image supplied by the caller.
 */
package com.jm.android.selrelor.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class SkuSelectPopView extends LinearLayout {

    /**
     * Kept for inflating the layout and for the toast in confirmSelection.
     */
    private Context context;
    private LayoutInflater inflater = null;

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
    @BindView(R.id.guide_and_choice_sku_layout)
    RelativeLayout guideAndChoiceSkuLayout;
    /**
     * Gates confirmSelection: only when this is true is the listener called and the panel hidden.
     */
    private boolean hasChoice = false;
    private String selectedPrice;
    /**
     * The value passed to the listener on confirm; it starts out empty.
     */
    private String selectedValue = "";

    public SkuSelectPopView(Context context) {
        this(context, null);
    }

    public SkuSelectPopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuSelectPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's views as children, so binding
        // right afterwards finds every required id.
        View root = inflater.inflate(R.layout.group_pop_sku_select_layout, this);
        ButterKnife.bind(this, root);
    }

    @OnClick({R.id.top_layout, R.id.product_sku_close_btn, R.id.product_sku_confirm_btn})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.top_layout:
            case R.id.product_sku_close_btn:
                close();
                break;
            case R.id.product_sku_confirm_btn:
                confirmSelection();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Hides the top area at once, then moves the panel down by the full screen height over 300 ms.
     * When the animation ends the panel is marked GONE, so it stops taking layout space and
     * touches.
     */
    private void hideWithAnimation() {
        topLayout.setVisibility(View.GONE);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(guideAndChoiceSkuLayout, "translationY", 0.0F, DensityUtils.getScreenHeight());
        translationY.setDuration(300L);
        translationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                guideAndChoiceSkuLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationY.start();
    }

    private void close() {
        hideWithAnimation();
    }

    /**
     * Without a choice, nothing is reported and the panel stays shown.
     */
    private void confirmSelection() {
        if (hasChoice) {
            if (selectListener != null) {
                selectListener.onSkuSelected(selectedValue);
            }
            hideWithAnimation();
        } else {
            ToastUtils.makeText(context, "请选择型号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each field is updated only when its value is non-empty, so null or empty input keeps what
     * was shown before. A price that is shown is also stored in selectedPrice.
     */
    public void setProductInfo(String picUrl, String productName, String productPrice) {
        if (!TextUtils.isEmpty(productName)) {
            productSkuName.setText(productName);
        }
        if (!TextUtils.isEmpty(productPrice)) {
            productSkuPrice.setText(productPrice);
            selectedPrice = productPrice;
        }
        if (!TextUtils.isEmpty(picUrl)) {
            ImageLoader2.getInstance().displayImage(picUrl, productSkuPic);
        }

    }

    /**
     * May be null; confirmSelection checks it before calling.
     */
    private OnSkuSelectedListener selectListener;

    public interface OnSkuSelectedListener{
        void onSkuSelected(String value);
    }

    public void setOnSelectListener(OnSkuSelectedListener onSelectListener) {
        this.selectListener = onSelectListener;
    }
}
