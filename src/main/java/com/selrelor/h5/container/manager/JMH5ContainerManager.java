/*
 * Keeps the hybrid container's current cache info and version, loading them lazily from local JSON
 * files. getDataBean triggers getUpdateInfo, which looks for the update data in the CacheManager
 * object cache, then its text cache, then on disk. When the status calls for it, getCacheInfoData
 * repeats the same three-step lookup for the cache info file. A successful load sets dataBean and
 * currentVersion together; setVersion can later overwrite the version, and cleanCache drops both
 * so the next getDataBean reloads.
 */
package com.selrelor.h5.container.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrelor.h5.container.bean.CacheInfoBean;
import com.selrelor.h5.container.bean.UpdateBean;
import com.selrelor.h5.container.localserver.JMHttpServer;
import com.selrelor.h5.container.service.ServiceCtrl;
import com.selrelor.h5.container.util.FileUtil;
import com.selrelor.h5.container.util.L;
import com.selrelor.h5.container.util.ParserUtil;
import com.selrelor.h5.container.util.SDCardUtil;

import java.io.File;
import java.lang.ref.SoftReference;

public class JMH5ContainerManager {

    /**
     * Holds only the application context taken in the constructor.
     */
    @SuppressLint("StaticFieldLeak")
    private static JMH5ContainerManager instance = null;
    private String hostUrl;
    //更新接口，返回结果的解析 方案临时变量
    public int dataBeanErrorCount = 0;
    private Context context;
    //更新接口返回的 数据
    private CacheInfoBean dataBean = null;
    private String currentVersion = "";
    public static final String JM_H5_CONTAINER_VERSION = "1.1.0";
    String versionName = "";

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static JMH5ContainerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (JMH5ContainerManager.class) {
                if (instance == null) {
                    instance = new JMH5ContainerManager(context);
                }
            }
        }
        return instance;
    }

    private JMH5ContainerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 服务器的主页URL
     */
    public void init(String hostUrl) {
        setHostUrl(hostUrl);
        ServiceCtrl.startDownloadService(context, null, 11);
    }

    /**
     * 获取更新信息
     * 依次读取：缓存的更新对象、缓存的更新文件文本、本地的更新文件；
     * 本地更新文件不存在时，把内置的数据包拷贝到 SD 卡中
     */
    public void getUpdateInfo() {
        CacheManager cacheManager = CacheManager.getInstance();
        String UPDATE_FILE = PathManager.getInstance(context).getLocalUpdateFilePath();
        //先获取 updateFile 的JSONObject 内容，可以读取上次访问该文件，缓存的对象
        SoftReference<Object> objectSoftReference = cacheManager.getJsonObjectCache().get(UPDATE_FILE);
        if (objectSoftReference != null) {
            // The soft reference may have been cleared and give null, in which case
            // handlerUpdateBean returns false and the text cache is tried next.
            UpdateBean updateBean = (UpdateBean) objectSoftReference.get();
            // Returns early only when the update data is settled; otherwise the same data is
            // parsed again from the cached text or the file.
            if (handlerUpdateBean(updateBean)) return;
        }
        //得到 updateFile 的文本内容，可以读取上次访问该文件，缓存的文本
        String content = cacheManager.getFileContentCache().get(UPDATE_FILE);
        if (!TextUtils.isEmpty(content)) {
            UpdateBean updateBean = null;
            try {
                updateBean = JSON.parseObject(content, UpdateBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (handlerUpdateBean(updateBean)) return;
        }
        // Reached when neither cache settled the update. The text is cached only when non-empty,
        // and the object only when it parsed.
        String updateStr = FileUtil.readFile(UPDATE_FILE);
        if (!TextUtils.isEmpty(updateStr)) {
            //缓存更新文件的内容
            cacheManager.setFileContentCache(UPDATE_FILE, updateStr);
            UpdateBean updateBean = null;
            try {
                updateBean = JSON.parseObject(updateStr, UpdateBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (updateBean != null) {
                cacheManager.setJsonObjectCache(UPDATE_FILE, updateBean);
            }
            handlerUpdateBean(updateBean);
        } else { //如果本地没有读取到 本地文件，则把内置的  per_h5_container.zip 拷贝到 SD 卡中
            // With no update file on disk, the bundled zip path goes to the download service, then
            // a second request with no file follows; dataBean stays null for this call.
            L.i("读取本地的  UPDATE_FILE 失败，把内置的 数据包拷贝到 SD 卡中");
            ServiceCtrl.startDownloadService(context, "JMH5Container/per_h5_container.zip", 10);
            ServiceCtrl.startDownloadService(context, null, 7);
        }
    }

    /**
     * Returns true when the update data says nothing more is needed or when the cache info loaded.
     * Example: code "0", status "1" and url ".../v2/cache_info.json" read the file ending in
     * /cache_info.json under the home directory, since only the url's file name is kept. Status
     * "0" with a url returns true without loading, so dataBean may stay null. Any other case
     * returns false.
     */
    private boolean handlerUpdateBean(UpdateBean updateBean) {
        if (updateBean != null && "0".equals(updateBean.getCode())) {
            UpdateBean.DataBean dataBean = updateBean.getData();
            if (dataBean != null) {
                String updateInfoUrl = dataBean.getUrl();
                String code = dataBean.getStatus();
                // The status is passed on whatever its value, even when the url is empty.
                StateManager.getInstance().setUsedHybrid(code);
                if (!TextUtils.isEmpty(updateInfoUrl) && "1".equals(dataBean.getStatus())) {
                    String cacheInfoPath = SDCardUtil.getHomeDirPath(context) + File.separator + new File(dataBean.getUrl()).getName();
                    return getCacheInfoData(cacheInfoPath);
                } else if (!TextUtils.isEmpty(updateInfoUrl) && "0".equals(dataBean.getStatus())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 1.获取  CACHE_INFO 内容的 JSONObject
     * 2.读取本地的 CACHE_INFO 文件的内容
     */
    public boolean getCacheInfoData(String cacheInfoPath) {
        CacheManager cacheManager = CacheManager.getInstance();
        SoftReference<Object> objectSoftReference = cacheManager.getJsonObjectCache().get(cacheInfoPath);
        if (objectSoftReference != null) {
            CacheInfoBean cacheInfo = (CacheInfoBean) objectSoftReference.get();
            if (getDataBean(cacheInfo)) return true;
        }
        String content = cacheManager.getFileContentCache().get(cacheInfoPath);
        boolean contentState = getCacheInfoFromStr(cacheInfoPath, cacheManager, content);
        if (!contentState) {
            String cacheInfoStr = FileUtil.readFile(cacheInfoPath);
            if (!TextUtils.isEmpty(cacheInfoStr)) {
                cacheManager.setFileContentCache(cacheInfoPath, cacheInfoStr);
            }
            return getCacheInfoFromStr(cacheInfoPath, cacheManager, cacheInfoStr);
        } else {
            return true;
        }
    }

    /**
     * Accepts only a JSON object whose code is "0", turning its data object into a CacheInfoBean
     * cached under the path. Parse errors are swallowed and give false, as does a null bean.
     */
    private boolean getCacheInfoFromStr(String cacheInfoPath, CacheManager cacheManager, String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                if (jsonObject != null && "0".equals(jsonObject.getString("code"))) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    CacheInfoBean cacheInfo = ParserUtil.parserCacheInfoBean(dataObject);
                    if (cacheInfo != null) {
                        L.i("getCacheInfoFromStr: 设置 CacheInfoBean 成功");
                        cacheManager.setJsonObjectCache(cacheInfoPath, cacheInfo);
                    }
                    return getDataBean(cacheInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A found version name is kept in the field so later calls skip the lookup. The fallback is
     * returned without being stored, so the lookup runs again next time, and a null name from the
     * package is returned as is.
     */
    public String getVersionName(Context context) {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        try {
            PackageInfo packageInfo = getPackageInfo(context);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
                L.i("获取当前版本号为：" + versionName);
                return versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "3.30";
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }


    /**
     * Sets the version and the bean from the same cache info, so both match after a successful
     * load.
     */
    private boolean getDataBean(CacheInfoBean cacheInfo) {
        if (cacheInfo != null) {
            String versionCode = cacheInfo.getVersion();
            L.i("getDataBean_当前 hybrid 容器的版本号是： " + versionCode);
            setCurrentVersion(versionCode);
            setDataBean(cacheInfo);
            return true;
        }
        return false;
    }

    /**
     * Loads lazily on first use and can still return null when the files are missing, the status
     * is "0", or parsing fails.
     */
    public CacheInfoBean getDataBean() {
        if (dataBean == null) {
            getUpdateInfo();
        }
        return dataBean;
    }

    /**
     * A null argument is logged and ignored, keeping the previous bean.
     */
    public void setDataBean(CacheInfoBean dataBean) {
        if (dataBean != null) {
            L.i("setDataBean_设置 CacheInfoBean 成功： " + dataBean.toString());
            this.dataBean = dataBean;
        } else {
            L.i("setDataBean_设置 CacheInfoBean 失败, CacheInfoBean is NULL");
        }
    }

    /**
     * Reads the update file straight from disk, bypassing both caches. Defaults to "0.0.0" when
     * the file is empty, cannot be parsed, or has no data block. Overwrites any version
     * getDataBean set from the cache info.
     */
    public void setVersion() {
        String version = "0.0.0";
        String UPDATE_FILE = PathManager.getInstance(context).getLocalUpdateFilePath();
        String updateStr = FileUtil.readFile(UPDATE_FILE);
        if (!TextUtils.isEmpty(updateStr)) {
            UpdateBean updateBean = null;
            try {
                updateBean = JSON.parseObject(updateStr, UpdateBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (updateBean != null) {
                UpdateBean.DataBean dataBean = updateBean.getData();
                if (dataBean != null) {
                    version = dataBean.getVersion();
                    currentVersion = version;
                    showVersionLog();
                    return;
                }
            }
        }
        currentVersion = version;
        showVersionLog();
    }

    public String getVersion() {
        showVersionLog();
        return currentVersion;
    }

    private void showVersionLog() {
        L.i("getVersion_当前 hybrid 容器的版本号是： " + currentVersion);
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    /**
     * Clears the fields and the shared CacheManager maps, so the next getDataBean reads the files
     * again.
     */
    public void cleanCache() {
        L.i("清除内存中的 hybrid 缓存数据");
        currentVersion = "";
        dataBean = null;
        CacheManager.getInstance().clearCache();
    }

    /**
     * Serves the container's home directory, resolved from the context passed here rather than the
     * stored one.
     */
    public void startServer(Context mContext) {
        JMHttpServer.getInstance().startServer(mContext, 10000, new File(PathManager.getInstance(mContext).getHomeDir()));
    }

    public void stopServer(Context mContext) {
        JMHttpServer.getInstance().stopServer();
    }

}
