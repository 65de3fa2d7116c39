/*
 * Sends a praise or un-praise request for a short video and reports the parsed AuthorState through
 * a listener. requestFollow maps isLike to a type, and request builds the page parameters plus
 * short_video_id. It then picks the API type and passes a new handler to HomeCardApi.fetch. On
 * success it reads that handler's response. The listener is called only when the response is
 * non-null with status "1"; failure and error callbacks do nothing.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.home.apis.HomeCardApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class ShortVideoFollowHandler extends AutoParseHandler<ShortVideoFollowHandler.AuthorState> {

    /**
     * Source-only annotation on the type parameter; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface RequestStateType {
    }

    public static class AuthorState {
        @JSONField(name = "status")
        public String status;

        @JSONField(name = "has_praised")
        public String hasPraised;

        @JSONField(name = "praised_num")
        public String praisedNum;

        @JSONField(name = "video_id")
        public String videoId;

        public int actionType;
    }

    public interface AuthorStateListener {
        void onAuthorStateChanged(AuthorState author, int type);
    }

    /**
     * These values are what the listener receives as its type argument.
     */
    public static final int ADD = 1002;
    public static final int REMOVE = 1004;
    private static final String SHORT_VIDEO_ID = "short_video_id";

    public static void requestFollow(Context context, boolean isLike, String videoId,
                                      AuthorStateListener listener){
        // Already liked means remove: isLike true gives REMOVE (1004), which later selects
        // RE_PRAISE.
        int type = isLike ? REMOVE : ADD;
        request(type, context, videoId, listener);
    }

    private static void request(@RequestStateType int type, Context context, String videoId,
                                AuthorStateListener listener) {
        HashMap<String,String> param = ApiTool.getPageParams(context);
        param.put(SHORT_VIDEO_ID,videoId);
        // Only ADD selects PRAISE; any other type, including REMOVE, selects RE_PRAISE.
        HomeCardApi.HomeApiType homeApiType = (type == ADD ? HomeCardApi.HomeApiType.PRAISE : HomeCardApi.HomeApiType.RE_PRAISE);
        // A fresh handler per request, captured by the callback so onSuccess can read the response
        // it was given.
        ShortVideoFollowHandler shortVideoFollowHandler = new ShortVideoFollowHandler();
        HomeCardApi.fetch(param, new ApiListener() {
            @Override
            public void onSuccess() {
                AuthorState author =shortVideoFollowHandler.response;
                // Status must equal "1"; a null response or any other status is ignored silently.
                if (author != null && "1".equals(author.status)){
                    // actionType is set on the response so the caller can read the action from the
                    // object as well as from the type argument.
                    author.actionType = type;
                    listener.onAuthorStateChanged(author, type);
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onError() {

            }
        }, homeApiType, shortVideoFollowHandler,false);
    }

}
