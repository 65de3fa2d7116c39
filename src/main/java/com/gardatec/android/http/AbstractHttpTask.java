/*
 * Runs one HTTP request per task and reports the outcome by writing into an Android Bundle. A
 * subclass's run builds a client with createHttpClient, copies the response headers into the
 * bundle with copyHeaders, then calls handleResponse. That call chooses plain or gzip reading from
 * the copied Content-Encoding entry and lets readEntity store the body. Every setOp method writes
 * the same "op_code" key, so the last one called decides the reported outcome. The cancelled flag
 * is shared by the read loop here and the subclasses' checks around the request.
 */
package com.gardatec.android.http;

import com.gardatec.android.oneclickpay.open.image.LogUtil;
import android.net.Proxy;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class AbstractHttpTask {
	
	private static final String LOG_TAG = AbstractHttpTask.class.getSimpleName();
	/**
	 * Checked before each chunk in readEntity and by subclasses before and after the request;
	 * nothing in this class sets it to true.
	 */
	protected boolean cancelled = false;
	/**
	 * Stays null unless initProxy finds a default host; subclasses apply it as the client's
	 * default proxy only when it is non-null.
	 */
	protected HttpHost proxy;
	
	public AbstractHttpTask() {
		
	}
	
	/**
	 * Passing false reads the platform proxy settings at construction; passing true, like the
	 * no-argument constructor, leaves proxy null.
	 */
	public AbstractHttpTask(boolean noProxy) {
	   	if (!noProxy) {
    		initProxy();
    	}
	}
	
	public abstract Bundle run(String url);
	
	/**
	 * 检查是否设置了代理
	 */
	public void initProxy()
	{
       String proxyHost = Proxy.getDefaultHost();
       int proxyPort = Proxy.getDefaultPort();
       
       // Only the host is tested, because without a configured proxy the host is null and the port
       // carries no usable value.
       if(proxyHost != null)
       {
           proxy = new HttpHost(proxyHost, proxyPort);
       }
       
       LogUtil.log(LOG_TAG, "proxy----->" + proxyHost +":"+proxyPort); 
	}
	
	/**
	 * The codes are 1 for done, 2 for started, 3 for timeout, 4 for cancelled and 5 for failed;
	 * each call replaces the previous value under "op_code".
	 */
	protected void setOpDone(Bundle bundle) {
		bundle.putInt("op_code", 1);
	}
	
	protected void setOpCancelled(Bundle bundle) {
		bundle.putInt("op_code", 4);
	}
	
	protected void setOpFailed(Bundle bundle) {
		bundle.putInt("op_code", 5);
	}

	protected void setOpStarted(Bundle bundle) {
		bundle.putInt("op_code", 2);
	}
	
	protected void setOpTimeout(Bundle bundle) {
		bundle.putInt("op_code", 3);
	}

	/**
	 * Header names become bundle keys, so of two headers with the same name only the last value is
	 * kept. A header named "status" would replace the status stored just before. handleResponse
	 * depends on the exact-case key "Content-Encoding" written here.
	 */
	protected void copyHeaders(Bundle bundle, HttpResponse response) {
		Header[] headers = response.getAllHeaders();
		int headerLength = response.getAllHeaders().length;
		for (int i = 0; i < headerLength; i ++) {
			bundle.putString(headers[i].getName(), headers[i].getValue());
		}
	}

	/**
	 * Stores the whole body as "data" and sets op_code 1, or sets 4 if cancelled, 3 if the read
	 * times out or 5 if it fails. If the content
	 * stream cannot be opened the bundle is left unchanged.
	 */
	protected void readEntity(Bundle bundle, HttpEntity entity, boolean zip) {

		LogUtil.log(LOG_TAG, "ContentLength-->", entity.getContentLength());
		InputStream inputStream = null;
		try {
			// GZIPInputStream reads the gzip header in its constructor, so a body that is not gzip
			// fails here with an IOException and inputStream stays null.
			if(zip)
				inputStream = new GZIPInputStream(entity.getContent());
			else
				inputStream = entity.getContent();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// If the stream could not be opened, no code is written and op_code keeps its earlier
		// value, normally 2 from setOpStarted.
		if (null != inputStream) {
			// Reading goes in chunks of up to 1024 bytes; a 2,500-byte body takes reads of 1024,
			// 1024 and 452 bytes before read signals the end.
			byte[] tmp = new byte[1024];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			boolean readOk = true;
			try {
				while (!cancelled) {
					int ret = inputStream.read(tmp);
					if (ret <= 0) {
						break;
					}
					bos.write(tmp, 0, ret);
				}
				
			} catch (IllegalStateException e) {
				e.printStackTrace();
				readOk = false;
				setOpFailed(bundle);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				readOk = false;
				setOpTimeout(bundle);
			} catch (IOException e) {
				e.printStackTrace();
				readOk = false;
				setOpFailed(bundle);
			}

			// Cancellation is checked first and overwrites a 3 or 5 set by a failed read with 4.
			// Any partly read bytes are then dropped rather than stored.
			if (cancelled) {
				setOpCancelled(bundle);
			} else if (readOk) {
				byte[] resultBytes = bos.toByteArray();
				bundle.putByteArray("data", resultBytes);
				setOpDone(bundle);
				LogUtil.log(LOG_TAG, "read_len-->"+resultBytes.length);
			} 
			
			// The input stream is closed on every path once opened, including after a read failure
			// or a cancel.
			try {
				if(inputStream != null)
					inputStream.close();
				if(bos != null)
					bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		}
		
	}
	
	/**
	 * 处理网络连接返回的数据，方便到外部处理
	 * @param bundle
	 * @param response
	 */
	protected void handleResponse(Bundle bundle, HttpResponse response) {
		HttpEntity entity = response.getEntity();
		String contentEncode = bundle.getString("Content-Encoding");
		LogUtil.log(LOG_TAG, "Content-Encoding:" + contentEncode);
		// Any value containing "gzip", such as "x-gzip", selects decompression; every other
		// encoding is read as raw bytes.
		if (contentEncode != null && contentEncode.indexOf("gzip") >= 0) {
			readEntity(bundle, entity, true);
		} else {
			readEntity(bundle, entity, false);
		}
	}

	/**
	 * Connect timeout is 20 s and read timeout 120 s, so a stall while readEntity reads later
	 * surfaces as a SocketTimeoutException. If building the https scheme throws, including a
	 * failed cast to SSLSocketFactory, the client falls back to DefaultHttpClient with the same
	 * params and its default schemes. SingleClientConnManager holds one connection, so callers
	 * shut the manager down after one request.
	 */
	public HttpClient createHttpClient()
	{
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 120000);
        HttpClientParams.setRedirecting(params, true);
        DefaultHttpClient client = null;
        try {  
			  SchemeRegistry schemeRegistry = new SchemeRegistry();  
			  SocketFactory paramSocketFactory = TrustFactory.createSocketFactory();
			  ((SSLSocketFactory) paramSocketFactory).setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);  
			  schemeRegistry.register(new Scheme("https", paramSocketFactory, 443));  
			  schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));  
	          ClientConnectionManager ccm = new SingleClientConnManager(params, schemeRegistry);  
	          client = new DefaultHttpClient(ccm, params);  
	      }catch (Exception e) {  
	          e.printStackTrace();  
	          client = new DefaultHttpClient(params);  
	      }
		return client;
	}

}
