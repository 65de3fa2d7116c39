/*
 * Shows the user's favourite products as a grouped, paged list with filter buttons, a pinned
 * section header, a floating cart badge and an edit mode for deleting several items at once.
 * Filter clicks call refreshAllDatas, which resets the cursor item and clears mSourceMap. The
 * request then goes to the presenter, and the response comes back through onGetListComlete. There
 * it is merged into the ordered group map, flattened into the adapter's data, and handed to
 * getListComlete for visibility and paging. mCurrentRefreshItem anchors refreshes, while
 * mFavoriteId and mSubscribeTime hold the server's next-page cursor. initListener must run before
 * the adapter is built, and the cart broadcast receiver is registered in onViewCreated and
 * unregistered in onDestroyView.
 */
package com.selrelor.usercenter.component.activities.collect.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.log.JmLog;
import com.selrelor.ui.widget.SelreLorToast;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.base.business.BaseListFragment;
import com.selrelor.usercenter.component.activities.collect.adapter.FavProductAdapter;
import com.selrelor.usercenter.component.activities.collect.holder.FavProductItemHolder;
import com.selrelor.usercenter.component.activities.collect.presenter.CollectProductPresenter;
import com.selrelor.usercenter.component.activities.collect.view.CollectListView;
import com.selrelor.usercenter.component.activities.collect.view.CollectProductView;
import com.selrelor.usercenter.component.pojo.FavProductItemGroupV2;
import com.selrelor.usercenter.component.pojo.FavProductItemV2;
import com.selrelor.usercenter.component.pojo.FavProductRspV2;
import com.selrelor.usercenter.component.widget.footadapter.HeaderAndFooterAdapter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.tangke.navigationbar.f;
import me.tangke.navigationbar.i;

/**
 * The list's filter buttons, pinned header and floating views live in the fragment layout. Item
 * clicks are routed through mHolderListener, and server results arrive through the
 * CollectProductView callbacks.
 */
public class CollectProductFragment extends BaseListFragment<FavProductItemV2, CollectProductPresenter>
        implements AppBarLayout.OnOffsetChangedListener, CollectProductView {

    /**
     * These values are read from the ARG_CATEGORY argument only to preselect filter buttons.
     * getFavCategory sends a different set of strings to the presenter ("reduce", "promotion",
     * "today", "all"), so "all" is the only value the two sets share.
     */
    public static final String CAT_ALL = "all";
    public static final String CAT_DAILY = "daily_new";
    public static final String CAT_ONSALE = "on_sale";
    public static final String CAT_ONSALE_DAILY = "daily_on_sale";
    public static final String ARG_CATEGORY = "category";
    /**********************************
     * Views
     *************************************/
    @BindView(R.id.mRlFloatingCart)
    FrameLayout mFlFloatingCart;
    @BindView(R.id.mFlBottomDelete)
    FrameLayout mFlBottomDelete;
    @BindView(R.id.mBtnCut)
    Button mBtnCut;
    @BindView(R.id.mBtnPromotion)
    Button mBtnPromotion;
    @BindView(R.id.mBtnDaily)
    Button mBtnDaily;
    @BindView(R.id.mTvCartNo)
    TextView mTvCartNo;
    /**
     * Bound to the same view id that onDeleteClick is attached to.
     */
    @BindView(R.id.tv_bottom_option)
    TextView bottomBtn;
    @BindView(R.id.mBtnOnSale)
    Button mBtnOnSale;
    /**
     * Passed to the presenter's addCart as the end view, together with the item's animation start
     * view.
     */
    @BindView(R.id.shopCarEndView)
    View shopCarEndView;
    @BindView(R.id.frameEmptyStub)
    FrameLayout frameEmptyStub;
    @BindView(R.id.mLlFilterHeader)
    LinearLayout mLlFilterHeader;
    /**
     * Its text follows the section under the pinned header, set from the scroll listener and from
     * resetStickHeader.
     */
    @BindView(R.id.tv_sticky_header)
    TextView tvStickyHeader;
    @BindView(R.id.vg_sticky_header)
    ViewGroup vgStickyHeader;
    /**
     * 用于item吸顶的笔刷
     */
    private com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration mStickyDecoration;
    /**
     * Set from the response's showSearchBtn flag. The navigation item is shown only when this is
     * true and hasData() also holds.
     */
    private boolean showSearch = false;
    /********************************************
     * variables
     **********************************/
    private Handler handler = new Handler();
    /**
     * request refresh page
     */
    private static final int REQUEST_H5 = 1001;
    /**
     * Static, so every instance shares it, including instances of the search subclass. The
     * floating cart stays hidden until this becomes true through addCartSuccess.
     */
    protected static boolean isAddShopCarInvoked = false;

    protected FavProductItemHolder.FavProductListener mHolderListener;
    protected FavProductAdapter mFavAdapter;

    /**
     * 编辑状态
     */
    private boolean isInEditMode;
    /**
     * Stays true for 2 seconds after the "choose one" toast, so repeated taps with nothing
     * selected show at most one toast in that window.
     */
    private boolean isDelectInToast;

    // 原始数据
    protected LinkedHashMap<String, List<FavProductItemV2>> mSourceMap = new LinkedHashMap<>();

    // 刷新用的 基于某个现有的item
    protected FavProductItemV2 mCurrentRefreshItem = null;

    /**
     * Server cursor for the next page, copied from each non-null response. requestNextPage sends a
     * request only when both this and mSubscribeTime are non-empty.
     */
    protected String mFavoriteId;
    protected String mSubscribeTime;

    /**
     * 是否处于搜索模式 默认false
     */
    protected boolean isInSearchMode = false;

    /**
     * Updates the cart badge after an add-to-cart result broadcast. Even a valid count only
     * reaches updateCartCount(int), which still keeps the cart hidden unless isAddShopCarInvoked
     * is set and edit mode is off.
     */
    private BroadcastReceiver mCartChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            JmLog.error("mCartChangedReceiver has received an intent with bundle %s", bundle);
            if (bundle != null) {
                try {
                    // The empty default means a missing key never matches "succ".
                    String result = bundle.getString("add_result", "");
                    if ("succ".equals(result)) {
                        int cartNo = bundle.getInt("add_count", 0);
                        // A missing or zero count leaves the badge unchanged instead of hiding it.
                        if (cartNo > 0) {
                            updateCartCount(cartNo);
                        }
                    }
                } catch (Exception e) {
                    JmLog.logThrowable(e);
                }
            }
        }
    };

    /**
     * Stores the category in the arguments, where onViewCreated reads it to preselect filters.
     */
    public static CollectProductFragment newInstance(String category) {
        CollectProductFragment fragment = new CollectProductFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CollectProductPresenter createPresenter() {
        return new CollectProductPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_collect_product;
    }

    @Override
    protected FrameLayout getEmptyFrameStub() {
        return frameEmptyStub;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 搜索模式初始化为false
        isInSearchMode = false;
        // Only non-search instances reset the shared static flag. A search-subclass instance
        // therefore keeps whatever value an earlier instance set.
        if (!(this instanceof CollectProductSearchFragment)) {
            // 如果不是搜索页面 就重置添加购物车为false;
            isAddShopCarInvoked = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the adapter is constructed, because it creates mHolderListener, which
        // is passed into the adapter, and mFavAdapter, which the listener's group callbacks read.
        initListener();
        HeaderAndFooterAdapter<FavProductItemV2> mAdapter = new HeaderAndFooterAdapter<>(
                getUserCenterActivity(), FavProductItemHolder.class, data, mHolderListener);
        setAdapter(mAdapter);
        // Keeps the pinned header in step with scrolling. It takes its title from the row under
        // the header's top edge, and slides it when the row just below it carries status 2.
        mRefreshGroup.getRefreshView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取当前不动view的title
                View stickyInfoView = recyclerView.findChildViewUnder(vgStickyHeader.getMeasuredWidth() / 2, 5);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeader.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }
                //获取当前top-1处view的状态，有上滑与吸顶切换的动画
                View transInfoView = recyclerView.findChildViewUnder(vgStickyHeader.getMeasuredWidth() / 2, vgStickyHeader.getMeasuredHeight() + 1);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    // The header is shifted by how far the incoming row's top sits into it. For
                    // example, with a row top of 30 and a header height of 40, it moves up 10 px;
                    // once the row top reaches 0 or less, the header goes back to 0.
                    int dealtY = transInfoView.getTop() - vgStickyHeader.getMeasuredHeight();
                    if (transViewStatus == 2) {
                        if (transInfoView.getTop() > 0) {
                            vgStickyHeader.setTranslationY(dealtY);
                        } else {
                            vgStickyHeader.setTranslationY(0);
                        }
                    } else if (transViewStatus == 3) {
                        vgStickyHeader.setTranslationY(0);
                    } else if (transViewStatus == 1) {
                        vgStickyHeader.setTranslationY(0);
                    }
                }
            }
        });
        // A null bundle or category leaves every filter unselected, which is the same as CAT_ALL.
        // CAT_ONSALE_DAILY selects both the daily and the on-sale buttons.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String category = bundle.getString(ARG_CATEGORY);
            if (category != null) {
                switch (category) {
                    case CAT_ONSALE:
                        updateFilterUi(mBtnOnSale, R.string.uc_fav_product_filter_onsale_only, true);
                        break;
                    case CAT_DAILY:
                        updateFilterUi(mBtnDaily, R.string.uc_fav_product_filter_daily_new, true);
                        break;
                    case CAT_ONSALE_DAILY:
                        updateFilterUi(mBtnDaily, R.string.uc_fav_product_filter_daily_new, true);
                        updateFilterUi(mBtnOnSale, R.string.uc_fav_product_filter_onsale_only, true);
                        break;
                    case CAT_ALL:
                    default:
                        break;
                }
            }
        }
        // 初始化购物车总数
        updateCartCount();
        // 初始化页面 刷新completeview UI
        pageInit();
        // Pull-down refresh is turned off. Data is reloaded instead from onResume and from filter
        // changes.
        mRefreshGroup.setPullDownEnabled(false);
        mRefreshGroup.setResetWithNoneText(getString(R.string.uc_list_no_more));

        // Registered with the activity here and unregistered in onDestroyView, so each view
        // lifetime registers once.
        IntentFilter filter = new IntentFilter("action_add_cart_result");
        getUserCenterActivity().registerReceiver(mCartChangedReceiver, filter);

        // Overridable hook that sets up the first refresh cursor. onResume requests data only if
        // it leaves mCurrentRefreshItem non-null.
        initViewCreated();
    }

    /**
     * The cursor ids "0" and "0" make the first request start from the top of the list.
     */
    protected void initViewCreated() {
        //第一次请求全部数据
        mCurrentRefreshItem = new FavProductItemV2();
        mCurrentRefreshItem.favoriteId = "0";
        mCurrentRefreshItem.subscribeTime = "0";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the current cursor item each time the fragment resumes. Because item clicks
        // move the cursor to the clicked item, coming back from a detail page reloads from that
        // item.
        if (mCurrentRefreshItem != null) {
            requestCurPage(0, true, false);
        }
        updateCartCount();
    }

    @Override
    public void addMoreDatas() {
        // Loads the next page from the server cursor, not from the cursor item.
        requestNextPage(false);
    }

    @Override
    public void refreshCurrentDatas() {
        requestCurPage(0, true, false);
    }

    /**
     * Resets the cursor to "0" and empties the group map, so the next response rebuilds the list
     * from scratch. scrollToFirst is true, which also resets the pinned header.
     */
    @Override
    public void refreshAllDatas() {
        //刷新全部数据
        mCurrentRefreshItem = new FavProductItemV2();
        mCurrentRefreshItem.favoriteId = "0";
        mCurrentRefreshItem.subscribeTime = "0";
        mSourceMap.clear();
        requestCurPage(0, true, true);
    }

    @Override
    protected void requestCurPage(int pageNumber, boolean showProgress, boolean scrollToFirst) {
        if (mCurrentRefreshItem == null) {
            JmLog.verbose("###", "不应该走到这个分支，输出日志方便排除错误");
        } else {
            // The second argument is 1 when the on-sale filter is selected, and 0 otherwise.
            getPresenter().getFavProductListV2(getFavCategory(),
                    mBtnOnSale.isSelected() ? 1 : 0,
                    "",
                    mCurrentRefreshItem.favoriteId,
                    mCurrentRefreshItem.subscribeTime,
                    scrollToFirst, false);
        }
    }

    /**
     * The final true marks the request as add-more, so onGetListComlete skips the delete step and
     * only merges.
     */
    protected void requestNextPage(boolean showProgress) {
        if (!TextUtils.isEmpty(mFavoriteId) && !TextUtils.isEmpty(mSubscribeTime)) {
            getPresenter().getFavProductListV2(getFavCategory(),
                    mBtnOnSale.isSelected() ? 1 : 0,
                    "",
                    mFavoriteId,
                    mSubscribeTime,
                    false, true);
        } else {
            JmLog.verbose("###", "不应该走到这个分支，输出日志方便排除错误");
        }
    }

    @Override
    public void onGetListComlete(boolean success, FavProductRspV2 rsp, boolean scrollToStart, boolean isAddMore) {
        // 处理数据
        List<FavProductItemV2> rspList = null;
        int isLastPage = 1;

        if (rsp != null) {
            // 先删除
            if (!isAddMore) {
                // On a refresh, the map and the cursor item are passed to the presenter's
                // deleteCurrentData before the new page is merged. Add-more pages skip this step.
                getPresenter().deleteCurrentData(mSourceMap, mCurrentRefreshItem);
            }
            // 去重
            getPresenter().deduplication(mSourceMap, rsp.list);
            // 添加到adapter
            mFavAdapter.mergeData(mSourceMap, rsp.list);
            // 展平成list
            rspList = getListByMap(mSourceMap);
            isLastPage = rsp.isLastPage;
            // The cursor moves to the last item of the flattened list, so a later refresh is based
            // on that item.
            if (!rspList.isEmpty()) {
                mCurrentRefreshItem = rspList.get(rspList.size() - 1);
            }

            // These may come back empty, in which case requestNextPage only logs and sends
            // nothing.
            mFavoriteId = rsp.favoriteId;
            mSubscribeTime = rsp.subscribeTime;
        }

        getListComlete(success, rspList, scrollToStart, 0, isLastPage);

        updateEditUi();

        // Search-button visibility is updated only while this fragment is the one shown at index 0
        // of a CollectListView host.
        if (getContext() != null && getContext() instanceof CollectListView) {
            CollectListView context = (CollectListView) getContext();
            if (rsp != null) {
                // 是否需要出现搜索按钮
                showSearch = rsp.showSearchBtn == 1;
            } else {
                showSearch = false;
            }
            // 处理按钮显示
            if (context.isCurrentFragmentShown(0)) {
                context.setNavigationItemVisible(showSearch && hasData());
            }
        }
    }

    /**
     * Concatenates the groups in the map's insertion order. For example, {"A":[a1,a2],"B":[b1]}
     * gives [a1,a2,b1], and an empty map gives an empty list.
     */
    protected List<FavProductItemV2> getListByMap(LinkedHashMap<String, List<FavProductItemV2>> source) {
        List<FavProductItemV2> list = new ArrayList<>();
        Iterator<Map.Entry<String, List<FavProductItemV2>>> iterator = source.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<FavProductItemV2>> entry = iterator.next();
            List<FavProductItemV2> value = entry.getValue();
            for (int i = 0; i < value.size(); i++) {
                list.add(value.get(i));
            }
        }
        return list;
    }

    @Override
    public void getListComlete(boolean success, List<FavProductItemV2> rsp, boolean scrollToStart, int pageNumber, int isLastPage) {

        mRefreshGroup.onRefreshComplete();

        if (success) {
            getData().clear();
            if (rsp != null && !rsp.isEmpty()) {
                getData().addAll(rsp);
            }
            if (scrollToStart) {
                mRecyclerView.scrollToPosition(0);
                resetStickHeader();
            }
            getAdapter().notifyDataSetChanged();
        }

        if (getContext() != null && getContext() instanceof CollectListView) {
            CollectListView context = (CollectListView) getContext();
            if (context.isCurrentFragmentShown(0)) {
                if (getData().isEmpty()) {
                    // An empty list hides the search button only when no filter is active. With a
                    // filter applied, the button keeps its previous state.
                    if (getFavCategory().equals(CAT_ALL) && !mBtnOnSale.isSelected()) {
                        // 没有任何筛选条件下 加载了一次数据后 发现当前列表为空，视为无数据状态 隐藏右侧按钮
                        context.setNavigationItemVisible(showSearch && hasData());
                    }
                } else {
                    context.setNavigationItemVisible(showSearch && hasData());
                }
            }
        }

        // An empty list hides both the list and the pinned header. The empty view itself is not
        // touched here.
        if (getData().isEmpty()) {
            mRefreshGroup.setVisibility(View.GONE);
            vgStickyHeader.setVisibility(View.GONE);
        } else {
            mRefreshGroup.setVisibility(View.VISIBLE);
            vgStickyHeader.setVisibility(View.VISIBLE);
        }

        // 多页判断
        if (isLastPage == 1) {
            mRefreshGroup.noMoreNeedToAdd();
        } else {
            mRefreshGroup.moreNeedToAdd();
            // 是否立即加载更多
            if (mRefreshGroup.isPullUpEnabled() && mRefreshGroup.isLastItemVisible()) {
                mRefreshGroup.startLoadMore();
            }
        }
    }

    /**
     * Runs after scrolling to the top. It takes the title from the group at position 0 and puts
     * the header back in place, and an empty title keeps the previous text.
     */
    private void resetStickHeader() {
        FavProductItemGroupV2 groupV2 = mFavAdapter.getGroupOnPosition(0);
        if (groupV2 != null) {
            String title = groupV2.text;
            vgStickyHeader.setTranslationY(0);
            if (!TextUtils.isEmpty(title)) {
                tvStickyHeader.setText(title);
            }
        }
    }

    @Override
    public void onDeleteItemComlete(List<String> productIds) {

        if (getData() != null) {
            List<FavProductItemV2> delList = new ArrayList<>();
            for (int i = 0; i < getData().size(); i++) {
                for (int j = 0; j < productIds.size(); j++) {
                    if (getData().get(i).productId.equals(productIds.get(j))) {
                        delList.add(getData().get(i));
                    }
                }
            }
            getData().removeAll(delList);
            deleteFromSourceMap(productIds);
            updateEditUi();
            getAdapter().notifyDataSetChanged();
            // When the last row is visible, a load-more is started to refill the list. The empty
            // or non-empty view switch is skipped in that case.
            if (mRefreshGroup.isPullUpEnabled() && mRefreshGroup.isLastItemVisible()) {
                mRefreshGroup.startLoadMore();
            } else {
                if (getData().isEmpty()) {
                    showEmptyView(EmptyViewType.NO_DATA, null);
                    mRefreshGroup.setVisibility(View.GONE);
                    vgStickyHeader.setVisibility(View.GONE);
                } else {
                    dismissEmptyView();
                    mRefreshGroup.setVisibility(View.VISIBLE);
                    vgStickyHeader.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void addSalePromptSuccess(FavProductItemV2 item) {
        if (item != null && item.operationButtons != null && !item.operationButtons.isEmpty()) {
            item.operationButtons.get(0).text = "已加入提醒";
            item.operationButtons.get(0).event = "onsale_already_notice";
            item.operationButtons.get(0).url = null;
            item.operationButtons.get(0).status = "disabled";
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Removes items through the list iterator, so the loop can remove from the same lists it is
     * walking. Items or ids with an empty productId are skipped. A group that loses all its items
     * stays in the map as a key and adds nothing when flattened.
     */
    private void deleteFromSourceMap(List<String> productIds) {
        Iterator<Map.Entry<String, List<FavProductItemV2>>> iteratorMap = mSourceMap.entrySet().iterator();
        while (iteratorMap.hasNext()) {
            Map.Entry<String, List<FavProductItemV2>> entry = iteratorMap.next();
            List<FavProductItemV2> list = entry.getValue();
            Iterator<FavProductItemV2> iteratorList = list.iterator();
            while (iteratorList.hasNext()) {
                FavProductItemV2 item = iteratorList.next();
                for (int i = 0; i < productIds.size(); i++) {
                    if (TextUtils.isEmpty(item.productId) || TextUtils.isEmpty(productIds.get(i))) {
                        continue;
                    }
                    if (item.productId.equals(productIds.get(i))) {
                        iteratorList.remove();
                        // Once an item is removed, the remaining ids are not checked against it.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registerReceiver call in onViewCreated.
        getUserCenterActivity().unregisterReceiver(mCartChangedReceiver);
    }

    @Override
    protected void initPages() {

    }

    @Override
    public void dismissProgressDialog() {
        // When the host is a CollectListView, the progress dialog is handled by the host for this
        // fragment. Otherwise the base class shows it.
        if (getUserCenterActivity() instanceof CollectListView) {
            ((CollectListView) getUserCenterActivity()).dismissProgressDialog(this);
        } else {
            super.dismissProgressDialog();
        }
    }

    @Override
    public void showProgressDialog() {
        if (getUserCenterActivity() instanceof CollectListView) {
            ((CollectListView) getUserCenterActivity()).showProgressDialog(this);
        } else {
            super.showProgressDialog();
        }
    }

    @Override
    public void updateCartCount() {
        // Reads the stored cart count and applies the same visibility rules as a broadcast update.
        int number = CommonUtils2.getShopCartNum(getContext());
        updateCartCount(number);
    }

    /**
     * The floating cart shows only when an add-to-cart has happened, edit mode is off and the
     * count is positive. In every other case it is hidden, and a count of zero or less also hides
     * the badge.
     */
    private void updateCartCount(int number) {
        if (!isAddShopCarInvoked) {
            doFlFloatingCartView(false);
        } else if (isInEditMode) {
            //点击过购物车+编辑状态
            doFlFloatingCartView(false);
        } else {
            //点击过购物车+非编辑状态
            if (number <= 0) {
                mTvCartNo.setVisibility(View.GONE);
                doFlFloatingCartView(false);
            } else {
                mTvCartNo.setVisibility(View.VISIBLE);
                mTvCartNo.setText(String.valueOf(number));
                doFlFloatingCartView(true);
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Skipped while detached, since reading resources needs an attached fragment.
        if (!isAdded()) {
            return;
        }
        // 调整吸底按钮高度
        int navigationBarHeight = (int) getResources().getDimension(R.dimen.selrelor_navigation_bar_size);
        int shopCarMarginBottom = ScreenUtils.dpToPx(50.0F) + navigationBarHeight;
        int endViewMarginBottom = ScreenUtils.dpToPx(70.0F) + navigationBarHeight;
        int deleteMarginBottom = navigationBarHeight;

        int shopCarOffset = shopCarMarginBottom + verticalOffset;
        int endViewOffset = endViewMarginBottom + verticalOffset;
        int deleteOffset = deleteMarginBottom + verticalOffset;

        RelativeLayout.LayoutParams shopCarParam = (RelativeLayout.LayoutParams) mFlFloatingCart.getLayoutParams();
        shopCarParam.bottomMargin = shopCarOffset;
        mFlFloatingCart.setLayoutParams(shopCarParam);

        RelativeLayout.LayoutParams endViewParam = (RelativeLayout.LayoutParams) shopCarEndView.getLayoutParams();
        endViewParam.bottomMargin = endViewOffset;
        shopCarEndView.setLayoutParams(endViewParam);

        RelativeLayout.LayoutParams deleteParam = (RelativeLayout.LayoutParams) mFlBottomDelete.getLayoutParams();
        deleteParam.bottomMargin = deleteOffset;
        mFlBottomDelete.setLayoutParams(deleteParam);
    }

    @CollectProductPresenter.FavProductCategory
    private String getFavCategory() {

        boolean reduce = mBtnCut.isSelected();
        boolean promotion = mBtnPromotion.isSelected();
        boolean today = mBtnDaily.isSelected();

        return reduce ? "reduce" : (promotion ? "promotion" : (today ? "today" : "all"));
    }

    @Override
    protected boolean isItemsEqual(FavProductItemV2 first, FavProductItemV2 second) {
        return (!TextUtils.isEmpty(first.itemId) && !TextUtils.isEmpty(second.itemId)) && first.itemId.equals(second.itemId);
    }

    @Override
    protected int getItemPageNum(FavProductItemV2 item) {
        return item.pageNumber;
    }

    @Override
    public void onPageSelected() {
        pageInit();
    }

    /**
     * Sets up the host's navigation item for this fragment: its visibility, and a click handler
     * that toggles edit mode. Without data, edit mode is forced off before the UI is refreshed.
     */
    private void pageInit() {
        if (getContext() != null && getContext() instanceof CollectListView) {
            CollectListView activity = (CollectListView) getContext();
            activity.setNavigationItemVisible(showSearch && hasData());
            activity.setNavigationItemListener(new i() {
                @Override
                public void onNavigationItemClick(f item) {
                    onEditModeStateChanged();
                }
            });
            if (!hasData()) {
                isInEditMode = false;
            }
            updateUi();
        }
    }

    /**
     * The selection is set before the text is built, because the label's look depends on the
     * selected state.
     */
    private void updateFilterUi(TextView filterBtn, int text, boolean isSelected) {
        filterBtn.setSelected(isSelected);
        filterBtn.setText(buildFilterText(filterBtn.getPaint(), text, filterBtn.isSelected()));
    }

    /**
     * A selected filter gets a coloured label, then a space, then a placeholder whose characters
     * are drawn as the close icon through an ImageSpan. An unselected filter is plain text.
     */
    private CharSequence buildFilterText(TextPaint textPaint, int txt, boolean isSelected) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        final String contentText = getString(txt);
        ssb.append(contentText);

        if (isSelected) {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FE4070")),
                    0,
                    ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_fav_product_close_filter);
            if (drawable != null) {
                // Bounds are required for the ImageSpan to give the icon a size when drawn.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            ssb.append(" ");
            int startLength = ssb.length();
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ssb.append("[Clear]");
            ssb.setSpan(span, startLength, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    @Override
    public void addCartSuccess() {
        // From now on the floating cart may appear, for every instance, since the flag is static.
        isAddShopCarInvoked = true;
        updateCartCount();
    }

    /**
     * Clears the selection on every item whenever the mode toggles, so entering edit mode always
     * starts with nothing selected.
     */
    private void onEditModeStateChanged() {

        AnalyticsTracker.trackSensorsEvent("app_collect_goods_edit", null, getActivity());
        isInEditMode = !isInEditMode;
        for (FavProductItemV2 entity : getData()) {
            entity.hasSelectInEditMode = false;
        }
        updateEditUi();
    }

    private void updateUi() {

        updateEditUi();
    }

    /**
     * If this fragment is not the one currently shown, edit mode is forced off. The bottom delete
     * bar and the filter header are switched for the mode. The cart is re-checked so it hides in
     * edit mode, and the list is redrawn so rows can show their edit state.
     */
    private void updateEditUi() {
        if (getContext() != null && getContext() instanceof CollectListView) {
            CollectListView context = (CollectListView) getContext();
            // 处理列表的状态
            if (context.isCurrentFragmentShown(0)) {
                context.setNavigationItemVisible(showSearch && hasData());
            } else {
                isInEditMode = false;
            }
            //编辑模式下隐藏筛选按钮
            if (isInEditMode) {
                context.setNavigationItemTitle(R.string.uc_str_collect_complete);
                mFlBottomDelete.setVisibility(View.VISIBLE);
                mLlFilterHeader.setVisibility(View.GONE);
            } else {
                context.setNavigationItemTitle(R.string.uc_str_collect_edit);
                mFlBottomDelete.setVisibility(View.GONE);
                mLlFilterHeader.setVisibility(View.VISIBLE);
            }
            updateCartCount();
            getAdapter().notifyDataSetChanged();
        } else {
            JmLog.info("activity is null or does not implement CollectListView interface!");
        }
    }

    /**
     * Most item actions first store the clicked item as the refresh cursor. A later refresh, such
     * as onResume after returning, then reloads relative to that item.
     */
    private void initListener() {
        mHolderListener = new FavProductItemHolder.FavProductListener() {
            @Override
            public void deleteItem(FavProductItemV2 item) {
                // A delete from a row asks for confirmation in the bottom sheet, and the single
                // item is deleted only on confirm.
                showLongClickDeleteView(getString(R.string.uc_str_collect_delete), new ItemMoreDeleteTask(item));
            }

            @Override
            public void addToShoppingCart(FavProductItemV2 item, View clickView, ImageView animBeginView) {
                AnalyticsTracker.trackSensorsEvent("fav_product_add_cart_click", null, getContext());
                getPresenter().addCart(getActivity(), animBeginView, shopCarEndView, item);
            }

            @Override
            public void addSaleNotice(FavProductItemV2 item) {
                mCurrentRefreshItem = item;
                AnalyticsTracker.trackSensorsEvent("fav_product_sale_remind_click", null, getContext());
                getPresenter().addSalePrompt(item);
            }

            @Override
            public void removeSaleNotice(FavProductItemV2 item) {
                mCurrentRefreshItem = item;
                // Cancelling a sale notice calls the presenter's deleteFavProduct with the item's
                // productId.
                getPresenter().deleteFavProduct(item.productId);
            }

            @Override
            public void jumpToDetail(FavProductItemV2 item) {
                mCurrentRefreshItem = item;
                getPresenter().jumpToDetail(item);
            }

            @Override
            public void findSimilar(FavProductItemV2 item) {
                mCurrentRefreshItem = item;
                getPresenter().findSimilar(item);
            }

            @Override
            public boolean isInEditMode() {
                return isInEditMode;
            }

            @Override
            public FavProductItemGroupV2 getGroupInfo(int position) {
                return mFavAdapter.getGroupOnPosition(position);
            }

            @Override
            public boolean isGroupHeaderPosition(int position) {
                return mFavAdapter.isHeaderPosition(position);
            }

            @Override
            public boolean isInSearchMode() {
                return isInSearchMode;
            }
        };
        mFavAdapter = new FavProductAdapter(false, true);
    }

    /**********************************
     * UI
     *******************************/
    private void doFlFloatingCartView(boolean show) {
        if (show) {
            mFlFloatingCart.setVisibility(View.VISIBLE);
        } else {
            mFlFloatingCart.setVisibility(View.GONE);
        }
    }

    /**********************************
     * view click
     *******************************/
    @OnClick(R.id.mFlShoppingCartWrapper)
    void clickShopCart() {
        // Opens the shopping cart page through the router.
        Router.create("jumeimall://page/shopping-cart").start(getActivity());
    }

    @OnClick(R.id.mBtnOnSale)
    void onSaleClicked() {
        // The on-sale filter toggles without clearing the other filters.
        updateFilterUi(mBtnOnSale, R.string.uc_fav_product_filter_onsale_only, !mBtnOnSale.isSelected());
        refreshAllDatas();
    }

    @OnClick(R.id.mBtnDaily)
    void onDailyClicked() {
        // Daily, cut and promotion behave as a radio group that can also be fully cleared. The
        // other two are cleared before this one toggles.
        updateFilterUi(mBtnCut, R.string.uc_fav_product_filter_cut_price, false);
        updateFilterUi(mBtnPromotion, R.string.uc_fav_product_filter_sales_promotion, false);
        updateFilterUi(mBtnDaily, R.string.uc_fav_product_filter_daily_new, !mBtnDaily.isSelected());
        refreshAllDatas();
    }

    @OnClick(R.id.mBtnCut)
    void onCutClicked() {
        updateFilterUi(mBtnDaily, R.string.uc_fav_product_filter_daily_new, false);
        updateFilterUi(mBtnPromotion, R.string.uc_fav_product_filter_sales_promotion, false);
        updateFilterUi(mBtnCut, R.string.uc_fav_product_filter_cut_price, !mBtnCut.isSelected());

        if (mBtnCut.isSelected()) {
            AnalyticsTracker.trackSensorsEvent("fav_product_look_cut_price_click", null, getContext());
        }
        refreshAllDatas();
    }

    @OnClick(R.id.mBtnPromotion)
    void onPromotionClicked() {
        mBtnDaily.setSelected(false);
        mBtnCut.setSelected(false);
        updateFilterUi(mBtnDaily, R.string.uc_fav_product_filter_daily_new, false);
        updateFilterUi(mBtnCut, R.string.uc_fav_product_filter_cut_price, false);
        // Analytics is recorded only when the filter is being turned on.
        updateFilterUi(mBtnPromotion, R.string.uc_fav_product_filter_sales_promotion, !mBtnPromotion.isSelected());
        if (mBtnPromotion.isSelected()) {
            AnalyticsTracker.trackSensorsEvent("fav_product_look_promotion_click", null, getContext());
        }
        refreshAllDatas();
    }

    @OnClick(R.id.tv_bottom_option)
    public void onDeleteClick() {

        int count = 0;

        for (FavProductItemV2 entity : getData()) {
            if (entity.hasSelectInEditMode) {
                ++count;
            }
        }
        if (count == 0) {
            if (!isDelectInToast) {
                isDelectInToast = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDelectInToast = false;
                    }
                }, 2000);
                SelreLorToast.makeText(getActivity(), getString(R.string.uc_str_collect_choose_one)).show();
            }
        } else {
            String s = count > 99 ? getString(R.string.uc_str_collect_99_plus) : ("" + count);
            showBottomDeleteDialog(getString(R.string.uc_str_collect_delete_product_num, s),
                    new SelectDeleteTask());
        }
    }

    private void showLongClickDeleteView(String deleteBtnText, ResultTask task) {
        new BottomDialog(getActivity(), deleteBtnText, task).show();
    }

    private void showBottomDeleteDialog(String deleteBtnText, final ResultTask task) {
        // Confirm runs the task and then records the click for analytics. Cancel only records the
        // click.
        showJMDialog("", deleteBtnText, getString(R.string.uc_confirm), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                task.excute();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, getString(R.string.uc_cancel), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    /**********************************
     * Inner Class
     *********************************/
    protected static class BottomDialog extends Dialog {

        @BindView(R.id.btn_confirm_no_sale)
        Button btnDelete;

        private ResultTask mResultTask;

        public BottomDialog(Context context, CharSequence btnText, ResultTask task) {
            this(context, 0, btnText, task);
        }

        public BottomDialog(Context context, int themeResId, CharSequence btnText, ResultTask task) {
            // The dialog always uses the frameless dialog style.
            super(context, R.style.uc_Selrelor_Dialog_NoFrame);
            mResultTask = task;
            View view = LayoutInflater.from(context).inflate(R.layout.uc_dialog_collect_product_delete, null);
            ButterKnife.bind(this, view);
            setContentView(view);

            // Full width, content height, anchored to the bottom with the window behind dimmed.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            getWindow().setAttributes(params);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // An empty text keeps the button label from the layout.
            if (!TextUtils.isEmpty(btnText)) {
                btnDelete.setText(btnText);
            }

            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        @OnClick(R.id.btn_confirm_no_sale)
        void onConfirmDelete() {
            // The task runs before the sheet is dismissed.
            mResultTask.excute();
            if (isShowing()) {
                dismiss();
            }
        }

        @OnClick(R.id.btn_cancel_no_sale)
        void onCancel() {
            if (isShowing()) {
                dismiss();
            }
        }

    }

    /**
     * excute runs the task only while the fragment still has a context, so confirming after detach
     * does nothing.
     */
    private abstract class ResultTask {

        public void excute() {
            if (getContext() != null) {
                run();
            }
        }

        protected abstract void run();
    }

    /**
     * Sends the productIds of all selected items in one presenter call, and sends nothing if none
     * are selected. onDeleteItemComlete is the handler that removes deleted ids from the list and
     * the map.
     */
    private class SelectDeleteTask extends ResultTask {

        @Override
        public void run() {
            List<String> idList = new ArrayList<String>();
            for (FavProductItemV2 entity : getData()) {
                if (entity.hasSelectInEditMode) {
                    idList.add(entity.productId);
                }
            }
            if (!idList.isEmpty()) {
                getPresenter().deleteFavProduct(idList);
            }
        }

    }

    /**
     * Deletes the single item captured when the row's delete action was used.
     */
    private class ItemMoreDeleteTask extends ResultTask {

        private FavProductItemV2 entity;

        public ItemMoreDeleteTask(FavProductItemV2 entity) {
            this.entity = entity;
        }

        @Override
        public void run() {
            // A null item is skipped.
            if (entity != null) {
                getPresenter().deleteFavProduct(entity.productId);
            }
        }
    }

}
