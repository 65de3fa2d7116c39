/*
 * Holds one lazily created registry of watch records and answers whether a record with a given
 * type and id is present.
 */
package com.jm.android.watcher.util;

import com.jm.android.watcher.report.model.WatchRecord;

import java.util.ArrayList;
import java.util.List;

public class WatcherRegistry {

    private List<WatchRecord> entries = new ArrayList<WatchRecord>();

    private WatcherRegistry() {

    }

    public static WatcherRegistry getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        /**
         * The holder class is initialized on first use of getInstance, and class initialization
         * makes that creation happen once even across threads.
         */
        private static WatcherRegistry instance = new WatcherRegistry();
    }

    /**
     * A null id always gives false; null records in the list are skipped, the type is compared by
     * identity and the id with equals.
     */
    public boolean hasEntry(WatchType wt, String watchId) {
        boolean found = false;
        if (watchId != null) {
            for (WatchRecord watchRecord : entries) {
                if (watchRecord != null && watchRecord.watchType == wt
                        && watchId.equals(watchRecord.watchId)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

}
