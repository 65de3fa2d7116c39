/*
 * Queues log records, saves crash and ANR records to files, and uploads records through
 * OwlUploaderManager, all from one lazily created instance. In the main process, start() sets up
 * the uploader, launches writeThread and removeThread, and reloads saved crash and ANR files.
 * writeThread takes records from mWriteQueue and uploads each one after two gates open in turn.
 * The first is the connection gate (uploadLock, mIsConnect) and the second is the common-info gate
 * (uploadCommonLock, isCommonUpload). "common" records skip the queue and are sent by
 * sendCommonInfo on their own thread; their acknowledgment opens the second gate. Upload results
 * return through onDataReceived. Successful ids are queued for removeThread to drop and delete,
 * and failures are re-queued up to a retry limit.
 */
package com.jm.android.owl.core;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jm.android.eagleeye.EagleEyeReportSession;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.Utils.FileUtils;
import com.jm.android.owl.core.db.LogBean;
import com.jm.android.owl.core.db.LogBeanUtils;
import com.jm.android.owl.core.db.LogDbManager;
import com.jm.android.owl.core.entity.OwlStateChangListener;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public class LogSender {

    /**
     * Created lazily in getInstance without synchronization.
     */
    private static LogSender instance;
    /**
     * Records waiting for writeThread to upload; only sendData adds to it.
     */
    private final BlockingDeque<LogBean> mWriteQueue = new LinkedBlockingDeque<>();
    /**
     * Acknowledged ids waiting for removeThread to clean up.
     */
    private final BlockingDeque<String> mRemoveQueue = new LinkedBlockingDeque<>();
    /**
     * Records in flight keyed by id, so an upload result can find its record; the first record
     * stored under an id is kept.
     */
    private final Map<String, LogBean> logHashMap = Collections.synchronizedMap(new HashMap<String, LogBean>());
    /**
     * Failure count per id, read and increased by isNeedRetry.
     */
    private final Map<String, Integer> retryCountMap = Collections.synchronizedMap(new HashMap<String, Integer>());
    private static Application context;
    /**
     * Connection gate: threads wait on it until onConnectionConnect calls notifyAll.
     */
    private Object uploadLock = new Object();
    /**
     * Common-info gate paired with isCommonUpload.
     */
    private Object uploadCommonLock = new Object();

    /**
     * Loop condition of both worker threads; start() clears it.
     */
    private AtomicBoolean mClosed = new AtomicBoolean(Boolean.FALSE);
    /**
     * Cached connection state, set in start, onConnectionConnect and onConnectionAbort.
     */
    private AtomicBoolean mIsConnect = new AtomicBoolean(Boolean.FALSE);

    /**
     * isNeedRetry retries while the stored count is at most 5. Counts go 0→1 … 5→6 with a retry
     * each time, then 6 stops, so one record gets up to six retries.
     */
    private static final int MAX_RETRY_COUNT = 5;

    /**
     * The same limit caps logHashMap in sendData, where records are dropped only when the uploader
     * is also disconnected.
     */
    private static final int MAX_SAVE_COUNT = 1000;//缓存到本地最大值，超过则不再缓存
    private static final String TAG = "LogSender";
    private boolean isUseDbStore = false;
    private boolean isUserFileStore = true;
    public boolean isDebug = false;
    public boolean isNeedUpload = false;
    private static String filePathSdCard = LogBean.OWL_LOG_SD_DIR + "_" + System.currentTimeMillis();
    /**
     * writeThread waits while this is false. sendCommonInfo clears it, and a successful common
     * acknowledgment or notifiCommonSend sets it.
     */
    public AtomicBoolean isCommonUpload = new AtomicBoolean(false);
    /**
     * Last record handed to sendCommonInfo.
     */
    public LogBean commonInfo = null;
    /**
     * Process-name part from CommonUtils, used as the suffix of ANR file names.
     */
    public static String partialProcessName;
    public boolean isMainProcess;
    public OwlStateChangListener owlStateChangListener;

    public void setOwlStateChangListener(OwlStateChangListener owlStateChangListener) {
        this.owlStateChangListener = owlStateChangListener;
    }

    /**
     * The Application is captured only on the first call; later arguments are ignored.
     */
    public static LogSender getInstance(Application application) {
        if (null == instance) {
            context = application;
            instance = new LogSender();
        }
        return instance;
    }

    /**
     * Opens the common-info gate without any acknowledgment and wakes writeThread.
     */
    public void notifiCommonSend() {
        synchronized (uploadCommonLock) {
            isCommonUpload.set(true);
            uploadCommonLock.notifyAll();
        }
    }

    /**
     * Sets the flag, then wakes every thread waiting on uploadLock, which includes writeThread and
     * any sendCommonInfo thread.
     */
    public void onConnectionConnect() {
        CommonUtils.showLog(TAG, "LogSender upload continue: isConnect-->" + OwlUploaderManager.getInstance().isConnected());
        mIsConnect.set(true);
        synchronized (uploadLock) {
            uploadLock.notifyAll();
        }
    }

    /**
     * Only clears the flag: uploads already past the gate continue, and the next record waits.
     */
    public void onConnectionAbort() {
        CommonUtils.showLog(TAG, "LogSender upload abort :isConnect-->" + OwlUploaderManager.getInstance().isConnected());
        mIsConnect.set(false);
    }


    /**
     * Outside the main process it only records partialProcessName. In the main process the two
     * threads are started, so a second call would throw IllegalThreadStateException.
     */
    public void start(boolean isMainProcess) {
        this.isMainProcess = isMainProcess;
        partialProcessName = CommonUtils.getCurProcessPartialName(context);
        if (isMainProcess) {
            if (OwlUploaderManager.getInstance().isTcp) {
                OwlUploaderManager.getInstance().initTCP(context);
            } else {
                OwlUploaderManager.getInstance().initHttp(context, new OnUploadOamListener());
            }
            // Initial gate state is taken from the uploader right after its initialisation.
            mIsConnect.set(OwlUploaderManager.getInstance().isConnected());
            isDebug = ServerUrls.flagCh;
            mClosed.set(Boolean.FALSE);
            writeThread.setDaemon(true);
            writeThread.start();
            removeThread.setDaemon(true);
            removeThread.start();
            // Both loaders run on their own threads and feed sendData, which relies on writeThread
            // started just above.
            loadLogFromFile();
            loadANRFromFile();
        }
    }


    /**
     * While false, sendDataFromHooker only logs and saves crash or ANR files; nothing is queued.
     */
    public void setUploadMode(boolean status) {
        isNeedUpload = status;
    }

    /**
     * 从DB文件加载数据上手
     */
    public void loadLogFromDb() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Reads stored logs only when isUseDbStore is set, queueing each one unchanged
                // through sendData.
                if (isUseDbStore) {
                    List<LogBean> logBeanList = LogDbManager.getInstance(context).getAllLogs();
                    CommonUtils.showLog(TAG, "LogSender crash from db count:" + logBeanList.size());
                    for (LogBean log : logBeanList) {
                        sendData(log);
                    }
                }

            }
        }).start();

    }

    public void loadANRFromFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the ANR files saved for this process name; each record is re-stamped
                    // by updateLog before being queued.
                    List<LogBean> logBeanList = LogBeanUtils.getANRLog(LogBean.OWL_LOG_DIR, partialProcessName);
                    CommonUtils.showLog(TAG, "read file:" + logBeanList.size() + " process Name:" + partialProcessName);
                    for (LogBean log : logBeanList) {
                        updateLog(log);
                        sendData(log);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    public void loadLogFromFile() {
        // Skipped outside the main process, where no write thread runs.
        if (isMainProcess) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isUserFileStore) {
                            List<LogBean> logBeanList = LogBeanUtils.getCrashLog(LogBean.OWL_LOG_DIR);
                            CommonUtils.showLog(TAG, "read file:" + logBeanList.size());
                            for (LogBean log : logBeanList) {
                                updateLog(log);
                                sendData(log);
                                // Resent crash records are also reported to the listener as
                                // oam_crashReSend.
                                if (isCrashLog(log.type)) {
                                    sendEventInfo("oam_crashReSend", log.log);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Replaces serial and time in the JSON text so a reloaded record carries current values. If
     * the text does not parse, log keeps its old value and only a stack trace is printed.
     */
    public void updateLog(LogBean logBean) {
        try {
            CommonUtils.showLog(TAG, "updateLog:before-->" + logBean.toString());
            JSONObject jsonObject = JSON.parseObject(logBean.log);
            jsonObject.put("serial", LogHooker.serial);
            jsonObject.put("time", CommonUtils.getServerTime());
            logBean.log = jsonObject.toString();
            CommonUtils.showLog(TAG, "updateLog:after-->" + logBean.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Entry point for hooked logs. Crash records are saved as OWL_LOG_DIR + "crash_" + serial, and
     * the path is kept in localPath so removeThread can delete the file after an acknowledgment.
     */
    public void sendDataFromHooker(String id, String log, String type) {
        LogBean logBean = new LogBean(id, log, type);
        if (isCrashLog(logBean.type)) {
            String filePath = LogBean.OWL_LOG_DIR + logBean.type + "_" + LogHooker.serial;
            CommonUtils.showLog(TAG, "saveLogBeanFile path:" + filePath);
            LogBeanUtils.saveLogBeanFile(filePath, logBean);
            logBean.localPath = filePath;
            sendEventInfo("oam_crashFisrtReady", logBean.log);
        }
        if (isANRLog(logBean.type)) {
            // ANR files carry the process suffix, e.g. serial S in process p gives "anr_S_p",
            // which is the same path deleteAnrProcessFile builds; localPath stays unset.
            String filePath = LogBean.OWL_LOG_DIR + logBean.type + "_" + LogHooker.serial + "_" + partialProcessName;
            CommonUtils.showLog(TAG, "saveLogBeanFile path:" + filePath);
            LogBeanUtils.saveLogBeanFile(filePath, logBean);

        }

        if (!isNeedUpload) {
            CommonUtils.showLog(TAG, "sendDataFromHooker-->" + log);
            CommonUtils.showLog(TAG, "sendDataFromHooker isNeedUpload:" + isNeedUpload + " isDebug:" + isDebug);
        } else {
            CommonUtils.showLog(TAG, log);
            String filePath = LogBean.OWL_LOG_SD_DIR + logBean.type + "_" + LogHooker.serial;
            // Debug runs also append every record to a per-type file under OWL_LOG_SD_DIR.
            if (isDebug) {
                LogBeanUtils.saveLogBeanFileAppend(filePath, logBean);
            }

            // Once more than 1000 records are queued, new records are dropped unless they are
            // crash or ANR.
            if (mWriteQueue.size() > MAX_SAVE_COUNT && !isSaveToLocal(logBean.type)) {
                return;
            }
            // Common records skip the write queue. ANR records are only saved here and get
            // uploaded when loadANRFromFile reads them back.
            if (logBean.type.equals("common") || logBean.type.equals("resend_common")) {
                sendEventInfo("oam_commonFirstReady", logBean.log);
                sendCommonInfo(logBean);
            } else if (!logBean.type.equals("anr")) {
                sendData(logBean);
            }


        }

    }

    public void sendEventInfo(String event, String info) {
        if (owlStateChangListener != null) {
            owlStateChangListener.onSateChange(event, info);
        }
    }

    /**
     * On a new thread it registers the record, closes the common gate, waits for a connection,
     * then uploads directly; writeThread stays blocked until onDataReceived acknowledges the
     * record.
     */
    public void sendCommonInfo(final LogBean logBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendEventInfo("oam_commonReadySend", logBean.log);
                    commonInfo = logBean;
                    if (logHashMap.get(logBean.id) == null) {
                        logHashMap.put(logBean.id, logBean);
                    }
                    isCommonUpload.set(false);
                    synchronized (uploadLock) {
                        // A single check rather than a loop, so one notifyAll on uploadLock lets
                        // it through.
                        if (!mIsConnect.get()) {
                            uploadLock.wait();
                        }
                    }
                    CommonUtils.showLog(TAG, "LogSender upload type:" + logBean.type + " content:" + logBean.log);
                    sendEventInfo("oam_commonSend", logBean.log);
                    OwlUploaderManager.getInstance().upload(logBean.id, logBean.log);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds the same ANR path as sendDataFromHooker for the current serial and the given process,
     * and deletes that file if present.
     */
    public void deleteAnrProcessFile(String processName) {
        try {
            String filePath = LogBean.OWL_LOG_DIR + "anr_" + LogHooker.serial + "_" + processName;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void showCacheDir() {
        FileUtils.showDirContent(LogBean.OWL_LOG_SD_DIR);
    }


    public void sendData(LogBean logBean) {

        CommonUtils.showLog(TAG, "log-->" + logBean.log);
        // A record is kept if the uploader is connected, if logHashMap holds at most 1000 entries,
        // or if it is crash or ANR. Re-sending a known id queues it again but keeps the first
        // stored record.
        if (logBean != null && (OwlUploaderManager.getInstance().isConnected() || logHashMap.size() <= MAX_SAVE_COUNT || isSaveToLocal(logBean.type))) {
            if (logHashMap.get(logBean.id) == null) {
                logHashMap.put(logBean.id, logBean);
            }
            // The deque is unbounded, so offer always succeeds.
            mWriteQueue.offer(logBean);
        }

    }


    public boolean isSaveToLocal(String type) {
        return "crash".equals(type) || "anr".equals(type);
    }

    public boolean isANRLog(String type) {
        return "anr".equals(type);
    }

    public boolean isCrashLog(String type) {
        return "crash".equals(type);
    }

    public boolean isOnlyExsitsForSameSerial(String type) {
        return "crash".equals(type) || "anr".equals(type);
    }


    /**
     * Handles upload results; code 6000 means success, and ids not in logHashMap are ignored.
     */
    public void onDataReceived(String id, int code) {
        try {
            if (id != null && logHashMap.get(id) != null) {
                LogBean log = logHashMap.get(id);
                boolean isSuccess = code == 6000;

                if (isSuccess) {
                    CommonUtils.showLog(TAG, "LogSender onDataReceived type:" + log.type + " " + log.log);
                }

                if ("common".equals(log.type) || "resend_common".equals(log.type)) {
                    if (isSuccess) {
                        sendEventInfo("oam_commonSuccess", log.log);
                        CommonUtils.showLog(TAG, "owl connect true");
                        synchronized (uploadCommonLock) {
                            logHashMap.remove(id);
                            isCommonUpload.set(true);
                            uploadCommonLock.notifyAll();
                        }
                    } else {
                        // A failed common record sleeps one second on the reporting thread and is
                        // sent again, with no retry limit.
                        sendEventInfo("oam_commonFail", log.log);
                        Thread.sleep(1000);
                        sendCommonInfo(log);
                    }
                } else {

                    if ("crash".equals(log.type)) {
                        if (isSuccess) {
                            sendEventInfo("oam_crashSuccess", log.log);
                        } else {
                            sendEventInfo("oam_crashFail", log.log);
                        }
                    }

                    // Successful ids go to removeThread; failures are re-queued through sendData
                    // while isNeedRetry allows.
                    if (isSuccess) {
                        mRemoveQueue.offer(id);
                        retryCountMap.remove(id);
                    } else {
                        if (isNeedRetry(id, code)) {
                            sendData(log);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The count grows only when the network is available, so failures while offline retry without
     * using up the limit. Past the limit both maps forget the id.
     */
    private boolean isNeedRetry(String id, int code) {

        int retryCount = 0;
        boolean isRetry = true;

        if (retryCountMap.get(id) == null) {
            retryCount = 0;
        } else {
            retryCount = retryCountMap.get(id);
        }
        if (retryCount > MAX_RETRY_COUNT) {
            retryCountMap.remove(id);
            logHashMap.remove(id);
            CommonUtils.showLog(TAG, "LogSender retryCount id " + retryCount);
            isRetry = false;

        } else {
            if (CommonUtils.isNetworkAvailable(context)) {
                retryCountMap.put(id, retryCount + 1);
            }
            isRetry = true;
        }
        return isRetry;
    }

    private boolean filterRetry(String id, int code) {
        String type = logHashMap.get(id).type;
        if ("crash".equals(type)) {
            return true;
        } else if ("common".equals(type)) {
            return true;
        }
        return true;
    }

    /**
     * After an acknowledgment, deletes the local copy of crash or ANR records that have a
     * localPath, then forgets the id in both maps.
     */
    private Thread removeThread = new Thread(new Runnable() {
        public void run() {
            while (!mClosed.get()) {
                try {
                    String id = mRemoveQueue.take();
                    if (logHashMap.containsKey(id)) {
                        LogBean logBean = logHashMap.get(id);
                        CommonUtils.showLog(TAG, "LogSender remove type:" + logHashMap.get(id).type + " content:" + logHashMap.get(id));
                        if (isSaveToLocal(logHashMap.get(id).type)) {
                            if (isUseDbStore) {
                                LogDbManager.getInstance(context).removeLog(id);
                            }
                            if (isUserFileStore && logBean != null && logBean.localPath != null) {

                                CommonUtils.showLog(TAG, "delete file:" + logHashMap.get(id).localPath);
                                FileUtils.deleteFile(logHashMap.get(id).localPath);
                            }
                        }
                        retryCountMap.remove(id);
                        logHashMap.remove(id);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }, "removeThread");
    /**
     * For each record with a non-empty id and log, waits first at the connection gate, then at the
     * common-info gate, then uploads. The result arrives later through onDataReceived.
     */
    private Thread writeThread = new Thread(new Runnable() {
        public void run() {
            while (!mClosed.get()) {
                try {
                    LogBean log = mWriteQueue.take();
                    CommonUtils.showLog(TAG, "LogSender upload geted");
                    if (!TextUtils.isEmpty(log.id) && !TextUtils.isEmpty(log.log)) {
                        synchronized (uploadLock) {
                            // A single check, not a loop: one notifyAll releases the wait even if
                            // the connection has dropped again.
                            if (!mIsConnect.get()) {
                                CommonUtils.showLog(TAG, "LogSender upload wait");
                                uploadLock.wait();
                            }
                        }
                        synchronized (uploadCommonLock) {
                            if (!isCommonUpload.get()) {
                                uploadCommonLock.wait();
                            }
                        }
                        CommonUtils.showLog(TAG, "LogSender upload type:" + log.type + " content:" + log.log);
                        OwlUploaderManager.getInstance().upload(log.id, log.log);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }, "writeThread");

    /**
     * In HTTP mode, maps the success and failure callbacks for a log id to codes 6000 and -1 for
     * onDataReceived.
     */
    class OnUploadOamListener implements EagleEyeReportSession.UploadListener {

        @Override
        public void onSuccess(String s) {
            onDataReceived(s, 6000);
        }

        @Override
        public void onFail(String s) {
            onDataReceived(s, -1);
        }
    }
}
