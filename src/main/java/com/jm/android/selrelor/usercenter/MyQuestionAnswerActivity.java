/*
 * Shows the user's question-and-answer lists as pager tabs. initPages builds a full-screen guide
 * popup and the fragment adapter, then requests the tab list. A non-empty reply builds one tab and
 * one fragment per returned item; a failed request or an error builds three fixed tabs (questions,
 * invitations, answers) with built-in empty-state texts. Both paths end in doViewPager, which
 * wires the adapter, the tab layout, the per-page refresh, the one-time guide and, for server tabs
 * only, the small badge labels. The title list and the fragment list are shared state and must
 * stay the same length and order, because the adapter and the badge loop index them by position.
 */
package com.jm.android.selrelor.usercenter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.QuestionApi;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.mvp.usercenter.UserCenterView;
import com.jm.android.selrelor.usercenter.adapter.MyQuestionAnswerFragmentAdapter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.QuestionTabResp;
import com.jm.android.selrelor.usercenter.fragment.myqa.MyQuestionAnswerFragment;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.ui.widget.SelreLorTabItem;
import com.selrelor.ui.widget.SelreLorTabLayout;
import com.selrelor.usercenter.lib.tools.UCPreferenceUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答的主页面
 */
@NBSInstrumented
public class MyQuestionAnswerActivity extends UserCenterBaseActivity implements UserCenterView {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.top_tab)
    SelreLorTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private MyQuestionAnswerFragmentAdapter fragmentAdapter;
    /**
     * Fragments in tab order; index i must match listTabTitle index i, because onPageSelected
     * looks up the fragment by pager position.
     */
    private List<MyQuestionAnswerFragment> listFragment = new ArrayList<MyQuestionAnswerFragment>();
    private List<String> listTabTitle = new ArrayList<String>();

    /**
     * Fallback titles, used only when the tab request fails. getFail matches each title by exact
     * string to pick its category and empty text, so a title changed here without changing the
     * matching branch leaves that tab's item with no category or text set.
     */
    private String[] arrayTabTitle = new String[]{"我的提问", "邀请我的", "我的回答"};
    private PopupWindow guidePopupWindow;
    private View guideView;
    private ImageView imgClose;
    private Button btKnow;

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_question_answer;
    }

    @Override
    public void initPages() {
        guideView = getLayoutInflater().inflate(R.layout.layout_qa_guide, null);
        imgClose = (ImageView) guideView.findViewById(R.id.iv_qa_close);
        btKnow = (Button) guideView.findViewById(R.id.bt_know);
        // Not focusable (last argument false) and sized to fill the screen; it is shown later,
        // from doViewPager, once the tab layout exists as an anchor.
        guidePopupWindow = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        imgClose.setOnClickListener(guideCloseListener);
        btKnow.setOnClickListener(guideCloseListener);

        // Created before the request starts so that either callback can hand it titles and
        // fragments.
        fragmentAdapter = new MyQuestionAnswerFragmentAdapter(getSupportFragmentManager());

        //获取网络返回的名称
        getAllTabs();
        getNavigationBar().setTitle("我的问答");
    }

    /**
     * Shared by the close icon and the confirm button; it dismisses only while the popup is
     * showing, so a repeated click does nothing.
     */
    View.OnClickListener guideCloseListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (guidePopupWindow != null && guidePopupWindow.isShowing()) {
                guidePopupWindow.dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * No presenter is used; getAllTabs calls the question api directly.
     */
    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    /**
     * Shows a progress dialog, then asks for the tab list. Every callback dismisses the dialog
     * before building tabs, and both the fail and the error callback fall back to the fixed tabs.
     */
    private void getAllTabs() {
        showProgressDialog();
        CommonRspHandler<QuestionTabResp> handler = new CommonRspHandler<QuestionTabResp>() {
            @Override
            public void onResponse(QuestionTabResp questionTabResp) {
                dismissProgressDialog();
                updateTab(questionTabResp);
            }

            @Override
            public void onFail(BaseJsonData response) {
                dismissProgressDialog();
                getFail();
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                getFail();
            }
        };
        QuestionApi.listTabs(handler);
    }

    /**
     * Builds one fragment per fixed title in array order, so the fallback always has three tabs.
     * Passing null to doViewPager means no badge is drawn.
     */
    private void getFail() {
        for (String itemTabTitle : arrayTabTitle) {
            listTabTitle.add(itemTabTitle);
            // A fresh item per title; only category and empty_text are set here, and the other
            // fields keep their defaults.
            QuestionTabResp.QuestionTabItem qa_list_tab_item = new QuestionTabResp.QuestionTabItem();
            if ("我的提问".equals(itemTabTitle)) {
                qa_list_tab_item.category = "questions";
                qa_list_tab_item.empty_text = "你还没有提问过哦～";
            } else if ("邀请我的".equals(itemTabTitle)) {
                qa_list_tab_item.category = "invitation";
                qa_list_tab_item.empty_text = "购买商品就有机会收到邀请，快去买买买～";
            } else if ("我的回答".equals(itemTabTitle)) {
                qa_list_tab_item.category = "answers";
                qa_list_tab_item.empty_text = "你还没有回答过哦～";
            }
            listFragment.add(MyQuestionAnswerFragment.getIntance(qa_list_tab_item));
        }
        doViewPager(null);
    }

    /**
     * 初始化ViewPager
     */
    private void doViewPager(List<QuestionTabResp.QuestionTabItem> qa_list_tab) {
        fragmentAdapter.setTabText(listTabTitle);
        fragmentAdapter.setFragments(listFragment);
        // A limit of 3 keeps all three fixed pages alive, so switching tabs does not recreate
        // their fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Refreshes a page each time it is selected; the position comes from the pager, so
                // listFragment must hold at least position + 1 entries.
                listFragment.get(position).refreshAllDatas();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        mViewPager.setCurrentItem(0, true);
        // Linked after the adapter is set so the tab layout can read the titles from it.
        mTabLayout.setupWithViewPager(mViewPager);
        // The preference flag is cleared right after the guide is shown, so the guide appears only
        // on a load where the flag is still set. It is anchored to the tab layout at offset 0,0.
        if (UCPreferenceUtil.getInstance(this).getQAFirstGuide()) {
            guidePopupWindow.showAtLocation(mTabLayout, Gravity.NO_GRAVITY, 0, 0);
            UCPreferenceUtil.getInstance(this).putQAFirstGuide(false);
        }
        //显示角标
        if (qa_list_tab != null) {
            // Badges are set only for server tabs. Each tab child is paired with the item at the
            // same position. A child whose simple class name is "BadgeContainer" is unwrapped to
            // its first child, and only a SelreLorTabItem gets the item's label through showSmall.
            SelreLorTabLayout.SelreLorTabContainer tabContainer = mTabLayout.getSelreLorTabContainer();
            if (tabContainer != null) {
                for (int position = 0; position < qa_list_tab.size(); position++) {
                    View child = tabContainer.getChildAt(position);
                    // A position past the container's child count gives a null child, which is
                    // skipped.
                    if (child != null) {
                        //找到实际的JuMeiTabItem
                        if ("BadgeContainer".equals(child.getClass().getSimpleName())) {
                            child = ((ViewGroup) child).getChildAt(0);
                        }
                        if (child != null && child instanceof SelreLorTabItem) {
                            SelreLorTabItem tabItem = (SelreLorTabItem) child;
                            tabItem.showSmall(qa_list_tab.get(position).label);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces both lists only when the reply carries at least one tab. A null reply, a null list
     * or an empty list leaves the lists untouched and skips doViewPager, so no pages are set up.
     */
    private void updateTab(QuestionTabResp qa_list_tab) {
        if (qa_list_tab != null && qa_list_tab.qa_list_tab != null && qa_list_tab.qa_list_tab.size() > 0) {
            listTabTitle.clear();
            listFragment.clear();
            for (QuestionTabResp.QuestionTabItem item : qa_list_tab.qa_list_tab) {
                // The title and the fragment are added together, so the two lists stay aligned by
                // index.
                listTabTitle.add(item.name);
                listFragment.add(MyQuestionAnswerFragment.getIntance(item));
            }
            doViewPager(qa_list_tab.qa_list_tab);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The guide is dismissed before the activity is destroyed so the popup is not left
        // attached to a window that no longer exists.
        if (guidePopupWindow != null && guidePopupWindow.isShowing()) {
            guidePopupWindow.dismiss();
        }
        super.onDestroy();
    }
}
