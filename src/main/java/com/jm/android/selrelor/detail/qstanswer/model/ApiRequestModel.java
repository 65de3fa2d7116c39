/*
 * Sends question-and-answer API calls. Each RequestType constant supplies a host, a path and an
 * HTTP method. request() turns those into an ApiBuilder call with the caller's parameters,
 * listener and response holder. QstAnswerRequests picks the constant for each operation and always
 * passes isUseCache as false.
 */
package com.jm.android.selrelor.detail.qstanswer.model;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;

public class ApiRequestModel {
    /**
     * Builds and fires one request. When ServerUrls.flagCh is set, param is written to directly,
     * so it must be non-null then, and the caller's own map gains the extra "newconnection" entry.
     */
    public static void request(HashMap<String, String> param, ApiRequest.ApiWithParamListener apiListener, RequestType type, BaseJsonData netResponse, boolean isUseCache) {
        String url = type.getHost();
        String path = type.getPath();
        ApiTool.MethodType method = type.getMethod();
        // The tag is the path plus a fixed suffix, so all requests of one type share a tag; for
        // TYPE_QA_ASK it is "/api/v1/saveProductQuestion.htmlQuestionAnswer".
        String tag = path + "QuestionAnswer";

        if (ServerUrls.flagCh) {
            param.put("newconnection", "true");
        }

        // All settings are applied in one chain ending with build() and then signRequest().
        // Nothing is returned, so results reach the caller only through apiListener and
        // netResponse.
        new ApiBuilder(url, path)
                .setMethodType(method)
                .setParams(param)
                .setUseCache(isUseCache)
                .setTag(tag)
                .setListener(apiListener)
                .setNetResponse(netResponse)
                .build()
                .signRequest();
    }

    /**
     * Each constant must provide a path, while the method and host fall back to GET and
     * koubeiNormalHttpDefaultUrl unless overridden. For example, TYPE_QA_ASK keeps the default
     * host but overrides the method to POST.
     */
    public enum RequestType {
        /**
         * 问大家列表
         */
        TYPE_QA_LIST {
            @Override
            public String getPath() {
                return "/api/v1/getProductQAList.html";
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.GET;
            }

            // Returns the same host as the enum default, so removing this override would not
            // change the URL.
            @Override
            public String getHost() {
                return ServerUrls.koubeiNormalHttpDefaultUrl;
            }
        },
        /**
         * 商品的问大家数据
         */
        TYPE_QA_PRODUCT {
            @Override
            public String getPath() {
                return "/Common/AskEveryone";
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.GET;
            }

            // TYPE_QA_PRODUCT is the only constant sent to ServerUrls.apiDefaultUrl; every other
            // one resolves to koubeiNormalHttpDefaultUrl.
            @Override
            public String getHost() {
                return ServerUrls.apiDefaultUrl;
            }
        },
        /**
         * 问大家 提交问题
         */
        TYPE_QA_ASK {
            @Override
            public String getPath() {
                return "/api/v1/saveProductQuestion.html";
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }
        },
        /**
         * 问题详情
         */
        TYPE_QA_QUSTDETAIL {
            @Override
            public String getPath() {
                return "/api/v1/getProductQuestionDetail.html";
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.GET;
            }
        },
        /**
         * 某个问题下的回复列表
         */
        TYPE_QA_ANSWERLIST {
            @Override
            public String getPath() {
                return "/api/v1/getProductAnswerList.html";
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.GET;
            }
        },
        /**
         * 回复问题
         */
        TYPE_QA_REPLY {
            @Override
            public String getPath() {
                return "/api/v1/saveProductAnswer.html";
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }
        },
        /**
         * 删除回复
         */
        TYPE_QA_REPLY_DEL {
            @Override
            public String getPath() {
                return "/api/v1/deleteProductAnswer.html";
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }
        },
        /**
         * 点赞
         */
        TYPE_QA_REPLY_PRAISE {
            @Override
            public String getPath() {
                return "/api/v1/saveProductQALike.html";
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }
        };

        public abstract String getPath();
        /**
         * Every constant shown overrides this, so the GET default only matters for a constant that
         * leaves the override out.
         */
        public ApiTool.MethodType getMethod(){
            return ApiTool.MethodType.GET;
        }
        /**
         * Host used by every constant except TYPE_QA_PRODUCT; TYPE_QA_LIST returns the same value
         * from its own override.
         */
        public String getHost(){ return ServerUrls.koubeiNormalHttpDefaultUrl;}
    }
}
