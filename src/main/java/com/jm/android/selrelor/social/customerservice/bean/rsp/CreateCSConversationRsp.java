/*
 * Reply to opening a support conversation. Its body carries the dialog id, MQTT settings, a
 * first-message limit, the allowed file types and the star-rating labels. Fields without
 * annotations, such as first_sentence_limit_info, use their Java name as the JSON key, so renaming
 * them breaks parsing.
 */
package com.jm.android.selrelor.social.customerservice.bean.rsp;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.social.customerservice.bean.CustomerServiceMqttSetting;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CreateCSConversationRsp extends BaseRsp {
    
    /**
     * code : 200
     * msg : success
     * body : {"did":"对话id","mqtt":{}}
     */

    public int code;
    public String msg;
    public CreateCSConversationBody body;

    public static class CreateCSConversationBody {
        /**
         * did : 对话id
         * mqtt : {}
         */

        public String did;
        public CustomerServiceMqttSetting mqtt;
        public FirstSentenceLimitInfo first_sentence_limit_info;
        /**
         * Server key fileSet fills this list, which stays null when the key is absent.
         */
        @JSONField(name = "fileSet")
        public List<CSFileSet> fileSetList;
        /**
         * 客服评论标签语
         */
        @JSONField(name = "evaluateLabelConfig")
        public EvaluateLabelConfig appraiseStarConfig;

        /**
         * Limit on the first message. Its JSON key switch is a Java keyword, so it maps to sw and
         * stays a string.
         */
        public static class FirstSentenceLimitInfo {
            public int limit_number;
            @JSONField(name="switch")
            public String sw;
            public String tip;
            public String description;
        }

        /**
         * Label text per star rating. The JSON keys 1star to 5star begin with a digit, so the
         * annotations map them onto star1 to star5.
         */
        public static class EvaluateLabelConfig {
            @JSONField(name="1star")
            public String star1;
            @JSONField(name="2star")
            public String star2;
            @JSONField(name="3star")
            public String star3;
            @JSONField(name="4star")
            public String star4;
            @JSONField(name="5star")
            public String star5;
        }
        
        /**
         * One allowed upload type. The size is a string, so it must be parsed before any numeric
         * comparison.
         */
        public static class CSFileSet {
            
            public String fileType;
            public String fileSuffix;
            public String fileSize;
        }
        
    }
}
