/*
 * Sends a form POST and reads the response body into a Bundle. setUrl splits any query string off
 * the URL, turns its name=value pairs into a UTF-8 url-encoded form body, and points the request
 * at the bare URL. run then adds an Accept-Encoding header, executes, stores the status and
 * headers, and uses the inherited handleResponse to decompress gzip and store the bytes under
 * "data". Unlike DownloadTask, an unexpected Throwable here sets op_code 5.
 */
package com.gardatec.android.http;

import com.gardatec.android.oneclickpay.open.image.LogUtil;
import android.os.Bundle;

import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.message.BasicNameValuePair;

@Instrumented
@NBSInstrumented
public class PostTask extends AbstractHttpTask {
	private static final String LOG_TAG = PostTask.class.getSimpleName();
	private HttpPost request;

	public PostTask() {
		request = new HttpPost();
	}
	
	public PostTask(boolean noProxy)
	{
		super(noProxy);
		request = new HttpPost();
	}
	
	/**
	 * Splits on "&", then on the first "=", skipping pairs with an empty name, an empty value or
	 * no "=": "a=1&=2&b=&c" yields only a=1. A value keeps later "=" signs, so "k=x=y" gives k to
	 * "x=y". Values are not decoded, so "%20" is encoded again by UrlEncodedFormEntity. Null or
	 * empty input returns null.
	 */
	private List parseParams(String paramString)
	{
		List<NameValuePair> nameValuePairs = null;
		if (paramString != null && paramString.length() > 0) {
			String[] paramArray = paramString.split("&");
			nameValuePairs = new ArrayList<NameValuePair>();
			for (int i = 0; i < paramArray.length; i++) {
				int namePos = paramArray[i].indexOf("=");
				if (namePos <= 0 || namePos >=paramArray[i].length()-1)
					continue;
				String name = paramArray[i].substring(0, namePos);
				String value = paramArray[i].substring(namePos + 1);
				nameValuePairs.add(new BasicNameValuePair(name, value));
			}
		}
		
		return nameValuePairs;
	}

	@Override
	public Bundle run(String url){
		boolean ret = false;
		LogUtil.log(LOG_TAG, "startRun",  "request URL = ", url);
		Bundle bundle = new Bundle();
		ret = setUrl(url);
		if (!ret) {
			setOpFailed(bundle);
			return bundle;
		}

		setOpStarted(bundle);

		HttpClient client = null;
		HttpResponse response;

		try {
			client = createHttpClient();
			// Support gzip.
			request.setHeader("Accept-Encoding", "gzip,deflate");

			if (request.getURI() == null) {
				setOpFailed(bundle);
				return bundle;
			}

			if(proxy != null)
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			
			if (cancelled) {
				setOpCancelled(bundle);
				return bundle;
			}
			response = NBSInstrumentationHttpClient.execute(client, request);
			 
			if (cancelled) {
				setOpCancelled(bundle);
				return bundle;
			}

			int status = response.getStatusLine().getStatusCode();
			bundle.putInt("status", status);
			LogUtil.log(LOG_TAG, "startRun", "http_resp status = ", status);

			// For any other status, op_code stays 2 and only "status" tells the caller what
			// happened.
			if (status != HttpStatus.SC_OK
					&& status != HttpStatus.SC_PARTIAL_CONTENT) {
				request.abort();
				return bundle;
			}

			copyHeaders(bundle, response);
			handleResponse(bundle, response);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			setOpFailed(bundle);
		} catch (SocketException e) {
			e.printStackTrace();
			setOpFailed(bundle);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			setOpTimeout(bundle);
		} catch (IOException e) {
			e.printStackTrace();
			setOpFailed(bundle);
		} catch (Throwable t)
		{
		    t.printStackTrace();
			setOpFailed(bundle);
		} finally {
			if(client != null)
				client.getConnectionManager().shutdown();
		}
		
		return bundle;
	}
   
	/**
	 * Replaces any entity set earlier. A null or empty list returns false and leaves the existing
	 * body as it was.
	 */
	public boolean setFormParams(List params) {
		boolean ret = false;
		if (params == null || params.isEmpty())
			return false;
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return false;
		}
		if (request != null) {
			request.setEntity(entity);
			ret = true;
		}
		return ret;
	}


	/**
	 * url must not be null, since indexOf is called on it outside the caught exception. Only index
	 * > 0 splits, so a URL starting with "?" is parsed whole. The result of setFormParams is
	 * ignored, so a query with no valid pairs leaves an earlier body in place. A query here
	 * replaces params set before this call.
	 */
	public boolean setUrl(String url) {
		URI uri;
		try {
			int index = url.indexOf('?');
			if (index > 0) {
				String urlPre = url.substring(0, index);
				String argStr = url.substring(index +1);
				List params = parseParams(argStr);
				setFormParams(params);
				uri = new URI(urlPre);		
			} else
				uri = new URI(url);		
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return false;
		}

		if (request != null) {
			request.setURI(uri);
			return true;
		}

		return false;
	}
}
