/*
 * Builds a developer settings screen as one scrolling list of rows. Each row shows a build or
 * device value, flips a runtime flag, or opens a test page. The base activity calls initPages,
 * which creates every row once, puts them all in one SetAreaLayout and attaches that to the
 * set_container view. Toggles change in-memory static flags, shared preferences or a
 * SettingManager database, and some of them only take effect after a restart. The environment,
 * analytics-mode and push-type dialogs all end in restartAppWithCountdown, which drives
 * exitHandler through a one-second countdown toast and then finishes every activity and exits the
 * process.
 */
package com.jm.android.selrelor.dev;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jm.android.jmav.live.LiveConfig;
import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.jmav.util.DeviceRom;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.providers.TestMqttProviderActivity;
import com.jm.android.jmconnection.v2.RequestConfig;
import com.jm.android.jmim.JmTIM;
import com.jm.android.jmpush.util.PushSupportChecker;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.SelreLorTestActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory;
import com.jm.android.selrelor.baselib.jmtoken.OnGetTokenListener;
import com.jm.android.selrelor.baselib.jmtoken.SignBean;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.request.config.ApiConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ActivityStack;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.JMEnvironmentManager;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.floatwindow.FloatWindowManager;
import com.jm.android.selrelor.hotpatch.manager.AppBuildInfo;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.jm.android.selrelor.social.bean.HotPatchConfigRsp;
import com.jm.android.selrelor.tools.ToolsAlias;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.util.LoginChecker;
import com.jm.android.selrelor.usercenter.view.SetAreaLayout;
import com.jm.android.selrelor.usercenter.view.SetItemLayout;
import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.VersionManager;
import com.jm.android.jumeisdk.newrequest.HttpRequestHelper;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.jm.android.jumeisdk.tracking.ToastUtils;
import com.jm.android.signature.sdk.SignatureManager;
import com.jm.android.watcher.ResultListener;
import com.jm.android.watcher.WatcherManager;
import com.jm.android.watcher.utils.DeviceUtils;
import com.jm.android.mqtt.service.local.MqttServiceManager;
import com.selrelor.launchernumtoast.ShortcutBadger;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.login.loginbiz.widget.SetItemLayout.OnClickEventListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ta.utdid2.device.UTDevice;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The NBS instrumentation calls in the lifecycle overrides below pair with this annotation; each
 * one wraps the matching super call.
 */
@NBSInstrumented
public class DeveloperOptionsActivity extends SelreLorBaseActivity {

    /**
     * Parent view for the single area built in initPages; addAreaLayout needs it assigned first.
     */
    private LinearLayout setContainer;
    /**
     * Dialog positions 0 to 4 match the cases in showPushTypeDialog. The last entry falls into its
     * default branch, which turns off local push selection and keeps the current type.
     */
    private String[] pushTypeNames = {"个推push", "阿里push", "小米push", "ViVoPush", "OppoPush", "跟随Dynamic接口"};
    /**
     * The chosen dialog position is stored as the "sa_model" integer, so this order defines what
     * stored values 0, 1 and 2 mean.
     */
    private String[] saModelNames = {"DEBUG_OFF","DEBUG_ONLY","DEBUG_AND_TRACK"};
    /**
     * Text placed before the seconds in each countdown toast. The environment and analytics
     * dialogs set it just before they start the countdown.
     */
    private String exitMessagePrefix = "";
    /**
     * Index of the selected backend environment. 4 is the fallback both when nothing is stored and
     * when the stored index has no name.
     */
    private int environment = 4;
    /**
     * Static, so the webview choice outlives this activity while the process runs, but is back to
     * true after a restart.
     */
    private static boolean socialWebview = true;

    /**
     * Kept so exitHandler can cancel the previous countdown toast before showing the next one;
     * otherwise the per-second toasts would queue behind each other.
     */
    private Toast countdownToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the whole base-class creation
        // falls inside the measured span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initPages() {
        // SELRELOR settings database shared by the location, super-scan and leakCanary rows. It is
        // final so their listeners can capture it.
        final SettingManager selrelorDB = new SettingManager(getActivity()).useDb(JmSettingConfig.DB_NAME.SELRELOR);
        // An empty toast is made up front so the first countdown tick in exitHandler has something
        // to cancel and never calls cancel on null.
        countdownToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        // Stored environment index, default 4. Nothing is written back in this method, so the
        // fallback below changes only the field and the environment manager.
        environment = SharedPrefsManager.getInstance(this).getInt("environment", 4);
        findViewById(R.id.back).setOnClickListener(this);
        setContainer = (LinearLayout) findViewById(R.id.set_container);
        SetAreaLayout areaLayout;
        SetItemLayout itemLayout;

        areaLayout = new SetAreaLayout(this);

        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("后台环境");
        itemLayout.setOnClickListener(this);
        // Final copy so the anonymous listener can update this row's subtitle after a pick.
        final SetItemLayout finalItemLayout = itemLayout;
        itemLayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                showEnvironmentDialog(finalItemLayout);
            }
        });
        // Looks up the display name by key. A missing or empty name means the stored index is not
        // one the manager knows.
        String envTitle = JMEnvironmentManager.envNames.get(environment);
        if(!TextUtils.isEmpty(envTitle)){
            itemLayout.setSubTitle(envTitle);
        } else {
            // Falls back to index 4 and tells JMEnvironmentManager to switch, so the shown label
            // and the active environment agree.
            environment = 4;
            JMEnvironmentManager.getInstance().switchEnvironment(4);
            itemLayout.setSubTitle(JMEnvironmentManager.envNames.get(4));
        }
        itemLayout.showArrowIcon();
        areaLayout.addSetItem(itemLayout);

        // Rows behind a debugMode check are decided only when the page is built. Flipping the
        // debug switch further down does not add or remove them until the page is created again.
        if (ServerUrls.debugMode) {
            itemLayout = new SetItemLayout(this);
            itemLayout.setTitle("web 三方登录页入口");
            itemLayout.setClickEventListener(new OnClickEventListener() {
                @Override
                public void onClick() {
                    // Opens a fixed test page through Router from this activity.
                    Router.create("http://h5.st.example/weibo/faxian?middleLogin=1&pi=1&type=old&bpl=leftslide1019b&bpt=upslide1019b")
                            .start(getActivity());

                }
            });
            itemLayout.showArrowIcon();
            areaLayout.addSetItem(itemLayout);
        }

        if (ServerUrls.debugMode) {
            /**
             * 神策模式
             */
             final int model = SharedPrefsManager.getInstance(mContext).getInt("sa_model", 0);
             final SetItemLayout saDebugLayout = new SetItemLayout(getActivity());
             saDebugLayout.setTitle("神策模式");
             // Any stored index above 2 shows the first name. A stored 5 therefore displays
             // DEBUG_OFF instead of indexing past the array.
             saDebugLayout.setSubTitle(model > 2 ? saModelNames[0] : saModelNames[model]);
             final SetItemLayout finalSaDebugLayout = saDebugLayout;
             saDebugLayout.setClickEventListener(new OnClickEventListener() {
                 @Override
                 public void onClick() {
                     // Opens the mode list; a pick stores the mode and restarts the app.
                     showSaModelDialog(finalSaDebugLayout);
                 }
             });
             saDebugLayout.showArrowIcon();
             areaLayout.addSetItem(saDebugLayout);
        }


        final SetItemSelectLayout httpDnsItem = new SetItemSelectLayout(getActivity());
        httpDnsItem.setTitle("HTTPDNS");
        // The switch reads as open when the off flag is false.
        httpDnsItem.setOpen(!ServerUrls.httpDnsOff);
        areaLayout.addSetItem(httpDnsItem);
        httpDnsItem.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // Each click flips the visual switch, inverts the static off flag, passes the new
                // use state to RequestConfig and then persists. The stored boolean is the new
                // httpDnsOff value itself, written asynchronously with apply.
                httpDnsItem.setSwitch();
                ServerUrls.httpDnsOff = !ServerUrls.httpDnsOff;
                RequestConfig.setUseDnsPod(!ServerUrls.httpDnsOff);
                SharedPreferences sPreferences = SelreLorApplication.appContext.getSharedPreferences("use_dnspod_sp", Context.MODE_PRIVATE);
                sPreferences.edit().putBoolean("is_use_dnspod",ServerUrls.httpDnsOff).apply();
            }
        });

        /**
         *  MAA 开关
         */
        final SetItemSelectLayout maaSwitch = new SetItemSelectLayout(getActivity());
        maaSwitch.setTitle("MAA_开关");
        // MAA state lives in SharedPrefsManager under maa_enable, default true. The subtitle is
        // set only here, from the state read at build time.
        if (SharedPrefsManager.getInstance(mContext).getBoolean("maa_enable", true)) {
            maaSwitch.enable();
            maaSwitch.setSubTitle("状态为：开");
        } else {
            maaSwitch.disable();
            maaSwitch.setSubTitle("状态为：关");
        }

        maaSwitch.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // Toggles first and then saves isEnable(), so the stored value is always the
                // switch's new state.
                maaSwitch.setSwitch();
                SharedPrefsManager.getInstance(mContext).putBoolean("maa_enable", maaSwitch.isEnable());
                Toast.makeText(mContext, "设置需要重启App后生效哦~", Toast.LENGTH_SHORT).show();
            }
        });
        areaLayout.addSetItem(maaSwitch);


        /**
         *  定位开关
         */
        final SetItemSelectLayout locationSwitch = new SetItemSelectLayout(getActivity());
        locationSwitch.setTitle("定位_开关");
        // Stored in the SELRELOR settings db, defaulting to on. Like MAA, a change needs a restart.
        if (selrelorDB.getBoolean("locationSign", true)) {
            locationSwitch.enable();
            locationSwitch.setSubTitle("状态为：开");
        } else {
            locationSwitch.disable();
            locationSwitch.setSubTitle("状态为：关");
        }

        locationSwitch.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // As with MAA, toggles first so the saved locationSign value is the switch's new
                // state.
                locationSwitch.setSwitch();
                selrelorDB.putBoolean("locationSign", locationSwitch.isEnable());
                Toast.makeText(mContext, "设置需要重启App后生效哦~", Toast.LENGTH_SHORT).show();
            }
        });
        areaLayout.addSetItem(locationSwitch);

        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("TIM版本号");
        // Version and id values in these rows are read once, when the page is built.
        itemLayout.setSubTitle(TIMManager.getInstance().getVersion());
        areaLayout.addSetItem(itemLayout);

        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("腾讯云appid");
        itemLayout.setSubTitle(String.valueOf(LiveConfig.appId));
        areaLayout.addSetItem(itemLayout);

        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("QAV版本号");
        itemLayout.setSubTitle(AVContext.getVersion());
        areaLayout.addSetItem(itemLayout);

        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("watcher日志上传");
        itemLayout.setSubTitle(AVContext.getVersion());
        itemLayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // May open LoginActivity instead of uploading when no user is logged in.
                uploadWatcherLog();
            }
        });
        areaLayout.addSetItem(itemLayout);

        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("点击角标测试");
        itemLayout.setSubTitle("----");
        itemLayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // badgeCount is a field, so each tap raises it: the first tap applies 1, the
                // second 2, and so on while this activity instance lives.
                badgeCount ++;
                ShortcutBadger.applyCount(DeveloperOptionsActivity.this, badgeCount);
            }
        });
        areaLayout.addSetItem(itemLayout);
	
        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("点击进入Scheme测试");
        itemLayout.setSubTitle("----");
        itemLayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // Opens the scheme test page through Router, with this activity as the starting
                // context.
                Router.create("jumeimall://page/scheme_test").start(DeveloperOptionsActivity.this);
            }
        });
        areaLayout.addSetItem(itemLayout);

        final SetItemLayout mqttItem = new SetItemLayout(getActivity());
        mqttItem.setTitle("Mqtt测试页面");
        mqttItem.setSubTitle("前往");
        mqttItem.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(DeveloperOptionsActivity.this, TestMqttProviderActivity.class);
                // NEW_TASK is added to the intent before starting the MQTT test page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        areaLayout.addSetItem(mqttItem);
	
        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("Social IM Send");
        itemLayout.setSubTitle("前往");
        itemLayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                String jumeimall = "jumeimall://page/social/imchat?uid=2380&nickname=tester01&avatar=http%3a%2f%2fshowicon.example%2f6221c671-d35d-41b7-b78e-3a76b143631a%2f1280&vip=http%3a%2f%2fimg5.imgtn.bdimg.com%2fit%2fu%3d49366202%2c632101467%26fm%3d27%26gp%3d0.jpg&live_grade=http%3a%2f%2fimg5.imgtn.bdimg.com%2fit%2fu%3d49366202%2c632101467%26fm%3d27%26gp%3d0.jpg&product_short_name=%e8%bf%99%e6%98%af%e4%b8%80%e4%b8%aa%e7%9c%9f%e5%be%97%e7%9c%9f%e5%be%97%e7%9c%9f%e5%be%97%e7%9c%9f%e5%be%97%e7%9c%9f%e5%be%97%e7%9c%9f%e5%be%97%e7%9c%9f%e5%be%97%e7%9c%9f%e5%be%97%e7%9c%9f%e5%be%97%e7%9c%9f%e5%be%97%e5%90%8d%e5%ad%97%e5%be%88%e9%95%bf%e7%9a%84%e5%95%86%e5%93%81&product_url=jumeimall%3a%2f%2fpage%2falldetail%3fplatform%3dandroid%26itemid%3dht171212p3507926t2%26type%3dglobal_deal%26selltype%3ddeallist%26selllabel%3dhome_main%26sellparams%3dcard%3a4057%257Cpindao%3ahome_main%257Cremind_id%3ab";
                // URLSchemeEngine parses the fixed scheme string with its encoded query parameters
                // and routes to the chat page.
                URLSchemeEngine.openScheme(mContext, jumeimall);
                }
        });
        areaLayout.addSetItem(itemLayout);


        //=======IM对话列表========
        final SetItemLayout socialIMChatItem = new SetItemLayout(getActivity());
        socialIMChatItem.setTitle("IM Chat List");
        socialIMChatItem.setSubTitle("前往");
        socialIMChatItem.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                String jumeimall = "jumeimall://page/social/chatlist?title_name=ChatList";
                // Opens the chat list through the same scheme engine with a fixed title parameter.
                URLSchemeEngine.openScheme(mContext, jumeimall);
            }
        });
        areaLayout.addSetItem(socialIMChatItem);

        //OWL网络层监控
        final SetItemSelectLayout httpOWLMonitorNetItem = new SetItemSelectLayout(getActivity());
        httpOWLMonitorNetItem.setTitle("OWL网络层监控");
        // Initial state comes from owl_monitor_net, default false.
        httpOWLMonitorNetItem.setOpen(SharedPrefsManager.getInstance(SelreLorApplication.appContext).getBoolean("owl_monitor_net", false));
        areaLayout.addSetItem(httpOWLMonitorNetItem);
        httpOWLMonitorNetItem.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // The stored value is read back and inverted rather than copied from the switch.
                // Each click flips what is stored, whatever the switch shows.
                httpOWLMonitorNetItem.setSwitch();
                boolean status = SharedPrefsManager.getInstance(SelreLorApplication.appContext).getBoolean("owl_monitor_net", false);
                SharedPrefsManager.getInstance(SelreLorApplication.appContext).putBoolean("owl_monitor_net", !status);
            }
        });


        //Fastjson兼容中括号
        final SetItemSelectLayout fastjsonItem = new SetItemSelectLayout(getActivity());
        fastjsonItem.setTitle("Fastjson兼容中括号");
        // Only the static field in ServerUrls is read and flipped; nothing is persisted.
        fastjsonItem.setOpen(ServerUrls.fastjsonBracketCompat);
        areaLayout.addSetItem(fastjsonItem);
        fastjsonItem.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                fastjsonItem.setSwitch();
                ServerUrls.fastjsonBracketCompat = !ServerUrls.fastjsonBracketCompat;
            }
        });

        //内存悬浮窗
        final SetItemSelectLayout floatWin = new SetItemSelectLayout(getActivity());
        floatWin.setTitle("内存悬浮窗");
        // Static flag only. The click flips the field and nothing is saved.
        floatWin.setOpen(ServerUrls.showMemoryFloatWindow);
        areaLayout.addSetItem(floatWin);
        floatWin.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                floatWin.setSwitch();
                ServerUrls.showMemoryFloatWindow = !ServerUrls.showMemoryFloatWindow;
            }
        });

        //HTTPDNS调试悬浮窗
        final SetItemSelectLayout floatWinDebug = new SetItemSelectLayout(getActivity());
        floatWinDebug.setTitle("HTTPDNS调试窗口");
        // Reads the manager's current showing flag, so the switch matches a window that is already
        // open.
        floatWinDebug.setOpen(FloatWindowManager.getInstance().showing);
        areaLayout.addSetItem(floatWinDebug);
        floatWinDebug.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                floatWinDebug.setSwitch();
                // Flips showing first. init then runs only when the new state is on, with the
                // application context because the window is not tied to this page. ApiConfig
                // follows the same new state.
                FloatWindowManager.getInstance().setShowFloatWindow(!FloatWindowManager.getInstance().showing);
                if (FloatWindowManager.getInstance().showing){
                    FloatWindowManager.getInstance().init(DeveloperOptionsActivity.this.getApplicationContext());
                }
                ApiConfig.setEnabled(FloatWindowManager.getInstance().showing);
            }
        });

        //network log 
        final SetItemSelectLayout netLog = new SetItemSelectLayout(getActivity());
        netLog.setTitle("网络数据Log");
        // Static log flag on HttpRequestHelper, changed in memory only.
        netLog.setOpen(HttpRequestHelper.debugLogEnabled);
        areaLayout.addSetItem(netLog);
        netLog.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                netLog.setSwitch();
                HttpRequestHelper.debugLogEnabled = !HttpRequestHelper.debugLogEnabled;
            }
        });

        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("CPU_ABI");
        // SUPPORTED_ABIS exists from API 21; older devices fall back to the single CPU_ABI.
        if (Build.VERSION.SDK_INT >= 21) {
            StringBuilder displayText = new StringBuilder();
            if (Build.SUPPORTED_ABIS != null)
            {
                // Comma-joins without a leading separator, so ["arm64-v8a","armeabi-v7a"] becomes
                // "arm64-v8a,armeabi-v7a". If the array is null, no subtitle is set, but the row
                // is still added.
                for(String abi : Build.SUPPORTED_ABIS) {
                    if (displayText.length() > 0) {
                        displayText.append(",");
                    }
                    displayText.append(abi);
                }
                itemLayout.setSubTitle(displayText.toString());
            }
        } else {
            itemLayout.setSubTitle(Build.CPU_ABI);
        }
        areaLayout.addSetItem(itemLayout);

        // show build branch
        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("Build Branch");
        // Build rows are added only when their constant does not start with the marker prefix. The
        // current constants pass the check, so the rows appear.
        if (!"".startsWith("BUILD")) {
            itemLayout.setSubTitle("");
            areaLayout.addSetItem(itemLayout);
        }

        // show build time
        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("Build Time");
        if (!"4-28 18:14".startsWith("BUILD")) {
            itemLayout.setSubTitle("4-28 18:14");
            areaLayout.addSetItem(itemLayout);
        }

        // show build info
        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("Build Job ID&Name");
        // This row is added without any prefix check.
        itemLayout.setSubTitle("8.787_feature_64:60");
        areaLayout.addSetItem(itemLayout);

        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("HG ID");
        // Same prefix check for HG ID. When the row is shown, tapping it copies the value to the
        // clipboard under the label HG_ID and confirms with a toast.
        if (!"3d86bae".startsWith("HG")) {
            itemLayout.setSubTitle("3d86bae");
            areaLayout.addSetItem(itemLayout);
            itemLayout.setClickEventListener(new OnClickEventListener() {
                @Override
                public void onClick() {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("HG_ID", "3d86bae");
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(mContext, "已复制 HG ID 到粘贴板", Toast.LENGTH_SHORT).show();
                }
            });
        }

        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("Channel");
        // Channel string comes from ToolsAlias, read once at build time.
        itemLayout.setSubTitle(ToolsAlias.getChannel((Object) getActivity()));
        areaLayout.addSetItem(itemLayout);

        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("MODEL");
        // A null MODEL leaves the row without a subtitle; the row itself is still added.
        if (Build.MODEL != null) {
            itemLayout.setSubTitle(Build.MODEL);
        }
        areaLayout.addSetItem(itemLayout);

        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("Cpu Number");
        // Concatenating with an empty string turns the numeric field into text.
        itemLayout.setSubTitle("" + DeviceRom.cpuCount);
        areaLayout.addSetItem(itemLayout);

        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("Cpu Hz");
        itemLayout.setSubTitle("" + DeviceRom.cpuMaxFreq);
        areaLayout.addSetItem(itemLayout);

        // IM日志打印开关
        final SetItemSelectLayout imLogSwitch = new SetItemSelectLayout(getActivity());
        imLogSwitch.setTitle("IM日志打印");
        // The current log state is read from JmTIM; each click writes the switch's new state back.
        imLogSwitch.setOpen(JmTIM.getInstance(this).isLogEnabled());
        imLogSwitch.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                imLogSwitch.setSwitch();
                JmTIM.getInstance(DeveloperOptionsActivity.this).setLogEnabled(imLogSwitch.isEnable());
            }
        });
        areaLayout.addSetItem(imLogSwitch);

        // 清空私信消息
        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("清空私信消息");
        itemLayout.setSubTitle("");
        itemLayout.showArrowIcon();
        itemLayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // Clears all chat messages through JmChatIM, then confirms with a long toast.
                JmChatIM.getInstance(DeveloperOptionsActivity.this).clearAllMessages();
                Toast.makeText(DeveloperOptionsActivity.this, "清除成功", Toast.LENGTH_LONG).show();
            }
        });
        areaLayout.addSetItem(itemLayout);

        /* 播放器版本 */
        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("播放器版本");
        // Fixed text; no player version lookup is made.
        itemLayout.setSubTitle("无法获取");
        areaLayout.addSetItem(itemLayout);

        // 灰度升级开关
        final SetItemSelectLayout huidu = new SetItemSelectLayout(getActivity());
        huidu.setTitle("灰度升级测试");
        // Static HotPatchConfigRsp flag; the click flips it in memory and nothing is persisted.
        huidu.setOpen(HotPatchConfigRsp.ENABLE_HUIDU_TEST);
        areaLayout.addSetItem(huidu);
        huidu.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {

                huidu.setSwitch();
                HotPatchConfigRsp.ENABLE_HUIDU_TEST = !HotPatchConfigRsp.ENABLE_HUIDU_TEST;


            }
        });

        // 获取手机品牌
        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("手机品牌");
        String mBand = Build.BRAND;
        itemLayout.setSubTitle(mBand);
        areaLayout.addSetItem(itemLayout);

        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("tinkerId");
        itemLayout.setSubTitle(AppBuildInfo.commitId);
        areaLayout.addSetItem(itemLayout);

        // 获取手机厂商
        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("手机厂商");
        String mManufacturer = Build.MANUFACTURER;
        itemLayout.setSubTitle(mManufacturer);
        areaLayout.addSetItem(itemLayout);

        /**
         * 系统版本信息
         */
        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("系统版本(API Level)");
        // Two %s slots: RELEASE "9" with SDK_INT 28 gives "9(28)".
        itemLayout.setSubTitle(String.format("%s(%s)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
        areaLayout.addSetItem(itemLayout);

        /**
         * 视频硬件编解码开关
         */
         final SetItemSelectLayout enableLiveHwCodecSwitch = new SetItemSelectLayout(getActivity());
         // AvContextSetting preferences file, key HwCodec, default true. Each click writes the
         // switch's new state with apply.
         final SharedPreferences AvContextSP = mContext.getSharedPreferences("AvContextSetting",
                 Context.MODE_PRIVATE);
        final boolean isEnableHwCodec = AvContextSP.getBoolean("HwCodec", true);
        enableLiveHwCodecSwitch.setTitle("直播硬件加速");
        enableLiveHwCodecSwitch.setOpen(isEnableHwCodec);
        enableLiveHwCodecSwitch.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                enableLiveHwCodecSwitch.setSwitch();
                AvContextSP.edit()
                        .putBoolean("HwCodec", enableLiveHwCodecSwitch.isEnable())
                        .apply();
            }
        });
        areaLayout.addSetItem(enableLiveHwCodecSwitch);

        /**
         * 画中画形式进入直播间
         */
        final SetItemSelectLayout liveDisplaySwitch = new SetItemSelectLayout(getActivity());
        liveDisplaySwitch.setTitle("画中画进入直播间");
        // Static LiveEntrance flag set from the switch; memory only.
        liveDisplaySwitch.setOpen(LiveEntrance.sLiveFlag);
        liveDisplaySwitch.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                liveDisplaySwitch.setSwitch();
                LiveEntrance.sLiveFlag = liveDisplaySwitch.isEnable();
            }
        });
        areaLayout.addSetItem(liveDisplaySwitch);

        /**
         * 增加debug开关，开发时使用
         */
        final SetItemSelectLayout debugSwitch = new SetItemSelectLayout(getActivity());
        debugSwitch.setTitle("是否开启Debug开关");
        debugSwitch.setOpen(ServerUrls.debugMode);
        debugSwitch.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                debugSwitch.setSwitch();
                // Sets debugMode from the switch's new state and persists it under
                // BackdoorDebuggable. The debug-only rows above stay as they were built.
                ServerUrls.debugMode = debugSwitch.isEnable();

                SharedPrefsManager.getInstance(getActivity()).
                    putBoolean("BackdoorDebuggable", ServerUrls.debugMode);
                }
            });
        areaLayout.addSetItem(debugSwitch);

        /**
         * 切换打开 webview 时使用的页面
         */
        final SetItemSelectLayout webviewType = new SetItemSelectLayout(getActivity());
        webviewType.setTitle("isSocialWebview");
        webviewType.setOpen(socialWebview);
        webviewType.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // The flag flips before the switch; both start from socialWebview, so they stay in
                // step.
                socialWebview = !socialWebview;
                webviewType.setSwitch();
            }
        });
        areaLayout.addSetItem(webviewType);

        /**
         * 点我打开web，链接取自剪贴板
         */
        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("打开webview");
        itemLayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Clipboard text is read at tap time. Null text does nothing, and an empty string
                // shows an "empty" toast.
                CharSequence text = clipboard.getText();

                if (text != null) {
                    String url = text.toString();
                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(DeveloperOptionsActivity.this, "url" + " empty", Toast.LENGTH_SHORT).show();
                    } else {
                        // The toast shows the route flag and the URL before the page opens.
                        Toast.makeText(DeveloperOptionsActivity.this, socialWebview + ":" + url, Toast.LENGTH_LONG).show();
                        final Intent urlIntent;
                        // With socialWebview the URL goes to SocialJsActivity with title type 1
                        // and the cookie extra false. Otherwise it goes to ImgURLActivity under
                        // its own urlExtraKey, started from mContext.
                        if (socialWebview) {
                            urlIntent = new Intent(DeveloperOptionsActivity.this, SocialJsActivity.class);
                            int Web_TITLE_TYPE = 1;
                            urlIntent.putExtra("key_web_url", url);
                            urlIntent.putExtra("key_web_title_type", Web_TITLE_TYPE);
                            urlIntent.putExtra("key_web_cookie", false);
                            startActivity(urlIntent);
                        } else {
                            urlIntent = new Intent(mContext,
                                    ImgURLActivity.class);
                            urlIntent.putExtra(ImgURLActivity.urlExtraKey, url);
                            mContext.startActivity(urlIntent);
                        }
                    }
                }
            }
        });
        areaLayout.addSetItem(itemLayout);

        final SettingManager jmSettings = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        // Reads imei from the HTTPHEAD database, falling back to CommonUtils2.getImei when nothing
        // is stored.
        String imei = jmSettings.getString("imei", CommonUtils2.getImei(this));
        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("灰度参考值");
        if (imei != null) {
            // Bucket from the imei hash: a hashCode of -1234 gives abs 1234, and 1234 % 100 = 34.
            // The row is added only when imei is non-null.
            itemLayout.setSubTitle(String.valueOf((Math.abs(imei.hashCode()) % 100)));
            areaLayout.addSetItem(itemLayout);
        }

        /**
         * 跳转扫码页
         */
        itemLayout = new SetItemLayout(getActivity());
        itemLayout.setTitle("去扫码");
        itemLayout.setSubTitle("绕过验证,轻松扫码");
        itemLayout.showArrowIcon();
        itemLayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // Logs, opens the QR scheme with source=developer, then finishes, so pressing back
                // from the scanner does not return to this page.
                LogManager.getInstance().logInfo("DeveloperOptionsActivity --> ", "去扫码");
                URLSchemeEngine.openScheme(getActivity(),"jumeimall://page/qr-code?source=developer");
                finish();
            }
        });
        areaLayout.addSetItem(itemLayout);

        /**
         * 超级扫码开关
         */
        String superScanStatus = selrelorDB.getString("super_scan", "0");
        // In debug mode an untouched "0" becomes "2", so super scan starts on. Outside debug mode
        // the next check forces "0" on every visit, discarding any earlier choice.
        if (TextUtils.equals("0", superScanStatus) && ServerUrls.debugMode) {
            selrelorDB.putString("super_scan", "2");
            superScanStatus = "2";
        }
        if (!ServerUrls.debugMode) {
            selrelorDB.putString("super_scan", "0");
            superScanStatus = "0";
        }
        final SetItemSelectLayout superScan = new SetItemSelectLayout(getActivity());
        superScan.setTitle("开启超级扫码");
        superScan.setOpen(TextUtils.equals(superScanStatus, "2"));
        superScan.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                superScan.setSwitch();
                boolean enable = superScan.isEnable();
                // Clicks write "2" or "1", never "0". A debug user who turns it off keeps "1",
                // which the upgrade above leaves alone on later visits.
                selrelorDB.putString("super_scan", enable ? "2" : "1");
            }
        });
        areaLayout.addSetItem(superScan);

       /**
         * https 开关
         */
        final SetItemSelectLayout httpslayout = new SetItemSelectLayout(getActivity());
        // USER database; https_enable defaults to true.
        final SettingManager settings = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER);
        httpslayout.setTitle("开启https请求");
        httpslayout.setOpen(settings.getBoolean("https_enable", true));
        httpslayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                httpslayout.setSwitch();
                boolean enable = httpslayout.isEnable();
                // Persists the new state and applies it at once through setApiMethodType, so this
                // switch does not ask for a restart.
                settings.putBoolean("https_enable", enable);
                SelreLorApplication.setApiMethodType(enable);

            }
        });
        areaLayout.addSetItem(httpslayout);

        /**
         * 开启JMTestActivity界面
         */
        final SetItemSelectLayout testActivityLayout = new SetItemSelectLayout(getActivity());
        testActivityLayout.setTitle("开启JMTestActivity界面");
        testActivityLayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // Opens SelreLorTestActivity on each click.
                Intent intent = new Intent(DeveloperOptionsActivity.this, SelreLorTestActivity.class);
                startActivity(intent);

            }
        });
        areaLayout.addSetItem(testActivityLayout);

        /*
            显示各个组件的版本信息
        */
        final SetItemLayout jgCompLayout = new SetItemLayout(getActivity());
        jgCompLayout.setTitle("架构组件信息");
        jgCompLayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // Shows VersionManager's version description as one long toast.
                ToastUtils.showLong(VersionManager.getInstance().describeVersions());
            }
        });

        areaLayout.addSetItem(jgCompLayout);

        /*
          一键删除验签的本地Token
         */
        final SetItemLayout yqTokenLayout = new SetItemLayout(getActivity());
        yqTokenLayout.setTitle("一键删除验签的本地Token");
        yqTokenLayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // 清除老的 Token
                SignatureManager.getInstance().deleteToken();
                // Shown after deleteToken returns.
                ToastUtils.showLong("删除旧的 Token 完成");
            }
        });

        areaLayout.addSetItem(yqTokenLayout);

        // The area is attached here, partway through. Rows added afterwards go into the same area
        // object, which is already in the container.
        addAreaLayout(areaLayout);

        // 检测当前设备是否支持推送
        final SetItemLayout jmPushLayout = new SetItemLayout(getActivity());
        jmPushLayout.setTitle("检测当前手机是否支持个推厂商");
        jmPushLayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                String pushCheck = "以下信息是该手机对应厂商通道能否支持：";
                // Builds a multiline message, one line per vendor channel, each ending with that
                // checker's boolean result, and shows it as one long toast.
                pushCheck += "\n" + "魅族：" + PushSupportChecker.isMeiZuPushSupported();
                pushCheck += "\n" + "小米：" + PushSupportChecker.isMiPushSupported(DeveloperOptionsActivity.this);
                pushCheck += "\n" + "华为：" + PushSupportChecker.isHuaWeiPushSupported(DeveloperOptionsActivity.this);
                pushCheck += "\n" + "Oppo：" + PushSupportChecker.isOppoPushSupported(DeveloperOptionsActivity.this);
                ToastUtils.showLong(pushCheck);
            }
        });

        areaLayout.addSetItem(jmPushLayout);

        // 获取个推Cid信息
        final SetItemLayout jmGTPushCidInfo = new SetItemLayout(getActivity());
        jmGTPushCidInfo.setTitle("获取个推Cid信息");
        jmGTPushCidInfo.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // Reads the GTPush registration id, shows it in a toast and then copies it with
                // the clipboard's setText call.
                String cid = PushManager2.getInstance().getRegIdByType("GTPush");
                String pushType = "GTPush";
                String pushCidInfo = pushType + "的Cid是（已经拷贝到剪切板）:" + cid;
                ToastUtils.showLong(pushCidInfo);
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(cid);
            }
        });

        areaLayout.addSetItem(jmGTPushCidInfo);

        final SetItemLayout pushLayout = new SetItemLayout(getActivity());
        pushLayout.setTitle("pushType");
        pushLayout.setOnClickListener(this);
        pushLayout.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                showPushTypeDialog(pushLayout);
            }
        });
        // Subtitle reads "local：" or "dynamic：" followed by the current push type, for example
        // "local：GTPush".
        String subTitle = "";
        if (PushManager2.getInstance().isUseLocal()){
            subTitle += "local：";
        } else {
            subTitle += "dynamic：";
        }
        subTitle += PushManager2.getInstance().getPushType();
        pushLayout.setSubTitle(subTitle);
        pushLayout.showArrowIcon();
        areaLayout.addSetItem(pushLayout);

        // 本地启动个推
        final SetItemLayout startGTPush = new SetItemLayout(getActivity());
        startGTPush.setTitle("启动个推");
        startGTPush.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                // Receiving, type and local flag are all set before startPush, so those values are
                // in place when it runs. No restart follows.
                SelreLorPreference.getInstance(DeveloperOptionsActivity.this).setReceivePushMessage(true);
                PushManager2.getInstance().setPushType("GTPush");
                PushManager2.getInstance().setUseLocal(true);
                PushManager2.getInstance().startPush();

            }
        });
        areaLayout.addSetItem(startGTPush);
        /**
         * leakCanary enable or not
         */
        final SetItemSelectLayout leakCanary = new SetItemSelectLayout(this);
        leakCanary.setTitle("leakCanary内存泄漏检测");
        // use_leak_canary lives in the SELRELOR database, default false. Like MAA, a change asks
        // for a restart.
        if (selrelorDB.getBoolean("use_leak_canary", false)) {
            leakCanary.setSubTitle("状态为：开");
            leakCanary.enable();
        } else {
            leakCanary.setSubTitle("状态为：关");
            leakCanary.disable();
        }
        leakCanary.setClickEventListener(new OnClickEventListener() {
            @Override
            public void onClick() {
                leakCanary.setSwitch();
                selrelorDB.putBoolean("use_leak_canary", leakCanary.isEnable());
                Toast.makeText(mContext, "设置需要重启App后生效哦~", Toast.LENGTH_SHORT).show();
            }
        });
        areaLayout.addSetItem(leakCanary);
    }

    /**
     * Uploads watcher logs with a signed token. With no login it only opens LoginActivity, and the
     * user must tap again after signing in. Otherwise it builds device parameters, shows a
     * progress dialog and requests a token. The token callback adds the signature fields and uid,
     * then calls WatcherManager.upload. Both the success and error callbacks toast and cancel the
     * progress dialog.
     */
    public void uploadWatcherLog() {
        if (!LoginChecker.isLogin(this)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            final Map<String, String> params = new HashMap<>();
            SettingManager jmSettings = new SettingManager(getApplicationContext()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            params.put("devicetype", "android");
            // Phone is always sent as an empty string.
            params.put("phone", "");
            params.put("appversion", DeviceUtils.getAppVersion(this));
            params.put("deviceid", UTDevice.getUtdid(this));
            // Progress is shown before the async token request; only the upload callbacks cancel
            // it.
            showProgressDialog();
            SelreLorSignFactory.getSignApi(getApplicationContext()).requestToken(params, new OnGetTokenListener() {
                @Override
                public void onGetToken(SignBean signBean) {
                    params.put("sign", signBean.sign);
                    params.put("ts", signBean.timestamp);
                    params.put("tokenid", signBean.tokenId);
                    // uid comes from the HTTPHEAD database, empty if missing.
                    params.put("uid", jmSettings.getString("uid", ""));
                    WatcherManager.getInstance().upload(params, new ResultListener() {
                        @Override
                        public void onSuccess(String s) {
                            Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT).show();
                            cancelProgressDialog();
                        }

                        @Override
                        public void onError(String msg) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            cancelProgressDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * Lists every environment name and, when the pick differs from the stored one, logs out, saves
     * the new index, updates the row and restarts the app.
     */
    private void showEnvironmentDialog(final SetItemLayout finalItemLayout) {
        String title = AppConstants.tipTitle +"：环境选择";
        final int envLength = JMEnvironmentManager.envNames.size();
        final String[] envNames = new String[envLength];
        // Copies names in storage order with valueAt, so position i shows the i-th stored name.
        for(int i = 0 ; i<envLength; i++){
            envNames[i] = JMEnvironmentManager.envNames.valueAt(i);
        }
        showListDialog(title, envNames, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // initSign runs on every pick, before the comparison, even when the environment
                // stays the same.
                SelreLorSignFactory.initSign(DeveloperOptionsActivity.this);
                // Position becomes the stored index, except that the last row maps to 4. With 6
                // names, position 5 stores 4 and position 2 stores 2.
                int enVIndex = which == envLength-1 ? 4 : which;

                int oldEnvironment = SharedPrefsManager.getInstance(DeveloperOptionsActivity.this).getInt("environment", 4);
                    // Picking the current environment skips everything below except the tracking
                    // call.
                    if (oldEnvironment != enVIndex) {
                        // 切换环境需要退出登录
                        LoginAccountManager.logoutCurrentUser();
                        // Saved before the restart starts, so the next process start reads the new
                        // index.
                        SharedPrefsManager.getInstance(DeveloperOptionsActivity.this).putInt("environment", enVIndex);

                        environment = enVIndex;
                        finalItemLayout.setSubTitle(JMEnvironmentManager.envNames.get(environment));

                        if (ServerUrls.debugMode) {
                            // 切换环境后把 userTagId 置为 0
                            new SettingManager(DeveloperOptionsActivity.this)
                                    .useDb(JmSettingConfig.DB_NAME.USER)
                                    .putString("userTagId", "0");
                        }
                        // The prefix is set before the countdown begins, so the first toast
                        // already shows it.
                        exitMessagePrefix = "环境已变更,正在退出APP:";
                        restartAppWithCountdown();
                    }
                // Tracking runs after the selection is handled, for every pick.
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    /**
     * Lets the user pick an analytics mode, stores the chosen position as sa_model, updates the
     * row and always restarts, even if the same mode is picked again.
     */
    private void showSaModelDialog(final SetItemLayout finalItemLayout) {
        String title = AppConstants.tipTitle + ":神策模式";

        LogManager.getInstance().logInfo("SA_MODEL", "sa model dialog");
        showListDialog(title, saModelNames, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                LogManager.getInstance().logInfo("SA_MODEL", "which sa model, id = " + which);

                // Stores the raw position 0 to 2, which the subtitle logic in initPages reads back
                // as an index into saModelNames.
                SharedPrefsManager.getInstance(mContext).putInt("sa_model", which);
                finalItemLayout.setSubTitle(saModelNames[which]);

                exitMessagePrefix = "模式已变更,正在退出APP:";
                restartAppWithCountdown();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    /**
     * Chooses the push type for the next start. Positions 0 to 4 set a fixed type and turn local
     * selection on. The last position turns local selection off and keeps the current type. Every
     * pick restarts the app.
     */
    private void showPushTypeDialog(SetItemLayout finalItemLayout) {
        String title = "推送类型";
        showListDialog(title, pushTypeNames, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0 :
                        PushManager2.getInstance().setPushType("GTPush");
                        PushManager2.getInstance().setUseLocal(true);
                        break;
                    case 1:
                        PushManager2.getInstance().setPushType("AliPush");
                        PushManager2.getInstance().setUseLocal(true);
                        break;
                    case 2:
                        PushManager2.getInstance().setPushType("MIPush");
                        PushManager2.getInstance().setUseLocal(true);
                        break;
                    case 3:
                        PushManager2.getInstance().setPushType("ViVoPush");
                        PushManager2.getInstance().setUseLocal(true);
                        break;
                    case 4:
                        PushManager2.getInstance().setPushType("OppoPush");
                        PushManager2.getInstance().setUseLocal(true);
                        break;
                    default:
                        PushManager2.getInstance().setUseLocal(false);
                        break;
                }
                // exitMessagePrefix is not set on this path, so the countdown shows whatever text
                // the field already holds, which is empty unless another dialog set it.
                restartAppWithCountdown();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    /**
     * Shows a plain item list with no buttons. The tapped row's position reaches the listener as
     * which, and setItems closes the dialog on the tap.
     */
    private void showListDialog(String title , String[] itemTitles, DialogInterface.OnClickListener itemClickListener){
        AlertDialog.Builder environmentDialog = new AlertDialog.Builder(getActivity()).
                setTitle(title).
                setItems(itemTitles, itemClickListener);
        environmentDialog.create().show();
    }

    /**
     * Count sent to ShortcutBadger by the badge test row; it starts at 0 for each activity
     * instance.
     */
    private int badgeCount = 0;
    /**
     * Unbinds the MQTT services and broadcasts the developer-change action first, so receivers
     * hear it while the process is still alive. It then starts a five-step countdown through
     * exitHandler.
     */
    private void restartAppWithCountdown() {
        MqttServiceManager.getInstance(this).unbindServices();
        sendBroadcast(new Intent("com.jm.android.selrelor.mqtt.EVENT_CHANGE_DEVELOPER"));
        // 5 秒倒计时后退出 App
            Message exitMsg = new Message();
            // 4097 marks countdown messages; arg1 carries the seconds left. The first message is
            // sent without delay.
            exitMsg.what = 4097;
            exitMsg.arg1 = 5;
            exitHandler.sendMessage(exitMsg);
    }

    /**
     * Handles countdown messages on the Looper of the thread that builds the activity. For a count
     * n above 0 it replaces the toast with prefix + n + "s" and posts n - 1 one second later. At 0
     * it finishes activities through both stack trackers and calls System.exit(0). Starting at 5,
     * toasts for 5s down to 1s appear at roughly 0 to 4 seconds, and the exit comes at about 5
     * seconds. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler exitHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case 4097:
                    int currentCount = msg.arg1;
                    if (currentCount == 0) {
                        ActivityStackManager.getInstance().finishAllActivities();
                        ActivityStack.finishAll();
                        System.exit(0);
                    } else {
                        countdownToast.cancel();
                        countdownToast = Toast.makeText(mContext, exitMessagePrefix + currentCount + "s", Toast.LENGTH_SHORT);
                        countdownToast.show();

                        Message exitMsg = new Message();
                        exitMsg.what = 4097;
                        exitMsg.arg1 = currentCount - 1;
                        exitHandler.sendMessageDelayed(exitMsg, 1000L);
                    }
                    break;

            }
            return false;
        }
    });

    @Override
    public int setLayoutId() {
        // Layout that must contain the back and set_container ids used in initPages.
        return R.layout.activity_developer_options;
    }

    /**
     * Adds an area at full width with height following its content; setContainer must already be
     * set by initPages.
     */
    private void addAreaLayout(SetAreaLayout itemLayout) {
        // Full width, with height following the content.
        setContainer.addView(itemLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onClickListener(int resId) {
        // Only the back id is handled; clicks from other ids routed here do nothing.
        if (resId == R.id.back) {
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation, then leaves handling to the default.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        // Begin and end calls bracket super.onRestart so its duration is measured.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Same bracketing around super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told before super.onStart; the end marker follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The monitor is told of the stop before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
