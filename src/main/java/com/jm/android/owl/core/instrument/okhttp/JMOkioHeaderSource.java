/*
 * Wraps a Source and calls LogHooker.updateHttpRequestFirstTime for reqid after each read that
 * returns, without counting bytes. timeout and close pass straight to the wrapped source.
 */
package com.jm.android.owl.core.instrument.okhttp;

import com.jm.android.owl.core.LogHooker;

import java.io.IOException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public class JMOkioHeaderSource implements Source {
    public Source impl;
    String reqid;

    public JMOkioHeaderSource(Source source, String reqid) {
        this.impl = source;
        this.reqid = reqid;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long result = impl.read(sink, byteCount);
        // Runs even when the read returns -1, and is skipped when the read throws.
        LogHooker.updateHttpRequestFirstTime(reqid);
        return result;
    }

    @Override
    public Timeout timeout() {
        return impl.timeout();
    }

    @Override
    public void close() throws IOException {
        impl.close();
    }
}
