/*
 * Runs a fixed set of six network probe processes (common, DNS, dig, HTTP, ping, traceroute) from
 * one process-wide instance. init must be called on the main thread with a non-null context: it
 * builds the processes and task table, loads the native library and registers a local receiver
 * whose "okhttp3" broadcasts feed the HTTP process. start hands the shared URL data to the process
 * for each task. The public callback methods post messages to a main-looper handler, which updates
 * task status and notifies weakly held UI callbacks. destroy clears the processes and unregisters
 * the receiver. Native wrappers expose a local DNS lookup and a dig query.
 */
package com.jm.android.jmnetworkprobe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmnetworkprobe.data.JMProbeUrlData;
import com.jm.android.jmnetworkprobe.process.JMProbeCommonProcess;
import com.jm.android.jmnetworkprobe.process.JMProbeDNSProcess;
import com.jm.android.jmnetworkprobe.process.JMProbeDigProcess;
import com.jm.android.jmnetworkprobe.process.JMProbeHttpProcess;
import com.jm.android.jmnetworkprobe.process.JMProbePingProcess;
import com.jm.android.jmnetworkprobe.process.JMProbeTraceRouteProcess;
import com.jm.android.jmnetworkprobe.process.data.JMProbeDigItem;
import com.jm.android.jmnetworkprobe.task.JMProbeTask;
import com.jm.android.jmnetworkprobe.ui.JMProbeCallBack;
import com.jm.android.jmnetworkprobe.util.JMProbeThreadManager;
import com.jm.android.jumeisdk.ServerUrls;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JMProbeManager {

    /**
     * Values carried under the "method" key of handler messages, selecting which UI callback the
     * handler invokes.
     */
    private final static int PROBE_UI_CALLBACK_METHOD_BEGIN = 1;
    private final static int PROBE_UI_CALLBACK_METHOD_SUCC = 2;
    private final static int PROBE_UI_CALLBACK_METHOD_FAIL = 3;
    private final static int PROBE_UI_CALLBACK_METHOD_FINISH_ALL = 4;

    /**
     * Held weakly so a registered UI is not kept alive; collected entries are pruned in
     * handleMessage. WeakReference compares by identity, so registering the same callback twice
     * adds two entries and it is notified twice.
     */
    private Set<WeakReference<JMProbeCallBack>> mUICallBacks = new HashSet<>();

    /**
     * Bound to the main looper, so task status changes and every UI callback run on the main
     * thread whatever thread posts the message.
     */
    private UIHandler mHandler = new UIHandler(Looper.getMainLooper());

    /**
     * Set by init and restart; start and stop do nothing while it is false, and destroy only
     * clears processes when it is true.
     */
    private boolean mIsInited = false;

    private JMProbeCommonProcess mCommonProcess;

    private JMProbeDigProcess mDigProcess;

    private JMProbeHttpProcess mHttpProcess;

    private JMProbeDNSProcess mDnsProcess;

    private JMProbePingProcess mPingProcess;

    private JMProbeTraceRouteProcess mTraceRouteProcess;

    /**
     * Starts as an empty instance and is replaced only by a non-null setUrlData; every process
     * receives this same object on start.
     */
    private JMProbeUrlData mUrlData = new JMProbeUrlData();

    /**
     * Keyed by task type 1 to 6; initTask refills it with fresh tasks and the handler writes their
     * status.
     */
    private Map<Integer, JMProbeTask> mTaskList = new HashMap<>();

    private Context mContext = null;

    /**
     * When true, misuse of init or destroy throws instead of returning quietly.
     */
    private boolean mIsDebug = ServerUrls.flagCh;

    private StringBuilder mLog = new StringBuilder();

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * yields a single instance even when first calls run concurrently.
     */
    private static class JMProbeManagerINSTANCE {
        private static JMProbeManager instance = new JMProbeManager();
    }

    public static JMProbeManager getInstance() {
        return JMProbeManagerINSTANCE.instance;
    }

    /**
     * A null argument is ignored and the previous data stays; new data takes effect at the next
     * start.
     */
    public void setUrlData(JMProbeUrlData urlData) {
        if (urlData != null) mUrlData = urlData;
    }

    /**
     * Unlike init, skips the main-thread check, library load and receiver registration, and keeps
     * the context from an earlier init. It drops every registered UI callback before starting, so
     * a UI must register again to hear about this run.
     */
    public void restart() {
        mIsInited = true;
        initTask();

        mUICallBacks.clear();
        mCommonProcess = new JMProbeCommonProcess();
        mDigProcess = new JMProbeDigProcess();
        mHttpProcess = new JMProbeHttpProcess();
        mDnsProcess = new JMProbeDNSProcess();
        mPingProcess = new JMProbePingProcess();
        mTraceRouteProcess = new JMProbeTraceRouteProcess();
        start();
    }

    public void init(Context context) {
        // Off the main thread this throws in debug mode and otherwise returns with no state
        // changed.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (mIsDebug) {
                throw new RuntimeException("must run in main thread!!!");
            }
            return;
        }
        if (context == null) {
            if (mIsDebug) {
                throw new RuntimeException("context is null!!!");
            }
            return;
        }
        // Paired with the resetState call in destroy.
        ConnectionManager.getInstance().markReady();

        mUICallBacks.clear();
        mCommonProcess = new JMProbeCommonProcess();
        mDigProcess = new JMProbeDigProcess();
        mHttpProcess = new JMProbeHttpProcess();
        mDnsProcess = new JMProbeDNSProcess();
        mPingProcess = new JMProbePingProcess();
        mTraceRouteProcess = new JMProbeTraceRouteProcess();

        // Only the application context is kept here, while the common process receives the context
        // exactly as passed.
        mContext = context.getApplicationContext();
        initTask();
        // The native library must be loaded before getLocalDNS or digNow reach their native
        // methods.
        loadLibrary(mContext);
        mCommonProcess.setContext(context);
        // local broadcasts from the okhttp interceptor feed the http probe
        IntentFilter filter = new IntentFilter("okhttp3");
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(mReceiver, filter);
        JMProbeThreadManager.getInstance().init();
        // Set last, so start before init completes does nothing.
        mIsInited = true;
    }

    public void destroy() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (mIsDebug) {
                throw new RuntimeException("must run in main thread!!!");
            }
            return;
        }
        // Tasks are rebuilt with fresh objects, discarding their statuses. The processes are only
        // cleared after an init, since before it they may be null.
        initTask();
        if (mIsInited == true) {
            mDnsProcess.clear();
            mHttpProcess.clear();
            mPingProcess.clear();
            mTraceRouteProcess.clear();
            mCommonProcess.clear();
            mDigProcess.clear();
        }
        mIsInited = false;
        // mContext is only set once init has passed its checks, so a destroy without a prior init
        // skips unregistering.
        if (mContext != null) LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        JMProbeThreadManager.getInstance().destroy();
        mUICallBacks.clear();
        ConnectionManager.getInstance().resetState();
    }

    /**
     * Each call adds a new weak entry; nothing is removed here.
     */
    public void setUIInterface(JMProbeCallBack probeCallBack) {
        WeakReference<JMProbeCallBack> wkCallBack = new WeakReference<>(probeCallBack);
        mUICallBacks.add(wkCallBack);
    }

    /**
     * Posts the success message (status 2) and then a finish-all check. The handler takes messages
     * in order, so this status is recorded before the check runs.
     */
    public void onCallBackSucess(int taskType) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("type", taskType);
        data.putInt("method", PROBE_UI_CALLBACK_METHOD_SUCC);
        data.putInt("status", 2);
        msg.setData(data);
        mHandler.sendMessage(msg);
        onCallBackFinishAll();
    }

    /**
     * Same as success but with status 3; both 2 and 3 count as finished in the finish-all check.
     */
    public void onCallBackFailure(int taskType) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("type", taskType);
        data.putInt("method", PROBE_UI_CALLBACK_METHOD_FAIL);
        data.putInt("status", 3);
        msg.setData(data);
        mHandler.sendMessage(msg);
        onCallBackFinishAll();
    }

    /**
     * Status 1 is set and no finish-all check is posted, since a task that has begun is not
     * finished.
     */
    public void onCallBackBegin(int taskType) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("type", taskType);
        data.putInt("method", PROBE_UI_CALLBACK_METHOD_BEGIN);
        data.putInt("status", 1);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    /**
     * Routes a result string to the upload of the matching process, using the same type mapping as
     * start; other types are ignored. Requires init first, since the processes are created there.
     */
    public void onProcessFinish(int type, String data) {
        switch(type){
            case 1:
                mCommonProcess.upload(data);
                break;
            case 2:
                mDnsProcess.upload(data);
                break;
            case 3:
                mDigProcess.upload(data);
                break;
            case 4:
                mHttpProcess.upload(data);
                break;
            case 5:
                mPingProcess.upload(data);
                break;
            case 6:
                mTraceRouteProcess.upload(data);
                break;
        }
    }

    /**
     * Type 0 matches no task, so the handler updates no status and runs only the all-finished
     * check.
     */
    public void onCallBackFinishAll() {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("type", 0);
        data.putInt("method", PROBE_UI_CALLBACK_METHOD_FINISH_ALL);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    /**
     * Launch order follows the map's iteration order, not the order of the puts in initTask.
     */
    public void start() {
        if (!mIsInited) return;

        Iterator iter = mTaskList.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            JMProbeTask task = (JMProbeTask) entry.getValue();
            switch (task.type) {
                case 1:
                    mCommonProcess.setData(mUrlData);
                    mCommonProcess.process();
                    break;
                case 3:
                    mDigProcess.setData(mUrlData);
                    mDigProcess.process();
                    break;
                case 4:
                    mHttpProcess.setData(mUrlData);
                    mHttpProcess.process();
                    break;
                case 2:
                    mDnsProcess.setData(mUrlData);
                    mDnsProcess.process();
                    break;
                case 5:
                    mPingProcess.setData(mUrlData);
                    mPingProcess.process();
                    break;
                case 6:
                    mTraceRouteProcess.setData(mUrlData);
                    mTraceRouteProcess.process();
                    break;
            }
        }
    }

    /**
     * Does nothing before init or restart.
     */
    public void stop() {
        if (!mIsInited) return;
        mCommonProcess.stop();
        mDnsProcess.stop();
        mHttpProcess.stop();
        mPingProcess.stop();
        mTraceRouteProcess.stop();
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * One task per type, each keyed by its own type so the handler can find it from a message's
     * "type".
     */
    private void initTask() {
        mTaskList.clear();
        mTaskList.put(1, new JMProbeTask(1));
        mTaskList.put(5, new JMProbeTask(5));
        mTaskList.put(6, new JMProbeTask(6));
        mTaskList.put(4, new JMProbeTask(4));
        mTaskList.put(3, new JMProbeTask(3));
        mTaskList.put(2, new JMProbeTask(2));
    }

    private class UIHandler extends Handler {

        public UIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            // Bundle.getInt returns 0 for a missing key; finish-all messages carry no "status",
            // but their type 0 finds no task, so no status is written.
            int type = data.getInt("type");
            int method = data.getInt("method");
            int status = data.getInt("status");
            JMProbeTask task = null;
            // The status is written before the callbacks run, so they see the new value on the
            // task.
            if (mTaskList != null && mTaskList.containsKey(type)) {
                task = mTaskList.get(type);
                task.mStatus = status;
            }
            // Removal goes through the iterator so pruning cleared references while looping does
            // not throw ConcurrentModificationException.
            if (mUICallBacks != null) for(Iterator<WeakReference<JMProbeCallBack>> it = mUICallBacks.iterator(); it.hasNext();) {
                WeakReference<JMProbeCallBack> wkCallBack = it.next();
                if (wkCallBack == null) { it.remove(); continue; }
                JMProbeCallBack probeCallBack = wkCallBack.get();
                if (probeCallBack == null) { it.remove(); continue; }
                // An unknown type leaves task null, so no per-task callback fires.
                if (task != null) switch (method) {
                    case PROBE_UI_CALLBACK_METHOD_BEGIN:
                        probeCallBack.onBegin(task);
                        break;
                    case PROBE_UI_CALLBACK_METHOD_FAIL:
                        probeCallBack.onFailure(task);
                        break;
                    case PROBE_UI_CALLBACK_METHOD_SUCC:
                        probeCallBack.onSucess(task);
                        break;
                }
                // The check is repeated per callback. With two callbacks and one task still at
                // status 1, that task is logged twice and neither callback gets onFinishAll. Once
                // all six tasks have ended, every later success or failure report fires
                // onFinishAll again.
                if (method == PROBE_UI_CALLBACK_METHOD_FINISH_ALL) {
                    // all tasks must have ended in success (2) or failure (3)
                    boolean isAllFinished = true;
                    if (mTaskList != null) {
                        Iterator iter = mTaskList.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            JMProbeTask theTask = (JMProbeTask) entry.getValue();
                            if (theTask.mStatus == 2 ||
                                    theTask.mStatus == 3) {
                            }
                            else{
                                Log.e("FINISH_ALL", theTask.toString());
                                isAllFinished = false;
                            }
                        }
                    }
                    if (isAllFinished) probeCallBack.onFinishAll();
                }
            }
        }
    }

    /**
     * Forwards each intent unchanged to the HTTP process; broadcasts that arrive before the
     * process exists are dropped.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mHttpProcess != null) {
                mHttpProcess.receive(intent);
            }
        }
    };

    /**
     * Implemented in the "network_dig" library loaded by loadLibrary.
     */
    private native String getlocaldns(String host, String dns);

    /**
     * Returns null without calling native code when either argument is null or empty.
     */
    public String getLocalDNS(String host, String dns) {
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(dns)) {
            return getlocaldns(host,dns);
        }
        return null;
    }

    private native String[][] dig(String host, String dns);

    /**
     * Appends to the item's sections without clearing them, so calling twice duplicates entries.
     * The host must be non-empty, but dns is passed through unchecked. If the native call throws,
     * the trace is printed and the item is left unchanged.
     */
    public void digNow(JMProbeDigItem digItem, String dns) {
        if (!TextUtils.isEmpty(digItem.getHost())) {
            String[][] re = null;
            try {
                re = dig(digItem.getHost(), dns);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rows 0, 1 and 2 fill the answer, authority and additional sections; null rows are
            // skipped and later rows ignored. For example, {{"a","b"}, null, {"c"}} adds a and b
            // to answers and c to additional.
            if (re != null) {
                for (int i = 0; i < re.length; i++) {
                    if (re[i] == null) continue;
                    for (int j = 0; j < re[i].length; j++) {
                        if (i == 0) {
                            digItem.mAnswerSection.add(re[i][j]);
                        } else if (i == 1) {
                            digItem.mAuthoritySection.add(re[i][j]);
                        } else if (i == 2) {
                            digItem.mAdditionalSection.add(re[i][j]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Static, so it can run before init. With a context the library is loaded through ReLinker;
     * without one it falls back to System.loadLibrary.
     */
    public static void loadLibrary(Context context) {
        if (context != null) {
            com.getkeepsafe.relinker.ReLinker.loadLibrary(context.getApplicationContext(), "network_dig");
        } else {
            System.loadLibrary("network_dig");
        }
    }
}
