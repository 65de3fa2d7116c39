package com.jm.android.jmvideo.base;

import android.content.Context;

/**
 * The view side a jmvideo presenter is attached to: VideoBaseActivity answers with itself.
 */
public interface ActivityContext {
    Context getContext();
}
