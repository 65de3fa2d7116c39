/*
 * Abstract base for search-page fragments that fixes when four subclass hooks run. onCreate stores
 * the host activity as context, fills displayMetrics from the default display, builds a
 * URLSchemeEngine and then calls initData with the arguments. onCreateView inflates getLayoutId()
 * and passes the root to initView. onResume calls loadData on every resume. As a result, initData
 * always runs before initView, and loadData runs after both and may run many times. The nested
 * LABEL_KIND enum maps the texts "brand", "category" and "effect" to constants.
 */
package com.jm.android.selrelor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public abstract class SearchPageBaseFragment extends Fragment {

    /**
     * Set in onCreate, so it is null in any code that runs before it.
     */
    protected Context context;
    protected View rootView;
    /**
     * Filled in onCreate from the host window's default display, so subclasses can use screen size
     * in initView and loadData.
     */
    protected DisplayMetrics displayMetrics;
    private URLSchemeEngine urlSchemeEngine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        context = getActivity();
        displayMetrics = new DisplayMetrics();
        ((SelreLorBaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        urlSchemeEngine = new URLSchemeEngine(context);
        // Called before any view exists. The arguments may be null if the fragment was created
        // without any, so implementations must handle that.
        initData(getArguments());
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.jm.android.selrelor.fragment.SearchPageBaseFragment",container);
        // The root is inflated without a parent and stored in rootView before initView gets it.
        rootView = inflater.inflate(getLayoutId(), null);
        initView(rootView);
        View fragmentView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.jm.android.selrelor.fragment.SearchPageBaseFragment");
        return fragmentView;
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.jm.android.selrelor.fragment.SearchPageBaseFragment");
        super.onResume();
        // Runs on every resume, including the first, so loadData must tolerate repeated calls.
        loadData();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.jm.android.selrelor.fragment.SearchPageBaseFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.jm.android.selrelor.fragment.SearchPageBaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.selrelor.fragment.SearchPageBaseFragment");
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Layout resource inflated in onCreateView.
     */
    protected abstract int getLayoutId();

    /**
     * Receives the inflated root. It runs after initData, so values parsed from the arguments are
     * available.
     */
    protected abstract void initView(View contentView);

    /**
     * Called from onResume, after initView on the first resume.
     */
    protected abstract void loadData();

    /**
     * Receives getArguments() during onCreate, before any view exists.
     */
    protected abstract void initData(Bundle arguments);

    public enum LABEL_KIND {
        /**
         * Brand type
         */
        BRAND("brand"),
        /**
         * Category type
         */
        CATEGORY("category"),
        /**
         * Effect type
         */
        EFFECT("effect");

        /**
         * Text-to-constant lookup, filled on the first getLabelByText call.
         */
        private static Map<String, LABEL_KIND> mText2VauleMap = new HashMap<String, LABEL_KIND>();

        private String mLabelKindText;

        LABEL_KIND() {
        }

        LABEL_KIND(String text) {
            mLabelKindText = text;
        }

        public String getText() {
            return mLabelKindText;
        }

        /**
         * Builds the map on first use, then looks the text up. Matching is exact and
         * case-sensitive: "brand" gives BRAND, while "Brand", unknown text or null gives null.
         */
        public static LABEL_KIND getLabelByText(String text) {
            if (mText2VauleMap.isEmpty()) {
                for (LABEL_KIND step : LABEL_KIND.values()) {
                    mText2VauleMap.put(step.getText(), step);
                }
            }
            return mText2VauleMap.get(text);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
