/*
 * Plain holder pairing a watcher type with its watch id, with no behaviour.
 */
package com.jm.android.watcher.model.entity;

import com.jm.android.watcher.utils.JMWatcherType;

public class WatcherInfo {

    public JMWatcherType watcherType;
    public String watchID;

}
