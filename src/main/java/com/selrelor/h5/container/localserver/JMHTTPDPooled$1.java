/*
 * LRU cache eviction listener that logs the evicted entry's value and deletes the file at that
 * path.
 */
package com.selrelor.h5.container.localserver;

import com.selrelor.h5.container.util.JMLRUCache;
import com.selrelor.h5.container.util.L;

import java.io.File;
import java.util.Map;

class JMHTTPDPooled$1 implements JMLRUCache.OnLruRemoveListener
    {
        final JMHTTPDPooled pooled;

        JMHTTPDPooled$1(JMHTTPDPooled jmhttpdpooled)
        {
            super();
            pooled = jmhttpdpooled;
        }

        public void needRemoveEntry(Map.Entry entry)
        {
            // Values must be String paths; any other type throws ClassCastException here.
            String s = (String)entry.getValue();
            L.i((new StringBuilder()).append("删除的数据是:  value:").append(entry.getValue()).toString());
            File file = new File(s);
            // Files already gone are skipped, and delete's result is not checked.
            if(file.exists())
            {
                file.delete();
            }
        }
    }
