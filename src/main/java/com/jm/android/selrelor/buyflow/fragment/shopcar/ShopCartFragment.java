/*
 * Drives the shopping cart screen as a view for a presenter: the presenter decides what to do and
 * calls back into this fragment to draw the item list, the bottom pay bar, the edit and select-all
 * controls, notices, dialogs and the error page. Views are bound in onCreateView and listeners are
 * wired in onActivityCreated, once the presenter exists. The list adapter is built on the first
 * cart data, and many methods do nothing until then. The fragment also times each cart visit, from
 * start or intent until destroy or the next intent, and reports the duration to statistics.
 */
package com.jm.android.selrelor.buyflow.fragment.shopcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.shopcar.ShopCartAdapter;
import com.jm.android.selrelor.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.selrelor.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.selrelor.buyflow.bean.shopcar.RecommendProductHandler;
import com.jm.android.selrelor.buyflow.bean.shopcar.ShowShopCarHandler;
import com.jm.android.selrelor.buyflow.presenter.shopcar.ShopCartPresenter;
import com.jm.android.selrelor.buyflow.util.CartChoiceStore;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.buyflow.network.BuyFlowApi;
import com.jm.android.selrelor.buyflow.views.ShopCartRefreshView;
import com.jm.android.selrelor.buyflow.views.ShopCartView;
import com.jm.android.selrelor.home.fragment.HomeBaseFragment;
import com.jm.android.selrelor.presenter.base.PresenterContract;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.selrelor.widget.usercenter.MessageRedView;
import com.jm.android.jumeisdk.AccountPrefs;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopCartFragment extends HomeBaseFragment implements CompoundButton.OnCheckedChangeListener, ShopCartView {
    static final int screenDimen = DensityUtil2.getScreenDimen();
    @BindView(R.id.go_to_pay_rl)
    RelativeLayout goToPayRl;
    @BindView(R.id.goods_listview)
    ShopCartRefreshView goodsRefreshView;
    @BindView(R.id.goods_totop_iv)
    ImageView goodsToTopIv;
    @BindView(R.id.viewstub_error_retry)
    ViewStub layoutErrorRetry;
    @BindView(R.id.layout_main)
    RelativeLayout layoutMain;
    @BindView(R.id.cart_message_red)
    MessageRedView messageRed;
    @BindView(R.id.edit)
    TextView shopcarEdit;
    @BindView(R.id.total_reduce_price)
    TextView totalReducePrice;

    @BindView(R.id.shopcar_acount_ll)
    RelativeLayout shopcarAcountLl;
    @BindView(R.id.goods_listview_action_submit)
    UnableQuickClickTextView goodsListviewActionSubmit;

    @BindView(R.id.goods_listview_action_delete)
    UnableQuickClickTextView goodsListviewActionDelete;

    @BindView(R.id.all_choose)
    CheckBox allChoose;

    @BindView(R.id.shopcar_acount_price)
    TextView shopcarAcountPrice;


    /**
     * The scrollable list inside goodsRefreshView, taken from it in initViews; it carries the
     * scroll listener and the layout manager.
     */
    RecyclerView recyclerView;

    ShopCartPresenter presenter;

    int pageIndex;

    /**
     * Set when recommendation data arrives while the list is not idle, so the data was not handed
     * to the adapter.
     */
    boolean pendingRecommend;

    /**
     * Inflated from the error ViewStub on the first showErrorRetry and reused after that; null
     * until then.
     */
    View errorView;

    /**
     * Built by the first showCartData call; while it is null, the methods below treat the cart as
     * having no data yet.
     */
    ShopCartAdapter adapter;

    private View.OnClickListener bottomClickListener;
    /**
     * Time of the last "submitting" toast, used to show it at most once every 3 seconds.
     */
    private long lastSubmitTime;
    /**
     * Start of the current cart visit in milliseconds; reportCartDuration sets it to -1 so the
     * same visit is never reported twice.
     */
    private long cartStartTime;
    /**
     * Page the user leaves the cart for, sent with the duration report in onDestroy and then
     * cleared.
     */
    private String nextPage;
    /**
     * The notice toast now showing, kept so it can be cancelled before a new one appears or when
     * the fragment pauses.
     */
    Toast toast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class decides whether a view already exists; if so, the cached rootView is
        // returned and nothing is bound or registered again.
        super.onCreateView(inflater, container, savedInstanceState);
        if (!shouldCreateView()) {
            return rootView;
        }
        rootView = inflater.inflate(getLayoutRes(), container, false);
        initViews(rootView);
        // The receiver is removed in onDestroyView, so each registration here has a matching
        // unregister.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(cartEventReceiver,
                new IntentFilter("com.jm.android.selrelor.ACTION_BUYFLOW_EVENT_CODE"));
        return rootView;
    }

    /**
     * Field initializers run during construction, so the receiver exists before onCreateView
     * registers it.
     */
    private BroadcastReceiver cartEventReceiver = new CartEventReceiver(this);

    private void handleEvent(int eventType, Bundle bundle) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views; bindListeners needs both those views and
        // the presenter.
        bindListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartStartTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a report has reset the start time to -1, returning to the screen starts a new
        // timing window.
        if (cartStartTime <= 0) {
            cartStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the notice toast from staying on screen after the cart is left.
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reportCartDuration(nextPage);
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    @Override
    public void reportCartDuration(String nextPage) {
        // Duration is in whole seconds by integer division: a start at 10 000 ms and an end at 135
        // 400 ms give "125".
        if (getContext() != null && cartStartTime > 0) {
            long cartEndTime = System.currentTimeMillis();
            HashMap<String, String> map = new HashMap<>();
            map.put("cart_start_time", BuyflowUtils.formatTime(cartStartTime));
            map.put("cart_end_time", BuyflowUtils.formatTime(cartEndTime));
            map.put("cart_duration_time", String.valueOf((cartEndTime - cartStartTime) / 1000));
            map.put("next_page", nextPage);
            StatisticsTracker.onEventWithParams("app_cart_duration_time", map, getContext());
        }
        // Reset even when nothing was sent, so a later call without a new start time reports
        // nothing.
        this.nextPage = null;
        cartStartTime = -1;
    }

    @Override
    public void handleIntent(Intent data) {
        // A new intent ends the current visit with no next page and starts timing a new one.
        reportCartDuration(null);
        cartStartTime = System.currentTimeMillis();

        final String frompage = data.getStringExtra("frompage");
        final String frompageattri = data.getStringExtra("frompageattri");
        // The page event is sent only when both source extras are present and non-empty.
        if (!TextUtils.isEmpty(frompage) && !TextUtils.isEmpty(frompageattri)) {
            StatisticsTracker.onPageEvent("shop_car", frompage, "", "",
                    System.currentTimeMillis(), frompageattri, "activitySymbol=shopCarActivity");
        }

        Bundle bundle = data.getBundleExtra("bundler");
        // The bundle extra is read under the key "bundler"; it is ignored if it is missing or
        // there is no presenter yet.
        if (bundle != null && presenter != null) {
            presenter.handleGoShopcar(bundle.getString("go_shopcar"));
        }
    }

    private void bindListeners() {
        // With no presenter, none of the listeners are attached and the buttons stay inert.
        if (presenter == null) {
            return;
        }

        // The presenter is initialised before its shared bottom listener is fetched and handed to
        // the buttons.
        presenter.init();
        goodsRefreshView.setOnRefreshListener(new CartRefreshListener(this));
        // One listener object from the presenter serves the submit, delete and edit buttons.
        this.bottomClickListener = presenter.getBottomClickListener();
        // 提交订单
        goodsListviewActionSubmit.setOnClickListener(bottomClickListener);
        // 删除
        goodsListviewActionDelete.setOnClickListener(bottomClickListener);

        // The submit label starts with a count of 0 until refreshSummary fills in the real
        // quantity.
        goodsListviewActionSubmit.setText(getString(R.string.shopcar_submit, 0));
        allChoose.setOnCheckedChangeListener(this);

        this.shopcarEdit.setOnClickListener(bottomClickListener);

        ImageView imageView = (ImageView) this.messageRed.findViewById(R.id.message_icon);
        imageView.setImageResource(R.drawable.icon_message_nomal);
        this.messageRed.setOnClickListener(new MessageClickListener(this));

        // 回到顶部
        this.goodsToTopIv.setOnClickListener(new ToTopClickListener(this));
    }

    private void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        // The refresh view wraps the RecyclerView, and the scroll listener must be attached to the
        // inner list.
        recyclerView = (RecyclerView) goodsRefreshView.getRefreshableView();

        // 一开始什么都没查询出来，需要把这几个控件隐藏
        shopcarEdit.setVisibility(View.GONE);
        goToPayRl.setVisibility(View.GONE);
        goodsToTopIv.setVisibility(View.GONE);

        layoutMain.setBackgroundColor(getResources().getColor(R.color.selrelor_gray_f5));
        // Only pull-down-to-refresh is enabled; pulling up from the end does nothing.
        goodsRefreshView.setPullFromStartEnabled(true);
        goodsRefreshView.setPullFromEndEnabled(false);

        recyclerView.addOnScrollListener(new CartScrollListener(this));
    }

    @Override
    public boolean isAllChecked() {
        return allChoose.isChecked();
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshSummary() {

        SelreLorBaseActivity activity = getCartActivity();
        // Returns early while detached, before a presenter exists, or before the first cart data
        // has built the adapter.
        if (activity == null || presenter == null || adapter == null) {
            return;
        }

        // 刷新底部
        final int selectCount = adapter.getSelectedCount(true);
        presenter.setSelectedCount(selectCount);

        syncAllChooseState();

        ShowShopCarHandler cacheData = adapter.getCartData();
        // Totals from the server summary are used only when the cart data says "check" and carries
        // a summary; otherwise they are computed locally by the adapter.
        if (cacheData != null &&
                "check".equals(cacheData.getCheckVersion()) &&
                cacheData.getCartBean() != null &&
                cacheData.getCartBean().summary != null) {

            ShowShopCarHandler.DataBean.Summary summary = cacheData.getCartBean().summary;
            String totalContent = null;
            if (summary.discount_total_info != null) {
                StringBuilder sb = new StringBuilder();
                // Each discount line is joined as info followed by amount with no separator, so
                // ("Save ", "10") and ("Coupon ", "5") give "Save 10Coupon 5"; a missing or empty
                // list leaves the label hidden.
                for (ShowShopCarHandler.DataBean.Summary.DiscountTotalInfo discountInfo : summary.discount_total_info) {
                    sb.append(discountInfo.info);
                    sb.append(discountInfo.amount);
                }
                totalContent = sb.toString();
            }
            totalReducePrice.setVisibility(TextUtils.isEmpty(totalContent) ? View.GONE : View.VISIBLE);
            totalReducePrice.setText(totalContent);
            goodsListviewActionSubmit.setText(getString(R.string.shopcar_submit, summary.item_total_quantity));
            shopcarAcountPrice.setText(cacheData.getCartBean().summary.item_total_amount);
        } else {
            totalReducePrice.setVisibility(View.GONE);
            goodsListviewActionSubmit.setText(getString(R.string.shopcar_submit, adapter.getTotalQuantity()));
            // The local total amount is turned into a string and passed through the shared price
            // formatter.
            shopcarAcountPrice.setText(BuyflowUtils.formatPrice(String.valueOf(adapter.getTotalAmount()), true));
        }
        // The host activity's cart count is updated from the presenter after each summary refresh.
        activity.setShopNum(presenter.getShopNum());
    }

    @Override
    public void showCartData(ShowShopCarHandler cartData, boolean isLoadingMore) {
        SelreLorBaseActivity activity = getCartActivity();
        if (presenter == null || activity == null) {
            return;
        }

        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        // The first data creates the adapter, layout manager and data observer; later calls only
        // swap the data in.
        if (adapter == null) {
            adapter = new ShopCartAdapter(presenter, cartData);
            adapter.registerAdapterDataObserver(new CartDataObserver(this));

            recyclerView.setLayoutManager(new LinearLayoutManager(presenter.getContext()));
            goodsRefreshView.setAdapter2(adapter);

            // Recommendations preloaded before any adapter existed are kept in CartChoiceStore and
            // applied here, once the adapter is ready.
            RecommendProductHandler recommendData = CartChoiceStore.getInstance().getRecommendData();
            if (recommendData != null) {
                showRecommend(recommendData, false);
            }
        } else {
            adapter.setCartData(cartData);
        }

        presenter.onCartDataUpdated();
        // An empty cart hides the pay bar and edit button; otherwise the pay bar is shown.
        if (adapter.getCartItemCount() == 0) {
            showEmptyCart();
            if (isEditMode()) {
                enterEditMode();
            }
        } else {
            showPayBar(isLoadingMore);
        }

        refreshSummary();
    }

    private void showEmptyCart() {
        SelreLorBaseActivity activity = getCartActivity();
        if (activity != null) {
            StatisticsTracker.onEvent(activity, "new_购物车_为空");
        }
        goToPayRl.setVisibility(View.GONE);
        shopcarEdit.setVisibility(View.GONE);

        // ABOVE with 0 removes the anchor to the pay bar, so the back-to-top button drops to the
        // bottom edge while the bar is hidden.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) goodsToTopIv.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }

    private void showPayBar(boolean isLoadingMore) {
        goToPayRl.setVisibility(View.VISIBLE);
        shopcarEdit.setVisibility(View.VISIBLE);

        // This mirrors showEmptyCart: the back-to-top button is moved back above the visible pay
        // bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) goodsToTopIv.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.go_to_pay_rl);

        int selectCount = adapter.getCheckedItems(true).size();
        presenter.setSelectedCount(selectCount);

        // The presenter's pay-bar callback is skipped while more items are loading, so it runs
        // only on a full load.
        if (presenter != null && !isLoadingMore) {
            presenter.onPayBarShown();
        }
    }

    private int getLayoutRes() {
        return R.layout.shopcar_layout;
    }

    @Override
    public void showNoticeToast(String msg, int interval) {
        // Nothing is shown when detached or when the message is null or empty.
        if (getContext() == null || TextUtils.isEmpty(msg)) {
            return;
        }

        long lastShowTime = AccountPrefs.getInstance(getContext()).getCartNoticeTime();
        long currentTime = System.currentTimeMillis();
        // The interval is in seconds, and the last show time is kept in AccountPrefs, not in the
        // fragment. With an interval of 3600 and a last show 1800 s ago, 1800 < 3600, so no toast
        // appears.
        if ((currentTime - lastShowTime) / 1000L >= interval) {
            if (toast != null) {
                toast.cancel();
            }
            toast = new Toast(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.shopcar_toast_notice, null);
            view.findViewById(R.id.close).setOnClickListener(new ToastCloseClickListener(this));
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil2.dpToPx(130.0F));
            try {
                // getWindowParams is not public on Toast, so it is reached by reflection; if that
                // fails, the exception is printed and the toast is still shown with default window
                // flags and opacity.
                Method method = toast.getClass().getDeclaredMethod("getWindowParams");
                method.setAccessible(true);
                WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) method.invoke(toast);
                if (windowParams != null) {
                    windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    windowParams.alpha = 0.8f;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((TextView) toast.getView().findViewById(R.id.notice)).setText(msg);
            toast.show();
            // The show time is stored only after a toast really appears, so skipped calls do not
            // push the next allowed time back.
            AccountPrefs.getInstance(getContext()).setCartNoticeTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending BuyFlowApi requests for this context are cancelled with the view, so no late
        // results reach views that no longer exist.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(cartEventReceiver);
        BuyFlowApi.cancelAll(getContext());
    }

    @Override
    public PresenterContract createPresenter() {
        // Creates the presenter only once; repeated calls return the same instance.
        if (presenter == null){
            presenter = new ShopCartPresenter();
        }
        return presenter;
    }

    @Override
    public SelreLorBaseActivity getCartActivity() {
        Activity activity = getActivity();
        // Returns null when detached, when the host is not a SelreLorBaseActivity, or when it is
        // finishing. Callers treat null as "do nothing".
        return activity != null && activity instanceof SelreLorBaseActivity && !activity.isFinishing()
                ? (SelreLorBaseActivity) activity : null;
    }

    @Override
    public void syncAllChooseState() {
        // The listener is detached while the box is set from code, so onCheckedChanged, with its
        // statistics and setAllChecked call, does not run. The adapter must already exist here.
        allChoose.setOnCheckedChangeListener(null);
        allChoose.setChecked(adapter.isAllChecked());
        allChoose.setOnCheckedChangeListener(this);
    }

    @Override
    public List<CartItemsBean> getCheckedItems(boolean summaryItemOnly) {
        if (adapter != null) {
            return adapter.getCheckedItems(summaryItemOnly);
        } else {
            // Before any data, callers get an empty list rather than null.
            return new ArrayList<>();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // The same listener could be attached to other buttons; only the select-all box is
        // handled.
        if (id != R.id.all_choose) {
            return;
        }
        if (adapter == null) {
            return;
        }
        SelreLorBaseActivity activity = getCartActivity();
        if (activity == null) {
            return;
        }
        StatisticsTracker.onEventWithLabels(activity, "购物车", isChecked ? "全选按钮点击量" : "取消全选按钮点击量",
                adapter.isEditMode() ? "编辑状态" : "购物状态");
        StatisticsTracker.onEventWithLabel(activity, "new_购物车_全选", isChecked ? "全选_选中" : "全选_取消选中");
        if (adapter.isEditMode()) {
            StatisticsTracker.onEvent(activity, "new_购物车_编辑状态_全选操作");
        }
        // If the items cannot all be checked, the box is flipped back quietly, with its listener
        // removed, so the tap has no effect.
        if (adapter.isAllCheckable()) {
            adapter.setAllChecked(isChecked);
            refreshSummary();
        } else {
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void showSubmittingToast() {
        Activity activity = getCartActivity();
        if (activity == null) {
            return;
        }

        // A toast is shown on the first call and then at most once per 3000 ms: calls 1 s and 2.9
        // s after a toast show nothing, and a call 3.2 s after it shows one.
        if (lastSubmitTime == 0 || (System.currentTimeMillis() - lastSubmitTime) >= 3000) {
            lastSubmitTime = System.currentTimeMillis();
            JMToast.show(activity.getString(R.string.shopcar_submiting_text));
        }
    }

    @Override
    public void showItemDialog(final Object data, final int typeOfFlag) {
        SelreLorBaseActivity activity = getCartActivity();
        if (activity == null || presenter == null) {
            return;
        }

        // The data must be a CartItemsBean; anything else fails this cast.
        final CartItemsBean item = (CartItemsBean) data;

        View dialogView = View.inflate(activity, R.layout.shopcar_new_dialog, null);
        final Dialog dialog = new Dialog(activity, R.style.invoice_selrelor_dialog);
        dialog.setContentView(dialogView);

        // The loop index, 0 for "show" and 1 for "delete", tells the shared click listener which
        // row was tapped.
        int[] ids = {R.id.show, R.id.delete};
        for (int index = 0; index < ids.length; index++) {
            ((TextView) dialogView.findViewById(ids[index])).setOnClickListener(
                    new DialogItemClickListener(this, index, typeOfFlag, item, activity, dialog));
        }
        dialog.show();
    }

    @Override
    public void showRecommend(RecommendProductHandler data, boolean isPreloadData) {
        // Only preloaded data is cached, so a later first showCartData can apply it.
        if (isPreloadData) {
            CartChoiceStore.getInstance().setRecommendData(data);
        }
        // Scroll state 0 is idle; the adapter is updated only then, and otherwise the data is only
        // flagged as pending.
        if (recyclerView.getScrollState() == 0) {
            if (adapter != null) {
                adapter.setRecommendData(data);
            }
        } else {
            pendingRecommend = true;
        }
    }

    @Override
    public int getSelectedCount(boolean onlyCache) {
        // Returns 0 before the first cart data arrives.
        return adapter != null ? adapter.getSelectedCount(onlyCache) : 0;
    }

    @Override
    public void updateAdPosition(EtAdPosition etAdPosition) {
        if (adapter != null) {
            adapter.setEtAdPosition(etAdPosition);
        }
    }

    @Override
    public void submitAdapterSelection() {
        if (adapter != null) {
            adapter.submitSelection();
        }
    }

    @Override
    public void stopRefresh() {
        goodsRefreshView.onRefreshComplete();
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // Turning refresh off also ends any refresh already running, so the spinner does not stay
        // on screen.
        goodsRefreshView.setPullFromStartEnabled(enabled);
        if (!enabled) {
            goodsRefreshView.onRefreshComplete();
        }
    }

    @Override
    public boolean isEditMode() {
        return adapter != null ? adapter.isEditMode() : false;
    }

    @Override
    public void enterEditMode() {
        if (isEditMode()) {
            setEditMode(true);
        }
        setRefreshEnabled(true);
    }

    // true restores the shopping state, false switches the list to editing
    private void setEditMode(boolean editMode) {
        SelreLorBaseActivity activity = getCartActivity();
        if (adapter != null && activity != null) {
            adapter.setEditMode(!editMode);
            goodsListviewActionSubmit.setVisibility(editMode? View.VISIBLE : View.GONE);
            goodsListviewActionDelete.setVisibility(editMode? View.GONE : View.VISIBLE);
            shopcarAcountLl.setVisibility(editMode? View.VISIBLE : View.INVISIBLE);
            shopcarEdit.setText(editMode ? activity.getString(R.string.shopcar_btn_compile) :
                    activity.getString(R.string.shopcar_btn_complete));
        }
    }

    @Override
    public void exitEditMode() {
        if (!isEditMode()) {
            setEditMode(false);
        }
        setRefreshEnabled(false);
    }

    @Override
    public void launchForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void launch(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void updateVisibleItems() {
        if (goodsRefreshView != null) {
            // The cast holds because showCartData installs a LinearLayoutManager; before that the
            // adapter is null and nothing is reported.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (adapter != null) {
                adapter.onVisibleRangeChanged(layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void setAllChooseEnabled(boolean enabled) {
        allChoose.setEnabled(enabled);
    }

    @Override
    public void showErrorRetry() {
        // The error page appears only when no cart data has ever been shown; after that, failures
        // leave the existing list in place.
        if (adapter == null) {
            if (errorView == null) {
                // A ViewStub can be inflated only once, so later calls make the stored view
                // visible instead.
                errorView = layoutErrorRetry.inflate();
            } else {
                errorView.setVisibility(View.VISIBLE);
            }
            UnableQuickClickTextView btnRetry = (UnableQuickClickTextView) errorView.findViewById(R.id.btn_retry);
            // A fresh retry listener is attached on each show, holding the current button.
            btnRetry.setOnClickListener(new RetryClickListener(this, btnRetry));
        }
    }

    @Override
    public void hideErrorRetry() {
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            // This hides with INVISIBLE, while showCartData hides the same view with GONE.
            errorView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the presenter, which started the activities through
        // launchForResult.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
