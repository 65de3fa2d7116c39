/*
 * Drives the shopping-cart screen as the ShopCartView for a ShopCarPresenter built with the
 * fragment. The fragment forwards lifecycle events, button clicks and the select-all checkbox to
 * the presenter, and the presenter calls back with cart data, summaries, notices, recommendations
 * and ad positions. bindCartData creates the ShopCarAdapter and list wiring on the first data and
 * only swaps data after that; a data observer and a scroll listener keep the floating header, the
 * reduce-price banner and the toolbar title in step with the list. Edit mode is held by the
 * adapter, and switching it swaps the bottom bar between checkout and delete/favorite and turns
 * pull-to-refresh off. Visit duration runs from mStartTime and is sent by reportCartDuration,
 * which sets the timer to -1 so that onResume or handleIntent starts a new visit.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.bumptech.glide.Glide;
import com.jm.android.buyflow.adapter.shopcar.CartGoodsHolder;
import com.jm.android.buyflow.adapter.shopcar.ShopCarAdapter;
import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.bean.shopcar.ShopCarBaseBean;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.callback2.Refreshable;
import com.jm.android.buyflow.dialog.ListDialog;
import com.jm.android.buyflow.dialog.MessageDialog;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflow.fragment.editnumber.EditNumberGoodsHolderHolder;
import com.jm.android.buyflow.presenter.cart.ShopCarPresenter;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflow.util.CartDataManager;
import com.jm.android.buyflow.views.shopcar.FloatingHeaderHelper;
import com.jm.android.buyflow.views.shopcar.GroupItemDecoration;
import com.jm.android.buyflow.views.shopcar.ShopCartRefreshView;
import com.jm.android.buyflow.views.shopcar.ShopCartView;
import com.jm.android.buyflow.views.shopcar.SnapScroller;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StatusBarUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.ui.ProgressDialogController;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.jm.android.selrelor.widget.usercenter.MessageRedView;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车Fragment
 */
public class ShopCartFragment extends BuyFlowBaseFragment implements CompoundButton.OnCheckedChangeListener, ShopCartView {

    /**
     * Read once when the class loads. onScrolled switches the toolbar to the scroll title once the
     * summed scroll distance reaches this many pixels.
     */
    private static final int SCREEN_HEIGHT = ScreenUtils.getScreenHeight();

    @BindView(R.id.message_red)
    MessageRedView mMessageRed;
    @BindView(R.id.to_promo_act_icon)
    ImageView mToProMoActivityIm;
    @BindView(R.id.edit)
    TextView mEditView;
    @BindView(R.id.tool_title)
    TextView mToolTitleView;
    /**
     * Built by the field initializer, so it exists before any lifecycle call. getPresenter
     * rebuilds it only if it is null, and the lifecycle methods still null-check it.
     */
    ShopCarPresenter mPresenter = new ShopCarPresenter(this);
    @BindView(R.id.submit_layout)
    RelativeLayout mSubmitLayout;
    @BindView(R.id.action_submit)
    UnableQuickClickTextView mSubmitView;
    @BindView(R.id.main)
    RelativeLayout mMainLayout;
    @BindView(R.id.result_content)
    ShopCartRefreshView mRefreshView;
    @BindView(R.id.tv_total_money)
    TextView mTotalAcount;
    @BindView(R.id.tv_total_reduce_money)
    TextView mTotalReducePrice;
    @BindView(R.id.amount_layout)
    LinearLayout mAmountLayout;
    @BindView(R.id.all_choose)
    CheckBox mChooseAll;
    @BindView(R.id.action_delete)
    UnableQuickClickTextView mDeleteView;
    @BindView(R.id.action_fav)
    UnableQuickClickTextView mMoveFavView;
    @BindView(R.id.stub_error_retry)
    ViewStub mErrorRetryStub;
    @BindView(R.id.stub_promo_notice)
    ViewStub mPromoNoticeStub;
    @BindView(R.id.stub_promo_groupnotice)
    ViewStub mPromoGroupRuleStub;
    /**
     * Not bound by annotation: initViews takes it from mRefreshView, so it is null until initViews
     * has run.
     */
    RecyclerView mRecyclerView;
    /**
     * Inflated from mErrorRetryStub on the first showErrorRetry and only shown or hidden after
     * that. A ViewStub can inflate only once, so this field is the only handle to the view
     * afterwards.
     */
    private View mErrorRetryView;
    private View mPromoNoticeView;
    /**
     * Built in code by showReducePrice for popups that are not of type "bottom", then added to
     * mRefreshView. updateReducePriceVisibility does nothing while it is null.
     */
    private View mReducePriceView;
    private View mPromoGroupRuleView;
    /**
     * Needs the adapter, so bindCartData creates it together with the adapter. The scroll listener
     * and the data observer call attach on it each time the list moves or changes.
     */
    private FloatingHeaderHelper<ShopCarBaseBean> mFloatingHeaderHelper;
    /**
     * Epoch milliseconds at which the current cart visit began. reportCartDuration sets it to -1,
     * meaning no visit is open; it then sends nothing, and onResume or handleIntent starts a new
     * timer.
     */
    private long mStartTime;
    /**
     * Set by setNextPage and sent as next_page in the report made in onDestroy. reportCartDuration
     * clears it after every report.
     */
    private String mRedirectUrl;
    /**
     * Running sum of scroll dy in pixels. It resets to 0 whenever item 0 is fully visible or the
     * top bar is tapped, so it tracks the distance from the top only roughly.
     */
    private int mScrollY;
    private Toast mNoticeToast;
    /**
     * Set when recommendation data arrives while the list is scrolling. The idle-state handler
     * then applies the cached recommendation, so the adapter does not change in the middle of a
     * scroll.
     */
    private boolean mPendingRecommend;
    /**
     * Created on the first scrollToIndexes and reused after that. Once scrolling stops, the idle
     * handler shakes its target view and resets it, so a later manual scroll does not shake
     * anything.
     */
    private SnapScroller mSnapScroller;
    /**
     * Adapter position last requested by scrollToIndexes, or -1 when there is none. bindCartData
     * resets it because new data can shift positions; scrollToIndexes uses it to move on past a
     * target the list already rests on.
     */
    private int mLastScrollPosition = -1;
    /**
     * The single dialog that showDialogFull keeps. A new request dismisses this one first if it is
     * still showing.
     */
    private MessageDialog mMessageDialog;
    /**
     * 点击结算时，为防止重复的弹出"正在结算中"
     */
    private long mLastSubmittingToastTime;
    /**
     * Goods holders announced through EditNumberGoodsHolderHolder events. The list is created on
     * the first event and skips duplicates; every scroll callback calls bindPromoItems on each
     * entry.
     */
    private List<CartGoodsHolder> mGoodsHolders;

    /**
     * Null until the first bindCartData with a live activity and presenter. Many methods treat
     * null as "nothing bound yet": isEditMode returns false, and showErrorRetry shows the full
     * error view.
     */
    ShopCarAdapter mAdapter;

    /**
     * Registered when bindCartData creates the adapter and unregistered in onDestroy. On each full
     * data change it re-attaches the floating header and re-evaluates the reduce-price banner,
     * then restores the default title if the list end is visible and no recommendations are
     * enabled.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mFloatingHeaderHelper.attach();
            updateReducePriceVisibility();
            // The cast holds because bindCartData installs a GridLayoutManager, which extends
            // LinearLayoutManager.
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int lastPos = manager.findLastVisibleItemPosition();
            // For example, with 20 items and the last visible position at 19, the default title
            // returns once the adapter has no recommendations. In any other case the title stays
            // as the scroll listener last set it.
            if (lastPos == mAdapter.getItemCount() - 1 && !mAdapter.isRecommendEnabled()) {
                mToolTitleView.setText(R.string.bf_shopcar_title);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.bf_shopcar_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first visit timer at creation. onResume restarts it only after a report has
        // set it to -1.
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so EditNumberGoodsHolderHolder events
        // reach this fragment only while it is started.
        EventBus.getDefault().register(this);
        if (mPresenter != null) {
            mPresenter.initCartManager();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mPresenter != null) {
            // Lets the presenter reload or refresh whenever the screen comes back to the
            // foreground.
            mPresenter.onResumeView();
        }

        // A positive value is kept, so the timer set in onCreate survives the first resume. After
        // a report it is -1, and the next resume begins a new visit.
        if (mStartTime <= 0) {
            mStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again after being hidden gets onHiddenChanged rather than onResume, so
        // it runs the same presenter refresh here.
        if (!hidden && mPresenter != null) {
            mPresenter.onResumeView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A custom-view Toast is displayed by the system outside the fragment, so the bottom
        // notice is cancelled explicitly when the page pauses.
        if (mNoticeToast != null) {
            mNoticeToast.cancel();
        }
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mAdapter != null) {
            // Detaches the observer registered in bindCartData so the adapter no longer calls back
            // into this fragment.
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        // Sends the final visit report, naming the page recorded by setNextPage if there is one.
        // The call also clears mRedirectUrl and mStartTime.
        reportCartDuration(mRedirectUrl);
        // Clears the process-wide CartDataManager when the page is destroyed. Its cached
        // recommendation is what bindCartData and the idle scroll handler read.
        CartDataManager.getInstance().clear();
    }

    @Subscribe
    public void onEventMainThread(EditNumberGoodsHolderHolder event) {
        // The list is created on the first event. A null holder is ignored, and a holder already
        // in the list is not added again, as tested by contains.
        if (mGoodsHolders == null) {
            mGoodsHolders = new ArrayList<>();
        }
        CartGoodsHolder holder = event.getViewHolder();

        if (holder != null)
            if (!mGoodsHolders.contains(holder))
                mGoodsHolders.add(holder);
    }

    @Override
    public void showLoading() {
        // The progress dialog is delegated to the host activity, and only when it implements
        // ProgressDialogController and is not finishing; otherwise nothing is shown.
        Activity hostActivity = getActivity();
        if (hostActivity != null && !hostActivity.isFinishing() && hostActivity instanceof ProgressDialogController) {
            ((ProgressDialogController) hostActivity).showProgressDialog();
        }
    }

    @Override
    public void hideLoading() {
        Activity hostActivity = getActivity();
        if (hostActivity != null && !hostActivity.isFinishing() && hostActivity instanceof ProgressDialogController) {
            ((ProgressDialogController) hostActivity).dismissProgressDialog();
        }
    }

    @Override
    public void reportCartDuration(String toPage) {
        if (getContext() != null && mStartTime > 0) {
            long endTime = System.currentTimeMillis();
            HashMap<String, String> params = new HashMap<>();
            params.put("cart_start_time", BuyflowUtils.formatTime(mStartTime));
            params.put("cart_end_time", BuyflowUtils.formatTime(endTime));
            params.put("cart_duration_time", String.valueOf((endTime - mStartTime) / 1000));
            // next_page is null when the report comes from handleIntent, or when onDestroy runs
            // before any setNextPage call.
            params.put("next_page", toPage);
            AnalyticsTracker.trackSensorsEvent("app_cart_duration_time", params, getContext());
        }
        // Reset even when nothing was sent, so a second call without a new start is a no-op.
        mRedirectUrl = null;
        mStartTime = -1;
    }

    /**
     * The page the user leaves the cart for (a bottom tab's title); the visit report sent when the
     * cart is destroyed names it.
     */
    public void setNextPage(String nextPage) {
        mRedirectUrl = nextPage;
    }

    public void handleIntent(Intent intent) {
        // 结束上一页面的访问
        reportCartDuration(null);
        // Opens a new visit at once, since the reportCartDuration call above closed the previous
        // one and set the timer to -1.
        mStartTime = System.currentTimeMillis();
        // 统计进入购物车页面的事件
        String fromPage = intent.getStringExtra("frompage");
        String f_pa = intent.getStringExtra("frompageattri");
        // The page-enter event is sent only when both the frompage and frompageattri extras are
        // non-empty.
        if (!TextUtils.isEmpty(fromPage) && !TextUtils.isEmpty(f_pa)) {
            AnalyticsTracker.trackPageEnterWithAbTest("shop_car", fromPage, "", "", System.currentTimeMillis(), f_pa, "activitySymbol=AppMainActivity");
        }
    }

    @Override
    protected void initViews(View rootView) {
        // Pads the top by the status bar height. The cast requires the placeholder's parent to be
        // a RelativeLayout.
        View viewPlaceHolder = rootView.findViewById(R.id.view_place);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPlaceHolder.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(rootView.getContext());
        viewPlaceHolder.setLayoutParams(params);

        initBackButton(rootView);

        mRecyclerView = mRefreshView.getRecyclerView();

        // The edit button and the submit bar stay hidden until bindCartData sees a cart with
        // groups.
        mEditView.setVisibility(View.GONE);
        mSubmitLayout.setVisibility(View.GONE);

        // Only pull-down refresh is used; onLoadMore below is left empty to match.
        mRefreshView.setPullDownEnabled(true);
        mRefreshView.setPullUpEnabled(false);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll frame: it re-attaches the floating header, re-evaluates the
                // banner, updates the title and rebinds the promo items of the collected holders.
                mFloatingHeaderHelper.attach();
                updateReducePriceVisibility();
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstVisiblePosition = manager.findFirstCompletelyVisibleItemPosition();
                // Item 0 being fully visible means the list is at the top, which removes the drift
                // of the dy sum. Example: with SCREEN_HEIGHT 1920, the scroll title appears once
                // the deltas add up to 1920.
                if (firstVisiblePosition == 0) {
                    mScrollY = 0;
                } else {
                    mScrollY += dy;
                }
                mToolTitleView.setText(mScrollY >= SCREEN_HEIGHT ? R.string.bf_shopcar_scroll_title : R.string.bf_shopcar_title);
                if (mGoodsHolders != null) {
                    for (CartGoodsHolder holder : mGoodsHolders) {
                        holder.bindPromoItems();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Applies the recommendation deferred by showRecommend. It reads the cached
                    // copy, which showRecommend stored when the data was fresh.
                    if (mPendingRecommend) {
                        mPendingRecommend = false;
                        if (mAdapter != null) {
                            mAdapter.setRecommendData(CartDataManager.getInstance().getCachedRecommend());
                        }
                    }

                    // After a smooth scroll started by scrollToIndexes settles, the target is
                    // shaken if it is laid out; findViewByPosition gives null otherwise. The reset
                    // follows in both cases so later scrolls do not repeat the shake.
                    if (mSnapScroller != null && mSnapScroller.isTargetFound() && mSnapScroller.getLastTargetPosition() != -1) {
                        RecyclerView.LayoutManager m = mRecyclerView.getLayoutManager();
                        View targetView = m.findViewByPosition(mSnapScroller.getLastTargetPosition());
                        if (targetView != null) {
                            playShakeAnimation(targetView);
                        }
                        mSnapScroller.reset();
                    }
                }
            }
        });
        mRefreshView.setOnRefreshListener(new PullRefreshBaseView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AnalyticsTracker.trackSensorsEvent("app_cart_pulltorefresh", null, getActivity());
                // A pull-down refresh asks the presenter for a new cart only outside edit mode.
                if (mAdapter == null || !mAdapter.isEditMode()) {
                    mPresenter.refreshCart();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        // One listener serves the submit, delete, favorite and edit views and dispatches on the
        // view id.
        View.OnClickListener listener = createClickListener();
        mSubmitView.setOnClickListener(listener);
        mDeleteView.setOnClickListener(listener);
        mMoveFavView.setOnClickListener(listener);
        // Shows a count of 0 until refreshSummary fills in the selected quantity.
        mSubmitView.setText(getString(R.string.bf_shopcar_submit, 0));
        mEditView.setOnClickListener(listener);

        mChooseAll.setOnCheckedChangeListener(this);

        ImageView messageIcon = (ImageView) mMessageRed.findViewById(R.id.message_icon);
        messageIcon.setImageResource(R.drawable.icon_message_nomal);
        mMessageRed.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the message box through the login checker. The from-page parameters are
                // fixed to shop_car, with empty type and attribute values.
                String urlBase = "jumeimall://page/messagebox";
                String url = String.format("%s?fp=%s&ft=%s&fpa=%s", urlBase, "shop_car", "", "");
                Router.create(LocalSchemaConstants.requestLoginChecker(url)).start(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rootView.findViewById(R.id.top).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Jumps to the top without animation and zeroes mScrollY, so the next scroll
                // callback shows the default title.
                mRecyclerView.scrollToPosition(0);
                mScrollY = 0;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initBackButton(View v) {
        View backView = v.findViewById(R.id.v_back);
        // The back button appears only when the host is ShopCartActivity, where tapping it
        // finishes that activity; under any other host it is hidden.
        if (getActivity() instanceof ShopCartActivity) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    getActivity().finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            backView.setVisibility(View.GONE);
        }
    }

    private void playShakeAnimation(final View view) {
        // Shakes the view sideways with a shrinking swing of -16/16, -13/13 and -10/10 px over 400
        // ms. It ends at 0, so the view returns to its place.
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(view, "translationX", -16, 16, -13, 13, -10, 10, 0);
        shakeAnimator.setDuration(400);
        shakeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        shakeAnimator.start();
    }

    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Without a context the click is only tracked. Every path, including the early
                // returns, ends with trackViewOnClick.
                if (getContext() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A rapid repeat tap on the submit, delete or favorite button only shows the
                // throttled "submitting" toast. The edit button is a plain TextView, so it never
                // hits this check.
                if (v instanceof UnableQuickClickTextView && ((UnableQuickClickTextView) v).isFastMultipleClick()) {
                    showSubmittingToast();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                int id = v.getId();
                if (id == R.id.edit) {
                    // The edit button toggles edit mode: resetEditMode returns to shopping mode
                    // and enterEditMode leaves it, and each also sets pull-to-refresh to match.
                    if (isEditMode()) {
                        AnalyticsTracker.trackEvent(getContext(), "购物车", "点击编辑的次数");
                        resetEditMode();
                    } else {
                        AnalyticsTracker.trackSensorsEvent("app_cart_editor", null, getContext());
                        AnalyticsTracker.trackEvent(getContext(), "new_购物车_编辑状态");
                        enterEditMode();
                    }
                } else if (id == R.id.action_submit) {// 结算
                    // The true flag selects the shopping-mode selection; updateChooseAllState
                    // passes !isEditMode() for the same parameter.
                    int count = mPresenter.getSelectedCount(true);

                    // With nothing selected, checkout is not attempted. The toast message is also
                    // recorded as a failed submit with code -1.
                    if (count == 0) {
                        String noSelectedAlert = getContext().getString(R.string.bf_shopcar_no_selected_text);
                        JmToast.show(noSelectedAlert);
                        mPresenter.trackSubmitResult(false, -1, noSelectedAlert);
                    } else {
                        mPresenter.onCheckoutClick();
                    }
                } else if (id == R.id.action_delete) {// 删除选中
                    AnalyticsTracker.trackSensorsEvent("app_cart_editor_delete", null, getContext());
                    AnalyticsTracker.trackEvent(getContext(), "new_购物车_编辑状态_删除商品");

                    // Delete works on the edit-mode selection (false).
                    int selectedCount = mPresenter.getSelectedCount(false);

                    if (selectedCount == 0) {
                        JmToast.show(getContext().getString(R.string.bf_shopcar_need_selected_delete_goods));
                    } else {
                        Map<String, String> paras = new HashMap<>();
                        paras.put("material_page", "app_cart_show");
                        AnalyticsTracker.trackSensorsEvent("show_delete_dialog", paras, getContext());

                        // The left button only cancels, passing a null action. The right button
                        // runs the deletion, and no dismiss listener is set.
                        showDialogFull(getContext().getString(R.string.bf_alert_dialog_title_default), getContext().getString(
                                R.string.bf_shopcar_confirm_delete_goods), getContext()
                                .getString(R.string.bf_btn_cancel), null, getContext().getString(R.string.bf_btn_confirm), new Refreshable() {
                            @Override
                            public void refresh() {
                                Map<String, String> paras = new HashMap<>();
                                paras.put("material_page", "app_cart_show");
                                AnalyticsTracker.trackSensorsEvent("click_delete_dialog", paras, getContext());
                                AnalyticsTracker.trackEvent(getContext(), "new_购物车_编辑状态_删除商品_确认删除");
                                AnalyticsTracker.trackEvent(getContext(), "购物车", "批量删除商品");

                                // The selection is read again when the user confirms, so changes
                                // made while the dialog was open are what get deleted.
                                List<CartItemsBean> selectedCartItems = mPresenter.getSelectedChildren(false);
                                mPresenter.deleteItems(selectedCartItems);
                            }
                        }, null);

                    }
                } else if (id == R.id.action_fav) {
                    Map<String, String> params = new HashMap<>();
                    params.put("material_position", "cart_collect_bottom");
                    params.put("material_page", "cart_show");
                    AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());

                    // Moving to favorites also uses the edit-mode selection, and does nothing but
                    // show a toast when it is empty.
                    int selectedCount = mPresenter.getSelectedCount(false);

                    if (selectedCount == 0) {
                        JmToast.show(getContext().getString(R.string.bf_shopcar_need_fav_goods));
                    } else {
                        List<CartItemsBean> selectedCartItems = mPresenter.getSelectedChildren(false);
                        mPresenter.moveToFavorite(selectedCartItems);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    @Override
    public void showDialogFull(CharSequence title, CharSequence msg, CharSequence leftButtonText, Refreshable leftButtonOnclick,
                               CharSequence rightButtonText, Refreshable rightButtonOnclick, DialogInterface.OnDismissListener dismissListener) {
        if (getContext() != null) {
            // 防止多个dialog出现
            if (mMessageDialog != null && mMessageDialog.isShowing()) {
                mMessageDialog.dismiss();
            }

            mMessageDialog = new MessageDialog.MessageDialogBuilder(getContext()).setTitle(title).setMessage(msg).setLeftButtonText(leftButtonText).setRightButtonText(rightButtonText)
                    .setLeftButtonListener(leftButtonOnclick).setRightButtonListener(rightButtonOnclick).setOnDismissListener(dismissListener).create();
            mMessageDialog.show();
        }
    }

    @Override
    public void showCannotFavDialog(final List<CartItemsBean> itemsBeanList, final List<CartItemsBean> favItemsBeanList) {
        // Nothing is shown when the list of items that cannot be favorited is null or empty.
        if (itemsBeanList != null && itemsBeanList.size() > 0) {
            ListDialog.ListDialogBuilder builder = new ListDialog.ListDialogBuilder(getActivity());

            // Each row shows the image, short name and attribute text of one item from
            // itemsBeanList.
            builder.setTitle(getString(R.string.bf_shopcar_cannot_fav_title)).setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return itemsBeanList.size();
                }

                @Override
                public Object getItem(int position) {
                    return itemsBeanList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        // Rows are inflated only when no recycled view is passed in; a recycled
                        // convertView is refilled instead.
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.bf_paycenter_suit_detail_item, null);
                    }

                    CartItemsBean itemsBean = (CartItemsBean) getItem(position);

                    ((CompactImageView) convertView.findViewById(R.id.deal_icon)).setImageURI(itemsBean.image);
                    ((TextView) convertView.findViewById(R.id.pcogi_goodname)).setText(itemsBean.item_short_name);
                    ((TextView) convertView.findViewById(R.id.pcogi_attr)).setText(itemsBean.attr_desc);

                    return convertView;
                }
            }).setShowCloseButton(false).setLeftButtonText(getString(R.string.bf_btn_cancel)).setRightButtonText(getString(R.string.bf_btn_continue))
                    .setRightButtonListener(new Refreshable() {
                        @Override
                        public void refresh() {
                            // Continue deletes favItemsBeanList, the second list, through the
                            // two-argument deleteItems, not the items shown in the dialog.
                            mPresenter.deleteItems(favItemsBeanList, true);
                        }
                    }).create().show();
        }
    }

    @Override
    public boolean isAllChosen() {
        // Reflects the checkbox, which updateChooseAllState sets without triggering
        // onCheckedChanged.
        return mChooseAll.isChecked();
    }

    @Override
    public void notifyAdapterChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshSummary() {
        // Nothing is refreshed before an adapter exists, that is, before the first bindCartData.
        if (mPresenter == null || mAdapter == null) {
            return;
        }
        mPresenter.updateDeliveryFlag();
        updateChooseAllState();

        ShowShopCarData data = mAdapter.getCartData();

        if (data != null && data.getCartBean() != null) {
            // When the data's check version is "check" and a summary is present, the server-side
            // totals are shown; otherwise the presenter computes the figures locally.
            if ("check".equals(data.getCheckVersion()) && data.getCartBean().summary != null) {
                StringBuilder sb = null;
                ShowShopCarData.DataBean.Summary summary = data.getCartBean().summary;
                List<ShowShopCarData.DataBean.Summary.DiscountTotalInfo> discountTotalInfos = summary.discount_promocard_total_info;
                // Joins each entry as info then amount, separated by "|". For example, ("Off ",
                // "10") and ("Card ", "5") give "Off 10|Card 5". A null list leaves sb null and an
                // empty list leaves it empty, and both hide the line.
                if (discountTotalInfos != null) {
                    sb = new StringBuilder();
                    for (int i = 0; i < discountTotalInfos.size(); i++) {
                        if (i != 0) {
                            sb.append("|");
                        }
                        ShowShopCarData.DataBean.Summary.DiscountTotalInfo info = discountTotalInfos.get(i);
                        sb.append(info.info);
                        sb.append(info.amount);
                    }
                }

                mTotalReducePrice.setVisibility(!TextUtils.isEmpty(sb) ? View.VISIBLE : View.GONE);
                mTotalReducePrice.setText(sb);
                // The submit label takes the server's item_total_quantity, not the local selected
                // count.
                mSubmitView.setText(getString(R.string.bf_shopcar_submit, summary.item_total_quantity));
                mTotalAcount.setText(data.getCartBean().summary.item_total_amount);
            } else {
                // The local path shows no discount line. The label and total use the shopping-mode
                // selected count and the amount formatted by formatPrice.
                mTotalReducePrice.setVisibility(View.GONE);

                mSubmitView.setText(getString(R.string.bf_shopcar_submit, mPresenter.getSelectedCount(true)));

                mTotalAcount.setText(BuyflowUtils.formatPrice(String.valueOf(mPresenter.getSelectedAmount()), true));
            }
        }

        // The cart badge is updated from the presenter's total goods count even when there is no
        // cart data.
        showGoodsCount(mPresenter.getTotalGoodsCount());
    }

    /**
     * 显示购物车里的商品总数
     */
    @Override
    public void showGoodsCount(int total) {
        // The badge update needs an activity; when the fragment is detached the call does nothing.
        Activity ac = getActivity();
        if (ac != null) {
            CommonUtils2.setShopCartNum(ac, total);
        }
    }

    @Override
    public void bindCartData(ShowShopCarData cartData, boolean pullUp) {
        Activity ac = getActivity();
        // New data can move positions, so the previous scroll target is forgotten.
        mLastScrollPosition = -1;
        // Without both a presenter and an activity, the data is dropped and nothing is bound.
        if (mPresenter != null && ac != null) {
            if (mErrorRetryView != null) {
                mErrorRetryView.setVisibility(View.GONE);
            }
            // The first bind builds the adapter, layout manager, decoration, floating header and
            // observer; later binds only pass the new data to setCartData.
            if (mAdapter == null) {
                mAdapter = new ShopCarAdapter(this, cartData);
                // Uses a two-column grid. The adapter's getProductRowType value is used directly
                // as the span size, so it must be 1 or 2 for GridLayoutManager to accept it.
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(mPresenter.getActivity(), 2);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return mAdapter.getProductRowType(position);
                    }
                });
                mRecyclerView.setLayoutManager(gridLayoutManager);
                mRecyclerView.addItemDecoration(new GroupItemDecoration());

                mRefreshView.setAdapter(mAdapter);
                // The helper needs the adapter, so it is built here. The observer is registered
                // after it, so onChanged always finds the helper set.
                mFloatingHeaderHelper = new FloatingHeaderHelper<>(mPresenter.getActivity(), mRefreshView.getRefreshView(), mRecyclerView, mAdapter);
                mAdapter.registerAdapterDataObserver(mDataObserver);
                // A recommendation already in the CartDataManager cache is shown at once. It
                // passes false, so the data is not cached a second time.
                RecommendProductData recommendData = CartDataManager.getInstance().getCachedRecommend();
                if (recommendData != null) {
                    showRecommend(recommendData, false);
                }
            } else {
                mAdapter.setCartData(cartData);
            }

            // 购物车页面显示
            mPresenter.onPageShown();
            // 购物车有商品
            if (cartData.hasGroup()) {
                // A cart with groups shows the submit bar and the edit button, and may request ad
                // positions.
                updateSubmitArea(pullUp, cartData);
            } else { // 购物车为空
                // An empty cart hides both bars and leaves edit mode, which also re-enables
                // pull-to-refresh.
                showEmptyCart();
                if (isEditMode()) {
                    resetEditMode();
                }
            }
            // 刷新折扣等信息
            refreshSummary();

            // 更新刷新提示
            updateRefreshInfo(cartData);
        }
    }

    @Override
    public void updateReducePriceVisibility() {
        // The banner is hidden first, then shown again only for a "top" popup once item 0 is
        // scrolled off or nearly off. It runs on every scroll frame and data change; an empty list
        // gives position -1 and stays hidden.
        if (mReducePriceView != null) {
            mReducePriceView.setVisibility(View.GONE);
            ShowShopCarData.DataBean.ReducePrice reducePrice = null;
            if (mAdapter.getCartData() != null && mAdapter.getCartData().getCartBean() != null) {
                reducePrice = mAdapter.getCartData().getCartBean().cart_popups;
            }
            if (reducePrice != null && "top".equals(reducePrice.type)) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Any first position above 0 means item 0 has left the screen, so the banner is
                // always shown.
                if (firstVisiblePosition > 0) {
                    mReducePriceView.setVisibility(View.VISIBLE);
                } else if (firstVisiblePosition == 0) {
                    View firstView = layoutManager.findViewByPosition(0);
                    int reducePriceHeight = mReducePriceView.getMeasuredHeight();
                    // Before its first layout the banner reports a height of 0, so it is measured
                    // unconstrained to get its natural height.
                    if (reducePriceHeight == 0) {
                        mReducePriceView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        reducePriceHeight = mReducePriceView.getMeasuredHeight();
                    }
                    // The banner shows once item 0's bottom is within its height plus 0.5 dp of
                    // the top. Example: with a 120 px banner, a bottom at 100 px shows it and a
                    // bottom at 300 px keeps it hidden.
                    if (firstView.getBottom() <= reducePriceHeight + ScreenUtils.dpToPx(0.5f)) {
                        mReducePriceView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void updateRefreshInfo(ShowShopCarData data) {
        if (data != null && data.getCartBean() != null) {
            // Passes the cart's refresh_info to the pull-refresh header; nothing is updated when
            // the data or its cart bean is missing.
            mRefreshView.updateRefreshInfo(data.getCartBean().refresh_info);
        }
    }

    private void showEmptyCart() {
        Activity ac = getActivity();
        if (ac != null) {
            // The empty-cart event is tracked only while an activity is attached; the bars are
            // hidden either way.
            AnalyticsTracker.trackEvent(ac, "new_" + "购物车_为空");
        }
        mSubmitLayout.setVisibility(View.GONE);
        mEditView.setVisibility(View.GONE);
    }

    private void updateSubmitArea(boolean pullUp, ShowShopCarData data) {
        mSubmitLayout.setVisibility(View.VISIBLE);
        mEditView.setVisibility(View.VISIBLE);
        // Updates the delivery flag before the ad check below.
        mPresenter.updateDeliveryFlag();
        // 拉取广告位信息
        if (mPresenter != null) {
            // Ad positions are requested only on binds that are not pull-ups, and only when
            // adv_info asks for a text ad, an image ad or both.
            if (!pullUp && data != null && data.data != null && data.data.adv_info != null
                    && (data.data.adv_info.is_show_adv_txt != 0 || data.data.adv_info.is_show_adv_img != 0)) {
                mPresenter.loadAdPositions(data.data.adv_info.is_show_adv_txt, data.data.adv_info.is_show_adv_img);
            }
        }
    }

    @Override
    public void showReducePrice(final ShowShopCarData.DataBean.ReducePrice rePrice) {
        if (getContext() == null) {
            return;
        }
        // Any previous toast is cancelled and any banner hidden before the new popup is
        // considered. A null popup or empty text leaves both hidden.
        if (mNoticeToast != null) {
            mNoticeToast.cancel();
        }
        if (mReducePriceView != null) {
            mReducePriceView.setVisibility(View.GONE);
        }
        if (rePrice != null && !TextUtils.isEmpty(rePrice.txt)) {
            // 悬浮窗
            if ("bottom".equals(rePrice.type)) {
                mNoticeToast = new Toast(getContext());
                View layout = LayoutInflater.from(getContext()).inflate(R.layout.bf_shopcar_toast_notice, null);
                layout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        mNoticeToast.cancel();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                mNoticeToast.setView(layout);
                mNoticeToast.setDuration(Toast.LENGTH_LONG);
                mNoticeToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.dpToPx(150));
                // 设置点击和透明度
                try {
                    Method getWindowParams = mNoticeToast.getClass().getDeclaredMethod("getWindowParams");
                    getWindowParams.setAccessible(true); // 压制java的访问控制检查
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) getWindowParams.invoke(mNoticeToast);
                    if (params != null) {
                        // Replaces the flags with keep-screen-on and not-focusable, and sets 80%
                        // opacity.
                        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        params.alpha = 0.8f;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((TextView) mNoticeToast.getView().findViewById(R.id.notice)).setText(rePrice.txt);
                mNoticeToast.show();
                // Records when the bottom notice was shown in SelreLorPreference.
                SelreLorPreference.getInstance(getContext()).setShopcarPreToastNoticeTime(System.currentTimeMillis());
            } else {
                // Any other type uses one banner view, built once and added to mRefreshView. Later
                // calls only change its text, and updateReducePriceVisibility decides when it is
                // visible.
                if (mReducePriceView == null) {
                    mReducePriceView = LayoutInflater.from(getContext()).inflate(R.layout.bf_shopcar_reduce_price, null);
                    mReducePriceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            AnalyticsTracker.trackSensorsEvent("cut_price_btn_click", null, getContext());
                            // Tapping the banner scrolls through the adapter's reduce-price
                            // positions.
                            scrollToIndexes(mAdapter.getReducePositions());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    mReducePriceView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Closing records the text and time, then removes cart_popups from the
                            // current data. updateReducePriceVisibility then keeps the banner
                            // hidden until new data brings a popup again.
                            mReducePriceView.setVisibility(View.GONE);
                            SelreLorPreference.getInstance(getContext()).setShopcarPreToastNoticeText(((TextView) mReducePriceView.findViewById(R.id.notice)).getText().toString());
                            SelreLorPreference.getInstance(getContext()).setShopcarPreToastNoticeTime(System.currentTimeMillis());
                            if (mAdapter.getCartData() != null && mAdapter.getCartData().getCartBean() != null) {
                                mAdapter.getCartData().getCartBean().cart_popups = null;
                                mAdapter.refreshNotice();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mRefreshView.addView(mReducePriceView, params);
                }
                ((TextView) mReducePriceView.findViewById(R.id.notice)).setText(rePrice.txt);
            }
        }
    }

    @Override
    public void showPrivilegeNotice(final ShowShopCarData.DataBean.PrivilegeNotice promoNotice) {
        // The preference holds the notice text the user last closed, as stored by
        // closePrivilegeNotice.
        SharedPreferences preference = getActivity().getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
        String preNotice = preference.getString("key_pre_close_promo_notice", null);
        boolean isShow = true;
        if (promoNotice == null || TextUtils.isEmpty(promoNotice.notice)) {
            isShow = false;
        }
        // The stored text is removed whenever the current notice is missing or different. Example:
        // close "A", then "A" again stays hidden; "B" clears the key and shows; a later "A" shows
        // again.
        if (!isShow || !promoNotice.notice.equals(preNotice)) {
            preference.edit().remove("key_pre_close_promo_notice").apply();
        }
        // 判断是否展示过
        if (getContext() != null && isShow && !promoNotice.notice.equals(preNotice)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", promoNotice.type);
            AnalyticsTracker.trackSensorsEvent("app_cart_floating_show", map, getContext());
            // 通过stub初始化
            if (mPromoNoticeView == null) {
                mPromoNoticeView = mPromoNoticeStub.inflate();
                mPromoNoticeView.findViewById(R.id.notice_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        mPresenter.showPrivilegeNotice();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRefreshView.getLayoutParams();
                params.addRule(RelativeLayout.ABOVE, mPromoNoticeView.getId());
            }
            mPromoNoticeView.setVisibility(View.VISIBLE);
            TextView totalView = (TextView) mPromoNoticeView.findViewById(R.id.promo_total);
            totalView.setVisibility(TextUtils.isEmpty(promoNotice.coupon_total) ? View.GONE : View.VISIBLE);
            totalView.setText(promoNotice.coupon_total);
            String newPromoNotice = promoNotice.notice;
            TextView notice = (TextView) mPromoNoticeView.findViewById(R.id.promo_notice);
            // With a link text, it is appended after two spaces and the text is cut in the middle
            // so the link stays visible; otherwise the text is cut at the end.
            if (!TextUtils.isEmpty(promoNotice.link_txt)) {
                newPromoNotice = newPromoNotice + "  " + promoNotice.link_txt;
                notice.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            } else {
                notice.setEllipsize(TextUtils.TruncateAt.END);
            }
            notice.setText(newPromoNotice);
            // Clears the old listener first. Item keys then take priority over a URL, and a notice
            // with neither is not clickable.
            mPromoNoticeView.setOnClickListener(null);
            if (promoNotice.item_keys != null && promoNotice.item_keys.size() > 0) {
                mPromoNoticeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // 滚动到
                        scrollToIndexes(mAdapter.getPromoPositions());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (!TextUtils.isEmpty(promoNotice.url)) {
                mPromoNoticeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(promoNotice.url)) {
                            AnalyticsTracker.trackSensorsEvent("app_cart_floating_click", null, getContext());
                            Router.create(promoNotice.url).start(getContext());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // The notice sits above the group-rule bar when that bar is visible, else above the
            // submit bar when it is visible, else at the parent's bottom. addRule with 0 removes a
            // rule.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPromoNoticeView.getLayoutParams();
            boolean isSubmitShow = mSubmitLayout.getVisibility() == View.VISIBLE;
            boolean isRuleShow = mPromoGroupRuleView != null && mPromoGroupRuleView.getVisibility() == View.VISIBLE;
            if (isRuleShow) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                params.addRule(RelativeLayout.ABOVE, mPromoGroupRuleView.getId());
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, isSubmitShow ? 0 : RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ABOVE, isSubmitShow ? R.id.submit_layout : 0);
            }
        } else {
            if (mPromoNoticeView != null) {
                mPromoNoticeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showRuleGroupNotice(final ShowShopCarData.DataBean.PromotionRuleGroupNotice groupNotice) {
        // Without a context nothing changes. A null notice only hides an existing bar.
        if (getContext() != null) {
            if (groupNotice != null) {
                if (mPromoGroupRuleView == null) {
                    // Inflated once, and the list is anchored above it.
                    mPromoGroupRuleView = mPromoGroupRuleStub.inflate();
                    RelativeLayout.LayoutParams listLayoutParam = (RelativeLayout.LayoutParams) mRefreshView.getLayoutParams();
                    listLayoutParam.addRule(RelativeLayout.ABOVE, mPromoGroupRuleView.getId());
                }
                mPromoGroupRuleView.setVisibility(View.VISIBLE);
                TextView markTypeName = (TextView) mPromoGroupRuleView.findViewById(R.id.mark_type);
                markTypeName.setVisibility(TextUtils.isEmpty(groupNotice.type_name) ? View.GONE : View.VISIBLE);
                markTypeName.setText(groupNotice.type_name);
                TextView markNameTv = (TextView) mPromoGroupRuleView.findViewById(R.id.mark_content);
                markNameTv.setText(groupNotice.show_name);
                TextView markGoTv = (TextView) mPromoGroupRuleView.findViewById(R.id.mark_go);
                // The go link is shown only when both its word and its URL are non-empty.
                markGoTv.setVisibility(TextUtils.isEmpty(groupNotice.link_word) || TextUtils.isEmpty(groupNotice.url) ? View.GONE : View.VISIBLE);
                markGoTv.setText(groupNotice.link_word);
                markGoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Router.create(groupNotice.url).start(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Same stacking as the privilege notice: above the submit bar when it is visible,
                // else at the parent bottom (0 removes the rule).
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPromoGroupRuleView.getLayoutParams();
                boolean isSubmitShow = mSubmitLayout.getVisibility() == View.VISIBLE;
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, isSubmitShow ? 0 : RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ABOVE, isSubmitShow ? R.id.submit_layout : 0);
            } else {
                if (mPromoGroupRuleView != null) {
                    mPromoGroupRuleView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showPromoActivityIcon(final ShowShopCarData.DataBean.PromotionRuleGroup promotionRuleGroup) {
        if (getContext() == null) {
            return;
        }

        // The icon is used only when the group carries both a non-empty icon and a non-empty URL;
        // otherwise it is hidden.
        boolean isAvailable = promotionRuleGroup != null && !TextUtils.isEmpty(promotionRuleGroup.icon) && !TextUtils.isEmpty(promotionRuleGroup.url);
        // 设置显示或者隐藏
        mToProMoActivityIm.setVisibility(isAvailable ? View.VISIBLE : View.GONE);

        if (isAvailable) {
            // Brought to the front so it draws over the other views in its parent.
            mToProMoActivityIm.bringToFront();
            // 设置图片。
            Glide.with(ShopCartFragment.this).load(promotionRuleGroup.icon).dontAnimate().into(mToProMoActivityIm);
            mToProMoActivityIm.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Router.create(promotionRuleGroup.url).start(getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 计算商品应滚动到的位置
     */
    @Override
    public void scrollToIndexes(List<Integer> indexes) {
        // The last entry is read as the furthest target, and the first entry at or past the
        // resting point is taken, so indexes must be in ascending order. Null or empty input does
        // nothing.
        if (mAdapter == null || indexes == null || indexes.size() <= 0) {
            return;
        }
        LinearLayoutManager m = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int pos = indexes.get(0);
        int firstVisibleItem = m.findFirstVisibleItemPosition();
        // 判断范围
        if (firstVisibleItem < indexes.get(indexes.size() - 1)) {
            // 都可见
            if (indexes.size() == 1) {
                // A single target already fully visible with its top at getTotalHeight is only
                // shaken; no scroll is started.
                boolean isVisible = pos >= m.findFirstCompletelyVisibleItemPosition() && pos <= m.findLastCompletelyVisibleItemPosition();
                if (isVisible) {
                    View targetView = m.findViewByPosition(pos);
                    if (targetView != null && targetView.getTop() == mAdapter.getTotalHeight()) {
                        playShakeAnimation(targetView);
                        return;
                    }
                }
            }
            int lastVisibleItem = m.findLastVisibleItemPosition();
            int idx = firstVisibleItem;
            // 逐个遍历判断具体的位置
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                View v = m.findViewByPosition(i);
                // 找到第一个位置
                if (v != null && v.getBottom() >= mAdapter.getTotalHeight()) {
                    idx = i + 1;
                    break;
                }
            }
            for (int index : indexes) {
                // 取第一个符合的位置，跳过已停留的当前位置
                if (index >= idx && (!(index == idx && mLastScrollPosition == idx) || m.findViewByPosition(idx).getTop() != mAdapter.getTotalHeight())) {
                    pos = index;
                    break;
                }
            }
        }
        // Remembered so the next call can move past this target once the list rests on it.
        mLastScrollPosition = pos;
        if (mSnapScroller == null) {
            mSnapScroller = new SnapScroller(getContext(), mRecyclerView);
        }
        mSnapScroller.setTargetPosition(mLastScrollPosition);
        // Starts the smooth scroll; the scroll listener's idle handler shakes the target when the
        // scroll ends.
        m.startSmoothScroll(mSnapScroller);
    }

    @Override
    public void closePrivilegeNotice(ShowShopCarData.DataBean.PrivilegeNotice notice) {
        if (getContext() != null) {
            HashMap<String, String> map = new HashMap<>();
            if (notice != null && !TextUtils.isEmpty(notice.type)) {
                map.put("type", notice.type);
            }
            AnalyticsTracker.trackSensorsEvent("app_cart_floating_close", map, getContext());
            // Expects the view inflated by showPrivilegeNotice, which this close button belongs
            // to.
            mPromoNoticeView.setVisibility(View.GONE);
            if (notice != null) {
                SharedPreferences preference = getActivity().getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
                // Stores the closed text so that showPrivilegeNotice keeps the same notice hidden
                // until its text changes.
                preference.edit().putString("key_pre_close_promo_notice", notice.notice).apply();
            }
        }
    }

    @Override
    public ShopCarPresenter getPresenter() {
        if (mPresenter == null) {
            // Rebuilt only if it is null; otherwise the instance from the field initializer is
            // returned.
            mPresenter = new ShopCarPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void updateChooseAllState() {
        // The listener is detached while the state is set in code, so onCheckedChanged does not
        // send selectAll back to the presenter; it is attached again at the end.
        mChooseAll.setOnCheckedChangeListener(null);
        // The flag is the shopping-mode selection outside edit mode and the edit-mode selection
        // inside it. With no selectable group, the box is unchecked and disabled.
        if (mPresenter.hasSelectableGroup(!isEditMode())) {
            mChooseAll.setChecked(mPresenter.isAllSelected(!isEditMode()));
            mChooseAll.setEnabled(true);
        } else {
            mChooseAll.setChecked(false);
            mChooseAll.setEnabled(false);
        }
        mChooseAll.setOnCheckedChangeListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // 可以选择全部
        if (id == R.id.all_choose && mAdapter != null) {
            Activity ac = getActivity();
            if (ac == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }

            AnalyticsTracker.trackEvent(ac, "购物车", isChecked ? "全选按钮点击量" : "取消全选按钮点击量", mAdapter.isEditMode() ? "编辑状态" : "购物状态");
            AnalyticsTracker.trackEvent(ac, "new_" + "购物车_全选", isChecked ? "全选_选中" : "全选_取消选中");

            if (mAdapter.isEditMode()) {
                AnalyticsTracker.trackEvent(ac, "new_" + "购物车_编辑状态_全选操作");
            }

            // When the adapter refuses the click, the box is flipped back with its listener off,
            // so it matches the selection that did not change.
            if (mAdapter.tryAcquireClick()) {
                mPresenter.selectAll(isChecked, !mAdapter.isEditMode());
                // In edit mode the summary is not recomputed; the amount area is invisible there.
                if (!mAdapter.isEditMode()) {
                    refreshSummary();
                }
            } else {
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(!isChecked);
                buttonView.setOnCheckedChangeListener(this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    public void showSubmittingToast() {
        Activity ac = getActivity();
        // At most one toast per 3000 ms, and the first one always shows. Example: taps at 0 s, 1.5
        // s and 3.2 s give toasts at 0 s and 3.2 s.
        if (ac != null && (mLastSubmittingToastTime == 0 || System.currentTimeMillis() - mLastSubmittingToastTime >= 3000)) {
            mLastSubmittingToastTime = System.currentTimeMillis();
            JmToast.show(ac.getString(R.string.bf_shopcar_submiting_text));
        }
    }

    @Override
    public void showRecommend(RecommendProductData data, boolean isNotFromCache) {
        // Only fresh data is cached; replays from the cache pass false.
        if (isNotFromCache) {
            CartDataManager.getInstance().cacheRecommend(data);
        }
        // The data is applied only while the list is idle; otherwise the idle handler applies the
        // cached copy later.
        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            if (mAdapter != null) {
                mAdapter.setRecommendData(data);
            }
        } else {
            mPendingRecommend = true;
        }
    }

    @Override
    public void showAdPosition(EtAdPosition adPosition) {
        // An ad arriving before the first bind is dropped.
        if (mAdapter != null) {
            mAdapter.updateAd(adPosition);
        }
    }

    @Override
    public void finishRefresh() {
        mRefreshView.onRefreshComplete();
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        // Disabling pull-down also ends any refresh animation still running.
        mRefreshView.setPullDownEnabled(enable);
        if (!enable) {
            mRefreshView.onRefreshComplete();
        }
    }

    @Override
    public boolean isEditMode() {
        return mAdapter != null && mAdapter.isEditMode();
    }

    @Override
    public void resetEditMode() {
        // Returns to shopping mode if needed and always re-enables pull-to-refresh.
        if (isEditMode()) {
            switchEditMode(true);
        }
        setRefreshEnabled(true);
    }

    private void switchEditMode(boolean isNormal) {
        if (mAdapter != null) {
            Context context = getContext();
            // Without a context the mode is not changed.
            if (context == null) {
                return;
            }
            mAdapter.setEditMode(!isNormal);
            // Shopping mode shows submit and amount. Edit mode shows delete, and favorite only for
            // a logged-in user; the amount turns INVISIBLE so it keeps its space.
            mSubmitView.setVisibility(isNormal ? View.VISIBLE : View.GONE);
            mDeleteView.setVisibility(isNormal ? View.GONE : View.VISIBLE);
            mMoveFavView.setVisibility((isNormal || !UserUtil.isLogin(context)) ? View.GONE : View.VISIBLE);
            mAmountLayout.setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
            // Swaps the edit button's label between its shopping-mode and edit-mode strings.
            mEditView.setText(getContext().getString(isNormal ? R.string.bf_shopcar_btn_compile : R.string.bf_shopcar_btn_complete));
            if (!isNormal) {// 编辑态
                // Favorite is enabled only when the current data has goods that can be favorited,
                // and it turns grey when disabled.
                mMoveFavView.setEnabled(mAdapter.getCartData() != null && mAdapter.getCartData().hasCanFavGoods());
                mMoveFavView.setTextColor(getResources().getColor(mMoveFavView.isEnabled() ? R.color.bf_jumeiblack : R.color.bf_jumeihui_cc));
                Map<String, String> paras = new HashMap<>();
                paras.put("material_position", "cart_collect_bottom");
                paras.put("material_page", "cart_show");
                // The favorite-button exposure is tracked each time edit mode is entered.
                AnalyticsTracker.trackSensorsEvent("view_material", paras, getContext());
            }
        }
    }

    public void enterEditMode() {
        // Switching is skipped when edit mode is already on, but pull-down refresh is turned off
        // either way.
        if (!isEditMode()) {
            switchEditMode(false);
        }
        setRefreshEnabled(false);
    }

    /*回刷所有可见的Holder*/
    @Override
    public void updateVisibleItems() {
        if (mRefreshView != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (mAdapter != null) {
                // Rebinds only the holders in the visible range instead of notifying the whole
                // adapter.
                mAdapter.refreshHoldersInRange(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void showErrorRetry() {
        // The error view appears only before any data has been bound; once an adapter exists, a
        // failed load leaves the current content in place.
        if(mAdapter == null) {
            if (mErrorRetryView == null) {
                mErrorRetryView = mErrorRetryStub.inflate();
            } else {
                mErrorRetryView.setVisibility(View.VISIBLE);
            }
            final UnableQuickClickTextView retryBtn = (UnableQuickClickTextView) mErrorRetryView.findViewById(R.id.btn_retry);
            // The listener is set again on each call; the retry holds off taps within 1500 ms of
            // each other.
            retryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!retryBtn.isFastMultipleClick(1500)) {
                        mErrorRetryView.setVisibility(View.INVISIBLE);
                        if (mPresenter != null) {
                            // The retry hides the error view and asks the presenter for a fresh
                            // load with false.
                            mPresenter.loadCart(false);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @Override
    public void hideErrorRetry() {
        if (mErrorRetryView != null && mErrorRetryView.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE, the same state the retry tap uses.
            mErrorRetryView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            // Activity results go to the presenter after the base class has handled them.
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void refreshAdapter() {
        // Does the same as notifyAdapterChanged: a full notifyDataSetChanged once an adapter
        // exists.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
