/*
 * Builds the extra-information section of a product detail page: a vertical list of rows in
 * reduceView, plus a coupon bar, a delivery-method list and a price-extension block that is
 * inflated only when first needed. setNormalRules is the entry point. It clears the list and
 * rebuilds the rows from a ProductDetailDynamicBean in a fixed order, recording each row in
 * viewMap under a string key. Later calls such as setFreightLink, setFenqiMessage and
 * showPromoSale use those keys to find and update or replace rows. Click handlers either forward
 * to listeners set by the host or open a DetailDialog held in popupDialog, and SKU changes rewrite
 * the bean's rule entities in place through updateSkuRules.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.ProductDetailsPremiumsView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.ProductRuleAdapter;
import com.jm.android.selrelor.adapter.PromoteSaleAdapter;
import com.jm.android.selrelor.detail.product.bean.DeliveryMethod;
import com.jm.android.selrelor.detail.product.bean.DeliveryMethodLabel;
import com.jm.android.selrelor.detail.product.bean.FreightInfo;
import com.jm.android.selrelor.detail.product.bean.ProductDetailDynamicBean;
import com.jm.android.selrelor.detail.product.bean.RelateProduct;
import com.jm.android.selrelor.detail.product.listener.AddressListenerAdapter;
import com.jm.android.selrelor.detail.product.listener.CounterSelectListener;
import com.jm.android.selrelor.handler.ProductCoupon;
import com.jm.android.selrelor.handler.PromotSaleHandler;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.ProductDetailsRuleEntity;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.views.DetailDialog;
import com.jm.android.selrelor.views.ProductDetailExplainItemView;
import com.jm.android.selrelor.views.ProductDetailLocationItemView;
import com.selrelor.addcart.data.CountryGlobalShippingInfo;
import com.selrelor.addcart.data.FenqiInfo;
import com.selrelor.addcart.data.StockHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 除了Size容器以外的信息View，包含：
 * 长住地、分期、运费、说明等
 */
public class ProductDetailAdditionalInfoView extends LinearLayout {
    /**
     * Container for all the dynamic rows; each add method appends to it, and setPromosaleRules
     * inserts at childCount instead of appending.
     */
    @BindView(R.id.reduce_view) LinearLayout reduceView;
    /**
     * Wrapper around reduceView; nearly every method that adds a row makes both visible, and only
     * setPromosaleRules hides them.
     */
    @BindView(R.id.reduce_view_wraper) LinearLayout reduceViewWraper;

    /**
     * Rows added since the last clearViews, keyed "location", "fenqi", "peisong", "fahuo",
     * "yunfei", "shuoming", "counters", "returnpolicy" and "cuxiao". Values are EntryInfoView,
     * DetailAddressView, ProductDetailLocationItemView, ProductDetailExplainItemView or
     * ProductDetailsPremiumsView, so a lookup must cast to the type stored under that key.
     */
    private Map<String, Object> viewMap;

    /**
     * Bean from the last setNormalRules or updateSkuRules; the add methods and the explain click
     * handler read it, so it must be set before any of them runs.
     */
    ProductDetailDynamicBean detailBean;
    private ProductDetailLocationItemView locationView;
    private ProductDetailExplainItemView explainView;

    private OnPriceExtClickListener priceExtClickListener;
    private AddressListenerAdapter addressListener;
    private OnFenqiClickListener fenqiClickListener;

    @BindView(R.id.v_top_diver) View vTopDiver;//上分割线
    @BindView(R.id.courier_type) TextView courierType;
    @BindView(R.id.courier_type_diver) View courierTypeDiver;//上分割线

    @BindView(R.id.vs_ext_price) ViewStub vsExtPrice;
    /**
     * These price-extension views stay null until initPriceExtViews inflates vsExtPrice.
     */
    LinearLayout extPriceLayout;//价格之外数据布局
    TextView extPriceTitle;//价格之外标题
    FrameLayout extPriceTitleLayout;//价格之外标题布局
    TextView extPriceContent;//价格之外标题内容


    LinearLayout extPriceContentLayout;//价格之外内容布局
    TextView extPriceHorn;//价格之外-红角标
    View extPriceLineTop;//价格之外-内容上分割线

    /**
     * Set to true once a location, shipping city, freight or explain row is added; nothing in this
     * class sets it back to false. setPromosaleRules reads it to decide whether an empty promotion
     * may hide the section.
     */
    private boolean hasContent = false;//是否有内容
    SelreLorBaseActivity activity;
    @BindView(R.id.conpon_view) TextView conponView;//优惠券
    @BindView(R.id.cash_coupon_layout) LinearLayout mCashCouponLayout;//优惠券
    @BindView(R.id.delivery_method_list) DetailDeliveryMethodListView mDeliveryList;//配送方式
    @BindView(R.id.coupon_icon_txt) TextView mCashCouponIconText;
    private LayoutInflater inflater = null;
    /**
     * Number of rows in reduceView right after the location and instalment rows are added;
     * setPromosaleRules inserts the promotion row at this index.
     */
    private int childCount = 0;
    /**
     * One dialog slot shared by the promotion and explanation popups; the adapters' click
     * callbacks dismiss whichever dialog was created last.
     */
    DetailDialog popupDialog;

    public ProductDetailAdditionalInfoView(Context context) {
        // Delegates through the two-argument constructor with null attributes.
        this(context,null);
    }

    public ProductDetailAdditionalInfoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProductDetailAdditionalInfoView(Context context, AttributeSet attrs, int defStyle) {
        // Runs the View constructor first so that the context is in place before initView inflates
        // the layout.
        super(context, attrs, defStyle);
        // The context must be a SelreLorBaseActivity. Any other Context makes this cast throw
        // ClassCastException while the view is being constructed.
        this.activity = (SelreLorBaseActivity) context;
        initView();
    }

    private void initView() {
        viewMap = new HashMap<>();
        inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.product_detail_goodsrule_layout,this);
        ButterKnife.bind(this,rootView);
    }

    /**
     * Clears the key map and removes every row from reduceView. It does not touch the coupon,
     * courier, delivery or price-extension views, or the locationView, explainView and hasContent
     * fields.
     */
    public void clearViews() {
        viewMap.clear();
        if (reduceView != null && reduceView.getChildCount() > 0) {
            reduceView.removeAllViews();
        }
    }

    /**
     * 此方法处理首面的多个view展示，包括邮费，说明等
     * @param mProductType 商品类型
     * @param proDetailDynamicBean 数据结构定义
     */
    public void setNormalRules(GOODS_TYPE mProductType, ProductDetailDynamicBean proDetailDynamicBean) {
        // The bean is stored before the null check, so a null argument also clears detailBean for
        // later calls.
        detailBean = proDetailDynamicBean;

        if (detailBean == null) {
            return;
        }

        FreightInfo freightInfo = detailBean.freight;//常运邮费

        //先清除界面上所有数据
        clearViews();

        // Rows are appended in call order: location, instalments, address, shipping city, freight,
        // explanations, counters and return policy. The promotion row is inserted later at
        // childCount.
        setLocation();//长住地

        addFenqiView();//分期

        //注意，这里的childCount必须在addFenqiView调用之后，addFreightView等调用之前，所得到的
        childCount = reduceView.getChildCount();

        if (detailBean.isCheckAddress()) {//是否显示地址view
            if (detailBean.isShowAddress()) {//显示地址
                // A new address view is built on every bind. Its callbacks go through the
                // addressListener field, so a listener set after this call is still reached.
                final DetailAddressView detailAdressView = new DetailAddressView(activity);

                detailAdressView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Clicking the row itself calls releaseDialogs on the address view.
                            detailAdressView.releaseDialogs();
                    }
                });
                detailAdressView.setAddressCheckListener(new AddressListenerAdapter() {
                    @Override
                    public void onAddressSelected(boolean isAddressByLocal, boolean isInnerDelivery, AddressResp.AddressItem addressItem) {
                        if (addressListener != null) {
                            addressListener.onAddressSelected(isAddressByLocal, isInnerDelivery, addressItem);
                        }
                    }
                });
                // Passes the product id, item id, type and shipping system id so that the address
                // view can look up delivery for this product.
                detailAdressView.setAddressParams(detailBean.getProductId(), detailBean.getItemId(), detailBean.getType(), detailBean.shipping_system_id);
                viewMap.put("peisong",detailAdressView);

                reduceView.addView(detailAdressView);
                reduceViewWraper.setVisibility(View.VISIBLE);
                reduceView.setVisibility(View.VISIBLE);

            } else {//隐藏地址
                // When no address row is shown, the host listener is told to reset its address
                // state through onReset.
                notifyAddressCleared();
            }
        } else {//隐藏地址
            notifyAddressCleared();
        }

        addShippingCityView(mProductType,detailBean.shipping_city_title,detailBean.shipping_city_desc);

        addFreightView(mProductType,freightInfo);

        setExplainRules();//设置说明

        if (proDetailDynamicBean != null) {
            setCountersDetail(mProductType,proDetailDynamicBean);//设置专柜导购
        }

        setReturnPolicy(mProductType,proDetailDynamicBean);//退货政策

        // With an empty selrelorCounterTitle, the courier title and its dividers keep whatever
        // visibility they had from an earlier bind.
        if (!TextUtils.isEmpty(proDetailDynamicBean.selrelorCounterTitle)) {
            courierType.setVisibility(View.VISIBLE);
            vTopDiver.setVisibility(View.VISIBLE);

            // The divider under the courier title is shown only while the coupon layout is not
            // visible. Calling setCashCoupon before setNormalRules therefore hides it.
            if (mCashCouponLayout != null && mCashCouponLayout.getVisibility() == View.VISIBLE) {
                courierTypeDiver.setVisibility(View.GONE);
            } else {
                courierTypeDiver.setVisibility(View.VISIBLE);

            }
            courierType.setText(proDetailDynamicBean.selrelorCounterTitle);
        }
    }

    /**
     * 设置运费
     * @param freightTitle 运费价格title
     * @param url_tag 跳转link
     */
    public void setFreightLink(String freightTitle,String url_tag) {
        // Works only on a freight row already built by addFreightView during setNormalRules; with
        // no such row, or with an empty title, nothing changes.
        Object ob = viewMap.get("yunfei");

        if (ob == null || TextUtils.isEmpty(freightTitle)) {
            return;
        }

        boolean isShowArrow = !TextUtils.isEmpty(url_tag);
        ProductDetailsPremiumsView pdpView = (ProductDetailsPremiumsView) ob;
        View v = pdpView.getView();
        // True only when the freight row is the first child of reduceView; the value is passed as
        // the last flag of addPremiumRow.
        boolean isFirstItem = reduceView.indexOfChild(v) == 0;

        // A scheme or network URL goes into the third slot of a three-element array. Any other tag
        // goes into a fourth slot, and the third slot is left null.
        if (URLSchemeEngine.isSchemeUrl(url_tag) || URLUtil.isNetworkUrl(url_tag)) {
            pdpView.addPremiumRow(new String[]{"运费", freightTitle, url_tag}, true, isShowArrow, true,
                    isFirstItem);
        } else {
            pdpView.addPremiumRow(new String[]{"运费", freightTitle, null, url_tag}, true, isShowArrow, true,
                    isFirstItem);
        }
    }

    public void setFenqiMessage(String message) {
        // If an instalment row already exists, its text is updated and the row is hidden when the
        // message is empty.
        Object ob = viewMap.get("fenqi");

        if (ob != null) {
            EntryInfoView eiv = (EntryInfoView) ob;
            eiv.setEntryText("分期", message);
            eiv.setEntryVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

        } else if (!TextUtils.isEmpty(message))  {
            EntryInfoView fenqiView = new EntryInfoView(activity);
            fenqiView.setEntryText("分期", message);
            fenqiView.setClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fenqiClickListener != null) {
                        fenqiClickListener.onFenqiClick();
                    }
                }
            });
            viewMap.put("fenqi", fenqiView);
            reduceView.addView(fenqiView.getRootView(), 0);
        }
    }

    /**
     * The type string is wrapped in a new GOODS_TYPE for the promotion row and its adapter.
     */
    public void showPromoSale(final PromotSaleHandler promosaleHander, String type) {
        final GOODS_TYPE mProductType = new GOODS_TYPE(type);
        Object ob = viewMap.get("cuxiao");

        if (ob != null) {//促销数据
            ProductDetailsPremiumsView pdpView = (ProductDetailsPremiumsView) ob;
            // If there is no promotion data, an existing promotion row is removed from both
            // reduceView and viewMap, so a later call will rebuild it through setPromosaleRules.
            if (promosaleHander == null
                    || promosaleHander.getSinglePromoSale() == null
                    || promosaleHander.getSinglePromoSale().getSaleTexts() == null) {
                reduceView.removeView(pdpView.getView());
                viewMap.remove("cuxiao");
                return;
            }
            // Clears the existing row and refills it in place, keeping its position in the list.
            pdpView.clear();
            pdpView.addSalesView("促销",
                    promosaleHander.getSinglePromoSale().getSaleTexts());

            // The adapter is built from the sale texts as they are now; the click handler below
            // reuses it.
            final PromoteSaleAdapter adapter = new PromoteSaleAdapter(activity,
                    promosaleHander.getSinglePromoSale().getSaleTexts(),
                    mProductType);

            adapter.setOnPromoteClickListener(new PromoteSaleAdapter.PromoteClickListener() {
                @Override
                public void onPromoteClick() {
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                    }
                }
            });

            pdpView.setItemClickListener(new ProductDetailsPremiumsView.ItemClickCallback() {
                @Override
                public void onItemClick() {
                    // The handler re-checks the handler object when it is clicked, so an empty
                    // sale list opens no dialog.
                    if (promosaleHander == null
                            || promosaleHander.getSinglePromoSale() == null
                            || promosaleHander.getSinglePromoSale().getSaleTexts() == null
                            || promosaleHander.getSinglePromoSale().getSaleTexts().size() <= 0) {
                        return;
                    }
                    // Each click creates a new DetailDialog and stores it in popupDialog, which
                    // lets the adapter's promote click dismiss it.
                    popupDialog = new DetailDialog(activity);
                    popupDialog.show();
                    popupDialog.setTitleText("促销");
                    popupDialog.setAdapter(adapter);
                }
            });

        } else {//添加促销
            // With no promotion row yet, it is created fresh; setPromosaleRules also handles the
            // empty case.
            setPromosaleRules(promosaleHander,mProductType);
        }
    }

    /**
     * 添加运费
     * @param mProductType 商品类型，用于设置导购和跳转的样式展示
     * @param freightInfo 运费数据类型
     */
    private void addFreightView(GOODS_TYPE mProductType, FreightInfo freightInfo) {
        // Skips the row entirely when there is no freight info or the title is empty.
        if (freightInfo == null || TextUtils.isEmpty(freightInfo.getTitle())) {
            return;
        }

        reduceViewWraper.setVisibility(View.VISIBLE);
        reduceView.setVisibility(View.VISIBLE);

        String freightTitle = freightInfo.getTitle();
        String url_tag = freightInfo.getHref_url();//跳转link
        boolean isShowArrow = !TextUtils.isEmpty(url_tag);

        ProductDetailsPremiumsView pdpView = new ProductDetailsPremiumsView(activity,mProductType);
        // True when any row already exists above this one; the value is passed to setVisible.
        boolean isShowDiver = reduceView.getChildCount()!=0;
        pdpView.setVisible(isShowDiver);
        pdpView.setTitle(detailBean.getMessage());

        if (URLSchemeEngine.isSchemeUrl(url_tag) || URLUtil.isNetworkUrl(url_tag)) {
            pdpView.addPremiumRow(new String[]{"运费", freightTitle, url_tag}, true, isShowArrow, true,
                    false);
        } else {
            pdpView.addPremiumRow(new String[]{"运费", freightTitle, null, url_tag}, true, isShowArrow, true,
                    false);
        }

        // Registering the row under "yunfei" is what lets setFreightLink find it later.
        viewMap.put("yunfei",pdpView);
        reduceView.addView(pdpView.getView());

        if (!hasContent && !TextUtils.isEmpty(freightTitle)) {
            hasContent = true;
        }
    }

    /**
     * 长运  发货城市
     * @param mProductType 商品类型，用于设置导购和跳转的样式展示
     * @param shipping_city_title 发货城市标题
     * @param shipping_city_desc 发货城市描述
     */
    private void addShippingCityView(GOODS_TYPE mProductType,String shipping_city_title,String shipping_city_desc) {

        // The row depends only on the description; an empty title with a description still adds a
        // row, but does not set hasContent.
        if (TextUtils.isEmpty(shipping_city_desc)) {
            return;
        }

        reduceViewWraper.setVisibility(View.VISIBLE);
        reduceView.setVisibility(View.VISIBLE);

        ProductDetailsPremiumsView pdpView = new ProductDetailsPremiumsView(activity,mProductType);
        boolean isShowDiver = reduceView.getChildCount()!=0;
        pdpView.setVisible(isShowDiver);
        pdpView.setTitle(detailBean.getMessage());

        // Uses the four-element form with a null third slot and an empty fourth slot, and passes
        // false for the arrow flag.
        pdpView.addPremiumRow(new String[]{shipping_city_title, shipping_city_desc, null, ""}, true, false, true,
                false);

        viewMap.put("fahuo",pdpView);
        reduceView.addView(pdpView.getView());

        if (!hasContent && !TextUtils.isEmpty(shipping_city_title)) {
            hasContent = true;
        }
    }

    /**
     * 分期
     */
    private void addFenqiView() {
        List<FenqiInfo> fenqiInfos = detailBean.fenqiInfos;
        // A null or empty instalment list adds no row, so setFenqiMessage will later create one at
        // index 0 if needed.
        if (fenqiInfos == null || fenqiInfos.size() <= 0) return;

        reduceViewWraper.setVisibility(View.VISIBLE);
        reduceView.setVisibility(View.VISIBLE);

        EntryInfoView fenqiView = new EntryInfoView(activity);
        // The row text comes from getFenqiSaleMsg, not from the fenqiInfos list itself.
        fenqiView.setEntryText("分期", detailBean.getFenqiSaleMsg());
        fenqiView.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fenqiClickListener != null) {
                    fenqiClickListener.onFenqiClick();
                }
            }
        });

        viewMap.put("fenqi", fenqiView);
        reduceView.addView(fenqiView.getRootView());
    }

    /**
     * Called on both branches where no address row is shown, so the host can clear its own address
     * state.
     */
    private void notifyAddressCleared() {
        if (addressListener != null) {
            addressListener.onReset();
        }
    }

    /**
     * 长住等属性
     */
    public void setLocation(){
        List<CountryGlobalShippingInfo> listCountryGlobalShippingInfo = detailBean.listCountryGlobalShippingInfo;
        // Only a non-empty shipping info list adds the location row.
        if (null != listCountryGlobalShippingInfo && listCountryGlobalShippingInfo.size() > 0) {
            reduceViewWraper.setVisibility(View.VISIBLE);
            reduceView.setVisibility(View.VISIBLE);

            // Removes an earlier location row so that a direct call does not leave two location
            // rows in the list.
            if (locationView != null) {
                reduceView.removeView(locationView);
            }
            locationView = new ProductDetailLocationItemView(activity);
            locationView.setLocations(listCountryGlobalShippingInfo);
            viewMap.put("location",locationView);
            reduceView.addView(locationView);

            // Adds a 1-pixel #eeeeee divider below the location row; this divider also counts
            // toward childCount.
            View divide = new View(activity);
            LinearLayout.LayoutParams divideParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
            divide.setBackgroundColor(Color.parseColor("#eeeeee"));
            reduceView.addView(divide,divideParam);

            hasContent = true;
        }
    }


    //设置说明信息
    public void setExplainRules(){
        // Applies the current SKU's labels to the rule entities before they are shown. A null
        // ruleArray or a null currSku makes this step do nothing.
        applySkuPolicies(detailBean, detailBean.currSku);

        final List<ProductDetailsRuleEntity> ruleArray = detailBean.ruleArray;

        if (ruleArray != null && ruleArray.size() > 0) {
            reduceViewWraper.setVisibility(View.VISIBLE);
            reduceView.setVisibility(View.VISIBLE);

            // Removes an earlier explanation row so that only one remains.
            if (explainView != null) {
                reduceView.removeView(explainView);
            }

            explainView = new ProductDetailExplainItemView(activity);
            explainView.showRules("说明", ruleArray);

            final ProductRuleAdapter adapter = new ProductRuleAdapter(activity,detailBean);
            adapter.setOnRuleClickListener(new ProductRuleAdapter.RuleClickListener() {
                @Override
                public void onInfoClick() {
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                    }
                }
            });
            explainView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads detailBean when clicked, not when the row is built, so it sees a bean
                    // replaced later by updateSkuRules.
                    if (detailBean == null || detailBean.ruleArray.size() <= 0) {
                        return;
                    }
                    popupDialog = new DetailDialog(activity);
                    popupDialog.show();
                    popupDialog.setTitleText("说明");
                    popupDialog.setAdapter(adapter);
                }
            });

            viewMap.put("shuoming",explainView);
            reduceView.addView(explainView);

            // A divider follows the explanations only when a counters row will come next; this
            // matches setCountersDetail, which adds its row only for a non-empty counters title.
            if (detailBean.mCountersPromoTitle != null && !TextUtils.isEmpty(detailBean.mCountersPromoTitle)) {
                View divide = new View(activity);
                LinearLayout.LayoutParams divideParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
                divide.setBackgroundColor(Color.parseColor("#eeeeee"));
                reduceView.addView(divide,divideParam);
            }

            hasContent = true;
        }
    }

    //设置专柜信息
    public void setCountersDetail(GOODS_TYPE mProductType,ProductDetailDynamicBean mProductDetailDynamicBean){
        String countersTitle = mProductDetailDynamicBean.mCountersPromoTitle;
        String action = mProductDetailDynamicBean.mCountersPromoAction;
        String sectionTitle = mProductDetailDynamicBean.sectionTitle;
        String content = mProductDetailDynamicBean.content;
        // The counters row appears only when the title is non-empty; a non-empty action turns on
        // the arrow.
        if (!TextUtils.isEmpty(countersTitle)){
            reduceViewWraper.setVisibility(View.VISIBLE);
            reduceView.setVisibility(View.VISIBLE);

            boolean isShowArrow = !TextUtils.isEmpty(action);

            ProductDetailsPremiumsView pdpView = new ProductDetailsPremiumsView(activity,mProductType);
            // Same three- or four-element split as the freight row. The section header is
            // requested only when sectionTitle is non-empty.
            if (URLSchemeEngine.isSchemeUrl(action) || URLUtil.isNetworkUrl(action)) {
                pdpView.addPremiumRowWithSection(new String[]{countersTitle, content, action}, true, isShowArrow, true,true,!TextUtils.isEmpty(sectionTitle),sectionTitle);
            } else {
                pdpView.addPremiumRowWithSection(new String[]{countersTitle, content, null, action}, true, isShowArrow, true,true,!TextUtils.isEmpty(sectionTitle),sectionTitle);
            }

            viewMap.put("counters",pdpView);
            reduceView.addView(pdpView.getView());
        }
    }

    //退货政策
    public void setReturnPolicy(GOODS_TYPE mProductType,ProductDetailDynamicBean mProductDetailDynamicBean){
        String returnPolicyTitle = mProductDetailDynamicBean.returnPolicyTitle;
        String returnPolicyContent = mProductDetailDynamicBean.returnPolicyContent;
        // No return-policy row is added without a title; the content may still be empty.
        if (TextUtils.isEmpty(returnPolicyTitle)){
            return;
        }
        reduceViewWraper.setVisibility(View.VISIBLE);
        reduceView.setVisibility(View.VISIBLE);

        ProductDetailsPremiumsView pdpView = new ProductDetailsPremiumsView(activity,mProductType);
        pdpView.addPremiumRowWithSection(new String[]{returnPolicyTitle, returnPolicyContent, null, null}, true, false, true,false,false,null);

        viewMap.put("returnpolicy",pdpView);
        reduceView.addView(pdpView.getView());
    }

    /**
     * 根据sku更新退换货政策label
     */
    public void updateSkuRules(ProductDetailDynamicBean detailDynamicBean, StockHandler.Size sku) {
        // Requires a non-null bean, rule list and SKU. Otherwise nothing changes, including
        // detailBean.
        if (detailDynamicBean == null || detailDynamicBean.ruleArray == null || sku == null) return;

        applySkuPolicies(detailDynamicBean, sku);

        if (explainView != null) {
            // Refreshes the explanation row built earlier by setExplainRules, using the updated
            // entities and the policy map.
            explainView.showRefundExchange(sku, detailDynamicBean.refundExchangePolicyMap);
        }

        // Stored last, so later explain clicks and popups use this bean.
        detailBean = detailDynamicBean;
    }

    private void applySkuPolicies(ProductDetailDynamicBean detailDynamicBean, StockHandler.Size sku) {
        if (detailDynamicBean == null || detailDynamicBean.ruleArray == null || sku == null) return;
        // Does nothing unless the SKU carries a refund label or a policy label.
        if (!TextUtils.isEmpty(sku.refundLabel) || !TextUtils.isEmpty(sku.policyLabel)) {

            // Each rule entity is compared with both labels, so a single entity whose label equals
            // both can be overwritten twice, with the refund fields applied last.
            for (ProductDetailsRuleEntity ruleEntity : detailDynamicBean.ruleArray) {
                if (!TextUtils.isEmpty(sku.policyLabel) && sku.policyLabel.equals(ruleEntity.getRuleLabel())) {
                    fillRuleEntity(detailDynamicBean, ruleEntity, sku.exchangePolicyName, sku.exchangePolicyText,
                            sku.exchangePolicyUrl, sku.policyLabel);
                }

                if (!TextUtils.isEmpty(sku.refundLabel) && sku.refundLabel.equals(ruleEntity.getRuleLabel())) {
                    fillRuleEntity(detailDynamicBean, ruleEntity, sku.refundName, sku.refundText,
                            sku.refundUrl, sku.refundLabel);
                }
            }
        }
    }

    /**
     * Sets an entity's name, content and URL tag in place. The SKU's own values are used when the
     * name is non-empty; otherwise the entry for the label in refundExchangePolicyMap is used.
     * Example: a name of "" with the label "A" copies all three fields from the map's "A" entry.
     * If the map has no "A", the entity is left unchanged.
     */
    private void fillRuleEntity(ProductDetailDynamicBean detailDynamicBean, ProductDetailsRuleEntity ruleEntity,
                                String name, String text, String url, String label) {
        if (ruleEntity == null || detailDynamicBean == null) return;

        if (!TextUtils.isEmpty(name)) {
            ruleEntity.setRuleName(name);
            // Text and URL are copied even when they are empty, as long as the name is non-empty.
            ruleEntity.setRuleContent(text);
            ruleEntity.setRuleUrlTag(url);

        } else {
            Map<String, ProductDetailsRuleEntity> refundExchangePolicyMap = detailDynamicBean.refundExchangePolicyMap;
            if (refundExchangePolicyMap != null && refundExchangePolicyMap.containsKey(label)) {
                ProductDetailsRuleEntity policy = refundExchangePolicyMap.get(label);
                ruleEntity.setRuleName(policy.getRuleName());
                ruleEntity.setRuleContent(policy.getRuleContent());
                ruleEntity.setRuleUrlTag(policy.getRuleUrlTag());
            }
        }
    }

    //设置促销
    public void setPromosaleRules(final PromotSaleHandler promosaleHander, final GOODS_TYPE mProductType){
        // A null handler, a missing promotion, or a null or empty text list all count as no
        // promotion.
        if (promosaleHander == null
                || promosaleHander.getSinglePromoSale() == null
                || promosaleHander.getSinglePromoSale().getSaleTexts() == null
                || promosaleHander.getSinglePromoSale().getSaleTexts().size() == 0) {
            // An empty promo leaves the section as it is when other rows exist. It hides the
            // section only when the coupon layout is also hidden.
            if (hasContent) {
                return;
            } else if (mCashCouponLayout.getVisibility() == View.GONE) {
                reduceViewWraper.setVisibility(View.GONE);
                reduceView.setVisibility(View.GONE);
            }

            return;
        }

        reduceViewWraper.setVisibility(View.VISIBLE);
        reduceView.setVisibility(View.VISIBLE);

        // Builds a new promotion row; showPromoSale calls this only when viewMap has no "cuxiao"
        // entry.
        ProductDetailsPremiumsView pdpView = new ProductDetailsPremiumsView(activity,mProductType);
        pdpView.addSalesView("促销",
                promosaleHander.getSinglePromoSale().getSaleTexts());

        final PromoteSaleAdapter adapter = new PromoteSaleAdapter(activity,
                promosaleHander.getSinglePromoSale().getSaleTexts(),
                mProductType);

        adapter.setOnPromoteClickListener(new PromoteSaleAdapter.PromoteClickListener() {
            @Override
            public void onPromoteClick() {
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
            }
        });

        pdpView.setItemClickListener(new ProductDetailsPremiumsView.ItemClickCallback() {
            @Override
            public void onItemClick() {
                if (promosaleHander == null
                        || promosaleHander.getSinglePromoSale() == null
                        || promosaleHander.getSinglePromoSale().getSaleTexts() == null
                        || promosaleHander.getSinglePromoSale().getSaleTexts().size() <= 0) {
                    return;
                }
                popupDialog = new DetailDialog(activity);
                popupDialog.show();
                popupDialog.setTitleText("促销");
                popupDialog.setAdapter(adapter);
            }
        });

        viewMap.put("cuxiao",pdpView);

        // Inserted at childCount so the promotion sits after the location and instalment rows
        // whenever it arrives. A row later inserted at index 0 by setFenqiMessage shifts it one
        // place down.
        reduceView.addView(pdpView.getView(),childCount);
    }

    public void setTopDiverVisible(int visible){
        vTopDiver.setVisibility(visible);
    }



    public void setPriceExt(String titleStr){
        // An empty title changes nothing, so a block shown earlier stays visible.
        if (!TextUtils.isEmpty(titleStr)) {
            initPriceExtViews();
            reduceViewWraper.setVisibility(View.VISIBLE);
            extPriceLayout.setVisibility(View.VISIBLE);
            extPriceTitle.setText(titleStr);

            // The listener is set again on every call; the price-extension click handler reads the
            // field when clicked.
            extPriceTitleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (priceExtClickListener != null) {
                        priceExtClickListener.onPriceExtClick();
                    }
                }
            });
        }
    }

    /**
     * 将该区域的viewstub加载出来
     * 同时初始化一些view
     */
    private void initPriceExtViews() {
        // A ViewStub can be inflated only once, so extPriceLayout serves as the already-inflated
        // flag, and later calls reuse the views found the first time.
        if (extPriceLayout == null) {
            View extPriceRoot = vsExtPrice.inflate();

            extPriceLayout = (LinearLayout) extPriceRoot.findViewById(R.id.ll_price_ext);
            extPriceTitle = (TextView) extPriceRoot.findViewById(R.id.tv_price_ext_title);
            extPriceTitleLayout = (FrameLayout) extPriceRoot.findViewById(R.id.price_ext_title_layout);
            extPriceContent = (TextView) extPriceRoot.findViewById(R.id.price_ext_content);
            extPriceContentLayout = (LinearLayout) extPriceRoot.findViewById(R.id.price_ext_content_layout);
            extPriceHorn = (TextView) extPriceRoot.findViewById(R.id.price_ext_horn);
            extPriceLineTop = extPriceRoot.findViewById(R.id.line_top);
        }
    }

    /**
     * 显示优惠券
     */
    public void setCashCoupon(ProductCoupon promoCardDes){
        // Shows the coupon layout before setting its text. The courier divider in setNormalRules
        // and the hide branch of setPromosaleRules both read this visibility.
        mCashCouponLayout.setVisibility(View.VISIBLE);
        conponView.setText(promoCardDes.mDesc);

        SpannableString ss = promoCardDes.getEffectParam(getContext());

        // The icon text keeps its old value when getEffectParam returns null.
        if (ss != null) {
            mCashCouponIconText.setText(ss);
        }
        reduceViewWraper.setVisibility(View.VISIBLE);
    }

    public void hideCashCoupon() {
        mCashCouponLayout.setVisibility(View.GONE);
    }

    public void setDeliveryMethods(List<DeliveryMethod> list, DeliveryMethodLabel info) {
        // Shows the list and hands it the methods and label info.
        mDeliveryList.setVisibility(View.VISIBLE);
        mDeliveryList.setData(list, info);
    }

    public void updateDeliveryProduct(int index, RelateProduct bean) {
        // Passes the index and product straight to the delivery list.
        mDeliveryList.setRelateProduct(index, bean);
    }

    public void hideDeliveryList() {
        mDeliveryList.setVisibility(View.GONE);
    }

    public void setCounterSelectedLisenter(CounterSelectListener lisenter) {
        // A null listener is ignored, so any previously set listener stays in place.
        if (lisenter != null) {
            mDeliveryList.setListener(lisenter);
        }
    }

    /**
     * Implemented by the host to handle a click on the price-extension title.
     */
    public interface OnPriceExtClickListener {
        void onPriceExtClick();
    }

    /**
     * Implemented by the host to handle a click on the instalment row, whether that row was built
     * by addFenqiView or by setFenqiMessage.
     */
    public interface OnFenqiClickListener {
        void onFenqiClick();
    }

    public void setOnPriceExtClickListener(OnPriceExtClickListener onPriceExtClickListener) {
        this.priceExtClickListener = onPriceExtClickListener;
    }

    /**
     * The address row forwards selections here and notifyAddressCleared calls onReset. Both read
     * the field when they fire, so the listener may be set before or after setNormalRules.
     */
    public void setAddressCheckListener(AddressListenerAdapter mAddressListener) {
        this.addressListener = mAddressListener;
    }

    public void setOnFenQiClickListener(OnFenqiClickListener onFenQiClickListener) {
        this.fenqiClickListener = onFenQiClickListener;
    }
}
