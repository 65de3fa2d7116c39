/*
 * Hosts a single image-browser fragment in the content frame and routes activity events to it. On
 * creation it either reattaches the fragment the system restored or adds a new one, and the
 * `browserFragment` field holds that instance for later calls. New intents and the back key are
 * forwarded to it. The remaining lifecycle overrides only wrap the superclass calls with
 * performance-monitoring hooks.
 */
package com.jm.android.selrelor.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.fragment.ImageBrowserFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class ImageBrowserActivity extends BaseFragmentActivity{
	
	/**
	 * Set in onCreate, either from the restored fragment or by addFragment, and read by
	 * onNewIntent and onKeyDown, which both check for null.
	 */
	protected ImageBrowserFragment browserFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager has already restored the fragment into the frame.
		// Adding another one here would stack a second copy, so the existing one is reused
		// instead.
		if(savedInstanceState!=null&&getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ImageBrowserFragment){
			browserFragment = (ImageBrowserFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
		}else{
			addFragment();
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}
	
	@Override
	public int getContentView() {
		return R.layout.content_frame;
	}
	
	/**
	 * Builds the fragment only if none is held yet, then adds it to the content frame. Calling
	 * this while one is already attached would add the same instance again.
	 */
	public void addFragment() {
		if(browserFragment==null){
			browserFragment = new ImageBrowserFragment();
	   	}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragTransaction = fm.beginTransaction();
		fragTransaction.add(R.id.content_frame, browserFragment);
		fragTransaction.commit();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(browserFragment!=null){
			// Lets the fragment react to extras from a re-delivered intent without recreating it.
			browserFragment.onNewIntent(intent);
		}
		
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
		 NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
	    	if(keyCode==KeyEvent.KEYCODE_BACK){
	        	// When the fragment allows back navigation, its own key result is returned.
	        	// Otherwise the page is asked to close, and returning true consumes the key so the
	        	// superclass back handling does not run.
	        	if(browserFragment!=null&&browserFragment.isBackEnabled()){
	        		return browserFragment.onKeyDown(keyCode, event);
	        	}else{
	        		if(browserFragment!=null){
	        			browserFragment.closePage();
	        		}
	        		return true;
	        	}
	        }
	    	return super.onKeyDown(keyCode, event);
	    }

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
