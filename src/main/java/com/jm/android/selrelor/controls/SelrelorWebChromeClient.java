/*
 * Hands a WebView's JavaScript alert, confirm and beforeunload dialogs to the default
 * WebChromeClient handling. Before confirm and beforeunload, it first synchronises cookies for the
 * page URL through SelreLorCustomWebView. The stored context is checked to see whether it is an
 * Activity that is still running, and every branch returns the superclass result.
 */
package com.jm.android.selrelor.controls;

import android.app.Activity;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class SelrelorWebChromeClient extends WebChromeClient{

	/**
	 * Passed to the cookie sync and examined in each callback; any Context type is accepted.
	 */
	private Context context=null;
	public SelrelorWebChromeClient(Context context) {
		super();
		this.context=context;
	}

	@Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		if(this.context instanceof Activity){
			Activity activity=(Activity) this.context;
			if(activity!=null&&!activity.isFinishing()){
				return super.onJsAlert(view, url, message, result);
			}else{
				return super.onJsAlert(view, url, message, result);
			}
		}else{
			return super.onJsAlert(view, url, message, result);
		}
    }
	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		// Syncs cookies for url with the stored context before the page can leave.
		SelreLorCustomWebView.synCookies(context,url);
        if(this.context instanceof Activity){
            Activity activity=(Activity) this.context;
            if(activity!=null&&!activity.isFinishing()){
                return super.onJsBeforeUnload(view, url, message, result);
            }else{
                return super.onJsBeforeUnload(view, url, message, result);
            }
        }else{
            return super.onJsBeforeUnload(view, url, message, result);
        }
	}

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
            JsResult result) {
        
        SelreLorCustomWebView.synCookies(context,url);
        
        if(this.context instanceof Activity){
            Activity activity=(Activity) this.context;
            if(activity!=null&&!activity.isFinishing()){
                return super.onJsConfirm(view, url, message, result); 
            }else{
                return super.onJsConfirm(view, url, message, result);
            }
        }else{
            return super.onJsConfirm(view, url, message, result);
        }
    }
}
