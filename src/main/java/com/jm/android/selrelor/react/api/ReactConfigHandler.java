/*
 * Parses the React Native config response. parse reads the "data" object into a new
 * ReactConfigBean, in which each page entry maps a URL host and path to a module name. Each module
 * named by a page gets its sign, url and version from the "module" object. The result is set on
 * the ReactConfigManager singleton, and the raw "data" JSON is saved to the SELRELOR settings
 * store under "react_config". After a successful parse, the field here, the manager and the stored
 * copy hold the same config.
 */
package com.jm.android.selrelor.react.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jm.android.selrelor.react.ReactConfigManager;
import com.jm.android.selrelor.react.bean.ReactConfigBean;
import com.jm.android.selrelor.tools.LogUtil;
import com.jm.android.jumeisdk.newrequest.BaseRequestHandler;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.JmSettingStore;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description 配置解析
 */
@NBSInstrumented
public class ReactConfigHandler extends BaseRequestHandler {

    private static final String TAG = "ReactNativeTag.";

    private static final String DATA_KEY = "data";
    public static final String SIGN_KEY = "sign";

    private static final String URL_KEY = "url";
    private static final String VERSION_KEY = "version";
    private static final String MODULE_KEY = "module";

    private static final String HOST_KEY = "host";
    private static final String PAGE_CONFIG_KEY = "pageConfig";
    private static final String PATH_KEY = "path";

    public static final String JM_SP_KEY = "react_module";
    public static final String JM_SET_KEY = "react_config";

    /**
     * Stays null until a response with a "data" object is parsed, and keeps its last value if a
     * later response lacks one.
     */
    public ReactConfigBean configBean = null;

    private final Context mContext;


    public ReactConfigHandler(Context context){
        this.mContext = context;

    }

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        if (obj != null) {
            // A null response, or one without "data", leaves this field, the manager and the
            // stored copy unchanged.
            JSONObject model = obj.optJSONObject(DATA_KEY);
            if (model != null) {
                configBean = new ReactConfigBean();

                JSONArray pageConfigArray = model.optJSONArray(PAGE_CONFIG_KEY);
                if (null != pageConfigArray) {
                    int length = pageConfigArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject pageJsonObj = pageConfigArray.optJSONObject(i);
                        if (null != pageJsonObj) {
                            ReactConfigBean.PageConfig pageConfig = new ReactConfigBean.PageConfig();
                            // Missing fields become empty strings, not null.
                            pageConfig.host = pageJsonObj.optString(HOST_KEY, "");
                            pageConfig.path = pageJsonObj.optString(PATH_KEY, "");
                            pageConfig.module = pageJsonObj.optString(MODULE_KEY, "");
                            configBean.pageConfigs.add(pageConfig);
                        }
                    }
                }

                // Lookup is driven by the page list, so a page with module "home" reads
                // module.home. Entries in "module" that no page names are skipped, and pages with
                // an empty module name get no entry. A repeated name writes the same key again
                // with the same data.
                JSONObject moduleJsonObj = model.optJSONObject(MODULE_KEY);
                if (null != moduleJsonObj) {
                    for (ReactConfigBean.PageConfig pageConfig: configBean.pageConfigs) {
                        if (!TextUtils.isEmpty(pageConfig.module)) {
                            JSONObject jsonObject = moduleJsonObj.optJSONObject(pageConfig.module);
                            if (null != jsonObject) {
                                ReactConfigBean.Module module = new ReactConfigBean.Module();
                                module.sign = jsonObject.optString(SIGN_KEY, "");
                                module.url = jsonObject.optString(URL_KEY, "");
                                module.version = jsonObject.optString(VERSION_KEY, "");
                                module.moduleName = pageConfig.module;
                                configBean.modules.put(pageConfig.module, module);
                            }
                        }
                    }
                }

                LogUtil.debug(TAG, "parse react config success.\n" + configBean.toString());
                ReactConfigManager.getInstance().configBean = configBean;
                // The whole "data" object is stored rather than the bean, so readers of
                // "react_config" must parse it again.
                cacheData(model.toString());
            }
        }
    }


    /**
     * Returns 0 when the text is not an int: "3" gives 3 and "3a" gives 0.
     */
    private int transformState2Int(@NonNull String failedLimit) {
        int value = 0;
        try {
            value = Integer.parseInt(failedLimit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private void cacheData(String jsonObj) {
        if (mContext != null && !TextUtils.isEmpty(jsonObj)) {
            // Stores through the application context of the Context given to the constructor.
            // Nothing is saved when that Context was null or the JSON is empty.
            Context context = mContext.getApplicationContext();
            JmSettingStore JmSettings = new JmSettingStore(context).selectDb(JmSettingConfig.DB_NAME.SELRELOR);
            JmSettings.putString(JM_SET_KEY, jsonObj);
            LogUtil.debug(TAG, "Successfully save the json to local");
        }

    }
}
