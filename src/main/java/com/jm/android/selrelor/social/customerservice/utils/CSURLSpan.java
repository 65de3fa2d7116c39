/*
 * Makes a span of text open a link when tapped. If the URL is a scheme URL, it is parsed into a
 * scheme entity and dispatched through `URLSchemeEngine`. If it cannot be parsed, a long toast is
 * shown instead. Any other URL opens `ImgURLActivity` with the URL as an extra. Each path,
 * including the early return, calls the click instrumentation exit and tracking hooks.
 */
package com.jm.android.selrelor.social.customerservice.utils;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class CSURLSpan extends ClickableSpan{

	private String mUrl;
	private Context mContext;
	
	public CSURLSpan(String url, Context context) {
		this.mUrl = url;
		this.mContext = context;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View widget) {
		NBSActionInstrumentation.onClickEventEnter(widget, this);
		URLSchemeEngine urlSchemeEngine = new URLSchemeEngine(mContext);
    	if (URLSchemeEngine.isSchemeUrl(mUrl)) {
    		URLSchemeEngine.URLSchemeEntity et = URLSchemeEngine.parseUrlToSchemeEntity2(mUrl);
    		// A null entity means the scheme URL could not be parsed. The exit and tracking hooks
    		// are called here as well because the return skips the ones at the end.
    		if (et == null) {
       	    	String toastMessage = "此链接无效或当前版本较低，请访问download.example下载最新版本！";
       	    	ToastHelper.makeToast(mContext, toastMessage, Toast.LENGTH_LONG).show();
       	    	NBSActionInstrumentation.onClickEventExit();
       	    	SensorsDataAutoTrackHelper.trackViewOnClick(widget);
       	    	return;
    		}
       	JumpableImage jb = new JumpableImage();
           	// Dispatches in a new task, passing an empty `JumpableImage` and "social_owner" as the
           	// caller label.
           	urlSchemeEngine.dispatchScheme(et, "",false,Intent.FLAG_ACTIVITY_NEW_TASK,"social_owner",jb,"");
       } else {
       	Intent it = new Intent(mContext, ImgURLActivity.class);
       	// Needed because `mContext` is not required to be an Activity, and starting an activity
       	// from a non-Activity context requires a new task.
       	it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           it.putExtra(ImgURLActivity.urlExtraKey, mUrl);
           mContext.startActivity(it);
       }
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(widget);
	}
}
