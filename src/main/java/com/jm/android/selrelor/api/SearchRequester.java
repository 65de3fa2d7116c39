package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.selrelor.handler.SearchSuggestionHandler;
import com.jm.android.jumeisdk.entity.SuggestionItem;

import java.util.List;

/**
 * The search screen's suggestion request. The code names no path for it: nothing is sent and the
 * handler is never called back.
 */
public class SearchRequester {

    public static void requestSuggestions(Context context, SearchSuggestionHandler handler, String keyword,
            List<SuggestionItem> suggestions, RequestHandler requestHandler) {
    }

    /** Called with the request's status once its answer is read. */
    public interface Callback {
        void callback(int aStatus);
    }

    /** Carries the screen's callback for one request. */
    public static class RequestHandler {
        final Context context;
        final Callback callback;

        public RequestHandler(Context context, Callback callback) {
            this.context = context;
            this.callback = callback;
        }
    }
}
