/*
 * Builds WebResourceResponse objects for intercepted WebView requests from a local per-version
 * cache described by a CacheInfoBean, returning null whenever nothing local applies.
 * getWebResourceFEModel first tries the CDN shortcut and then walks the bean's entries; each entry
 * that applies first tries to render the version's Mustache template and then tries to serve the
 * request path as a cached file. Cached files are read from the home directory directly (V1) or
 * fetched with OkHttp from the local HTTP server URL built by getUrlString (V2), depending on
 * ConstantUtil.isUsedLocalHost. The singleton keeps no state of its own, but template rendering
 * writes the current entry and domain into the passed bean.
 */
package com.selrelor.h5.container.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmconnection.v2.http.OkHttpClientFactory;
import com.selrelor.h5.container.bean.CacheInfoBean;
import com.selrelor.h5.container.localserver.JMHttpServer;
import com.selrelor.h5.container.util.ConstantUtil;
import com.selrelor.h5.container.util.FileUtil;
import com.selrelor.h5.container.util.L;
import com.selrelor.h5.container.util.MimeUtil;
import com.selrelor.h5.container.util.SDCardUtil;
import com.selrelor.h5.container.util.StreamUtil;
import com.selrelor.h5.container.util.UriUtil;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.MustacheException;
import com.samskivert.mustache.Template;
import com.tencent.msdk.dns.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
public class ResponseManager {
    /**
     * Created lazily by getInstance; the class has no other fields, so one shared instance is
     * enough for all callers.
     */
    private static ResponseManager sInstance = null;

    private ResponseManager(){}

    /**
     * The unlocked null check skips locking once the instance exists; the second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static ResponseManager getInstance() {
        if(null == sInstance) {
            synchronized (ResponseManager.class) {
                if(null == sInstance) {
                    ResponseManager temp = new ResponseManager();
                    sInstance = temp;
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null at once for a null bean, and also when every step fails or throws, which tells
     * the caller to let the request go to the network.
     */
    public WebResourceResponse getWebResourceFEModel(Context context, String requestUrl, CacheInfoBean dataBean) {
        if (dataBean == null) {
            return null;
        }

        try{
            Uri uri = Uri.parse(requestUrl);
            String path = uri.getPath();

            // This converted form of the URL is the one that regex entries are matched against,
            // while the plain path is used to locate cached files.
            String hostUrl = UriUtil.getNewUri(requestUrl);

            // The bean's version names the cache subdirectory, so version "v3" gives <home>/v3,
            // where the templates are looked up.
            String children = dataBean.getVersion();
            String dir = SDCardUtil.getHomeDirPath(context) + File.separator + children;
            //1 根据 dataBean 判断是否有 cdn 相关的 url 被命中
            WebResourceResponse webResourceResponse = getCDNUrlResponse(context, dataBean, requestUrl, path, children);
            if (webResourceResponse != null) {
                return webResourceResponse;
            }
            //2 根据 dataBean 与 requestUrl 规则匹配数据，优先处理 Mustache
            webResourceResponse = matchRule(context, dataBean, requestUrl, path, hostUrl, children, dir);
            if (webResourceResponse != null) {
                return webResourceResponse;
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据数据规则匹配拦截
     */
    private WebResourceResponse matchRule(Context context, CacheInfoBean dataBean, String requestUrl, String path, String hostUrl, String children, String dir) {
        // Entries are tried in list order and the first non-null response wins; an entry that
        // yields nothing lets the loop move on to the next one.
        try {
            String urlRegex;
            List<CacheInfoBean.EntryBean> entriesBeanList = dataBean.getEntries();
            if (entriesBeanList != null) {
                for(int i = 0; i<entriesBeanList.size(); i ++) {
                    CacheInfoBean.EntryBean entryBean = entriesBeanList.get(i);
                    if (entryBean != null) {
                        String matchStr = entryBean.getMatch();
                        // Any match string containing "regex" marks the entry's URL as a pattern;
                        // every other entry applies to every request without a URL check.
                        if (!TextUtils.isEmpty(matchStr) && matchStr.contains("regex")) {
                            L.i("启用正则匹配， matchStr->" + matchStr);
                            //正则的方式拦截
                            urlRegex = entryBean.getUrl();
                            //判断requestUrl 是否满足正则匹配
                            Pattern pattern = Pattern.compile(urlRegex);
                            Matcher matcher = pattern.matcher(hostUrl);
                            // find() accepts a match anywhere in hostUrl, so a pattern without
                            // anchors only has to match a substring.
                            boolean matchState = matcher.find();
                            L.i("启用正则匹配， 匹配结果：matchState->" + matchState + ", urlRegex->" + urlRegex + ", hostUrl->" + hostUrl);
                            if (matchState) {
                                WebResourceResponse webResourceResponse = getWebResourceResponseFromTemplate(context, dataBean, hostUrl, dir, entryBean);
                                if (webResourceResponse != null) {
                                    return webResourceResponse;
                                }
                                // 读取本地前端代码
                                webResourceResponse = getFEWebResourceResponse(context, requestUrl, children + path);
                                if (webResourceResponse != null) {
                                    return webResourceResponse;
                                }
                            } else{
                                L.e("不符合拦截规则");
                            }
                        } else {
                            // Non-regex entries skip URL matching, so when the template exists,
                            // the first such entry answers every request that reaches this loop.
                            WebResourceResponse webResourceResponse = getWebResourceResponseFromTemplate(context, dataBean, UriUtil.getNewUri(requestUrl), dir, entryBean);
                            if (webResourceResponse != null) {
                                return webResourceResponse;
                            }
                            // 读取本地前端代码
                            webResourceResponse = getFEWebResourceResponse(context, requestUrl, children + path);
                            if (webResourceResponse != null) {
                                return webResourceResponse;
                            }
                        }
                    } else {
                        L.e("entryBean is null!" );
                    }
                }

            } else{
                L.e("entriesBeanList is null!" );
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据 dataBean 中的 CDN 替换功能 判断是否请求被命中。
     */
    private WebResourceResponse getCDNUrlResponse(Context context, CacheInfoBean dataBean, String requestUrl, String path, String children) {
        // A null cdn makes contains throw, which is caught here and simply gives null, so
        // matchRule still runs afterwards.
        try {
            String cdnUrl = dataBean.getCdn();
            if(requestUrl.contains(cdnUrl)){
                L.i("requestUrl 包含 cdnUrl, 尝试从本地获取。 requestUrl->" + requestUrl + ", cdnUrl->" + cdnUrl);
                 //读取本地前端代码
                WebResourceResponse feWebResourceResponse = getFEWebResourceResponse(context, requestUrl, children + path);
                if (feWebResourceResponse != null) {
                    return feWebResourceResponse;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取 dir 下的 template 文件，用 dataBean 与 entryBean 通过 Mustache 填充后返回；
     * 文件不存在或内容为空时 返回 null
     */
    private WebResourceResponse getWebResourceResponseFromTemplate(Context context, CacheInfoBean dataBean, String dataBeanUrl, String dir, CacheInfoBean.EntryBean entryBean) {
        // The entry is stored on the bean before the file checks, so the bean carries this entry
        // even when no template is found.
        try {
            String entryBeanUrl = entryBean.getUrl();
            dataBean.setEntry(entryBean);
            if (!TextUtils.isEmpty(dataBeanUrl)) {
                String templateDir;
                // The template name depends on the serving mode, and the same name is reused below
                // to derive the content type.
                if (ConstantUtil.isUsedLocalHost) {//当使用 LocalHost
                    templateDir = "/template_v2.html";
                    L.v("采用 hybrid localhost V2 版本模板");
                } else {//采用原始方式
                    templateDir = "/template.html";
                    L.v("采用 hybrid 原始的 V1 版本模板");
                }
                // The leading slash in the child name is still resolved under dir, giving
                // <dir>/template.html or <dir>/template_v2.html.
                File templateFile = new File(dir, templateDir);
                if (templateFile.exists() && templateFile.isFile()) {
                    String feIndexStr = FileUtil.readFile(templateFile.getPath());
                    if (!TextUtils.isEmpty(feIndexStr)) {
                        // If rendering fails, getMustacheData returns the raw template, which is
                        // then served unrendered.
                        feIndexStr = getMustacheData(dataBean, feIndexStr);
                        String contentType = "";
                        if (ConstantUtil.isUsedLocalHost) {//当使用 LocalHost
                            contentType = getMime("/template_v2.html");
                        } else {
                            contentType = getMime("/template.html");
                        }
                        L.i("读取 template.html 文件并匹配数据成功 hostUrl->" + dataBeanUrl);
                        // Records in StateManager that this response came from a template match.
                        StateManager.getInstance().setMatchMode(true);
                        // getBytes uses the platform default charset, which is UTF-8 on Android
                        // and matches the encoding declared here.
                        return new WebResourceResponse(contentType, "utf-8", new ByteArrayInputStream(feIndexStr.getBytes()));
                    } else {
                        L.i("FileUtil.readFile  is null.");
                    }
                } else {
                    L.i("匹配数据 失败：templateFile 文件不存在或者 dataBean 为 null");
                }
            } else {
                L.i("匹配数据 失败[走线上数据]：hostUrl->" + dataBeanUrl + ", entryBeanUrl->" + entryBeanUrl);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取本地前端代码
     */
    private WebResourceResponse getFEWebResourceResponse(Context context, String requestUrl, String appJsStr) {
        // In V2 mode appJsStr becomes the referer header of the local server request; in V1 mode
        // it is a file path relative to the home directory.
        try {
            if(ConstantUtil.isUsedLocalHost) {
                String urlForGetString = getUrlString(context, requestUrl);
                L.i("使用 LocalHost（V2版本） Url 读取数据，LocalHost地址是：" + urlForGetString);
                return getWebResourceResponse(requestUrl, urlForGetString, appJsStr);
            } else {
                L.i("使用 原始方式（非LocalHost， V1版本） Url 读取数据，requestUrl地址是：" + requestUrl + "appJsStr地址是： " + appJsStr);
                //使用原始方式
                String homeDirPath = SDCardUtil.getHomeDirPath(context);
                File appJS = new File(homeDirPath + File.separator + appJsStr);
                // The containment check uses canonical paths, so a path such as v3/../../x that
                // resolves outside the home directory is rejected before any read.
                if (isInsideDir(new File(homeDirPath), appJS) && appJS.exists() && appJS.isFile()) {
                    L.i("匹配成功 --> requestUrl 为：" + requestUrl + ", 本地文件：" + appJS.getPath());
                    InputStream inputStream = FileUtil.readFileInputStream(appJS.getPath());
                    // The whole file is buffered into memory before being handed to the WebView.
                    ByteArrayInputStream byteArrayInputStream = StreamUtil.getByteArrayInputStream(inputStream);
                    String contentType = getMime(appJsStr);
                    L.i("读取本地 Cache 文件成功");
                    return new WebResourceResponse(contentType, "utf-8",byteArrayInputStream);
                } else {
                    L.e("匹配失败, 需要从网络获取该文件 --> requestUrl 为：" + requestUrl + ", 本地文件：" + appJS.getPath());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing; the trailing separator on
     * the prefix stops a sibling such as /h2/x from passing for base /h. IOException from
     * getCanonicalPath reaches the caller's catch, which returns null.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * 替换host 采用网络访问的方式测试
     */
    public String getUrlString(Context  context,String url) {
        String newUrl = null;
        if(!TextUtils.isEmpty(url) && !url.contains("file:///")){
            if (ConstantUtil.isUsedLocalHost) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host) ) {
                    String path = url.substring(url.indexOf(host) + host.length(), url.length());
                    String second = uri.getScheme() + "://" + host;
                    String third = "";
                    newUrl = JMHttpServer.getInstance().getLocalHostUrl(context) + path + third;
                    Logger.i("MylocalUrl:" + newUrl);
                }
            } else {
                newUrl = url;
            }
        }
        return newUrl;
    }

    /**
     * Produces the cookie header format, so a map of a=1 and b=2 becomes "a=1; b=2" in the map's
     * iteration order. Keys must be Strings or the cast throws, and a null map throws on the first
     * call.
     */
    public static String transMapToString(Map map) {
        StringBuilder sb=new StringBuilder();
        java.util.Iterator it=map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry entry=(Map.Entry)it.next();
            String key = (String) entry.getKey();
            sb.append(key).append("=").append(map.get(key));
            if(it.hasNext()){
                sb.append("; ");
            }
        }
        return sb.toString();
    }

    /**
     *
     * @param url 原始请求地址
     * @param localUrl OkHttpNet 请求的地址， 可以是 null
     * @param appJsStr 作为请求的 referer
     * @return
     */
    public WebResourceResponse getWebResourceResponse(String url, String localUrl, String appJsStr) {
        // Any failure while building headers or the request ends in null, so the caller falls back
        // to the network.
        try{
            OkHttpClient client = OkHttpClientFactory.getInstance().getOkHttpClient(true);
            Request request = null;
            Request.Builder mRequestBuilder = new Request.Builder();
            Headers headers = null;
            Map<String, String> map = new HashMap();
            Map<String, String> cookieMap = ConnectionManager.getInstance().getCookies();
            // OkHttp's Headers.of rejects null values, so a null referer or a failure while
            // building the cookie string throws and is caught by the outer catch.
            map.put("referer", appJsStr);
            map.put("cookie", transMapToString(cookieMap));
            headers = Headers.of(map);
            try {
                // A null or malformed localUrl throws here; request then stays null, and
                // getOkHttpWebResourceResponse returns null for it without making a call.
                request = mRequestBuilder.get().url(localUrl).headers(headers).build();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return getOkHttpWebResourceResponse(url, client,request);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取线上数据
     *
     * @param url
     * @param client
     * @param request
     * @return 请求失败时返回 null
     */
    private WebResourceResponse getOkHttpWebResourceResponse(String url, OkHttpClient client, Request request) {
        // The call runs synchronously, so it blocks the thread that asked for the resource until
        // the local server answers.
        WebResourceResponse webResourceResponse = null;
        if (null != request) {
            try {
                Call call = null;
                if(client instanceof OkHttpClient){
                    call = OkHttp3Instrumentation.newCall(client, request);
                }else{
                    call = client.newCall(request);
                }
                Response response = call.execute();
                // Unsuccessful responses are closed and give null; successful ones are left open
                // because their body stream goes to the WebView.
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    InputStream ins = responseBody.byteStream();
                    if (null != ins) {
                        L.i("contentType : " + responseBody.contentType());
                        String contentType = null;
                        if (responseBody.contentType() != null) {
                            contentType = responseBody.contentType().toString();
                            // Media type parameters are dropped, so "text/html; charset=utf-8"
                            // becomes "text/html", and the encoding is always declared as utf-8
                            // whatever the server sent.
                            if (contentType.contains(";")) {
                                contentType = contentType.substring(0, contentType.indexOf(";"));
                            }
                        }
                        webResourceResponse = new WebResourceResponse(contentType, "utf-8", ins);
                        L.d("webResourceResponse1: " + response.toString());

                    } else {
                        L.e("关于 responseBody:" + responseBody + "url:" + url + ",  type: " + responseBody.contentType());
                    }

                } else {
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return webResourceResponse;
    }

    /**
     * mustache 数据组合
     * @param dataBean
     * @param feIndexStr
     * @return
     */
    private String getMustacheData(CacheInfoBean dataBean, String feIndexStr) {
        try {
            // Compile or execute errors are caught, and the unrendered template string is returned
            // as it was.
            Template parse = Mustache.compiler().compile(feIndexStr);
            // Copies the CDN value into the bean's domain before execution so the template can
            // refer to it under that name.
            dataBean.setDomain(dataBean.getCdn());
            feIndexStr = parse.execute(dataBean);
            L.v("------------------------------------------------------");
            L.v("-------------------Congratulations--------------------");
            L.v("------------------------------------------------------");
            L.v("   恭喜！匹配本地模板文件 成功，将通过 hybrid 处理    ");
            L.v("------------------------------------------------------");
            L.v("-------------------Congratulations--------------------");
            L.v("------------------------------------------------------");

        } catch (MustacheException e){
            e.printStackTrace();
            L.e("Mustache 模板解析出问题了,不能正确加载数据");
        } catch (Exception e){
            e.printStackTrace();
        }
        return feIndexStr;
    }

    /**
     * 找到type
     *
     * @param path
     * @return
     */
     public static String getMime(String path) {
        // Only paths containing a dot are looked up in MimeUtil; a path such as /api/list without
        // one, or an unknown extension, gives application/octet-stream. A dot anywhere counts, so
        // /v1.2/list is also looked up.
        String type = null;
        try {
            int dotPos = path.lastIndexOf('.');
            if (0 <= dotPos) {
                //按扩展名查找 mime
                type = MimeUtil.getMime(path);
            }

            if (type == null) {
                type = "application/octet-stream";
            }
        }catch (Exception e){
            e.printStackTrace();
            // Exceptions, such as a null path, yield an empty type rather than the binary default.
            return "";
        }
        return type;
    }

}
