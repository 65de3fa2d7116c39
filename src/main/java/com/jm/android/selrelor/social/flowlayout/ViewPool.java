/*
 * Keeps two queues of ready inflated views, post items and flow-layout labels, and fills them on a
 * background HandlerThread so that a caller can take a view without inflating it when its queue is
 * not empty. The constructor starts the thread and queues one fill for each kind. obtainView takes
 * from the head of a queue and, when that queue is under its limit, asks for a refill two seconds
 * later. Both lists are synchronized, and each fill runs under the class lock.
 */
package com.jm.android.selrelor.social.flowlayout;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.ToolsBaseHelper;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 池化创建所需被重复用的View
 */
public class ViewPool implements Handler.Callback {

	public final static String TAG = ViewPool.class.getSimpleName();

	private static ViewPool instance = null;
	private List<View> postViews = Collections.synchronizedList(new LinkedList<View>());
	private List<View> labelViews = Collections.synchronizedList(new LinkedList<View>());
	private HandlerThread handlerThread = null;
	private Handler handler = null;
	private LayoutInflater inflater = null;

	/** 1、建立线程保持在后台创建view */
	private ViewPool(Context context) {
		inflater = LayoutInflater.from(context);
		handlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		// The handler runs on the background looper with this class as its callback, so
		// handleMessage and all inflation happen off the calling thread.
		handler = new Handler(handlerThread.getLooper(), this);
		handler.sendEmptyMessage(MSG_CREATE_BLOG);
		handler.sendEmptyMessage(MSG_CREATE_LABEL);
	}

	/** 2、工厂模式单例 */
	public static ViewPool getInstance(Context context) {
		// The context is used only when the pool is built, for the inflater; later calls ignore
		// their argument and return the existing pool.
		if (instance != null) {
			return instance;
		} else {
			synchronized (ViewPool.class) {
				instance = new ViewPool(context);
			}
			return instance;
		}
	}

	/** 创建博文view的队列长度 */
	int blogLimit = 3;

	/** 创建label的队列长度(可动态调节) */
	static int labelLimit = 60;

	/** 3、线程任务标志位 */
	private static final int MSG_CREATE_BLOG = 0x01;
	private static final int MSG_CREATE_LABEL = 0x03;

	/** 4、线程任务具体逻辑 */
	@Override
	public boolean handleMessage(Message msg) {
		synchronized (ViewPool.class) {
			if (inflater == null) {
				return true;
			}
			// 根据不同的标志位创建不同的view
			switch (msg.what) {
				case MSG_CREATE_BLOG: {
					// Tops the queue up to its limit: with blogLimit 3 and one view left, addsize
					// is 2, so two layouts are inflated.
					if (postViews.size() < blogLimit) {
						int addsize = blogLimit - postViews.size();
						for (int i = 0; i < addsize; i++) {
							View article = inflater.inflate(R.layout.social_list_item_normal_posts, null);
							postViews.add(article);
						}
						ToolsBaseHelper.log(TAG, "MSG_CREATE_BLOG:addsize=" + addsize);
					}
				}
					break;
				case MSG_CREATE_LABEL: {
					// Reads labelLimit at fill time, so a raise made by obtainView enlarges the
					// next fill: after one take from an empty queue the limit is 80, and an empty
					// queue gets 80 labels.
					if (labelViews.size() < labelLimit) {
						int addsize = labelLimit - labelViews.size();
						for (int i = 0; i < addsize; i++) {
							View label = inflater.inflate(R.layout.social_flowlayout_item, null);
							labelViews.add(label);
						}
						ToolsBaseHelper.log(TAG, "MSG_CREATE_LABEL:addsize=" + addsize);
					}
				}
					break;
				default:
					break;
			}
			// Returning false lets the Handler also run its own handleMessage; the null-inflater
			// path returns true and stops there.
			return false;
		}
	}

	/** 5、从队列头部返回view并重新向工作线程提交任务 */
	public View obtainView(int viewType) {
		// viewType must be MSG_CREATE_BLOG or MSG_CREATE_LABEL; any other value returns null.
		View ret = null;
		switch (viewType) {
			case MSG_CREATE_BLOG: {
				// The size is checked before the removal, so taking from a full queue schedules
				// nothing and the next take does; hasMessages folds repeated takes within two
				// seconds into one refill.
				if (postViews.size() < blogLimit) {
					if (!handler.hasMessages(MSG_CREATE_BLOG)) {
						handler.sendEmptyMessageDelayed(MSG_CREATE_BLOG, 2000);
					}
				}
				// An empty queue gives the caller null.
				if (!postViews.isEmpty()) {
					ret = postViews.remove(0);
				}
			}
				break;
			case MSG_CREATE_LABEL: {
				if (labelViews.size() < labelLimit) {
					if (!handler.hasMessages(MSG_CREATE_LABEL)) {
						handler.sendEmptyMessageDelayed(MSG_CREATE_LABEL, 2000);
					}
				}
				if (!labelViews.isEmpty()) {
					ret = labelViews.remove(0);
				} else {
					// 队列已空时扩大label队列长度
					labelLimit += 20;
				}
			}
				break;
			default:
				break;
		}
		return ret;
	}
}
