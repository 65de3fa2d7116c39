/*
 * Base for managers that download remote JSON settings and hand the result to registered one-shot
 * callbacks. load checks the context, asks the subclass for a new downloader, gives it jsonEntity
 * and starts it. A payload parsing to JSON with code 0 triggers onSuccess on the callbacks; any
 * other payload triggers onError; a download error or an exception during setup triggers onFinish.
 * Each callback is removed once it fires, so it must be added again before the next load.
 * initContext must run before load.
 */
package com.jm.android.jmdynamic;

import android.content.Context;

import com.jm.android.jmdynamic.callback.JsonEntityCallback;
import com.jm.android.jmdynamic.downloader.Downloader;
import com.jm.android.jmdynamic.downloader.DownloadListener;
import com.jm.android.jmdynamic.downloader.JsonEntityConsumer;
import com.jm.android.jmdynamic.exception.JMNullPointerException;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseDynamicManager implements Downloader, JsonEntityConsumer {

    public Downloader downloader;
    public BaseJsonData jsonEntity;
    private Context context;
    /**
     * Plain ArrayList with no locking, so adding callbacks during a load is not coordinated with
     * the notify loops.
     */
    protected List<JsonEntityCallback> listeners = new ArrayList<>();

    @Override
    public void loadSettings() {
    }

    public Object initContext(Context context) {
        // Only the application context is kept. A null argument throws NullPointerException.
        this.context = context.getApplicationContext();
        return null;
    }

    /**
     * 添加一个数据结果
     */
    public void addResult(JsonEntityCallback dynamicResult) {
        listeners.add(dynamicResult);
    }

    /**
     * 移除一个数据结果
     */
    public void removeResult(JsonEntityCallback dynamicResult) {
        listeners.remove(dynamicResult);
    }


    /**
     * 加载动态数据
     */
    public void loadData() {
        load(null);
    }

    @Override
    public void load(DownloadListener listener) {

        checkContext();

        try {

            // A new downloader is built on every load. If it is null, nothing is started and no
            // callback is notified.
            downloader = createDownloader();
            if (downloader != null) {
                downloader.loadSettings();
                downloader.setJsonEntity(getJsonEntity());

                downloader.load(new DownloadListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // false means no success was delivered, so the callbacks get onError
                        // through notifyLoaded.
                        if (!handleResponse(o)) {
                            notifyLoaded();
                        }
                    }

                    @Override
                    public void onError() {
                        notifyError();
                    }
                });

            }
        } catch (Exception e) {
            // Exceptions while creating or starting the download are reported to callbacks as a
            // download failure.
            e.printStackTrace();
            notifyError();
        }

    }

    public abstract Downloader createDownloader();

    void checkContext() {
        // When the context is null but flagCh is false, load continues with a null context.
        if (getContext() == null) {
			if(ServerUrls.flagCh){
				throw new JMNullPointerException("You should in application： JMADCommonManager.getInstance.init(context)!");
			}
        }
    }

    public boolean handleResponse(Object data) {

        if(listeners == null)
            return false;

        try {
            int listenerCount = listeners.size();
            // With no callbacks it returns false, and notifyLoaded then iterates an empty list.
            if (listenerCount > 0) {
                JSONObject json = null;
                if(data instanceof String) {
                    // A string that is not valid JSON throws, is caught, and yields false.
                    json = new JSONObject(String.valueOf(data));
                } else if (data instanceof JSONObject) {
                    json = (JSONObject)data;
                }
                if (json != null) {
                    // optInt returns 0 when "code" is absent or not numeric, so {"data":1} counts
                    // as success.
                    int code = json.optInt("code");
                    if (code == 0) {
                        // Passes the original string, or the JSONObject's toString form.
                        notifySuccess(String.valueOf(data));
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;

    }

    private void notifySuccess(String data) {
        if(listeners == null)
            return;
        // i-- offsets the removal so the next callback is not skipped. Null entries stay in the
        // list and are passed over.
        for (int i = 0; i < listeners.size(); i++) {
            JsonEntityCallback result = listeners.get(i);
            if (result != null) {
                result.onSuccess(data);
                //仅触发一次
                removeResult(result);
                i--;
            }
        }
    }

    /**
     * 通知响应
     */
    public void notifyLoaded() {
        if(listeners == null)
            return;
        for (int i = 0; i < listeners.size(); i++) {
            JsonEntityCallback result = listeners.get(i);
            if (result != null) {
                // Called when the payload was not code-0 JSON.
                result.onError();
                //仅触发一次
                removeResult(result);
                i--;
            }
        }
    }

    public void notifyError() {
        if(listeners == null) {
            return;
        }

        for (int i = 0; i < listeners.size(); i++) {
            JsonEntityCallback result = listeners.get(i);
            if (result != null) {
                // Called when the download reported an error or load threw.
                result.onFinish();
                //仅触发一次
                removeResult(result);
                i--;
            }
        }
    }



    public BaseJsonData getJsonEntity() {
        return jsonEntity;
    }

    @Override
    public void setJsonEntity(BaseJsonData jsonEntityBase) {
        this.jsonEntity = jsonEntityBase;
    }

    public Context getContext() {
        return context;
    }
}
