/*
 * Shows the user's cash coupons in one of three tabs (unused, used, expired) and reloads the list
 * from the server each time a tab is tapped. Each tap stores the new status, recolours the tabs,
 * then posts a request whose status parameter is that status. Every request gets its own wrapper
 * listener, and only the newest wrapper forwards to the shared requestCallback, so a late reply
 * for an earlier tab cannot overwrite the current one. requestCallback then either binds the
 * parsed coupons into promoCards and the adapter, or switches to the empty-text view, hiding the
 * progress dialog in both cases.
 */
package com.jm.android.selrelor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.PromoCardAdapter;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.handler.promoBean.PromoCardListHandler;
import com.jm.android.selrelor.handler.promoBean.PromoCardRsp;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的现金券列表  fragment
 */
@NBSInstrumented
public class PromoCardFragment extends Fragment implements View.OnClickListener {
    //现金券列表
    private ListView listView;
    //现金券适配器
    private PromoCardAdapter adapter;

    //现金券 界面上面包屑 组件
    private TextView activatedText,activatedLineView;//可用现金券，滑轨
    private TextView usedText,usedLineView;//已使用现金券，滑轨
    private TextView expiredText,expiredLineView;//已过期现金券，滑轨

    /**
     * Holds the empty_text label. It is made visible whenever there is nothing to list, and hidden
     * only after a non-empty list is bound.
     */
    private View emptyLayout;
    /**
     * Current tab status. It is sent to the server as the status parameter and decides both the
     * tab colours and the empty-state wording.
     */
    private String status = KEY_UNUSED;

    /**
     * Runs on the looper of the thread that built the fragment. Only message 100 does anything: it
     * refreshes the current adapter. Returning false also passes the message on to the handler's
     * own handleMessage.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    adapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });
    // Listener of the most recent request. Responses reaching any older listener are dropped.
    private RspRequestListener latestCallback;
    /**
     * Shared result sink that only the newest per-request wrapper calls. Each branch first checks
     * that the activity is still alive before touching any views.
     */
    private RspRequestListener requestCallback = new RspRequestListener() {

        @Override
        public void onError(JMNewError error) {
            super.onError(error);
            CSLog.e("PromoCardFragment","request promo error",error);
            // Once the activity is gone or finishing, the error is only logged and no view is
            // touched.
            if (uiHandler == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            showEmptyState();
        }

        @Override
        public void onFailed(RequestResult data) {
            super.onFailed(data);
            if (uiHandler == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            CSLog.e("PromoCardFragment","request promo failed");
            showRequestFailed();
        }

        @Override
        public void onSuccess(RequestResult data) {
            super.onSuccess(data);
            // The response is cast before the liveness check, so it is parsed even when it is then
            // thrown away.
            PromoCardRsp rsp = (PromoCardRsp) getRsp(data);
            if (uiHandler == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A reply counts as success only if it parsed, its result code is exactly 1 and it
            // carries a data object. Any other success reply falls through to the failure view
            // below.
            if (rsp != null && rsp.result == 1) {
                promoCardHandler = rsp.data;
                if (promoCardHandler != null) {
                    CSLog.i("PromoCardFragment", "request promo success, promoCardListHandler: " + promoCardHandler.toString());
                    bindPromoCards();
                    return;
                }
            }
            CSLog.e("PromoCardFragment","request promo failed, param error");
            showRequestFailed();
        }

    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.jm.android.selrelor.fragment.PromoCardFragment", container);
        // Inflated without a parent, so the root's own layout params are left to the container
        // that receives it.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.promocard_fragment_layout, null);
        activatedText = (TextView)root.findViewById(R.id.activated);
        activatedLineView = (TextView)root.findViewById(R.id.activated_line);
        usedText = (TextView)root.findViewById(R.id.used);
        usedLineView = (TextView)root.findViewById(R.id.used_line);
        expiredText = (TextView)root.findViewById(R.id.expired);

        // Taps are caught on the whole tab layouts, not on the labels, and onClick tells them
        // apart by view id.
        root.findViewById(R.id.unused_layout).setOnClickListener(this);
        root.findViewById(R.id.used_layout).setOnClickListener(this);
        root.findViewById(R.id.expired_layout).setOnClickListener(this);
        expiredLineView = (TextView)root.findViewById(R.id.expired_line);

        listView = (ListView) root.findViewById(R.id.feeds);
        listView.setDividerHeight(0);
        View v = new View(getActivity());
        v.setBackgroundColor(0xffededed);
        emptyLayout = root.findViewById(R.id.empty_layout);
        // The first load uses the default status "unused". The tab colours are not recomputed
        // here.
        requestPromoCards();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android.selrelor.fragment.PromoCardFragment");
        return root;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // An id that matches none of the three tabs keeps the old status but still recolours and
        // reloads.
        int id = v.getId();
        if (id == R.id.unused_layout) {
            setStatus(KEY_UNUSED);
        } else if (id == R.id.used_layout) {
            setStatus(KEY_USED);
        } else if (id == R.id.expired_layout) {
            setStatus(KEY_EXPIRED);
        }
        // Status has to be set before the request, because requestPromoCards reads getStatus()
        // when it builds its parameters.
        updateTabColors();
        requestPromoCards();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    private void updateTabColors(){
        // Exactly one tab turns red and shows its underline, and the other two turn black with
        // hidden lines. The match ignores case, so "USED" selects the used tab. A status that
        // matches no key leaves the colours as they were.
        if (KEY_UNUSED.equalsIgnoreCase(getStatus())) {
            activatedText.setTextColor(ContextCompat.getColor(getContext(), R.color.jumeired));
            usedText.setTextColor(ContextCompat.getColor(getContext(), R.color.jumeiblack));
            expiredText.setTextColor(ContextCompat.getColor(getContext(), R.color.jumeiblack));
            activatedLineView.setVisibility(View.VISIBLE);
            usedLineView.setVisibility(View.GONE);
            expiredLineView.setVisibility(View.GONE);
        } else if (KEY_USED.equalsIgnoreCase(getStatus())) {
            activatedText.setTextColor(ContextCompat.getColor(getContext(), R.color.jumeiblack));
            usedText.setTextColor(ContextCompat.getColor(getContext(), R.color.jumeired));
            expiredText.setTextColor(ContextCompat.getColor(getContext(), R.color.jumeiblack));
            activatedLineView.setVisibility(View.GONE);
            usedLineView.setVisibility(View.VISIBLE);
            expiredLineView.setVisibility(View.GONE);
        } else if (KEY_EXPIRED.equalsIgnoreCase(getStatus())) {
            activatedText.setTextColor(ContextCompat.getColor(getContext(), R.color.jumeiblack));
            usedText.setTextColor(ContextCompat.getColor(getContext(), R.color.jumeiblack));
            expiredText.setTextColor(ContextCompat.getColor(getContext(), R.color.jumeired));
            activatedLineView.setVisibility(View.GONE);
            usedLineView.setVisibility(View.GONE);
            expiredLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parsed payload of the latest reply. It is reset to an empty instance on each request and
     * replaced with rsp.data on success.
     */
    protected PromoCardListHandler promoCardHandler;
    /**
     * Passed to the adapter by reference and cleared and refilled in place on each bind, so the
     * adapter and this list stay the same object.
     */
    public ArrayList<PromoCardListHandler.PromoCard> promoCards = new ArrayList<PromoCardListHandler.PromoCard>();
    public  static final String KEY_UNUSED  = "unused";
    public  static final String KEY_USED  ="used";
    public   static final  String KEY_EXPIRED ="expired";

    /**
     * Changes only the field. No request is sent and the tab colours are not updated until the
     * next click or load.
     */
    public void resetStatus() {
        status = KEY_UNUSED;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String mPromocardStatus) {
        this.status = mPromocardStatus;
    }

    /**
     * Posts message 100 from a short-lived thread, so notifyDataSetChanged runs on the handler's
     * thread rather than on the caller's.
     */
    public void reloadList(){

        new Thread(){
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(100);
            }
        }.start();
    }

    /**
     * Shows the progress dialog only when hosted by a SelreLorBaseActivity, and the bind and
     * failure paths hide it the same way.
     */
    private void requestPromoCards() {
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            NetworkUtils2.showNetworkUnavailable(getActivity());
        }
        if (getActivity() instanceof SelreLorBaseActivity){
            ((SelreLorBaseActivity)getActivity()).showProgressDialog();
        }
        Map<String, String> param = new HashMap<String, String>();
        // Clears the previous payload so nothing from the last tab survives into this request.
        promoCardHandler = new PromoCardListHandler();
        param.put("status", getStatus());
        // Requests only page 1, with up to 100 rows. Coupons beyond the hundredth are never
        // fetched.
        param.put("rows_per_page", "100");
        param.put("page", "1");

        // Each wrapper forwards only while it is still latestCallback. Example: tap "used" and
        // then "expired" before the first reply arrives; the "used" reply reaches a wrapper that
        // is no longer latest and is dropped.
        RspRequestListener callback = new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                if (this == latestCallback) {
                    requestCallback.onError(error);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                if (this == latestCallback) {
                    requestCallback.onFailed(data);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                if (this == latestCallback) {
                    requestCallback.onSuccess(data);
                }
            }
        };
        // Stored before sending, so a reply delivered during the send call still matches.
        latestCallback = callback;
        SocialRequests.sendWithHost(callback, param, ServerUrls.defaultMobileApiUrl.replace("http://","https://"), "promo_cards/list.json", ApiTool.MethodType.POST, new FastJsonCommonHandler<PromoCardRsp>(PromoCardRsp.class, true));
    }
    /**
     * Used for transport errors: it hides the dialog and the list, then shows the status-specific
     * empty text.
     */
    protected void showEmptyState() {
        if (getActivity() instanceof SelreLorBaseActivity){
            ((SelreLorBaseActivity)getActivity()).cancelProgressDialog();
        }
        listView.setVisibility(View.INVISIBLE);
        updateEmptyText();
    }

    /**
     * A status that matches no key leaves whatever text the label already had, but still makes it
     * visible.
     */
    public void updateEmptyText(){
        emptyLayout.setVisibility(View.VISIBLE);
        TextView text = (TextView) emptyLayout.findViewById(R.id.empty_text);
        text.setVisibility(View.VISIBLE);
        if (KEY_UNUSED.equalsIgnoreCase(getStatus())) {
            text.setText("您还没有未使用的现金券");
        } else if (KEY_USED.equalsIgnoreCase(getStatus())) {
            text.setText("您还没有已使用的现金券");
        } else if (KEY_EXPIRED.equalsIgnoreCase(getStatus())) {
            text.setText("您还没有过期的现金券");
        }
    }

    /**
     * Copies the handler's list into promoCards. A null or empty list shows the empty text instead
     * of the list.
     */
    protected void bindPromoCards() {
        if (getActivity() instanceof SelreLorBaseActivity){
            ((SelreLorBaseActivity)getActivity()).cancelProgressDialog();
        }
        // Dropped first, so an empty result or an early return leaves no adapter for message 100
        // to refresh.
        adapter = null;
        promoCards.clear();
        if(promoCardHandler.promoCardList!=null && !promoCardHandler.promoCardList.isEmpty()){
            promoCards.addAll(promoCardHandler.promoCardList);
        }
        if (promoCards == null || promoCards.isEmpty()) {
            updateEmptyText();
            listView.setVisibility(View.INVISIBLE);
        } else {

            // When the activity is gone, the adapter is not built and the list views keep their
            // previous state.
            if(getActivity() == null || getActivity().isFinishing()){
                return;
            }
            // The adapter is given the current status and this fragment along with the shared
            // list.
            adapter = new PromoCardAdapter(getActivity(), listView, promoCards,getStatus(),this);
            if (promoCards.size() == 0) {
                updateEmptyText();
                listView.setVisibility(View.INVISIBLE);
            } else {
                listView.setAdapter(adapter);
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same end state as showEmptyState, used when the server answered but without usable data.
     */
    protected void showRequestFailed() {
        if (getActivity() instanceof SelreLorBaseActivity){
            ((SelreLorBaseActivity)getActivity()).cancelProgressDialog();
        }
        updateEmptyText();
        listView.setVisibility(View.INVISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onStart() {
        // Session start is reported before super.onStart and its end after, so the framework call
        // sits between the two reports.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.jm.android.selrelor.fragment.PromoCardFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.selrelor.fragment.PromoCardFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.jm.android.selrelor.fragment.PromoCardFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.jm.android.selrelor.fragment.PromoCardFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to both analytics libraries around the framework call,
        // one before it and one after.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
