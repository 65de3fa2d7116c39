/*
 * Runs a network diagnosis screen that is opened by a deep link. getIntentData checks the link and
 * reads the project and case ids. checkScanTask then either starts a scan or shows an error
 * dialog. startScanData asks JMRequestManager for a probe configuration; a good reply is turned
 * into a JMProbeUrlData and handed to the shared JMProbeManager, which reports each task back
 * through the JMProbeCallBack methods. Row and header changes from those callbacks are posted to
 * handler as one of four message kinds. isStartScanState and scanGeneration together keep one scan
 * running at a time and drop replies from abandoned requests.
 */
package com.jm.android.jmnetworkprobe.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmnetworkprobe.JMProbeManager;
import com.jm.android.jmnetworkprobe.R;
import com.jm.android.jmnetworkprobe.data.JMNetworkConfigBean;
import com.jm.android.jmnetworkprobe.data.JMProbeUrlData;
import com.jm.android.jmnetworkprobe.data.JMProbeUrlItem;
import com.jm.android.jmnetworkprobe.data.TaskState;
import com.jm.android.jmnetworkprobe.task.JMProbeTask;
import com.jm.android.jmnetworkprobe.util.JMProbeCustomDialog;
import com.jm.android.jmnetworkprobe.util.JMRequestManager;
import com.jm.android.jmnetworkprobe.util.L;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Serves both as the click listener for three buttons and as the probe callback target that
 * initData registers with JMProbeManager.
 */
@NBSInstrumented
public class JMProbeActivity extends Activity implements View.OnClickListener, JMProbeCallBack {
    private static final String TAG = "JMProbeActivity";

    /**
     * Row labels indexed by task type. Index 0 is empty, so the adapter hides that row.
     * jmProbeTask2ProItemBean looks rows up by task.type directly, so a task type has to fall
     * within 0..6.
     */
    private String[] names = new String[]{"", "COMMON检测", "DNS检测", "DIG检测", "HTTP检测", "PING检测", "TRACE ROUT检测"};
    /**
     * Backing list shared with the adapter by reference. It is filled once in setDefaultTaskName;
     * after that only the row states change, never its size.
     */
    ArrayList<ProbeItemBean> itemBeanArrayList = new ArrayList<>();
    Button reCheck, scanBtn;
    private ListView probeListView;
    JMProbeAdapter jmProbeAdapter;
    TextView scanContentTv, loadingTV;
    private LinearLayout probeUploadLlLayout;
    private RelativeLayout probeCheckRlLayout;

    JMProbeManager jmProbeManager;
    private String projectId;
    private String createCaseId;
    /**
     * The Temp fields hold what the latest intent parsed. resetCaseId copies them into projectId
     * and createCaseId only when they are non-empty.
     */
    private String projectIdTemp;
    private String createCaseIdTemp;

    private ImageView rotatingLoadingIV, goBackIV;
    private boolean isDebugMode;
    //任务是否正在进行中
    boolean isStartScanState = false;
    //当前配置请求所属的扫描批次，停止或离开时递增，旧请求的回调将被忽略
    private volatile int scanGeneration = 0;

    /**
     * Message codes for handler: set one row's state, redraw the list, show the case id line, and
     * finish the scan.
     */
    private static final int PROBE_SET_STATE_FLAG = 0;
    private static final int PROBE_UPDATE_UI_FLAG = 1;
    private static final int PROBE_SCAN_FILE_PATH_FLAG = 2;
    private static final int PROBE_STOP_SCAN_FLAG = 3;

    public static final String JM_PROBE_HOST = "page";
    public static final String JM_PROBE_PATH = "/netdebug";
    public static final String JM_PROBE_PROJECT_FLAG = "project";
    public static final String JM_PROBE_CREATE_CASE_FLAG = "case_id";

    public static final String JM_PROBE_SCHEME = "jumeimall";

    public static final String DEBUG_MODE_FLAG = "DEBUG_MODE_FLAG";   //是否打开debug模式


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before initData, because initData can start a scan at once, and that
        // scan touches scanBtn, loadingTV and the list views.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jm_probe_main_activity);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        scanContentTv = (TextView) findViewById(R.id.scan_content_tv);
        goBackIV = (ImageView) findViewById(R.id.goBackIV);
        probeUploadLlLayout = (LinearLayout) findViewById(R.id.probe_upload_ll_layout);
        probeCheckRlLayout = (RelativeLayout) findViewById(R.id.probe_check_rl_layout);
        probeListView = (ListView) findViewById(R.id.probe_list_view);
        scanBtn = (Button) findViewById(R.id.scan_btn);
        rotatingLoadingIV = (ImageView) findViewById(R.id.rotating_loading_iv);
        loadingTV = (TextView) findViewById(R.id.loading_tv);
        reCheck = (Button) findViewById(R.id.re_check_btn);

        scanBtn.setOnClickListener(this);
        goBackIV.setOnClickListener(this);
        reCheck.setOnClickListener(this);

        // The screen starts with re-check hidden and the checking area shown instead of the result
        // area.
        setReCheckState(false);
        showUploadLayout(false);
    }

    public void setReCheckState(boolean visible) {
        reCheck.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps the two areas using INVISIBLE rather than GONE, so both keep their layout space and
     * the screen does not shift between states.
     */
    void showUploadLayout(boolean show) {
        if (show) {
            probeUploadLlLayout.setVisibility(View.VISIBLE);
            probeCheckRlLayout.setVisibility(View.INVISIBLE);
        } else {
            probeUploadLlLayout.setVisibility(View.INVISIBLE);
            probeCheckRlLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deselects the loading label and stops the spinner. Like startCheckAnimation, it does nothing
     * when rotatingLoadingIV is null.
     */
    void stopCheckAnimation() {
        if (rotatingLoadingIV != null) {
            loadingTV.setSelected(false);
            rotatingLoadingIV.clearAnimation();
            Animation animation = rotatingLoadingIV.getAnimation();
            if(animation != null){
                animation.cancel();
            }

        }
    }

    /**
     * Loads a fresh Animation on each start, so every scan's spin begins from its first frame.
     */
    private void startCheckAnimation() {
        Animation circle_anim = initCheckAnimation();
        loadingTV.setSelected(true);
        if (rotatingLoadingIV != null) {
            rotatingLoadingIV.startAnimation(circle_anim);
        }
    }

    /**
     * The linear interpolator keeps the rotation speed constant through each cycle.
     */
    private Animation initCheckAnimation() {
        Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.jm_brobe_rat_set);
        LinearInterpolator interpolator = new LinearInterpolator();
        circle_anim.setInterpolator(interpolator);
        return circle_anim;
    }

    /**
     * Reached when another deep link arrives while this activity already exists. The intent is
     * parsed even while a scan runs, so its ids land in the Temp fields and take effect on the
     * next checkScanTask, for example through the re-check button. isDebugMode is overwritten
     * either way.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //此时的跳转可能：重新开启启动探测、不同的任务id、同样的任务id
        L.i("Task_onNewIntent() called with " + "本次启动，当前任务状态是：" + isStartScanState);
        //重新获取数据
        boolean isSuccess = getIntentData(intent);
        //页面没有正在进行的任务
        if (!isStartScanState) {
            L.i("Task_重新扫描任务");
            checkScanTask(isSuccess);
        } else {
            L.i("Task_存在当前扫描任务，抛弃本次扫描");
        }
    }

    /**
     * Parses the launch intent first. It then registers this activity as the manager's UI
     * interface and builds the rows. checkScanTask comes last, since a scan needs both the adapter
     * and jmProbeManager.
     */
    private void initData() {
        boolean isSuccess = getIntentData(getIntent());
        L.i("Task_onCreate_initData() called " + "本次启动，当前任务状态是：" + isStartScanState);
        jmProbeManager = JMProbeManager.getInstance();
        jmProbeManager.init(JMProbeActivity.this);
        jmProbeManager.setUIInterface(JMProbeActivity.this);
        // 初始化列表数据
        setDefaultTaskName();
        jmProbeAdapter = new JMProbeAdapter(JMProbeActivity.this, itemBeanArrayList);
        probeListView.setAdapter(jmProbeAdapter);
        //扫描探测项
        checkScanTask(isSuccess);
    }

    /**
     * Applies pending ids and posts the case id, or an empty string, to the header. A non-empty
     * case id is passed to JMRequestManager before any request. When isSuccess is false no scan
     * starts: the dialog's confirm closes the screen, and its cancel does nothing here.
     */
    private void checkScanTask(boolean isSuccess) {
        resetCaseId();
        if (isDebugMode) {
            findViewById(R.id.scan_btn).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(createCaseId)) {
            updateScanFilePathTV("");
        } else {
            updateScanFilePathTV(createCaseId);
            JMRequestManager.getInstance().setCaseId(createCaseId);
        }

        if (isSuccess) {
            startScanData();
        } else {
            JMProbeCustomDialog jmProbeCustomDialog = new JMProbeCustomDialog(this);
            jmProbeCustomDialog.setOnDialogListener(new JMProbeCustomDialog.OnDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    finish();
                }
            });
            jmProbeCustomDialog.setWarningText("参数传入错误，请退出检测界面");
            jmProbeCustomDialog.show();
        }

    }

    /**
     * Example: a first link with case_id=12, then a second with no case_id, leaves
     * createCaseIdTemp null, so createCaseId stays "12".
     */
    private void resetCaseId() {
        //新案例id不为空，则把值带入，否则为空的话，内部代码会每次都用设置的id探测，而非最新id
        if (!TextUtils.isEmpty(createCaseIdTemp)) {
            createCaseId = createCaseIdTemp;
        }
        if (!TextUtils.isEmpty(projectIdTemp)) {
            projectId = projectIdTemp;
        }
    }

    private boolean getIntentData(Intent intent) {
        boolean isSuccess = true;
        isDebugMode = intent.getBooleanExtra(DEBUG_MODE_FLAG, false);
        String dataString = intent.getDataString();
        L.i(TAG, "getIntentData: dataString->" + dataString);
        String scheme = intent.getScheme();
        if (TextUtils.isEmpty(scheme) || !JMProbeActivity.JM_PROBE_SCHEME.equals(scheme)) {
            isSuccess = false;
        } else {
            Uri parse = intent.getData();
            if (parse == null) {
                isSuccess = false;
            } else {
                String host = parse.getAuthority();
                String path = parse.getPath();
                if (JM_PROBE_HOST.equals(host)
                        && JM_PROBE_PATH.equals(path)) {
                    projectIdTemp = parse.getQueryParameter(JM_PROBE_PROJECT_FLAG);
                    createCaseIdTemp = parse.getQueryParameter(JM_PROBE_CREATE_CASE_FLAG);
                    if (TextUtils.isEmpty(projectIdTemp)) {
                        isSuccess = false;
                    } else {
                        L.i("获取 Intent 里面的参数为： "
                                + "scheme：" + scheme + ", "
                                + "projectIdTemp: " + projectIdTemp + ", "
                                + "createCaseIdTemp: " + createCaseIdTemp
                        );
                    }
                } else {
                    isSuccess = false;
                }
            }
        }
        return isSuccess;
    }

    /**
     * 设置名字 和 index
     */
    private void setDefaultTaskName() {
        // Row i gets names[i] and index i, so a row's position equals its task type. Every row
        // starts as loading, including the hidden blank row 0.
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            ProbeItemBean probeItemBean = new ProbeItemBean();
            probeItemBean.setName(name);
            probeItemBean.setIndex(i);
            probeItemBean.setTaskState(TaskState.STATE_LOADING);
            itemBeanArrayList.add(probeItemBean);
        }
    }

    /**
     * Posts the change so the row update runs on the thread that created handler, which is the
     * main thread for an activity field. handleMessage turns the Boolean in obj into success or
     * error.
     */
    private void probeSetSuccessData(int index, boolean isSuccess) {
        Message message = handler.obtainMessage();
        message.what = PROBE_SET_STATE_FLAG;
        message.arg1 = index;
        message.obj = isSuccess;
        handler.sendMessage(message);
    }

    /**
     * The value passed here is a case id. handleMessage formats it with jm_probe_scan_file_path,
     * and an empty string still yields the formatted line.
     */
    void updateScanFilePathTV(String scanFilePath) {
        Message message = handler.obtainMessage();
        message.what = PROBE_SCAN_FILE_PATH_FLAG;
        message.obj = scanFilePath;
        handler.sendMessage(message);
    }

    /**
     * Marks the scan as running and resets the UI before the request, so the next tap on scanBtn
     * is treated as a stop. An empty createCaseId sends reporting "1" and otherwise null; either
     * way, a non-zero case_id in the reply is shown and stored.
     */
    private void startScanData() {
        isStartScanState = true;
        setReCheckState(false);
        scanBtn.setText(getString(R.string.jm_probe_stop_scan));
        startCheckAnimation();

        showUploadLayout(false);
        //默认情况是正在检测
        resetListViewDataState();
        final JMRequestManager jmRequestManager = JMRequestManager.getInstance();
        // Pre-increment. If scanGeneration was 3, this request owns 4; a stop tap raises it to 5,
        // and this request's reply is then dropped.
        final int generation = ++scanGeneration;
        jmRequestManager.setProjectId(projectId);
        String reporting;
        if (TextUtils.isEmpty(createCaseId)) {
            reporting = "1";
        } else {
            reporting = null;
        }
        // UI updates in this callback go only through methods that post to handler. A request
        // superseded by a stop, a restart or onDestroy (scanGeneration moved on) is dropped;
        // for the current one, every path that does not reach startTask ends in stopScanData.
        jmRequestManager.requestNetworkConf(this, projectId, reporting, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.i("requestNetworkConf is onFailure， onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (generation != scanGeneration) {
                    return;
                }
                stopScanData();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                L.i("onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (generation != scanGeneration) {
                    // A dropped reply still has its Response closed, because its body is never
                    // read.
                    if (response != null) {
                        response.close();
                    }
                    return;
                }
                // Only code "0", with non-null data and a non-empty cases list, reaches startTask.
                // A non-zero code, a null bean, a parse exception or a missing body all end in
                // stopScanData.
                if (response != null && response.body() != null) {
                    try {
                        // string() reads the whole body into memory and closes it.
                        String responseStr = response.body().string();
                        L.i("onResponse: " + responseStr);
                        JMNetworkConfigBean configBean = JSON.parseObject(responseStr, JMNetworkConfigBean.class);
                        if (null != configBean) {
                            String resultCode = configBean.getCode();
                            if ("0".equals(resultCode)) {
                                JMNetworkConfigBean.DataBean dataBean = configBean.getData();
                                if (null == dataBean) {
                                    L.e("JMNetworkConfigBean.DataBean is null!");
                                    stopScanData();
                                    return;
                                }

                                List<JMNetworkConfigBean.DataBean.CasesBean> casesBeanList = dataBean.getCases();
                                if (null == casesBeanList || casesBeanList.isEmpty()) {
                                    L.e("JMNetworkConfigBean.DataBean.CasesBean is null or empty!");
                                    stopScanData();
                                    return;
                                }

                                int caseId = dataBean.getCase_id();
                                // A case_id of 0 counts as no case id and leaves the header and
                                // the stored id unchanged.
                                if (0 != caseId) {
                                    String retCaseId = String.valueOf(caseId);
                                    //刷新页面请求caseid
                                    updateScanFilePathTV(retCaseId);
                                    //把请求数据接口返回的caseid，存放到缓存，以供其他接口使用
                                    jmRequestManager.setCaseId(retCaseId);
                                }
                                // Checked again so that a stop or onDestroy arriving during
                                // parsing prevents startTask. The case id above is still written
                                // in that window.
                                if (generation != scanGeneration) {
                                    return;
                                }
                                startTask(casesBeanList);

                                return;
                            } else {
                                L.i("configBean.getCode()是：" + resultCode);
                            }
                        } else {
                            L.i("configBean is Null!");
                        }
                        L.i("API接口异常");
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.i("异常:" + e.getMessage());
                    }
                    stopScanData();
                } else {
                    L.i("API异常");
                    stopScanData();
                }
            }
        });
    }

    /**
     * 开启某个具体的任务
     *
     * @param casesBeanList case bean
     */
    private void startTask(List<JMNetworkConfigBean.DataBean.CasesBean> casesBeanList) {
        //创建 UrlData
        JMProbeUrlData jPUrlData = new JMProbeUrlData();
        // Each case becomes one URL. Its type is STATIC when resource_type equals "static" and API
        // otherwise, and it is HTTPS when is_https equals "1". Example: {resource_type:"static",
        // is_https:"0"} is added as a static URL with isHttps false. Results come back through
        // onSucess, onFailure and onFinishAll.
        for (JMNetworkConfigBean.DataBean.CasesBean tCase : casesBeanList) {
            JMProbeUrlItem.eJMProbeUrlItemType itemType = JMProbeUrlItem.eJMProbeUrlItemType.E_JM_PROBE_URL_ITEM_TYPE_API;
            if (tCase.getResource_type().equals("static")) {
                itemType = JMProbeUrlItem.eJMProbeUrlItemType.E_JM_PROBE_URL_ITEM_TYPE_STATIC;
            }
            boolean isHttps = tCase.getIs_https().equals("1");
            jPUrlData.addUrl(tCase.getResource_url(), itemType, isHttps);
        }
        // The URL list is replaced on every scan before start is called.
        jmProbeManager.setUrlData(jPUrlData);
        jmProbeManager.start();
    }

    /**
     * 把列表数据重置为 loading 状态
     */
    private void resetListViewDataState() {
        // Every row, hidden row 0 included, goes back to loading. The redraw is posted rather than
        // run directly.
        for (int i = 0; i < itemBeanArrayList.size(); i++) {
            itemBeanArrayList.get(i).setTaskState(TaskState.STATE_LOADING);
        }
        handler.sendEmptyMessage(PROBE_UPDATE_UI_FLAG);
    }

    /**
     * 停止探测任务
     */
    void stopScanData() {
        // Only posts PROBE_STOP_SCAN_FLAG, so it can be called from any thread. Repeated calls
        // apply the same reset again.
        handler.sendEmptyMessage(PROBE_STOP_SCAN_FLAG);
    }

    /**
     * Sends only the row index. The handler then re-reads itemBeanArrayList and overwrites the
     * state that jmProbeTask2ProItemBean set, using the boolean.
     */
    private void refreshListViewData(ProbeItemBean item, boolean state) {
        if (item != null) {
            probeSetSuccessData(item.getIndex(), state);
        }
    }

    /**
     * Created with the activity's construction, so it runs on the main looper. The screen changes
     * triggered by network and probe callbacks come through here.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PROBE_SET_STATE_FLAG:
                    int index = msg.arg1;
                    Object state = msg.obj;
                    // Falls back to success if obj is not a Boolean; probeSetSuccessData always
                    // sends one.
                    TaskState taskState = TaskState.STATE_SUCCESS;
                    if (null != state && state instanceof Boolean) {
                        boolean isSuccess = (boolean) msg.obj;
                        if (isSuccess) {
                            taskState = TaskState.STATE_SUCCESS;
                        } else {
                            taskState = TaskState.STATE_ERROR;
                        }
                    }
                    // arg1 has to be a valid row position, 0..6.
                    itemBeanArrayList.get(index).setTaskState(taskState);
                    handler.sendEmptyMessage(PROBE_UPDATE_UI_FLAG);
                    break;
                case PROBE_STOP_SCAN_FLAG:
                    scanBtn.setText(getString(R.string.jm_probe_start_scan));
                    //开启重新探测
                    setReCheckState(true);
                    stopCheckAnimation();
                    showUploadLayout(true);
                    // isStartScanState is cleared only here. A scan therefore counts as running
                    // until this message is handled, even after onFinishAll has posted it.
                    isStartScanState = false;
                    //探测结束，未成功的项均标记为失败
                    for (int i = 0; i < itemBeanArrayList.size(); i++) {
                        if (itemBeanArrayList.get(i).getTaskState() != TaskState.STATE_SUCCESS)
                            itemBeanArrayList.get(i).setTaskState(TaskState.STATE_ERROR);
                    }
                    // Discards row updates still queued, so they cannot overwrite the error marks.
                    // Updates posted after this point still apply.
                    handler.removeMessages(PROBE_SET_STATE_FLAG);
                    handler.sendEmptyMessage(PROBE_UPDATE_UI_FLAG);
                    break;
                case PROBE_UPDATE_UI_FLAG:
                    // setList hands back the list the adapter already holds, so the redraw comes
                    // from notifyDataSetChanged.
                    jmProbeAdapter.setList(itemBeanArrayList);
                    jmProbeAdapter.notifyDataSetChanged();
                    break;
                case PROBE_SCAN_FILE_PATH_FLAG:
                    // String.valueOf would turn a null obj into "null". The callers here pass
                    // either "" or a case id.
                    String filePath = String.valueOf(msg.obj);
                    String scanFilePath = String.format(getString(R.string.jm_probe_scan_file_path), filePath);
                    scanContentTv.setText(scanFilePath);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Removes queued row updates and bumps scanGeneration before destroying the manager, so a
        // config reply that arrives later returns at its generation check instead of calling
        // startTask.
        super.onDestroy();
        handler.removeMessages(PROBE_SET_STATE_FLAG);
        scanGeneration++;
        jmProbeManager.destroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // While a scan runs, scanBtn stops it: the generation bump voids a pending config request,
        // jmProbeManager.stop halts the probes, and stopScanData resets the UI. Otherwise it
        // starts a scan with the ids already applied, without calling resetCaseId.
        if (v.getId() == R.id.scan_btn) {
            if (isStartScanState) {
                scanGeneration++;
                jmProbeManager.stop();
                stopScanData();
            } else {
                startScanData();
            }
        } else if (v.getId() == R.id.goBackIV) {
            onBackPressed();
        } else if (v.getId() == R.id.re_check_btn) {
            // Always passes true, reusing the applied ids. Through resetCaseId it also picks up
            // ids from a link received during the previous scan.
            checkScanTask(true);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Leaving during a scan needs confirmation. Confirming bumps the generation, stops the
        // probes and finishes; onDestroy then bumps it again. Cancelling leaves the scan running.
        if (isStartScanState) {
            JMProbeCustomDialog jmProbeCustomDialog = new JMProbeCustomDialog(this);
            jmProbeCustomDialog.setOnDialogListener(new JMProbeCustomDialog.OnDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    scanGeneration++;
                    jmProbeManager.stop();
                    finish();
                }
            });
            jmProbeCustomDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private void toast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucess(JMProbeTask task) {
        // Called by the manager for each finished task. task.type selects the row, and the boolean
        // decides the row's final state.
        refreshListViewData(jmProbeTask2ProItemBean(task), true);
    }

    @Override
    public void onFailure(JMProbeTask task) {
        refreshListViewData(jmProbeTask2ProItemBean(task), false);
    }

    /**
     * Nothing to do here: resetListViewDataState already showed every row as loading.
     */
    @Override
    public void onBegin(JMProbeTask task) {

    }

    @Override
    public void onFinishAll() {
        L.d(TAG, "onFinishAll() called, 扫描任务完成");
        stopScanData();
    }

    @Override
    public void onLog(String logTxt) {
    }

    /**
     * Uses task.type as the row position and maps mStatus 1, 2 and 3 to loading, success and
     * error; any other value maps to default. Example: a task with type 4 and mStatus 3 marks the
     * "HTTP检测" row as error. This write happens on the calling thread, outside handler.
     */
    private ProbeItemBean jmProbeTask2ProItemBean(JMProbeTask task) {
        if (itemBeanArrayList == null) {
            return null;
        }
        L.i("当前任务是： " + task.toString() + ", " + "当前的状态是：" + task.mStatus);
        int type = task.type;
        ProbeItemBean probeItemBean = itemBeanArrayList.get(type);
        if (probeItemBean != null) {
            probeItemBean.setIndex(type);
            TaskState taskState;
            switch (task.mStatus) {
                case 1:
                    taskState = TaskState.STATE_LOADING;
                    break;
                case 2:
                    taskState = TaskState.STATE_SUCCESS;
                    break;
                case 3:
                    taskState = TaskState.STATE_ERROR;
                    break;
                default:
                    taskState = TaskState.STATE_DEFAULT;
                    break;
            }
            probeItemBean.setTaskState(taskState);
        }
        return probeItemBean;
    }


    /**
     * Renders the shared row list. A row with an empty name collapses to GONE, which is how row 0
     * is hidden.
     */
    class JMProbeAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private List<ProbeItemBean> list = new ArrayList<>();

        private Context context;

        /**
         * 加载动画
         */
        private Animation circleAnim = null;

        /**
         * initCheckAnimation fills circleAnim once here, and every loading row then shares that
         * one Animation, so the rows spin in step.
         */
        public JMProbeAdapter(Context context, List<ProbeItemBean> list) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
            this.list = list;
            initCheckAnimation();
        }

        public void setList(List<ProbeItemBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ProbeItemBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled through ViewHolder tags, so initializeViews has to set every
            // visual property each time.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.jm_probe_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(ProbeItemBean item, ViewHolder holder) {
            if (item == null) {
                return;
            }
            String taskName = item.getName();
            // Color, point icon and state icon are reset first, so a recycled row never keeps the
            // look of its previous state. The switch then overrides only what differs.
            setItemNameColor(holder, R.color.probe_color_33);
            if (TextUtils.isEmpty(taskName)) {
                holder.jmProbeItemRl.setVisibility(View.GONE);
            } else {
                holder.jmProbeItemRl.setVisibility(View.VISIBLE);
                holder.itemName.setText(taskName);
                holder.itemPointState.setEnabled(false);
                holder.itemPointState.setSelected(false);
                holder.itemPointState.setVisibility(View.VISIBLE);
                holder.itemPointState.setImageResource(R.drawable.item_probe_right_point_state_selector);
                holder.itemState.setVisibility(View.VISIBLE);
                holder.itemState.setImageResource(R.drawable.item_probe_right_loading_icon);
                // Loading shows gray text and the shared spin. Success sets the enabled and
                // selected images. Error shows red text with the images enabled but unselected.
                // Any other state, such as STATE_DEFAULT, hides both icons.
                switch (item.getTaskState()) {
                    case STATE_LOADING:
                        setItemNameColor(holder, R.color.probe_color_99);
                        if (circleAnim != null) {
                            holder.itemState.startAnimation(circleAnim);
                        }
                        break;
                    case STATE_SUCCESS:
                        setItemTaskState(holder, true);
                        break;
                    case STATE_ERROR:
                        setItemNameColor(holder, R.color.probe_color_red);
                        setItemTaskState(holder, false);
                        break;
                    default:
                        holder.itemState.clearAnimation();
                        holder.itemState.setVisibility(View.INVISIBLE);
                        holder.itemPointState.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * 设置item 文字颜色
         *
         * @param holder view holder
         */
        private void setItemNameColor(ViewHolder holder, int color) {
            // Resolves the color through the enclosing activity's resources, not through the
            // context field.
            holder.itemName.setTextColor(getResources().getColor(color));
        }

        /**
         * 设置子项任务状态
         *
         * @param holder view holder
         * @param isSuccess 是否成功
         */
        private void setItemTaskState(ViewHolder holder, boolean isSuccess) {
            // Setting enabled to true marks a finished row, since a loading row's point icon stays
            // disabled. selected then chooses success over error in the selector drawables.
            holder.itemPointState.setEnabled(true);
            holder.itemPointState.setSelected(isSuccess);
            holder.itemState.clearAnimation();
            holder.itemState.setSelected(isSuccess);
            holder.itemState.setImageResource(R.drawable.item_probe_right_state_selector);
        }

        /**
         * Creates circleAnim only on the first call; later calls return the same object.
         */
        private Animation initCheckAnimation() {
            if (circleAnim == null) {
                circleAnim = AnimationUtils.loadAnimation(context, R.anim.jm_brobe_rat_set);
                LinearInterpolator interpolator = new LinearInterpolator();
                circleAnim.setInterpolator(interpolator);
            }
            return circleAnim;
        }

        /**
         * Holds the four child views of jm_probe_item, so they are looked up once per inflated
         * row.
         */
        protected class ViewHolder {

            private TextView itemName;
            private ImageView itemState;
            private ImageView itemPointState;
            private RelativeLayout jmProbeItemRl;

            public ViewHolder(View view) {
                itemName = (TextView) view.findViewById(R.id.item_name);
                itemState = (ImageView) view.findViewById(R.id.item_state);
                itemPointState = (ImageView) view.findViewById(R.id.item_point_state);
                jmProbeItemRl = (RelativeLayout) view.findViewById(R.id.jm_probe_item_rl);
            }
        }
    }

    /**
     * Mutable row model. index mirrors the row's list position, and taskState is written both by
     * the handler and by jmProbeTask2ProItemBean.
     */
    class ProbeItemBean {
        /**
         * 任务类型
         */
        private int index;
        private String name;
        private TaskState taskState;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public TaskState getTaskState() {
            return taskState;
        }

        public void setTaskState(TaskState taskState) {
            this.taskState = taskState;
        }

        @Override
        public String toString() {
            return "{" +
                    "index:" + index +
                    ", name:'" + name + "'" +
                    ", taskState:" + taskState +
                    '}';
        }
    }

    @Override
    public boolean onKeyDown(int keyCode ,KeyEvent event){
        // Reports the key to the instrumentation, then returns the default handling's result
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * The restart, resume and start overrides only wrap the superclass call with instrumentation
     * begin and end calls. They touch no probe state.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The probes are not stopped here; only onDestroy, the stop button and a confirmed back
        // press stop them.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
