/*
 * Shows the messages of one type in a cursor-paged list and lets the user delete one message or
 * all of them. getInstance puts the type id, a tab value and an empty-text hint into the
 * arguments. Without a hint, the type list is fetched to fill the empty text and the host's title.
 * requestCurPage asks the presenter for PAGE_SIZE messages, either from the start or after the
 * last loaded item, and the presenter answers through getMessageListSuccess and the two
 * opeMessageSuccess overloads. The host must be a MessageTypeListActivity, since several callbacks
 * cast getActivity() to it.
 */
package com.jm.android.selrelor.usercenter.fragment.messagebox;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.messagebox.MessageBoxFragmentPresenter;
import com.jm.android.selrelor.usercenter.MessageTypeListActivity;
import com.jm.android.selrelor.usercenter.bean.MsgBoxListRsp;
import com.jm.android.selrelor.usercenter.bean.MsgCenterListResp;
import com.jm.android.selrelor.usercenter.fragment.BaseListFragment;
import com.jm.android.selrelor.usercenter.view.JmBottomDialog;
import com.jm.android.selrelor.usercenter.viewholder.BasicMessageBoxViewHolder;
import com.jm.android.selrelor.view.usercenter.messagebox.MessageBoxView;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.selrelor.ui.widget.SelreLorToast;

import widget.recycler.adapter.base.MessageBoxItemView;

import java.util.Iterator;
import java.util.List;

public class MessageBoxListFragment extends BaseListFragment<MsgBoxListRsp, MessageBoxFragmentPresenter> implements MessageBoxView {
    /**
     * Sent with each request; in getListComlete, a reply with fewer items than this marks the end
     * of the list.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Cached so createPresenter returns the same instance on every call.
     */
    MessageBoxFragmentPresenter mPresenter;


    /**
     * Set when a request is made, before its reply; getMessageListSuccess passes it on, so 1
     * replaces the list and any other value appends.
     */
    int mPageNumber;
    long typeId;


    /**
     * The type id is stored under "typId", the key both onViewCreated and initPages read back.
     */
    public static MessageBoxListFragment getInstance(long typeId, String example, String bingoResHint) {
        MessageBoxListFragment frag = new MessageBoxListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("typId", typeId);
        bundle.putString("tab", example);
        bundle.putString("empty", bingoResHint);
        frag.setArguments(bundle);
        return frag;
    }
    /// ------------------------- ItemOpe -------------------------

    class ItemOpe implements BasicMessageBoxViewHolder.OnOpeClickListener {

        @Override
        public void onLongClick(final MsgBoxListRsp data, MessageBoxItemView view) {
            final JmBottomDialog dialog = new JmBottomDialog(getActivity(), getString(R.string.str_uc_collect_delete));
            dialog.setNavigationListener(new JmBottomDialog.NavigationListener() {
                @Override
                public void onClick(View v) {
                    Logger.enabled = true;

                    // With no network no request is sent; the offline tip is shown and the refresh
                    // indicator is stopped instead.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // The single id is sent as a string, the same form deleteAllMsg uses for
                        // its comma-joined list, and the item itself goes along too.
                        getPresenter().deleteMessageByIds(typeId, data.id + "", "delete", data, true);
                    } else {
                        showNotConnectTips(true);
                        mRefreshGroup.finishRefreshing();
                    }
                }
            });
            dialog.show();

        }

        @Override
        public void onClick(MsgBoxListRsp data, MessageBoxItemView view) {
        }

        @Override
        public long getTypeId() {
            return typeId;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAdapter(BasicMessageBoxViewHolder.class, new ItemOpe());
        // The type id must be read before refreshAllDatas, because requestCurPage sends it.
        typeId = this.getArguments().getLong("typId");
        refreshAllDatas();
        // A non-empty hint from the arguments is used directly; otherwise setTitleAndEmpty fills
        // the text once getAllType replies.
        if (TextUtils.isEmpty(this.getArguments().getString("empty"))) {
            getTitleAndEmpty();
        } else {
            setEmptyText(this.getArguments().getString("empty"));
        }
    }

    @Override
    protected void requestCurPage(int pageNumber, boolean addToBottom, boolean clearData) {
        this.mPageNumber = pageNumber;

        // Refresh passes addToBottom true and so starts from -1 and 0. Load-more continues from
        // the timestamp and id of getLastObj(), and falls back to -1 and 0 when that is null.
        MsgBoxListRsp last = getLastObj();

        if (!addToBottom && last != null) {
            getPresenter().getMessageListByTypeId(typeId, PAGE_SIZE, last.timestamp, last.id, "prev", addToBottom, clearData);
        } else {
            getPresenter().getMessageListByTypeId(typeId, PAGE_SIZE, -1L, 0L, "prev", addToBottom, clearData);
        }
    }

    @Override
    protected boolean isItemsEqual(MsgBoxListRsp msgBoxListRsp, MsgBoxListRsp t1) {
        // Two messages count as the same when their ids match, whatever their other fields hold.
        return msgBoxListRsp.id == t1.id;
    }

    @Override
    protected int getItemPageNum(MsgBoxListRsp msgBoxListRsp) {
        return mPageNumber;
    }

    @Override
    public void onPageSelected() {
    }

    @Override
    public MessageBoxFragmentPresenter createPresenter() {
        if (null == mPresenter) {
            mPresenter = new MessageBoxFragmentPresenter();
        }
        return mPresenter;
    }

    @Override
    protected void initPages() {


        typeId = this.getArguments().getLong("typId");

    }

    @Override
    public void getMessageListSuccess(boolean firstLoad, List<MsgBoxListRsp> data, boolean clearData) {
        // Each delivered item gets the host's screen URL as its materialPage before it is shown.
        String materialPage = ((MessageTypeListActivity) getActivity()).getScreenUrl();
        if (null != data) {
            for (MsgBoxListRsp rsp : data) {
                rsp.materialPage = materialPage;
            }
            // A null response leaves the current list as it is, and only the empty view and
            // secondary item are updated below. The lastPage of 1 has no effect, because
            // getListComlete decides by page size.
            getListComlete(firstLoad, data, clearData, mPageNumber, 1);
        }
        // The host's secondary item is visible only while the list holds messages, which is
        // checked after a null response too.
        if (null != getData() && getData().size() > 0) {
            hideEmptyView();
            ((MessageTypeListActivity) getActivity()).showSecondaryItem(true);
        } else {
            showEmptyView();
            ((MessageTypeListActivity) getActivity()).showSecondaryItem(false);
        }
    }

    @Override
    public void opeMessageSuccess(boolean firstLoad, String note, int modifyPosition) {
        // A true firstLoad is the success case; false only shows the error toast and leaves the
        // list as it is.
        if (firstLoad) {
            SelreLorToast.makeText(getContext(), R.string.uc_str_mb_delete_success, Toast.LENGTH_SHORT).show();
            // A value of -1, as deleteAllMsg sends, clears the whole list; any other value removes
            // just that position with a single-item notice.
            if (modifyPosition != -1) {
                getData().remove(modifyPosition);
                getAdapter().notifyItemRemoved(modifyPosition);
            } else {
                getData().clear();
                getAdapter().notifyDataSetChanged();
            }
            // Only an empty result changes the empty view and the secondary item; a non-empty list
            // leaves both as they were.
            if (null == getData() || getData().size() < 1) {
                showEmptyView();
                ((MessageTypeListActivity) getActivity()).showSecondaryItem(false);
            }


        } else {
            SelreLorToast.makeText(getContext(), R.string.uc_str_mb_delete_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void opeMessageSuccess(boolean firstLoad, String note, MsgBoxListRsp modifyItem) {

        if (firstLoad) {
            SelreLorToast.makeText(getContext(), R.string.uc_str_mb_delete_success, Toast.LENGTH_SHORT).show();
            // List.remove(Object) drops the first element equal to modifyItem and does nothing if
            // none matches; a null item clears the whole list.
            if (modifyItem != null) {
                getData().remove(modifyItem);
                getAdapter().notifyDataSetChanged();
            } else {
                getData().clear();
                getAdapter().notifyDataSetChanged();
            }

            if (null == getData() || getData().size() < 1) {
                showEmptyView();
                ((MessageTypeListActivity) getActivity()).showSecondaryItem(false);
            }

        } else {
            SelreLorToast.makeText(getContext(), R.string.uc_str_mb_delete_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void getTitleAndEmpty() {
        getPresenter().getAllType();
    }

    @Override
    public void setTitleAndEmpty(List<MsgCenterListResp> msgCenterListResps) {
        if (null != msgCenterListResps && msgCenterListResps.size() > 0)
            for (MsgCenterListResp item : msgCenterListResps) {
                // Only the first type whose id matches the "typId" argument is used; with no
                // match, the text and title stay unchanged.
                if (item.getType_id() == this.getArguments().getLong("typId")) {
                    setEmptyText(item.getEmpty_text());
                    ((MessageTypeListActivity) getActivity()).getNavigationBar().setTitle(item.getType_name());
                    break;
                }
            }
    }

    public void deleteAllMsg() {
        // Joins all loaded ids with commas, so ids 5, 7 and 9 build "5,7,9," and the last
        // character is cut off to leave "5,7,9"; with no loaded messages nothing is sent.
        StringBuffer msgIds = new StringBuffer();
        List<MsgBoxListRsp> temp = getData();
        if (null != temp && temp.size() >= 1) {
            for (MsgBoxListRsp item : temp) {
                msgIds.append(item.id + ",");
            }
            String ids = msgIds.toString();
            ids = ids.substring(0, ids.length() - 1);
            getPresenter().deleteMessageByIds(typeId, ids, "delete", -1, true);
        }
    }

    @Override
    public void showNotConnectTips(boolean isShow) {
        // The hide task is posted even when isShow is false. new Handler() binds to the calling
        // thread's looper, so this must run on a looper thread such as the main one.
        final View noConnectTipsContainerView = getRoot().findViewById(R.id.no_connect_tips);
        noConnectTipsContainerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The tip stays for 3 s, then shrinks vertically to nothing over 300 ms. When the
        // animation ends it is hidden.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //execute the task
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 0.0f);
                scaleAnimation.setDuration(300);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        noConnectTipsContainerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                noConnectTipsContainerView.startAnimation(scaleAnimation);
            }
        }, 3000);
    }

    //----------------------------------------------------------------------

    @Override
    public void addMoreDatas() {

        // mPageNumber moves forward as soon as the request is made, so the reply is appended, and
        // the request continues after the last loaded item.
        requestCurPage(mPageNumber + 1, false, false);
    }

    @Override
    public void refreshAllDatas() {
        // Page 1 with addToBottom true starts from the beginning and makes the reply replace the
        // list.
        this.mPageNumber = 1;
        this.requestCurPage(1, true, true);
    }

    @Override
    public void getListComlete(boolean firstLoad, List<MsgBoxListRsp> datas, boolean clearData, int pageNumber, int lastPage) {
        mRefreshGroup.finishRefreshing();

        // A false firstLoad leaves the list untouched and only updates the empty view and footer.
        if (firstLoad) {
            if (pageNumber == 1) {
                getData().clear();
                if (null != datas && !datas.isEmpty()) {
                    getData().addAll(datas);
                }
            } else {
                if (null != datas && !datas.isEmpty()) {
                    getData().addAll(datas);
                }
            }

            if (clearData) {
                mRecyclerView.scrollToPosition(0);
            }
            getAdapter().notifyDataSetChanged();
        }

        if (getData().isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

        // End of list is decided by reply size: 20 or more items keeps load-more open, while 13
        // items or a null list shows no more data.
        if (null != datas && datas.size() >= PAGE_SIZE) {
            mRefreshGroup.resetNoMoreData();
        } else {
            mRefreshGroup.showNoMoreData();
        }
    }

}
