/*
 * Shows the price block of a product detail screen and handles taps on it. It inflates its layout
 * into itself, lets ButterKnife fill the public view fields, and sends taps on the two
 * price-detail rows and the brand link through onClick. Price-detail taps go to
 * handlePriceDetailClick. That method reads the shared handler, detailBean and sizesBean and, for
 * global items only, opens either a combination-price dialog keyed by the current SKU or a plain
 * price-detail dialog. setBaoyouTag and updateStatusVisibility keep the bottom status strip shown
 * only while one of its three parts has content, and both setBaoyouTag and handlePriceDetailClick
 * do nothing while handler or detailBean is null.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.ProductDetailDynamicBean;
import com.jm.android.selrelor.handler.ProductInfoHandler2;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.tools.CountDownController;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class ProductPriceView extends LinearLayout {
    /**
     * The public view fields are filled by ProductPriceView_ViewBinding when initView binds and
     * set back to null by its unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.ll_selrelor_price)
    public LinearLayout ll_selrelor_price;
    @BindView(R.id.rl_selrelor_price)
    public RelativeLayout rl_selrelor_price;
    @BindView(R.id.presell_txt)
    public TextView presell_txt;
    @BindView(R.id.presell_price)
    public TextView presell_price;
    @BindView(R.id.selrelor_rmb_txt)
    public TextView selrelor_rmb_txt;
    @BindView(R.id.txt_selrelor_rmb_price)
    public TextView txt_selrelor_rmb_price;
    @BindView(R.id.txt_selrelor_market_price)
    public TextView txt_selrelor_market_price;
    @BindView(R.id.ll_selrelor_price_detail)
    public LinearLayout ll_selrelor_price_detail;
    @BindView(R.id.tv_selrelor_price_detail)
    public TextView tv_selrelor_price_detail;
    @BindView(R.id.iv_flag1)
    public ImageView iv_flag1;
    @BindView(R.id.iv_flag2)
    public ImageView iv_flag2;
    @BindView(R.id.next_line_layout)
    public RelativeLayout next_line_layout;
    @BindView(R.id.market_price_next_line)
    public TextView market_price_next_line;
    @BindView(R.id.ll_presell_price_detail)
    public LinearLayout ll_presell_price_detail;
    @BindView(R.id.tv_presell_price_detail)
    public TextView tv_presell_price_detail;
    @BindView(R.id.link_layout)
    public RelativeLayout link_layout;
    @BindView(R.id.brand_search_link)
    public LinearLayout brand_search_link;
    @BindView(R.id.brand_search_name)
    public TextView brand_search_name;
    @BindView(R.id.goto_link_img)
    public TextView goto_link_img;
    @BindView(R.id.status_bottom_layout)
    public FrameLayout status_bottom_layout;
    @BindView(R.id.time_layout)
    public RelativeLayout time_layout;
    @BindView(R.id.txt_baoyou)
    public TextView txt_baoyou;
    @BindView(R.id.time_show_layout)
    public LinearLayout time_show_layout;
    @BindView(R.id.time_show)
    public TextView time_show;
    @BindView(R.id.buynumber_layout)
    public LinearLayout buynumber_layout;
    @BindView(R.id.buynumber_tx)
    public TextView buynumber_tx;
    @BindView(R.id.price_bottom_layout_up)
    public LinearLayout price_bottom_layout_up;
    @BindView(R.id.price_bottom_desc_up)
    public TextView price_bottom_desc_up;
    private LayoutInflater inflater = null;
    private Context context;
    private ProductInfoHandler2 handler;
    private ProductDetailDynamicBean detailBean;
    private ProductInfo2 productInfo;
    /**
     * Starts as an empty bean rather than null, so the sizesBean checks in isDataMissing and the
     * dialog methods pass unless null is assigned later.
     */
    private SizesBean sizesBean = new SizesBean();
    private ProductDetailsActivity activity;
    private boolean isReady = false;
    /**
     * Handed to whichever dialog is opened; while it is null the dialogs are opened without a
     * listener.
     */
    private com.jm.android.selrelor.views.ProductPriceView.DialogClickListener dialogClickListener;
    private CountDownController timerTool;
    private com.jm.android.selrelor.views.ProductPriceView.CountDownListener countDownListener;
    /**
     * Only read by the brand link tap; null here or an empty brandUrl makes that tap do nothing.
     */
    private ProductInfoHandler2.BrandInfo brandInfo;

    /**
     * The other two constructors chain into this one, so initView always runs after super and
     * after context is stored, which inflation needs.
     */
    public ProductPriceView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public ProductPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPriceView(Context context) {

        this(context, null);
    }

    private void initView() {
        inflater = LayoutInflater.from(this.context);
        // Passing this as root attaches the layout's views directly to this LinearLayout, and bind
        // must come after so the fields point at those inflated views.
        View mainView = inflater.inflate(R.layout.product_detail_price_layout, this);
        ButterKnife.bind(this, mainView);
    }

    /**
     * ButterKnife wires this method to the three listed ids, and both price-detail rows share one
     * path. The NBS enter and exit calls wrap the whole switch, and Sensors tracking is reported
     * only after the exit call.
     */
    @OnClick({R.id.ll_selrelor_price_detail, R.id.ll_presell_price_detail, R.id.brand_search_link})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ll_selrelor_price_detail:
            case R.id.ll_presell_price_detail:
                handlePriceDetailClick();
                break;
            case R.id.brand_search_link:
                if (brandInfo != null && !TextUtils.isEmpty(brandInfo.brandUrl)) {
                    URLSchemeEngine.openScheme(this.context, brandInfo.brandUrl);
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Hides the strip only when all three parts are empty: no countdown text, buy-number row not
     * visible and free-shipping tag not visible. Example: empty time_show, buynumber_layout GONE
     * and txt_baoyou VISIBLE give showFlag true, so the strip is shown. INVISIBLE counts the same
     * as GONE here.
     */
    private void updateStatusVisibility() {

        boolean showFlag = true;
        if (TextUtils.isEmpty(time_show.getText()) && buynumber_layout.getVisibility() != VISIBLE
                && txt_baoyou.getVisibility() != VISIBLE) {
            showFlag = false;
        }
        if (showFlag) {
            status_bottom_layout.setVisibility(VISIBLE);
        } else {
            status_bottom_layout.setVisibility(GONE);
        }
    }

    /**
     * Non-global items only get the countdown margin cleared and keep the tag's current
     * visibility; global items show or hide the tag by whether a description exists. The tag is
     * made visible before updateStatusVisibility runs so that check already sees it.
     */
    public void setBaoyouTag() {
        if(isDataMissing()){
            return;
        }
        if (detailBean.getTypeEnum().isGlobal()) {
            if (TextUtils.isEmpty(productInfo.getGLBaoYouDesc())) {
                txt_baoyou.setVisibility(GONE);
                resetTimeShowMargin();
            } else {
                txt_baoyou.setVisibility(VISIBLE);
                updateStatusVisibility();
                txt_baoyou.setText(productInfo.getGLBaoYouDesc());
            }
        } else {
            resetTimeShowMargin();
        }
    }

    /**
     * The cast requires time_show_layout's parent to be a RelativeLayout, or it throws
     * ClassCastException; setLayoutParams is what applies the zeroed margins and requests a new
     * layout.
     */
    private void resetTimeShowMargin() {

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) time_show_layout.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        time_show_layout.setLayoutParams(lp);
    }

    private boolean isDataMissing(){
        return handler == null || detailBean == null || sizesBean == null;
    }

    /**
     * Returns whether the tap counts as handled. Non-global items report true without opening
     * anything. Global combination items try the combination dialog only when mBtnTypeVisible is
     * set and return its result. Other global items open the plain dialog only when
     * priceDetailIsClick equals "1". Missing data gives false.
     */
    public boolean handlePriceDetailClick() {
        boolean result = false;
        if(isDataMissing()){
            return result;
        }else if (detailBean.getTypeEnum().isGlobal()) {
            if (detailBean.getTypeEnum().isCombination()) {
                if (detailBean.mBtnTypeVisible) {
                    result = showComBinationDialog();
                }
            } else {
                if ("1".equals(detailBean.priceDetailIsClick)) {
                    showPriceDetailDialog();
                    result = true;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    public void setOnDialogClickListener(DialogClickListener onDialogClickListener) {
        this.dialogClickListener = onDialogClickListener;
    }

    /**
     * Opens only when the current SKU is non-empty and detailBean's size-to-combination map holds
     * an entry for that SKU. The content, description and tax lines are set after show(), and true
     * is returned only when the dialog was shown.
     */
    private boolean showComBinationDialog() {
        boolean result = false;
        if (sizesBean != null && !TextUtils.isEmpty(sizesBean.getSku()) && detailBean.getSizeAndComBinationInfo() != null &&
                detailBean.getSizeAndComBinationInfo().size() != 0 &&
                detailBean.getSizeAndComBinationInfo().get(sizesBean.getSku()) != null) {
            CombinationPriceDialog dialog = new CombinationPriceDialog(activity);
            if (dialogClickListener != null) {
                dialog.setDialogClickListener(dialogClickListener);
            }
            dialog.show();
            dialog.showCombination(detailBean.getSizeAndComBinationInfo().get(sizesBean.getSku()), activity.getImageFactory());
            dialog.setDescription(sizesBean.getSkuPriceDetailDesp());
            dialog.setInfoLines(handler.taxInfo);
            result = true;
        }
        return result;
    }

    /**
     * Unlike the combination path this opens without any SKU check; title and content are filled
     * after show() only when sizesBean is non-null, and the tax lines only when handler is also
     * non-null.
     */
    private void showPriceDetailDialog() {
        ProductPriceDetailDialog priceDetailDialog = new ProductPriceDetailDialog(activity);
        if (dialogClickListener != null) {
            priceDetailDialog.setOnDialogClickListener(dialogClickListener);
        }
        priceDetailDialog.show();
        if (sizesBean != null) {
            priceDetailDialog.setDetailTitle(detailBean.priceDetailText);
            priceDetailDialog.setDetailContent(sizesBean.getSkuPriceDetailDesp());
            if (handler != null) {
                priceDetailDialog.setDetailInfo(handler.taxInfo);
            }
        }
    }

    /**
     * Screens below density 2.0, such as 1.5, get the price text set to 14 scaled pixels; denser
     * screens keep the size from the layout.
     */
    public void setTextSizeOnDisplay(DisplayMetrics metrics) {
        if (metrics.density < 2.0f) {
            txt_selrelor_rmb_price.setTextSize(14);
        }
    }

    public void setOnICountDownListener(CountDownController selrelorBaseTimerTool,
                                        CountDownListener mOnICountDownListener) {

        // selrelorBaseTimerTool must not be null; it is dereferenced right away.
        this.timerTool = selrelorBaseTimerTool;
        this.countDownListener = mOnICountDownListener;
        // The controller receives an anonymous listener that adds no methods of its own, while the
        // passed CountDownListener is only stored in a field.
        timerTool.setCountDownListener(new CountDownController.CountDownListener() {
        });
    }

    /**
     * Passed as is to both dialog types; this view never calls these methods itself.
     */
    public interface DialogClickListener {

        public void onConfirm();

        public void onCancel();
    }

    /**
     * Declares no methods; setOnICountDownListener only stores an instance of it.
     */
    public interface CountDownListener {
    }
}
