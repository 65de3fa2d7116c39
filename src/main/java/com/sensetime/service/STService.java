/*
 * Singleton client for an online OCR service. Activation stores an app id and secret and, unless
 * the offline flag is set, confirms them with a GET to the verify endpoint. The recognize methods
 * post a card image with those credentials as a multipart form. Every request reports success as a
 * boolean taken only from the HTTP status code; URL and I/O errors are logged and yield false.
 * Credentials are kept after the first activate call, so the no-argument activateInBackground can
 * retry with them.
 */
package com.sensetime.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensetime.idcard.IDCardRecognizer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@Instrumented
@NBSInstrumented
public class STService {
	private static final String TAG = IDCardRecognizer.class.getSimpleName();
	private static STService sharedInstance = null;
	private static final String VERIFY_URL = "https://api.cloud.ocr.example/info/verfiy_api_id";
	private static final String BASE_URL = "https://api.cloud.ocr.example/";
	private static final String IDCARD_PATH = "ocr/idcard";
	private static final String BANKCARD_PATH = "ocr/bankcard";
	private static final boolean DEBUG = false;
	private static boolean OFFLINE_ACTIVE = false;

	private boolean mActivated;
	private String mAppId;
	private String mAppSecret;

	/**
	 * Double-checked locking creates the one shared instance lazily on first use.
	 */
	public static STService getInstance(Context context) {
		if (sharedInstance == null) {
			synchronized (STService.class) {
				if (sharedInstance == null) {
					sharedInstance = new STService();
				}
			}
		}
		return sharedInstance;
	}

	private STService() {
	}

	/**
	 * Returns at once and activates on a new thread. It does nothing if already active or if
	 * either credential is null, and the outcome is visible only later through isActivated.
	 */
	public void activateInBackground(final String appId, final String appSecret) {
		if (!mActivated && appId != null && appSecret != null) {
			new Thread(new Runnable() {

				public void run() {
					activate(appId, appSecret);
				}
			}).start();
		}
	}

	/**
	 * If already active or given a null credential, it returns the current state without sending
	 * any request. Otherwise the credentials are saved before the check, so they remain for a
	 * later retry even when verification fails.
	 */
	public boolean activate(String appId, String appSecret) {
		boolean bReturn = mActivated;

		if (!mActivated && appId != null && appSecret != null) {
			mAppId = appId;
			mAppSecret = appSecret;
			if (OFFLINE_ACTIVE) {
				bReturn = mActivated = true;
			} else {
				bReturn = mActivated = verifyConnect();				
			}
		}
		return bReturn;
	}

	public boolean verifyConnect() {
		// The id and secret travel as query parameters of the GET.
		String verifyUrl = VERIFY_URL + "?api_id=" + mAppId + "&api_secret=" + mAppSecret;

		boolean bReturn = false;
		try {
			URL url = new URL(verifyUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(
					!(url instanceof URL) ? url.openConnection() : HttpInstrumentation.openConnection(url));
			urlConnection.setRequestMethod("GET");
			int responseCode = urlConnection.getResponseCode();
			// Only codes strictly between 400 and 502 count as failure: 200 gives true and 404
			// gives false. An exception skips this step and leaves false.
			if (responseCode > HttpURLConnection.HTTP_BAD_REQUEST
					&& responseCode < HttpURLConnection.HTTP_BAD_GATEWAY) {
				bReturn = false;
			} else {
				bReturn = true;
			}
			urlConnection.disconnect();
		} catch (MalformedURLException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
		} catch (IOException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
		}
		return bReturn;
	}

	/**
	 * Retries with the stored credentials. If activate(String, String) was never called, they are
	 * null and no request is made.
	 */
	public void activateInBackground() {
		new Thread(new Runnable() {

			public void run() {
				activate();
			}
		}).start();
	}

	private boolean activate() {
		return activate(mAppId, mAppSecret);
	}

	public boolean isActivated() {
		return mActivated;
	}

	public boolean recognizeBankcard(Bitmap image) {
		// With the offline flag set, no upload happens and the result is false.
		if (OFFLINE_ACTIVE) {
			return false;
		} else {
			return postImage(BASE_URL + BANKCARD_PATH, image);
		}
	}

	public boolean recognizeIdcard(Bitmap image) {
		if (OFFLINE_ACTIVE) {
			return false;
		} else {
			return postImage(BASE_URL + IDCARD_PATH, image);
		}
	}

	/**
	 * Builds the multipart body by hand: api_id and api_secret text parts, an optional JPEG file
	 * part, then the closing boundary. Success uses the same status range as verifyConnect.
	 */
	private boolean postImage(String urlString, Bitmap image) {
		boolean bReturn = false;
		HttpURLConnection urlConnection = null;
		DataOutputStream request = null;

		try{
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(
					!(url instanceof URL) ? url.openConnection() : HttpInstrumentation.openConnection(url));
			urlConnection.setUseCaches(false);
			urlConnection.setDoOutput(true);

			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Connection", "Keep-Alive");
			urlConnection.setRequestProperty("Cache-Control", "no-cache");
			urlConnection.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
			// The body must be fully written and closed before getResponseCode, which completes
			// the request and reads the reply.
			request = new DataOutputStream( urlConnection.getOutputStream());
			addFormField(request, "api_id", mAppId);
			addFormField(request, "api_secret", mAppSecret);
			if (image != null) {
				addFormImageField(request, "file", image, attachmentFileName);
			}
			// Writes the closing delimiter, which is the boundary followed by a trailing "--",
			// giving --*****--.
			request.writeBytes(twoHyphens + boundary + twoHyphens + crlf);
			request.flush();
			request.close();
			
			int responseCode = urlConnection.getResponseCode();
			if (responseCode > HttpURLConnection.HTTP_BAD_REQUEST && responseCode < HttpURLConnection.HTTP_BAD_GATEWAY) {
				bReturn = false;
			} else {
				bReturn = true;
			}
		} catch (MalformedURLException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
		} catch (IOException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
		} finally {
			// Closes the stream again in case an exception left it open; on the normal path it was
			// already closed above.
			if (request != null) {
				try {
					request.close();
				} catch (IOException e) {
					Log.e(TAG, e.getLocalizedMessage(), e);
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		Log.e(TAG, "online: " + bReturn);
		return bReturn;
	}
	
	private final String attachmentFileName = "image.jpg";
	private final String crlf = "\r\n";
	private final String twoHyphens = "--";
	/**
	 * Each part starts with "--" plus this boundary, which matches the boundary declared in the
	 * Content-Type header in postImage.
	 */
	private final String boundary =  "*****";
	private final String charset = "UTF-8";
	
	/**
	 * Writes one text part: the delimiter, a disposition header naming the field, the content
	 * type, a blank line, then the value.
	 */
	private void addFormField(DataOutputStream request, String name, String value) throws IOException {
		request.writeBytes(twoHyphens + boundary + crlf);
		request.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + crlf);
		request.writeBytes("Content-Type: text/plain; charset=" + charset + crlf);
		request.writeBytes(crlf);
		request.writeBytes(value + crlf);
	}
	
	private void addFormImageField(DataOutputStream request, String name, Bitmap image, String filename) throws IOException {
		request.writeBytes(twoHyphens + boundary + crlf);
		request.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + filename + "\"" + crlf);
		request.writeBytes("Content-Type: image/jpeg" + crlf);
		request.writeBytes(crlf);

		// Encodes the bitmap as JPEG at quality 90 directly into the request stream, with no
		// length header.
		image.compress(Bitmap.CompressFormat.JPEG, 90, request);

		request.writeBytes(crlf);
	}
}
