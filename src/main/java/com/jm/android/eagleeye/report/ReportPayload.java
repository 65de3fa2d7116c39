/*
 * Builds the JSON text for one report request: a device object made from DeviceInfo's static
 * fields plus the launch token, and two arrays named browse and event. The type decides where
 * records come from. Type 1 reads browse and pending event records from EagleEyeSession. Type 2
 * uses an array the caller passes in, or reads OWL records and also stores each row's upload count
 * in EagleEyeReportSession. Too few local records gives an empty string instead of a payload, and
 * so does any exception or OutOfMemoryError while building.
 */
package com.jm.android.eagleeye.report;

import android.text.TextUtils;

import com.jm.android.eagleeye.EagleEyeSession;
import com.jm.android.eagleeye.EagleEyeReportSession;
import com.jm.android.eagleeye.db.model.BrowseRecord;
import com.jm.android.eagleeye.db.model.EventRecord;
import com.jm.android.eagleeye.db.model.OwlEventRecord;
import com.jm.android.eagleeye.prefix.PrefixMapping;
import com.jm.android.jumeisdk.ServerUrls;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装数据
 */
@NBSInstrumented
public class ReportPayload {

    /**
     * Same as buildPayload(type, null), so for type 2 the OWL records are read from local storage
     * and the five-record threshold applies.
     */
    public static String buildPayload(int type) {
        return buildPayload(type, null);
    }

    /**
     *
     * 封装要发送的数据
     *
     * @param type   1: 浏览与事件数据 2: getOWL 数据
     * @param events getOWL 数据，为 null 时从本地读取
     * @return 封装后的 JSON 字符串，数据不足或出错时为空串
     */
    public static String buildPayload(int type, JSONArray events){
        // Set only at the end by serialisation, so any early return or caught failure hands back
        // this empty value.
        String result = "";
        JSONObject dataContent = new JSONObject();

        try {
            JSONObject jsonDevice = buildDeviceInfo();

            /**
             * api的token
             */

            LaunchInfo launchInfo = EagleEyeReportSession.getInstance().collector;

            /**拿到token时添加到device*/
            if (launchInfo.token != null) {
                // Only a non-null token is added. A null collector would throw on this read and
                // end in the empty result through the catch below.
                jsonDevice.put("", launchInfo.token);
            }
            /** 构造占位数组 **/
            JSONArray browseArray = new JSONArray();
            // Both arrays start empty, so the payload always has browse and event keys. For a type
            // other than 1 or 2 they stay empty and the payload is still built and returned.
            JSONArray eventArray = new JSONArray();

            if (type == 1) {
                // Fills both arrays in place from the session's stored records.
                fillBrowseAndEventArrays(browseArray, eventArray);

                /**本地数据不足阀值返回空*/
                if ((browseArray.length()<5)&&(eventArray.length()<5)) {

                    // The payload is dropped only when both arrays are below five. For example, 3
                    // browse and 7 event records are still sent, while 4 and 4 return empty.
                    LogUtil.logDebug("RequestHandle", "getDataEntity() called with: " + "type = [" + type + "] browseArray 和 eventArray 数据 都小于 " +
                            5 + "， 不足发送一次的量，直接返回空");
                    return "";
                }

            } else if (type == 2) {
                if(events != null){
                    // A caller-supplied array is sent as it is, whatever its length, and the
                    // threshold check below is skipped for it.
                    eventArray = events;
                }else{
                    eventArray = buildOwlEventArray();
                }

                //未传入数据且本地取出的 getOWL 数据不足时返回空
                if (events == null && eventArray.length() < 5) {

                    // Reached only when the array came from local storage with fewer than five
                    // objects, for example 4.
                    LogUtil.logDebug("RequestHandle", "getDataEntity() called with: " + "type = [" + type + "] getOWLArray 数据 都小于 " +
                            5 + "， 不足发送一次的量，直接返回空");
                    return "";
                }
            }

            // For type 2 the browse array is always the empty one created above, since only type 1
            // fills it.
            dataContent.put("device", jsonDevice);
            dataContent.put("browse", browseArray);
            dataContent.put("event", eventArray);
            result = NBSJSONObjectInstrumentation.toString(dataContent);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so the first catch would not see it.
            // It needs its own clause, and result stays empty here too.
            LogUtil.logDebug("RequestHandle", "封装数据的时候出现 OOM，删除数据库");
            EagleEyeSession.getInstance().getEventCount();
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * 收集页面浏览和事件数据
     *
     * @param browseArray
     * @param eventArray
     */
    private static void fillBrowseAndEventArrays(JSONArray browseArray, JSONArray eventArray) throws JSONException {

        // Each non-null record becomes one JSON object and null entries are skipped. browseArray
        // can therefore be shorter than the list, and that shorter count is what the five-record
        // threshold in buildPayload tests.
        List<BrowseRecord> topBrowse = EagleEyeSession.getInstance().getRecords();
        // A null or empty list leaves browseArray untouched.
        if(topBrowse != null && topBrowse.size() > 0){
            if (ServerUrls.flagCh) {
                // LogUtil checks flagCh again inside, but this outer check stops
                // topBrowse.toString() from being built at all when logging is off.
                LogUtil.logDebug("SelrelorSession", "getEagleEye 中 getTopBrowse：" + topBrowse.toString());
            }

            for (int i = 0; i < topBrowse.size(); i++) {
                BrowseRecord record = topBrowse.get(i);
                JSONObject unit = new JSONObject();
                if (record != null) {
                    unit.put("", record.getPage());
                    unit.put("", record.getTimestamp());
                    // Page and timestamp are always written. The source and attribute fields are
                    // added only when non-empty, and TextUtils.isEmpty leaves out both null and
                    // zero-length values.
                    if (!TextUtils.isEmpty(record.getFrompage())) {
                        unit.put("", record.getFrompage());
                    }
                    if (!TextUtils.isEmpty(record.getFromtype())) {
                        unit.put("", record.getFromtype());
                    }
                    if (!TextUtils.isEmpty(record.getFromid())) {
                        unit.put("", record.getFromid());
                    }
                    if (!TextUtils.isEmpty(record.getPageAttribute())) {
                        unit.put("", record.getPageAttribute());
                    }
                    if (!TextUtils.isEmpty(record.getFromPageAttribute())) {
                        unit.put("", record.getFromPageAttribute());
                    }
                    browseArray.put(unit);
                }
            }
        }

        // Pending events follow the same pattern: id and time are always written, page and the two
        // attribute fields only when non-empty, and null records are skipped.
        List<EventRecord> topEvent = EagleEyeSession.getInstance().getPendingEvents();
        if(topEvent != null && topEvent.size() > 0){
            if (ServerUrls.flagCh) {
                LogUtil.logDebug("SelrelorSession", "getEagleEye 中 getTopEvent：" + topEvent.toString());
            }

            for (int i = 0; i < topEvent.size(); i++) {
                EventRecord record = topEvent.get(i);
                JSONObject unit = new JSONObject();
                if (record != null) {
                    unit.put("", record.getEventId());
                    unit.put("", record.getEventTime());
                    if (!TextUtils.isEmpty(record.getEventPage())) {
                        unit.put("", record.getEventPage());
                    }
                    if (!TextUtils.isEmpty(record.getEventAttribute())) {
                        unit.put("", record.getEventAttribute());
                    }
                    if (!TextUtils.isEmpty(record.getPageAttribute())) {
                        unit.put("", record.getPageAttribute());
                    }
                    eventArray.put(unit);
                }
            }
        }
    }

    /**
     * 收集getOWL数据
     *
     * @return getOWL 事件数组
     */
    private static JSONArray buildOwlEventArray() throws JSONException {

        // A new array is returned each time. It stays empty when the store gives null or no
        // records, and buildPayload then treats it as below the threshold.
        JSONArray eventArray = new JSONArray();

        List<OwlEventRecord> topOwl = EagleEyeSession.getInstance().getAllEvents();

        if(topOwl != null && topOwl.size() > 0){
            if (ServerUrls.flagCh) {
                LogUtil.logDebug("SelrelorSession", "getEagleEye 中 getTopEvent：" + topOwl.toString());
            }

            // Runs once, before any putOwlRetryCount call in the loop. With a null or empty list
            // neither call is made.
            EagleEyeReportSession.getInstance().clearCacheOwlEventIds();
            for (int i = 0; i < topOwl.size(); i++) {
                OwlEventRecord record = topOwl.get(i);
                JSONObject unit = new JSONObject();

                if (record != null) {
                    String eventId = record.getOwlId();
                    String eventExtra = record.getOwlExtra();
                    String eventTime = record.getOwlTime();
                    String eventEp = record.getOwlEP();
                    int rowid = record.getRowId();

                    /** 上传次数 */
                    String count = record.getOwlUploadCount();

                    // Every non-null record's row id and upload count go to the report session.
                    // This includes records whose id is empty, which then carry no id in their
                    // JSON object.
                    EagleEyeReportSession.getInstance().putOwlRetryCount(rowid, count);

                    // The ep value is set only when an id exists. The record's own EP is used if
                    // non-empty; otherwise, for an id with a known prefix, PrefixMapping's target
                    // is used; otherwise no ep is written.
                    if (!TextUtils.isEmpty(eventId)) {
                        unit.put("", eventId);

                        if (!TextUtils.isEmpty(eventEp)) {
                            unit.put("", eventEp);
                        } else if (PrefixMapping.hasKnownPrefix(eventId)) {
                            String prefix = PrefixMapping.mapPrefixToTarget(eventId);
                            unit.put("", prefix);
                        }
                    }

                    if (!TextUtils.isEmpty(eventExtra)) {
                        unit.put("", eventExtra);
                    }

                    if (!TextUtils.isEmpty(eventTime)) {
                        unit.put("", eventTime);
                    }

                    // Each non-null record adds exactly one object. It can have no fields at all
                    // if id, extra and time are all empty.
                    eventArray.put(unit);
                }
            }
        }
        return eventArray;
    }

    /**
     * 收集设备信息
     * @return 设备信息
     * @throws JSONException
     */
    private static JSONObject buildDeviceInfo() throws JSONException {
        // Reads DeviceInfo's static fields as they are at call time. A null field is not written,
        // because JSONObject.put with a null value removes the key. extraInfo entries go in last,
        // so an entry whose key matches an earlier field replaces that field.
        JSONObject jsonDevice = new JSONObject();

        /**设备型号*/
        jsonDevice.put("", DeviceInfo.deviceModel);

        /**设备平台*/
        jsonDevice.put("platform", DeviceInfo.platform);

        /**操作系统版本*/
        jsonDevice.put("", DeviceInfo.osVersion);

        /**应用版本*/
        jsonDevice.put("", DeviceInfo.appVersion);

        /**css库版本*/
        jsonDevice.put("css", DeviceInfo.css);

        /**客户端屏幕分辨率*/
        jsonDevice.put("", DeviceInfo.resolution);

        /**网络类型*/
        jsonDevice.put("", DeviceInfo.network);

        jsonDevice.put("imei", DeviceInfo.imei);

        /**APP 渠道*/
        jsonDevice.put("", DeviceInfo.channel);

        /**渠道号 */
        jsonDevice.put("", DeviceInfo.channelId);

        /**sessionId*/
        jsonDevice.put("", DeviceInfo.sessionId);

        /**语言*/
        jsonDevice.put("", DeviceInfo.language);

        /**时区信息*/
        jsonDevice.put("", DeviceInfo.timezone);

        /*用户ID*/
        if(!TextUtils.isEmpty(DeviceInfo.uid)){
            // Only uid is guarded by an emptiness check. The other fields are put unconditionally.
            jsonDevice.put("uid", DeviceInfo.uid);
        }

        /**站点*/
        jsonDevice.put("site", DeviceInfo.site);

        /**App名称，标识*/
        jsonDevice.put("", DeviceInfo.appName);

        jsonDevice.put("", DeviceInfo.clientVersion);

        /**额外的可配置参数*/
        if (DeviceInfo.extraInfo!=null && !DeviceInfo.extraInfo.isEmpty()){
            for (Map.Entry<String, String> entry : DeviceInfo.extraInfo.entrySet()) {
                jsonDevice.put(entry.getKey(), entry.getValue());
            }
        }
        return jsonDevice;
    }

}
