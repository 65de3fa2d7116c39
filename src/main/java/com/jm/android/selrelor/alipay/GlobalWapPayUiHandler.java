/*
 * Handles, on its looper's thread, the messages that WapPayRequest posts after its wap_pay
 * request, acting on the GlobalWapPayActivity it holds. Message 222 configures the activity's
 * WebView and loads the URL from the activity's sign handler. Messages 333 and 444 close the
 * progress dialog and show an error dialog. Nothing happens once the activity is marked destroyed,
 * and other codes are ignored.
 */
package com.jm.android.selrelor.alipay;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;

import com.jm.android.jumeisdk.NetworkUtils;

class  GlobalWapPayUiHandler extends Handler {
   final GlobalWapPayActivity activity;

   GlobalWapPayUiHandler(GlobalWapPayActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // All UI work is skipped after the activity is destroyed, so late replies don't touch its
      // dialogs or WebView.
      if(!activity.destroyed) {
         switch(msg.what) {
           case 333:
             activity.cancelProgressDialog();
             // 333 prefers the server's message and falls back to a fixed text when that message
             // is null or empty.
             if(activity.errorMessage != null && !"".equals(activity.errorMessage)) {
                activity.alertDialog(activity.errorMessage);
                break;
             }

             activity.alertDialog("获取数据失败");
             break;
           case 222:
             String url = activity.signHandler.url;
             // A null URL closes the loading indicator and shows a generic text.
             if(url != null) {
               // Online uses LOAD_DEFAULT; offline uses LOAD_CACHE_ELSE_NETWORK so cached
               // pages can still load.
               if(NetworkUtils.isNetworkAvailable(activity)) {
                  activity.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
               }
               else {
                  activity.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
               }


               // These settings are applied before the client is set and the page is loaded, so
               // the first load already uses them.
               activity.webView.getSettings().setDomStorageEnabled(true);
               // 0x800000 bytes is 8,388,608 bytes, or 8 MiB.
               activity.webView.getSettings().setAppCacheMaxSize(0x800000L);
               activity.webView.getSettings().setAllowFileAccess(true);
               activity.webView.getSettings().setAppCacheEnabled(true);
               activity.webView.getSettings().setJavaScriptEnabled(true);
               activity.webView.getSettings().setSupportZoom(true);

               // A RuntimeException here is printed and ignored, so the page still loads, just
               // without built-in zoom controls.
               try {
                  activity.webView.getSettings().setBuiltInZoomControls(true);
               }
               catch (RuntimeException e) {
                  e.printStackTrace();
               }

               activity.webView.setWebViewClient(activity.new PayWebViewClient());
               activity.webView.loadUrl(url);
             }
             else {
               activity.cancelProgressDialog();
               activity.alertDialog("获取数据失败");
             }
             break;
           case  444:
             activity.cancelProgressDialog();
             // Unlike 333, this shows errorMessage as it is, with no fallback text.
             activity.alertDialog(activity.errorMessage);
             break;
         }
      }
   }
}
