/*
 * Keeps unique strings, each stamped with the second it was added, and converts them to and from
 * one text of 'content,,date||' pieces. load and add skip content that is already present and
 * unexpired, then call evictExpired to prune the list. Expiry is decided by TimeUtil.isExpired, so
 * an expired entry can stay in the list until the next eviction. Every method that changes the
 * list is synchronized on the instance.
 */
package com.jm.android.jmpush.cache;

import android.text.TextUtils;

import com.jm.android.jmpush.PushConfig;
import com.jm.android.jmpush.helper.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keys in insertion order with second timestamps. Expired entries never count as present, and the
 * size is trimmed toward PushConfig.maxQueueSize.
 */
public class EntryList {
    private List<CacheEntry> entries = new LinkedList<CacheEntry>();

    public EntryList() {

    }

    // 格式: 内容,,时间||内容,,时间||
    public synchronized void load(String el) {
        try {
            // For "x,,T||y,,T||" this gives "x,,T" and "y,,T"; any empty pieces are skipped below.
            String[] entryPair = el.split("\\|\\|");
            if (entryPair != null) {
                for (int i = 0; i < entryPair.length; ++i) {
                    if (!TextUtils.isEmpty(entryPair[i])) {
                        String[] c = entryPair[i].split(",,");
                        // A piece must split into exactly one content part and one date part; any
                        // other piece is skipped.
                        if (c.length == 2) {
                            String cont = c[0];
                            SimpleDateFormat fmt = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            // An unparsable date throws into the catch below, which abandons the
                            // remaining pieces but keeps the entries already added.
                            Date dateOld = fmt.parse(c[1]);
                            CacheEntry entry = new CacheEntry();
                            // Dividing by 1000 turns the parsed milliseconds back into the seconds
                            // that CacheEntry.toString wrote.
                            entry.timestamp = dateOld.getTime() / 1000;
                            entry.content = cont;
                            if (!TimeUtil.isExpired(entry)) {
                                if (!contains(entry.content)) {
                                     entries.add(entry);
                                }
                            }
                        }
                    }
                }
                // Runs once for the whole batch, so at most one entry is removed for size even if
                // many were loaded.
                evictExpired();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void add(String content) {
        // An unexpired duplicate is ignored and keeps its first timestamp; an expired duplicate is
        // appended again with the current time.
        if (!contains(content)) {
            long currentTimestamp = TimeUtil.currentTimeSeconds();
            CacheEntry entry = new CacheEntry();
            entry.content = new String(content);
            entry.timestamp = currentTimestamp;
            entries.add(entry);
            // Each add appends one entry and eviction removes at most one for size, so a list
            // within PushConfig.maxQueueSize stays within it.
            evictExpired();
        }
    }

    /**
     * Removes every expired entry, then drops the head, the oldest insertion, once if the list is
     * still longer than PushConfig.maxQueueSize; exceptions are printed and swallowed.
     */
    private synchronized void evictExpired() {
        if (entries != null) {
            try {
                Iterator<CacheEntry> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    CacheEntry entry = iterator.next();
                    if (TimeUtil.isExpired(entry)) {
                        iterator.remove();
                    }
                }
                if (entries.size() > PushConfig.maxQueueSize) {
                    // 先简单删除
                    entries.remove(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A matching but expired entry is passed over rather than ending the scan, so a later live
     * copy of the same content is still found.
     */
    public synchronized boolean contains(String content) {
        long currentTimestamp = TimeUtil.currentTimeSeconds();
        if (entries != null) {
            Iterator<CacheEntry> iterator = entries.iterator();
            while (iterator.hasNext()) {
                CacheEntry entry = iterator.next();
                if (TextUtils.equals(content, entry.content)) {
                    if (TimeUtil.isExpired(entry)) {
                        continue;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (entries != null) {
            Iterator<CacheEntry> iterator = entries.iterator();
            while (iterator.hasNext()) {
                CacheEntry entry = iterator.next();
                // Every entry, the last one included, is followed by '||', which is the format
                // load reads; an empty list gives an empty string.
                builder.append(entry);
                builder.append("||");
            }
        }
        return builder.toString();
    }

    public int size() {
        return entries.size();
    }

}
