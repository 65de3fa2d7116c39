/*
 * Wraps a response body Source so the bytes read through it are counted and reported when the body
 * is closed. read adds each positive result to size. close closes the wrapped source first, then
 * passes the total to LogHooker.updateEndTime. For a successful response it also calls
 * LogHooker.sendHttpRequestEntity for the same reqid.
 */
package com.jm.android.owl.core.instrument.okhttp;

import com.jm.android.owl.core.LogHooker;

import java.io.IOException;

import okhttp3.Response;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public class JMOkioBodySource implements Source {
    public Source impl;
    String reqid;
    Response response;
    long size;

    public JMOkioBodySource(Source source, String reqid, Response response) {
        this.impl = source;
        this.reqid = reqid;
        this.response = response;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long result = impl.read(sink, byteCount);
        // Okio returns -1 at end of stream, so only positive counts are added; reads of 100, 50
        // and then -1 bytes leave size at 150.
        if (result > 0) {
            size += result;
        }
        return result;
    }

    @Override
    public Timeout timeout() {
        return impl.timeout();
    }

    @Override
    public void close() throws IOException {
        impl.close();
        LogHooker.updateEndTime(reqid, size);
        if (response != null && response.isSuccessful()) {
            LogHooker.sendHttpRequestEntity(reqid);
        }
    }
}
