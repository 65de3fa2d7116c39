/*
 * Builds a per-page record of the static resources a WebView loads, driven by progress callbacks.
 * A record is created when a URL passing the white-list check starts loading, and it is marked
 * complete one delay after progress reaches 100. Each resource URL reported for the current page
 * is recorded once. It is then fetched, cached under the page's directory, resolved to an IPv4
 * address and judged by the white-list manager. Completed pages go to the zip manager and, when
 * zipping reports true, to the upload queue, and they leave pagesMap in both outcomes.
 * Current-page fields are volatile, and pagesMap and the current page are guarded by
 * AntiHijackPage.SYNC_PAGE; each page's resource list is guarded by its SYNC_RESOURCE.
 */
package com.selrelor.h5.container.manager.antihijack;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.jm.android.jmconnection.v2.cookie.FeedCookieJar;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.h5.container.bean.AntiHijackPage;
import com.selrelor.h5.container.callback.ICallback;
import com.selrelor.h5.container.provider.ISignProvider;
import com.selrelor.h5.container.util.FileUtil;
import com.selrelor.h5.container.util.L;
import com.selrelor.h5.container.util.MD5Util;
import com.selrelor.h5.container.util.TimeUtils;
import com.selrelor.h5.container.util.UriUtil;
import com.albetor.sdk.proxy.Proxy;

import java.io.File;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

/**
 * 静态资源防劫持
 */
public class AntiHijackManager implements IAntiHijackManager {

    public static final String TAG = "AntiHijackManager";

    /**
     * Default environment; any other value given to setEnvironment makes new pages carry isdev =
     * true.
     */
    private static final int ENVIRONMENT_ONLINE = 4;

    /**
     * Delay handed to runOnThreadPoolDelay before a page is marked complete, so resource results
     * arriving just after progress 100 still belong to the page.
     */
    private static final int COMPLETE_DELAY = 1000;

    // 静态资源黑白名单管理器
    private AntiHijackWhiteListManager whiteListManager;
    // 静态资源拦截线程管理器
    private AntiHijackThreadManager threadManager;
    // 静态资源拦截器管理器
    private AntiHijackFetcherManager fetcherManager;
    // 静态资源压缩线程管理器
    private AntiHijackZipManager zipManager;
    // 静态资源上传线程管理器
    private AntiHijackUploadManager uploadManager;

    private ISignProvider signProvider;

    private Context mContext;

    private int environment = ENVIRONMENT_ONLINE;

    // 当前页面
    private volatile String currentPageId;
    /**
     * An empty string means no page is being tracked; addNewPageIfNeed compares incoming URLs
     * against this.
     */
    private volatile String currentPageUrl = "";
    /**
     * -1 means no progress seen since the last reset, which lets the next progress value below 100
     * start a page.
     */
    private volatile int currentPageProgress = -1;
    // 页面资源, key = page id
    private ConcurrentHashMap<String, AntiHijackPage> pagesMap;

    // 网页缓存根目录
    private File webCacheBasePath;

    // 是否启动了
    private boolean isStart;

    private static volatile AntiHijackManager instance;

    /**
     * Double-checked lazy singleton; the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static AntiHijackManager getInstance() {
        if (instance == null) {
            synchronized (AntiHijackManager.class) {
                if (instance == null) {
                    instance = new AntiHijackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sub-managers are created here but receive a Context only in init, so init must run before
     * they are used.
     */
    public AntiHijackManager() {
        currentPageId = "";
        pagesMap = new ConcurrentHashMap<>();
        webCacheBasePath = new File(Environment.getExternalStorageDirectory(),
                "selrelor/web_anti_hijack");

        whiteListManager = new AntiHijackWhiteListManager();
        threadManager = new AntiHijackThreadManager();
        fetcherManager = new AntiHijackFetcherManager();
        zipManager = new AntiHijackZipManager();
        uploadManager = new AntiHijackUploadManager();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Whether anti-hijack is on is decided solely by the white-list manager.
     */
    public boolean isEnable() {
        return whiteListManager.isEnable();
    }

    public AntiHijackWhiteListManager getWhiteListManager() {
        return whiteListManager;
    }

    public AntiHijackThreadManager getThreadManager() {
        return threadManager;
    }

    public AntiHijackFetcherManager getFetcherManager() {
        return fetcherManager;
    }

    public AntiHijackZipManager getZipManager() {
        return zipManager;
    }

    public AntiHijackUploadManager getUploadManager() {
        return uploadManager;
    }

    public ISignProvider getSignProvider() {
        return signProvider;
    }

    public void setSignProvider(ISignProvider signProvider) {
        this.signProvider = signProvider;
    }

    public void setWhiteListHost(String url) {
        whiteListManager.setWhiteListHost(url);
    }

    public void setEnvironment(int env) {
        environment = env;
    }

    /**
     * 通知页面进度更新
     *
     * @param url
     * @param progress
     */
    public void onProgressChanged(String url, int progress) {
        // Progress below 100 may open a page, and 100 or more schedules completion; exceptions are
        // printed so the WebView callback never throws.
        try {
            if (progress < 100) {
                addNewPageIfNeed(url, progress);
            } else {
                completePageIfNeed(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加新的页面
     *
     * @param url
     * @param progress
     */
    private void addNewPageIfNeed(String url, int progress) {
        if (!isEnable()) {
            return;
        }
        // 如果 1. 当前页面变了 2. 进度条重新开始计数了
        if (!TextUtils.equals(url, currentPageUrl)) {
            if (whiteListManager.shouldCheckHijack(url)
                    && (currentPageProgress == -1 || progress < currentPageProgress)) {
                // 新页面
                synchronized (AntiHijackPage.SYNC_PAGE) {
                    // The id hashes the URL together with the current time, so reloading the same
                    // URL gets a fresh id and cache directory.
                    currentPageId = MD5Util.md5(url + System.currentTimeMillis());
                    currentPageUrl = url;
                }
                L.d(TAG, "新建页面:" + currentPageId + "," + currentPageUrl);
                long timeStamp = TimeUtils.getRealTime();
                AntiHijackPage page = new AntiHijackPage();
                page.uid = getUserId();
                page.id = currentPageId;
                page.timeStamp = timeStamp;
                page.url = currentPageUrl;
                page.ua = AppPreferences.getInstance(mContext).getUserAgent();
                page.device = String.valueOf(0);
                // Resources for this page are cached in a subdirectory of webCacheBasePath named
                // by the page id.
                page.localFilePath = new File(webCacheBasePath, currentPageId).getAbsolutePath();
                page.isdev = environment == ENVIRONMENT_ONLINE ? false : true;
                synchronized (AntiHijackPage.SYNC_PAGE) {
                    pagesMap.put(currentPageId, page);
                }
                // 在新建页面的时候需要拦截当前url资源
                handleAntiHijackResource(currentPageUrl);
            }
        }
        // Progress is recorded on every call, including when no page was created, so the drop
        // check compares against the latest value.
        currentPageProgress = progress;
    }

    /**
     * 完成当前页面
     *
     * @param url
     */
    private void completePageIfNeed(String url) {
        if (!isEnable()) {
            return;
        }
        // 需要延迟一秒完成页面，防止页面在加载资源的时候
        L.d(TAG, "完成页面:" + currentPageId);
        // The task completes the page that was current when it was scheduled. The current-page
        // fields are reset only if that page is still current, even if it was missing or already
        // complete.
        final String pageId = currentPageId;
        threadManager.runOnThreadPoolDelay(new Runnable() {
            @Override
            public void run() {
                synchronized (AntiHijackPage.SYNC_PAGE) {
                    AntiHijackPage page = pagesMap.get(pageId);
                    // isLoadComplete prevents a second completion and, once set, makes
                    // handleAntiHijackResource reject further resources for this page.
                    if (page != null && !page.isLoadComplete) {
                        L.d(TAG, "延迟完成页面:" + pageId);
                        // 因为考虑到页面加载完成，异步的线程还会有页面资源的更新,所以我们可以延迟一段时间再真正标志结束
                        page.isLoadComplete = true;
                        // 开启异步线程压缩检测是否需要上传
                        zipAndUpload(page);
                    }
                    // currentPageId is compared inside SYNC_PAGE, the same lock addNewPageIfNeed
                    // holds when it sets a new id, so a page that replaced this one is not wiped.
                    if (TextUtils.equals(currentPageId, pageId)) {
                        currentPageUrl = "";
                        currentPageId = "";
                        currentPageProgress = -1;
                    }
                }
            }
        }, COMPLETE_DELAY);
    }

    /**
     * 压缩文件并上传资源
     *
     * @param page
     */
    private void zipAndUpload(final AntiHijackPage page) {
        // zipOrDelete gets two callbacks. The first receives the zip result, and the second is
        // logged as the no-upload path. Both remove the page from pagesMap, so each completed page
        // is dropped whichever path runs.
        zipManager.zipOrDelete(page, new ICallback<Boolean>() {
            @Override
            public void callback(Boolean data) {
                try {
                    L.d(TAG, "压缩结果：" + data + ", " + currentPageId);
                    synchronized (AntiHijackPage.SYNC_PAGE) {
                        pagesMap.remove(page.id);
                    }
                    // Only a true result queues the page for upload. Unboxing a null Boolean would
                    // throw and be caught below.
                    if (data) {
                        AntiHijackManager.getInstance().getUploadManager().putToUploadQueue(page);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ICallback<Boolean>() {
            @Override
            public void callback(Boolean data) {
                try {
                    L.d(TAG, "不需要上传：" + ", " + currentPageId);
                    synchronized (AntiHijackPage.SYNC_PAGE) {
                        pagesMap.remove(page.id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 通过url解析ip
     *
     * @param url
     * @return
     */
    private String parseIP(String url) {
        // The host is resolved through a DNS lookup that blocks the calling thread. The first IPv4
        // address is returned, or "" when there is none or the lookup fails.
        try {
            String host = Uri.parse(url).getHost();
            InetAddress[] addresses = InetAddress.getAllByName(host);
            if (addresses != null && addresses.length > 0) {
                for (InetAddress address : addresses) {
                    if (address != null && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 静态资源拦截处理
     *
     * @param resourceUrl
     */
    public void handleAntiHijackResource(final String resourceUrl) {
        // Called for the page URL when a page starts and for every later resource URL reported for
        // the current page.
        if (!isEnable()) {
            return;
        }
        AntiHijackPage page;
        synchronized (AntiHijackPage.SYNC_PAGE) {
            // 获取页面
            page = pagesMap.get(currentPageId);
            if (page == null || TextUtils.isEmpty(resourceUrl)) {
                return;
            }
            if (page.isLoadComplete || TextUtils.isEmpty(currentPageId)) {
                return;
            }
        }

        final AntiHijackPage.ResourcePage resourcePage = new AntiHijackPage.ResourcePage();
        resourcePage.pageUrl = page.url;
        resourcePage.hostId = page.id;
        resourcePage.resourceUrl = resourceUrl;
        synchronized (page.SYNC_RESOURCE) {
            // 判断是否已经处理过同一资源
            boolean isContain = false;
            // A linear scan by URL, so a resource reported twice for the same page is fetched only
            // once.
            for (AntiHijackPage.ResourcePage res : page.resourcePages) {
                if (TextUtils.equals(res.resourceUrl, resourcePage.resourceUrl)) {
                    isContain = true;
                    break;
                }
            }
            if (isContain) {
                return;
            }
            // The completion state is checked again under SYNC_RESOURCE, because the page may have
            // been completed since the check under SYNC_PAGE.
            if (page.isLoadComplete || TextUtils.isEmpty(currentPageId)) {
                return;
            }
            // 先把URL加入列表
            page.resourcePages.add(resourcePage);
        }
        L.d(TAG, "拦截资源:" + currentPageId + "," + resourceUrl);
        final AntiHijackPage antiHijackPage = page;
        // The listener fills in fileName, ip, isHijacked and isHandleComplete on the ResourcePage
        // object that is already in the page's list.
        fetcherManager.fetchUrl(resourcePage, new AntiHijackFetcherManager.AntiHijackResponseListener() {
            @Override
            public void onResponse(InputStream in) {
                try {
                    if (in != null) {
                        // 缓存资源文件
                        String fileName = UriUtil.getUriFinalSegmentPath(resourcePage.resourceUrl);
                        String filePath = new File(antiHijackPage.localFilePath, fileName).getAbsolutePath();
                        boolean result = FileUtil.copyInputStream2File(in, filePath, true);
                        if (result) {
                            // fileName stays unset when the stream is null or the copy fails, and
                            // the IP lookup and hijack check still run.
                            resourcePage.fileName = fileName;
                        }
                    }
                    L.d(TAG, "下载资源:" + currentPageId + "," + resourcePage.fileName);
                    // 解析ip
                    resourcePage.ip = parseIP(resourcePage.resourceUrl);
                    // 判断是否劫持
                    whiteListManager.isHijacked(resourcePage.resourceUrl, resourcePage.ip, new ICallback<Boolean>() {
                        @Override
                        public void callback(Boolean data) {
                            L.d(TAG, "判断是否劫持:" + currentPageId + ","
                                    + data.toString() + "," + resourcePage.resourceUrl);
                            resourcePage.isHijacked = data;
                            // isHandleComplete is set only here. An exception before isHijacked,
                            // or a callback that never fires, leaves it false.
                            resourcePage.isHandleComplete = true;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 用户id
     *
     * @return
     */
    public String getUserId() {
        // The user id is read from the HTTPHEAD settings database, defaulting to "" when absent.
        return new SettingManager(mContext)
                .useDb(JmSettingConfig.DB_NAME.HTTPHEAD)
                .getString("uid", "");
    }

    /**
     * 设备id
     *
     * @return
     */
    public String getDeviceId() {
        return AppPreferences.getInstance(mContext).getDeviceIdentifier(mContext);
    }

    /**
     * 版本号
     *
     * @return
     */
    public String getVersionName() {
        try {
            PackageManager pm = mContext.getPackageManager();
            return pm.getPackageInfo(mContext.getPackageName(), 16384).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "" is returned when the package lookup throws, for example when init has not set
        // mContext.
        return "";
    }

    /**
     * Builds a new client on each call, with 30-second read, write and connect timeouts and a
     * FeedCookieJar. An HTTP proxy is added only when Proxy reports an address, and the TLS socket
     * factory only when one is available.
     */
    public OkHttpClient getAntiHijackOkHttpClient() {
        int readTimeOut = 30;
        int writeTimeOut = 30;
        int connTimeOut = 30;
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .readTimeout(readTimeOut, TimeUnit.SECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.SECONDS)
                .connectTimeout(connTimeOut, TimeUnit.SECONDS)
                .cookieJar(new FeedCookieJar());

        // 代理
        if (Proxy.getAddress() != null) {
            String proxy_ip = Proxy.getAddress().getHost();
            int port = Proxy.getAddress().getPort();
            java.net.Proxy netProxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxy_ip, port));
            builder.proxy(netProxy);
        }

        SSLSocketFactory sslSocketFactory = com.jm.android.jmconnection.http.TlsSocketFactory.getSocketFactory();
        if (null != sslSocketFactory) {
            builder.sslSocketFactory(sslSocketFactory);
        }
        return builder.build();
    }

    @Override
    public void init(Context context) {
        // Keeps the application context rather than the caller's, so a passed Activity is not
        // retained by this singleton.
        mContext = context.getApplicationContext();
        whiteListManager.init(mContext);
        threadManager.init(mContext);
        fetcherManager.init(mContext);
        zipManager.init(mContext);
        uploadManager.init(mContext);
    }

    @Override
    public void start() {
        // start does nothing while disabled, and the isStart flag makes repeated calls start the
        // sub-managers only once.
        if (!isEnable()) {
            return;
        }
        if (!isStart) {
            threadManager.start();
            whiteListManager.start();
            fetcherManager.start();
            zipManager.start();
            uploadManager.start();
            isStart = true;
            L.d(TAG, "启动反劫持");
        }
    }

    @Override
    public void stop() {
        // Tracking fields are reset and pagesMap cleared before the sub-managers stop. A
        // completion task already scheduled then finds no page, and its id no longer matches
        // currentPageId, so it changes nothing.
        if (isStart) {
            currentPageId = "";
            currentPageUrl = "";
            currentPageProgress = -1;
            synchronized (AntiHijackPage.SYNC_PAGE) {
                // 防止在反劫持启动期间，存在页面没有消耗完
                pagesMap.clear();
            }
            whiteListManager.stop();
            fetcherManager.stop();
            threadManager.stop();
            zipManager.stop();
            uploadManager.stop();
            isStart = false;
            L.d(TAG, "关闭反劫持");
        }
    }

}
