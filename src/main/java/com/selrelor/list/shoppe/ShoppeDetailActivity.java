/*
 * Shows one shop's detail page: its header, coupon strip, follow button, promotions, tag links and
 * a tab pager of product fragments. initData reads the launch arguments, builds the indicator and
 * coupon list, and asks ShoppeDetailPresenter to fetch the shop. The presenter answers through the
 * ShoppeDetailView callbacks below. fetchDataSuccess fills the views and copies parts of the
 * result into _shoppeDetail, which later drives the tab count and the follow toggle. initData uses
 * views looked up in initViews, so initViews must have run before it.
 */
package com.selrelor.list.shoppe;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.model.PromocardsResult;
import com.selrelor.list.shoppe.adapter.CouponsAdapter;
import com.selrelor.list.shoppe.adapter.ShoppePageAdapter;
import com.selrelor.list.shoppe.fragment.ShoppeProductFragment;
import com.selrelor.list.shoppe.interfaces.ShoppeDetailView;
import com.selrelor.list.shoppe.model.FansNum;
import com.selrelor.list.shoppe.model.ShoppeDetail;
import com.selrelor.list.shoppe.presenter.ShoppeDetailPresenter;
import com.selrelor.uiwidget.magicindicator.MagicIndicator;
import com.selrelor.uiwidget.magicindicator.ViewPagerHelper;
import com.selrelor.uiwidget.magicindicator.buildins.UIUtil;
import com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 商家详情页面
 */
@NBSInstrumented
public class ShoppeDetailActivity extends ListBaseActivity implements ShoppeDetailView {
    private static final String TAG = ShoppeDetailActivity.class.getName();
    private FrameLayout _viewGroup;
    private SmartRefreshLayout _smartRefreshLayout;
    /**
     * Holds the parts of the last fetched result that later code reads: shop info for the follow
     * toggle and product info for the tabs. It is final and filled in place, so the indicator
     * adapter always reads this one object. getCount returns 0 until a non-empty product list is
     * stored.
     */
    private final ShoppeDetail _shoppeDetail = new ShoppeDetail();
    private CompactImageView _imageViewShoppeIcon;
    private RecyclerView _jmRefreshRecycleViewCoupons;
    private CouponsAdapter _couponsAdapter;
    private MagicIndicator _magicIndicator;
    private CommonNavigatorAdapter _commonNavigatorAdapter;
    private TextView _textViewShoppeName;
    private TextView _textViewShoppeFansCount;
    private TextView _textViewFlowButton;
    private TextView _textViewLocationAndDistance;
    private TextView _textViewShoppePromotion;
    private LinearLayout _linearLayoutShoppeTag;
    private ViewPager viewPager;
    /**
     * Created in initData. The coupon click handler and eventViewMaterial call it, so those paths
     * depend on initData having run first.
     */
    ShoppeDetailPresenter _shoppeDetailPresenter;
    private EditText _editTextSearch;
    public NBSTraceUnit _nbs_trace;


    /**
     * The shop id is sent with the fetch, the follow and unfollow calls and both adapters, and is
     * reported as material_position in every analytics event here.
     */
    @Arg
    String shoppe_id;
    /**
     * Used only as an argument to fetchShoppeDetailsData.
     */
    @Arg
    String location;
    /**
     * Launch extras kept from initData. A copy goes to the fetch, and this instance is handed to
     * each ShoppePageAdapter through setParams.
     */
    private Bundle _unvarnishedransmissionT;


    @Override
    protected int getContentView() {
        // Layout that must hold every id looked up in initViews.
        return R.layout.ls_activity_shoppe_detail;
    }

    @Override
    protected void initViews() {
        _viewGroup = findViewById(R.id.ls_viewGroup);
        _smartRefreshLayout = findViewById(R.id.ls_refreshComponent);
        _smartRefreshLayout.b(true);
        _smartRefreshLayout.b(0.5f);
        _smartRefreshLayout.c(1.1f);
        _smartRefreshLayout.d(0.3f);
        _smartRefreshLayout.a(false);
        // viewPager is assigned a few lines below, but the listener reads it only when a refresh
        // happens, so the order is fine. A refresh reloads only the current tab's fragment, not
        // the shop header.
        _smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Asks the pager's own adapter for the fragment at the current page, so the
                // fragment that reloads is the one on screen.
                ShoppeProductFragment currentFragment = (ShoppeProductFragment) viewPager.getAdapter()
                        .instantiateItem(viewPager, viewPager.getCurrentItem());
                if (currentFragment != null) {
                    // The dialog opened here is closed by dismissProgress when the presenter
                    // reports back.
                    showProgress();
                    currentFragment.doOnRefreshAction();
                }

            }
        });
        viewPager = findViewById(R.id.ls_MyViewPager);
        _imageViewShoppeIcon = findViewById(R.id.ls_shoppe_icon);
        _jmRefreshRecycleViewCoupons = findViewById(R.id.ls_recycleViewCoupon);
        _magicIndicator = findViewById(R.id.ls_magicIndicator);
        _textViewShoppeName = findViewById(R.id.ls_shoppe_name);
        _textViewShoppeFansCount = findViewById(R.id.ls_shoppe_fans_count);
        _textViewFlowButton = findViewById(R.id.ls_shoppe_flow_button);
        _textViewLocationAndDistance = findViewById(R.id.ls_shoppe_location_and_distance);
        _textViewShoppePromotion = findViewById(R.id.ls_shoppe_promotion);
        _linearLayoutShoppeTag = findViewById(R.id.ls_shoppe_tag);
        _editTextSearch = findViewById(R.id.ls_searchViewEditText);
        // The close icon just finishes the activity.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Every click handler in this class wraps its body in these enter/exit
                // instrumentation calls and then reports the click. Keep new logic between the
                // enter and exit calls.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    protected void initData() {
        Parceler.a(this, getIntent());
        // Kept so the same extras reach both the presenter and the product page adapter.
        _unvarnishedransmissionT = getIntent().getExtras();

        //初始化指示器
        initIndicator();

        // The adapter receives the shop id. Its clicks are forwarded through TransmitOnClick, and
        // only the "go use it" view is acted on.
        _couponsAdapter = new CouponsAdapter(this, shoppe_id);
        _couponsAdapter.setTransmitOnClick(new CouponsAdapter.TransmitOnClick() {
            @Override
            public void onClickListener(View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.ls_textViewGoUseIt) {
                    // A logged-out user is sent to the login page, and no coupon request or event
                    // is sent.
                    if (UserUtil.isLogin(ShoppeDetailActivity.this)) {
                        ShoppeDetail.PromoCardListBean promoCardListBean =
                                _couponsAdapter.getData().get(position);
                        if (promoCardListBean != null) {
                            // The position goes to the presenter and comes back in
                            // getDiscountCouponSuccess, which uses it to update this same row.
                            _shoppeDetailPresenter.getDiscountCoupon(ShoppeDetailActivity.this, position, promoCardListBean.getPlan_id(), promoCardListBean.getPool_id());
                            //获取优惠卷埋点
                            Map<String, String> params = new HashMap<>();
                            params.put("material_id", promoCardListBean.getScope_id());
                            params.put("card_type", "get_coupon");
                            params.put("material_name", promoCardListBean.getScope_name());
                            params.put("material_page", "shoppe_detail");
                            params.put("material_position", shoppe_id);
                            // Zero-based list position, for example the third coupon reports "2".
                            params.put("material_order", String.valueOf(position));
                            AnalyticsTracker.trackSensorsEvent(
                                    "click_material",
                                    params, ShoppeDetailActivity.this);

                        }
                    } else {
                        Router.create("jumeimall://page/login").start(ShoppeDetailActivity.this);
                    }
                }

            }
        });
        // Coupons scroll sideways in a single row.
        LinearLayoutManager _linearLayoutManagerHorizon = new LinearLayoutManager(this);
        _linearLayoutManagerHorizon.setOrientation(LinearLayoutManager.HORIZONTAL);
        _jmRefreshRecycleViewCoupons.setAdapter(_couponsAdapter);
        _jmRefreshRecycleViewCoupons.setLayoutManager(_linearLayoutManagerHorizon);
        // Built after the coupon adapter and just before the fetch, so every callback that uses
        // the presenter or the adapter finds both in place.
        _shoppeDetailPresenter = new ShoppeDetailPresenter(this);
        // The presenter gets a copy of the extras, so the saved instance passed to
        // ShoppePageAdapter later is a separate Bundle object.
        Bundle bundle = new Bundle(_unvarnishedransmissionT);
        _shoppeDetailPresenter.fetchShoppeDetailsData(shoppe_id, location, bundle);


    }

    /**
     * Must run before any data arrives, because fetchDataSuccess calls notifyDataSetChanged on the
     * adapter made here. Tab titles come from _shoppeDetail's product info. Tapping a title
     * switches the pager to that index, and ViewPagerHelper.bind keeps the indicator in step with
     * page swipes.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        _commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return _shoppeDetail.getShoppe_product_info() == null ? 0 : _shoppeDetail.getShoppe_product_info().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.ls_666666));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.ls_333333));
                simplePagerTitleView.setNormalSize(14);
                simplePagerTitleView.setSelectedSize(16);
                simplePagerTitleView.setGravity(Gravity.TOP);
                // Indexes the same list getCount measured, so titles exist only for stored product
                // entries.
                simplePagerTitleView.setText(_shoppeDetail.getShoppe_product_info().get(index).getTitle());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        viewPager.setCurrentItem(index);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.ls_333333));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                // The 2dp underline is sized to the title text rather than the whole tab slot.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }
        };

        commonNavigator.setAdapter(_commonNavigatorAdapter);
        _magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(_magicIndicator, viewPager);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers appear only between titles. With a width of 60dp and the no-argument
        // ColorDrawable, which is transparent, they show as 60dp gaps between tabs.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(ShoppeDetailActivity.this, 60);
            }
        });

    }

    @Override
    public void actionToast(String message) {
        ToastUtils.show3(this, message);
    }

    /**
     * Fills the page from one fetch result. Order matters: shop info is stored in _shoppeDetail
     * first, because eventViewMaterial, called from the follow block, reads it from there.
     */
    @Override
    public void fetchDataSuccess(final ShoppeDetail shoppeDetail) {
        // A missing search block or follow info skips only its own step. A null anywhere else
        // throws here and skips every step after it, including the tags and the product pager, so
        // the order of these steps sets what still shows on partial data.
        try {
            _shoppeDetail.setShoppe_info(shoppeDetail.getShoppe_info());
            _shoppeDetail.setShoppe_info(shoppeDetail.getShoppe_info());
            // With no search block, the search box keeps its layout hint and gets no click action.
            if (shoppeDetail.getSearch() != null) {
            _editTextSearch.setHint(shoppeDetail.getSearch().getDefault_value());
            _editTextSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The search target URL comes from the result captured by this listener, not
                    // from _shoppeDetail.
                    Router.create(shoppeDetail.getSearch().getUrl()).start(ShoppeDetailActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            }
            _shoppeDetail.setPromo_card_list(shoppeDetail.getPromo_card_list());
            _couponsAdapter.setData(shoppeDetail.getPromo_card_list());
            ImageLoader2.getInstance().displayImage(shoppeDetail.getShoppe_info().getOffical_website_url(), _imageViewShoppeIcon);
            _textViewShoppeName.setText(shoppeDetail.getShoppe_info().getName());
            _textViewLocationAndDistance.setText(shoppeDetail.getShoppe_info().getShoppe_address());
            // The pin icon is added only when is_distance is 1. Any other value sets no drawable,
            // and nothing here clears one set by an earlier call.
            if (shoppeDetail.getShoppe_info().getIs_distance() == 1) {
                _textViewLocationAndDistance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ls_ic_location, 0, 0, 0);
            }
            _textViewShoppeFansCount.setText(shoppeDetail.getShoppe_info().getUser_fav_desc());
            // With no follow info, the follow button keeps its layout look and gets no click
            // handler.
            if (shoppeDetail.getShoppe_info().getUser_fav_info() != null) {
            String _flowInfo = "";
            // The tip text picked here is only the analytics material name. The button text is set
            // separately below.
            if (shoppeDetail.getShoppe_info().getUser_fav_info().getIs_fav() == 0) {
                // 未关注
                _flowInfo = shoppeDetail.getShoppe_info().getUser_fav_info().getUnfollow_tips();
            } else {
                _flowInfo = shoppeDetail.getShoppe_info().getUser_fav_info().getFollow_tips();
            }
            // Not followed shows the add_flow background with empty text. Followed shows the
            // follow tip on ls_bg_flow. addFansSuccess and delFansSuccess set these same pairs.
            if (shoppeDetail.getShoppe_info().getUser_fav_info().getIs_fav() == 0) {
                _textViewFlowButton.setBackgroundResource(R.drawable.add_flow);
                _textViewFlowButton.setText("");
            } else {
                _textViewFlowButton.setText(shoppeDetail.getShoppe_info().getUser_fav_info().getFollow_tips());
                _textViewFlowButton.setBackgroundResource(R.drawable.ls_bg_flow);
            }
            // Exposure event only. isFecth is false, so no follow or unfollow request is sent.
            eventViewMaterial("view_material", false, _flowInfo);
            _textViewFlowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (UserUtil.isLogin(ShoppeDetailActivity.this)) {
                        String flowInfo;
                        // The tip is read from the captured result, but eventViewMaterial decides
                        // follow or unfollow from _shoppeDetail's is_fav, which the success
                        // callbacks update.
                        if (shoppeDetail.getShoppe_info().getUser_fav_info().getIs_fav() == 0) {
                            // 未关注
                            flowInfo = shoppeDetail.getShoppe_info().getUser_fav_info().getUnfollow_tips();
                        } else {
                            flowInfo = shoppeDetail.getShoppe_info().getUser_fav_info().getFollow_tips();
                        }
                        // Sends the follow or unfollow request. The button changes only when
                        // addFansSuccess or delFansSuccess is called.
                        eventViewMaterial("click_material", true, flowInfo);

                    } else {
                        Router.create("jumeimall://page/login").start(ShoppeDetailActivity.this);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            }
            // Descriptions are joined with two trailing spaces each, for example "A" and "B" give
            // "A  B  ". A null list leaves the promotion text empty.
            StringBuilder builderSaleInfo = new StringBuilder();
            if (shoppeDetail.getPromo_sale() != null) {
                for (ShoppeDetail.PromoSaleBean promoSaleBean : shoppeDetail.getPromo_sale()) {
                    builderSaleInfo.append(promoSaleBean.getDesc()).append("  ");
                }
            }
            _textViewShoppePromotion.setText(builderSaleInfo);
            // Clears old tags so a repeated fetch does not stack duplicates.
            _linearLayoutShoppeTag.removeAllViews();
            if (shoppeDetail.getShoppe_button_info() != null)
                for (int i = 0; i < shoppeDetail.getShoppe_button_info().size(); i++) {
                    ShoppeDetail.ShoppeButtonInfoBean shoppeButtonInfoBean = shoppeDetail.getShoppe_button_info().get(i);
                    // The search box's parent is used only to resolve layout params. attachToRoot
                    // is false because the row is added to the tag container below.
                    LinearLayout _tagParent = (LinearLayout) LayoutInflater.from(this)
                            .inflate(R.layout.ls_tag_parent, (ViewGroup) _editTextSearch.getParent(), false);
                    TextView _textView = _tagParent.findViewById(R.id.ls_textViewTag);
                    _textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // Each listener captures its own button entry, so a tag opens its own
                            // scheme.
                            Router.create(shoppeButtonInfoBean.getScheme()).start(ShoppeDetailActivity.this);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    _textView.setText(shoppeButtonInfoBean.getTitle());
                    // Every tag but the first gets an 8dp left margin, so three tags get 0, 8 and
                    // 8dp. The new params replace the inflated ones with wrap_content.
                    if (i != 0) {
                        LinearLayout.LayoutParams _textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        _textLayoutParams.leftMargin = UIUtil.dip2px(this, 8);
                        _tagParent.setLayoutParams(_textLayoutParams);
                    }
                    _linearLayoutShoppeTag.addView(_tagParent);
                }
            // A null or empty product list gets a placeholder pager adapter, and the tabs stay at
            // zero.
            if (shoppeDetail.getShoppe_product_info() == null || shoppeDetail.getShoppe_product_info().isEmpty()) {
                setEmptyAdapter();
                _smartRefreshLayout.b(false);
            } else {
                // Stored before notifyDataSetChanged, so getCount and getTitleView see the new
                // list when the indicator rebuilds.
                _shoppeDetail.setShoppe_product_info(shoppeDetail.getShoppe_product_info());
                _commonNavigatorAdapter.notifyDataSetChanged();
                // A new pager adapter is built for each successful fetch and gets the saved launch
                // extras.
                ShoppePageAdapter adapter = new ShoppePageAdapter(getSupportFragmentManager(), shoppeDetail.getShoppe_product_info(), shoppe_id);
                adapter.setParams(_unvarnishedransmissionT);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(0);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /**
     * Chooses by _shoppeDetail's is_fav. A value of 0 (not followed) requests addFans when isFecth
     * is true and reports params "1". Any other value requests delFans and reports params "0".
     * view_material is the event name, for example a not-followed user's tap sends click_material
     * with params "1". Without isFecth, only the event is sent.
     */
    private void eventViewMaterial(String view_material, boolean isFecth, String _flowInfo) {
        if (_shoppeDetail.getShoppe_info().getUser_fav_info().getIs_fav() == 0) {
            // 未关注
            if (isFecth) {
                _shoppeDetailPresenter.addFans(shoppe_id);
            }
            Map<String, String> params = new HashMap<>();
            params.put("material_id", "follow_shoppe");
            params.put("card_type", "follow_shoppe");
            params.put("material_name", _flowInfo);
            params.put("material_page", "product_detail");
            params.put("material_position", shoppe_id);
            params.put("material_order", "无");
            params.put("params", "1");
            AnalyticsTracker.trackSensorsEvent(
                    view_material,
                    params, this);
        } else {
            // 已经关注
            if (isFecth) {
                _shoppeDetailPresenter.delFans(shoppe_id);
            }
            Map<String, String> params = new HashMap<>();
            params.put("material_id", "follow_shoppe");
            params.put("card_type", "follow_shoppe");
            params.put("material_name", _flowInfo);
            params.put("material_page", "product_detail");
            params.put("material_position", shoppe_id);
            params.put("material_order", "无");
            params.put("params", "0");
            AnalyticsTracker.trackSensorsEvent(
                    view_material,
                    params, this);
        }
    }

    private void setEmptyAdapter() {
        // Keeps the pager and the refresh listener's adapter lookup supplied with an adapter when
        // there are no products.
        EmptyFragmentAdapter emptyFragmentAdapter = new EmptyFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(emptyFragmentAdapter);

    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    /**
     * Closes the dialog from showProgress, including the one opened by a pull-to-refresh, before
     * the refresh-layout calls below.
     */
    @Override
    public void dismissProgress() {
        cancelProgressDialog();
        if (_smartRefreshLayout.p()) {
            _smartRefreshLayout.o();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showShoppeEmptyView() {
        // An empty shop is reported only as a toast, and the layout stays as it is.
        actionToast(getString(R.string.ls_empty_shoppe));
    }

    /**
     * Switches the button to the followed look. The fan count is shown as the number plus "粉丝"
     * unless it is empty or "0", so "12" shows "12粉丝" and "0" shows nothing.
     */
    @Override
    public void addFansSuccess(FansNum fansNum) {
        try {
            _textViewFlowButton.setText(_shoppeDetail.getShoppe_info().getUser_fav_info().getFollow_tips());
            if (!TextUtils.isEmpty(fansNum.getFav_num())
                    && !"0".equalsIgnoreCase(fansNum.getFav_num())) {
                _textViewShoppeFansCount.setText(fansNum.getFav_num() + "粉丝");
            } else {
                _textViewShoppeFansCount.setText("");
            }
            _textViewFlowButton.setBackgroundResource(R.drawable.ls_bg_flow);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Runs even if the view updates above threw, so the next tap on the follow button sends an
        // unfollow.
        _shoppeDetail.getShoppe_info().getUser_fav_info().setIs_fav(1);


    }

    /**
     * Mirrors addFansSuccess. It restores the not-followed button and applies the same fan count
     * rule.
     */
    @Override
    public void delFansSuccess(FansNum fansNum) {
        try {
            _textViewFlowButton.setText("");
            _textViewFlowButton.setBackgroundResource(R.drawable.add_flow);
            if (!TextUtils.isEmpty(fansNum.getFav_num())
                    && !"0".equalsIgnoreCase(fansNum.getFav_num())) {
                _textViewShoppeFansCount.setText(fansNum.getFav_num() + "粉丝");
            } else {
                _textViewShoppeFansCount.setText("");
            }

        } catch (NullPointerException e) {
            e.printStackTrace();

        }
        // Set after the try, so the next tap sends a follow even if a view update failed.
        _shoppeDetail.getShoppe_info().getUser_fav_info().setIs_fav(0);
    }

    @Override
    public void getDiscountCouponSuccess(int position, PromocardsResult promocardsResult) {
        try {
            // The position is the one getDiscountCoupon received. Only that row is redrawn with
            // the returned button status.
            _couponsAdapter.getData().get(position).setButtonStatus(promocardsResult.getStatus());
            _couponsAdapter.notifyItemChanged(position);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadTopDataFail() {
        // Swaps the refresh layout out of _viewGroup for the empty-shop view. It is added at full
        // size but with a 44dp top margin, so the top 44dp of _viewGroup stays uncovered by it.
        _viewGroup.removeView(_smartRefreshLayout);
        View _emptyView = LayoutInflater.from(this).inflate(R.layout.ls_shoppe_empty_view, _viewGroup, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = UIUtil.dip2px(this, 44);
        _viewGroup.addView(_emptyView, layoutParams);


    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle overrides below place instrumentation calls around super: begin calls go
        // before it and end calls after, so the timing covers the base class's work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop notice is sent before super runs, matching onStart's started notice.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
