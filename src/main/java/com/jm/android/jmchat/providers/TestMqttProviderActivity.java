/*
 * A debug screen whose buttons each run one manual test against the MQTT message content provider,
 * the customer-service request APIs, a floating widget service, a file upload or a file download,
 * logging what comes back. Every button shares one click listener that dispatches on the view id
 * to a private helper. The provider tests build URIs by appending a time, environment or user id
 * as a trailing path segment to the URIs that JmMqttContentProvider exposes. A DownloadReceiver is
 * registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
 * Lifecycle overrides wrap the superclass calls with performance-instrumentation hooks.
 */
package com.jm.android.jmchat.providers;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.selrelor.social.customerservice.CSWidgetService;
import com.jm.android.selrelor.social.customerservice.api.CustomerServiceApis;
import com.jm.android.selrelor.social.customerservice.api.NetTools;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSDetailRsp;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSEmojiRsp;
import com.jm.android.selrelor.social.customerservice.provider.JmMqttContentProvider;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class TestMqttProviderActivity extends Activity {

    /**
     * Set to this activity in onCreate before anything else uses it. Provider, preference, upload
     * and toast calls all go through it, and onDestroy checks it for null before unregistering the
     * receiver.
     */
    Context context;
    Button addButton;
    Button deleteButton;
    Button queryButton;
    Button updateButton;
    Button envButton;
    Button uidButton;
    Button uploadButton;
    Button downloadButton;
    Button showButton;
    Button dismissButton;
    Button animButton;
    Button csDetailButton;
    Button effectiveButton;
    Button emojiButton;
    /**
     * Held in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    private DownloadReceiver downloadReceiver;

    /**
     * A single listener shared by all fourteen buttons. The enter and exit instrumentation calls
     * bracket the whole switch, so every branch is measured, including the default.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            switch (view.getId()) {
                case R.id.btn_add:
                    insertTestMessage();
                    break;
                // Some ids come from com.selrelor.list.R rather than this module's R. Each case must
                // use the same R class as the matching findViewById in onCreate, or the click will
                // not match.
                case com.selrelor.list.R.id.btn_delete:
                    deleteAllMessages();
                    break;
                case R.id.btn_query:
                    queryTestMessages();
                    break;
                case R.id.btn_update:
                    updateTestMessages();
                    break;
                case R.id.btn_env:
                    toggleEnvironment();
                    break;
                case R.id.btn_uid:
                    switchSelfId();
                    break;
                case R.id.btn_upload:
                    uploadTestFile();
                    break;
                case R.id.btn_download:
                    downloadApk();
                    break;
                case com.selrelor.list.R.id.btn_show:
                    showWidget();
                    break;
                case R.id.btn_dismiss:
                    hideWidget();
                    break;
                case R.id.btn_anim:
                    toggleWidgetAnim();
                    break;
                case R.id.btn_cs_detail:
                    fetchCsDetail();
                    break;
                case R.id.btn_effective:
                    requestEffectiveConversation();
                    break;
                case R.id.btn_emoji:
                    fetchEmojiList();
                    break;
                default:
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs last, so the traced
        // span covers layout inflation and all the view binding below.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_mqtt_provider);
        context = this;
        addButton = (Button) findViewById(R.id.btn_add);
        deleteButton = (Button) findViewById(com.selrelor.list.R.id.btn_delete);
        queryButton = (Button) findViewById(R.id.btn_query);
        updateButton = (Button) findViewById(R.id.btn_update);
        envButton = (Button) findViewById(R.id.btn_env);
        uidButton = (Button) findViewById(R.id.btn_uid);
        uploadButton = (Button) findViewById(R.id.btn_upload);
        downloadButton = (Button) findViewById(R.id.btn_download);
        showButton = (Button) findViewById(com.selrelor.list.R.id.btn_show);
        dismissButton = (Button) findViewById(R.id.btn_dismiss);
        animButton = (Button) findViewById(R.id.btn_anim);
        csDetailButton = (Button) findViewById(R.id.btn_cs_detail);
        effectiveButton = (Button) findViewById(R.id.btn_effective);
        emojiButton = (Button) findViewById(R.id.btn_emoji);
        // The receiver must exist before registerReceiver below. It is registered on the activity
        // context, so it only receives broadcasts while this activity is alive.
        downloadReceiver = new DownloadReceiver();

        addButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        queryButton.setOnClickListener(clickListener);
        updateButton.setOnClickListener(clickListener);
        envButton.setOnClickListener(clickListener);
        uidButton.setOnClickListener(clickListener);
        uploadButton.setOnClickListener(clickListener);
        downloadButton.setOnClickListener(clickListener);
        showButton.setOnClickListener(clickListener);
        dismissButton.setOnClickListener(clickListener);
        animButton.setOnClickListener(clickListener);
        csDetailButton.setOnClickListener(clickListener);
        effectiveButton.setOnClickListener(clickListener);
        emojiButton.setOnClickListener(clickListener);
        // The filter names only ACTION_DOWNLOAD_COMPLETE.
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(downloadReceiver, intentFilter);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters through the same context that registered the receiver. context is only null
        // if onCreate never reached the assignment.
        if (context != null) {
            context.unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * Requests detail for a fixed id and only logs the outcome. Each override calls super first,
     * so the base listener sees the result before this code reads it. getRsp's result is assigned
     * here as CSDetailRsp; the sibling methods assign it as BaseRsp and CSEmojiRsp.
     */
    private void fetchCsDetail() {
        RspRequestListener l = new RspRequestListener(){
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                // On failure, only the request URL taken from the result's request params is
                // logged.
                Log.e("TestProviderActivity", "onFailed()...onFailed:" + data.getRequestParams().getUrl());
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                Log.e("TestProviderActivity", "onSuccess()...error:" + error);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                CSDetailRsp rsp = getRsp(data);
                Log.i("TestProviderActivity", "onSuccess()...rsp:" + rsp);
            }
        };
        CustomerServiceApis.getCSDetail("111", l);
    }

    /**
     * Same listener pattern and same fixed id as fetchCsDetail, but the response is read only as a
     * BaseRsp.
     */
    private void requestEffectiveConversation() {
        RspRequestListener l = new RspRequestListener(){
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                Log.e("TestProviderActivity", "onFailed()...onFailed:" + data.getRequestParams().getUrl());
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                Log.e("TestProviderActivity", "onSuccess()...error:" + error);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                BaseRsp rsp = getRsp(data);
                Log.i("TestProviderActivity", "onSuccess()...rsp:" + rsp);
            }
        };
        CustomerServiceApis.effectiveConversation("111", l);
    }

    /**
     * Same listener pattern; this request takes no id.
     */
    private void fetchEmojiList() {
        RspRequestListener l = new RspRequestListener(){
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                Log.e("TestProviderActivity", "onFailed()...onFailed:" + data.getRequestParams().getUrl());
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                Log.e("TestProviderActivity", "onSuccess()...error:" + error);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                CSEmojiRsp rsp = getRsp(data);
                Log.i("TestProviderActivity", "onSuccess()...rsp:" + rsp);
            }
        };
        CustomerServiceApis.getEmojiList(l);
    }

    /**
     * Starts CSWidgetService with show_window true. If the service is already running, Android
     * delivers the intent to it again rather than creating a second instance.
     */
    private void showWidget() {
        Intent intent = new Intent(this, CSWidgetService.class);
        intent.putExtra("show_window", true);
        startService(intent);
    }

    /**
     * Same service and extra as showWidget but with the value false. startService still starts the
     * service if it was not running.
     */
    private void hideWidget() {
        Intent intent = new Intent(this, CSWidgetService.class);
        intent.putExtra("show_window", false);
        startService(intent);
    }

    /**
     * Flipped after each anim click, so the value sent is always the one from before the flip.
     */
    private boolean updateAnim = false;

    private void toggleWidgetAnim() {
        Intent intent = new Intent(this, CSWidgetService.class);
        intent.putExtra("show_window", true);
        // Example: the first click sends false and leaves the field true, the second sends true,
        // the third false again.
        intent.putExtra("update_anim", updateAnim);
        updateAnim = !updateAnim;
        startService(intent);
    }

    /**
     * Passes a fixed URL and target file name to NetTools.downloadFile, together with the activity
     * context.
     */
    private void downloadApk() {
        NetTools.downloadFile(context, "http://gdown.baidu.com/data/wisegame/55dc62995fe9ba82/jinritoutiao_448.apk", "jinritoutiao_448.apk");
    }

    private void uploadTestFile() {
        // The upload runs on a new plain thread because doFilePost returns the response body
        // directly, and Android rejects network calls on the main thread.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                HashMap<String, String> params = new HashMap<String, String>();
                Map<String, File> fileParams = new HashMap<>();

                File file = new File("/sdcard/selrelor_csphoto_1488285296993.jpg"); // 初始化文件
                // When the fixed path does not exist the runnable returns before any request is
                // built, so nothing is posted.
                if (!file.exists()) {
                    Log.e("TestProviderActivity", "testUpload()...file is null");
                    return;
                }
                fileParams.put("file", file);
                Log.i("TestProviderActivity", "testUpload()...");
                String json = NetworkUtils2.doFilePost(TestMqttProviderActivity.this.context, ServerUrls.csChatNormalDefaultUrl + "api/file/upload",
                        null, fileParams, "image/*");
                Log.i("TestProviderActivity", "testUpload()...josn:" + json);
                // Success is logged only when code is 0 and the body object's type is 200. Because
                // optInt returns 0 for a missing key, JSON with no code counts as code 0. Example:
                // code 0 with type 404 logs nothing, and malformed JSON ends in the JSONException
                // log.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject != null) {
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                JSONObject body = jsonObject.optJSONObject("body");
                                int type = body.optInt("type");
                                if (200 == type) {
                                    Log.i("TestProviderActivity", "testUpload()...success");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("TestProviderActivity", "uploadLogToLive()..." + e);
                    }
                }
            }
        };

        // The thread is neither kept nor joined, so the activity never waits for it or cancels it.
        Thread t = new Thread(runnable);
        t.start();
    }

    /**
     * Inserts one row with fixed sender and cs ids and fixed content.
     */
    private void insertTestMessage() {
        insertMessage("110", "120", "这个是内容");
    }

    /**
     * Builds a full message row but leaves _msg_id unset. _msg_time is the wall-clock time at
     * insert; queryMessages orders by it, and updateTestMessages reads it back to build its update
     * URI.
     */
    private void insertMessage(String senderId, String csId, String msgContent) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_cs_id", csId);
        contentValues.put("_cs_name", "美美");
        contentValues.put("_cs_avatar_url", "www.baidu.com");
        contentValues.put("_msg_content", msgContent);
        contentValues.put("_expend_field", "附加字段");
        contentValues.put("_msg_type", 0);
        contentValues.put("_sender_id", senderId);
        contentValues.put("_send_status", 1);
        contentValues.put("_msg_time", System.currentTimeMillis());
        resolver.insert(JmMqttContentProvider.URI_MQTT_MSG, contentValues);
    }

    /**
     * Deletes with time -1, which gives an empty trailing segment. It then lists whatever remains,
     * newest first with no limit, so the effect of the delete shows in the log.
     */
    private void deleteAllMessages() {
        deleteMessage(-1);
        queryMessages(-1, -1, null);
    }

    /**
     * A negative time leaves sTime empty, so the URI becomes the message URI plus a trailing
     * separator. A non-negative time is appended as the last segment: time 123 gives
     * URI_MQTT_MSG/123.
     */
    private void deleteMessage(long time) {
        String sTime = "";
        if (time >= 0) {
            sTime = Long.toString(time);
        }

        Uri tempUri = Uri.parse(JmMqttContentProvider.URI_MQTT_MSG + File.separator + sTime);
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(tempUri, null, null);
    }

    /**
     * Runs two queries: the first is scoped to one fixed time segment with no limit, the second
     * covers all messages and is limited to the four newest.
     */
    private void queryTestMessages() {
        queryMessages(1487296097481l, -1 ,null);
        queryMessages(-1, 4, null);
    }

    /**
     * A negative time or limit means no path segment or no LIMIT clause, and an empty msgId means
     * no selection. Example: time -1 with limit 4 queries the base URI with the sort order
     * "_msg_time DESC  LIMIT 4". The limit travels inside the sort-order string, so it only
     * applies if the provider places sortOrder at the end of its SQL.
     */
    private void queryMessages(long time, int limit, String msgId) {
        String selection = null;
        if (!TextUtils.isEmpty(msgId)) {
            selection = "_msg_id=" + msgId;
        }
        Log.i("TestProviderActivity", "query()...selection:" + selection);
        ContentResolver resolver = context.getContentResolver();

        String sUri = JmMqttContentProvider.URI_MQTT_MSG.toString();
        if (time >= 0) {
            sUri += File.separator + Long.toString(time);
        }
        String sOrder = "_msg_time DESC ";
        if (limit >= 0) {
            sOrder += " LIMIT " + limit;
        }
        Uri tempUri = Uri.parse(sUri);

        Cursor cursor = null;
        try {
            // Columns are looked up by name on each row. Any exception while querying or reading
            // is logged, and the finally block closes the cursor either way.
            cursor = resolver.query(tempUri, null, selection, null, sOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String uid = cursor.getString(cursor.getColumnIndex("_uid"));
                    String content = cursor.getString(cursor.getColumnIndex("_msg_content"));
                    long inputTime = cursor.getLong(cursor.getColumnIndex("_msg_time"));
                    int inputStatus = cursor.getInt(cursor.getColumnIndex("_send_status"));
                    String senderId = cursor.getString(cursor.getColumnIndex("_sender_id"));
                    String expandField = cursor.getString(cursor.getColumnIndex("_expend_field"));
                    String messageID = cursor.getString(cursor.getColumnIndex("_msg_id"));
                    Log.i("TestProviderActivity", "query()...uid:" + uid + " msgId:" + messageID + " expend:" + expandField
                            + " content:" + content + " time:" + inputTime + " status:" + inputStatus + " senderId:" + senderId);
                }
            }
        } catch (Exception e) {
            Log.e("TestProviderActivity", "replace", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Does nothing unless time is positive, so the 0 that updateTestMessages keeps for an empty
     * table skips the update. _send_status is always written, while content, extend field and
     * message id are added only when non-empty. The target row is addressed only by the time
     * segment in the URI, with no selection.
     */
    private void updateMessage(long time, String value, String secondValue, int status, String messageID) {
        if (time > 0) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_send_status", status);
            if (!TextUtils.isEmpty(value)) {
                contentValues.put("_msg_content", value);
                Log.i("TestProviderActivity", "update()...value:" + value);
            }
            if (!TextUtils.isEmpty(secondValue)) {
                contentValues.put("_expend_field", secondValue);
                Log.i("TestProviderActivity", "update()...secondValue:" + secondValue);
            }

            if (!TextUtils.isEmpty(messageID)) {
                contentValues.put("_msg_id", messageID);
                Log.i("TestProviderActivity", "update()...messageID:" + messageID);
            }


            String sTime = Long.toString(time);
            Uri tempUri = Uri.parse(JmMqttContentProvider.URI_MQTT_MSG + File.separator + sTime);
            resolver.update(tempUri, contentValues, null, null);
        }
    }

    /**
     * Reads every row in the provider's default order to find a time, then updates the row for
     * that time and lists all rows. If the query throws or finds nothing, time stays 0.
     */
    private void updateTestMessages() {
        long time = 0;
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = null;
        try {
            cursor = resolver.query(JmMqttContentProvider.URI_MQTT_MSG, null, null, null, null);
            if (cursor != null) {
                // keeps the time of the last row
                while (cursor.moveToNext()) {
                    String uid = cursor.getString(cursor.getColumnIndex("_uid"));
                    String content = cursor.getString(cursor.getColumnIndex("_msg_content"));
                    long msgTime = cursor.getLong(cursor.getColumnIndex("_msg_time"));
                    int status = cursor.getInt(cursor.getColumnIndex("_send_status"));
                    time = msgTime;
                }
            }
        } catch (Exception e) {
            Log.e("TestProviderActivity", "replace", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.i("TestProviderActivity", "update()...time:" + time);
        // Example: rows with times 100 and then 200 leave time at 200, so the URI ends in /200 and
        // that row gets status 4 along with the fixed content, extend field and id.
        updateMessage(time, "改后的主键", "改后扩展字段", 4, "111111");
        queryMessages(-1,-1, null);
    }

    /**
     * Alternates between environments 5 and 1, based on the value stored under "environment" in
     * jmmqtt_setting; the default of 5 means an empty preference switches to 1. Nothing here
     * writes the preference, so repeated clicks only alternate if the provider's update stores the
     * new value there.
     */
    public void toggleEnvironment() {
        SharedPreferences settingsPref = context.getSharedPreferences("jmmqtt_setting", Context.MODE_PRIVATE);
        int env = settingsPref.getInt("environment", 5);
        if (env == 5) {
            updateEnvironment(1);
        } else {
            updateEnvironment(5);
        }
    }

    /**
     * If the logged-in user id differs from the stored uid, that id is sent; if they match, the
     * fixed id 11300 is sent instead. TextUtils.equals treats two nulls as equal, so a null id
     * against a null stored value takes the 11300 branch.
     */
    public void switchSelfId() {
        String id = LoginAccountManager.getUserId(context);
        SharedPreferences settingsPref = context.getSharedPreferences("jmmqtt_setting", Context.MODE_PRIVATE);
        String oldSelfId = settingsPref.getString("uid", "");
        if (!TextUtils.equals(id, oldSelfId)) {
            updateSelfId(id);
        } else {
            updateSelfId("11300");
        }
    }

    /**
     * The new environment travels as the last path segment and the ContentValues stay empty:
     * environment 1 gives URI_MQTT_ENVIRONMENT/1. Resolver exceptions are logged, not rethrown.
     */
    public void updateEnvironment(int environment) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri tempUri = Uri.parse(JmMqttContentProvider.URI_MQTT_ENVIRONMENT + File.separator + environment);
            ContentValues values = new ContentValues();

            resolver.update(tempUri, values, null, null);
        } catch (Exception e) {
            JavLogger.error("TestProviderActivity", "updateEnvrionment", e);
        }
    }

    /**
     * Same shape as updateEnvironment, with the uid as the path segment. A uid that contains a
     * separator would produce extra segments.
     */
    public void updateSelfId(String uid) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri tempUri = Uri.parse(JmMqttContentProvider.URI_MQTT_SELF_ID + File.separator + uid);
            ContentValues values = new ContentValues();

            resolver.update(tempUri, values, null, null);
        } catch (Exception e) {
            JavLogger.error("TestProviderActivity", "updateSelfId", e);
        }
    }

    /**
     * The key code is recorded before the default handling, which still decides the return value.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The begin and end hooks bracket super.onRestart, so the measured interval is the superclass
     * work alone.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Same begin and end bracketing as onRestart, around super.onResume.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Reports the activity as started before super and closes its start timing after. onStop
     * reports stopped before super and has no end hook.
     */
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

    /**
     * Non-static inner class so that it can reach the activity's context field for its toasts.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // -1 is the fallback when the broadcast carries no EXTRA_DOWNLOAD_ID, and it is
                // then shown in the toast as the id.
                long downloadid = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Toast.makeText(TestMqttProviderActivity.this.context, "编号：" + downloadid + "的下载任务已经完成！", Toast.LENGTH_SHORT).show();
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                Toast.makeText(TestMqttProviderActivity.this.context, "别瞎点！！！", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
