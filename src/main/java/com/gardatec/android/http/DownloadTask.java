/*
 * Downloads a URL with a GET and streams the body into a file, by default download.tmp in the
 * external storage root, reporting through a Bundle. run parses the URL, applies any proxy,
 * executes the request and stores the HTTP status. Only for 200 or 206 does it copy headers and
 * call the overridden handleResponse, which writes the file and records its path under "tfname".
 * Call setSavePath before run to change the target.
 */
package com.gardatec.android.http;

import com.gardatec.android.oneclickpay.open.image.LogUtil;
import android.os.Bundle;
import android.os.Environment;

import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;

/**
 * file download task
 */
@Instrumented
@NBSInstrumented
public class DownloadTask extends AbstractHttpTask {
	private static final String LOG_TAG = DownloadTask.class.getSimpleName();
	/**
	 * http request for download file
	 */
	private HttpGet request;
	/**
	 * file save dir
	 */
	private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/";
	/**
	 * save as file
	 */
	private File outputFile = null;
	/**
	 * filePath is assigned only after the content stream opens, so after a run it holds the path
	 * of the last attempted save.
	 */
	private String fileName = "download.tmp";
	private String filePath = null;
	private FileOutputStream outputStream = null;

	public DownloadTask() {
		request = new HttpGet();
	}
	
	public DownloadTask(boolean noProxy) {
		super(noProxy);
		request = new HttpGet();
	}

	
    /**
     * Returns true as soon as the content stream opens, whatever happens during the copy. Copy
     * errors are only logged, and op_code is still set to 1. A cancel stops the loop early, also
     * with 1, leaving a partial file on disk.
     */
    private boolean saveEntityToFile(Bundle bundle, HttpEntity entity) {
		InputStream inputStream = null;
		boolean ret = false;
		FileOutputStream outputStream = null;
		try {
			inputStream = entity.getContent();
			ret = true;
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if (null != inputStream)
		{
			filePath = saveDir+fileName;
			LogUtil.log(LOG_TAG, filePath);
			File saveFile = new File(filePath);
			// Whatever sits at the path is deleted first, so createNewFile and the stream start
			// from an empty file.
			if (saveFile.exists() || saveFile.isDirectory())
				saveFile.delete();
			
			try {
				saveFile.createNewFile();
				outputStream = new FileOutputStream(saveFile);
				byte[] tmp = new byte[1024];
				int ret2 = 0;
				while (!cancelled) {
					ret2 = inputStream.read(tmp);
					if (ret2 <= 0) {
						break;
					}
					outputStream.write(tmp, 0, ret2);
				}
			}catch (Exception e) {
				LogUtil.log(LOG_TAG, "save image exception");
			}finally {
				try {
					if (outputStream != null)
						outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			setOpDone(bundle);
		}
		return ret;
	}
	
	/**
	 * A null argument keeps the current value. The path is plain concatenation, so saveDir needs a
	 * trailing separator: "/sdcard/dl" with "a.apk" gives "/sdcard/dla.apk".
	 */
	public void setSavePath(String saveDir, String fileName)
	{
		if(fileName != null)
			this.fileName = fileName;
		if (saveDir != null)
			this.saveDir = saveDir;
	}
	
	@Override
	protected void handleResponse(Bundle bundle, HttpResponse response) {
		HttpEntity entity = response.getEntity();
		
		// When the stream could not be opened, the key is still written with a null value, so
		// getString("tfname") returns null.
		if (saveEntityToFile(bundle, entity)) {
			bundle.putString("tfname", filePath);
		} else {
			bundle.putString("tfname", null);
		}
	}
	
	/**
	 * The whole string, query included, becomes the URI. A malformed URL returns false, and run
	 * then sets op_code 5.
	 */
	public boolean setUrl(String url) {
		URI uri = null;
		try {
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
	
	
	@Override
	public Bundle run(String url) {
		boolean ret = false;
		LogUtil.log(LOG_TAG, "startRun()!");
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
			if (request.getURI() == null) {
				setOpFailed(bundle);
				return bundle;
			}
			
			if(proxy != null)
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			
			// Cancellation is checked both before and after execute; once the response is in, it
			// is next checked inside the file copy loop.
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
			LogUtil.log(LOG_TAG, "http_resp status = ", status);

			// For any other status, only "status" is added and op_code stays 2, so callers must
			// read "status" to tell this case apart. abort releases the connection without reading
			// the body.
			if (status != HttpStatus.SC_OK && status != HttpStatus.SC_PARTIAL_CONTENT) {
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
			 
			setOpFailed(bundle);
		} catch (Throwable t) {
			// any other failure leaves the bundle as it is
		} finally {
			// Shutting the manager down after handleResponse means the body has already been read
			// or abandoned, and the client's single connection is closed.
			if(client != null)
				client.getConnectionManager().shutdown();
			try {
				if (outputStream != null) {
					outputStream.close();
					outputStream = null;
				}
				if (outputFile != null) {
					outputFile = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return bundle;
	}
}
