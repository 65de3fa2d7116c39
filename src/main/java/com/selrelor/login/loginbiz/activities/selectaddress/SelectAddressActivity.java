/*
 * Lets the user drill down through levels of an address list and returns a two-level pick to the
 * caller. initPages asks the presenter for the top level with code 0. Each onGetAddressList
 * response pushes a new AddressList node onto a linked chain. Each tap either requests the next
 * level with the tapped item's code or, once two picks exist, finishes with them under KEY. The
 * chain and the selected list move together: back pops one level and one pick, and a pick that
 * matches the caller's history list is refused.
 */
package com.selrelor.login.loginbiz.activities.selectaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.selrelor.login.loginbiz.activities.userverify.UserVerityPresenter;
import com.selrelor.login.loginbiz.pojo.SelectAddressResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SelectAddressActivity extends UserCenterBaseActivity<SelectAddressPresenter> implements SelectAddressView {

    /**
     * Serves as the key both for the incoming history extra read in initPages and for the outgoing
     * result extra holding the picked items.
     */
    public static final String KEY = "result_address";

    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.listView)
    ListView listView;
    @BindView(R2.id.empty)
    View empty;

    /**
     * Address pairs passed in by the caller; a new two-level pick matching one of them is rejected
     * as a duplicate.
     */
    List<List<SelectAddressResp>> loginHistoryList;
    /**
     * Picks made so far, at most one per level walked down, sent back as the result once it holds
     * two.
     */
    ArrayList<SelectAddressResp> selected;
    SelectAddressAdapter adapter;
    SelectAddressResp current;

    /**
     * Top of the level chain; null until the first response arrives.
     */
    AddressList list;


    // 地址层级：current 为本级列表，last 指向上一级
    static class AddressList {
        List<SelectAddressResp> current;
        AddressList last;
        /**
         * Row picked on this level, or -1 when none; re-applied to the adapter when the user backs
         * up to this level.
         */
        int selectPos = -1;
    }

    @Override
    public void initPages() {

        // The extra is cast unchecked and is null when the caller sent none.
        loginHistoryList = (List<List<SelectAddressResp>>) getIntent().getSerializableExtra(KEY);

        selected = new ArrayList<>();

        listView.setEmptyView(empty);

        // Code 0 requests the top level; deeper levels are requested with the tapped item's code.
        getPresener().getAddressList(0);

    }


    @Override
    public int setLayoutId() {
        return R.layout.lg_activity_select_address;
    }

    @OnItemClick(R2.id.listView)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        SelectAddressResp item = adapter.getItem(position);
        // Stored on the level node so back navigation can re-highlight this row.
        list.selectPos = position;

        current = item;
        // Drop a pick still waiting on its next level so that selected holds one entry per level.
        while (selected.size() > levelDepth()) {
            // For example, on the top level the depth is 0, so a second tap there before the next
            // level loads replaces the first pick instead of adding another.
            selected.remove(selected.size() - 1);
        }
        selected.add(current);

        // Only a complete pair is checked against the history: after a top-level pick and a
        // second-level pick the size is 2 and the pair is compared, while a single pick never is.
        boolean duplicate = selected.size() == 2 && UserVerityPresenter.isContains(selected, loginHistoryList);

        if (duplicate) {
            // Removing the pick leaves one entry, so the user can choose another item on the same
            // level.
            selected.remove(current);
            showMessage(R.string.lg_notice_duplicate_login_address);
            NBSActionInstrumentation.onItemClickExit();
            return;
        }


        // Two picks end the selection: the list is returned with RESULT_OK and no third level is
        // loaded.
        if (selected.size() == 2) {
            Intent intent = new Intent();
            intent.putExtra(KEY, selected);
            setResult(Activity.RESULT_OK, intent);
            super.finish();
        } else {
            current = item;
            // The reply arrives in onGetAddressList, or onGetAddressFailed undoes this pick.
            getPresener().getAddressList(item.getCode());
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Counts the nodes beneath the top of the chain: 0 on the top level, 1 once a second level has
     * been pushed.
     */
    private int levelDepth() {
        int depth = 0;
        for (AddressList l = list.last; l != null; l = l.last) {
            depth++;
        }
        return depth;
    }

    @Override
    public SelectAddressPresenter createPresenter() {
        return new SelectAddressPresenter();
    }


    @Override
    public void onGetAddressList(List<SelectAddressResp> list) {
        // The adapter is created on the first response and reused for every later level.
        if (adapter == null) {
            adapter = new SelectAddressAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setList(list);
        }

        // Each response becomes a new top node linked to the previous one, so back can restore the
        // earlier list; a fresh node starts with selectPos -1.
        AddressList last = new AddressList();
        last.last = this.list;
        last.current = list;
        this.list = last;

        listView.setSelection(0);
        adapter.setSelectPos(this.list.selectPos);
    }

    @Override
    public void onGetAddressFailed() {
        // Drops the pick whose next level failed to load, so selected again matches the levels
        // shown.
        if (current != null && selected.contains(current)) {
            selected.remove(current);
        }
    }

    @Override
    public void onBackPressed() {
        // Below the top level, back pops one node and its matching pick and shows that level's
        // list with its earlier highlight; on the top level it simply finishes.
        if (list != null && list.last != null) {
            list = list.last;
            selected.remove(selected.size() - 1);
            adapter.setList(list.current);
            adapter.setSelectPos(list.selectPos);
            // Scrolling is posted to the main handler so it runs after this call returns; Math.max
            // turns selectPos -1 into the first row.
            AppContextHolder.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(Math.max(0, list.selectPos));
                }
            });
        } else {
            super.finish();
        }
    }

    /**
     * Like the other lifecycle and key overrides below, wraps the superclass call with the tracing
     * agent's begin and end hooks.
     */
    @Override
    protected void onCreate(Bundle bundle) {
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
