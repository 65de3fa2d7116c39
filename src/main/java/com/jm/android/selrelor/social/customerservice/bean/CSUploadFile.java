/*
 * Reply to a file upload, holding a code, a message and a body that describes the stored message
 * and its file.
 */
package com.jm.android.selrelor.social.customerservice.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CSUploadFile {
    public int code;
    public String msg;
    public UploadFileRspBody body;

    public static class UploadFileRspBody {
        public String did;
        public String id;
        public String body;
        public String url;
        public String remark;
        public long createTime;
        public String fromMemberId;
        public String msgid;
        public int type;

        /**
         * The JSON key tag fills fileDetail; inside it, f maps to filePath and url to a list of
         * file URLs.
         */
        @JSONField(name = "tag")
        public FileDetail fileDetail;

        public static class FileDetail {
            public String uid;
            @JSONField(name = "f")
            public String filePath;
            @JSONField(name = "url")
            public List<String> fileUrlList;
        }
    }

}
