/*
 * Sends signed requests for live follow operations and the anchor list. Each LiveType constant
 * supplies its path, while the enum gives a shared host and a default method that constants can
 * override.
 */
package com.jm.android.selrelor.api;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;

public class LiveApis {

    /**
     * The caller's map is sent as given and may be changed here; the tag is the path plus
     * "LiveApis", e.g. "Live/Follows" gives "Live/FollowsLiveApis".
     */
    public static void request(HashMap<String, String> param,
                         ApiListener apiListener,
                         LiveType type,
                         BaseJsonData netResponse,
                         boolean isUseCache){
        String url = type.getHost();
        String path= type.getPath();
        ApiTool.MethodType method=  type.getMethod();
        String tag=path+"LiveApis";

        // When ServerUrls.flagCh is set, newconnection=true is written into the caller's own map.
        if (ServerUrls.flagCh) {
            param.put("newconnection", "true");
        }

        // The path is passed without a leading "/", unlike the AccountApis paths.
        new ApiBuilder(url,path)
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
     * Every constant must override getPath because it is abstract. The host is always
     * ServerUrls.apiDefaultUrl, and the method is POST unless a constant overrides it.
     */
    public enum LiveType {

        FOLLOWS {
            @Override
            public String getPath() {
                return "Live/Follows";
            }
        },
        REMOVE {
            @Override
            public String getPath() {
                return "Live/Del";
            }
        },
        ADD {
            @Override
            public String getPath() {
                return "Live/Add";
            }
        },
        LIVE_ANCHOR_LIST {
            @Override
            public String getPath() {
                return "Live/AnchorList";
            }
            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.GET;
            }
        }

        ;

        public String getHost() {
            return ServerUrls.apiDefaultUrl;
        }

        public abstract String getPath();

        public ApiTool.MethodType getMethod() {
            return ApiTool.MethodType.POST;
        }

    }

}
