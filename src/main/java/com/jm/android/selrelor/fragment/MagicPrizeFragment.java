/*
 * Shows a prize history list in three tabs, selected by the status strings "new", "used" and
 * "cancel". onCreateView finds the tab views, adds a spacer header, hides topLay and starts the
 * first request with the default status "new". A tab click sets status, recolors the tabs and
 * requests again. The request callbacks don't touch views: each posts a message code to handler (0
 * success, 1 fail, 2 error), and handleMessage sends it to onLoadSuccess, onLoadFail or
 * onLoadError. historyHandler is replaced on each request and holds the parsed result that
 * onLoadSuccess reads.
 */
package com.jm.android.selrelor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.MagicHistoryAdapter;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.handler.MagicHostoryListHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class MagicPrizeFragment extends Fragment implements View.OnClickListener {

    private ViewGroup rootLayout;
    private ListView listView;
    private MagicHistoryAdapter adapter;
    private TextView activatedText, usedText, expiredText, activatedLine, usedLine, expiredLine;
    private View unusedLayout;
    private RelativeLayout usedLayout, expiredLayout;
    /**
     * Current tab, sent as the "status" request parameter. It starts at "new" to match the tab
     * loaded first.
     */
    private String status = "new";
    /**
     * Parser for the latest request. Its result code picks the message code, and its listData
     * feeds the adapter.
     */
    private MagicHostoryListHandler historyHandler;
    private View emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    private void requestHistory() {

        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            NetworkUtils2.showNetworkError(getActivity());
        }

        // A progress dialog is shown only when the host is a SelreLorBaseActivity. Each onLoad
        // method cancels it under the same check.
        if (getActivity() instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) getActivity()).showProgressDialog();
        }

        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        historyHandler = new MagicHostoryListHandler();
        ApiRequest request = new ApiBuilder(ServerUrls.defaultMobileApiUrl.replace("http://", "https://"), "magic_box/history.json").setParams(params).setParser(historyHandler).setListener(new ApiRequest.ApiWithParamListener() {

            @Override
            public void onSuccess(BaseJsonData baseJsonData) {
                // Only result 1 counts as success. Any other result is handled as a failure.
                if (isFragmentAlive()) {
                    // Maps the parser result to a handler code. For example, result 1 gives code 0
                    // (onLoadSuccess), and result 0 or -1 gives code 1 (onLoadFail).
                    handler.sendMessage(handler.obtainMessage(historyHandler.result == 1 ? 0 : 1));
                }
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                if (isFragmentAlive()) {
                    // Server-reported failure maps to code 1, the same path as a non-1 result.
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }

            @Override
            public void onError(NetError error) {
                if (isFragmentAlive()) {
                    // Transport errors use code 2, which goes to onLoadError.
                    handler.sendMessage(handler.obtainMessage(2));
                }
            }

            // Drops results once the activity is gone or finishing, so no message reaches views of
            // a closed screen.
            private boolean isFragmentAlive() {
                if (handler == null || getActivity() == null || getActivity().isFinishing()) {
                    return false;
                }
                return true;
            }

        }).build();

        request.signRequest();
    }

    /**
     * Error path: cancels the dialog, hides the list with INVISIBLE, which keeps its layout space,
     * and shows the empty message.
     */
    protected void onLoadError() {
        if (getActivity() instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) getActivity()).cancelProgressDialog();
        }
        listView.setVisibility(View.INVISIBLE);
        showEmptyView();
    }

    /**
     * emptyLayout is found in onCreateView, so this must not run before the view is created. The
     * text is a fixed message.
     */
    private void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        TextView emptyText = (TextView) emptyLayout.findViewById(R.id.empty_text);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText("您还没有魔盒奖品");
    }

    /**
     * A Handler built without a looper binds to the looper of the thread that constructs the
     * fragment, so the onLoad methods run there. Unknown codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    onLoadSuccess();
                    break;
                case 1:
                    onLoadFail();
                    break;
                case 2:
                    onLoadError();
                    break;
                default:
                    break;
            }
        }
    };

    protected void onLoadSuccess() {
        if (getActivity() instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) getActivity()).cancelProgressDialog();
        }
        // The old adapter is dropped on every success. An empty or null result shows the empty
        // view instead of leftover rows from the previous tab.
        adapter = null;
        if (historyHandler.listData == null || historyHandler.listData.isEmpty()) {
            showEmptyView();
            listView.setVisibility(View.INVISIBLE);
        } else {
            // A fresh adapter over the parsed list is created for each successful load; the empty
            // view is hidden and the list shown.
            adapter = new MagicHistoryAdapter(getActivity(), historyHandler.listData);
            listView.setAdapter(adapter);
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same UI as the error path: the dialog is cancelled, the empty message shown and the list
     * hidden.
     */
    protected void onLoadFail() {
        if (getActivity() instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) getActivity()).cancelProgressDialog();
        }
        showEmptyView();
        listView.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.jm.android.selrelor.fragment.MagicPrizeFragment", container);
        // Inflated without a parent; the returned view is attached by the fragment framework.
        rootLayout = (ViewGroup) inflater.inflate(R.layout.promocard_fragment_layout, null);

        activatedText = (TextView) rootLayout.findViewById(R.id.activated);
        unusedLayout = rootLayout.findViewById(R.id.unused_layout);
        unusedLayout.setOnClickListener(this);
        activatedLine = (TextView) rootLayout.findViewById(R.id.activated_line);
        usedText = (TextView) rootLayout.findViewById(R.id.used);
        usedLayout = (RelativeLayout) rootLayout.findViewById(R.id.used_layout);
        usedLayout.setOnClickListener(this);
        usedLine = (TextView) rootLayout.findViewById(R.id.used_line);

        expiredText = (TextView) rootLayout.findViewById(R.id.expired);
        expiredLayout = (RelativeLayout) rootLayout.findViewById(R.id.expired_layout);
        expiredLayout.setOnClickListener(this);
        expiredLine = (TextView) rootLayout.findViewById(R.id.expired_line);
        listView = (ListView) rootLayout.findViewById(R.id.feeds);
        listView.setDividerHeight(0);
        // headerview

        View headerView = new View(getActivity());
        headerView.setBackgroundColor(0xffEDEDED);

        // Header height is 15 dp in pixels, truncated to an int. For example, density 3.0 gives 45
        // px and density 1.5 gives 22 px (22.5 cut down).
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (getActivity().getResources().getDisplayMetrics().density * 15.0F));
        headerView.setLayoutParams(params);
        // Added before any setAdapter call, as older Android releases require. This header becomes
        // row 0 of the list.
        listView.addHeaderView(headerView);

        emptyLayout = rootLayout.findViewById(R.id.empty_layout);

        // Hides topLay from the shared layout.
        rootLayout.findViewById(R.id.topLay).setVisibility(View.GONE);
        // First load, using the initial status "new".
        requestHistory();
        View fragmentView = rootLayout;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android.selrelor.fragment.MagicPrizeFragment");
        return fragmentView;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each of the three tab layouts sets its status string. An unmatched id keeps the current
        // status but still recolors and requests again.
        int vId = v.getId();
        if (vId == R.id.unused_layout) {
            status = "new";

        } else if (vId == R.id.used_layout) {
            status = "used";
        } else if (vId == R.id.expired_layout) {
            status = "cancel";
        }
        updateTabColors();
        requestHistory();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The selected tab's text gets the color 0xffED145B and its underline becomes visible. The
     * other two get 0xff808080 with underlines GONE. An unknown status changes nothing.
     */
    private void updateTabColors() {
        if ("new".equalsIgnoreCase(status)) {
            activatedText.setTextColor(0xffED145B);
            usedText.setTextColor(0xff808080);
            expiredText.setTextColor(0xff808080);

            activatedLine.setVisibility(View.VISIBLE);
            usedLine.setVisibility(View.GONE);
            expiredLine.setVisibility(View.GONE);

        } else if ("used".equalsIgnoreCase(status)) {
            activatedText.setTextColor(0xff808080);
            usedText.setTextColor(0xffED145B);
            expiredText.setTextColor(0xff808080);

            activatedLine.setVisibility(View.GONE);
            usedLine.setVisibility(View.VISIBLE);
            expiredLine.setVisibility(View.GONE);

        } else if ("cancel".equalsIgnoreCase(status)) {
            activatedText.setTextColor(0xff808080);
            usedText.setTextColor(0xff808080);
            expiredText.setTextColor(0xffED145B);

            activatedLine.setVisibility(View.GONE);
            usedLine.setVisibility(View.GONE);
            expiredLine.setVisibility(View.VISIBLE);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.jm.android.selrelor.fragment.MagicPrizeFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.jm.android.selrelor.fragment.MagicPrizeFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.jm.android.selrelor.fragment.MagicPrizeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.selrelor.fragment.MagicPrizeFragment");
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
