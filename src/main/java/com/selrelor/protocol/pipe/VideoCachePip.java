package com.selrelor.protocol.pipe;

import android.content.Context;

import com.selrelor.protocol.pipe.core.Pipe;

/**
 * Gives the local caching proxy's URL for a video URL.
 */
public interface VideoCachePip extends Pipe {
    String getCacheProxyUrl(Context context, String url);
}
