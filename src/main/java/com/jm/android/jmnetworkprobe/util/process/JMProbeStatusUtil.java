/*
 * Static helpers that move the JMProbeProcessStatus items of a caller's map, keyed by process key,
 * into the stop, filled, upload, uploaded or upload-error state by calling the matching setter on
 * each item. The items are changed in place, and this class keeps no state of its own. setMapStop
 * and setMapUploaded walk every entry, while the other helpers touch only the entry under the
 * given key. setMapUploaded also reports whether every entry has status 4. A null map is ignored,
 * and for setMapUploaded it yields false.
 */
package com.jm.android.jmnetworkprobe.util.process;

import com.jm.android.jmnetworkprobe.process.data.JMProbeProcessStatus;

import java.util.Iterator;
import java.util.Map;

/**
 * 公用的修改状态方法
 */

public class JMProbeStatusUtil {

    /**
     * 将处理项置成停止
     */
    public static void setMapStop(Map<String, ? extends JMProbeProcessStatus> itemMap){
        // A null map is skipped, but a null value inside the map would throw at item.setStop().
        if(itemMap == null) return;
        Iterator<? extends Map.Entry<String,? extends JMProbeProcessStatus>> iterator = itemMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ? extends JMProbeProcessStatus> entry = iterator.next();
            JMProbeProcessStatus item = entry.getValue();
            item.setStop();
        }
    }

    /**
     * 将关键处理项置成fill状态
     */
    public static void setMapFilled(final String processKey,
                                    Map<String, ? extends JMProbeProcessStatus> itemMap){
        if(itemMap == null) return;
        // containsKey guards the lookup, so an unknown key leaves the map unchanged instead of
        // reaching a null item.
        if(itemMap.containsKey(processKey)){
            JMProbeProcessStatus item = itemMap.get(processKey);
            item.setFilled();
        }
    }

    /**
     * 将关键处理项置成upload状态
     */
    public static void setMapUpload(final String processKey, Map<String, ? extends JMProbeProcessStatus> itemMap){
        if(itemMap == null) return;
        if(itemMap.containsKey(processKey)){
            JMProbeProcessStatus item = itemMap.get(processKey);
            item.setUpload();
        }
    }

    /**
     * 将关键处理项置成uploaded状态，返回是否所有处理项都已上传
     */
    public static boolean setMapUploaded(final String processKey, Map<String, ? extends JMProbeProcessStatus> itemMap){
        // Starts true, so an empty map reports that all items are uploaded, while a null map
        // reports false just below.
        boolean allUploaded = true;
        if(itemMap == null) return false;
        Iterator<? extends Map.Entry<String,? extends JMProbeProcessStatus>> iterator = itemMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ? extends JMProbeProcessStatus> entry = iterator.next();
            String key = entry.getKey();
            JMProbeProcessStatus item = entry.getValue();
            // A null processKey matches nothing, and a null key in the map would throw here. The
            // status check below runs after the setter, so the marked item is judged by its new
            // status.
            if(key.equals(processKey)){
                item.setUploaded();
            }
            // 4: 已上传
            if(item.mStatus != 4){
                allUploaded = false;
            }
        }
        // The loop never stops early, so the matching item is always marked. For example, with
        // entries A at status 4 and B at any other status, the result is false.
        return allUploaded;
    }

    /**
     * 将关键处理项置成upload error状态
     */
    public static void setMapUpLoadError(final String processKey, Map<String, ? extends JMProbeProcessStatus> itemMap){
        if(itemMap == null) return;
        // Uses the same lookup as setMapFilled, so an absent key does nothing.
        if(itemMap.containsKey(processKey)){
            JMProbeProcessStatus item = itemMap.get(processKey);
            item.setUploadError();
        }
    }

}
