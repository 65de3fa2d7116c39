/*
 * Serializable wrapper that carries a domain map inside a broadcast; the setter stores the given
 * map by reference and does not copy it.
 */
package com.jm.android.jumeisdk.urldomain;

import java.io.Serializable;
import java.util.Map;

/**
 * 封装 <span class="accent">域名 Map 数据</span> 对象实例，用于通过广播传递域名数据。
 */
public class DomainMapHolder implements Serializable {

    private Map<String, String> domainMap;

    public Map<String, String> getDomainMap() {
        return domainMap;
    }

    public void setDomainMap(Map<String, String> domainMap) {
        this.domainMap = domainMap;
    }

}
