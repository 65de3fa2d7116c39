/*
 * Acts on a calendar deep link: adds, removes or updates an event for an item, or asks the user to
 * grant calendar permission first. onCreate runs two permission checks. When both pass,
 * handleIntentAction runs the action picked by the prefix of rowUrl and the activity closes. When
 * they fail, needToShowDialog checks stored settings and once-only flags for the scenario and
 * either closes silently or shows a prompt. The prompt's positive button opens the app's system
 * settings page. On return, both checks run again and the action runs only if they now pass. In
 * the MQTT scenario the activity never shows a prompt and sends a local broadcast after a change.
 */
package com.selrelor.usercenter.component.activities.calendar;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jmpush.util.DeviceUtil;
import com.jm.android.log.JmLog;
import com.selrelor.ui.app.SelreLorUIDelegate;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.tool.AppOpsPermissionHelper;
import com.selrelor.usercenter.component.tool.CalendarHelper;
import com.selrelor.usercenter.component.tool.CalendarReminderMerging;
import com.selrelor.usercenter.lib.mvp.module.UserInterfaceModule;
import com.selrelor.usercenter.lib.tools.ViewTool;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * 日历权限引导对话框，并处理日历事件的添加、删除与更新。
 */
@NBSInstrumented
public class CalendarActionActivity extends SensorBaseFragmentActivity {

  /**
   * Lint-only constraint on scenario values: 1000 home, 1001 shopping cart, 1002 wish list and
   * 1004 MQTT.
   */
  @IntDef({SCENARIO_CALENDAR, SCENARIO_SHOPCAR, SCENARIO_WISH, SCENARIO_MQTT})
  @Retention(RetentionPolicy.SOURCE)
  @interface CalendarScenario {}

  // 首页
  public static final int SCENARIO_CALENDAR = 1000;
  // 购物车
  public static final int SCENARIO_SHOPCAR = 1001;
  // 心愿单
  public static final int SCENARIO_WISH = 1002;
  // mqtt
  public static final int SCENARIO_MQTT = 1004;

  /**
   * User-db switches read with a default of true; storing false stops the prompt for the home
   * scenario, or for the wish-list and shopping-cart scenarios together.
   */
  public static final String SHOW_CALENDAR_HOME_DIALOG = "activity_calendar_open_home_dialog";
  public static final String SHOW_CALENDAR_ONSALE_DIALOG = "activity_calendar_open_onsale_dialog";
  /**
   * Once-only flags: onCreate sets one when the prompt is shown, and needToShowDialog then blocks
   * later prompts for that scenario.
   */
  private static final String HAS_SHOWN_CALENDAR_HOME = "has_shown_calendar";
  private static final String HAS_SHOWN_SHOP_CAR = "has_shown_shopCar";
  private static final String HAS_SHOWN_WISH = "has_shown_wish";

  /**
   * Request code for the settings page; onActivityResult acts only on this code.
   */
  private static final int REQUEST_PERMISSION_PRE_M = 404;

  /**
   * Left at 0 when no extra is given. That matches no constant, so needToShowDialog leaves
   * reportCode at -1 and initDialog falls to the home texts.
   */
  @Arg
  int scenario;
  @Arg
  String title;
  /**
   * Key for the event in the calendar and the extra returned to the caller; an empty value makes
   * handleIntentAction do nothing.
   */
  @Arg
  String itemId;
  @Arg
  String itemLink;
  /**
   * Passed unchanged to CalendarHelper; both stay 0 when absent.
   */
  @Arg
  long startTime;
  @Arg
  long endTime;

  /**
   * Used only to show the rejection message when a runtime permission is denied.
   */
  private UserInterfaceModule mUiModule;

  /**
   * Raw router link; its prefix picks add, remove or update, and for the home scenario it decides
   * whether the once-only flag applies.
   */
  @Arg(a = "_ROUTER_RAW_URI_KEY_")
  Uri rowUrl;

  /** @see #sendCalendarChangedBroadcast() */
  public static final String ACTION_LOCAL_CALENDAR_CHANGED = "com.selrelor.android.action.calendar_changed";

  /**
   * Swallowing back means the prompt closes only through its buttons or a finish() call in code.
   */
  @Override
  public void onBackPressed() {
    // NO OP.
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(getClass().getName());
    new SelreLorUIDelegate(this).onPreCreate();
    super.onCreate(savedInstanceState);
    Parceler.a(this, getIntent());
    mUiModule = new UserInterfaceModule(this);

    // Both checks must pass before any calendar action runs, here and in the two permission
    // callbacks.
    boolean appCompatPerm = CalendarHelper.hasCalendarPermission(this);
    boolean appOpsPerm = AppOpsPermissionHelper.Companion.hasCalendarPermission(this);
    boolean notification = DeviceUtil.isNotificationEnabled(this);
    JmLog.createCategoryBuilder("JMUserCenter")
        .format("\n---- Permission Detect Result ----\nappCompatPerm=%s\nappOpsPerm=%s\nnotification=%s\n")
        .args(appCompatPerm, appOpsPerm, notification)
        .level(5)
        .print();

    // Only warns, and only when ServerUrls.flagCh is set; a scenario of 0 still goes through the
    // normal flow.
    if (scenario == 0 && ServerUrls.flagCh) {
      // scenario 未指定时提示。
      ToastUtils.show3(this, "scenario 不能为默认值，请检查！");
    }

    if (appCompatPerm && appOpsPerm) {
      // setResult inside handleIntentAction has to happen before finish() to reach the caller, so
      // this order matters.
      handleIntentAction();
      finish();
      NBSAppInstrumentation.activityCreateEndIns();
    } else if (!needToShowDialog()) {
      // Closes without a result, so the caller sees RESULT_CANCELED.
      finish();
      NBSAppInstrumentation.activityCreateEndIns();
    } else {
      setContentView(R.layout.uc_dialog_calendar_ask_permission);
      // The flag is written as the prompt is shown. For home it is written only for the
      // request-permission link, the same condition needToShowDialog reads.
      if (scenario == SCENARIO_WISH) {
        new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER).putBoolean(HAS_SHOWN_WISH, true);
      } else if (scenario == SCENARIO_SHOPCAR) {
        new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER).putBoolean(HAS_SHOWN_SHOP_CAR, true);
      } else if (scenario == SCENARIO_CALENDAR && rowUrl != null && rowUrl.toString()
          .startsWith("jumeimall://page/calendar_request_permission")) {
        new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER).putBoolean(HAS_SHOWN_CALENDAR_HOME, true);
      }
      // Never reached for MQTT, because needToShowDialog returns false there; initDialog throws
      // for that scenario.
      initDialog();
      NBSAppInstrumentation.activityCreateEndIns();
    }
  }

  /**
   * Returns true only when reportCode stays -1, and any blocking reason sets a code that is
   * logged. Example: wish list with the on-sale switch on and HAS_SHOWN_WISH already true gives
   * 2002, so the result is false. Any unlisted scenario, including 0, is never blocked.
   */
  private boolean needToShowDialog() {
    int reportCode = -1;
    if (scenario == SCENARIO_MQTT) {
      // MQTT 场景永远保持无界面。
      reportCode = 4001;
    } else {
      SettingManager settings = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER);
      if (scenario == SCENARIO_WISH || scenario == SCENARIO_SHOPCAR) {
        boolean enable = settings.getBoolean(SHOW_CALENDAR_ONSALE_DIALOG, true);
        if (!enable) {
          reportCode = 2001;
        } else if (scenario == SCENARIO_WISH && settings.getBoolean(HAS_SHOWN_WISH, false)) {
          reportCode = 2002;
        } else if (scenario == SCENARIO_SHOPCAR && settings.getBoolean(HAS_SHOWN_SHOP_CAR, false)) {
          reportCode = 2003;
        }
      } else if (scenario == SCENARIO_CALENDAR) {
        boolean enable = settings.getBoolean(SHOW_CALENDAR_HOME_DIALOG, true);
        if (!enable) {
          reportCode = 1001;
        } else if (rowUrl != null && rowUrl.toString().startsWith("jumeimall://page/calendar_request_permission")) {
          if (settings.getBoolean(HAS_SHOWN_CALENDAR_HOME, false)) {
            reportCode = 1002;
          }
        }
      }
    }

    boolean ret = reportCode == -1;
    if (!ret) {
      JmLog.verbose("Calendar permission dialog shouldn't show because of reportCode %s", reportCode);
    }
    return ret;
  }

  /**
   * Returns with no result when the link or itemId is missing, and exceptions are logged and
   * swallowed, so a failed action also leaves the caller with RESULT_CANCELED. Add and remove
   * return itemId; update returns RESULT_OK with no data.
   */
  private void handleIntentAction() {
    if (rowUrl == null || rowUrl.toString() == null || TextUtils.isEmpty(itemId)) {
      return;
    }
    String url = rowUrl.toString();

    try {
      if (url.startsWith("jumeimall://page/calendar_add_event")) {
        // The wrapped title is used for add and update, while remove finds events by itemId alone.
        String titleInSystem =
            CalendarReminderMerging.Companion.wrapTitle(title);
        String desc = null;
        // Without a link the description stays null rather than formatting an empty link into the
        // text.
        if (!TextUtils.isEmpty(itemLink)) {
          desc = getString(R.string.uc_calendar_reminder_desc_in_system, itemLink);
        }
        boolean success = CalendarHelper.addEventToCalendar(this, titleInSystem,
            itemId, desc, itemLink,
            startTime, endTime);
        if (success) {
          // Counted only after the add succeeds.
          AnalyticsTracker.trackSensorsEvent("activity_calendar_localtips_qty", null, this);

          Intent data = new Intent();
          data.putExtra("itemId", itemId);
          setResult(RESULT_OK, data);

          sendCalendarChangedBroadcast();
        }
      } else if (url.startsWith("jumeimall://page/calendar_remove_event")) {
        int count = CalendarHelper.deleteEventFromCalendar(this, itemId);
        // A count of 0 means nothing matched itemId, so no result is set and no broadcast is sent.
        if (count > 0) {
          Intent data = new Intent();
          data.putExtra("itemId", itemId);
          setResult(RESULT_OK, data);

          sendCalendarChangedBroadcast();
        }
      } else if (url.startsWith("jumeimall://page/calendar_update_event")) {
        String titleInSystem =
            CalendarReminderMerging.Companion.wrapTitle(title);
        int count = CalendarHelper.updateEvent(this, itemId, titleInSystem,
            startTime, endTime);
        if (count > 0) {
          setResult(RESULT_OK);

          sendCalendarChangedBroadcast();
        }
      }
    } catch (Exception e) {
      JmLog.verbose("Error while handle calendar action: %s", e);
    }
  }

  /**
   * Other scenarios get their result only through setResult.
   */
  private void sendCalendarChangedBroadcast() {
    // 仅在 MQTT 场景发送日历变动广播。
    if (scenario == SCENARIO_MQTT) {
      Intent intent = new Intent(ACTION_LOCAL_CALENDAR_CHANGED);
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
      JmLog.debug("Local broadcast[%s] has been sent.", intent.getAction());
    }
  }

  /**
   * Picks the title and body strings for the scenario. SCENARIO_CALENDAR and every unlisted value,
   * such as 0, share the home texts.
   */
  private void initDialog() {
    int titleResId, contentResId;
    switch (scenario) {
      case SCENARIO_WISH: {
        titleResId = R.string.uc_calendar_permission_alert_title_wish;
        contentResId = R.string.uc_calendar_permission_alert_content_wish;
        break;
      }
      case SCENARIO_SHOPCAR: {
        titleResId = R.string.uc_calendar_permission_alert_title_shopcar;
        contentResId = R.string.uc_calendar_permission_alert_content_shopcar;
        break;
      }
      case SCENARIO_MQTT: {
        throw new IllegalArgumentException("MQTT scenario should always NOT show dialog!");
      }
      case SCENARIO_CALENDAR:
      default: {
        titleResId = R.string.uc_calendar_permission_alert_title_calendar;
        contentResId = R.string.uc_calendar_permission_alert_content_calendar;
        break;
      }
    }

    TextView tvTitle = ViewTool.getView(this, R.id.uc_calendar_ask_perm_tv_title);
    TextView tvContent = ViewTool.getView(this, R.id.uc_calendar_ask_perm_tv_content);
    tvTitle.setText(titleResId);
    tvContent.setText(contentResId);

    final Button btnPositive = ViewTool.getView(this, R.id.uc_calendar_ask_perm_btn_positive);
    Button btnNegative = ViewTool.getView(this, R.id.uc_calendar_ask_perm_btn_negative);

    btnNegative.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CalendarActionActivity.this.finish();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    // The user grants the permission by hand on the settings page. The return lands in
    // onActivityResult whatever the page reports, since resultCode is not read there.
    btnPositive.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 跳转到应用详情设置页，由用户手动授予权限
        Intent intent = new Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, REQUEST_PERMISSION_PRE_M);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  /**
   * Reports "1" for granted and "0" for denied under is_permitted.
   */
  private void reportPermissionSAEvent(boolean accepted) {
    final Map<String, String> map = new HashMap<>();
    map.put("is_permitted", accepted ? "1" : "0");
    AnalyticsTracker.trackSensorsEvent("activity_calendar_permission_requests", map, this);
  }

  /**
   * 针对 M 以下引导用户授予权限。
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The activity closes after returning from settings either way; the action runs first only if
    // both checks now pass.
    if (requestCode == REQUEST_PERMISSION_PRE_M) {
      if (CalendarHelper.hasCalendarPermission(this)
          && AppOpsPermissionHelper.Companion.hasCalendarPermission(this)) {
        // 权限确认后再执行日历操作
        handleIntentAction();
      }
      finish();
    }
  }

  /**
   * 针对 M 及以上用户授予权限后，立即执行回调操作。
   */
  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // A single denied entry shows the message, closes and reports false. An empty grantResults
    // array skips the loop and is reported as accepted.
    for (int ret : grantResults) {
      if (ret != PackageManager.PERMISSION_GRANTED) {
        mUiModule.showMessage(R.string.uc_calendar_permission_rejected);
        finish();
        reportPermissionSAEvent(false);
        return;
      }
    }

    reportPermissionSAEvent(true);

    // finish() sits inside this branch, so if either check still fails after a grant, the prompt
    // stays open.
    if (CalendarHelper.hasCalendarPermission(this)
        && AppOpsPermissionHelper.Companion.hasCalendarPermission(this)) {
      // 权限确认后再执行日历操作
      handleIntentAction();
      finish();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  public NBSTraceUnit _nbs_trace;
  @Override
  protected void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  protected void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  protected void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
