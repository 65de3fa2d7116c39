/*
 * Shows the user's blacklist items as a toggleable list with at most five selected, and saves
 * changes through BlackListPresenter. On init it adds the header and footer, asks the presenter to
 * load, and receives the converted items in getBlackList, which also keeps a cloned snapshot.
 * doSaveExpressBlack compares the snapshot's flags with the working list and sends the list for
 * saving only if they differ. A successful save sorts the list, scrolls to the top and retakes the
 * snapshot, and reset clears every selection in memory only.
 */
package com.selrelor.usercenter.component.activities.blacklist.fragment;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.BlackItem;
import com.selrelor.usercenter.component.pojo.BlackListResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlackListFragment extends UserCenterBaseFragment<BlackListPresenter> implements BlackListView {
    TextView tips;
    ListView blackListView;
    Button reset;
    View empty;
    BlackListAdapter adapter;
    /**
     * Working list shown by the adapter; clicks and reset change its items in place.
     */
    private List<BlackItem> blackLists;
    /**
     * Cloned snapshot taken at load and after each save; only the inBlackList flags are compared
     * against it.
     */
    private List<BlackItem> rawBlackLists;

    @Override
    protected void initPages() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View footer = inflater.inflate(R.layout.uc_black_list_footer, blackListView, false);
        View header = inflater.inflate(R.layout.uc_black_list_header, blackListView, false);
        blackListView = (ListView) findView(R.id.black_list);
        empty = findView(R.id.empty_bg);
        blackListView.addFooterView(footer, null, false);
        blackListView.addHeaderView(header, null, false);
        tips = ((TextView) header.findViewById(R.id.header_black_list_tips));
        reset = ((Button) footer.findViewById(R.id.footer_black_list_reset));
        // Stays disabled until getBlackList delivers data, so reset never runs on an empty list.
        reset.setEnabled(false);
        blackListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The position counts the header row, so the item is fetched through the parent
                // rather than by indexing the list.
                BlackItem item = (BlackItem) parent.getItemAtPosition(position);
                // Only turning an item on is capped; turning one off is always allowed.
                if (isSelectCountOverFlow(adapter.getList(), item)) {
                    showMessage("最多只能选五个");
                } else {
                    item.setInBlackList(!item.isInBlackList());
                    adapter.notifyDataSetChanged();
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (blackLists != null)
                    reset();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The query is asynchronous, so setListData creates the adapter before the response calls
        // adapter.setList.
        getPresenter().queryBlackList();
        setListData();
    }

    /**
     * With 5 items selected, tapping an unselected one gives count 5 and is refused. With 4
     * selected it gives count 4 and is allowed. Tapping a selected item skips the count and
     * returns false.
     */
    private static boolean isSelectCountOverFlow(List<BlackItem> items, BlackItem item) {
        boolean isOverFlow = false;
        if (!item.isInBlackList()) {
            int count = 0;
            for (BlackItem i : items) {
                if (i.isInBlackList()) {
                    count++;
                }
            }
            if (count >= 5) {
                isOverFlow = true;
            }
        }
        return isOverFlow;
    }

    /**
     * Clears the selections locally; nothing reaches the server until a save.
     */
    private void reset() {
        for (BlackItem item : blackLists) {
            item.setInBlackList(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void setListData() {
        if (adapter == null) {
            adapter = new BlackListAdapter(getContext(), blackLists);
            blackListView.setAdapter(adapter);
        } else {
            adapter.setList(blackLists);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_frag_black_list;
    }

    @Override
    public BlackListPresenter createPresenter() {
        return new BlackListPresenter();
    }

    @Override
    public void getBlackList(List<BlackListResp.BlackListItem> blackList) {

        blackLists = BlackItem.convertList(blackList);
        // The snapshot is cloned from the converted list, so the two start out equal.
        rawBlackLists = copy(blackLists);
        adapter.setList(blackLists);
        reset.setEnabled(true);
    }

    @Override
    public void doSaveExpressBlack() {
        // The adapter list is null before the first load; in that case nothing happens.
        if (adapter.getList() != null) {
            // Compares flags position by position: with equal sizes, one flipped item makes the
            // lists unequal and triggers a save.
            if (isEqualsWithTwoList(rawBlackLists, blackLists)) {
                showMessage(R.string.uc_notice_black_list_no_change);
            } else {
                getPresenter().saveBlackList(adapter.getList());
            }
        }
    }

    @Override
    public void onSaveExpressBlackSuccess() {
        // Sorts by BlackItem's natural order, then retakes the snapshot after sorting so positions
        // line up for the next comparison.
        Collections.sort(blackLists);
        adapter.setList(blackLists);
        blackListView.setSelection(0);
        rawBlackLists = copy(blackLists);
    }

    @Override
    public void showEmptyBg() {

        empty.setVisibility(View.VISIBLE);
        blackListView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void showFirstUseDialog(BlackListResp resp) {
        // The dialog's only button saves, so the first save always passes through it.
        new SelreLorAlertDialog.Builder(getContext())
                .setMessage(resp.getPopup())
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        doSaveExpressBlack();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void setTips(String s) {
        tips.setText(s);
    }

    /**
     * A null list counts as empty, so two nulls are equal. Items must be in the same order for the
     * comparison to hold.
     */
    private static boolean isEqualsWithTwoList(List<BlackItem> items, List<BlackItem> otherItems) {
        int itemsSize = items == null ? 0 : items.size();
        int otherItemSize = otherItems == null ? 0 : otherItems.size();
        if (itemsSize != otherItemSize)
            return false;
        for (int i = 0; i < itemsSize; i++) {
            if (items.get(i).isInBlackList() != otherItems.get(i).isInBlackList()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clones each item so that toggling the working list leaves the snapshot unchanged.
     */
    private static List<BlackItem> copy(List<BlackItem> src) {
        List<BlackItem> dest = new ArrayList<>();
        int eleCount = src == null ? 0 : src.size();
        for (int i = 0; i < eleCount; i++) {
            BlackItem item = src.get(i);
            BlackItem another = item.clone();
            dest.add(another);
        }
        return dest;
    }
}
