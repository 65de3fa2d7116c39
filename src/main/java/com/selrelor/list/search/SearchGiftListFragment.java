/*
 * Shows a bottom-anchored dialog listing the gifts for a rule id and lets the user confirm a
 * selection. onViewCreated creates the presenter and binds the views, then requestProductList
 * hands the rule id to the presenter. The presenter reports back through updateProductList,
 * showEmpty and the progress methods. Confirming joins the adapter's selected keys with '|' and
 * sends them through giftConfirmRequest, and productSelected then either reloads the list or
 * routes away and finishes the host activity. mCanChoose is reset by every list response and
 * decides whether the confirm button submits or only closes.
 */
package com.selrelor.list.search;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.selrelor.list.R;
import com.selrelor.list.R2;
import com.selrelor.list.search.adapter.SearchGiftListAdapter;
import com.selrelor.list.search.handler.GiftConfirmHandler;
import com.selrelor.list.search.handler.GiftListHandler;
import com.selrelor.list.search.presenter.SearchGiftListPresenter;
import com.selrelor.uiwidget.ProgressView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

@NBSInstrumented
public class SearchGiftListFragment extends DialogFragment implements View.OnClickListener
        ,ISearchGiftList.ISearchGiftListView {

    /**
     * Argument key read in onViewCreated; when no arguments bundle is set, mRuleId stays null.
     */
    public final static String EXTRA_RULE_ID = "ruleid";
    public NBSTraceUnit _nbs_trace;
    @BindView(R2.id.gift_listview)
    RecyclerView mGiftListView;
    @BindView(R2.id.gift_tip)
    TextView mGiftTipView;
    @BindView(R2.id.confirm)
    TextView mConfirmView;
    @BindView(R2.id.divider)
    View mConfirmDivider;
    @BindView(R2.id.empty_view)
    View mEmptyView;
    @BindView(R2.id.progress)
    ProgressView mProgressBar;

    private SearchGiftListPresenter mPresenter;
    private String mRuleId;
    /**
     * Created on the first non-empty list response and reused afterwards through updateData, so it
     * is null until then.
     */
    private SearchGiftListAdapter mGiftListAdapter;
    /**
     * True only when the last list response was non-null with can_select_num > 0; false before any
     * response arrives.
     */
    private boolean mCanChoose;

    /**
     * Sizes the dialog window once the activity exists: full width, two thirds of the display
     * height, pinned to the bottom with no margins. For example, a display 1920 pixels tall gives
     * 1920 * 2 / 3 = 1280 pixels, and the integer math drops any remainder.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = outMetrics.heightPixels * 2 / 3;
        params.gravity = Gravity.BOTTOM;
        params.verticalMargin = 0.0f;
        params.horizontalMargin = 0.0f;
        params.windowAnimations = R.style.ls_GiftListFragmentAnimation;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selrelor.list.search.SearchGiftListFragment", container);
        setStyle(STYLE_NO_FRAME, 0);
        // The title is removed and the background is made transparent directly on the dialog, so
        // only the inflated layout draws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.ls_transparent);
        // Inflating with a null parent ignores the root's layout params; the dialog's size comes
        // from the window attributes set in onActivityCreated.
        View view = inflater.inflate(R.layout.ls_layout_search_giftlist,null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.selrelor.list.search.SearchGiftListFragment");
        return view;
    }

    /**
     * The presenter is created before binding, and the views are bound before the first request,
     * so callbacks find the fields set. Without arguments the empty state is shown, but the
     * request still runs with a null rule id.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new SearchGiftListPresenter(this);
        ButterKnife.bind(this,view);
        mGiftListView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (getArguments() != null) {
            mRuleId = getArguments().getString(EXTRA_RULE_ID);
        } else {
            showEmpty(true);
        }
        requestProductList();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Handles both the confirm view and the close view. Confirm submits the selection only when
     * the last response allowed choosing; otherwise it behaves like close and dismisses the
     * dialog.
     */
    @OnClick({R2.id.confirm,R2.id.close})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.confirm) {
            if (mCanChoose) {
                confirmProductSelect();
            } else {
                hide();
            }
        } else if (v.getId() == R.id.close) {
            hide();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void hide() {
        dismiss();
    }

    @Override
    public void showEmpty(boolean show) {
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        mGiftListView.setVisibility(!show ? View.VISIBLE : View.GONE);
        mGiftTipView.setVisibility(mGiftListView.getVisibility());
        mConfirmView.setVisibility(mGiftListView.getVisibility());
        mConfirmDivider.setVisibility(mGiftListView.getVisibility());
    }

    @Override
    public void showProgress() {
        // Skips the view change once the host activity is finishing or the fragment is no longer
        // added.
        if (isAlive()) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelProgress() {
        if (isAlive()) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void toast(String msg) {
        JmToast.show(msg);
    }

    @Override
    public void toast(int msgRes) {
        toast(getString(msgRes));
    }

    @Override
    public void requestProductList() {
        mPresenter.giftListRequest(mRuleId);
    }

    @Override
    public void confirmProductSelect() {
        AnalyticsTracker.trackEvent(getContext(),"new_换购商品列表_确认");
        Map<String, String> params = new HashMap<String, String>();
        params.put("material_page","app_exchange_product_list");
        AnalyticsTracker.trackSensorsEvent("click_material", params,getContext());
        StringBuilder itemsStr = new StringBuilder();
        HashSet<String> list = mGiftListAdapter.getSelectedItemList();
        Iterator<String> ite = list.iterator();
        while (ite.hasNext()) {
            String addKey = ite.next();
            itemsStr.append(addKey);
            // The separator is added only when another key follows, so the result has no trailing
            // '|'.
            if (ite.hasNext()) {
                itemsStr.append("|");
            }
        }
        mPresenter.giftConfirmRequest(mRuleId, itemsStr.toString());
    }

    @Override
    public void updateProductList(final GiftListHandler bean) {
        if (isAlive()) {
            // A null response counts as 'cannot choose', so the button shows the return label and
            // a click only closes the dialog.
            mCanChoose = bean != null && bean.can_select_num > 0;
            mConfirmView.setText(mCanChoose ? R.string.ls_confirm : R.string.ls_return);
            if (bean != null && bean.items != null && bean.items.size() != 0) {
                showEmpty(false);
                // disable stays true only if every item has a non-empty tip; the first item
                // without a tip sets it to false. It only decides which analytics event is sent.
                boolean disable = true;
                for (GiftListHandler.GiftItemsBean item: bean.items) {
                    if (TextUtils.isEmpty(item.tip)) {
                        disable = false;
                        break;
                    }
                }
                AnalyticsTracker.trackEvent(getContext(),disable ? "new_换购凑单_换购商品列表_不可换购" : "new_换购凑单_换购商品列表_可换购");
                mGiftTipView.setVisibility(View.VISIBLE);
                // The full-width semicolon is inserted only when both tip texts are non-empty. For
                // example, 'A' and 'B' give 'A；B', while 'A' and an empty text give 'A'.
                mGiftTipView.setText(bean.tip_num + ((!TextUtils.isEmpty(bean.tip_num) && !TextUtils.isEmpty(bean.tip_money)) ? "；" : "") + bean.tip_money);
                // The adapter keeps the mCanChoose value from the first response; later responses
                // only replace its items.
                if (mGiftListAdapter == null) {
                    mGiftListAdapter = new SearchGiftListAdapter(getContext(), bean.items, mCanChoose);
                    mGiftListView.setAdapter(mGiftListAdapter);
                } else {
                    mGiftListAdapter.updateData(bean.items);
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("material_page","app_exchange_product_list");
                AnalyticsTracker.trackSensorsEvent("view_material", params,getContext());
            } else {
                showEmpty(true);
            }
        }
    }

    @Override
    public void productSelected(final GiftConfirmHandler data) {
        if (!isAlive()) {
            return;
        }
        if (!TextUtils.isEmpty(data.tip)) {
            toast(data.tip);
        }
        if (data.refresh == 1) {
            requestProductList();
        } else {
            Router.create("jumeimall://page/shopping-cart").start(getContext());
            getActivity().finish();
        }
    }

    private boolean isAlive() {
        // True only while the host activity exists and is not finishing, and the fragment is added
        // and not detached. The progress, list and confirm callbacks check it before touching
        // views.
        return getActivity() != null && !getActivity().isFinishing() && isAdded() && !isDetached();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers the
        // framework's work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // Like onStart and onPause, this brackets the super call with session hooks: the begin
        // hook runs before super and the end hook after it.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selrelor.list.search.SearchGiftListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selrelor.list.search.SearchGiftListFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.selrelor.list.search.SearchGiftListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selrelor.list.search.SearchGiftListFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
