/*
 * Runs the favourite-product list in search mode: it hides the sticky header, filter header and
 * delete bar, shows a search bar and moves the cart views. A search tap reads the keyword, resets
 * the paging cursor and the shared mSourceMap, and asks the presenter for the first page. Each
 * response is merged into mSourceMap and rebuilt into the adapter's list. The last item becomes
 * mCurrentRefreshItem, and the response's favoriteId and subscribeTime become the cursor for the
 * next page. Current-page reloads and next-page requests both send searchKeyword with one of these
 * two cursors.
 */
package com.selrelor.usercenter.component.activities.collect.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.log.JmLog;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.FavProductItemV2;
import com.selrelor.usercenter.component.pojo.FavProductRspV2;

import java.util.List;

/***
 * 收藏商品 搜索
 */

public class CollectProductSearchFragment extends CollectProductFragment {


    @BindView(R.id.ll_search)
    LinearLayout mSearchLayout;

    @BindView(R.id.back)
    ImageView mBack;


    @BindView(R.id.product_search_edit)
    SelreLorCompoundEditText mSearchEditText;

    @BindView(R.id.tv_search)
    TextView mTvSearch;


    /**
     * Starts empty and is set only on a search tap, so page requests made before any search send
     * an empty keyword.
     */
    private String searchKeyword = "";


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so the flag is already true before onViewCreated and initPages run for
        // this fragment.
        isInSearchMode = true;

    }

    @Override
    protected void initPages() {
        // The parent sets up its views first; the lines below then hide its headers and delete
        // bar, which a search screen does not use.
        super.initPages();
        vgStickyHeader.setVisibility(View.GONE);
        mLlFilterHeader.setVisibility(View.GONE);
        mFlBottomDelete.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchOnClick();
            }
        });
        // Called after the views are set up, because it changes the layout params of views that
        // the parent holds.
        setShopcarMargin();
    }

    /**
     * Sets fixed bottom margins: 50dp for the floating cart, 70dp for the cart end view and 0 for
     * the delete bar. Each cast throws ClassCastException unless that view's parent is a
     * RelativeLayout.
     */
    private void setShopcarMargin() {
        int bottom_margin1 = ScreenUtils.dpToPx(50.0F);
        int bottom_margin2 = ScreenUtils.dpToPx(70.0F);
        int bottom_margin3 = 0;
        RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) mFlFloatingCart.getLayoutParams();
        param1.bottomMargin = bottom_margin1;
        mFlFloatingCart.setLayoutParams(param1);

        RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) shopCarEndView.getLayoutParams();
        param2.bottomMargin = bottom_margin2;
        shopCarEndView.setLayoutParams(param2);
        RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) mFlBottomDelete.getLayoutParams();
        param3.bottomMargin = bottom_margin3;
        mFlBottomDelete.setLayoutParams(param3);
    }

    /**
     * Empty override, so the parent's initViewCreated logic does not run for the search screen.
     */
    @Override
    protected void initViewCreated() {

    }

    private void searchOnClick() {
        // Trimming makes whitespace-only input, such as "   ", count as empty and show the prompt.
        searchKeyword = mSearchEditText.getText().toString().trim();
        if (searchKeyword.length() == 0) { // 空字段
            showMessage("请先输入商品关键词~");
        } else {
            // The cursor goes back to "0" and mSourceMap is cleared so results from an earlier
            // keyword are not mixed in. The request then asks for the first page with
            // scrollToStart true and loadMore false.
            mFavoriteId = "0";
            mSourceMap.clear();
            getPresenter().getFavProductListV2("search", 0, searchKeyword, "0", "0", true, false);
        }
    }


    @Override
    public void onGetListComlete(boolean success, FavProductRspV2 rsp, boolean scrollToStart, boolean loadMore) {
        List<FavProductItemV2> rspList = null;
        int isLastPage = 1;
        if (rsp != null) {
            if (!loadMore) {
                getPresenter().deleteCurrentData(mSourceMap, mCurrentRefreshItem);
            }
            getPresenter().deduplication(mSourceMap, rsp.list);
            mFavAdapter.mergeData(mSourceMap, rsp.list);
            rspList = getListByMap(mSourceMap);
            isLastPage = rsp.isLastPage;
            // mCurrentRefreshItem keeps its old value when the merged list is empty.
            if (!rspList.isEmpty()) {
                mCurrentRefreshItem = rspList.get(rspList.size() - 1);
            }
            mFavoriteId = rsp.favoriteId;
            mSubscribeTime = rsp.subscribeTime;
        }
        getListComlete(success, rspList, scrollToStart, 0, isLastPage);
    }


    @Override
    protected void requestCurPage(int favType, boolean showPB, boolean scrollToFirst) {
        if (mCurrentRefreshItem == null) {
            JmLog.verbose("###", "不应该走到这个分支，输出日志方便排除错误");
            return;
        }
        getPresenter().getFavProductListV2("search",
                0, searchKeyword,
                mCurrentRefreshItem.favoriteId,
                mCurrentRefreshItem.subscribeTime, scrollToFirst, false);
    }

    @Override
    protected void requestNextPage(boolean showPB) {
        if (TextUtils.isEmpty(mFavoriteId) || TextUtils.isEmpty(mSubscribeTime)) {
            JmLog.verbose("###", "不应该走到这个分支，输出日志方便排除错误");
            return;
        }
        getPresenter().getFavProductListV2("search",
                0, searchKeyword, mFavoriteId, mSubscribeTime, false, true);
    }

    @Override
    public void getListComlete(boolean success, List<FavProductItemV2> rsp, boolean scrollToStart, int curPage, int isLastPage) {
        super.getListComlete(success, rsp, scrollToStart, curPage, isLastPage);
        // The sticky header is hidden again after the parent's list handling.
        vgStickyHeader.setVisibility(View.GONE);
    }

    @Override
    public void onDeleteItemComlete(List<String> goodsIdList) {
        super.onDeleteItemComlete(goodsIdList);
        // Hidden again after the parent handles the deletion, as in getListComlete.
        vgStickyHeader.setVisibility(View.GONE);
    }
}
