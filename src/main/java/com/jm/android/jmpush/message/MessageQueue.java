/*
 * Keeps recently seen push messages in insertion order to detect duplicates, drops those TimeUtil
 * reports as expired, and caps the size at PushConfig.maxQueueSize. The queue serializes to
 * entries joined and terminated by ||, each in MessageEntry's message,,time form, and
 * loadFromString rebuilds it from that text. Every mutating method and contains lock on the
 * instance.
 */
package com.jm.android.jmpush.message;

import android.text.TextUtils;

import com.jm.android.jmpush.PushConfig;
import com.jm.android.jmpush.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MessageQueue {
    private List<MessageEntry> entries = new LinkedList<MessageEntry>();

    /* 从字符串恢复队列数据 */
    synchronized public void loadFromString(String str){
        try {
            //字符串解析
            String[] temp = str.split("\\|\\|");

            if ( temp != null){
                for (int i = 0; i < temp.length; i++) {
                    if (!TextUtils.isEmpty(temp[i])) {
                        String[] templs = temp[i].split(",,");
                        // An entry must split into exactly a message and a time, so a message that
                        // itself contains ,, is not restored.
                        if (templs.length == 2) {
                            String message = templs[0];
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // A malformed date throws into the catch below, which ends the load;
                            // entries read so far are kept, and the final trim is skipped.
                            Date date = sdf.parse(templs[1]);
                            MessageEntry data = new MessageEntry();
                            data.timestamp = date.getTime()/1000;
                            data.message = message;
                            //如果消息过期，则跳过
                            if (TimeUtil.isMessageExpired(data)) {
                                continue;
                            }

                            if ( !contains(data.message)){
                                entries.add(data);
                            }
                        }
                    }
                }
                trimExpired();
            }
        }catch (Exception ex){ex.printStackTrace();}
    }

    synchronized public void add(String message){
        if ( !contains(message) ) {
            // The entry is stamped with the time of insertion, not the time of the message itself.
            long curTimestamp = TimeUtil.getCurrentTimeSeconds();
            MessageEntry data = new MessageEntry();
            data.message = new String(message);
            data.timestamp = curTimestamp;
            entries.add(data);
            trimExpired();
        }
    }

    synchronized private void trimExpired(){
        if ( entries!= null) {
            try {
                Iterator<MessageEntry> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    MessageEntry msgData = iterator.next();
                    if (TimeUtil.isMessageExpired(msgData)) {
                        iterator.remove();
                    }
                }
                //对队列进行裁切
                int curSize = entries.size();
                // Only the head, the oldest insertion, is dropped; after one add takes the queue
                // from 10 to 11 entries, that brings it back to 10.
                if (curSize > PushConfig.maxQueueSize) {
                    entries.remove(0);
                }
            }catch (Exception ex){ex.printStackTrace();}
        }
    }

    synchronized public boolean contains(String message){
        boolean result = false;
        long curTimeStamp = TimeUtil.getCurrentTimeSeconds();
        if ( entries != null){
            Iterator<MessageEntry> iterator = entries.iterator();
            while (iterator.hasNext()){
                MessageEntry value = iterator.next();
                if ( TextUtils.equals(message , value.message)){
                    // An expired match does not count, so a repeat of an expired message is
                    // accepted as new and the stale entry is then trimmed.
                    if ( !TimeUtil.isMessageExpired(value)){
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public String toString(){
        StringBuilder sb = new StringBuilder();
        if ( entries != null){
            Iterator<MessageEntry> iterator = entries.iterator();
            while(iterator.hasNext()){
                MessageEntry value = iterator.next();
                sb.append(value);
                sb.append("||");
            }
        }
        return sb.toString();
    }

    public int size(){
        return entries.size();
    }
}
