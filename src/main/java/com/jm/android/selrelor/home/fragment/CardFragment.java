/*
 * Hosts a header bar and one HomeCardFragment child in card mode. onCreate reads pageValue and
 * showBack from the arguments. onCreateView inflates the layout, binds the header with
 * ButterKnife, chooses the header style and adds the child, passing pageValue on to it. setTitle
 * later updates the header text. The other lifecycle overrides only wrap the superclass calls with
 * NBS and Sensors tracking hooks.
 */
package com.jm.android.selrelor.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.selrelor.list.common.title.HomeHeaderLayout;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class CardFragment extends Fragment {

    private static final String TAG = CardFragment.class.getSimpleName();

    @BindView(R.id.card_header_layout)
    HomeHeaderLayout mHeaderLayout;

    protected String pageType = "other";
    /**
     * Both keep these defaults when there are no arguments: an empty pageValue selects the plain
     * header, and showBack is true.
     */
    private String pageValue = "";
    private boolean showBack = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after readArguments, so the traced span
        // covers both.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        readArguments();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.jm.android.selrelor.home.fragment.CardFragment", container);
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        setupViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.CardFragment");
        return view;
    }

    private void readArguments(){
        Bundle args = getArguments();
        if(args != null){
            pageValue = args.getString("pageValue", "");
            showBack = args.getBoolean("showBack", true);
        }
    }

    private void setupViews(View view) {
        ButterKnife.bind(this, view);
        // Only pageValue "categorybrand_mall" gets the search-style header. Any other value,
        // including an empty one, gets a plain header with empty text until setTitle fills it.
        if (!TextUtils.isEmpty(pageValue) && pageValue.equals("categorybrand_mall")) {
            mHeaderLayout.initSearchTitleForCard(showBack);
        } else {
            mHeaderLayout.initTitleForCard("", showBack);
        }
        addHomeFragment();
    }

    /**
     * Must be called after onCreateView, where mHeaderLayout is bound. An empty or null title
     * falls back to the default text. On the categorybrand_mall page the call does nothing, so the
     * search header stays.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            title = "优选商城";
        }
        if (TextUtils.isEmpty(pageValue) || !pageValue.equals("categorybrand_mall")) {
            mHeaderLayout.initTitleForCard(title, showBack);
        }
    }

    private void addHomeFragment() {
        FragmentManager fm = getChildFragmentManager();
        // If the content frame already holds a fragment, as when the child fragment manager
        // restores state after recreation, no second child is added.
        if (fm.findFragmentById(R.id.card_content_frame) != null) {
            return;
        }
        HomeCardFragment mFragment = new HomeCardFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCardMode", true);
        args.putString("pageValue", pageValue);
        mFragment.setArguments(args);
        FragmentTransaction fragTransaction = fm.beginTransaction();
        fragTransaction.add(R.id.card_content_frame, mFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved; the
        // transaction may then be lost on restore.
        fragTransaction.commitAllowingStateLoss();
    }

    private int getLayoutId() {
        return R.layout.fragment_card_layout;
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.jm.android.selrelor.home.fragment.CardFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.CardFragment");
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.jm.android.selrelor.home.fragment.CardFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.CardFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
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
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
