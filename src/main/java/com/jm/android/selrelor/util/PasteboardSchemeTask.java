/*
 * Reads the first clipboard item, clears the clipboard, and in the background checks the text
 * against the regex from the pasteboard_regular setting. A matching URL also needs
 * shearplatesource=html and an unexpired urlexpirtime; only then is it routed with RouteBuilder.
 * Callers learn the outcome through ClipboardListener.onResult, which gets null when nothing was
 * routed. A message posted at construction cancels the task if it has not delivered within 1000
 * ms, and onCancelled then reports null.
 */
package com.jm.android.selrelor.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.CommonParams;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PasteboardSchemeTask extends AsyncTask<String, Void, String> {


    /**
     * Held weakly so a pending task does not keep the context alive, and cleared once a result or
     * cancellation has been delivered.
     */
    private WeakReference<Context> contextRef;
    private String regex;
    private ClipboardListener listener;

    @Override
    protected String doInBackground(String... commands) {
        return parseCommand(commands);
    }

    @Override
    protected void onPostExecute(String command) {
        deliverResult(command);
    }

    private PasteboardSchemeTask(Context context, String regex, ClipboardListener listener){
        this.contextRef = new WeakReference<>(context);
        this.regex = regex;
        this.listener = listener;
        // The delayHandler field initializer has already run before this body, so the timeout
        // message can be posted here. Handler() binds to the constructing thread's Looper, so the
        // task must be created on a thread that has one, such as the main thread.
        delayHandler.sendEmptyMessageDelayed(-1, 1000);
    }

    protected String parseCommand(String... params) {
        String command = null;

        if (params != null && params.length > 0){
            String schemeTemp = params[0];
            command = matchCommand(schemeTemp);
        }

        return command;
    }

    private String matchCommand(String realScheme){

        // String.matches requires the regex to cover the whole clipboard text, not just part of
        // it.
        if (!TextUtils.isEmpty(regex) && !TextUtils.isEmpty(realScheme) && realScheme.matches(regex)){
            HashMap<String,String> maps = null;
            try {
                // If URL parameters cannot be parsed, maps becomes null and the text is rejected.
                maps = CommonParams.parseUrlParams(realScheme);
            } catch (Exception e) {
                // 解析异常
                maps = null;
            }

            String sourceTemp = null;
            long urlexpirtime = 0;

            if (maps != null){
                urlexpirtime = ToolsDefault.parseLong(maps.get("urlexpirtime"));
                sourceTemp = maps.get("shearplatesource");

                // 检查 shearplatesource 是 html
                if ("html".equals(sourceTemp)) {

                    // 检查 urlexpirtime 有没有过期
                    boolean urlexpirtimeLegal = (urlexpirtime == 0 || System.currentTimeMillis() <= urlexpirtime);

                    // The URL is also rejected once the context has been collected, since there is
                    // nothing left to route from.
                    if (urlexpirtimeLegal && contextRef.get() != null) {
                        return realScheme;
                    }
                }
            }

        }

        return null;
    }

    protected void deliverResult(String command) {

        // Removes the pending timeout so a finished task is not cancelled afterwards.
        delayHandler.removeCallbacksAndMessages(null);

        // execute command
        if (!TextUtils.isEmpty(command)){
            RouteBuilder.of(command).start(contextRef.get());
        }

        if (listener != null){
            listener.onResult(contextRef.get(), command);
        }
        contextRef.clear();
    }

    @Override
    protected void onCancelled() {

        // Also removes the timeout here, since cancellation may come from elsewhere. The listener
        // then still gets a null result.
        delayHandler.removeCallbacksAndMessages(null);

        if (listener != null){
            listener.onResult(contextRef.get(), null);
        }

        contextRef.clear();
    }


    /**
     * Every early exit, including a missing regex, an empty clipboard or an exception while
     * reading it, falls through to a null listener result. The return after execute leaves
     * reporting to the task.
     */
    public static void checkClipboard (Context context, ClipboardListener listener){


        SettingsStore jmSettings = new SettingsStore(context).open(JmSettingConfig.DB_NAME.SELRELOR);

        // get pasteboard regex
        String regex = null;

        if (jmSettings != null){
            regex = jmSettings.getString("pasteboard_regular", null);
        }

        if (!TextUtils.isEmpty(regex)){

            // read pasteboard
            try {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                String scheme = null;
                if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip() != null
                        && cm.getPrimaryClip().getItemCount() > 0){

                    ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
                    if (item != null && !TextUtils.isEmpty(item.getText())){
                        scheme = item.getText().toString();
                    }
                }

                if (!TextUtils.isEmpty(scheme)){

                    // 清空粘贴板
                    cm.setPrimaryClip(ClipData.newPlainText("",""));

                    new PasteboardSchemeTask(context, regex, listener).execute(scheme);

                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (listener != null){
            listener.onResult(context, null);
        }
    }

    public interface ClipboardListener{
        public void onResult(Context context, String schemeUrl);
    }

    // cancels the task when it has not finished within the delay
    private Handler delayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // -1 is the timeout message posted from the constructor.
                case -1:
                    cancel(true);
                    break;
            }
        }
    };
}
