/*
 * Turns the outcome that ResultRequestTask stores on CodeResultActivity into UI: the message only
 * signals, and the handler reads the activity's result and m_sMessage fields instead. The error
 * case and both failure branches log a statistics event with the scan source and outcome, then
 * show an alert or no-prize view; success passes the parsed surprise to the activity.
 */
package com.jm.android.selrelor.zxing;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.statistics.DefaultEvent;
import com.jm.android.selrelor.statistics.Statistics;

class ResultHandler extends Handler
{
	final CodeResultActivity activity;

	ResultHandler(CodeResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Once isExit is set, the message is dropped before the progress dialog is cancelled or
		// anything is shown.
		if (activity.isExit)
			return;
		activity.cancelProgressDialog();
		// 1 = success, 2 = error, 6 = failed (CodeResultActivity's result codes)
		switch (activity.result) {
		case 2:
			DefaultEvent event = new DefaultEvent();
			event.event_id = "二维码";
			event.event_label = "识别到星橙二维码";
			event.addMapKV("二维码获取方式", activity.statisticLabel);
			event.addMapKV("中奖结果", "获取数据失败");
			Statistics.onEvent(activity, event);
			// A non-empty message from the response replaces the generic fallback text; null and
			// empty both fall back.
			if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
				activity.alertDialog(activity.m_sMessage);
			} else
				activity.alertDialog("获取数据失败");
			break;
		case 1:
			// If barCodePlayHandler is null, null is dispatched as the surprise.
			activity.dispatchSurprizeEvent(activity.barCodePlayHandler == null ? null
					: activity.barCodePlayHandler.getSurprise());
			break;
		case 6:
			if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
				
				// This one message text is swapped for a fixed no-prize text in both the event and
				// the view; any other text is logged and shown as received.
				if(activity.m_sMessage.equals("火星码")){
					
					DefaultEvent event1 = new DefaultEvent();
					event1.event_id = "二维码";
					event1.event_label = "识别到星橙二维码";
					event1.addMapKV("二维码获取方式", activity.statisticLabel);
					event1.addMapKV("中奖结果", "啊哦，什么也没有啊，下次再试试手气吧");
					Statistics.onEvent(activity, event1);
					activity.showNoPrize("啊哦，什么也没有啊，下次再试试手气吧");
					
					
				}else{
					
					DefaultEvent event1 = new DefaultEvent();
					event1.event_id = "二维码";
					event1.event_label = "识别到星橙二维码";
					event1.addMapKV("二维码获取方式", activity.statisticLabel);
					event1.addMapKV("中奖结果", activity.m_sMessage);
					Statistics.onEvent(activity, event1);
					activity.showNoPrize(activity.m_sMessage);
					
				}
				
			} else {
				// With no message, a failure is reported exactly like the error case.
				DefaultEvent event1 = new DefaultEvent();
				event1.event_id = "二维码";
				event1.event_label = "识别到星橙二维码";
				event1.addMapKV("二维码获取方式", activity.statisticLabel);
				event1.addMapKV("中奖结果", "获取数据失败");
				Statistics.onEvent(activity, event1);
				activity.alertDialog("获取数据失败");
			}
			break;

		}

	}
}
