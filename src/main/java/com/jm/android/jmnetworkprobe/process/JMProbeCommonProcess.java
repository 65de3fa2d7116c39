/*
 * Gathers device and app facts for a probe case (OS version, brand, model, package, app version,
 * uid, device id, carrier and network type) and uploads them as one record. setData, setBundle,
 * setUID and setContext prefill the shared JMProbeCommonData. process reports begin to
 * JMProbeManager under id 1, fills the record on the worker handler with index 0, and then reports
 * finish. upload sends the record and reports success or failure under the same id, while clear
 * and stop drop pending work on that handler.
 */
package com.jm.android.jmnetworkprobe.process;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.jmnetworkprobe.JMProbeManager;
import com.jm.android.jmnetworkprobe.data.JMProbeUrlData;
import com.jm.android.jmnetworkprobe.process.data.JMProbeCommonData;
import com.jm.android.jmnetworkprobe.util.JMAnalysisTools;
import com.jm.android.jmnetworkprobe.util.JMProbeThreadManager;
import com.jm.android.jmnetworkprobe.util.JMRequestManager;
import com.jm.android.jmnetworkprobe.util.L;
import com.jm.android.jmnetworkprobe.util.ProbeUtilManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.ta.utdid2.device.UTDevice;

import java.util.List;
import java.util.Map;

/**
 * 关于APP共通信息的的process
 * 包括手机的品牌 ID等
 */
public class JMProbeCommonProcess extends JMProbeProcess {

    /**
     * Written by the setters, the posted runnable and the upload callbacks alike.
     */
    private JMProbeCommonData mData = new JMProbeCommonData();
    private Context mContext = null;
    Handler mHandler = null;

    @Override
    public void setData(JMProbeUrlData jd) {
        // A null argument or a null case id leaves the previous case id in place.
        if(jd != null && jd.mCaseID != null) {
            mData.mCaseID = jd.mCaseID;
        }
    }

    /**
     * 设置包名
     */
    public void setBundle(String bundle) {
        if(!TextUtils.isEmpty(bundle)) {
            mData.mBundle = bundle;
        }
    }

    /**
     * 设置用户的uid
     */
    public void setUID(String uid) {
        if(!TextUtils.isEmpty(uid)) {
            mData.mUid = uid;
        }
    }

    /**
     * 设置Context，保存的是ApplicationContext
     */
    public void setContext(Context context) {
        if(context != null) {
            // Keeps the application context rather than the one passed in; a null context is
            // ignored.
            mContext = context.getApplicationContext();
        }
    }

    /**
     * 往线程添加任务 把JMProbeCommonData的数据填好
     */
    @Override
    public void process() {
        L.d("JMProbeCommonProcess process begin");
        JMProbeManager.getInstance().onCallBackBegin(1);
        mHandler = JMProbeThreadManager.getInstance().getHandler(0);
        // With no handler, nothing is posted and finish is never reported, although begin already
        // was.
        if(mHandler != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    L.d("JMProbeCommonProcess process runnable");
                    mData.setFill();

                    mData.mSystem = "1";
                    mData.mOS = "android"+"_"+JMAnalysisTools.getPhoneVersion();
                    mData.mBrand = JMAnalysisTools.getPhoneBrand();
                    mData.mModel = JMAnalysisTools.getPhoneModel();
                    // Without a context the app fields keep whatever the setters stored; with one,
                    // the bundle and uid from the setters are overwritten here.
                    if(mContext != null) {
                        ProbeUtilManager vu = ProbeUtilManager.getInstance();
                        mData.mBundle = vu.getPackageName(mContext);
                        mData.mAppVer = vu.getAppVersion(mContext);
                        SettingManager jmSettings = new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
                        // Falls back to "0" when no uid is stored in the HTTPHEAD settings.
                        mData.mUid = jmSettings.getString("uid", "0");
                        mData.mUUid = UTDevice.getUtdid(mContext);
                        mData.mCarrier = JMAnalysisTools.getOperator(mContext);
                        mData.mNetwork = JMAnalysisTools.getAccessNetworkType(mContext);
                    }

                    mData.setFilled();
                    L.d("JMProbeCommonProcess process setFilled");
                    JMProbeManager.getInstance().onProcessFinish(1, null);
                }
            };

            mHandler.post(runnable);
        }
    }

    /**
     * 向服务器上传共通信息
     */
    @Override
    public void upload(String tag) {
        L.d("JMProbeCommonProcess upload begin");
        // Marks the record as uploading before the request; the callbacks then move it to uploaded
        // or upload-error.
        mData.setUpload();

        Context context = JMProbeManager.getInstance().getContext();
        if(context != null) {
            Map<String, String> map = getMap(mData.toJson());
            // A null tag is passed because the whole record goes up as one upload, unlike in the
            // per-host processes.
            JMRequestManager.getInstance().uploadData(context, map, null,
                    new JMRequestManager.OnUpLoadDataListener() {
                        @Override
                        public void onError(String tag, String errorDescription) {
                            L.d("JMProbeCommonProcess upload onError");
                            mData.setUploadError();
                            // Failure is reported only if setUploadError leaves mStatus at 101;
                            // success below likewise needs mStatus to be 4.
                            if(mData.mStatus == 101) {
                                L.d("JMProbeCommonProcess upload onCallBackFailure");
                                JMProbeManager.getInstance().onCallBackFailure(1);
                            }
                        }

                        @Override
                        public void onSuccess(String tag, List<String> successList) {
                            L.d("JMProbeCommonProcess upload onSuccess");
                            mData.setUploaded();
                            if(mData.mStatus == 4) {
                                L.d("JMProbeCommonProcess upload onCallBackSucess");
                                JMProbeManager.getInstance().onCallBackSucess(1);
                            }
                        }
                    });
        }
    }

    @Override
    public void clear() {
        if(mHandler != null) {
            // Removes every pending runnable and message on this handler before resetting the
            // data, so a queued fill cannot write into the cleared record.
            mHandler.removeCallbacksAndMessages(null);
        }

        mData.clear();
    }

    @Override
    public void stop() {
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Unlike clear, mData.clear is not called; the record only gets setStop.
        mData.setStop();
    }
}
