/*
 * Buffers tracking records into SQLite on two background looper threads and drains them to
 * collection endpoints in batches. OWL records come in through insertOwlEvent or its JSON
 * variants, which turn the time into seconds and hand each record to the OWL queue thread; the
 * looper handlers insert records through the DAOs held by EagleEyeSession. uploadData starts one
 * drain pass of two chains, eagleeye and OWL. Each chain builds a payload, posts it, deletes the
 * sent top rows and repeats, and counts down a shared latch of two when it stops on an empty
 * payload or a failed post. One-off OAM and anti-hijack posts report back by id through
 * UploadListener, and release stops the queue threads and drops the singleton.
 */
package com.jm.android.eagleeye;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.eagleeye.db.model.BrowseRecord;
import com.jm.android.eagleeye.db.model.EventRecord;
import com.jm.android.eagleeye.db.model.OwlEventRecord;
import com.jm.android.eagleeye.store.db.OwlEventDao;
import com.jm.android.eagleeye.report.HttpUploader;
import com.jm.android.eagleeye.report.LaunchInfo;
import com.jm.android.eagleeye.report.LogUtil;
import com.jm.android.eagleeye.report.ReportPayload;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.tracking.SingleThreadTaskExecutor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Process-wide singleton: getInstance builds it lazily, and release drops it so that the next call
 * builds fresh queue threads and handlers.
 */
@NBSInstrumented
public class EagleEyeReportSession {
    private static final String TAG = "MallSession";
    public static String defaultBaseUrl = "http://metrics.example/";
    public static String mtrBaseUrl = "http://metrics.example/";
    public static String trBaseUrl = "http://tracker.example/";
    /**
     * Static initializers copy values once, when the class loads: uploadBaseUrl takes mtrBaseUrl's
     * value at that moment, so assigning mtrBaseUrl later does not move uploads; assign
     * uploadBaseUrl itself.
     */
    public static String uploadBaseUrl = mtrBaseUrl;
    public static String monPath = "/mon";
    public static String mtrHost = "metrics.example";
    /**
     * Computed once from mtrHost at class load, with no trailing slash, which is why monPath
     * starts with "/"; changing mtrHost afterwards leaves this value as it was.
     */
    public static String mtrHostUrl = "http://" + mtrHost;
    /**
     * Like uploadBaseUrl, this copies defaultBaseUrl once; it ends with a slash, so the OWL chain
     * appends plain "mon".
     */
    public static String defaultUploadUrl = defaultBaseUrl;
    /**
     * 劫持监控
     */
    public static String antiHijackUrl = "http://metrics.example/anti-hijack-mon";

    /**
     * Added to the whole-second OWL timestamp in insertOwlEvent, to shift device time by a known
     * number of seconds.
     */
    public static long timeOffsetSeconds = 0;
    /**
     * Set before a drain task is submitted and cleared only in that task's finally block, so
     * uploadData calls in between return at once instead of starting a second pass.
     */
    public static volatile boolean uploading = false;//是否有线程在占用上传
    private static EagleEyeReportSession instance = null;
    private static SingleThreadTaskExecutor uploadExecutor;
    /**
     * May stay null; uploadData then skips recording the time of the last upload attempt under the
     * "let" key.
     */
    public static SharedPreferences preferences;
    /**
     * Being final ints with constant initializers, these three are compile-time constants, which
     * Java requires for the case labels in the handlers below.
     */
    private final int owlMessageWhat = 1;
    private final int jmEventMessageWhat = 2;
    private final int jmBrowseMessageWhat = 3;
    private final String eagleeyeVersionKey = "eagleeye_app_version";
    private final String selrelorVersionKey = "selrelor_app_version";
    private Handler owlHandler;
    private Handler jmHandler;
    /**
     * Keys are passed to updateRetryCount as row IDs and values are retry counts kept as strings;
     * incrementOwlRetryCounts reads the map after a failed OWL post.
     */
    private HashMap<Integer, String> cacheOwlEventIds;

    private EagleEyeReportSession() {
        cacheOwlEventIds = new HashMap<Integer, String>();

        // Handlers are created in onLooperPrepared, on the new thread itself, so owlHandler and
        // jmHandler stay null for a short time after start(); enqueueOwlEvent covers that gap.
        owlThread = new HandlerThread("OWLQueueThread") {
            @Override
            protected void onLooperPrepared() {
                super.onLooperPrepared();
                owlHandler = new Handler(owlThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            // If EagleEyeSession has no dbHelper the record is dropped without a
                            // log line; insert failures are only logged as warnings, so a record
                            // is never retried here.
                            case owlMessageWhat: {
                                try {
                                    OwlEventRecord owlEvent = (OwlEventRecord) msg.obj;
                                    LogUtil.logInfo(TAG, "OWLQueueThread run owlEvent:" + owlEvent.getOwlId());
                                    OwlEventDao owlDaoImp = EagleEyeSession.getInstance().dbHelper;
                                    if (null != owlDaoImp) {
                                        long owlNumberInsert = owlDaoImp.insert(owlEvent);
                                        LogUtil.logInfo(TAG, "InsertData2Sqlite: owlDaoImp.insert->owlNumberInsert:" + owlNumberInsert);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.logWarn(TAG, "owlQueueHandler handleMessage owlEvent Exception:" + e);
                                }
                            }
                            break;
                            default:
                        }

                    }
                };
            }
        };
        owlThread.start();
        // A second thread keeps eagleeye event and browse inserts apart from OWL inserts, so slow
        // writes on one queue do not delay the other.
        jmThread = new HandlerThread("jmQueueHandler") {
            @Override
            protected void onLooperPrepared() {
                super.onLooperPrepared();
                jmHandler = new Handler(jmThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            // eventDao is used without a null check; any exception, a null DAO
                            // included, is printed and the record is lost.
                            case jmEventMessageWhat: {
                                try {
                                    EventRecord event = ((EventRecord) (msg.obj));
                                    LogUtil.logInfo(TAG, "jmQueueHandler run event:" + event.getRowId());
                                    long jmEventInsert = EagleEyeSession.getInstance().eventDao.insert(event);
                                    LogUtil.logInfo(TAG, "InsertData2SQlite: eventDaoImpl.insert->jmEventInsert: " + jmEventInsert);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            break;
                            case jmBrowseMessageWhat: {
                                try {
                                    BrowseRecord browse = ((BrowseRecord) (msg.obj));
                                    LogUtil.logInfo(TAG, "jmQueueHandler run browse:" + browse.getRowId());
                                    long jmBrowseInsert = EagleEyeSession.getInstance().reportDao.insert(browse);
                                    LogUtil.logInfo(TAG, "InsertData2SQlite: browseDaoImpl.insert->jmBrowseInsert: " + jmBrowseInsert);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            break;
                            default:
                        }

                    }
                };
            }
        };
        jmThread.start();
    }


    /**
     * Double-checked creation: the lock is taken only while instance is null, and the second check
     * inside it stops two racing callers from each starting their own pair of queue threads.
     */
    public static EagleEyeReportSession getInstance() {
        if (instance == null) {
            synchronized (EagleEyeReportSession.class) {
                EagleEyeReportSession temp = instance;
                if (temp == null) {
                    temp = new EagleEyeReportSession();
                    instance = temp;
                }
            }
        }
        return instance;
    }

    /**
     * 为当前线程命名，调试模式下打印线程信息
     *
     * @param methodName
     */
    private void logThreadState(String methodName) {
        // The executor thread keeps this name after the task ends, so it shows which upload step
        // last ran on that thread.
        Thread.currentThread().setName(TAG + "_" + methodName + "_" + "Thread");
        if (ServerUrls.flagCh) {
            Log.d(TAG, methodName + " run() called: \n---------------------" + methodName + "---------------------------"
                    +
                    "\n当前线程名称：" + Thread.currentThread().getName()
                    + "\n当前线程的组名称：" + Thread.currentThread().getThreadGroup()
                    + "\n----------------------------------------------------------------");
        }
    }

    /**
     * Synchronized together with the uploading check, so of two concurrent callers only the first
     * submits a drain task.
     */
    public synchronized void uploadData() {
        if (uploading) {
            LogUtil.logDebug(TAG, "已经有正在上传的线程，本次操作终止");
            return;
        }

        if (null != preferences) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("let", System.currentTimeMillis());
            editor.apply();
        }

        uploading = true;
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getInstance().logThreadState("onUploadData");
                try {
                    // One count per chain: each chain counts down when it stops, so await returns
                    // after both the eagleeye and the OWL loops have ended.
                    CountDownLatch countDownLatch = new CountDownLatch(2);
                    uploading = true;
                    uploadEagleEyeData(countDownLatch);
                    uploadOwlData(countDownLatch);
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cleared even when await is interrupted, so an interrupted pass does not
                    // block every later uploadData call.
                    uploading = false;
                }
            }
        });
    }

    /**
     * Loops through the executor rather than in place: each successful post deletes the top event
     * and browse rows and calls this method again, which builds the next payload, until the
     * payload is empty or a post fails.
     */
    private static void uploadEagleEyeData(final CountDownLatch countDownLatch) {
        final String se = ReportPayload.buildPayload(1);
        if (!TextUtils.isEmpty(se)) {
            uploadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    getInstance().logThreadState("nowUploadEagleEyeData");
                    try {
                        String result = HttpUploader.upload(uploadBaseUrl + "t1", se);
                        LogUtil.logDebug(TAG, "eagleeye_onUploadData: " + result);
                        // Any result other than the string "failed" is taken as accepted, and the
                        // rows just sent are removed from both tables.
                        if (!"failed".equals(result)) {
                            LogUtil.logDebug(TAG, "eagleeye_onUploadData 数据上传成功，删除Top的数据");
                            EagleEyeSession.getInstance().eventDao.deleteTopEvents();
                            EagleEyeSession.getInstance().reportDao.deleteTopBrowses();
                            uploadEagleEyeData(countDownLatch);
                        } else {
                            countDownSafely(countDownLatch);
                            LogUtil.logDebug(TAG, "type_eagleeye 数据上传 失败");
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        countDownSafely(countDownLatch);
                    }
                }
            });
        } else {
            countDownSafely(countDownLatch);
            LogUtil.logDebug(TAG, "nowUploadEagleEyeData() called 【se】 eagleeye_onUploadData 数据为空");
        }
    }

    /**
     * Lets the upload chains run with a null latch; each chain calls this at the point where it
     * stops.
     */
    private static void countDownSafely(CountDownLatch countDownLatch) {
        if (null != countDownLatch) {
            countDownLatch.countDown();
        }
    }

    /**
     * Callbacks receive the caller's own id back; for queued uploads they run on the upload
     * executor thread, not on the caller's thread.
     */
    public interface UploadListener {
        void onSuccess(String id);

        void onFail(String id);
    }

    public void uploadOamData(final String id, final String data, final UploadListener onUploadOamListener) {
        final String owlSE = data;
        Log.i(TAG, "nowUploadOamData_data: " + owlSE);
        // Empty or null data fails at once, and onFail then runs on the calling thread before the
        // method returns.
        if (!TextUtils.isEmpty(owlSE)) {
            uploadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    getInstance().logThreadState("nowUploadOamData");
                    String re = null;
                    try {
                        re = HttpUploader.upload(mtrHostUrl + monPath, owlSE, "oam");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    LogUtil.logDebug(TAG, "nowUploadOamData： " + re);
                    // A null result means the post threw, OutOfMemoryError included, and counts as
                    // a failure like "failed".
                    if (null != re && !"failed".equals(re)) {
                        onUploadOamListener.onSuccess(id);
                        LogUtil.logDebug(TAG, "nowUploadOamData 数据上传 成功");
                    } else {
                        onUploadOamListener.onFail(id);
                        LogUtil.logDebug(TAG, "nowUploadOamData 数据上传 失败");
                    }
                }
            });
        } else {
            onUploadOamListener.onFail(id);
            LogUtil.logDebug(TAG, "nowUploadOamData()：  数据为空");
        }
    }

    /**
     * Same loop as the eagleeye chain, for payload type 2: each accepted post deletes the top OWL
     * rows and rebuilds the payload.
     */
    private void uploadOwlData(final CountDownLatch countDownLatch) {
        final String owlSE = ReportPayload.buildPayload(2);
        Log.i(TAG, "owlSE_data: " + owlSE);
        if (!TextUtils.isEmpty(owlSE)) {
            uploadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    getInstance().logThreadState("nowUploadOwlData");
                    String re = null;
                    try {
                        re = HttpUploader.upload(defaultUploadUrl + "mon", owlSE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    LogUtil.logDebug(TAG, "OWL_onUploadData： " + re);
                    if (null != re && !"failed".equals(re)) {
                        LogUtil.logDebug(TAG, "type_owl 数据上传成功，删除 top 的数据");
                        OwlEventDao owlDao = EagleEyeSession.getInstance().dbHelper;
                        // Without a DAO the sent rows cannot be deleted, so the chain stops here;
                        // calling itself again would post the same payload once more.
                        if (null == owlDao) {
                            countDownSafely(countDownLatch);
                            return;
                        }
                        owlDao.deleteTopOwlEvents();
                        uploadOwlData(countDownLatch);
                    } else {
                        LogUtil.logDebug(TAG, "type_owl 数据上传 失败");
                        // After a failed post the cached ids get their retry counts raised before
                        // the latch is released.
                        incrementOwlRetryCounts();
                        countDownSafely(countDownLatch);
                    }
                }
            });
        } else {
            countDownSafely(countDownLatch);
            LogUtil.logDebug(TAG, "onUploadData() called  【owlSE】 OWL_onUploadData 数据为空");
        }
    }

    /**
     * 上传防劫持数据
     */
    public void uploadAntiHijackData(final String id, final Map<String, String> param,
                                     final Map<String, String> fileNameParam,
                                     final Map<String, File> fileParam,
                                     final boolean useFileUploadOkHttpClient,
                                     final UploadListener onUploadOamListener) {
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getInstance().logThreadState("nowUploadAntiHijackData");
                String re = null;
                try {
                    // Multipart is used only when both file maps are non-null and non-empty;
                    // otherwise only the form fields in param are posted, and any file names or
                    // files given alone are not sent.
                    if (null == fileNameParam || fileNameParam.isEmpty() ||
                            null == fileParam || fileParam.isEmpty()) {
                        // 不设置文件 只设置报表
                        re = HttpUploader.upload(antiHijackUrl, param);
                    } else {
                        // 设置文件
                        re = HttpUploader.upload(antiHijackUrl, param, fileNameParam, fileParam, useFileUploadOkHttpClient);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                LogUtil.logDebug(TAG, "ANTIHIJACK_onUploadData： " + re);
                if (null != re && !"failed".equals(re)) {
                    onUploadOamListener.onSuccess(id);
                } else {
                    onUploadOamListener.onFail(id);
                }
            }
        });
    }

    /**
     * Raises each cached record's retry count in one database transaction, then deletes all events
     * whatever happened; for example a cached value "2" for key 7 becomes "3" through
     * updateRetryCount(7, "3").
     */
    private void incrementOwlRetryCounts() {
        final HashMap<Integer, String> oidHashMap = getCacheOwlEventIds();
        final EagleEyeSession jmdbManager = EagleEyeSession.getInstance();

        if (oidHashMap != null) {
            int length = oidHashMap.size();
            LogUtil.logDebug(TAG, "owlUploadCountMethod 中 event的总数为：" + length);
            jmdbManager.beginTransaction2();
            try {
                for (HashMap.Entry<Integer, String> item : oidHashMap.entrySet()) {
                    int reportLogID = item.getKey();
                    // String.valueOf turns a null value into the text "null", which passes the
                    // empty check, fails parseInt and is skipped by the NumberFormatException
                    // handler, as is any non-numeric count.
                    String retryCountStr = String.valueOf(item.getValue());
                    if (!TextUtils.isEmpty(retryCountStr)) {
                        try {
                            int retryCount = Integer.parseInt(retryCountStr);
                            retryCountStr = String.valueOf(retryCount + 1);
                            int updateId = EagleEyeSession.getInstance().updateRetryCount(reportLogID, retryCountStr);
                            LogUtil.logDebug(TAG, "owlUploadCountMethod 中的 owlUploadCountMethod 更新后的 updateId 是：" + updateId);
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                    }
                }
                // Marked successful only when the loop ends without an exception, so a failure
                // part way rolls back the updates already made.
                jmdbManager.markTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.logError(TAG, "owlUploadCountMethod exception: " + e.getMessage());
            } finally {
                jmdbManager.endTransaction2();
            }
        }
        // Runs outside the transaction and also when the cache is null; the cache itself is not
        // cleared here, which is left to clearCacheOwlEventIds.
        jmdbManager.deleteAllEvents();

    }


    /**
     * 插入 OWL 数据
     *
     * @param owlId
     * @param owlExtra
     * @param owlTime  发生时间（毫秒）
     * @param owlEP
     */
    public void insertOwlEvent(String owlId, String owlExtra, long owlTime, String owlEP) {
        try {
            // A zero time counts as missing, just like a null id or extra; the record is logged
            // and dropped.
            if (null == owlId || null == owlExtra || 0 == owlTime) {
                LogUtil.logDebug(TAG, "插入 onOWLEvent失败：owlId=" + owlId + "owlExtra=" + owlExtra + "owlTime=" + owlTime + "owlEP=" + owlEP);
                return;
            }
            LogUtil.logDebug(TAG, "onOWLEvent 开始 插入数据：owlId=" + owlId + "owlExtra=" + owlExtra + "owlTime=" + owlTime + "owlEP=" + owlEP);
            OwlEventRecord e = new OwlEventRecord();
            e.setOwlId(owlId);
            e.setOwlExtra(owlExtra);
            // Milliseconds are cut down to whole seconds by integer division before the offset is
            // added: 12,345 ms with timeOffsetSeconds of 3 is stored as "15".
            e.setOwlTime("" + (owlTime / 1000 + timeOffsetSeconds));
            if (!TextUtils.isEmpty(owlEP)) {
                e.setOwlEP(owlEP);
            }
            getInstance().enqueueOwlEvent(e);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logWarn(TAG, "onOWLEvent 插入数据库 异常：" + e);
        }
    }

    public void insertOwlEventJson(String owlId, JSONObject owlExtraJsonObj, long owlTime) {
        insertOwlEventJsonWithEp(owlId, owlExtraJsonObj, owlTime, null);
    }

    /**
     * A null JSON object is logged and ignored; otherwise it is serialized to text through the NBS
     * JSONObject instrumentation and passed on with the optional ep value.
     */
    public void insertOwlEventJsonWithEp(String owlId, JSONObject owlExtraJsonObj, long owlTime, String owlEP) {
        if (null != owlExtraJsonObj) {

            String owlExtra;
            if (owlExtraJsonObj instanceof JSONObject) {
                owlExtra = NBSJSONObjectInstrumentation.toString(owlExtraJsonObj);
            } else {
                owlExtra = owlExtraJsonObj.toString();
            }

            insertOwlEvent(owlId, owlExtra, owlTime, owlEP);
        } else {
            LogUtil.logDebug(TAG, "不能插入到 owl 中， 传入的owlExtraJsonObj=" + owlExtraJsonObj);
        }
    }

    /**
     * Hands the record to the OWL looper, which does the database insert off the caller's thread.
     */
    public void enqueueOwlEvent(final OwlEventRecord owlEvent) {
        if (null == owlHandler) {
            // Runs on the OWL looper only after onLooperPrepared has set owlHandler.
            new Handler(owlThread.getLooper()).post(new Runnable() {
                @Override
                public void run() {
                    enqueueOwlEvent(owlEvent);
                }
            });
            return;
        }
        Message msg = owlHandler.obtainMessage();
        msg.what = owlMessageWhat;
        msg.obj = owlEvent;
        owlHandler.sendMessage(msg);
    }

    /**
     * Returns the live map, not a copy, so changes made by callers are what
     * incrementOwlRetryCounts later reads.
     */
    public HashMap<Integer, String> getCacheOwlEventIds() {
        return cacheOwlEventIds;
    }

    /**
     * The first argument becomes the map key, which incrementOwlRetryCounts passes to
     * updateRetryCount as the row ID, and the second is the count text; a repeated key replaces
     * the earlier count.
     */
    public void putOwlRetryCount(int retryCount, String addCount) {
        cacheOwlEventIds.put(retryCount, addCount);
    }

    public void clearCacheOwlEventIds() {
        cacheOwlEventIds.clear();
    }

    /**
     * Ends the session: its queue threads finish the records already queued and stop, and the next
     * getInstance starts a new session.
     */
    public void release() {
        // Holds the same lock as getInstance, so no caller can get this instance once it has been
        // released and cleared.
        synchronized (EagleEyeReportSession.class) {
            if (owlThread != null) {
                owlThread.quitSafely();
            }
            if (jmThread != null) {
                jmThread.quitSafely();
            }
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * An instance field, so each new session after release starts with its own LaunchInfo.
     */
    public LaunchInfo collector = new LaunchInfo();
    /**
     * Assigned in the constructor before start(), so onLooperPrepared on the new thread sees these
     * fields set.
     */
    private HandlerThread owlThread;
    private HandlerThread jmThread;
}
