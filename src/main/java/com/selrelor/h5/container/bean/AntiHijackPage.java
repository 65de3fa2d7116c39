/*
 * Data holder for one checked page and the resources loaded for it, shaped for fastjson. Fields
 * marked serialize = false stay out of the JSON output, while the rest are written, including the
 * resource set.
 */
package com.selrelor.h5.container.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashSet;

public class AntiHijackPage {

    public String id;

    public String url;            //页面Url
    public String device;        //手机列别
    public String userIP;        //请求者IP
    public String ua;            //请求时UA
    public String uid;            //用户UID
    public boolean isdev;        //是否开发者访问
    public long timeStamp;        //时间戳

    public String zipName;     //防劫持zip文件名称
    @JSONField(serialize = false)
    public String zipFilePath;         //防劫持zip文件path
    @JSONField(serialize = false)
    public String localFilePath;    //防劫持zip文件路径
    @JSONField(serialize = false)
    public boolean isLoadComplete;    //页面是否加载完成

    /**
     * ResourcePage does not override equals or hashCode, so the set compares entries by identity
     * and keeps two pages with equal fields as separate entries.
     */
    public HashSet<ResourcePage> resourcePages = new HashSet<>();

    /**
     * One object shared by every instance, while SYNC_RESOURCE below exists per instance and is
     * not serialized.
     */
    public static final Object SYNC_PAGE = new Object();
    @JSONField(serialize = false)
    public final Object SYNC_RESOURCE = new Object();

    public static class ResourcePage {
        public String fileName;
        public String resourceUrl;     //页面Url
        public String deleteMD5;     //页面里iframe的移除片断MD5
        public String H5Content;    //被预载到原生的H5的内容
        public String errorMsg;    //异常信息
        public String ip;    //Dns解析IP
        public boolean isLoadSuccess;    //URL加载是否有效
        public boolean isHijacked;    //是否劫持标识
        public String H5InIframe;    //iframen内的页面内容

        @JSONField(serialize = false)
        public String hostId;   //检测流程中的主机
        @JSONField(serialize = false)
        public String pageUrl;
        @JSONField(serialize = false)
        public boolean isHandleComplete;
    }
}
