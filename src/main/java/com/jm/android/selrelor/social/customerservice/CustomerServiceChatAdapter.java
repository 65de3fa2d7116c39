/*
 * Feeds a RecyclerView from a chat message list plus one extra header row at position 0 for the
 * load-history indicator. A message at list index i appears at adapter position i + 1. Older
 * history is prepended with addAllData and new messages are appended with addData. Send results go
 * through a Handler message that replaces the entry with the same msgTime. View types and holders
 * come from CSChatAdapterFactory.
 */
package com.jm.android.selrelor.social.customerservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.viewholder.AbsCSChatBaseHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.CSChatAdapterFactory;
import com.jm.android.watcher.task.BizMsgTask;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceChatAdapter extends RecyclerView.Adapter<AbsCSChatBaseHolder> {

	private static final String TAG = CustomerServiceChatAdapter.class.getSimpleName();

	private LayoutInflater mInflater;
	private Context mContext;
	private List<IMCustomerServiceMsg> mCSMsgList = new ArrayList<>();
	/**
	 * Copied into the header holder on bind; setMsgLoadingStatus refreshes only position 0.
	 */
	private boolean mLoadingMsg = false; // 正在加载历史记录

	private static final int EVENT_NOTIFY_DATA_CHANGE = 101;
	/**
	 * The Handler binds to the Looper of the thread that constructs the adapter, so send results
	 * are applied to the list on that thread.
	 */
	private Handler mUIHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what){
				// 处理发送成功事件
				case EVENT_NOTIFY_DATA_CHANGE:
					IMCustomerServiceMsg successMsg = (IMCustomerServiceMsg) msg.obj;
					if(successMsg != null){
						// Only the first message with an equal msgTime is replaced; if none
						// matches, the list and view are left unchanged.
						int index = -1;
						long sendSuccessMsgTime = successMsg.msgTime;
						for(int i = 0 ; i < mCSMsgList.size() ; i++){
							long msgTime = mCSMsgList.get(i).msgTime;
							if(sendSuccessMsgTime == msgTime){ // 消息时间戳相同
								mCSMsgList.set(i, successMsg);
								index = i;
								break;
							}
						}
						if(index >= 0){
							notifyDataSetChanged();
						}
					}
					break;
			}
			// Returning false lets Handler.handleMessage run as well, which does nothing for a
			// plain Handler.
			return false;
		}
	});

	public CustomerServiceChatAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Clears the list and loading flag without notifying RecyclerView.
	 */
	public void resetAdapter(){
		mCSMsgList.clear();
		mLoadingMsg = false;
	}

	@Override
	public int getItemViewType(int position) {

		// 513 is the view type used for the header row.
		if(0 == position) {
			// 第一项为加载历史消息的条目
			return 513;
		}else{
			return CSChatAdapterFactory.getViewHolderType(mCSMsgList.get(position - 1));
		}


	}

	@Override
	public AbsCSChatBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return CSChatAdapterFactory.getCustomerServiceViewHolder(mContext, mInflater, parent, viewType);
	}

	@Override
	public void onBindViewHolder(AbsCSChatBaseHolder holder, int position) {
		if(position == 0)
		{
			holder.mLoadingMsg = mLoadingMsg;
			holder.bindViewHolder(null);
		}else{
			holder.bindViewHolder(mCSMsgList.get(position - 1));
		}

	}

	@Override
	public void onViewAttachedToWindow(AbsCSChatBaseHolder holder) {
		super.onViewAttachedToWindow(holder);

		holder.onViewAttachedToWindow();
	}

	@Override
	public void onViewDetachedFromWindow(AbsCSChatBaseHolder holder) {
		super.onViewDetachedFromWindow(holder);

		holder.onViewDetachedFromWindow();
	}

	@Override
	public int getItemCount() {
		// The + 1 is the header row, so an empty list still shows one item.
		return mCSMsgList.size() + 1;
	}

	public void clearData(){
		mCSMsgList.clear();
		notifyDataSetChanged();
	}

	public void setMsgLoadingStatus(boolean loadingStatus){
		mLoadingMsg = loadingStatus;
		notifyItemChanged(0);
	}

	public void addAllData(List<IMCustomerServiceMsg> list){
		if(list != null){
			// Prepended so the loaded history appears above the current messages; the whole list
			// is redrawn because every existing position shifts.
			mCSMsgList.addAll(0, list);
			notifyDataSetChanged();
		}
	}

	public void addData(IMCustomerServiceMsg msg) {
		if(mCSMsgList.size() > 0){
			IMCustomerServiceMsg lastMsg = mCSMsgList.get(mCSMsgList.size() - 1);
			//连续两条消息内容相同时上报
			if(lastMsg!=null&&msg!=null&&TextUtils.equals(lastMsg.content, msg.content)){
				// Two consecutive messages with equal content that are both of type 0 submit a
				// BizMsgTask with both messages' text. A null msg skips this check and is still
				// appended.
				if(msg.type==lastMsg.type&&lastMsg.type==0){
					//只监听纯文本类型消息
					if(mContext!=null){
						new BizMsgTask(mContext, lastMsg.toString()+msg.toString()).submit();
					}
				}
			}
		}
		mCSMsgList.add(msg);
		// After the add, the new item sits at list index size - 1, which is adapter position size
		// because of the header: with 3 messages, the fourth is inserted at position 4.
		notifyItemInserted(mCSMsgList.size());
	}

	public void deleteData(IMCustomerServiceMsg msg) {
		mCSMsgList.remove(msg);
		notifyDataSetChanged();
	}

	/**
	 * 发送失败
	 */
	public void sendMsgFailed(IMCustomerServiceMsg failedMsg) {
		// A failed message takes the same path as a sent one: it replaces the entry with its
		// msgTime.
		sendMsgSuccess(failedMsg);
	}

	/**
	 * 发送成功
	 */
	public void sendMsgSuccess(IMCustomerServiceMsg successMsg) {
		Message msg = new Message();
		msg.what = EVENT_NOTIFY_DATA_CHANGE;
		msg.obj = successMsg;
		mUIHandler.sendMessage(msg);
	}


	public IMCustomerServiceMsg getFirstCSMsg(){
		if(mCSMsgList.size() != 0){
			return mCSMsgList.get(0);
		}
		return null;
	}

}
