/*
 * Runs the hybrid web-resource update pipeline as a chain of background steps, with the int
 * FLAG_TYPE extra of each Intent selecting one handler in onHandleIntent. A full run goes version
 * check, update request, cache-info request, zip or patch download, optional patch merge, unzip,
 * and finally writing cached JSON files to disk. Most steps start the next one by queuing a new
 * intent through ServiceCtrl.startDownloadService rather than calling it directly. State passes
 * between steps in Intent extras (a URL or path, an expected version string, a serialized
 * CacheInfoBean) and in the CacheManager and PathManager singletons, which hold parsed beans and
 * raw file text keyed by local file paths.
 */
package com.selrelor.h5.container.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jm.android.bsdiff.JMBSPatch;
import com.jm.android.jmconnection.dns.HttpDnsManager;
import com.jm.android.jmconnection.stack.HttpClientProvider;
import com.jm.android.jumeisdk.AppPreferences;
import com.selrelor.h5.container.bean.CacheInfoBean;
import com.selrelor.h5.container.bean.UpdateBean;
import com.selrelor.h5.container.downloader.ProgressDownloader;
import com.selrelor.h5.container.downloader.ProgressListener;
import com.selrelor.h5.container.manager.CacheManager;
import com.selrelor.h5.container.manager.JMH5ContainerManager;
import com.selrelor.h5.container.manager.PathManager;
import com.selrelor.h5.container.manager.StateManager;
import com.selrelor.h5.container.util.FileUtil;
import com.selrelor.h5.container.util.L;
import com.selrelor.h5.container.util.MD5Util;
import com.selrelor.h5.container.util.ParserUtil;
import com.selrelor.h5.container.util.SDCardUtil;
import com.selrelor.h5.container.util.TD;
import com.selrelor.h5.container.util.ZipUtil;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 1.获取更新信息 cacheInfo
 * 2.下载更新文件
 * 3.解压文件
 * 4.替换文件内容
 */
@Instrumented
public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";
    /*** 测试下载的日志前缀 * */
    private static final String TEST_DOWNLOAD_FLAG = "fe_test_download: ";
    /**
     * Status strings the update reply's data can carry; the comment in getUpdateInfo maps 1 to
     * normal, 0 to not used and -1 to hybrid fully closed, and getUpdateInfo hands the raw status
     * to StateManager.
     */
    public static final String FLAG_HYBRID_NO_USE = "0";
    public static final String FLAG_HYBRID_NORMAL = "1";
    public static final String FLAG_HYBRID_CLOSE = "-1";
    /**
     * Fixed sources read only by testFEVersion1: the zip is downloaded and unzipped first, then
     * the JSON at cacheInfoTestUrl is fetched and saved as cache_info.json in the home dir.
     */
    private static final String testUrl = "http://f0.dev.example/all_1.zip";
    private static final String cacheInfoTestUrl = "http://f0.dev.example/cache_info_1.json";
    /**
     * 请求更新接口
     */
    public final static int FLAG_TYPE_UPDATE = 1;
    /**
     * 获取和分析配置数据
     */
    public final static int FLAG_TYPE_CACHE_INFO = 2;
    /**
     * 下载文件
     */
    public final static int FLAG_TYPE_DOWNLOAD_FILE = 3;
    /**
     * 解压文件
     */
    public final static int FLAG_TYPE_UNZIP_FILE = 4;
    /**
     * 保存结果
     */
    public final static int FLAG_TYPE_REPLACE_FILE = 5;
    /**
     * 删除多余文件
     */
    public final static int FLAG_TYPE_DELETE_FILE = 6;
    /**
     * Hands control to JMH5ContainerManager's own getUpdateInfo; requestUpdateInfo falls back to
     * this type when building the update URL throws.
     */
    public final static int FLAG_TYPE_GET_DATA_BEAN_FOR_CACHE_INFO_BEAN = 7;
    /**
     * Builds the update URL from host, client version and OS release, then queues
     * FLAG_TYPE_UPDATE; like FLAG_TYPE_UPDATE it is still handled while all hybrid is closed.
     */
    public final static int FLAG_TYPE_CHECK_UPDATE = 8;
    /**
     * Extracts a zip already copied out of assets, one level above the folder the copy sits in.
     */
    public final static int FLAG_TYPE_UNZIP_ASSERT_FILE = 9;
    /**
     * 需要拷贝文件到sd
     */
    public final static int FLAG_TYPE_TRANSFER_ASSET_FILE_2_SD = 10;
    /**
     * 开始判断版本号
     */
    public final static int FLAG_TYPE_START_CHECK_VERSION = 11;
    /**
     * 测试启动下载 test zip 文件
     */
    public final static int FLAG_TYPE_DOWNLOAD_TEST_VERSION1 = 12;

    /**
     * Extra keys read in onHandleIntent; FLAG_URL carries a remote URL or a local path depending
     * on the step, and FLAG_UPDATE_CURRENT_VERSION is the server version that getCacheInfoData
     * requires the cache-info reply to match.
     */
    public final static String FLAG_TYPE = "flag_type";
    public final static String FLAG_URL = "flag_url";
    public final static String FLAG_UPDATE_CURRENT_VERSION = "flag_update_current_version";
    /**
     * Key of the Serializable CacheInfoBean that travels from the cache-info step through
     * download, unzip and replace, so each step sees the same version, md5 and patch data.
     */
    public final static String FLAG_CACHE_INFO_BEAN_ALL_BEAN = "flag_cache_info_bean_all_bean";
    /**
     * Path of the bundled zip inside assets; transferFile opens it with AssetManager and reuses
     * its last segment as the name of the copy under the home dir's temp folder.
     */
    public static final String ASSETS_FILE_PATH = "JMH5Container/per_h5_container.zip";
    /**
     * SharedPreferences file and key remembering the version name checkVersion last handled, so
     * the asset copy and update check run once per new version rather than on every start.
     */
    private static final String JMH5_CONTAINER_SP_FILE_NAME = "jmh5ContainerSP";
    private static final String JMH5_CONTAINER_SP_KEY_VERSION_NAME = "JMH5_CONTAINER_SP_KEY_VERSION_NAME";

    /**
     * No-argument constructor used when the system creates the service; IntentService uses the
     * class name to name its worker thread.
     */
    public DownloadService() {
        super(DownloadService.class.getName());
    }

    public DownloadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String downloadUrl = intent.getStringExtra(FLAG_URL);
            String updateCurrentVersion = intent.getStringExtra(FLAG_UPDATE_CURRENT_VERSION);
            CacheInfoBean cacheInfoBean = (CacheInfoBean) intent.getSerializableExtra(FLAG_CACHE_INFO_BEAN_ALL_BEAN);
            // A missing type yields 0, which matches no case, so such an intent does nothing.
            int type = intent.getIntExtra(FLAG_TYPE, 0);

            // FLAG_TYPE_UPDATE and FLAG_TYPE_CHECK_UPDATE always pass because the update path is
            // where the server status is written to StateManager; every other step is dropped
            // while StateManager reports all hybrid closed.
            if (FLAG_TYPE_UPDATE == type || FLAG_TYPE_CHECK_UPDATE == type || !isCloseAllHybrid()) {
                switch (type) {
                    case FLAG_TYPE_UPDATE:
                        getUpdateInfo(downloadUrl);
                        break;
                    case FLAG_TYPE_CACHE_INFO:
                        // The cache-info fetch leads straight into a zip download, so it is
                        // skipped when SDCardUtil reports the card unusable; the log names a 50MB
                        // threshold.
                        if (SDCardUtil.isCanUsedSDCard(getApplicationContext())) {
                            getCacheInfoData(downloadUrl, updateCurrentVersion);
                        } else {
                            L.w("SD 内存卡容量低于50MB,不能继续下载文件");
                        }
                        break;
                    case FLAG_TYPE_DOWNLOAD_FILE:
                        downloadFile(getApplicationContext(), downloadUrl, cacheInfoBean);
                        break;
                    case FLAG_TYPE_UNZIP_FILE:
                        unZipFile(downloadUrl, cacheInfoBean);
                        break;
                    case FLAG_TYPE_REPLACE_FILE:
                        replaceFile(cacheInfoBean);
                        break;
                    case FLAG_TYPE_DELETE_FILE:
                        deleteDir(downloadUrl);
                        break;
                    case FLAG_TYPE_GET_DATA_BEAN_FOR_CACHE_INFO_BEAN:
                        //获取更新接口
                        JMH5ContainerManager.getInstance(getApplicationContext()).getUpdateInfo();
                        break;
                    case FLAG_TYPE_CHECK_UPDATE:
                        L.i("dev add a test code begin...");
                        requestUpdateInfo();
                        break;
                    case FLAG_TYPE_UNZIP_ASSERT_FILE:
                        unAssertZipFile(downloadUrl);
                        break;
                    case FLAG_TYPE_TRANSFER_ASSET_FILE_2_SD:
                        transferFile(downloadUrl);
                        break;
                    case FLAG_TYPE_START_CHECK_VERSION:
                        checkVersion();
                        break;
                    case FLAG_TYPE_DOWNLOAD_TEST_VERSION1:
                        testFEVersion1();
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            L.i("DownloadService onHandleIntent Exception:" + e.getMessage());
        }
    }

    /**
     * Debug path that downloads the fixed test zip into <home>/1 from offset 0, unzips it in that
     * folder, fetches the test cache_info JSON into the home dir and shows a toast when done.
     */
    private void testFEVersion1() {
        String downloadUrl = testUrl;
        String zipFileName = getFileName(downloadUrl);
        String rootDirPath = SDCardUtil.getHomeDirPath(getApplicationContext()) + "/1";
        final File tempDownLoadFile = new File(rootDirPath, zipFileName + ".temp");
        final File downLoadFile = new File(rootDirPath, zipFileName);

        // Both files are removed only when the finished zip already exists; a leftover .temp on
        // its own is not deleted here, and download(0) still asks for the file from the start.
        if (downLoadFile.exists()) {
            L.i(TEST_DOWNLOAD_FLAG + "当前下载的文件 以及存在了");
            tempDownLoadFile.delete();
            downLoadFile.delete();
        }
        new ProgressDownloader(testUrl, tempDownLoadFile, new
                ProgressListener() {
            public long fileCountLength;

            @Override
            public void onPreExecute(long contentLength) {
                // Records the total on the first call only; with no resume offset the total is
                // simply contentLength.
                if (this.fileCountLength == 0L) {
                    this.fileCountLength = 0L + contentLength;
                    L.i(TEST_DOWNLOAD_FLAG + "当前下载的文件的总长:" + this
                            .fileCountLength);
                }
            }

            @Override
            public void update(long totalBytes, boolean done) {
                // Progress is floor(downloaded / total * 100), computed in kilobytes: 512 KB of
                // 2048 KB gives 0.25 and prints 25.0; with a total of 0 the float division yields
                // Infinity or NaN rather than throwing.
                totalBytes = 0L + totalBytes;
                float numerator = totalBytes / 1024f;
                float denominator = fileCountLength / 1024f;
                double value = (double) numerator / denominator;
                double decimal = Math.floor(value * 100);
                L.i(TEST_DOWNLOAD_FLAG + "当前下载的文件的长度是:" + totalBytes +
                        "/" + fileCountLength + " , 当前文件的百分比:" + decimal + "%, 下载状态:" + done);
                if (done) {
                    if (tempDownLoadFile.exists()) {
                        if (tempDownLoadFile.renameTo(downLoadFile)) {
                            L.i(TEST_DOWNLOAD_FLAG + "下载文件完成：" + downLoadFile.getPath());
                        }

                        try {
                            //解压文件
                            ZipUtil.unZip(downLoadFile.getAbsolutePath(), rootDirPath);
                            L.i(TEST_DOWNLOAD_FLAG + "解压文件完成");

                            //下载文件 cache_info.json
                            OkHttpClient okHttpClient = HttpClientProvider.getInstance().getOkHttpClient(false);
                            Request.Builder builder = new Request.Builder();
                            final Request request = builder.get().url(cacheInfoTestUrl).build();
                            // Same pattern as every request in this class:
                            // OkHttp3Instrumentation.newCall is used when the client is an
                            // OkHttpClient, a plain newCall otherwise.
                            Call call = !(okHttpClient instanceof OkHttpClient) ? okHttpClient
                                    .newCall(request) : OkHttp3Instrumentation.newCall(okHttpClient, request);

                            Response response = call.execute();
                            if (response.isSuccessful()) {
                                ResponseBody body = response.body();
                                String cacheJson = body.string();

                                FileUtil.saveFile(cacheJson, SDCardUtil.getHomeDirPath
                                        (getApplicationContext()) +
                                        "/cache_info.json");
                                L.i(TEST_DOWNLOAD_FLAG + "保存 cache_info.json 到本地成功");

                                // Toasts have to be shown from the main looper, so the message is
                                // posted through a Handler instead of being shown from this
                                // download callback.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(DownloadService.this, "下载 远程测试 FE zip 文件 完成",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                L.i(TEST_DOWNLOAD_FLAG + "下载 /cache_info.json, 错误");
                            }
                            // Closing the response releases its connection; the line is reached
                            // only when execute and saveFile did not throw.
                            response.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.i(TEST_DOWNLOAD_FLAG + "tempDownLoadFile not exists.");
                    }
                }
            }
        }).download(0);
    }

    /**
     * 判断全部关闭
     */
    private boolean isCloseAllHybrid() {
        // Reads the shared switch that getUpdateInfo sets from the server's status value.
        boolean isClose = StateManager.getInstance().isCloseAllHybrid();//hybrid切换的开关关闭状态
        return isClose;
    }

    /**
     * 检验版本
     */
    private void checkVersion() {
        L.i(TAG, "checkVersion() called");
        // setVersion is called on every check, before either branch runs.
        JMH5ContainerManager.getInstance(getApplicationContext()).setVersion();
        //获取保存的version
        String localVersionName = getSPData();
        //获取最新的version
        String newVersionName = JMH5ContainerManager.getInstance(getApplicationContext()).getVersionName
                (getApplicationContext());
        if (!TextUtils.isEmpty(localVersionName) && localVersionName.equals(newVersionName)) {
            L.i(TAG, "onHandleIntent: 不拷贝文件， " +
                    "不是是第一次启动 或者 刚没有升级版本： " + "localVersionName：" +
                    localVersionName + ", newVersionName：" + newVersionName);
            //即便不更新，也先把数据读取出来
            JMH5ContainerManager.getInstance(getApplicationContext())
                    .getDataBean();
        } else {
            //请求远程的zip文件
            L.i(TAG, "因为版本不一致，从服务器检查下载最新的 zip 数据包");
            // Neither step runs inside this handler; both are handed to ServiceCtrl as new
            // intents, the update check before the asset copy.
            ServiceCtrl.startDownloadService(getApplicationContext(), null,
                    DownloadService.FLAG_TYPE_CHECK_UPDATE);
            L.i(TAG, "onHandleIntent: 需要拷贝文件，是第一次启动 或者 刚升级版本： " + "localVersionName" +
                    localVersionName + ", newVersionName" + newVersionName);
            //拷贝assert文件到本地
            ServiceCtrl.startDownloadService(getApplicationContext(), DownloadService
                            .ASSETS_FILE_PATH,
                    DownloadService.FLAG_TYPE_TRANSFER_ASSET_FILE_2_SD);
            //存储到sp里面
            saveSPData(newVersionName);
        }
    }

    /**
     * 获取保存的本地版本号
     */
    private String getSPData() {
        // Returns an empty string when nothing was stored, which checkVersion treats as a first
        // launch.
        SharedPreferences sharedPreferences = getSharedPreferences
                (JMH5_CONTAINER_SP_FILE_NAME, Context.MODE_PRIVATE);
        String versionName = sharedPreferences.getString(JMH5_CONTAINER_SP_KEY_VERSION_NAME, "");
        return versionName;
    }

    /**
     * 存储本次版本号
     */
    private void saveSPData(String versionName) {
        SharedPreferences sharedPreferences = getSharedPreferences
                (JMH5_CONTAINER_SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(JMH5_CONTAINER_SP_KEY_VERSION_NAME, versionName);
        // apply persists asynchronously, but the in-memory value is visible to the next getSPData
        // call at once.
        edit.apply();
    }

    /**
     * 拷贝assets中的文件到本地
     */
    private void transferFile(String filePath) {
        L.m(TAG, "需要移动本地文件 " +
                "transferFile() called with: assetFilePath = [" + filePath + "]");
        try {
            //本地更新文件已存在时，不拷贝
            File file = new File(filePath);
            String assetZipPath = PathManager.getInstance(getApplicationContext()).getHomeDir() + "/" +
                    "temp" + "/" + file.getName();
            String path = PathManager.getInstance(getApplicationContext()).getLocalUpdateFilePath();
            File updateFile = new File(path);
            if (!updateFile.exists()) {
                //如果不存在，就拷贝到 sd, 然后解压 zip
                Context context = getApplicationContext();
                AssetManager assets = context.getAssets();
                InputStream ins;
                try {
                    ins = assets.open(filePath);
                    // Extraction is queued only when the copy reports success; an IOException from
                    // opening the asset is logged and nothing is queued.
                    boolean b = FileUtil.copyInputStream2File(ins, assetZipPath, true);
                    if (b) {
                        ServiceCtrl.startDownloadService(context, assetZipPath, DownloadService
                                .FLAG_TYPE_UNZIP_ASSERT_FILE);
                    }
                } catch (IOException e) {
                    L.m(TAG, "transferFile() called with: assetFilePath = [" + filePath
                            + "], IOException：" + e);
                    e.printStackTrace();
                } catch (Exception e) {
                    L.m(TAG, "transferFile() called with: assetFilePath = [" + filePath
                            + "], Exception：" + e);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求最新的更新接口，与服务器数据比较是否需要更新
     */
    private void requestUpdateInfo() {
        L.i("检查更新");
        try {
            String versionName = JMH5ContainerManager.getInstance(getApplicationContext()).getVersionName(getApplicationContext());
            String hostUrl = JMH5ContainerManager.getInstance(getApplicationContext()).getHostUrl();
            if (TextUtils.isEmpty(hostUrl)) {
                L.e("请在 JMH5ContainerManager 的 init 方法中加上 hostUrl, 否则无法使用");
                return;
            }
            // hostUrl is joined directly to the path, so it must end with a separator: hostUrl
            // "H/", client version "2.0" and release "9" give
            // "H/Common/Hybrid?platform=android&client_v=2.0&os_ver=9".
            final String UPDATE_URL = String.format("%sCommon/Hybrid?platform=android&client_v=%s&os_ver=%s", hostUrl, versionName, Build.VERSION.RELEASE);
            if (!TextUtils.isEmpty(UPDATE_URL)) {
                L.i("启动更新接口： 创建 WebView 的时候，发起一次请求： UPDATE_URL->" + UPDATE_URL);
                //先发起 版本更新 请求，会保存数据。 然后根据 版本更新 请求，再发起 CacheInfo 的信息请求
                ServiceCtrl.startDownloadService(getApplicationContext(), UPDATE_URL, DownloadService.FLAG_TYPE_UPDATE);
                return;
            }
            L.i("更新地址为空,不能执行");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when something above threw or the URL check failed, since the success path
        // returns early.
        ServiceCtrl.startDownloadService(getApplicationContext(), null, DownloadService
                .FLAG_TYPE_GET_DATA_BEAN_FOR_CACHE_INFO_BEAN);
    }


    /**
     * 删除目录下多余的文件和文件夹
     */
    private void deleteDir(String rootPath) {
        L.m(TAG, "deleteDir() called with: homeDir 删除目录下面多余的目录文件= [" + rootPath + "]");
        try {
            //保留当前版本的目录、本地更新文件和 zip 文件
            HashMap<String, SoftReference<Object>> jsonObjectCache = CacheManager.getInstance().getJsonObjectCache();
            if (null != jsonObjectCache) {
                SoftReference<Object> objectSoftReference = jsonObjectCache.get(PathManager.getInstance(getApplicationContext()).getLocalUpdateFilePath());
                if (null != objectSoftReference) {
                    // The cast relies on getUpdateInfo having stored an UpdateBean under the local
                    // update file path.
                    UpdateBean bean = (UpdateBean) objectSoftReference.get();
                    if (null != bean) {
                        UpdateBean.DataBean data = bean.getData();
                        String localUpdateFilePath = PathManager.getInstance(getApplicationContext()).getLocalUpdateFilePath();
                        File homeDir = new File(rootPath);
                        // File is used here only to take the URL's last path segment for name
                        // comparison.
                        File zipPath = new File(data.getUrl());
                        File updateFile = new File(localUpdateFilePath);
                        L.i("deleteDir()...updateFile:" + updateFile.getName() + " urlFile:" + zipPath.getName());
                        File[] files = homeDir.listFiles();
                        if (null != files) {
                            for (File file : files) {
                                // Only directories whose name differs from the version are
                                // deleted: with version "12", folder "11" goes and "12" stays.
                                if (null != file && file.exists() && file.isDirectory() && !file.getName().equals(data.getVersion())) {
                                    FileUtil.deleteFile(file);
                                }

                                // The exists test is repeated because the directory branch above
                                // may have just deleted this same entry.
                                if (null != file && file.exists() && file.isFile() &&
                                        !file.getName().equals(updateFile.getName()) &&
                                        !file.getName().equals(zipPath.getName())) {
                                    //删除多余文件
                                    FileUtil.deleteFile(file);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新文件内容，同时更新缓存里面文件的内容
     */
    private void replaceFile(CacheInfoBean cacheInfoBean) {
        try {
            CacheManager cacheManager = CacheManager.getInstance();
            for (Map.Entry<String, String> next : cacheManager.getFileContentCache().entrySet()) {
                String key = next.getKey();
                String value = next.getValue();
                //删除所有的旧文件
                File file = new File(key);
                if (file.exists()) {
                    boolean result = file.delete();
                    L.i("删除文件状态：" + result);
                }
                //重新写入所有的新文件
                FileUtil.saveFile(value, key);
            }
            //修改缓存内容
            //重设 本地更新文件 内容
            String path = PathManager.getInstance(getApplicationContext()).getLocalUpdateFilePath();
            String updateFileContent = cacheManager.getFileContentCache().get(path);
            // The update file's content is put back under its path only when it is non-empty.
            if (!TextUtils.isEmpty(updateFileContent)) {
                cacheManager.setFileContentCache(path, updateFileContent);
            }
            if (cacheInfoBean != null) {
                TD.publishSuccessEvent(cacheInfoBean.getVersion());
            }

        } catch (Exception e) {
            // Any failure reports saveCacheError against the bean's version; files written before
            // the failure stay replaced, so disk can hold a mix of old and new files.
            e.printStackTrace();
            if (cacheInfoBean != null) {
                TD.publishErrorEvent(getApplicationContext(), cacheInfoBean.getVersion(), "saveCacheError");
            }
        }
    }

    /**
     * 解压 Assert 中的文件
     */
    private void unAssertZipFile(String filePath) {
        try {
            File file = new File(filePath);
            //解压到 zip 所在目录的上一级目录
            String rootDir = file.getParentFile().getParent() + File.separator;
            ZipUtil.unZip(filePath, rootDir);
            L.i("解压 Assert 里面的 Zip 文件完成");
        } catch (Exception e) {
            Log.e(TAG, "Exception: unAssertZipFile() called with: " +
                    "filePath = [" + filePath + "]");
            e.printStackTrace();
        }
    }

    /**
     * 解压文件
     */
    private void unZipFile(String filePath, CacheInfoBean cacheInfoBean) {
        String version = null;
        try {
            File file = new File(filePath);
            if (null != cacheInfoBean) {
                version = cacheInfoBean.getVersion();
            }
            // Example: <home>/12/all_12.zip is extracted into <home>/12/.
            String rootDir = file.getParent() + File.separator;
            ZipUtil.unZip(filePath, rootDir);
            L.i("解压文件完成");
            ServiceCtrl.startDownloadService(getApplicationContext(), new File(filePath).getParent(),
                    cacheInfoBean, DownloadService.FLAG_TYPE_REPLACE_FILE);
        } catch (Exception e) {
            e.printStackTrace();
            TD.publishErrorEvent(getApplicationContext(), version, "unzipError");
        }

    }

    /**
     * 下载文件
     */
    private void downloadFile(final Context context, String
            updateFileUrl, final CacheInfoBean cacheInfoBean) {
        try {
            String zipFileName = getFileName(updateFileUrl);
            String resource = cacheInfoBean.getVersion();

            String rootDirPath = SDCardUtil.getHomeDirPath(context) + File.separator + resource;
            final File tempDownLoadFile = new File(rootDirPath, zipFileName + ".temp");
            final File downLoadFile = new File(rootDirPath, zipFileName);

            // An existing finished zip skips the download and goes straight to unzip, without
            // checking its MD5 again; the stale .temp is removed first.
            if (downLoadFile.exists()) {
                L.i("当前下载的文件 以及存在了");
                tempDownLoadFile.delete();
                ServiceCtrl.startDownloadService(getApplicationContext(), downLoadFile.getAbsolutePath(),
                        cacheInfoBean, DownloadService.FLAG_TYPE_UNZIP_FILE);
            } else {
                long fileBreakPoint = 0L;
                if (tempDownLoadFile.exists()) {
                    //重新设置起点
                    fileBreakPoint = tempDownLoadFile.length();
                }
                final long finalFileBreakPoint = fileBreakPoint;
                new ProgressDownloader(updateFileUrl, tempDownLoadFile, new ProgressListener() {
                    public long fileCountLength;

                    @Override
                    public void onPreExecute(long contentLength) {
                        if (this.fileCountLength == 0L) {
                            // contentLength covers only the remaining bytes, so the resume offset
                            // is added: 300000 on disk plus 700000 remaining gives a total of
                            // 1000000. Only the first call sets it, because fileCountLength starts
                            // at 0.
                            this.fileCountLength = finalFileBreakPoint + contentLength;
                            L.i("当前下载的文件的总长:" + this.fileCountLength);
                        }
                    }

                    @Override
                    public void update(long totalBytes, boolean done) {
                        // totalBytes counts this session only, so the offset is added back:
                        // (300000 + 200000) / 1000000 prints 50.0%.
                        totalBytes = finalFileBreakPoint + totalBytes;
                        float numerator = totalBytes / 1024f;
                        float denominator = fileCountLength / 1024f;
                        double value = (double) numerator / denominator;
                        double decimal = Math.floor(value * 100);
                        L.i("当前下载的文件的长度是:" + totalBytes + "/" + fileCountLength + " , 当前文件的百分比:" + decimal + "%, 下载状态:" + done);
                        if (done) {
                            // With a patch bean the .temp holds a patch and goes to
                            // mergerPatchFile without being renamed; otherwise it is the full zip.
                            CacheInfoBean.PatchBean patchBean = cacheInfoBean.getPatchBean();
                            if (tempDownLoadFile.exists()) {
                                //判断是否是增量更新
                                if (patchBean != null) {
                                    //合并文件
                                    mergerPatchFile(context, tempDownLoadFile, cacheInfoBean);
                                } else {
                                    L.i("当前下载的文件: 已完成");
                                    tempDownLoadFile.renameTo(downLoadFile);
                                    String filePath = downLoadFile.getAbsolutePath();
                                    String newZipFileMD5 = MD5Util.fileToMD5(filePath);
                                    String cacheInfoFileMD5 = cacheInfoBean.getMd5();
                                    // Unzip is queued only when the digest is non-empty and equal
                                    // to the bean's md5; on mismatch the zip is deleted and
                                    // zipMd5Error reported, so a later run downloads it again from
                                    // the start.
                                    if (!TextUtils.isEmpty(newZipFileMD5) && newZipFileMD5.equals(cacheInfoFileMD5)) {
                                        ServiceCtrl.startDownloadService(
                                                getApplicationContext(), filePath, cacheInfoBean, DownloadService
                                                        .FLAG_TYPE_UNZIP_FILE);
                                    } else {
                                        String message = "MD5 文件校验有问题，不能校验，因此没有解压文件， 同时也没有写入新数据到 SD 中";
                                        TD.downloadErrorEvent(getApplicationContext(), resource, "zipMd5Error");
                                        L.e(message);
                                        downLoadFile.delete();
                                    }
                                }
                            } else {
                                // A missing .temp at completion is reported as downloadPatchError
                                // or downloadZipError depending on whether a patch bean is set.
                                if (patchBean != null) {
                                    TD.downloadErrorEvent(getApplicationContext(), resource, "downloadPatchError");
                                } else {
                                    TD.downloadErrorEvent(getApplicationContext(), resource, "downloadZipError");
                                }
                            }
                        }
                    }
                }).

                        download(fileBreakPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 合并补丁到 zip 文件
     */
    final void mergerPatchFile(Context context, File downLoadFile, CacheInfoBean cacheInfoBean) {
        if (cacheInfoBean != null) {
            try {
                //初始化C库
                JMBSPatch.loadLibraries(getApplicationContext());
                String cacheInfoFileMD5 = cacheInfoBean.getMd5();                   //合并文件的MD5
                String resource = cacheInfoBean.getVersion();
                String cdn = cacheInfoBean.getResource();                           //增量更新文件的路径和名字
                CacheInfoBean.PatchBean patchBean = cacheInfoBean.getPatchBean();   //增量更新实体类
                String newZipFileMD5 = MD5Util.fileToMD5(downLoadFile.getPath());   //新下载报文件的MD5
                String patchFileMD5 = patchBean.getMd5();                           //远程获取到的增量更新文件的MD5
                if (!TextUtils.isEmpty(patchFileMD5) && patchFileMD5.equals(newZipFileMD5)) {
                    String rootDirPath = PathManager.getInstance(context).getHomeDir();
                    String version = patchBean.getVersion();
                    String zipFile = "all_" + version + ".zip";
                    File patchFile = new File(rootDirPath, version + File.separator + zipFile);  //旧版本的 zip 文件
                    File oldZipFile = new File(rootDirPath, resource + cdn);         //合并后的目标文件

                    //创建临时存储文件
                    File tempZipFile = new File(oldZipFile.getPath() + ".temp");
                    // A stale .temp is removed so createNewFile can succeed; when createNewFile
                    // still returns false nothing further happens and no error event is sent.
                    if (tempZipFile.exists()){
                        tempZipFile.delete();
                    }
                    try {
                        if (tempZipFile.createNewFile()) {
                            // A status of 0 is taken as success; any other value reports
                            // appendError and leaves the downloaded patch in place.
                            int status = JMBSPatch.applyPatch(patchFile, tempZipFile, downLoadFile);
                            if (status == 0) {
                                String tempZipFileMD5 = MD5Util.fileToMD5(tempZipFile.getPath());
                                if (!TextUtils.isEmpty(cacheInfoFileMD5) && cacheInfoFileMD5.equals(tempZipFileMD5)) {
                                    L.i("当前下载的文件: 已合并完成，并删除了新文件");
                                    if (tempZipFile.renameTo(oldZipFile)) {
                                        ServiceCtrl.startDownloadService(
                                                getApplicationContext(), oldZipFile.getAbsolutePath(), cacheInfoBean, DownloadService
                                                        .FLAG_TYPE_UNZIP_FILE);
                                        // The patch is deleted only after the rename succeeded and
                                        // the unzip was queued; on every failure path it stays on
                                        // disk.
                                        downLoadFile.delete();//删除下载的补丁文件
                                    }
                                } else {
                                    TD.downloadErrorEvent(getApplicationContext(), resource, "zipMd5Error");
                                    L.i("newZipFileMD5 校验失败：newZipFileMD5->" + tempZipFileMD5 + ", cacheInfoFileMD5->" + cacheInfoFileMD5);
                                }
                            } else {
                                //status 非 0 合并出错
                                TD.downloadErrorEvent(getApplicationContext(), resource, "appendError");
                                L.i("合并文件出现错误：" + status);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    TD.downloadErrorEvent(getApplicationContext(), resource, "patchMd5Error");
                    L.i("patchFileMD5 校验失败：newZipFileMD5->" + newZipFileMD5 + ", patchFileMD5->" + patchFileMD5);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取文件名
     */
    private String getFileName(String url) {
        if (TextUtils.isEmpty(url)) return "";
        File file = new File(url);
        return file.getName();
    }

    /**
     * 获取更新的JSON数据
     */
    private void getUpdateInfo(final String updateUrl) {
        L.m(TAG, "getUpdateInfo() called with: url = [" + updateUrl + "]");
        if (!TextUtils.isEmpty(updateUrl)) {
            try {
                Uri parse = Uri.parse(updateUrl);
                L.i("原始的 updateUrl为：" + updateUrl);
                // The request goes to the URL returned by HttpDnsManager while the Host and
                // X-Online-Host headers carry the original URL's host; an empty result skips the
                // request and sends no error event.
                String dnsUrl = HttpDnsManager.getWholeIpDirect(updateUrl);
                L.i("通过 JMDnsV2后的 updateUrl为：" + dnsUrl);

                if (!TextUtils.isEmpty(dnsUrl)) {
                    OkHttpClient okHttpClient = HttpClientProvider.getInstance().getOkHttpClient
                            (true);
                    Request.Builder builder = new Request.Builder();
                    String host = parse.getHost();
                    final Request request = builder.get().url(dnsUrl).header("Host", host).header("X-Online-Host", host)
                            .header("User-Agent", AppPreferences.getInstance(getApplicationContext()).getUserAgent())
                            .build();
                    Call call = !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request)
                            : OkHttp3Instrumentation.newCall(okHttpClient, request);

                    // enqueue returns at once, so this handler ends before the reply arrives; the
                    // callbacks run on an OkHttp thread, not on the service's worker thread.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            L.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                            TD.updateErrorEvent(getApplicationContext(), "netError");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (null != response && null != response.body()) {
                                try {
                                    String result = response.body().string();

                                    Log.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + result + "]");
                                    UpdateBean remoteUpdateBean = null;
                                    JSONObject firstLevelJO = null;
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            firstLevelJO = JSON.parseObject(result);
                                        } catch (Exception e) {
                                            L.i("解析 对象 失败，具体原因是：" + e
                                                    .getMessage());
                                            e.printStackTrace();
                                        }
                                        if (null != firstLevelJO) {
                                            remoteUpdateBean = ParserUtil.parserUpdateBean(firstLevelJO);
                                        }
                                    }
                                    // Only code "0" with a data object continues; anything else,
                                    // including an empty or unparsable body, reports apiError.
                                    if (null != remoteUpdateBean && "0".equals(remoteUpdateBean.getCode()) && null != remoteUpdateBean.getData()) {
                                        UpdateBean.DataBean remoteUpdateBeanDataBean = remoteUpdateBean.getData();
                                        CacheManager cacheManager = CacheManager.getInstance();
                                        String oldUpdatePath = PathManager.getInstance(getApplicationContext()).getLocalUpdateFilePath();
                                        String updateVersion = remoteUpdateBeanDataBean.getVersion();//从服务器获取的版本
                                        String localUpdateFileContent = FileUtil.readFile(oldUpdatePath);
                                        UpdateBean localUpdateBean = null;
                                        // An absent or empty local update file leaves
                                        // localUpdateBean null, which keeps isNeedDownload true
                                        // and skips pruning.
                                        if (!TextUtils.isEmpty(localUpdateFileContent)) {
                                            JSONObject localJSONObject = null;
                                            try {
                                                localJSONObject = JSON.parseObject(localUpdateFileContent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            localUpdateBean = ParserUtil.parserUpdateBean(localJSONObject);
                                        }

                                        boolean isNeedDownload = true;//是否需要走更新逻辑，默认需要
                                        if (localUpdateBean != null) {
                                            UpdateBean.DataBean localUpdateDataBean = localUpdateBean.getData();
                                            if (localUpdateDataBean != null) {
                                                String localUpdateVersion = localUpdateDataBean.getVersion();//本地的版本
                                                L.i("版本号对比： " +
                                                        "本地版本号是：" + localUpdateVersion + ", 服务器版本是：" + updateVersion);
                                                // Example: local "11" and server "11" queue
                                                // FLAG_TYPE_DELETE_FILE and skip the download; local
                                                // "11" and server "12" keep isNeedDownload true. An
                                                // empty server version always counts as different.
                                                if (!TextUtils.isEmpty(updateVersion) &&
                                                        updateVersion.equals(localUpdateVersion)) {
                                                    isNeedDownload = false;
                                                    L.i("服务器的版本和本地的版本【一致】," +
                                                            "不走更新策略，本地版本号是：" + localUpdateVersion + ", 服务器版本是：" +
                                                            updateVersion);
                                                    ServiceCtrl.startDownloadService(getApplicationContext(),
                                                            PathManager.getInstance(getApplicationContext())
                                                                    .getHomeDir(), DownloadService
                                                                    .FLAG_TYPE_DELETE_FILE);

                                                } else {
                                                    L.i("本地和服务器的版本【不一致】，不会删除本地多余的文件和文件夹");
                                                }
                                            }
                                        } else {
                                            L.i("localUpdateBean is NULL, 不会删除本地文件");
                                        }

                                        //status：1 正常，0 不使用，-1 hybrid 完全关闭
                                        final String zipPath = remoteUpdateBeanDataBean.getUrl();
                                        final String dataStatus = remoteUpdateBeanDataBean.getStatus();
                                        // The server status is applied first so the closed check
                                        // below reads the value from this reply rather than an
                                        // older one.
                                        StateManager.getInstance().setUsedHybrid(dataStatus);
                                        if (TextUtils.isEmpty(zipPath) ||
                                                StateManager.getInstance().isCloseAllHybrid()) {
                                            L.i("hybrid 完全关闭 状态码：" + dataStatus);
                                        } else {
                                            // The remote bean and raw JSON are cached under the
                                            // local update file's path; deleteDir reads that bean
                                            // later, and replaceFile writes this JSON to that
                                            // path.
                                            cacheManager.setJsonObjectCache(oldUpdatePath, remoteUpdateBean);
                                            if (!TextUtils.isEmpty(result)) {
                                                cacheManager.setFileContentCache(oldUpdatePath, result);
                                            }

                                            if (isNeedDownload) {
                                                // The data URL is fetched as the cache-info JSON in
                                                // the next step, and the server version goes with it
                                                // so that step can reject a reply with any other
                                                // version.
                                                ServiceCtrl.startDownloadService(getApplicationContext(),
                                                        zipPath, remoteUpdateBeanDataBean.getVersion(), DownloadService
                                                                .FLAG_TYPE_CACHE_INFO);
                                            }
                                        }
                                        //保存最新的状态信息
                                        if(localUpdateBean!=null && localUpdateBean.getData()!=null){
                                            UpdateBean.DataBean localUpdateDataBean = localUpdateBean.getData();
                                            localUpdateDataBean.setStatus(dataStatus);
                                            localUpdateBean.setData(localUpdateDataBean);
                                            FileUtil.saveFile(localUpdateBean.toString(), PathManager.getInstance(getApplicationContext()).getLocalUpdateFilePath());
                                        } else {
                                            FileUtil.saveFile(result, PathManager.getInstance(getApplicationContext()).getLocalUpdateFilePath());
                                        }
                                    } else {
                                        TD.updateErrorEvent(getApplicationContext(), "apiError");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                L.i("服务器 返回的 更新接口有问题。 不执行之后的逻辑");
                                TD.updateErrorEvent(getApplicationContext(), "apiError");
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取接口配置信息
     */
    private void getCacheInfoData(final String updateUrl, final String updateCurrentVersion) {
        L.m(TAG, "getCacheInfoData() called with: url = [" + updateUrl + "]");
        TD.cacheInfoBeginEvent(getApplicationContext(), updateCurrentVersion);
        try {
            OkHttpClient okHttpClient = null;
            try {
                okHttpClient = HttpClientProvider.getInstance().getOkHttpClient(true);
            } catch (Exception e) {
                e.printStackTrace();
                // Without a client the step returns silently, after the begin event has already
                // been sent.
                return;
            }
            Request.Builder builder = new Request.Builder();
            Uri parse = Uri.parse(updateUrl);
            String host = parse.getHost();
            L.i("原始的 updateUrl为：" + updateUrl);
            String dnsUrl = HttpDnsManager.getWholeIpDirect(updateUrl);
            L.i("通过 JMDnsV2后的 updateUrl为：" + dnsUrl);
            Request request = null;
            try {
                if (!TextUtils.isEmpty(updateUrl))
                    request = builder.get().url(dnsUrl).header("Host", host).header("X-Online-Host", host)
                            .header("User-Agent", AppPreferences.getInstance(getApplicationContext()).getUserAgent())
                            .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != request) {
                Call call = !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request) : OkHttp3Instrumentation.newCall(okHttpClient, request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        TD.cacheInfoErrorEvent(getApplicationContext(), updateCurrentVersion, "netError");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (null != response && null != response.body()) {
                            try {
                                String result = response.body().string();
                                JSONObject firstLevelJO = null;
                                try {
                                    firstLevelJO = JSON.parseObject(result);
                                } catch (Exception e) {
                                    L.i("解析 对象 失败，具体原因是：" + e.getMessage());
                                    e.printStackTrace();
                                }
                                if (null != firstLevelJO) {
                                    String codeString = firstLevelJO.getString("code");
                                    if ("0".equals(codeString)) {
                                        JSONObject dataJO = firstLevelJO.getJSONObject("data");
                                        CacheInfoBean cacheInfoBean = ParserUtil.parserCacheInfoBean(dataJO);
                                        if (null != cacheInfoBean && !TextUtils.isEmpty(updateCurrentVersion)) {
                                            String updateVersion = cacheInfoBean.getVersion();
                                            // Example: expected "12" and reply version "12"
                                            // proceed; a reply version of "11" reports verError
                                            // and nothing is downloaded.
                                            if (updateCurrentVersion.equals(updateVersion)) {
                                                String localVersion = JMH5ContainerManager.getInstance(getApplicationContext()).getVersion();
                                                String patchUrl = "";
                                                String patches = cacheInfoBean.getPatches();
                                                if (!TextUtils.isEmpty(patches)){
                                                    JSONObject patchesJO = null;
                                                    try {
                                                        patchesJO = JSON.parseObject(patches);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // patches is a JSON object keyed by installed
                                                    // version: with local version "11" and an entry
                                                    // under "11", that entry becomes the PatchBean and
                                                    // its version is set to "11" so mergerPatchFile can
                                                    // find the base all_11.zip.
                                                    if (null != patchesJO && patchesJO.containsKey(localVersion)){
                                                        CacheInfoBean.PatchBean patchBean = null;
                                                        try {
                                                            patchBean = JSON.parseObject(patchesJO.getString(localVersion), CacheInfoBean.PatchBean.class);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        if (patchBean != null) {
                                                            patchBean.setVersion(localVersion);
                                                            cacheInfoBean.setPatchBean(patchBean);
                                                            // cdn is joined right after "http:", so it has to
                                                            // begin with the two slashes of a protocol-relative
                                                            // host for the result to be a valid URL.
                                                            patchUrl = "http:" + cacheInfoBean.getCdn() + patchBean.getResource();
                                                        }
                                                    }
                                                }

                                                File urlFile = new File(updateUrl);
                                                PathManager pathManager = PathManager.getInstance(getApplicationContext());
                                                // The cache-info path becomes <home>/<last segment
                                                // of the URL>, and the bean and raw JSON are cached
                                                // under it so replaceFile writes that JSON to this
                                                // path.
                                                pathManager.setCacheInfoFilePath(SDCardUtil.getHomeDirPath(getApplicationContext()) + File.separator + urlFile.getName());
                                                CacheManager cacheManager = CacheManager.getInstance();
                                                cacheManager.setJsonObjectCache(pathManager.getCacheInfoFilePath(), cacheInfoBean);
                                                if (!TextUtils.isEmpty(result)) {
                                                    cacheManager.setFileContentCache(pathManager.getCacheInfoFilePath(), result);
                                                }
                                                //cdn + resource 等于URL
                                                if (TextUtils.isEmpty(patchUrl)){
                                                    // Without a matching patch the full zip is
                                                    // downloaded, built the same way from cdn plus the
                                                    // bean's resource.
                                                    patchUrl = "http:" + cacheInfoBean.getCdn() + cacheInfoBean.getResource();
                                                }
                                                L.i("当前下载 zip 的全路径是：" + patchUrl);
                                                ServiceCtrl.startDownloadService(getApplicationContext(), patchUrl, cacheInfoBean, DownloadService
                                                        .FLAG_TYPE_DOWNLOAD_FILE);
                                            } else {
                                                TD.cacheInfoErrorEvent(getApplicationContext(), updateCurrentVersion, "verError");
                                                L.e("updateCurrentVersion 与 cacheInfoBean 中的版本不匹配，因此不执行更新策略. updateCurrentVersion=" + updateCurrentVersion + ", cacheInfoBean.Version=" + updateVersion);
                                            }
                                        } else {
                                            TD.cacheInfoErrorEvent(getApplicationContext(), updateCurrentVersion, "verError");
                                            L.e("cacheInfoBean 解析后为空，或者 updateCurrentVersion 为空，因此不执行更新策略. updateCurrentVersion=" + updateCurrentVersion);
                                        }
                                    } else {
                                        TD.cacheInfoErrorEvent(getApplicationContext(), updateCurrentVersion, "apiError");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            L.i("服务器 返回的 CacheInfo 接口有问题。 不执行之后的逻辑");
                            TD.updateErrorEvent(getApplicationContext(), "apiError");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
