/*
 * Shows a dialog that pages through a CoutuanProceedingBean's items, with an auto-sliding pager,
 * numbered page indicators and an invite button. newInstance stores the bean in the arguments and
 * onCreate reads it back. onCreateView styles the dialog window and binds the views.
 * onActivityCreated fills the pager only when the bean passes isBeanValid. Each page selection
 * restarts auto-slide and moves the highlighted indicator, and onDestroy stops sliding and every
 * item view's countdown.
 */
package com.jm.android.selrelor.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.adapter.CoutuanRemindPagerAdapter;
import com.jm.android.selrelor.home.bean.CoutuanProceedingBean;
import com.jm.android.selrelor.home.view.CoutuanRemindProductView;
import com.jm.android.selrelor.home.view.WrapContentHeightViewPager;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.UiUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class CoutuanRemindFragment extends DialogFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.ctr_viewpager)
    WrapContentHeightViewPager viewpager;
    @BindView(R.id.ctr_indicator_layout)
    LinearLayout indicatorLayout;
    @BindView(R.id.btn_ctr_invite)
    Button btnCtrInvite;

    /**
     * Stays null unless onActivityCreated builds it from a valid bean; updateIndicator and
     * releaseProductViews check for that.
     */
    private CoutuanRemindPagerAdapter adapter = null;
    private CoutuanProceedingBean bean = null;

    /**
     * The bean travels in the arguments Bundle, so it must be Serializable and comes back when the
     * fragment is recreated.
     */
    public static CoutuanRemindFragment newInstance(CoutuanProceedingBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        CoutuanRemindFragment fragment = new CoutuanRemindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // getArguments is not null-checked, so instances must come from newInstance. A missing
        // bean only yields null, which isBeanValid later rejects.
        bean = (CoutuanProceedingBean) getArguments().getSerializable("bean");
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.jm.android.selrelor.home.fragment.CoutuanRemindFragment", container);
        // The window is set up before inflating: no title bar, a transparent background, and
        // touches outside the dialog do not dismiss it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        View layoutView = inflater.inflate(R.layout.coutuan_remind_dialog_layout, container, false);
        ButterKnife.bind(this, layoutView);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.CoutuanRemindFragment");
        return layoutView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With an invalid bean the pager stays empty, no indicators are added and the button keeps
        // its layout text.
        if (isBeanValid(bean)) {
            ArrayList<CoutuanRemindProductView> views = createProductViews();
            adapter = new CoutuanRemindPagerAdapter(views);
            viewpager.setAdapter(adapter);
            viewpager.addOnPageChangeListener(this);
            viewpager.startAutoSlide();
            // One indicator per product view, which means one per proceeding item.
            addIndicators(views.size());
            btnCtrInvite.setText(bean.mainButton.text);
        }
    }

    private ArrayList<CoutuanRemindProductView> createProductViews() {
        // Each view gets its own item plus the bean's shared createTime.
        int count = bean.proceedingItems.size();
        ArrayList<CoutuanRemindProductView> list = new ArrayList<>(count);
        for (CoutuanProceedingBean.ProceedingItem item : bean.proceedingItems) {
            list.add(new CoutuanRemindProductView(getContext(), item, bean.createTime));
        }
        return list;
    }

    /**
     * bean 数据是否正常
     */
    private boolean isBeanValid(CoutuanProceedingBean bean) {
        // Checks only that the bean, its item list and mainButton exist. An empty item list still
        // passes.
        return bean != null && bean.proceedingItems != null && bean.mainButton != null;
    }

    private void addIndicators(int count) {
        // A single page hides the indicator row; with zero items the row stays visible but empty.
        // For three items, children labelled 1, 2 and 3 are added, each 12dp square with 4dp left
        // and right margins, and only the first starts highlighted.
        if (count == 1) {
            indicatorLayout.setVisibility(View.GONE);
        }
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView textView = new TextView(getActivity().getApplicationContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(String.valueOf(i + 1));
            textView.setTextSize(7);
            textView.setTextColor(getActivity().getResources().getColor(android.R.color.white));
            textView.setBackgroundResource(
                    i == 0 ? R.drawable.coutuan_viewpager_indicator_pressed : R.drawable.coutuan_viewpager_indicator
            );
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.dpToPx(12.0F), UiUtils.dpToPx(12.0F));
            params.setMargins(UiUtils.dpToPx(4.0F), 0, UiUtils.dpToPx(4.0F), 0);
            textView.setLayoutParams(params);
            indicatorLayout.addView(textView);
        }
    }

    /**
     * Maps the pager position through adapter.getRealPosition, highlights only the child at that
     * index and resets every other child to the normal background.
     */
    private void updateIndicator(int pagePosition) {
        if (adapter != null) {
            int position = adapter.getRealPosition(pagePosition, false);
            int count = indicatorLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = indicatorLayout.getChildAt(i);
                view.setBackgroundResource(
                        i == position ? R.drawable.coutuan_viewpager_indicator_pressed : R.drawable.coutuan_viewpager_indicator
                );
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewpager is null when onCreateView never ran.
        if (viewpager != null) {
            viewpager.stopAutoSlide();
        }
        releaseProductViews();
    }

    /**
     * Stops each product view's countdown and skips null entries.
     */
    private void releaseProductViews() {
        if (adapter != null && adapter.getItems() != null) {
            for (CoutuanRemindProductView view : adapter.getItems()) {
                if (view != null) {
                    view.stopCountdown();
                }
            }
        }
    }

    @OnClick({R.id.btn_ctr_invite, R.id.btn_ctr_dialog_close})
    public void onViewClicked(View view) {
        // Close dismisses the dialog. Invite opens the bean's jumpUrl through URLSchemeEngine only
        // for a valid bean and leaves the dialog open.
        switch (view.getId()) {
            case R.id.btn_ctr_dialog_close:
                dismiss();
                break;
            case R.id.btn_ctr_invite:
                if (isBeanValid(bean)) {
                    URLSchemeEngine.openScheme(getContext(), bean.mainButton.jumpUrl);
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Each selection, whether from a swipe or from the slider, stops and restarts auto-slide.
        // The position is then stored in the pager and the indicators are refreshed.
        if (viewpager != null) {
            viewpager.stopAutoSlide();
            viewpager.startAutoSlide();
            viewpager.setPosition(position);
            updateIndicator(position);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.jm.android.selrelor.home.fragment.CoutuanRemindFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.CoutuanRemindFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.jm.android.selrelor.home.fragment.CoutuanRemindFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.CoutuanRemindFragment");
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
