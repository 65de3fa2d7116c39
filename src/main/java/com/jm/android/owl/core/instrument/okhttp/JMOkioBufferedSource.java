/*
 * Wraps a BufferedSource so reads of an HTTP response can be timed and sized under a request id.
 * Nearly every method passes straight to impl and returns its result unchanged. Only read(Buffer,
 * long) touches the tracking state: it marks the first-byte time through LogHooker, adds positive
 * byte counts to size, and reports any failure before rethrowing it. The InputStream returned by
 * inputStream() reports the end time, the accumulated size and the request entity when it is
 * closed, whereas close() on this class only closes impl.
 */
package com.jm.android.owl.core.instrument.okhttp;

import com.jm.android.owl.core.LogHooker;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Options;
import okio.Sink;
import okio.Timeout;

public class JMOkioBufferedSource implements BufferedSource {
    /**
     * The source that every call is delegated to; the constructor keeps it from being another
     * JMOkioBufferedSource.
     */
    public BufferedSource impl;
    /**
     * Id under which every LogHooker call from this source is recorded.
     */
    String reqid;
    /**
     * Bytes counted so far. Only read(Buffer, long) adds to it, so data taken through readUtf8,
     * readByteArray, skip and the other direct delegates is not included.
     */
    long size;

    public JMOkioBufferedSource(BufferedSource source, String reqid) {
        // Unwrap an already instrumented source so it is not wrapped twice.
        if (!(source instanceof JMOkioBufferedSource)) {
            this.impl = source;
        } else {
            // The inner wrapper's impl is taken directly, so wrapping an instrumented source
            // yields one layer, not two, and the reqid given here replaces the inner wrapper's.
            this.impl = ((JMOkioBufferedSource)source).impl;
        }
        this.reqid = reqid;
    }

    /**
     * This is impl's own buffer, so bytes consumed from it directly bypass the counting in
     * read(Buffer, long).
     */
    @Override
    public Buffer buffer() {
        return impl.buffer();
    }

    /**
     * exhausted, require and request may pull data into impl's buffer, but they neither mark the
     * first-byte time nor add to size.
     */
    @Override
    public boolean exhausted() throws IOException {
        boolean result = impl.exhausted();
        return result;
    }

    @Override
    public void require(long l) throws IOException {
        impl.require(l);
    }

    @Override
    public boolean request(long l) throws IOException {
        boolean result = impl.request(l);
        return result;
    }

    @Override
    public byte readByte() throws IOException {
        byte result = impl.readByte();
        return result;
    }

    @Override
    public short readShort() throws IOException {
        short result = impl.readShort();
        return result;
    }

    @Override
    public short readShortLe() throws IOException {
        short result = impl.readShortLe();
        return result;
    }

    @Override
    public int readInt() throws IOException {
        int result = impl.readInt();
        return result;
    }

    @Override
    public int readIntLe() throws IOException {
        int result = impl.readIntLe();
        return result;
    }

    @Override
    public long readLong() throws IOException {
        long result = impl.readLong();
        return result;
    }

    @Override
    public long readLongLe() throws IOException {
        long result = impl.readLongLe();
        return result;
    }

    @Override
    public long readDecimalLong() throws IOException {
        long result = impl.readDecimalLong();
        return result;
    }

    @Override
    public long readHexadecimalUnsignedLong() throws IOException {
        long result = impl.readHexadecimalUnsignedLong();
        return result;
    }

    @Override
    public void skip(long byteCount) throws IOException {
        impl.skip(byteCount);
    }

    @Override
    public ByteString readByteString() throws IOException {
        ByteString result = impl.readByteString();
        return result;
    }

    @Override
    public ByteString readByteString(long byteCount) throws IOException {
        ByteString result = impl.readByteString(byteCount);
        return result;
    }

    @Override
    public int select(Options options) throws IOException {
        int result = impl.select(options);
        return result;
    }

    @Override
    public byte[] readByteArray() throws IOException {
        byte[] result = impl.readByteArray();
        return result;
    }

    @Override
    public byte[] readByteArray(long byteCount) throws IOException {
        byte[] result = impl.readByteArray(byteCount);
        return result;
    }

    @Override
    public int read(byte[] sink) throws IOException {
        int result = impl.read(sink);
        return result;
    }

    @Override
    public void readFully(byte[] sink) throws IOException {
        impl.readFully(sink);
    }

    @Override
    public int read(byte[] sink, int offset, int byteCount) throws IOException {
        int result = impl.read(sink, offset, byteCount);
        return result;
    }

    @Override
    public void readFully(Buffer sink, long byteCount) throws IOException {
        impl.readFully(sink, byteCount);
    }

    @Override
    public long readAll(Sink sink) throws IOException {
        long result = impl.readAll(sink);
        return result;
    }

    @Override
    public String readUtf8() throws IOException {
        String result = impl.readUtf8();
        return result;
    }

    @Override
    public String readUtf8(long byteCount) throws IOException {
        String result = impl.readUtf8(byteCount);
        return result;
    }

    @Override
    public String readUtf8Line() throws IOException {
        String result = impl.readUtf8Line();
        return result;
    }

    @Override
    public String readUtf8LineStrict() throws IOException {
        String result = impl.readUtf8LineStrict();
        return result;
    }

    @Override
    public String readUtf8LineStrict(long limit) throws IOException {
        String result = impl.readUtf8LineStrict(limit);
        return result;
    }

    @Override
    public int readUtf8CodePoint() throws IOException {
        int result = impl.readUtf8CodePoint();
        return result;
    }

    @Override
    public String readString(Charset charset) throws IOException {
        String result = impl.readString(charset);
        return result;
    }

    @Override
    public String readString(long byteCount, Charset charset) throws IOException {
        String result = impl.readString(byteCount, charset);
        return result;
    }

    @Override
    public long indexOf(byte b) throws IOException {
        long result = impl.indexOf(b);
        return result;
    }

    @Override
    public long indexOf(byte b, long fromIndex) throws IOException {
        long result = impl.indexOf(b, fromIndex);
        return result;
    }

    @Override
    public long indexOf(byte b, long fromIndex, long toIndex) throws IOException {
        long result = impl.indexOf(b, fromIndex, toIndex);
        return result;
    }

    @Override
    public long indexOf(ByteString bytes) throws IOException {
        long result = impl.indexOf(bytes);
        return result;
    }

    @Override
    public long indexOf(ByteString bytes, long fromIndex) throws IOException {
        long result = impl.indexOf(bytes, fromIndex);
        return result;
    }

    @Override
    public long indexOfElement(ByteString targetBytes) throws IOException {
        long result = impl.indexOfElement(targetBytes);
        return result;
    }

    @Override
    public long indexOfElement(ByteString targetBytes, long fromIndex) throws IOException {
        long result = impl.indexOfElement(targetBytes, fromIndex);
        return result;
    }

    @Override
    public boolean rangeEquals(long offset, ByteString bytes) throws IOException {
        boolean result = impl.rangeEquals(offset, bytes);
        return result;
    }

    @Override
    public boolean rangeEquals(long offset, ByteString bytes, int bytesOffset, int byteCount) throws IOException {
        boolean result = impl.rangeEquals(offset, bytes, bytesOffset, byteCount);
        return result;
    }

    /**
     * Each call returns a new stream over impl's input stream. Reads through it go to impl
     * directly rather than through read(Buffer, long), so they do not add to size.
     */
    @Override
    public InputStream inputStream() {
        JMOwlInputStream jmOwlInputStream = new JMOwlInputStream(impl.inputStream()) {
            @Override
            public void close() throws IOException {
                // The wrapped stream is closed before reporting, so if that close throws, no end
                // time or entity is sent.
                super.close();
                try {
                    // size is read at close time, so it holds only what read(Buffer, long) counted
                    // before this point.
                    LogHooker.updateEndTime(JMOkioBufferedSource.this.reqid, JMOkioBufferedSource.this.size);
                    LogHooker.sendHttpRequestEntity(JMOkioBufferedSource.this.reqid);
                } catch (Exception e) {
                    // A reporting failure is recorded against the same reqid before it reaches the
                    // caller of close.
                    LogHooker.handleHttpRequestError(JMOkioBufferedSource.this.reqid, e, null);
                    // Rethrowing the caught Exception compiles under IOException because the try
                    // block can only throw IOException or unchecked exceptions.
                    throw e;
                }
            }
        };
        return jmOwlInputStream;
    }

    @Override
    public int read(ByteBuffer sink) throws IOException {
        int result = impl.read(sink);
        return result;
    }

    /**
     * Only impl is closed here; no end time or entity is reported, unlike with the stream from
     * inputStream().
     */
    @Override
    public void close() throws IOException {
        impl.close();
    }

    @Override
    public boolean isOpen() {
        boolean result = impl.isOpen();
        return result;
    }

    @Override
    public Timeout timeout() {
        return impl.timeout();
    }

    /**
     * The first-byte time is updated on every read that does not throw, including one that returns
     * -1 at end of stream.
     */
    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        try {
            // This local shadows the field, which is why the total is updated through this.size.
            long size = impl.read(sink, byteCount);
            LogHooker.updateHttpRequestFirstTime(reqid);
            // A -1 at end of stream is not added; reads of 8192 and then 512 bytes leave size at
            // 8704.
            if (size > 0) {
                this.size += size;
            }
            return size;
        } catch (Exception e) {
            LogHooker.handleHttpRequestError(reqid, e, null);
            throw e;
        }
    }
}
