/*
 * Volley HttpStack that runs each request through OkHttp and returns the reply as an Apache
 * HttpResponse. performRequest first asks JMDnsV2 for an IP for the host and path; when one is
 * given, the request is sent to that address and the logical host is kept in the Host headers.
 * applyMethod and the body builders then translate the Volley method and body, and
 * addSignatureHeader may add a device-id header. The response status, headers and body stream are
 * copied into Apache types, and a "Di" response header is saved as the signature token.
 */
package com.jm.android.jmconnection.v2.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.jm.android.jmconnection.httpdns.v2.JMDnsV2;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.jmconnection.v2.utils.UrlUtils;
import com.jm.android.signature.sdk.SignatureManager;
import com.jm.android.signature.sdk.provider.DeviceIdProvider;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * An {@link HttpStack} based on
 * {@link OkHttpClient}.
 */
@Instrumented
public class JMHttpStack implements HttpStack {
	/**
	 * Log tag for the debug messages in createGetBody.
	 */
	private static final String TAG = "Volley";
	/** Requests marked for signing: Volley's Request carries no such flag. */
	static final Set<Request<?>> SIGNED_REQUESTS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Request<?>, Boolean>()));

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException,
			AuthFailureError {
		int timeoutSeconds = request.getTimeoutMs() / 1000;
		String originUrl = request.getUrl();
		Uri uri = Uri.parse(originUrl);
		Uri resolvedUri = uri;
		String domain = uri.getHost();
		String path = uri.getPath();
		if (!TextUtils.isEmpty(domain)) {
			// getIPDirect is passed both the host and the path; an empty result leaves the
			// original URL in place.
			String ip = JMDnsV2.getIPDirect(domain, path);
			if (!TextUtils.isEmpty(ip)) {
				resolvedUri = UrlUtils.replaceDomain(uri, ip);
			}
		}
		// For a JMJsonRequest, the tag holds the URL actually requested, which NetMonitor copies
		// into each MonitorBean.
		if (request instanceof JMJsonRequest) {
			((JMJsonRequest) request).tag = resolvedUri.toString();
		}
		// The scheme comes from the original URL, so the HTTPS client is still chosen after the
		// host is replaced by an IP.
		boolean isHttps = uri.getScheme().toLowerCase().equals("https");

		int timeout = request.getRetryPolicy().getCurrentTimeout();
		// A retry-policy timeout of exactly 2500 ms is passed to the factory as -1; any other
		// value is passed unchanged.
		if (timeout == 2500) {
			timeout = -1;
		}
		OkHttpClient client = OkHttpClientFactory.getInstance().getClient(isHttps, timeout);

		okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();
		Map<String, String> headers = request.getHeaders();
		if (null != headers) {
			Set<Entry<String, String>> entrySet = headers.entrySet();
			for (Entry<String, String> entry : entrySet) {
				// Request headers are copied first, so the Host overrides below win over any Host
				// the request set, because header() replaces rather than appends.
				okHttpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
			}
		}

		// Keep the logical host in the headers when the request goes to another address.
		String shuntHost = JMDnsV2.resolveShunt(domain, true, path);
		if (!TextUtils.isEmpty(shuntHost) && !shuntHost.equals(domain)) {
			okHttpRequestBuilder.header("Host", shuntHost);
			okHttpRequestBuilder.header("X-Online-Host", shuntHost);
		}
		String apiDomain = "gateway.example";
		// This block runs after the shunt block. For a path in JMDnsV2.apiPaths on a host other
		// than apiDomain, it replaces any shunt host already set.
		if (!TextUtils.isEmpty(domain) && !domain.equals(apiDomain) && JMDnsV2.apiPaths.contains(path)) {
			okHttpRequestBuilder.header("Host", apiDomain);
			okHttpRequestBuilder.header("X-Online-Host", apiDomain);
		}

		// Method and body are set before the signature header, and the URL is set last from
		// resolvedUri. The signature uses originUrl, the address before DNS replacement.
		applyMethod(okHttpRequestBuilder, request);
		addSignatureHeader(request, originUrl, okHttpRequestBuilder);

		okhttp3.Request okhttp3Request = okHttpRequestBuilder.url(resolvedUri.toString()).build();
		Call newCall;
		if(!(client instanceof OkHttpClient)) {
			newCall = client.newCall(okhttp3Request);
		} else {
			newCall = OkHttp3Instrumentation.newCall(client, okhttp3Request);
		}
		// Runs synchronously on the calling thread, and an IOException from OkHttp is thrown on to
		// the caller.
		Response okHttpResponse = newCall.execute();

		StatusLine responseStatus = new BasicStatusLine(
				toProtocolVersion(okHttpResponse.protocol()),
				okHttpResponse.code(),
				okHttpResponse.message());
		BasicHttpResponse response = new BasicHttpResponse(responseStatus);
		// The entity wraps the live body stream, so the caller reads the body later instead of it
		// being read here.
		response.setEntity(toHttpEntity(okHttpResponse));
		Headers responseHeaders = okHttpResponse.headers();
		if (null != responseHeaders) {
			for (int i = 0, len = responseHeaders.size(); i < len; i++) {
				String name = responseHeaders.name(i), value = responseHeaders.value(i);
				if (null != name) {
					response.addHeader(new BasicHeader(name, value));
				}
			}
			if(SignatureManager.getInstance().isOpen()) {//监听Header的Token
				String deviceId = responseHeaders.get("Di");
				if(!TextUtils.isEmpty(deviceId)) {
					SignatureManager.getInstance().saveToken(deviceId);
				}
			}
		}
		return response;
	}

	/**
	 * Adds one header, named by the DeviceIdProvider, only when SignatureManager is open and the
	 * request is either in SIGNED_REQUESTS or is a JMJsonRequest whose isSignature() is true. A
	 * request marked once stays marked for later calls with the same object, such as retries,
	 * until it is garbage collected. A provider type of 0 or a null provider adds nothing. The
	 * provider receives the URL before DNS replacement under the key "originUrl".
	 */
	private void addSignatureHeader(Request<?> request, String originUrl, okhttp3.Request.Builder okHttpRequestBuilder) {
		SignatureManager jmSignatureManager = SignatureManager.getInstance();
		if (jmSignatureManager.isOpen()) {
			if (jmSignatureManager.checkUrl(originUrl)) {
				SIGNED_REQUESTS.add(request);
			}
			if (SIGNED_REQUESTS.contains(request)
					|| (request instanceof JMJsonRequest && ((JMJsonRequest) request).isSignature())) {
				int deviceIdProviderType = jmSignatureManager.getDeviceIdProviderType();
				if (deviceIdProviderType != 0) {
					DeviceIdProvider deviceIdProvider = jmSignatureManager.getSignatureConfig(deviceIdProviderType);
					if (deviceIdProvider != null) {
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("originUrl", originUrl);
						okHttpRequestBuilder.header(deviceIdProvider.getName(), deviceIdProvider.getDeviceId(param));
					}
				}
			}

		}
	}

	/**
	 * GET：用于请求服务器发送某个资源。
	 * POST：用于向服务器提交数据，新建数据或修改数据。
	 * PUT：用于向服务器提交数据，新建数据或全部更新数据。
	 * DELETE：用于请求服务器删除所标识的资源。
	 * HEAD：只请求页面的首部。
	 * OPTIONS：允许客户端查看服务器的性能。
	 * PATCH：用于更新数据，但是和PUT不同，PATCH只是最新部分数据
	 * @param builder
	 * @param request
	 * @throws IOException
	 * @throws AuthFailureError
	 */
	private void applyMethod(okhttp3.Request.Builder builder, Request<?> request) throws IOException,
			AuthFailureError {
		// Maps Volley's method constant onto the OkHttp builder. The builder already defaults to
		// GET, so a branch that sets nothing sends a GET.
		switch (request.getMethod()) {
			case Request.Method.DEPRECATED_GET_OR_POST: {
				// This is the deprecated way that needs to be handled for
				// backwards compatibility.
				// If the request's post body is null, then the assumption is
				// that the request is
				// GET. Otherwise, it is assumed that the request is a POST.
				byte[] postBody = request.getPostBody();
				// With a null post body nothing is set, so the request goes out as GET.
				if (postBody != null) {
					builder.post(okhttp3.RequestBody.create(
							okhttp3.MediaType.parse(request
									.getPostBodyContentType()), postBody));
				}
				break;
			}
			case Request.Method.GET:
				// Not necessary to set the request method because connection
				// defaults to GET but
				// being explicit here.
				builder.get();
				break;
			case Request.Method.DELETE:
				builder.delete();
				break;
			case Request.Method.POST: {
				okhttp3.RequestBody requestBody = createPostBody(request);
				// If createPostBody returns null, the builder keeps its GET default.
				if (null != requestBody) {
					builder.post(requestBody);
				}
				break;
			}
			case Request.Method.PUT:
				// PUT and PATCH use createGetBody, which supplies an empty body when the request
				// has none, because OkHttp rejects these methods without a body.
				builder.put(createGetBody(request));
				break;
			case Request.Method.HEAD:
				builder.head();
				break;
			case Request.Method.OPTIONS:
				builder.method("OPTIONS", null);
				break;
			case Request.Method.TRACE:
				builder.method("TRACE", null);
				break;
			case Request.Method.PATCH:
				builder.patch(createGetBody(request));
				break;
			default:
				throw new IllegalStateException("Unknown method type.");
		}
	}

	/**
	 * Wraps getBody() with getBodyContentType(). The UTF-8 decoding is only for the debug log; the
	 * original bytes are what is sent.
	 */
	private okhttp3.RequestBody createGetBody(Request<?> request) throws AuthFailureError {
		okhttp3.RequestBody result = null;
		byte[] body = request.getBody();
		if (body == null) {
			Log.d(TAG, "createGetBody, body is NULL body type: " + request.getBodyContentType());
			result = okhttp3.RequestBody.create(okhttp3.MediaType.parse(request.getBodyContentType()), new byte[0]);
		} else {
			try {
				String bodyStr = new String(body, "UTF-8");
				Log.d(TAG, "createGetBody: " + bodyStr);
				result = okhttp3.RequestBody.create(okhttp3.MediaType.parse(request.getBodyContentType()), body);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * A JMJsonRequest whose getRequestParams() is non-null becomes a form body, and entries with a
	 * null value are dropped. Otherwise its raw body is decoded as UTF-8 and wrapped in
	 * JsonRequestBody, which re-encodes it in the request's charset when written. Other requests
	 * send getBody() unchanged with getBodyContentType(). A null raw body returns null.
	 */
	private okhttp3.RequestBody createPostBody(Request<?> request) throws AuthFailureError {
		okhttp3.RequestBody bodyRes = null;
		if (request instanceof JMJsonRequest) {
			JMJsonRequest jmJsonRequest = (JMJsonRequest) request;
			Map<String, String> postBody = jmJsonRequest.getRequestParams();
			if (postBody != null) {
				okhttp3.FormBody.Builder formBodyBuilder = new okhttp3.FormBody.Builder();
				for (Entry<String, String> entry : postBody.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					if (value != null) {
						formBodyBuilder.add(key, value);
					}
				}
				bodyRes = formBodyBuilder.build();
			} else {
				byte[] body = request.getBody();
				if (body != null) {
					JsonRequestBody.Builder builder = new JsonRequestBody.Builder();
					try {
						JMJsonRequest.JMCharset charSet = jmJsonRequest.getCharset();
						String bodyStr = new String(body, "UTF-8");
						builder.setCharset(charSet);
						builder.setJson(bodyStr);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// If decoding failed, the builder has no JSON set and the body is written as
					// empty text.
					bodyRes = builder.build2();
				}
			}
		} else {
			byte[] body = request.getBody();
			if (body != null) {
				bodyRes = okhttp3.RequestBody.create(okhttp3.MediaType.parse(request.getBodyContentType()), body);
			}
		}
		return bodyRes;
	}

	/**
	 * Converts OkHttp's protocol to the Apache ProtocolVersion used in the status line; any
	 * protocol not listed throws.
	 */
	private static ProtocolVersion toProtocolVersion(Protocol protocol) {
		ProtocolVersion version;
		switch (protocol) {
			case HTTP_1_0:
				version = new ProtocolVersion("HTTP", 1, 0);
				break;
			case HTTP_1_1:
				version = new ProtocolVersion("HTTP", 1, 1);
				break;
			case SPDY_3:
				version = new ProtocolVersion("SPDY", 3, 1);
				break;
			case HTTP_2:
				version = new ProtocolVersion("HTTP", 2, 0);
				break;
			default:
				throw new IllegalAccessError("Unkwown protocol");
		}
		return version;
	}

	private static HttpEntity toHttpEntity(Response okHttpResponse) throws IOException {
		BasicHttpEntity entity = new BasicHttpEntity();
		ResponseBody body = okHttpResponse.body();
		entity.setContentLength(body.contentLength());
		String encoding = okHttpResponse.header("Content-Encoding");
		// Only a Content-Encoding of exactly "gzip" (case-sensitive) is decompressed, while the
		// content length is still the one reported by the body as received.
		if (!TextUtils.isEmpty(encoding) && encoding.equals("gzip")) {
			entity.setContent(new GZIPInputStream(body.byteStream()));
		} else {
			entity.setContent(body.byteStream());
		}
		entity.setContentEncoding(encoding);
		if (null != body.contentType()) {
			entity.setContentType(body.contentType().toString());
		}
		return entity;
	}

	/**
	 * OkHttp body that holds JSON as text and encodes it only when it is counted or written. With
	 * a charset, the charset's getValue() name is used, otherwise UTF-8, and a null string is sent
	 * as empty. The media type is always JSON with charset utf-8. Instances come from
	 * Builder.build2() because the constructor is private.
	 */
	public static class JsonRequestBody extends okhttp3.RequestBody {
		private static final okhttp3.MediaType JSON_MEDIA_TYPE = okhttp3.MediaType.parse("application/json; charset=utf-8");
		private String json;
		private JMJsonRequest.JMCharset charset;

		private JsonRequestBody(String json, JMJsonRequest.JMCharset requstBodyCharset) {
			super();
			this.json = json;
			this.charset = requstBodyCharset;
		}

		@Override
		public okhttp3.MediaType contentType() {
			return JSON_MEDIA_TYPE;
		}

		@Override
		public long contentLength() {
			// The length is measured by encoding the whole text into a scratch buffer, so encoding
			// happens here and again in writeTo.
			return writeOrCount(null, true);
		}

		@Override
		public String toString() {
			return json;
		}

		@Override
		public void writeTo(BufferedSink sink) throws IOException {
			writeOrCount(sink, false);
		}

		// Writes the body into the sink, or into a scratch buffer to measure its size.
		private long writeOrCount(BufferedSink sink, boolean countBytes) {
			// Returns the byte count only when counting, and a write returns 0. e.g. "é" counts 2
			// bytes in UTF-8. Any encoding or I/O failure is printed and gives 0 or a partial
			// write.
			long byteCount = 0;
			try {
				Buffer okb = null;
				if (countBytes) {
					okb = new Buffer();
				} else {
					// Writing goes into the sink's own buffer; the sink is not flushed here.
					okb = sink.buffer();
				}
				if (charset != null) {
					okb.write(json == null ? "".getBytes(charset.getValue()) : json.getBytes(charset.getValue()));
				} else {
					okb.writeUtf8(json == null ? "" : json);
				}
				if (countBytes) {
					byteCount = okb.size();
					okb.clear();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return byteCount;
		}

		/**
		 * Collects the JSON text and the charset, either of which may be left null; build2()
		 * creates the body from them.
		 */
		public static final class Builder {
			private String json;
			private JMJsonRequest.JMCharset charset;

			public Builder setJson(String json) {
				this.json = json;
				return this;
			}

			public void setCharset(JMJsonRequest.JMCharset requstBodyCharset) {
				this.charset = requstBodyCharset;
			}

			public JsonRequestBody build2() {
				return new JsonRequestBody(this.json, this.charset);
			}
		}
	}
}
