package com.selrelor.h5.container.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * The H5 package's cache info: where its files are (cdn, resource), its version and md5, the
 * patches from older versions, and the page entries it serves.
 */
public class CacheInfoBean implements Serializable {

    private String cdn;
    private String version;
    private String md5;
    private String resource;
    private String patches;
    private String domain;
    private List<EntryBean> entries;
    private EntryBean entry;
    private PatchBean patchBean;
    private JSONObject data;

    public String getCdn() {
        return cdn;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    /** The patches as JSON text, keyed by the version they apply to. */
    public String getPatches() {
        return patches;
    }

    public void setPatches(String patches) {
        this.patches = patches;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<EntryBean> getEntries() {
        return entries;
    }

    public void setEntries(List<EntryBean> entries) {
        this.entries = entries;
    }

    public EntryBean getEntry() {
        return entry;
    }

    /** The entry of the page being served. */
    public void setEntry(EntryBean entry) {
        this.entry = entry;
    }

    public PatchBean getPatchBean() {
        return patchBean;
    }

    public void setPatchBean(PatchBean patchBean) {
        this.patchBean = patchBean;
    }

    public JSONObject getData() {
        return data;
    }

    /** The raw cache info JSON. */
    public void setData(JSONObject data) {
        this.data = data;
    }

    /** A page of the package: the urls it matches and the files it needs. */
    public static class EntryBean implements Serializable {
        private String base;
        private String host;
        private String url;
        private String match;
        private JSONArray styles;
        private JSONArray scripts;

        public String getBase() {
            return base;
        }

        public void setBase(String base) {
            this.base = base;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMatch() {
            return match;
        }

        public void setMatch(String match) {
            this.match = match;
        }

        public JSONArray getStyles() {
            return styles;
        }

        public void setStyles(JSONArray styles) {
            this.styles = styles;
        }

        public JSONArray getScripts() {
            return scripts;
        }

        public void setScripts(JSONArray scripts) {
            this.scripts = scripts;
        }
    }

    /** A patch from one version to the current one. */
    public static class PatchBean implements Serializable {
        private String version;
        private String md5;
        private String resource;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }
    }
}
