/*
 * Runs the launch screen's consent step and its hand-off to the main screen. On start it either
 * shows the privacy agreement dialog right away or, when StartActivity.jumpImage is set, posts
 * message 2 so the dialog appears 500 ms later. The dialog is built only while the stored
 * "isShowProtocol" flag is true. Accepting clears that flag, reports consent to the location SDK
 * and moves on to the phone-state permission request; declining finishes the activity and kills
 * the process. Every path that continues ends in gotoMainActivity, which opens AppMainActivity and
 * finishes this activity.
 */
package com.jm.android.selrelor.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.PermissionTipDialog;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.TipsDialog2;
import com.jm.android.selrelor.common.BrowseWebActivity;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.activity.StartActivity;
import com.jm.android.selrelor.home.antifraud.LogUtil;
import com.jm.android.selrelor.home.device.DeviceSyncHelper;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.startup.AppInitializer;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.tools.TextSpanUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

@NBSInstrumented
public class StartFragment extends BaseFragment {
    private boolean protocolShown = false;
    /**
     * Set before the dialog is built so that a second call to showPrivacyProtocol on this
     * instance, such as from a later onStart, does not stack a second dialog; nothing in this
     * class resets it.
     */
    public boolean protocolShowing = false;
    PermissionTipDialog helper = null;
    /**
     * Preference store opened on the SELRELOR database. onCreateView creates it, and the other
     * methods recreate it when it is still null, because the onCreateView branch that reuses an
     * existing root view never assigns it.
     */
    SettingManager settings = null;
    /**
     * Bound to the main looper so that handleMessage, and the dialog it shows, always run on the
     * UI thread, even though the message is posted with a delay.
     */
    private Handler handler4 = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Code 2 is the only message handled. onStart posts it with a 500 ms delay and onPause
            // removes it, so a fragment that is no longer in front never pops the dialog.
            switch (msg.what) {
                case 2:
                    showPrivacyProtocol();//显示隐私保护协议
                    break;
            }
        }
    };

    /**
     * Decides between two paths. The first shows the agreement dialog when the stored flag says it
     * has not been accepted. The second, for users who already accepted, goes straight to the
     * permission step. Both paths end in requestPhonePermission and initImageLoader, either at
     * once or from the dialog's confirm button.
     */
    private void showPrivacyProtocol() {
        // A finishing activity gets no dialog and no navigation, so a delayed message that fires
        // during shutdown does nothing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            //判断是否同意用户隐私协议
            if (settings == null) {
                settings = new SettingManager(getActivity());
                settings.useDb(JmSettingConfig.DB_NAME.SELRELOR);
            }
            // The flag defaults to true, so a fresh install with no stored value shows the dialog.
            boolean isShowProtocol = settings.getBoolean("isShowProtocol", true);
            if (isShowProtocol) {
                if (!protocolShowing) {
                    protocolShowing = true;
                    // The agreement text is assembled segment by segment in reading order. Three
                    // of its segments carry click spans: the user agreement, the privacy policy
                    // and the contact email address.
                    SpannableStringBuilder ssb = TextSpanUtils.getBuilder(getContext(), "感谢您选择优品App！\n").
                                append("     (以下统称“优品”或者“我们”）非常重视用户的隐私和个人信息保护。您在使用下载、开启、浏览、注册、登录我们的产品和服务时，我们可能会收集和使用您的相关信息。我们希望通过本").
                                append("《优品隐私权保护政策》（以下简称“本政策”或“隐私政策”）向您说明在您接受我们的产品服务时，我们如何收集、使用、储存、共享和转让这些信息，以及我们为您提供的访问、更新、控制和保护这些信息的方式。我们深知个人信息对您的重要性，并会尽全力保护您的个人信息安全可靠。我们致力于维持您对我们的信任，恪守以下原则，保护您的个人信息；").
                                append("在您使用我们的产品前，请务必谨慎阅读").
                                setBold().
                                append("《优品用户协议》").
                                setBold().
                                setUnderline().
                                setClickSpan(new ClickableSpan() {
                                    // Fragment.getResources throws once the fragment is detached,
                                    // so the styling is applied only while the activity is alive;
                                    // otherwise the paint keeps its default link look.
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                            // Draws the link in the app's accent color without an
                                            // underline or shadow, so the underline comes only
                                            // from the builder's setUnderline call.
                                            ds.setColor(getResources().getColor(R.color.ls_fe4070));
                                            ds.setUnderlineText(false);
                                            ds.clearShadowLayer();
                                        }
                                    }

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        // The instrumentation enter and exit calls bracket the
                                        // handler so the tracing library can time the click; the
                                        // exit call must stay after startActivity.
                                        NBSActionInstrumentation.onClickEventEnter(view, this);
                                        ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
                                        String url = "http://i.shop.example/AccountMobile/Protocol";
                                        // Opens the agreement page in the app's own web screen.
                                        // The page address and the title travel as the "url" and
                                        // "title" extras.
                                        Intent it = new Intent(getActivity(), BrowseWebActivity.class);
                                        it.putExtra("url", url);
                                        it.putExtra("title", "优品用户协议");
                                        startActivity(it);
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                })
                                .append("和")
                                .setBold()
                                .append("《优品隐私权政策》")
                                .setBold()
                                .setUnderline()
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // Same guarded styling as the user-agreement link, so the
                                        // two links look alike.
                                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                            ds.setColor(getResources().getColor(R.color.ls_fe4070));
                                            ds.setUnderlineText(false);
                                            ds.clearShadowLayer();
                                        }
                                    }

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        NBSActionInstrumentation.onClickEventEnter(view, this);
                                        ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
                                        String url = "http://i.shop.example/AccountMobile/PrivacyPolicy";
                                        // Same in-app web screen as the agreement link, with the
                                        // privacy-policy address and title.
                                        Intent it = new Intent(getActivity(), BrowseWebActivity.class);
                                        it.putExtra("url", url);
                                        it.putExtra("title", "优品隐私权政策");
                                        startActivity(it);
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                })
                                .append("内的所有条款，尤其是：\n")
                                .setBold()
                                .append("1、我们对您的个人的收集/使用/保护等规则条款，以及您的用户权利等条款；\n")
                                .setBold()
                                .append("2、约定我们的限制责任、免责条款；\n")
                                .setBold()
                                .append("3、以其他颜色或加粗进行标识的重要条款。\n")
                                .setBold()
                                .append("如您对以上协议有任何疑问，可通过人工服务或发邮件至")
                                .setBold()
                                .append("service@shop.example")
                                .setBold()
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // Same guarded styling, applied here to the contact email
                                        // address.
                                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                            ds.setColor(getResources().getColor(R.color.ls_fe4070));
                                            ds.setUnderlineText(false);
                                            ds.clearShadowLayer();
                                        }
                                    }

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        NBSActionInstrumentation.onClickEventEnter(view, this);
                                        // A mailto URI sent with ACTION_VIEW lets whichever email
                                        // app the user has installed open a draft to the contact
                                        // address.
                                        Uri uri = Uri.parse("mailto:service@shop.example");
                                        Context context = view.getContext();
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        // Adds this app's package name to the intent under the
                                        // browser application-id extra.
                                        intent.putExtra("com.android.browser.application_id", context.getPackageName());
                                        // A device with no app that handles mailto throws
                                        // ActivityNotFoundException; the error is logged and the
                                        // tap simply does nothing.
                                        try {
                                            context.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            LogManager.getInstance().logError("StartFragment", "Actvity was not found for intent, " + intent.toString());
                                        }
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                })
                                .append("与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。\n")
                                .setBold()
                                .append("如您同意以上协议内容，请点击“同意并继续”，开始使用我们的产品和服务！")
                                .setBold()
                                .create();
                    // The dialog offers only two choices, agree or quit, and createCancelable is
                    // passed false.
                    new TipsDialog2.Builder(getContext())
                                .setTitle("用户协议与隐私保护")
                                .setMessageWithAutoLink(ssb, false)
                                .setMessageGravity(Gravity.LEFT)
                                .setCommitText("同意并继续")
                                .setCommitListener(new TipsDialog2.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The flag is cleared first, so the next launch skips the
                                        // dialog even if a later step in this handler fails.
                                        settings.putBoolean("isShowProtocol", false);
                                        // Reports the privacy notice to the location SDK as both
                                        // shown and agreed, the same pair of calls the
                                        // returning-user path makes.
                                        AMapLocationClient.updatePrivacyShow(getContext(), true, true);
                                        AMapLocationClient.updatePrivacyAgree(getContext(), true);
                                        // initImageLoader runs as soon as requestPhonePermission
                                        // returns, which can be before the permission callbacks
                                        // fire, so the image loader does not wait for navigation.
                                        requestPhonePermission(getActivity());
                                        SelreLorApplication.getInstance().initImageLoader();
                                    }
                                })
                                .setCancelText("不同意退出")
                                .setCancelListener(new TipsDialog2.CancelListener() {
                                    @Override
                                    public void onCancel() {
                                        // The activity is finished first. A background thread then
                                        // waits 200 ms before killing the process, which gives the
                                        // finish call a moment to take effect without blocking the
                                        // UI thread.
                                        getActivity().finish();
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();
                                                try {
                                                    Thread.sleep(200);
                                                    android.os.Process.killProcess(android.os.Process.myPid());
                                                } catch (InterruptedException e) {
                                                    LogManager.getInstance().logError("StartFragment", "APP退出异常");
                                                }
                                            }
                                        }.start();
                                    }
                                })
                                .createCancelable(false)
                                .show();
                }
            } else {
                //高德隐私弹框
                boolean isShowGaodeProtocol = settings.getBoolean("isShowGaodeProtocol", true);
                // A separate one-time flag, so the location-SDK consent calls still run once for
                // users whose main agreement was accepted with no dialog shown on this launch.
                if (isShowGaodeProtocol) {
                    AMapLocationClient.updatePrivacyShow(getContext(), true, true);
                    AMapLocationClient.updatePrivacyAgree(getContext(), true);
                    settings.putBoolean("isShowGaodeProtocol", false);
                }
                // Returning users who already accepted skip the dialog and continue exactly as the
                // confirm handler does.
                requestPhonePermission(getActivity());
                SelreLorApplication.getInstance().initImageLoader();
            }
        }
    }

    /**
     * Asks for READ_PHONE_STATE only while the "show_read_phone" preference is true. Both the
     * grant and the deny callback set it to false and then navigate, so the prompt is shown at
     * most once and later launches go straight to gotoMainActivity.
     */
    private void requestPhonePermission(final Context context) {
        if (PrefsChangeDispatcher.getInstance(getContext()).getPrefs().getBoolean("show_read_phone", true)) {
            AndPermission.with(context).runtime().permission(Manifest.permission.READ_PHONE_STATE).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    // commit writes synchronously, so the flag is on disk before this activity is
                    // finished.
                    PrefsChangeDispatcher.getInstance(getContext()).getPrefs().edit().putBoolean("show_read_phone", false).commit();
                    gotoMainActivity();
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    PrefsChangeDispatcher.getInstance(getContext()).getPrefs().edit().putBoolean("show_read_phone", false).commit();
                    // A denial still continues to the main screen; the app does not require the
                    // permission to start.
                    gotoMainActivity();

                }
            }).start();
        } else {
            gotoMainActivity();
        }
    }

    /**
     * Final hand-off from this screen. It runs one-time app initialization, syncs device info,
     * marks preloading and then replaces this activity with AppMainActivity. It is guarded because
     * permission callbacks can arrive after the activity has started finishing.
     */
    private void gotoMainActivity() {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (settings == null) {
                settings = new SettingManager(getActivity());
                settings.useDb(JmSettingConfig.DB_NAME.SELRELOR);
            }
            // Defaults to true, so AppInitializer.initApp(true) runs exactly once, on the first
            // launch that reaches this point. The flag is cleared before the call.
            boolean isFirst = settings.getBoolean("app_is_first_grant", true);
            LogManager.getInstance().logInfo("JM_BOOT", "AppFirstStart.KEY_FIRST_GRANT = " + isFirst);
            if (isFirst) {
                settings.putBoolean("app_is_first_grant", false);
                AppInitializer.initApp(true);
            }
            //同步设备信息
            DeviceSyncHelper.INSTANCE.sync(getActivity());
            // The static preLoading flag is set before the main activity is launched.
            SelreLorBaseActivity.preLoading = true;
            getActivity().startActivity(new Intent(getActivity(), AppMainActivity.class));
            // overridePendingTransition(0, 0) is called right after finish so that this screen
            // closes without an exit animation.
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public BaseViewPresenter createPresenter() {
        // This screen uses no presenter, so the base class receives null.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the tracing library measures the whole creation
        // step.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        LogManager.getInstance().logInfo("JM_BOOT", "StartFragment onCreate方法end");
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.jm.android.selrelor.home.fragment.StartFragment", container);
        super.onCreateView(inflater, container, savedInstanceState);
        // When detachRootView returns false, the existing rootView is returned as is, and settings
        // is not created on this path.
        if (!detachRootView()) {
            View view = rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.StartFragment");
            return view;
        } else {
            rootView = inflater.inflate(R.layout.fragment_home_start, container, false);
            // Inflates the start layout and stores it in rootView before
            // applyTransparentBackground runs, because that method works on the field, not on its
            // parameter.
            applyTransparentBackground(rootView);
            LogManager.getInstance().logInfo("JM_BOOT", "StartFragment onCreateView方法end");
            // Opens the preference store here so that onStart, which runs after this method,
            // usually finds it ready.
            settings = new SettingManager(getActivity());
            settings.useDb(JmSettingConfig.DB_NAME.SELRELOR);
            View view = rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.StartFragment");
            return view;
        }
    }

    /**
     * When StartActivity.isMi2s() is true, the root view's children are removed and its background
     * is set to a fully transparent drawable. On other devices the layout is left unchanged.
     */
    protected void applyTransparentBackground(View rootView) {
        if (StartActivity.isMi2s()) {
            LogUtil.log("JM_BOOT", "StartFragment 小米2s手机设置成透明");
            // Only a ViewGroup has children to remove; a plain root view keeps its look.
            if (this.rootView instanceof ViewGroup) {
                ((ViewGroup) this.rootView).removeAllViews();
                this.rootView.setBackgroundResource(R.drawable.transparent_real);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogManager.getInstance().logInfo("JM_BOOT", "StartFragment onActivityCreate方法end");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogManager.getInstance().logInfo("JM_BOOT", "StartFragment onAttach方法end");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogManager.getInstance().logInfo("JM_BOOT", "StartFragment onDetach方法end");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogManager.getInstance().logInfo("JM_BOOT", "StartFragment onDestroy方法end");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        // Drops a pending delayed message so the dialog cannot appear while the fragment is
        // paused. The next onStart posts the message again.
        handler4.removeMessages(2);
        LogManager.getInstance().logInfo("JM_BOOT", "StartFragment onPause方法end");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.jm.android.selrelor.home.fragment.StartFragment");
        LogManager.getInstance().logInfo("JM_BOOT", "StartFragment onStart方法start");
        LogUtil.log("JM_BOOT", "StartFragment super.onStart()方法start");
        super.onStart();
        LogUtil.log("JM_BOOT", "StartFragment super.onStart()方法end");
        LogManager.getInstance().logInfo("JM_BOOT", "StartFragment onStart方法end");
        // When a launch image is set, the dialog is delayed by 500 ms. hasMessages prevents a
        // second post if onStart runs again before the first message fires.
        if (StartActivity.jumpImage != null) {
            boolean hasMsg = handler4.hasMessages(2);
            if (!hasMsg) {
                handler4.sendEmptyMessageDelayed(2, 500);
            }
        } else {
            // With no launch image, the dialog or the permission step starts at once, on this same
            // call.
            showPrivacyProtocol();
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.StartFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.jm.android.selrelor.home.fragment.StartFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.StartFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes the visibility change to the tracing session before the base class handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
