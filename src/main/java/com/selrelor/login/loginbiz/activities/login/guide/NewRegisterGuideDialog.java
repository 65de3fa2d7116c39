/*
 * Shows the new-user guide as a title-less dialog fragment. create stores the server response in
 * the arguments, onCreate fills the guideResp field from them, and onCreateView inflates the
 * image, the button row and the close view. Once the guide image has been fetched as a bitmap,
 * each child of the button row is paired with a button from the response. Each paired child is
 * made visible and given a listener that opens its URL and dismisses the dialog. The remaining
 * overrides wrap lifecycle calls with the performance and analytics agents' hooks.
 */
package com.selrelor.login.loginbiz.activities.login.guide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.BitmapFetchListener;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.login.loginbiz.R;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 新用户引导页dialog
 */

@NBSInstrumented
public class NewRegisterGuideDialog extends DialogFragment {
    public NBSTraceUnit _nbs_trace;

    /**
     * Filled by Parceler in onCreate from the argument that create stored under the same name; it
     * is null before that.
     */
    @Arg
    NewRegisterGuideResp guideResp;

    CompactImageView img;

    LinearLayout btnLayout;

    View close;

    public static NewRegisterGuideDialog create(NewRegisterGuideResp guideResp) {
        NewRegisterGuideDialog dialog = new NewRegisterGuideDialog();
        Bundle bundle = new Bundle();
        // The key matches the guideResp field that Parceler fills from these arguments in
        // onCreate.
        bundle.putSerializable("guideResp",guideResp);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        Log.e("newRegister", "onCreate");
        // This must run before onViewCreated reads guideResp. setStyle also runs here, before the
        // dialog is built.
        Parceler.a(this,getArguments());
        setStyle(STYLE_NO_TITLE,0);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selrelor.login.loginbiz.activities.login.guide.NewRegisterGuideDialog", container);
        //去掉dialog的边角
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        Log.e("newRegister", "onCreateView");
        View view = inflater.inflate(R.layout.lg_frag_dialog_new_guide, container, false);
        img = (CompactImageView) view.findViewById(R.id.guide_img);
        btnLayout = (LinearLayout) view.findViewById(R.id.btn_layout);
        close = view.findViewById(R.id.close);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.selrelor.login.loginbiz.activities.login.guide.NewRegisterGuideDialog");
        return view;
    }

    /**
     * Nothing is written to outState, not even the base class state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The image is displayed and fetched separately. Only a successful fetch wires up the
        // buttons, so on failure no row child gets a listener or is made visible here.
        ImageLoader2.getInstance().displayImage(guideResp.getImage(), img);
        ImageLoader2.getInstance().fetchBitmap(guideResp.getImage(), new BitmapFetchListener() {
            @Override
            public void onFetchBitmapSuccess(String url, Bitmap bmp) {
                addBottomLayoutListener();
            }

            @Override
            public void onFetchBitmapFailure(String s) {
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Pairs row children with buttons by index, up to the smaller of the two counts. With three
     * children and two buttons, children 0 and 1 get URLs and are shown, and child 2 is left as
     * laid out. A null list gives a length of 0, so the loop does not run.
     */
    private void addBottomLayoutListener() {
        List<NewRegisterGuideResp.ButtonBean> buttonBeen = guideResp.getButton();
        int length = buttonBeen == null ? 0 : buttonBeen.size();
        int cViewCount = btnLayout.getChildCount();
        for(int i = 0 ; i < cViewCount && i <= length - 1; i++){
            View view = btnLayout.getChildAt(i);
            view.setOnClickListener(new UrlClickListener(buttonBeen.get(i).getUrl()));
            view.setVisibility(View.VISIBLE);
        }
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
        // The begin and end hooks bracket the super call so the agent can time this lifecycle
        // step.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selrelor.login.loginbiz.activities.login.guide.NewRegisterGuideDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selrelor.login.loginbiz.activities.login.guide.NewRegisterGuideDialog");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.selrelor.login.loginbiz.activities.login.guide.NewRegisterGuideDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.selrelor.login.loginbiz.activities.login.guide.NewRegisterGuideDialog");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Holds one button's URL. On click it routes there from the host activity and then dismisses
     * the guide.
     */
    @NBSInstrumented
    class UrlClickListener implements View.OnClickListener{
        String scheme;
        public UrlClickListener(String scheme){
            this.scheme = scheme;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Router.create(scheme).start(getActivity());
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
