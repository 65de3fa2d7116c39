/*
 * Shows a paged list of lottery rows and keeps one clicked row up to date. The list starts with
 * page "0". Later pages are requested with the presenter's last-row cursor, and the presenter
 * calls back through IndexLotteryView to fill the list, extend it or show the empty view. A click
 * records the row's position, object and id. On the next onResume that id triggers a status
 * request, and refreshLocalView rebuilds the row's header-left and button from the reply, then
 * updates it in place.
 */
package com.selrelor.usercenter.component.activities.fanslottery.index.fragment.start;

import android.text.TextUtils;
import android.util.Pair;

import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.fanslottery.index.fragment.LotteryIndexItemViewHolder;
import com.selrelor.usercenter.component.activities.fanslottery.index.fragment.LotteryListFragment;
import com.selrelor.usercenter.component.activities.fanslottery.index.fragment.OnLocalRefresh;
import com.selrelor.usercenter.component.pojo.LotteryIndexListRsp;
import com.selrelor.usercenter.component.pojo.SingleLotteryIndexRsp;
import com.selrelor.usercenter.component.widget.LotteryEmptyView;

import java.util.List;

public class IndexLotteryFragment extends LotteryListFragment<LotteryIndexListRsp.RowlistBean, IndexLotteryPresenter> implements IndexLotteryView {

    /**
     * Position and row object of the last clicked item, written by the click listener and read by
     * refreshLocalView; it is never cleared, so a later status reply targets the same row.
     */
    private Pair<PositionInfo, BaseRsp> pair;
    /**
     * A non-empty value means a status request is pending for the next onResume; it is cleared
     * there so it fires only once.
     */
    private String id;

    @Override
    public IndexLotteryPresenter createPresenter() {
        return new IndexLotteryPresenter();
    }

    @Override
    public void addMoreDatas(int page) {
        // Stops paging past the end; the cursor is the last_row value from the previous list
        // response, as a string.
        if (!getPresenter().isIs_last_page())
            getPresenter().getLotteryIndexList(getPresenter().getLastRow());
    }

    @Override
    protected void initPages() {
        super.initPages();
        doRefreshList();
    }

    @Override
    public void doRefreshList() {
        showLotteryEmptyView(false);
        // "0" marks a first load: the presenter shows a progress dialog, and an empty result
        // switches to the empty view.
        getPresenter().getLotteryIndexList("0");
    }

    @Override
    public void setItems(List<LotteryIndexListRsp.RowlistBean> items) {
        // The third argument tells the list whether more pages remain, taken from the flag the
        // presenter just updated.
        setListItems(items, true, !getPresenter().isIs_last_page());
    }

    @Override
    public void addItems(List<LotteryIndexListRsp.RowlistBean> items) {
        addListItems(items, !getPresenter().isIs_last_page());
    }

    @Override
    public void showNoMoreDatra() {
        // The presenter calls this only when is_last_page is true, so this passes no items and a
        // has-more flag of false.
        addListItems(null, !getPresenter().isIs_last_page());
    }

    @Override
    public void showLotteryEmptyView(boolean visible) {
        showEmptyView(visible);
        getLotteryEmptyView().setExtraVisible(visible);
    }

    @Override
    public Class<? extends ItemViewHolder> getItemViewHolder() {
        return LotteryIndexItemViewHolder.class;
    }

    @Override
    public Object getListner() {
        return new OnLocalRefresh() {
            @Override
            public void onItemClick(String id, PositionInfo p, BaseRsp items) {
                pair = new Pair<>(p, items);
                IndexLotteryFragment.this.id = id;
            }
        };
    }

    @Override
    public void refreshLocalView(SingleLotteryIndexRsp lotteryIndexRsp) {
        // Does nothing if no item was clicked yet or the clicked object is not a list row.
        if (pair != null && pair.second instanceof LotteryIndexListRsp.RowlistBean) {
            LotteryIndexListRsp.RowlistBean item = (LotteryIndexListRsp.RowlistBean) pair.second;
            // The header's left part and the button are replaced with fresh objects built from the
            // reply's header and bottom panels, not edited in place.
            LotteryIndexListRsp.RowlistBean.HeaderBean.LeftBean left = new LotteryIndexListRsp.RowlistBean.HeaderBean.LeftBean();
            left.setTxt(lotteryIndexRsp.getHeader_panel().getTxt());
            left.setColor(lotteryIndexRsp.getHeader_panel().getColor());
            item.getHeader().setLeft(left);

            LotteryIndexListRsp.RowlistBean.ButtonBean button = new LotteryIndexListRsp.RowlistBean.ButtonBean();
            button.setClick_able(lotteryIndexRsp.getBottom_panel().isClick_able());
            button.setTxt(lotteryIndexRsp.getBottom_panel().getTxt());
            button.setJump_url(lotteryIndexRsp.getBottom_panel().getJump_url());

            item.setButton(button);

            // Uses the position recorded at click time to redraw just that row.
            updateItem(pair.first.getPosition(), item);
        }
    }

    @Override
    public void initEmptyView(LotteryEmptyView emptyView) {
        super.initEmptyView(emptyView);
        emptyView.setDrawable(R.drawable.ic_no_tiezi);
        emptyView.setText(R.string.uc_no_tiezi);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(id)) {
            // The status reply comes back through refreshLocalView.
            getPresenter().getIndexTieziStatus(id);
            id = null;
        }
    }
}
