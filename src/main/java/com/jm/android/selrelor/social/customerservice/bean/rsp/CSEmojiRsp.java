/*
 * Emoji configuration reply made of a default marker and a list of face groups, each with a type,
 * title, optional title image, layout and faces. The JSON key default is a Java keyword, so the
 * annotation maps it to defaultX. Every value, ids and layout flags included, is a string, so
 * callers compare text.
 */
package com.jm.android.selrelor.social.customerservice.bean.rsp;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CSEmojiRsp extends BaseRsp {

    /**
     * default : 1
     * facesConf : [{"type":"0","faceTitleName":"默认","layout":"1","list":[{"id":"0","content":"微笑","tip":"wx"},{"id":"1","content":"汗","tip":"h"},{"id":"00","content":"微笑","tip":"wx"},{"id":"11","content":"汗","tip":"h"}]},{"type":"1","faceTitleName":"this拼图","layout":"0","list":[{"id":"2","content":"高兴","tip":"g"},{"id":"3","content":"开心","tip":"k"}]},{"type":"2","faceTitleName":"this谜题","layout":"0","list":[{"id":"4","content":"难过","tip":"ng"}]},{"type":"3","faceTitleName":"this系列","layout":"0","list":[{"id":"5","content":"生病","tip":"sb"}]}]
     */

    @JSONField(name = "default")
    public String defaultX;
    /**
     * Null when the key is absent, so iterating it needs a null check.
     */
    public List<FacesConfBean> facesConf;

    /**
     * One tab of faces. In the sample, type "0" with layout "1" differs from the other groups,
     * which use layout "0".
     */
    public static class FacesConfBean {
        /**
         * type : 0
         * faceTitleName : 默认
         * layout : 1
         * list : [{"id":"0","content":"微笑","tip":"wx"},{"id":"1","content":"汗","tip":"h"},{"id":"00","content":"微笑","tip":"wx"},{"id":"11","content":"汗","tip":"h"}]
         */

        public String type;
        public String faceTitleName;
        /**
         * Not in the sample payload, so it stays null unless the server sends it.
         */
        public String faceTitleUrl;
        public String layout;
        public List<ListBean> list;

        /**
         * A single face. Ids are strings, and the sample holds both "0" and "00", which are
         * different ids as text.
         */
        public static class ListBean {
            /**
             * id : 0
             * content : 微笑
             * tip : wx
             */

            public String id;
            public String content;
            public String tip;
        }
    }
}
