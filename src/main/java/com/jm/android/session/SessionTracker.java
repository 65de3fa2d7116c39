/*
 * Collects page-view and event records from the app, queues them to two background threads for
 * storage, and schedules session and upload tasks. init must run first: it builds the database
 * access, the task executor and the shared device fields in SessionConfig, and it clears stored
 * data after an app version change. The add methods stamp each record with offset-corrected
 * seconds and post it as a Message, either to owlHandler on the owl queue thread or to
 * queueHandler on the other queue thread. Uploads run on the executor. The per-record upload
 * counts in owlNumberMap are incremented in one transaction, and rows that reach 3 or more are
 * deleted.
 */
package com.jm.android.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.task.TaskExecutor;
import com.jm.android.session.db.entity.BrowseRecord;
import com.jm.android.session.db.entity.EventRecord;
import com.jm.android.session.db.entity.OwlEventRecord;
import com.jm.android.session.net.EagleEyeDataBuilder;
import com.jm.android.session.net.JmLog;
import com.jm.android.session.net.SessionConfig;
import com.jm.android.session.net.SessionInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * 1. init session tracker, load cached data
 * 2. allocate session
 * 3. set user id, user name
 * 4. logging
 * 5. upload data
 */
@NBSInstrumented
public class SessionTracker {
    /**
     * Application context set by init and used for all later system-service and preference
     * lookups.
     */
    private static Context appContext;

    public static SharedPreferences prefs;
    public static String mtrUrl = "http://mtr.stats.example/";
    public static String mtrUrlBackup = "http://mtr.stats.example/";
    public static String trRdUrl = "http://tr.rd.stats.example/";
    /** The eagle-eye server of the release and debug environments, and the one in use. */
    public static String releaseHost = mtrUrl;
    public static String debugHost = trRdUrl;
    public static String currentHost = releaseHost;
    public static String uploadUrl = mtrUrlBackup;
    public static String owlUrl = mtrUrl;
    /**
     * Seconds added to every converted timestamp in the add methods; restoreSession reloads it
     * from the "diffTime" preference when it reuses a session.
     */
    public static long timeOffset = 0;
    /**
     * startUpload returns early while this is true.
     */
    public static boolean uploading = false;

    private static SessionTracker instance = null;
    // 事件队列， 用于对事件数据的入库(包括鹰眼、猫头鹰)
    Handler owlHandler;
    /**
     * owlHandler and queueHandler are assigned on their own threads in onLooperPrepared, so right
     * after construction they may still be null.
     */
    HandlerThread owlQueueThread;
    Handler queueHandler;
    HandlerThread jmQueueThread;


    //queueHandler 用到的一些唯一标识
    private final int whatOwlEvent = 1;
    /**
     * These what codes pick the message type. enqueueOwlRecord sends 1 to the owl handler, which
     * handles only that value, while enqueueOwlEvent sends 2 and enqueueEagleEyeEvent sends 3 to
     * queueHandler.
     */
    private final int whatOwlRecord = 2;
    private final int whatEagleEyeEvent = 3;


    private static TaskExecutor taskExecutor;

    /**
     * Maps a record ID to its current upload count as text; updateOwlNumbers reads it and writes
     * count plus one for each entry.
     */
    private HashMap<Integer, String> owlNumberMap = new HashMap<>();
    public SessionInfo sessionInfo = new SessionInfo();

    /**
     * Both threads are started here, but each handler appears only once its looper is prepared, so
     * enqueueing immediately after the first getInstance can find a null handler.
     */
    private SessionTracker() {
        owlQueueThread = new OwlQueueThread(this, "OWLQueueThread"); // 新建一个 handlerThread
        owlQueueThread.start();

        jmQueueThread = new JmQueueThread(this, "jmQueueHandler"); // 一个名为 jmQueueHandler 的线程
        jmQueueThread.start();
    }

    /**
     * Lazily creates the single tracker, and with it both queue threads, using a double check
     * under the class lock.
     */
    public static SessionTracker getInstance() {
        if (null == instance) {
            synchronized (SessionTracker.class) {
                if (null == instance) {
                    instance = new SessionTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 需要做所有的初始化工作。
     */
    public void init(Context context, String appKey, String mtrUrl, String mtrUrlBackup, String trRdUrl, String uploadUrl) {
        // Only context and appKey are checked; the URL arguments may be null and are copied as
        // given.
        if (null == context || null == appKey) {
            throw new IllegalArgumentException("context|appkey cannot be null");
        }
        appContext = context.getApplicationContext(); // 全局的Context

        // The database is set up before checkAppVersion because that method clears tables through
        // the DAOs built here.
        initDatabase();

        taskExecutor = new TaskExecutor(1, 5);

       // 获取机器信息
        SessionConfig.appKey = appKey;
        // Device details are read once and cached in SessionConfig. When data or permission is
        // missing, the device ID falls back to a string of zeros and the carrier name to null.
        SessionConfig.deviceModel = DeviceInfo.getDeviceModel();
        SessionConfig.osVersion = DeviceInfo.getOsVersion();
        SessionConfig.deviceId = DeviceInfo.getDeviceId(appContext);
        SessionConfig.macAddress = DeviceInfo.getMacAddress(appContext);
        SessionConfig.carrierName = DeviceInfo.getCarrierName(appContext);
        SessionConfig.deviceManufacturer = DeviceInfo.getDeviceManufacturer();
        SessionConfig.networkType = DeviceInfo.getNetworkType(appContext);
        SessionConfig.screenSize = DeviceInfo.getScreenSize(appContext);
        SessionConfig.ipAddress = DeviceInfo.getIpAddress(appContext);

       // 服务器的 URL 设置
        setServerUrls(mtrUrl, mtrUrlBackup, trRdUrl, uploadUrl);

      // 检验版本号
        checkAppVersion(context);
    }

    /**
     * 检测版本号，如果二次启动版本号发生了变化，就需要删除本地的鹰眼、猫头鹰中的数据。
     *
     * @param context
     */
    private void checkAppVersion(Context context) {
        try {
            // Example: a saved version of 120 and a current versionCode of 121 clear the three
            // tables and save 121, so the next start with 121 skips the clearing. A first run
            // reads the default 0 and clears as well.
            SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
            int savedVersion = sp.getInt(versionKey, 0);
            int currentVersion;// 当前版本号
            try {
                currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
                // If the version can't be read, 0 is saved. Because a saved 0 always triggers
                // clearing, every start clears the tables again until the lookup succeeds.
                currentVersion = 0;
            }
            if (savedVersion == 0 || savedVersion != currentVersion) { // 只有新安装的时候第一次的时候，savedVersion == 0
                //删除本地的数据库中的非当前版本数据
                SessionManager.getInstance().countOwlNumbers();
                SessionManager.getInstance().getEagleEyeCount();
                SessionManager.getInstance().getOwlEventCount();

                JmLog.info("SelrelorSession", "删除本地的旧数据完成，将版本号存入到 sp 中 ：currentVersion=" + currentVersion);
                // 更新版本号
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(versionKey, currentVersion);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            JmLog.error("SelrelorSession", "检测版本出现异常，不会删除鹰眼 owl 旧的数据库记录：" + e.getMessage());
        }
    }

    private void initDatabase() {
        if (null != appContext){
            try {
                SessionManager.getInstance().init(appContext);
            }catch (Exception e){
                e.printStackTrace();
                JmLog.error("SelrelorSession", "初始化的时候 SelrelorSession 出现异常:" + e.getMessage());
            }

            // prefs holds the "let", "diffTime" and "sid" keys read by restoreSession. If
            // appContext is null, prefs stays null and those reads are skipped.
            prefs = appContext.getSharedPreferences("EagleEye", Context.MODE_PRIVATE);
        }else {
            JmLog.debug("SelrelorSession", "SelrelorSession is null, 不能继续。");
        }
    }

    /**
     * Copies the URLs into SessionConfig only; the static URL fields of this class are left
     * unchanged.
     */
    private static void setServerUrls(String mtrUrl, String mtrUrlBackup, String trRdUrl, String uploadUrl) {
        SessionConfig.mtrUrl = mtrUrl;
        SessionConfig.mtrUrlBackup = mtrUrlBackup;
        SessionConfig.trRdUrl = trRdUrl;
        SessionConfig.uploadUrl = uploadUrl;
    }


    public static void setUserId(String userId) {
        SessionConfig.userId = userId;
    }

    public static void setUserName(String userName) {
        SessionConfig.userName = userName;
    }


    public void restoreSession() {
        Long lastRequestTime = 0l;

        if (prefs != null) {
            lastRequestTime = prefs.getLong("let", 0);
        }
        // Example: a "let" stamp 10,000 ms old reuses the saved offset and "sid", while one 45,000
        // ms old, or none at all, starts a LaunchSessionTask on the executor that init creates.
        if (0 == lastRequestTime || System.currentTimeMillis() - lastRequestTime > 30 * 1000) {
            // request session
            taskExecutor.execute(new LaunchSessionTask(this));
        } else {
            timeOffset = prefs.getLong("diffTime",0);
            sessionInfo.sid = prefs.getString("sid","");
        }
    }


    void logTaskRun(String str) {
        // Renames the calling thread so logs show which task is running; the log line itself is
        // written only when debugging is enabled in AppConfig.
        Thread.currentThread().setName("SelrelorSession_" + str + "_Thread");
        if (AppConfig.debugEnabled) {
            Log.d("SelrelorSession", str + " run() called: \n---------------------" + str + "---------------------------\n" +
                    "当前线程名称：" + Thread.currentThread().getName() + "\n当前线程的组名称：" + Thread.currentThread().getThreadGroup() +
                    "\n----------------------------------------------------------------");
        }
    }


    /**
     * data upload.
     */
    public synchronized void startUpload() {
        if (uploading) {
            JmLog.debug("SelrelorSession", "已经有正在上传的线程，本次操作终止");
            return;
        }

        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Stamping "let" here makes restoreSession reuse the stored session for the next 30
            // seconds instead of launching a new one.
            editor.putLong("let", System.currentTimeMillis()); // lastRequestTime
            editor.apply();
        }
        taskExecutor.execute(new UploadDataTask(this));
    }

    /**
     * 构建鹰眼数据并且在子线程中处理网络请求
     *
     * @param latch
     */
    static void uploadEagleEyeData(CountDownLatch latch) {
        String seData = EagleEyeDataBuilder.buildReport(1); // 构建鹰眼的上传数据
        // An empty report counts the latch down at once, so whoever waits on it is not left
        // blocked; otherwise the latch is handed to the upload task.
        if (!TextUtils.isEmpty(seData)) {
            taskExecutor.execute(new EagleEyeUploadTask(seData, latch)); // 上传鹰眼的数据
        } else {
            releaseLatch(latch);
            JmLog.debug("SelrelorSession", "nowUploadEagleEyeData() called 【se】 eagleeye_onUploadData 数据为空");
        }
    }

    static void releaseLatch(CountDownLatch latch) {//数据上传完成进行锁释放，进行下一次的上传
        if (null != latch) {
            latch.countDown();
        }
    }

    /**
     * 上传猫头鹰在数据库里面的数据
     *
     * @param latch
     */

    final void uploadOwlData(CountDownLatch latch) {
        // Works like uploadEagleEyeData but uses report type 2 and an OwlUploadTask that also
        // receives this tracker.
        String owAlSeData = EagleEyeDataBuilder.buildReport(2);
        Log.i("SelrelorSession", "owlSE_data: " + owAlSeData);
        if (!TextUtils.isEmpty(owAlSeData)) {
            taskExecutor.execute(new OwlUploadTask(this, owAlSeData, latch));
        } else {
            releaseLatch(latch);
            JmLog.debug("SelrelorSession", "onUploadData() called  【owlSE】 OWL_onUploadData 数据为空");
        }
    }

    /**
     * 更新 HashMap 中存放的要传递的 number
     */
    final void updateOwlNumbers() {
        HashMap<Integer, String> hashMap = getOwlNumberMap();
        SessionManager sessionManager = SessionManager.getInstance();
        // If the map is null the updates are skipped, but the deletion of rows with a count of 3
        // or more after this block still runs.
        if (null != hashMap) {
            JmLog.debug("SelrelorSession", "owlUploadCountMethod 中 event的总数为：" + hashMap.size());

            // All count updates run in one transaction on the owl-number database.
            // markTransactionSuccessful is reached only if the loop finishes, and endTransaction2
            // always runs in finally.
            sessionManager.beginTransaction2(); // 开启事务
            try {
                for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                    Integer key = entry.getKey();
                    String owlUploadCountTemp = String.valueOf(entry.getValue());

                    if (!TextUtils.isEmpty(owlUploadCountTemp)) {
                        try {
                            // Example: an entry mapping 5 to "2" writes "3" for row 5, which
                            // deleteStaleOwlNumbers then removes. A non-numeric value, including
                            // the "null" text produced from a null entry, is skipped.
                            int owlUploadCount = Integer.parseInt(owlUploadCountTemp);
                            int owlCount = owlUploadCount + 1;
                                int updateId = SessionManager.getInstance().insertOwlNumber(key, String.valueOf(owlCount));
                            JmLog.debug("SelrelorSession", "owlUploadCountMethod 中的 owlUploadCountMethod 更新后的 updateId 是：" + updateId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                sessionManager.markTransactionSuccessful(); // 标记事务为 successful
            } catch (Exception e) {
                JmLog.error("SelrelorSession", "owlUploadCountMethod exception: " + e.getMessage());
            } finally {
                sessionManager.endTransaction2(); // 完成事务
            }
        }
        // 删除上传次数大于等于 3 的记录
        sessionManager.deleteStaleOwlNumbers();
    }


/* #################Public Methods 回调方法  #######################*/
    /**
     * 将鹰眼的数据放入队列，由队列线程插入到数据库里面去
     *
     * @param page
     * @param fromPage
     * @param fromType
     * @param fromId
     * @param time
     * @param pageAttribute
     * @param fromPageAttribute
     */

    public long addEagleEyeEvent(String page, String fromPage, String fromType, String fromId, long time, String pageAttribute, String fromPageAttribute) {
        long rowId = 0;
        // Events are dropped with a return of 0 until a session ID exists and every string
        // argument is non-null with a non-zero time. On success the method returns 1, which is not
        // a database row ID.
        if (!TextUtils.isEmpty(sessionInfo.sid)) {
            if (page != null && fromPage != null && fromType != null
                    && fromId != null && time != 0
                    && pageAttribute != null && fromPageAttribute != null) {
                BrowseRecord record = new BrowseRecord();
                record.setPage(page);
                record.setFromPage(fromPage);
                record.setFromType(fromType);
                record.setFromId(fromId);
                // 规范化时间
                long correctTime = time / 1000 + timeOffset;
                // time is taken as milliseconds and stored as offset-adjusted seconds: 12,345,678
                // ms with a timeOffset of 5 gives "12350".
                record.setTimestamp(correctTime+"");
                record.setPageAttribute(pageAttribute);
                record.setFromPageAttribute(fromPageAttribute);
                rowId = 1;
                SessionTracker.getInstance().enqueueEagleEyeEvent(record);
            }
        }

        return rowId;
    }

    /**
     * [插入的事件数据至猫头鹰的队列]
     *
     * @param owlId
     * @param page
     * @param time
     * @param eventAttribute
     * @param pageAttribute
     */
    public long addOwlEvent(String owlId, String page, long time, String eventAttribute, String pageAttribute) {
        long rowId = 0;

        // Same checks and time conversion as addEagleEyeEvent, but the record goes to queueHandler
        // with what 2.
        if (!TextUtils.isEmpty(sessionInfo.sid)) {
            if (owlId != null && page != null && time != 0 && eventAttribute != null
                    && pageAttribute != null) {
                EventRecord eventRecord = new EventRecord();
                eventRecord.setEventId(owlId);
                eventRecord.setEventPage(page);

                // 规范化时间
                long correctTime = time / 1000 + timeOffset;
                eventRecord.setEventTime(correctTime+"");
                eventRecord.setEventAttribute(eventAttribute);
                eventRecord.setPageAttribute(pageAttribute);
                rowId = 1;
                SessionTracker.getInstance().enqueueOwlEvent(eventRecord);
            }
        }
        return rowId;
    }


    /**
     * 将猫头鹰的数据放入队列，由队列线程插入到数据库里面去
     *
     * @param owlId    猫头鹰的 id
     * @param owlExtra 猫头鹰的数据
     */
    public void addOwlRecord(String owlId, String owlExtra, long time, String owlEP) {
        try {

            // Unlike the other add methods, this one does not require a session ID, and owlEP is
            // stored only when it is non-empty.
            if (owlId != null && owlExtra != null && time != 0) {

                JmLog.debug("SelrelorSession", "onOWLEvent 开始 插入数据：owlId=" + owlId + "owlExtra=" + owlExtra + "owlTime=" + time + "owlEP=" + owlEP);
                OwlEventRecord owlEventRecord = new OwlEventRecord();
                owlEventRecord.setOwlId(owlId);  //事件id
                owlEventRecord.setOwlExtra(owlExtra); //事件数据
                owlEventRecord.setOwlTime(time/1000 + timeOffset +"");

                if (!TextUtils.isEmpty(owlEP)) {
                    owlEventRecord.setOwlEP(owlEP);
                }

                SessionTracker.getInstance().enqueueOwlRecord(owlEventRecord);
            } else {
                JmLog.debug("SelrelorSession", "插入 onOWLEvent失败：owlId=" + owlId + "owlExtra=" + owlExtra + "owlTime=" + time + "owlEP=" + owlEP);
            }
        } catch (Exception e) {
            // Any exception, including one from posting to an owlHandler that has not been created
            // yet, is logged here rather than thrown.
            e.printStackTrace();
            JmLog.warn("SelrelorSession", "onOWLEvent 插入数据库 异常：" + e);
        }

    }

    /**
     * [eg:owlEvent("page_attr", property, System.currentTimeMillis(), null);]
     */
    public void addOwlJsonEvent(String owlId, JSONObject owlExtraJsonObj, long time) {
        addOwlJsonEvent(owlId, owlExtraJsonObj, time, null);
    }

    /**
     * param owlEP 可为 null
     */
    public void addOwlJsonEvent(String owlId, JSONObject owlExtraJsonObj, long time, String owlEP) {
        // A null JSON object is logged and dropped; otherwise it is converted to text through the
        // instrumentation helper and passed to addOwlRecord.
        if (null != owlExtraJsonObj) {
            String owlExtra = owlExtraJsonObj instanceof JSONObject ?
                    NBSJSONObjectInstrumentation.toString(owlExtraJsonObj) : owlExtraJsonObj.toString();
            addOwlRecord(owlId, owlExtra, time, owlEP);
        } else {
            JmLog.debug("SelrelorSession", "不能插入到 owl 中， 传入的owlExtraJsonObj=" + owlExtraJsonObj);
        }
    }

    /**
     * 将数据存入队列
     */
    public void enqueueOwlRecord(OwlEventRecord record) {
        // obtainMessage takes a pooled Message bound to this handler, and the record travels in
        // obj until OwlQueueHandler inserts it on the owl queue thread.
        Message msg = owlHandler.obtainMessage();
        msg.what = whatOwlEvent;
        msg.obj = record;
        owlHandler.sendMessage(msg);
    }

    public void enqueueEagleEyeEvent(BrowseRecord record) {
        // These records go to queueHandler, which exists only after JmQueueThread's looper is
        // prepared.
        Message msg = queueHandler.obtainMessage();
        msg.what = whatEagleEyeEvent;
        msg.obj = record;
        queueHandler.sendMessage(msg);
    }

    public void enqueueOwlEvent(EventRecord record) {
        Message msg = queueHandler.obtainMessage();
        msg.what = whatOwlRecord;
        msg.obj = record;
        queueHandler.sendMessage(msg);
    }

    public HashMap<Integer, String> getOwlNumberMap() {
        return owlNumberMap;
    }

    /**
     * Entries stay in the map until clearOwlNumberMap is called, so a second updateOwlNumbers
     * without clearing writes the same counts again.
     */
    public void putOwlNumber(int id, String num){
        owlNumberMap.put(id, num);
    }
    public void clearOwlNumberMap(){
        owlNumberMap.clear();
    }
    /* #################Public Methods 回调方法  #######################*/


    //猫头鹰的配置信息
    private final String prefsName = "eagleeye_app_version";
    /**
     * The preference file and key that checkAppVersion uses to remember the last seen versionCode.
     */
    private final String versionKey = "selrelor_app_version";
}
