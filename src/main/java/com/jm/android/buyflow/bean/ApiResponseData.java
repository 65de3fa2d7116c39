/*
 * Holds a server response envelope and turns a JSON object into typed fields. parse reads the
 * fixed top-level keys and copies code, message and action into the BaseJsonData parent through
 * compatibleParent. It then hands the raw data text to parseData, which binds it with fastjson
 * into the class given to the constructor. keepResponseSource must be switched on before parse is
 * called, or source is not filled.
 */
package com.jm.android.buyflow.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class ApiResponseData<T> extends BaseJsonData {

    public String action;
    public int code;
    public int subCode;
    public String message;
    public T data;
    public String source;
    public String error;
    public int result;
    public List<T> dataArray;

    /**
     * Read only by parse and false by default, so source stays unset unless
     * keepResponseSource(true) was called first.
     */
    private boolean keepResponseSource;

    /**
     * Target type for parseData; when it is null, data is never bound.
     */
    private Class<T> tClass;

    public ApiResponseData(Class<T> dataClass) {
        tClass = dataClass;
    }

    /**
     * Missing keys fall back to the optXxx defaults: 0 for ints and "" for strings. A response
     * without a message key therefore gives "" rather than null.
     */
    @Override
    public void parse(JSONObject jsonObject) {
        try {
            if (keepResponseSource) {
                // Keeps the whole response as text, serialized through the NBS instrumentation
                // wrapper.
                this.source = jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
            }

            code = jsonObject.optInt("code");
            this.subCode = jsonObject.optInt("sub_code");
            this.action = jsonObject.optString("action");
            this.message = jsonObject.optString("message");
            this.result = jsonObject.optInt("result");
            this.error = jsonObject.optString("error");
            // Runs before parseData, so the parent already has code, message and action even if
            // binding the data throws.
            compatibleParent();
            final String dataString = jsonObject.optString("data");
            parseData(dataString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为了兼容父类，对框架中需要处理的关键值进行转换
     */
    protected void compatibleParent() {
        super.code = code;
        super.setMessage(this.message);
        // The action string is converted to the framework's form through fromString before it is
        // stored in the parent.
        super.setAction(RequextMessageActions.fromString(this.action));
    }

    /**
     * 处理Data项，默认实现是解析为一个Model对象
     * 子类可以选择重写此方法来改变解析Data的行为
     *
     * @param data Data字段的原始文本
     */
    protected void parseData(String data) {
        // An absent data key gives "" from optString, so nothing is bound and data keeps its
        // previous value. For example, {"status":"success"} with tClass ETPayStatus yields
        // data.status equal to "success".
        if (!TextUtils.isEmpty(data) && tClass != null) {
            this.data = JSON.parseObject(data, tClass);
        }
    }

    /**
     * 设置是否保留完整的服务器响应文本。
     */
    public final void keepResponseSource(boolean keep) {
        keepResponseSource = keep;
    }
}
