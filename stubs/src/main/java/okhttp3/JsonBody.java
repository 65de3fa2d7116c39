// Stand-in for the app maker's addition to OkHttp (okhttp3.JsonBody): a JSON request body in a
// chosen charset.
package okhttp3;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSink;

public final class JsonBody extends RequestBody {
    private final byte[] content;
    private final MediaType contentType;

    JsonBody(String json, String charset) {
        Charset cs = Charset.forName(charset);
        this.content = json == null ? new byte[0] : json.getBytes(cs);
        this.contentType = MediaType.parse("application/json; charset=" + charset);
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return content.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content);
    }

    public static final class Builder {
        private String json;
        private String charset = "UTF-8";

        public Builder setJson(String json) {
            this.json = json;
            return this;
        }

        /** The charset by its constant's name: ISO is ISO-8859-1, anything else UTF-8. */
        public Builder setRequstBodyCharset(Enum<?> charset) {
            this.charset = charset != null && "ISO".equals(charset.name()) ? "ISO-8859-1" : "UTF-8";
            return this;
        }

        public JsonBody build() {
            return new JsonBody(json, charset);
        }
    }
}
