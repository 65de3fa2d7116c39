/*
 * Pre-inflates list item views on a background HandlerThread so callers can take ready views
 * instead of inflating them. Two queues are kept: post views topped up to 3, and label views
 * topped up to labelCacheSize, which starts at 60. The constructor queues one fill of each at
 * once; obtainView takes the head of the matching queue and, when that queue is below target with
 * no fill pending, schedules another fill 2 seconds later. getInstance creates one shared
 * instance, whose inflater comes from the context passed on first creation.
 */
package com.jm.android.selrelor.social.viewpool;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.LogUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 动态列表视图缓存
 */
public class ListItemViewCache implements Handler.Callback {
    /**
     * Also used as the worker thread's name and the log tag.
     */
    public static final String TAG = ListItemViewCache.class.getSimpleName();

    /**
     * Target size of the label queue; it grows by 20 each time a label request finds the queue
     * empty and never shrinks.
     */
    static int labelCacheSize = 60;

    private static ListItemViewCache instance = null;
    /**
     * Synchronized lists because the worker thread adds views while callers remove them on another
     * thread.
     */
    private List<View> blogViews = Collections.synchronizedList(new LinkedList());// 帖子视图缓存队列
    private List<View> labelViews = Collections.synchronizedList(new LinkedList());// 话题视图缓存队列

    private static final int MSG_CREATE_BLOG = 1;
    private static final int MSG_CREATE_LABEL = 3;

    private HandlerThread workerThread = null;
    private Handler workerHandler = null;
    private LayoutInflater inflater = null;

    private ListItemViewCache(Context context) {
        inflater = LayoutInflater.from(context);
        workerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper(), this);

        // Both fills are queued at creation, so the queues start filling before the first
        // obtainView call.
        workerHandler.sendEmptyMessage(MSG_CREATE_BLOG);
        workerHandler.sendEmptyMessage(MSG_CREATE_LABEL);
    }

    /**
     * Once an instance exists, the context argument is ignored.
     */
    public static ListItemViewCache getInstance(Context context){
        if (instance != null) {
            return instance;
        } else {
            synchronized (ListItemViewCache.class) {
                instance = new ListItemViewCache(context);
            }
            return instance;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Inflation runs on the worker thread under the class lock, the same lock getInstance
        // takes.
        synchronized (ListItemViewCache.class){
            if (inflater == null) {
                return true;
            }
            switch (msg.what) {
                // 创建帖子视图
                case MSG_CREATE_BLOG: {
                    if (blogViews.size() < 3) {
                        // Tops up to exactly 3; for example 1 cached view gives addsize 2.
                        int addsize = 3 - blogViews.size();
                        for (int i = 0; i < addsize; i++) {
                            View convertview = inflater.inflate(R.layout.social_list_item_normal_posts, null);
                            blogViews.add(convertview);
                        }
                        LogUtil.log(TAG, "MSG_CREATE_BLOG:addsize=" + addsize);
                    }
                    break;
                }
                // 创建话题视图
                case MSG_CREATE_LABEL: {
                    if (labelViews.size() < labelCacheSize) {
                        // Reads labelCacheSize when the message runs, so a target raised in the
                        // meantime applies; for example a target of 80 with 5 cached inflates 75.
                        int addsize = labelCacheSize - labelViews.size();
                        for (int i = 0; i < addsize; i++) {
                            View convertview = inflater.inflate(R.layout.social_flowlayout_item, null);
                            labelViews.add(convertview);
                        }
                        LogUtil.log(TAG, "MSG_CREATE_LABEL:addsize=" + addsize);
                    }
                    break;
                }
            }
            return false;
        }
    }

    /**
     * dynamic_type 1 takes a post view and 3 a label view; any other value returns null.
     */
    public View obtainView(int dynamic_type) {
        View convertview = null;
        switch (dynamic_type) {
            case 1: {
                // The hasMessages check keeps at most one pending fill of each kind, however often
                // views are taken.
                if (blogViews.size() < 3 && !workerHandler.hasMessages(MSG_CREATE_BLOG)) {
                    workerHandler.sendEmptyMessageDelayed(MSG_CREATE_BLOG, 2000);
                }
                if (!blogViews.isEmpty()) {
                    // Takes from the head while fills append at the tail.
                    convertview = blogViews.remove(0);
                }

                break;
            }
            case 3: {
                if (labelViews.size() < labelCacheSize && !workerHandler.hasMessages(MSG_CREATE_LABEL)) {
                    workerHandler.sendEmptyMessageDelayed(MSG_CREATE_LABEL, 2000);
                }
                // On an empty queue this returns null and raises the target; for example with 60
                // and an empty queue, the fill scheduled above runs 2 seconds later and inflates
                // 80 views.
                if (!labelViews.isEmpty()) {
                    convertview = labelViews.remove(0);
                } else {
                    // 缓存不足时扩大话题视图缓存数量
                    labelCacheSize += 20;
                }
                break;
            }
        }
        // Null when the queue was empty or the type unknown, so callers must be ready to inflate
        // the view themselves.
        return convertview;
    }
}
