/*
 * Handles the reply to the request for probe cases. The body is parsed with fastjson into a config
 * bean. Only a code of "0" with data holding a non-empty case list goes on: the case id is passed
 * on if it is non-zero, then the activity starts its tasks. Every other outcome ends in
 * stopScanData: a transport failure, a missing body, a parse error, another code, missing data or
 * an empty list.
 */
package com.jm.android.jmnetworkprobe.ui;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmnetworkprobe.data.JMNetworkConfigBean;
import com.jm.android.jmnetworkprobe.util.JMRequestManager;
import com.jm.android.jmnetworkprobe.util.L;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Description 获取探测用例
 **/
class ConfigRequestCallback implements Callback {

    private final JMProbeActivity activity;
    private final JMRequestManager jmRequestManager;

    ConfigRequestCallback(JMProbeActivity activity, JMRequestManager jmRequestManager) {
        this.activity = activity;
        this.jmRequestManager = jmRequestManager;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        L.i("requestNetworkConf is onFailure，" +
                " onFailure() called with: call = [" + call + "], e = [" + e + "]");
        activity.stopScanData();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        L.i("onResponse() called with: call = [" + call + "], response = [" + response + "]");
        if (response == null || response.body() == null) {
            L.i("API异常");
            activity.stopScanData();
            return;
        }

        try {
            // string() reads the whole body, and the body can be read only once.
            String networkConf = response.body().string();
            L.i("onResponse: " + networkConf);
            JMNetworkConfigBean configBean = JSON.parseObject(networkConf, JMNetworkConfigBean.class);

            //解析配置信息
            if (configBean != null) {
                String code = configBean.getCode();
                // A null code falls to the else branch instead of throwing.
                if ("0".equals(code)) {
                    JMNetworkConfigBean.DataBean data = configBean.getData();
                    if (data == null) {
                        L.e("JMNetworkConfigBean.DataBean is null!");
                        activity.stopScanData();
                        return;
                    }

                    List<JMNetworkConfigBean.DataBean.CasesBean> cases = data.getCases();
                    if (cases == null || cases.isEmpty()) {
                        L.e("JMNetworkConfigBean.DataBean.CasesBean is null or empty!");
                        activity.stopScanData();
                        return;
                    }

                    // Zero is treated as "no id", which is also the value an int field keeps when
                    // the JSON lacks it.
                    int case_id = data.getCase_id();
                    if (case_id != 0) {
                        String caseId = String.valueOf(case_id);
                        activity.updateScanFilePathTV(caseId);
                        jmRequestManager.setCaseId(caseId);
                    }
                    activity.startTask(cases);
                    // Returning here skips the shared stopScanData call at the end.
                    return;
                } else {
                    L.i("configBean.getCode()是：" + code);
                }
            } else {
                L.i("configBean is Null!");
            }

            L.i("API接口异常");
        } catch (Exception e) {
            e.printStackTrace();
            L.i("异常:" + e.getMessage());
        }
        activity.stopScanData();

    }
}
