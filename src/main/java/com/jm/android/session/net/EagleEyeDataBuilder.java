/*
 * Assembles the JSON report string for upload: a device object built from SessionConfig fields,
 * plus browse and event arrays filled from SessionManager records. buildReport picks the record
 * source by type: type 1 reads browse and owl event records through fillEagleEyeArrays, and type 2
 * uses a caller-supplied array or else buildEventArray over owl number records. buildEmptyReport
 * sends the device part with both arrays empty. buildEventArray also clears and refills
 * SessionTracker's owl number map with each record's id and upload count, so that map tracks the
 * batch built last. Exceptions are caught and printed rather than thrown.
 */
package com.jm.android.session.net;

import android.text.TextUtils;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.session.SessionManager;
import com.jm.android.session.SessionTracker;
import com.jm.android.session.db.entity.BrowseRecord;
import com.jm.android.session.db.entity.EventRecord;
import com.jm.android.session.db.entity.OwlEventRecord;
import com.jm.android.session.prefix.ErrorPrefixMapper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 鹰眼数据构造类
 */
@NBSInstrumented
public class EagleEyeDataBuilder {
    /**
     * Callers must handle a null result, since any exception while building or serializing leaves
     * data at its initial null.
     */
    public static String buildEmptyReport() {
        String data = null;
        JSONObject reportObject = new JSONObject();
        try {
            JSONObject deviceObject = buildDeviceInfo();
            JSONArray browseArray = new JSONArray();
            JSONArray eventArray = new JSONArray();
            reportObject.put("device", deviceObject);
            reportObject.put("browse", browseArray);
            reportObject.put("event", eventArray);
            if (reportObject instanceof JSONObject) {
                data = NBSJSONObjectInstrumentation.toString(reportObject);
            } else {
                data = reportObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Passes no preset array, so type 2 falls back to reading owl number records.
     */
    public static String buildReport(int type) {
        return buildReport(type, null);
    }

    /**
     * Any type other than 1 or 2 skips both branches and sends the device object with two empty
     * arrays. "" is returned both when a batch is too small and when building fails, so callers
     * cannot tell these cases apart.
     */
    public static String buildReport(int type, JSONArray jsonArray) {
        String data = "";
        JSONObject reportObject = new JSONObject();
        try {
            JSONObject deviceObject = buildDeviceInfo();
            // sessionInfo is used without a null check; if it were null the exception would be
            // caught below and "" returned. A null sid only leaves the field out.
            SessionInfo sInfo = SessionTracker.getInstance().sessionInfo;
            if (sInfo.sid != null) {
                deviceObject.put("sid", sInfo.sid);
            }
            JSONArray browseArray = new JSONArray();
            JSONArray eventArray = new JSONArray();
            if (1 == type) {
                fillEagleEyeArrays(browseArray, eventArray);
                // Sends only when at least one array holds 5 or more entries: 3 browse and 6
                // events passes, while 4 and 4 returns "" with nothing sent.
                if (browseArray.length() < 5 && eventArray.length() < 5) {
                    JmLog.debug("RequestHandle", "getDataEntity() called with: type = [" + type + "] " +
                            "browseArray 和 eventArray 数据 都小于 5， 不足发送一次的量，直接返回空");
                    return "";
                }
            } else if (2 == type) {
                if (jsonArray != null) {
                    eventArray = jsonArray;
                } else {
                    eventArray = buildEventArray();
                }
                // The size threshold covers only records read here; a caller-supplied array is
                // sent whatever its length, even when empty.
                if (jsonArray == null && eventArray.length() < 5)
                {
                    JmLog.debug("RequestHandle", "getDataEntity() called with: type = [" + type + "] " +
                            "getOWLArray 数据 都小于 5， 不足发送一次的量，直接返回空");
                    return "";
                }
            }
            reportObject.put("device", deviceObject);
            reportObject.put("browse", browseArray);
            reportObject.put("event", eventArray);

            if (reportObject instanceof JSONObject) {
                data = NBSJSONObjectInstrumentation.toString(reportObject);
            } else {
                data = reportObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // data is still "" at this point, so nothing is sent after an OOM; the only action
            // taken besides logging is SessionManager's countOwlNumbers.
            JmLog.debug("RequestHandle", "封装数据的时候出现 OOM，删除数据库");
            SessionManager.getInstance().countOwlNumbers();
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Appends one JSON object per non-null record. Browse entries always carry p and t, and events
     * always carry id and t; optional string fields are added only when non-empty, so a missing
     * key means no value. Null list entries are skipped, so an array can be shorter than its
     * record list, which counts against the threshold in buildReport.
     */
    private static void fillEagleEyeArrays(JSONArray browseArray, JSONArray eventArray) throws JSONException {
        List<BrowseRecord> browseRecords = SessionManager.getInstance().getEagleEyeEvents();
        if (browseRecords != null && browseRecords.size() > 0) {
            if (AppConfig.debugEnabled) {
                JmLog.debug("SelrelorSession", "getEagleEye 中 getTopBrowse：" + browseRecords.toString());
            }
            for (int i = 0; i < browseRecords.size(); i++) {
                BrowseRecord browseRecord = browseRecords.get(i);
                JSONObject browseObj = new JSONObject();
                if (browseRecord != null) {
                    browseObj.put("p", browseRecord.getPage());
                    browseObj.put("t", browseRecord.getTimestamp());
                    if (!TextUtils.isEmpty(browseRecord.getFromPage())) {
                        browseObj.put("fp", browseRecord.getFromPage());
                    }
                    if (!TextUtils.isEmpty(browseRecord.getFromType())) {
                        browseObj.put("ft", browseRecord.getFromType());
                    }
                    if (!TextUtils.isEmpty(browseRecord.getFromId())) {
                        browseObj.put("fid", browseRecord.getFromId());
                    }
                    if (!TextUtils.isEmpty(browseRecord.getPageAttribute())) {
                        browseObj.put("pa", browseRecord.getPageAttribute());
                    }
                    if (!TextUtils.isEmpty(browseRecord.getFromPageAttribute())) {
                        browseObj.put("fpa", browseRecord.getFromPageAttribute());
                    }
                    browseArray.put(browseObj);
                }
            }
        }
        List<EventRecord> eventRecords = SessionManager.getInstance().getOwlEvents();
        // An empty event list returns early and leaves browseArray as already filled.
        if (eventRecords == null || eventRecords.size() <= 0) return;
        if (AppConfig.debugEnabled) {
            JmLog.debug("SelrelorSession", "getEagleEye 中 getTopEvent：" + eventRecords.toString());
        }
        for (int i = 0; i < eventRecords.size(); i++) {
            EventRecord eventRecord = eventRecords.get(i);
            JSONObject eventObj = new JSONObject();
            if (eventRecord != null) {
                eventObj.put("id", eventRecord.getEventId());
                eventObj.put("t", eventRecord.getEventTime());
                if (!TextUtils.isEmpty(eventRecord.getEventPage())) {
                    eventObj.put("p", eventRecord.getEventPage());
                }
                if (!TextUtils.isEmpty(eventRecord.getEventAttribute())) {
                    eventObj.put("ea", eventRecord.getEventAttribute());
                }
                if (!TextUtils.isEmpty(eventRecord.getPageAttribute())) {
                    eventObj.put("pa", eventRecord.getPageAttribute());
                }
                eventArray.put(eventObj);
            }
        }
    }

    /**
     * Each non-null record yields an object even when every field is empty, which puts {} into the
     * array.
     */
    private static JSONArray buildEventArray() throws JSONException {
        JSONArray eventArray = new JSONArray();
        List<OwlEventRecord> numberRecords = SessionManager.getInstance().getOwlNumbers();
        if (numberRecords == null || numberRecords.size() <= 0) {
            return eventArray;
        }
        if (AppConfig.debugEnabled) {
            JmLog.debug("SelrelorSession", "getEagleEye 中 getTopEvent：" + numberRecords.toString());
        }
        // Cleared before the loop so the map holds only this batch's ids. It is cleared only when
        // records exist, so an empty read keeps the previous entries.
        SessionTracker.getInstance().clearOwlNumberMap();
        for (int i = 0; i < numberRecords.size(); i++) {
            OwlEventRecord numberRecord = numberRecords.get(i);
            JSONObject eventObj = new JSONObject();
            if (numberRecord != null) {
                String eid = numberRecord.getOwlId();
                String ea = numberRecord.getOwlExtra();
                String t = numberRecord.getOwlTime();
                String ep = numberRecord.getOwlEP();
                int pId = numberRecord.getId();
                String count = numberRecord.getOwlUploadCount();
                // Stored for every non-null record, including ones whose eid is empty and whose
                // object ends up without an eid.
                SessionTracker.getInstance().putOwlNumber(pId, count);
                if (!TextUtils.isEmpty(eid)) {
                    eventObj.put("eid", eid);
                    // An explicit ep wins; otherwise ep comes from the eid prefix, e.g. eid
                    // "hybrid_load" gives ep "hybrid". An eid with no known prefix gets no ep, and
                    // ep is never sent without an eid.
                    if (!TextUtils.isEmpty(ep)) {
                        eventObj.put("ep", ep);
                    } else if (ErrorPrefixMapper.hasKnownPrefix(eid)) {
                        String owlEP = ErrorPrefixMapper.mapPrefixToCategory(eid);
                        eventObj.put("ep", owlEP);
                    }
                }
                if (!TextUtils.isEmpty(ea)) {
                    eventObj.put("ea", ea);
                }
                if (!TextUtils.isEmpty(t)) {
                    eventObj.put("t", t);
                }
                eventArray.put(eventObj);
            }
        }
        return eventArray;
    }

    /**
     * Every field except uid is put unconditionally; org.json's put with a null value removes the
     * key, so unset SessionConfig fields drop out. extraParams entries are put last and overwrite
     * any standard key of the same name, such as "ip".
     */
    private static JSONObject buildDeviceInfo() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("aid", SessionConfig.appId);
        obj.put("platform", SessionConfig.platform);
        obj.put("cv", SessionConfig.clientVersion);
        obj.put("cs", SessionConfig.channel);
        obj.put("css", SessionConfig.channelSub);
        obj.put("dm", SessionConfig.deviceModel);
        obj.put("ov", SessionConfig.osVersion);
        obj.put("imei", SessionConfig.imei);
        obj.put("db", SessionConfig.dbVersion);
        obj.put("dn", SessionConfig.deviceName);
        obj.put("op", SessionConfig.operator);
        obj.put("pm", SessionConfig.phoneModel);
        obj.put("ip", SessionConfig.ip);
        if (!TextUtils.isEmpty(SessionConfig.uid)) {
            obj.put("uid", SessionConfig.uid);
        }
        obj.put("site", SessionConfig.site);
        obj.put("dr", SessionConfig.deviceRegion);
        obj.put("os", SessionConfig.osName);
        if (SessionConfig.extraParams != null
                && !SessionConfig.extraParams.isEmpty()) {
            for (Map.Entry<String, String> entry : SessionConfig.extraParams.entrySet()) {
                obj.put(entry.getKey(), entry.getValue());
            }
        }
        return obj;
    }
}
