/*
 * Emulates traceroute by running the system ping binary once per hop with a rising TTL and
 * recording a line for each hop. process posts one task per non-empty host to a handler; each task
 * traces its host, stores the item in mData under the hash of the host, marks it filled and
 * reports the tag to the manager. upload turns the item for a tag into JSON, flattens it with
 * getMap and sends it; on success the item is removed and overall success is reported once
 * mData.mStatus is 4. mTTL, mIPToPing and elapsedTime are instance fields written by each trace,
 * and tracerouteWithPingOnce passes results back through them.
 */
package com.jm.android.jmnetworkprobe.process;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmnetworkprobe.JMProbeManager;
import com.jm.android.jmnetworkprobe.data.JMProbeUrlData;
import com.jm.android.jmnetworkprobe.process.data.JMProbeTraceRouteData;
import com.jm.android.jmnetworkprobe.process.data.JMProbeTraceRouteItem;
import com.jm.android.jmnetworkprobe.util.JMProbeThreadManager;
import com.jm.android.jmnetworkprobe.util.JMRequestManager;
import com.jm.android.jmnetworkprobe.util.L;
import com.jm.android.jmnetworkprobe.util.dns.JMProbeDns;
import com.jm.android.jumeisdk.HashUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：伪TraceRoute工具
 * 功能详细描述：执行命令查看到达目标主机的路由消耗时长，实际使用Ping命令来提供类似TraceRoute功能
 */
@NBSInstrumented
public class JMProbeTraceRouteProcess extends JMProbeProcess {

    /**
     * If this binary does not exist, tracerouteWithPingOnce skips the command and returns empty
     * output.
     */
    private static final String CMD = "/system/bin/ping";
    private static final String PING = "PING";
    private static final String REACHABLE_PKG_FORMAT = "%d %s(%s) %.2fms";
    private static final String UNREACHABLE_PKG_FORMAT = "*";
    private static final String FROM_PING = "From";
    private static final String SMALL_FROM_PING = "from";
    private static final String PARENTHESE_OPEN_PING = "(";
    private static final String PARENTHESE_CLOSE_PING = ")";
    /**
     * Output holding "100%" but not "exceed" is treated as a hop with no reply and is recorded as
     * UNREACHABLE_PKG_FORMAT.
     */
    private static final String UNREACHABLE_PING = "100%";
    private static final String EXCEED_PING = "exceed";
    private static final String TIME_PING = "time=";

    /**
     * Value passed to ping's -W option, the per-probe wait.
     */
    private static final int TIMEOUT_ONCE = 2;

    /**
     * The loop stops once mTTL reaches this value, so hops with TTL 1 to 49 can be recorded.
     */
    private static final int MAXTTL = 50;

    private Handler mHandler = null;

    /**
     * Hop counter for the trace in progress, reset to 1 at the start of each host.
     */
    private int mTTL = 1;
    /**
     * Target IP taken from the header of the first hop's ping output; an empty value ends a trace
     * after one hop.
     */
    private String mIPToPing = "";

    /**
     * Milliseconds from launching ping to reading a "From"/"from" line, set by
     * tracerouteWithPingOnce and read by tracerouteWithPing.
     */
    private float elapsedTime = 0;

    private JMProbeTraceRouteData mData = new JMProbeTraceRouteData();
    private JMProbeUrlData mUrlData = null;

    @Override
    public void setData(JMProbeUrlData data){
        // Null data or a null host list is ignored and keeps any earlier mUrlData; if none was
        // ever set, process posts no tasks.
        if (data != null && data.mHostList != null){
            mUrlData = data;

            //设置caseId
            mData.mCaseID = data.mCaseID;
        }
    }

    /**
     * 开始处理
     * 遍历host跑tr
     */
    @Override
    public void process() {

        L.d("JMProbeTraceRouteProcess process begin");
        // mData is marked as filling and the manager is told of the start before any host task is
        // queued.
        mData.setFill();
        JMProbeManager.getInstance().onCallBackBegin(6);

        mHandler = JMProbeThreadManager.getInstance().getHandler(5);

        if (mUrlData != null){
            for(final String host : mUrlData.mHostList){
                if(!TextUtils.isEmpty(host)){
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {

                            L.d("JMProbeTraceRouteProcess process, host:", host);

                            // The hash of the host is the tag that keys the item in mData and
                            // identifies it in the manager callback and in upload.
                            String mTag = HashUtils.hash(host);
                            JMProbeTraceRouteItem data = new JMProbeTraceRouteItem();
                            tracerouteWithPing(host, data);
                            // The item is stored before it and mData are marked filled, and the
                            // manager is notified only after both marks.
                            mData.put(mTag, data);
                            data.setFilled();
                            mData.setFilled();
                            JMProbeManager.getInstance().onProcessFinish(6, mTag);

                            L.d("JMProbeTraceRouteProcess process finish, host:", host);
                        }
                    };

                    mHandler.post(runnable);
                }
            }
        }
    }

    /**
     * 上传
     * 获取JMProbeTraceRouteData 转成Json 后执行上传请求
     * 在onSuccess删除上传成功的内容，全部成功回调报错成功
     * 在OnError回调上传失败
     */
    @Override
    public void upload(String mTag) {

        L.d("JMProbeTraceRouteProcess upload, tag:", mTag);

        // The tag is marked as uploading even when no context is available and nothing is sent.
        mData.setUpload(mTag);

        Context context = JMProbeManager.getInstance().getContext();
        if (context != null){
            JSONObject json = mData.toJson(mTag);

            L.d("JMProbeTraceRouteProcess upload, tag:", mTag, ", toJson:", json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString());

            // getMap returns null if the JSON lacks case_id, type or data.
            Map<String, String> map = getMap(json);

            JMRequestManager.getInstance().uploadData(context, map, mTag, new JMRequestManager.OnUpLoadDataListener() {
                @Override
                public void onError(String tag, String errInfo) {

                    L.d("JMProbeTraceRouteProcess onError,tag: " , tag);
                    mData.setUploadError(tag);
                    JMProbeManager.getInstance().onCallBackFailure(6);
                }

                @Override
                public void onSuccess(String tag, List<String> successList) {

                    L.d("JMProbeTraceRouteProcess onSuccess,tag: " , tag);

                    mData.setUploaded(tag);
                    // Only the tag reported by the success callback is marked uploaded and
                    // removed.
                    mData.removeItem(tag);

                    if (mData.mStatus == 4){
                        JMProbeManager.getInstance().onCallBackSucess(6);
                    }
                }
            });
        }
    }

    /**
     * 清空数据
     */
    @Override
    public void clear() {
        if (mHandler != null){
            // Drops host tasks that have not started yet; a task already running still finishes
            // and writes into mData.
            mHandler.removeCallbacksAndMessages(null);
        }
        mData.clear();
    }

    @Override
    public void stop() {
    }

    /**
     * 执行单个ping命令
     */
    private String tracerouteWithPingOnce(String host, int ttlValue) {

        String param = "";

        if (!TextUtils.isEmpty(host)){

            // The host is resolved first so ping targets the IP directly.
            String ip = JMProbeDns.parseHost2IP(host);
            File file = new File(CMD);
            if (file.exists()) {

                // For TTL 3 this builds "/system/bin/ping -c 1 -t 3 -W 2 <ip>": one packet,
                // limited to 3 hops, waiting 2 units for a reply.
                String cmd = String.format("%s -c 1 -t %d -W %d %s", CMD, ttlValue, TIMEOUT_ONCE, ip);

                L.d("JMProbeTraceRouteProcess tracerouteWithPingOnce,cmd: " , cmd);

                Process process = null;
                BufferedReader reader = null;

                // The timer starts before exec and stops while output is read after waitFor, so
                // the time covers starting the process and the whole ping run, not only the round
                // trip.
                long startTime = System.nanoTime();

                try {

                    process = Runtime.getRuntime().exec(cmd);

                    // Standard output is read only after the process exits, so the whole output is
                    // available to the loop below.
                    process.waitFor();
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line = reader.readLine();
                    while (line != null){

                        Log.e(PING, line);
                        param += line + "\n";

                        if (line.contains(FROM_PING) || line.contains(SMALL_FROM_PING)){

                            long endTime = System.nanoTime();

                            long diffTime = endTime - startTime;

                            elapsedTime = (float)diffTime / (1000 * 1000);
                        }
                        line = reader.readLine();
                    }

                    // Only the TTL 1 run sets the target IP, taking it from the "PING host (ip)"
                    // header line.
                    if (ttlValue == 1){
                        mIPToPing = parseIpToPingFromPing(param);
                    }

                } catch ( InterruptedException e ) {
                    // Failures are printed only in debug mode, and any output collected so far is
                    // still returned.
                    if (JMProbeManager.getInstance().isDebug())
                    {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    if (JMProbeManager.getInstance().isDebug())
                    {
                        e.printStackTrace();
                    }
                } finally {
                    if(null != process){
                        process.destroy();
                    }
                    if(null != reader){
                        try {
                            reader.close();
                        } catch (IOException e) {
                            if (JMProbeManager.getInstance().isDebug())
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // Returns an empty string when the host is empty or the ping binary is missing.
        return param;
    }

    /**
     * 通过ping命令实现traceroute功能
     */
    private void tracerouteWithPing(String host, JMProbeTraceRouteItem data){
        String trResult = "";
        data.mHost = host;
        mTTL = 1;

        while (true){
            trResult = tracerouteWithPingOnce(host, mTTL);
            String ip = parseIpFromPing(trResult);
            String routeStr = "";

            // For example "1 packets transmitted, 0 received, 100% packet loss" with no "exceed"
            // line becomes "*".
            if (trResult.contains(UNREACHABLE_PING) && !trResult.contains(EXCEED_PING) ){
                routeStr = String.format(UNREACHABLE_PKG_FORMAT);
            }else {
                // The time for this hop is the elapsedTime left by the ping call just made.
                float time = elapsedTime;

                if (mTTL == MAXTTL) {
                    String time_str = parseTimeFromPing(trResult);
                    time = Float.parseFloat(time_str);
                }

                routeStr = String.format(REACHABLE_PKG_FORMAT, mTTL, ip, ip, time);
            }

            L.d("JMProbeTraceRouteProcess tracerouteWithPingOnce,ip1: " , ip, "ip2:" , mIPToPing);
            data.mTraceList.add(routeStr);

            mTTL +=1;

            // The trace ends at TTL 50, when no target IP was parsed, or when this hop's IP equals
            // the target, meaning the destination replied.
            if (mTTL == MAXTTL || TextUtils.isEmpty(mIPToPing) || mIPToPing.equals(ip) ) {
                break;
            }
        }
    }

    /**
     * 从ping命令中过去需要访问的ip
     */
    private String parseIpToPingFromPing(String pingOutContent){

        String ip = "";

        try {
            //PING www.example.com (203.0.113.7) 56(84) bytes of data.

            if (pingOutContent.contains(PING)){
                int posOpen = pingOutContent.indexOf(PARENTHESE_OPEN_PING);
                int posClose = pingOutContent.indexOf(PARENTHESE_CLOSE_PING);
                ip = pingOutContent.substring(posOpen+1, posClose);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Takes the text after "time=" up to the next space, so "time=13.3 ms" gives "13.3"; the
     * offset 5 is the length of "time=".
     */
    private String parseTimeFromPing(String pingOutContent){

        String time = "";

        try {
            //PING www.example.com (203.0.113.7) 56(84) bytes of data.
            //64 bytes from 203.0.113.7: icmp_seq=1 ttl=58 time=13.3 ms

            if (pingOutContent.contains(TIME_PING)){
                int posOpen = pingOutContent.indexOf(TIME_PING);
                time = pingOutContent.substring(posOpen+5);
                int pos = time.indexOf(" ");
                time = time.substring(0, pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 从ping命令的返回中解析IP
     */
    private String parseIpFromPing(String pingOutContent) {
        String ip = "";

        try {
            //PING www.example.com (203.0.113.7) 56(84) bytes of data.
            //64 bytes from 203.0.113.7: icmp_seq=1 ttl=58 time=13.3 ms

            if (pingOutContent.contains(FROM_PING)){
                // The offset 5 skips "From " to reach the hop address.
                int pos = pingOutContent.indexOf(FROM_PING);
                ip = pingOutContent.substring(pos+5);

                if (ip.contains(PARENTHESE_OPEN_PING)){

                    int posOpen = ip.indexOf(PARENTHESE_OPEN_PING);
                    int posClose = ip.indexOf(PARENTHESE_CLOSE_PING);
                    ip = ip.substring(posOpen+1, posClose);
                }else {
                    pos = ip.indexOf("\n");
                    ip = ip.substring(0, pos);

                    if (ip.contains(":")){
                        pos = ip.indexOf(":");
                    }else {
                        pos = ip.indexOf(" ");
                    }

                    ip = ip.substring(0, pos);
                }
            } else if (pingOutContent.contains(SMALL_FROM_PING)) {
                int posOpen = pingOutContent.indexOf(PARENTHESE_OPEN_PING);
                int posClose = pingOutContent.indexOf(PARENTHESE_CLOSE_PING);
                ip = pingOutContent.substring(posOpen+1, posClose);
            }
        } catch (Exception e) {
            // A parse failure is printed, and whatever ip holds at that point is returned.
            e.printStackTrace();
        }
        return ip;
    }

}
