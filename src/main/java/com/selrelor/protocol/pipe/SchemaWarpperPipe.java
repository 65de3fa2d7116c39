/*
 * Contract for opening a Uri, with a holder class for route extras: a Bundle, a request code,
 * enter and exit animations, and flags.
 */
package com.selrelor.protocol.pipe;

import android.net.Uri;
import android.os.Bundle;

import com.selrelor.protocol.pipe.core.Pipe;

public interface SchemaWarpperPipe extends Pipe {

    void open(Uri uri);

    class JMRouteExtras {
        /**
         * Each holder gets its own empty Bundle, so extras can be put in directly without a null
         * check.
         */
        public Bundle extras = new Bundle();
        public int requestCode = -1;
        public int inAnimation = -1;
        public int outAnimation = -1;
        public int flags;
    }
}
