/*
 * Wraps an Okio Source so that each read adds its byte count to a running total, which is reported
 * through LogHooker under the request id. Closing records the end time and then sends the entity.
 * Any exception from read or close is reported as a request error and rethrown unchanged.
 */
package com.jm.android.owl.core.instrument.okhttp;

import com.jm.android.owl.core.LogHooker;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

import java.io.IOException;

public class JMOkioSource implements Source{

    public Source impl;
    String reqid;
    /**
     * Running byte total. The -1 returned at end of stream is not added, so reads of 100 and 50
     * followed by -1 leave 150.
     */
    long size;
    public JMOkioSource(Source pimpl,String preqid){
        // unwrap an already wrapped source so the bytes are counted only once
        if(!(pimpl instanceof JMOkioSource)) {
            impl = pimpl;
        } else {
            impl = ((JMOkioSource) pimpl).impl;
        }
        reqid = preqid;
    }

    @Override
    public long read(Buffer sink, long l) throws IOException {
        long r = 0;
        try {
            r = impl.read(sink,l);
            if(r > 0) {
                size += r;
            }
            // Runs after every read that does not throw, including one that returns 0 or -1, and
            // always passes the cumulative total rather than the last chunk.
            LogHooker.updateHttpRequestFirstTime(reqid,size);
        } catch (Exception e) {
            LogHooker.handleHttpRequestError(reqid,e, null);
            throw e;
        }
        return r;
    }

    @Override
    public Timeout timeout() {
        return impl.timeout();
    }

    @Override
    public void close() throws IOException {
        try {
            impl.close();
            // Reached only when the underlying close succeeds, and the end time is recorded before
            // the entity is sent.
            LogHooker.updateHttpRequestEndTime(reqid);
            LogHooker.sendHttpRequestEntity(reqid);

        } catch (Exception e) {
            LogHooker.handleHttpRequestError(reqid,e, null);
            throw e;
        }
    }
}
