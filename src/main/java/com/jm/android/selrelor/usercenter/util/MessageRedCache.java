/*
 * Keeps one shared red-dot state for messages: an unread count, an importance flag and the
 * visibilities of a big and a small circle. The single instance loads the count and the flag from
 * preferences when it is first requested. It then either clears the dot for a logged-out user or
 * works out the two visibilities. Both showMessageView and goneMessageView end in doMessageView,
 * which calls the subject's three methods once the fields have been updated.
 */
package com.jm.android.selrelor.usercenter.util;

import android.content.Context;
import android.view.View;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.usercenter.ConcreteSubject;
import com.jm.android.selrelor.usercenter.SubjectMessageRed;
import com.jm.android.jumeisdk.SdkSettings;
import com.selrelor.uiwidget.PreferenceUtil;

/**
 * 
 * 消息红点
 *
 */
public class MessageRedCache {

	private static MessageRedCache instance;
	private SubjectMessageRed sub;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance, whose constructor
	 * reads preferences.
	 */
	public static synchronized MessageRedCache getInstance(){
		if(instance == null){
			instance = new MessageRedCache();
		}
		return instance;
	}
	
	private MessageRedCache(){
		int cacheCount = PreferenceUtil.getInstance(SelreLorApplication.appContext).getMessageCacheCount();
		boolean cacheImportant = PreferenceUtil.getInstance(SelreLorApplication.appContext).getMessageCacheImportant();
		setCount(cacheCount);
		setIs_important(cacheImportant);
		
		// A logged-out user never sees the dot, and goneMessageView also sets the in-memory count
		// to 0 regardless of the cached value.
		if (!LoginChecker.isLogin(SelreLorApplication.appContext)) {
			goneMessageView();
		} else {
			showMessageView(SelreLorApplication.appContext);
		}
	}
	
	public SubjectMessageRed getSub(){
		// The subject is created on first use and reused for every later notification.
		if(this.sub == null){
			this.sub = new ConcreteSubject();
		}
		return sub;
	}

	private int frequency = 180;
	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	
	private int count = 0;

	public boolean is_important = true;
	
	public boolean is_important() {
		return is_important;
	}

	public void setIs_important(boolean is_important) {
		this.is_important = is_important;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	private int bigCircleVisibility = View.GONE;
	
	private int smallCircleVisibility = View.GONE;


	public int getBigCircleVisibility() {
		return bigCircleVisibility;
	}

	public void setBigCircleVisibility(int bigCircleVisibility) {
		this.bigCircleVisibility = bigCircleVisibility;
	}

	public int getSmallCircleVisibility() {
		return smallCircleVisibility;
	}

	public void setSmallCircleVisibility(int smallCircleVisibility) {
		this.smallCircleVisibility = smallCircleVisibility;
	}
	
	public void showMessageView(Context context)
	{
		// A count above zero shows the big circle only when the message is important and message
		// alerts are on, and shows the small circle otherwise. For example, count 3 with important
		// set and alerts off shows the small circle. A count of zero or less hides both.
		if(getCount() > 0){
			if(is_important()){
				if (SdkSettings.getInstance(context).isMessageAlertOn()) {
					setBigCircleVisibility(View.VISIBLE);
					setSmallCircleVisibility(View.GONE);
				} else {
					setBigCircleVisibility(View.GONE);
					setSmallCircleVisibility(View.VISIBLE);
				}
			}else{
				setBigCircleVisibility(View.GONE);
				setSmallCircleVisibility(View.VISIBLE);
			}
		}else{
			setBigCircleVisibility(View.GONE);
			setSmallCircleVisibility(View.GONE);
		}
		doMessageView();
	}
	
	public void goneMessageView()
	{
		setBigCircleVisibility(View.GONE);
		setSmallCircleVisibility(View.GONE);
		setCount(0);
		doMessageView();
	}
	
	public void doMessageView()
	{
		getSub().doSomethingCount();
		getSub().doSomethingBigCircle();
		getSub().doSomethingSmallCircle();
	}
}
