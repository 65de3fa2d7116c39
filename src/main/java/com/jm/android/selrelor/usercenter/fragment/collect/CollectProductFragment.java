/*
 * Shows the user's favourite products as a grouped list that loads page by page, with filter
 * buttons, an edit mode for deleting several items, a floating cart badge and a sticky group
 * header. Requests go to the presenter with the category taken from the filter buttons and a
 * cursor (favoriteId, subscribeTime). The presenter answers through onGetListComlete, which merges
 * the items into mSourceMap, flattens it into the list data, and remembers the last item and the
 * server cursor for later requests. Deletes are confirmed through BottomDialog or a confirm
 * dialog, run as ResultTask subclasses, and finish in onDeleteItemComlete, which removes the items
 * from both the list data and mSourceMap. When the host context is a UserCenterHost, the fragment
 * keeps the host's navigation edit button in step with the data and the edit mode.
 */
package com.jm.android.selrelor.usercenter.fragment.collect;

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
import android.view.Window;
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

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.util.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.presenter.usercenter.collect.CollectProductPresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.log.JmLog;
import com.jm.android.selrelor.usercenter.fragment.BaseListFragment;
import com.jm.android.selrelor.usercenter.util.UcSchemes;
import com.selrelor.usercenter.component.activities.collect.view.CollectProductView;
import com.jm.android.selrelor.view.usercenter.collect.UserCenterHost;
import com.selrelor.ui.widget.SelreLorToast;
import com.selrelor.usercenter.component.pojo.FavProductItemGroupV2;
import com.selrelor.usercenter.component.pojo.FavProductItemV2;
import com.selrelor.usercenter.component.pojo.FavProductRspV2;
import com.selrelor.usercenter.lib.widget.EmptyViewType;

import com.selrelor.usercenter.component.widget.footadapter.HeaderAndFooterAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.tangke.navigationbar.i;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class CollectProductFragment extends BaseListFragment<FavProductItemV2, CollectProductPresenter> implements AppBarLayout.OnOffsetChangedListener, CollectProductView {

    /**
     * Argument key read in onViewCreated to preselect filter buttons; its value is one of the CAT_
     * constants below.
     */
    public static final String ARG_CATEGORY = "category"; //分类
    public static final String CAT_ALL = "all"; //分类-全部
    public static final String CAT_ONSALE = "on_sale"; //分类-在售
    public static final String CAT_DAILY = "daily_new"; //分类-当日新增
    public static final String CAT_ONSALE_DAILY = "daily_on_sale"; //分类-在售，当日新增

    private static final int REQUEST_H5 = 1001;
    /**
     * Static, so it is shared by every instance, including the search subclass. Only
     * addCartSuccess sets it, and while it is false updateCartCount keeps the floating cart
     * hidden.
     */
    protected static boolean isAddShopCarInvoked = false;
    @BindView(R.id.fav_product_tv_cart_count)
    TextView mTvCartNo;
    @BindView(R.id.fav_product_fl_fab)
    FrameLayout mFlFloatingCart;
    @BindView(R.id.collect_product_ll_header)
    LinearLayout mLlFilterHeader;
    @BindView(R.id.uc_fav_fl_empty_stub)
    FrameLayout frameEmptyStub;
    @BindView(R.id.header_btn_daily)
    Button mBtnDaily;
    @BindView(R.id.header_btn_onsale)
    Button mBtnOnSale;
    @BindView(R.id.header_btn_cut)
    Button mBtnCut;
    @BindView(R.id.header_btn_promotion)
    Button mBtnPromotion;
    @BindView(R.id.fav_product_fl_bottom_delete)
    FrameLayout mFlBottomDelete;
    @BindView(R.id.uc_fav_product_sticky_header)
    ViewGroup vgStickyHeader;
    @BindView(R.id.textView)
    TextView tvStickyHeader;
    @BindView(R.id.shopcar_end_view)
    View shopCarEndView;
    @BindView(R.id.bottom_btn)
    TextView bottomBtn;

    protected FavProductAdapter mFavAdapter;
    /**
     * Toggled by the host's navigation button, read by item holders through mHolderListener, and
     * forced off by pageInit when there is no data and by updateEditUi when this fragment is not
     * shown.
     */
    boolean isInEditMode;
    /**
     * True for two seconds after the "choose one" toast, so repeated taps on delete don't stack
     * toasts.
     */
    boolean isDelectInToast;
    /**
     * Taken from the last response's showSearchBtn and shown only together with hasData().
     */
    private boolean showSearch = false;
    /**
     * Group key to that group's items. Insertion order is kept, so getListByMap flattens the
     * groups in the order they were merged.
     */
    protected LinkedHashMap<String, List<FavProductItemV2>> mSourceMap = new LinkedHashMap<>();
    /**
     * Cursor for the next page, copied from the last non-null response; requestNextPage does
     * nothing while either value is empty.
     */
    protected String mFavoriteId;
    protected String mSubscribeTime;
    /**
     * Its favoriteId and subscribeTime act as the cursor for reloading the current page. It is set
     * to the last merged item after each response, to the item the user last acted on, or to a
     * "0"/"0" start marker. While it is null, requestCurPage returns early.
     */
    protected FavProductItemV2 mCurrentRefreshItem = null;
    protected FavProductItemHolder.FavProductListener mHolderListener;
    protected boolean isInSearchMode = false; //是否加载search模式，子类可通过将该变量置为True重载该功能。

    private StickyRecyclerHeadersDecoration mStickyDecoration;

    /**
     * Handles add-to-cart broadcasts. Only a "succ" result with a positive add_count updates the
     * badge; a missing count reads as 0 and is ignored, and exceptions are logged rather than
     * thrown.
     */
    private BroadcastReceiver mCartChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            JmLog.debug("mCartChangedReceiver has received an intent with bundle %s", extras);
            if (extras != null) {
                try {
                    if ("succ".equals(extras.getString("add_result", ""))) {
                        final int cartCount = extras.getInt("add_count", 0);
                        if (cartCount > 0) {
                            updateCartCount(cartCount);
                        }
                    }
                } catch (Exception e) {
                    JmLog.logThrowable(e);
                }
            }
        }
    };

    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment; it
     * is used only to clear isDelectInToast after a delay.
     */
    private Handler handler=new Handler() ;

    /**
     * Must run before setAdapter in onViewCreated, because the list adapter receives
     * mHolderListener. mFavAdapter is not the list's adapter: it merges data and answers the group
     * lookups for headers.
     */
    private void initListener() {
        mHolderListener = new FavProductItemHolder.FavProductListener() {

            @Override
            public void deleteItem(FavProductItemV2 entity) {
                // A long-press delete confirms through BottomDialog, whose confirm button runs
                // ItemMoreDeleteTask for this one entity.
                showLongClickDeleteView(getString(R.string.str_uc_collect_delete),
                        new ItemMoreDeleteTask(entity));
            }

            @Override
            public void addToShoppingCart(FavProductItemV2 entity, View view, ImageView imageView) {
                StatisticsTracker.trackEvent("fav_product_add_cart_click",null,getContext());
                getPresenter().addCart(getActivity(), imageView, shopCarEndView, entity);
            }

            @Override
            public void addSaleNotice(FavProductItemV2 entity) {
                // Remembering the entity makes the next onResume reload start from this item's
                // cursor; addSalePromptSuccess later updates this same object's button.
                mCurrentRefreshItem = entity;
                StatisticsTracker.trackEvent("fav_product_sale_remind_click",null,getContext());
                getPresenter().addSalePrompt(entity);
            }

            @Override
            public void removeSaleNotice(FavProductItemV2 entity) {
                mCurrentRefreshItem = entity;
                // Removing the sale notice deletes the favourite by product id; the list is
                // updated in onDeleteItemComlete.
                getPresenter().deleteFavProduct(entity.productId);
            }

            @Override
            public void jumpToDetail(FavProductItemV2 entity) {
                mCurrentRefreshItem = entity;
                getPresenter().jumpToDetail(entity);
            }

            @Override
            public void findSimilar(FavProductItemV2 entity) {
                mCurrentRefreshItem = entity;
                getPresenter().findSimilar(entity);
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

    /**
     * Any category outside the CAT_ constants, or none, leaves every filter unselected.
     */
    public static CollectProductFragment newInstance(String category) {
        CollectProductFragment f = new CollectProductFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        f.setArguments(args);
        return f;
    }

    @Override
    public CollectProductPresenter createPresenter() {
        return new CollectProductPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_collect_product;
    }

    @Override
    protected FrameLayout getEmptyFrameStub() {
        return frameEmptyStub;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInSearchMode = false;
        //searchFragment继承了CollectProductFragment所以这里要做下判断
        if(!(this instanceof CollectProductSearchFragment)) {
            // Because the flag is static, resetting it here hides the floating cart until the next
            // add-to-cart, while creating the search subclass leaves the current state alone.
            isAddShopCarInvoked = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        // The list is drawn by HeaderAndFooterAdapter over the base list's data; rows reach
        // fragment state through mHolderListener.
        setAdapter(new HeaderAndFooterAdapter<FavProductItemV2>(getUserCenterActivity(),
                FavProductItemHolder.class, data, mHolderListener));
        mRefreshGroup.getRefreshView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Probes the row 5 px below the list top at the header's horizontal centre; that
                // row's content description supplies the sticky header text.
                View view = recyclerView.findChildViewUnder(vgStickyHeader.getMeasuredWidth() / 2, 5);
                if (view != null && view.getContentDescription() != null) {
                    tvStickyHeader.setText(String.valueOf(view.getContentDescription()));
                }
                int type = -1;
                // Probes the row just below the sticky header. Its tag must be an Integer type
                // code; rows with no tag, or with a code other than 1, 2 or 3, leave the
                // translation unchanged.
                view = recyclerView.findChildViewUnder(vgStickyHeader.getMeasuredWidth() / 2, vgStickyHeader.getMeasuredHeight() + 1);
                if (view != null && view.getTag() != null) {
                    type = (int)view.getTag();
                    // Example: header height 40, row top 30 gives dealtaY -10, so a type 2 row
                    // shifts the header 10 px up. Once the row top reaches 0 or less, the header
                    // goes back to 0.
                    int dealtaY = view.getTop() - vgStickyHeader.getMeasuredHeight();
                    // a view tagged 2 pushes the sticky header up while it scrolls in below it
                    if (type == 2) {
                        if (view.getTop() > 0) {
                            vgStickyHeader.setTranslationY(dealtaY);
                        } else {
                            vgStickyHeader.setTranslationY(0);
                        }
                    } else if (type == 3) {
                        vgStickyHeader.setTranslationY(0);
                    } else if (type == 1) {
                        vgStickyHeader.setTranslationY(0);
                    }
                }
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            final String cat = args.getString(ARG_CATEGORY);
            if (cat != null) {
                // CAT_ONSALE_DAILY selects two buttons; CAT_ALL and unknown values select none.
                switch (cat) {
                    case CAT_ONSALE:
                        updateFilterUi(mBtnOnSale, R.string.uc_fav_product_filter_onsale_only, true);
                        break;
                    case CAT_ONSALE_DAILY:
                        updateFilterUi(mBtnDaily, R.string.uc_fav_product_filter_daily_new, true);
                        updateFilterUi(mBtnOnSale, R.string.uc_fav_product_filter_onsale_only, true);
                        break;
                    case CAT_DAILY:
                        updateFilterUi(mBtnDaily, R.string.uc_fav_product_filter_daily_new, true);
                        break;
                    case CAT_ALL:
                    default:
                        break;
                }
            }
        }

        updateCartCount();

        // Installs the host's navigation button listener and syncs edit mode and visibility;
        // onPageSelected repeats this when the tab is shown again.
        pageInit();
        mRefreshGroup.setPullDownEnabled(false);//取消下拉刷新
        mRefreshGroup.setResetWithNoneText(getString(R.string.uc_list_no_more));//重置底部文案

        final IntentFilter cartChangedFilter = new IntentFilter("action_add_cart_result");
        // Paired with unregisterReceiver in onDestroyView, so each created view registers exactly
        // once.
        getUserCenterActivity().registerReceiver(mCartChangedReceiver, cartChangedFilter);
        // Sets the starting cursor last; subclasses may override it.
        initViewCreated();
    }

    protected void initViewCreated() {
        // A "0"/"0" cursor makes requestCurPage ask for the list from its start.
        mCurrentRefreshItem = new FavProductItemV2();
        mCurrentRefreshItem.favoriteId = "0";
        mCurrentRefreshItem.subscribeTime = "0";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the page around the remembered item on every resume, then re-syncs the cart
        // badge from the stored count.
        if (this.mCurrentRefreshItem != null)
            requestCurPage(0, true, false);
        updateCartCount();
    }

    @Override
    public void addMoreDatas() {
        // Load-more uses the server cursor in mFavoriteId/mSubscribeTime, not mCurrentRefreshItem.
        requestNextPage(false);
    }

    public void refreshCurrentDatas() {
        requestCurPage(0, true, false);
    }

    @Override
    public void refreshAllDatas() {
        // Resets the cursor to the start and empties mSourceMap so the next merge begins from
        // nothing. Every filter click ends here.
        mCurrentRefreshItem = new FavProductItemV2();
        mCurrentRefreshItem.favoriteId = "0";
        mCurrentRefreshItem.subscribeTime = "0";
        mSourceMap.clear();
        requestCurPage(0, true, true);
    }

    @Override
    protected void initPages() {
    }

    @Override
    protected void requestCurPage(int page, boolean showDialog, boolean fromStart) {
        if (mCurrentRefreshItem == null) {
            JmLog.debug("### %s", "不应该走到这个分支，输出日志方便排除错误");
            return;
        }
        // The arguments are the category, on-sale flag 1 or 0, an empty string, the cursor and
        // fromStart. The last argument is false here and true in requestNextPage, which is what
        // separates a reload from a load-more.
        getPresenter().getFavProductListV2(getFavCategory(),
                mBtnOnSale.isSelected() ? 1 : 0, "",
                mCurrentRefreshItem.favoriteId, mCurrentRefreshItem.subscribeTime, fromStart, false);
    }

    protected void requestNextPage(boolean refresh) {
        // Both values come from a previous response, so this is a no-op before the first page has
        // arrived.
        if (TextUtils.isEmpty(mFavoriteId) || TextUtils.isEmpty(mSubscribeTime)) {
            JmLog.debug("### %s", "不应该走到这个分支，输出日志方便排除错误");
            return;
        }
        getPresenter().getFavProductListV2(getFavCategory(),
                mBtnOnSale.isSelected() ? 1 : 0, "",
                mFavoriteId, mSubscribeTime, false, true);
    }

    @Override
    public void onGetListComlete(boolean isRefresh, final FavProductRspV2 rsp, boolean scrollToTop, final boolean isPageFirst) {
        // Defaults to 1 so that a null response marks the list as finished and load-more stops.
        int lastPageFlag = 1;
        List<FavProductItemV2> sortList = null;
        if(rsp != null) {
            if(!isPageFirst) {
                // When this is not the first page, the presenter first removes the current data
                // around mCurrentRefreshItem from the map, and only then deduplicates and merges
                // the new page.
                getPresenter().deleteCurrentData(mSourceMap, mCurrentRefreshItem);
            }
            getPresenter().deduplication(mSourceMap, rsp.list);
            lastPageFlag = rsp.isLastPage;
            mFavAdapter.mergeData(mSourceMap, rsp.list);
            // Example: map {A:[a1,a2], B:[b1]} flattens to [a1,a2,b1], and b1 becomes the new
            // mCurrentRefreshItem.
            sortList = getListByMap(mSourceMap);
            if (!sortList.isEmpty()) {
                mCurrentRefreshItem = sortList.get(sortList.size() - 1);
            }
            mFavoriteId = rsp.favoriteId;
            mSubscribeTime = rsp.subscribeTime;
        }
        // With a null response, sortList stays null; a refresh then clears the shown data.
        getListComlete(isRefresh, sortList, scrollToTop, 0, lastPageFlag);
        updateEditUi();
        if (getContext() != null && getContext() instanceof UserCenterHost) {
            final UserCenterHost host = (UserCenterHost) getContext();
            //记录setNavigationItemVisible状态
            if (rsp != null) {
                showSearch = rsp.showSearchBtn == 1;
            } else {
                showSearch = false;
            }
            // The navigation item is touched only while the host reports fragment 0 as shown.
            if (host.isCurrentFragmentShown(0)) {
                host.setNavigationItemVisible(showSearch && hasData());
            }
        }
    }

    /**
     * Concatenates the lists in map iteration order; empty groups add nothing, and an empty map
     * gives an empty list.
     */
    protected List<FavProductItemV2> getListByMap(LinkedHashMap<String, List<FavProductItemV2>> map){
        int i;
        List<FavProductItemV2> sortList = new ArrayList<>();
        for (Map.Entry<String, List<FavProductItemV2>> entry : map.entrySet()) {
            List<FavProductItemV2> itemList = entry.getValue();
            for(i = 0; i < itemList.size(); i++) {
                sortList.add(itemList.get(i));
            }
        }
        return sortList;
    }

    @Override
    public void getListComlete(boolean isRefresh, List<FavProductItemV2> items, boolean scrollToTop, int total, int lastPageFlag) {
        mRefreshGroup.onRefreshComplete();
        if (isRefresh) {
            getData().clear();
            if (items != null && !items.isEmpty()) {
                getData().addAll(items);
            }
            if (scrollToTop) {
                mRecyclerView.scrollToPosition(0);
                resetStickHeader();
            }
            getAdapter().notifyDataSetChanged();
        }
        if (getContext() != null && getContext() instanceof UserCenterHost) {
            final UserCenterHost host = (UserCenterHost) getContext();
            {
                if (host.isCurrentFragmentShown(0)) {
                    if (getData().isEmpty()) {
                        // When a filter is active and the result is empty, the navigation item
                        // keeps its previous visibility.
                        if (getFavCategory().equals(CAT_ALL) && !mBtnOnSale.isSelected()) {
                            host.setNavigationItemVisible(showSearch && hasData());
                        }
                    } else {
                        host.setNavigationItemVisible(showSearch && hasData());
                    }
                }
            }
        }

        if (getData().isEmpty()) {
            mRefreshGroup.setVisibility(View.GONE);
            vgStickyHeader.setVisibility(View.GONE);
        } else {
            mRefreshGroup.setVisibility(View.VISIBLE);
            vgStickyHeader.setVisibility(View.VISIBLE);
        }

        // With more pages left and the last row already visible, the next load starts at once,
        // because no scroll would trigger it.
        if (lastPageFlag == 1) {
            mRefreshGroup.noMoreNeedToAdd();
        } else {
            mRefreshGroup.moreNeedToAdd();
            if (mRefreshGroup.isPullUpEnabled() && mRefreshGroup.isLastItemVisible()) {
                mRefreshGroup.startLoadMore();
            }
        }
    }

    private void resetStickHeader() {
        // After jumping to the top, the header shows the group at position 0, unshifted; empty
        // group text keeps the old label.
        FavProductItemGroupV2 group = mFavAdapter.getGroupOnPosition(0);
        if (group != null) {
            String headerText = group.text;
            vgStickyHeader.setTranslationY(0);
            if (!TextUtils.isEmpty(headerText)) {
                tvStickyHeader.setText(headerText);
            }
        }
    }

    @Override
    public void onDeleteItemComlete(List<String> keys) {
        if (getData() != null) {
            final List<FavProductItemV2> deletedList = new ArrayList<>();
            for (int i = 0; i < getData().size(); i++) {
                for (int j = 0; j < keys.size(); j++) {
                    if ((getData().get(i)).productId.equals(keys.get(j))) {
                        deletedList.add(getData().get(i));
                    }
                }
            }
            getData().removeAll(deletedList);
            deleteFromSourceMap(keys);
            updateEditUi();
            getAdapter().notifyDataSetChanged();
            // Refilling takes priority; the empty view is shown only when no further load starts
            // and no rows remain.
            if (mRefreshGroup.isPullUpEnabled() && mRefreshGroup.isLastItemVisible()) {// 刷新最后
                mRefreshGroup.startLoadMore();
            } else if (getData().isEmpty()) {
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

    @Override
    public void addSalePromptSuccess(FavProductItemV2 currentRefreshItem) {
        // Only the first operation button changes, to a disabled already-reminded state with no
        // url; a null or empty button list changes nothing.
        if (currentRefreshItem != null && currentRefreshItem.operationButtons != null
                && !currentRefreshItem.operationButtons.isEmpty()) {
            currentRefreshItem.operationButtons.get(0).text = "已加入提醒";
            currentRefreshItem.operationButtons.get(0).event = "onsale_already_notice";
            currentRefreshItem.operationButtons.get(0).url = null;
            currentRefreshItem.operationButtons.get(0).status = "disabled";
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Iterator.remove is used so removal is allowed during iteration. Items or keys with empty ids
     * are never matched, and a group whose list becomes empty stays in the map.
     */
    private void deleteFromSourceMap(List<String> keys) {
        int j;
        for (Map.Entry<String, List<FavProductItemV2>> entry : mSourceMap.entrySet()) {
            List<FavProductItemV2> valueList = entry.getValue();
            Iterator<FavProductItemV2> iterator = valueList.iterator();
            while(iterator.hasNext()) {
                FavProductItemV2 item = iterator.next();
                for (j = 0; j < keys.size(); j++) {
                    if (!TextUtils.isEmpty(item.productId) && !TextUtils.isEmpty(keys.get(j))) {
                        if (item.productId.equals(keys.get(j))) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getUserCenterActivity().unregisterReceiver(mCartChangedReceiver);
    }
    @Override
    public void dismissProgressDialog() {
        // Progress dialogs go to the host when it is a UserCenterHost, so the host owns them;
        // otherwise the base class shows them.
        if (getUserCenterActivity() instanceof UserCenterHost) {
            ((UserCenterHost) getUserCenterActivity()).dismissProgressDialog(this);
        } else {
            super.dismissProgressDialog();
        }
    }

    @Override
    public void showProgressDialog() {
        if (getUserCenterActivity() instanceof UserCenterHost) {
            ((UserCenterHost) getUserCenterActivity()).showProgressDialog(this);
        } else {
            super.showProgressDialog();
        }
    }

    public void updateCartCount() {
        // Reads the stored cart count rather than waiting for a broadcast.
        int count = CommonUtils2.getShopCartNum(getContext());
        updateCartCount(count);
    }
    /**
     * Checks run in this order: no add-to-cart yet, then edit mode, then a count of 0 or less, and
     * each of them hides the floating cart. Only a positive count shows it, for example 3 shows
     * the badge "3".
     */
    final void updateCartCount(int cartCount) {
        /**
         * 只有点了收藏商品列表里面的加入购物车，才显示购物车数量
         */
        if(!isAddShopCarInvoked){
            doFlFloatingCartView(false);
            return;
        }

        if (isInEditMode) { // 只控制FloatingCartView，不控制Tab上购物车数量显示
            doFlFloatingCartView(false);
            return;
        }
        if (cartCount <= 0) {
            mTvCartNo.setVisibility(View.GONE);
            doFlFloatingCartView(false);
            return;
        } else {
            mTvCartNo.setVisibility(View.VISIBLE);
            mTvCartNo.setText(String.valueOf(cartCount));
            doFlFloatingCartView(true);
        }
    }
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int baseCartHeight = (int) getResources().getDimension(R.dimen.selrelor_navigation_bar_size) + ScreenUtils.dpToPx(50);
        int baseCartEndViewHeight = (int) getResources().getDimension(R.dimen.selrelor_navigation_bar_size) + ScreenUtils.dpToPx(70);
        RelativeLayout.LayoutParams shopCartlp = (RelativeLayout.LayoutParams) mFlFloatingCart.getLayoutParams();
        shopCartlp.bottomMargin = baseCartHeight + verticalOffset;
        mFlFloatingCart.setLayoutParams(shopCartlp);
        RelativeLayout.LayoutParams shopCartEndViewlp= (RelativeLayout.LayoutParams) shopCarEndView.getLayoutParams();
        shopCartEndViewlp.bottomMargin = baseCartEndViewHeight + verticalOffset;
        shopCarEndView.setLayoutParams(shopCartEndViewlp);

        RelativeLayout.LayoutParams layoutbtn = (RelativeLayout.LayoutParams) mFlBottomDelete.getLayoutParams();
        layoutbtn.bottomMargin = (int) getResources().getDimension(R.dimen.selrelor_navigation_bar_size) + verticalOffset;
        mFlBottomDelete.setLayoutParams(layoutbtn);
    }

    @CollectProductPresenter.FavProductCategory
    private String getFavCategory() {
        final boolean cutBtnSelected = mBtnCut.isSelected();
        final boolean promotionBtnSelected = mBtnPromotion.isSelected();
        final boolean todayBtnSelected = mBtnDaily.isSelected();
        if (cutBtnSelected) {
            return "reduce";
        } else if (promotionBtnSelected) {
            return "promotion";
        } else if (todayBtnSelected) {
            return "today";
        } else {
            return "all";
        }
    }

    @Override
    protected boolean isItemsEqual(FavProductItemV2 item1, FavProductItemV2 item2) {
        if (TextUtils.isEmpty(item1.itemId) || TextUtils.isEmpty(item2.itemId)) {
            return false;
        } else {
            return item1.itemId.equals(item2.itemId);
        }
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
     * The navigation click toggles edit mode. With no data, edit mode is switched off before the
     * UI is updated.
     */
    private void pageInit() {
        if (getContext() != null && getContext() instanceof UserCenterHost) {
            final UserCenterHost host = (UserCenterHost) getContext();
            {
                host.setNavigationItemVisible(showSearch && hasData());
                host.setNavigationItemListener(new i() {
                    @Override
                    public void onNavigationItemClick(me.tangke.navigationbar.f_2 navigationItem) {
                        onEditModeStateChanged();
                    }
                });
                if (!hasData()) {
                    isInEditMode = false;
                }
                updateUi();
            }
        }
    }
    private void updateFilterUi(TextView filterButton, int resId, boolean selected) {
        filterButton.setSelected(selected);
        // The label is rebuilt from the selection just set, so text and state stay in step.
        filterButton.setText(buildFilterText(filterButton.getPaint(), resId, filterButton.isSelected()));
    }

    /**
     * When selected, the label is coloured and followed by a space and the placeholder "[Clear]",
     * which the close drawable replaces on screen. Example: a 5-char label gets colour over 0..5,
     * and the image covers 6..13.
     */
    private CharSequence buildFilterText(TextPaint paint, int resId, boolean selected) {
        final SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        strBuilder.append(getString(resId));
        if (selected) {
            strBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE4070")),
                    0, strBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_fav_product_close_filter);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            strBuilder.append(" ");
            final int spanIndexStart = strBuilder.length();
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            strBuilder.append("[Clear]");
            strBuilder.setSpan(span, spanIndexStart, strBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return strBuilder;
    }

    @Override
    public void addCartSuccess() {
        // From here on the floating cart may be shown on any instance, because the flag is static.
        isAddShopCarInvoked = true;
        updateCartCount();
    }

    final void onEditModeStateChanged() {
        StatisticsTracker.trackEvent("app_collect_goods_edit",null,this.getActivity());
        // Every row's selection is cleared on each toggle, so a new edit session starts with
        // nothing selected.
        isInEditMode = !isInEditMode;

        Iterator<FavProductItemV2> iterator = getData().iterator();
        while (iterator.hasNext()) {
            iterator.next().hasSelectInEditMode = false;
        }
        updateEditUi();
    }

    private void updateUi() {
        updateEditUi();
    }

    private void updateEditUi() {
        if (getContext() != null && getContext() instanceof UserCenterHost) {
            final UserCenterHost host = (UserCenterHost) getContext();
            {
                // Leaving this fragment's page always ends edit mode.
                if (host.isCurrentFragmentShown(0)) {
                    host.setNavigationItemVisible(showSearch && hasData());
                } else {
                    isInEditMode = false;
                }
                if (isInEditMode) { // 当前是编辑状态
                    host.setNavigationItemTitle(R.string.str_uc_collect_complete);
                    mFlBottomDelete.setVisibility(View.VISIBLE);
                    mLlFilterHeader.setVisibility(View.GONE);
                } else { // 当前不是编辑状态，就是当前是完成状态
                    host.setNavigationItemTitle(R.string.str_uc_collect_edit);
                    mFlBottomDelete.setVisibility(View.GONE);
                    mLlFilterHeader.setVisibility(View.VISIBLE);
                }
                // Runs the cart update after the mode change so the floating cart hides in edit
                // mode, and refreshes all rows so holders re-read isInEditMode.
                updateCartCount();
                getAdapter().notifyDataSetChanged();
            }
        } else {
            JmLog.debug("activity is null or does not implement CollectListView interface!");
        }
    }

    private void doFlFloatingCartView(boolean isVisible) {
        if (isVisible) {
            mFlFloatingCart.setVisibility(View.VISIBLE);
        } else {
            mFlFloatingCart.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fav_product_fl_fab)
    void clickShopCart() {
        // Opens the shopping cart page through the app's URL scheme router.
        URLSchemeEngine.openScheme(getUserCenterActivity(),UcSchemes.getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType.SHOPPING_CART));
    }

    @OnClick(R.id.header_btn_onsale)
    void onSaleClicked() {
        // On-sale toggles on its own and can combine with any other filter; daily, cut and
        // promotion exclude each other.
        updateFilterUi(mBtnOnSale, R.string.uc_fav_product_filter_onsale_only, !mBtnOnSale.isSelected());
        refreshAllDatas();
    }

    @OnClick(R.id.header_btn_daily)
    void onDailyClicked() {
        updateFilterUi(mBtnCut, R.string.uc_fav_product_filter_cut_price, false);
        updateFilterUi(mBtnPromotion, R.string.uc_fav_product_filter_sales_promotion, false);
        updateFilterUi(mBtnDaily, R.string.uc_fav_product_filter_daily_new, !mBtnDaily.isSelected());
        refreshAllDatas();
    }

    @OnClick(R.id.header_btn_cut)
    void onCutClicked() {
        updateFilterUi(mBtnDaily, R.string.uc_fav_product_filter_daily_new, false);
        updateFilterUi(mBtnPromotion, R.string.uc_fav_product_filter_sales_promotion, false);
        updateFilterUi(mBtnCut, R.string.uc_fav_product_filter_cut_price, !mBtnCut.isSelected());
        if(mBtnCut.isSelected()) {
            StatisticsTracker.trackEvent("fav_product_look_cut_price_click",null,getContext());
        }
        refreshAllDatas();
    }

    @OnClick(R.id.header_btn_promotion)
    void onPromotionClicked() {
        // Clears daily and cut before toggling promotion, so at most one of the three stays
        // selected.
        mBtnDaily.setSelected(false);
        mBtnCut.setSelected(false);
        updateFilterUi(mBtnDaily, R.string.uc_fav_product_filter_daily_new, false);
        updateFilterUi(mBtnCut, R.string.uc_fav_product_filter_cut_price, false);
        updateFilterUi(mBtnPromotion, R.string.uc_fav_product_filter_sales_promotion, !mBtnPromotion.isSelected());
        if(mBtnPromotion.isSelected()) {
            StatisticsTracker.trackEvent("fav_product_look_promotion_click",null,getContext());
        }
        refreshAllDatas();
    }

    @OnClick(R.id.fav_product_fl_bottom_delete)
    public void onDeleteClick() {
        // Counts the selected rows. Zero shows a toast at most once per two seconds; otherwise a
        // confirm dialog opens, with counts above 99 shown as the 99-plus string, for example 120
        // shows that string and 5 shows "5".
        int deleteCount = 0;
        final Iterator<FavProductItemV2> iterator = getData().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().hasSelectInEditMode) {
                deleteCount++;
            }
        }
        if (deleteCount == 0) {
            if(!isDelectInToast) {
                isDelectInToast = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDelectInToast = false;
                    }
                }, 2000);
                SelreLorToast.makeText(getActivity(), getString(R.string.str_uc_collect_choose_one)).show();
            }
        } else {
            showBottomDeleteDialog(
                    getString(R.string.str_uc_collect_delete_product_num,
                            deleteCount > 99 ? getString(R.string.str_uc_collect_99_plus) : "" + deleteCount),
                    new SelectDeleteTask());
        }
    }

    /**
     * Confirming in this dialog runs the given task and then closes the dialog.
     */
    final void showLongClickDeleteView(String text, ResultTask deleteTask) {
        final BottomDialog dialog = new BottomDialog(getActivity(), text, deleteTask);
        dialog.show();
    }

    /**
     * excute runs the task only while the fragment still has a context, so a confirmation after
     * detaching does nothing.
     */
    private abstract class ResultTask {

        public void excute() {
            if (getContext() != null) {
                run();
            }
        }

        protected abstract void run();
    }

    private class SelectDeleteTask extends ResultTask {

        @Override
        public void run() {
            // Selected ids are collected when the task runs, not when the dialog opened; an empty
            // selection sends no request.
            List<String> keys = new ArrayList<String>();
            for (FavProductItemV2 item : getData()) {
                if (item.hasSelectInEditMode) {
                    keys.add(item.productId);
                }
            }

            if (!keys.isEmpty()) {
                getPresenter().deleteFavProduct(keys);
            }
        }
    }

    private class ItemMoreDeleteTask extends ResultTask {

        private FavProductItemV2 entity;

        public ItemMoreDeleteTask(FavProductItemV2 entity) {
            this.entity = entity;
        }

        @Override
        public void run() {
            // A null entity is skipped and no request is sent.
            if (entity != null) {
                getPresenter().deleteFavProduct(entity.productId);

            }
        }
    }

    private void showBottomDeleteDialog(String content, final ResultTask task) {
        // The title is empty; confirm runs the task, and cancel only closes the dialog.
        showJMDialog("", content, getString(R.string.uc_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                task.excute();
            }
        }, getString(R.string.uc_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    protected static class BottomDialog extends Dialog {
        private ResultTask mResultTask;

        @BindView(R.id.dialog_collect_product_btn_delete)
        Button btnDelete;

        public BottomDialog(Context context, CharSequence confirmTxt, ResultTask deleteTask) {
            this(context, 0, confirmTxt, deleteTask);
        }

        /**
         * Always uses the Selrelor_Dialog_NoFrame style, whatever theme value is passed in.
         */
        public BottomDialog(Context context, int theme, CharSequence confirmTxt, ResultTask deleteTask) {
            super(context, R.style.Selrelor_Dialog_NoFrame);
            mResultTask = deleteTask;

            final LayoutInflater inflater = LayoutInflater.from(context);
            final View contentView = inflater.inflate(R.layout.dialog_collect_product_delete, null);
            // Binding must come before the setText below, which needs btnDelete.
            ButterKnife.bind(this, contentView);
            this.setContentView(contentView);
            final Window window = this.getWindow();
            // Makes the window span the full width at the bottom of the screen and dims what is
            // behind it.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(layoutParams);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Empty text keeps the layout's own button label.
            if (!TextUtils.isEmpty(confirmTxt)) {
                btnDelete.setText(confirmTxt);
            }
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        @OnClick(R.id.dialog_collect_product_btn_delete)
        void onConfirmDelete() {
            // The task runs first, then the dialog closes if it is still showing.
            mResultTask.excute();
            if (this.isShowing()) {
                dismiss();
            }
        }

        @OnClick(R.id.dialog_collect_product_btn_cancel)
        void onCancel() {
            if (this.isShowing()) {
                dismiss();
            }
        }
    }
}
