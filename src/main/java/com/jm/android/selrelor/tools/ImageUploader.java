/*
 * Builds and sends multipart/form-data POST requests over HttpURLConnection and turns the JSON
 * replies into callbacks or parser calls. postMultipart does all the network work and records a
 * status code in both a shared static and a thread-local slot. The async methods call it on a new
 * thread and judge success by the reply's code field. uploadAndParse runs it on the calling thread
 * and hands the reply to a JsonParser.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.social.LoadCallback;
import com.jm.android.jmav.entity.JMUploadImageResponse;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.bean.SocialException;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.HttpRequestHelper;
import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.jumeisdk.request.b.SocialCookieManager;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
@NBSInstrumented
public class ImageUploader {

	//记录最后上传的状态，便于外部获取状态吗
	public static int lastErrorCode = 1;
	/**
	 * Per-thread copy of the status code, so uploadAndParse reads the code of its own request even
	 * while other threads upload. lastErrorCode holds whichever thread wrote last.
	 */
	private static final ThreadLocal<Integer> callErrorCode = new ThreadLocal<Integer>();

	/**
	 * Uploads the paths in imgsList one at a time on a new thread, each as its own request with
	 * the path under field FileContent, and stops at the first failure. Success is reported once,
	 * with every parsed response, only after the last image succeeds. An empty list reports
	 * nothing, and callbacks run on the background thread.
	 */
	public static void uploadImages(Context context, final LoadCallback listener, final String urlStr, final Map<String, String> textMap,
								   final List<String> imgsList) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<JMUploadImageResponse> mImgs = new ArrayList<JMUploadImageResponse>();
				String result;
				for (int i = 0; i < imgsList.size(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					String img_path = imgsList.get(i);
					map.put("FileContent", img_path);
					result = postMultipart(urlStr, textMap, map, false);
					try {
						// A reply counts as a success only when its code field is the string "0".
						// Any other code, an empty body from a failed request, or unparsable JSON
						// reports a failure that names the image path.
						if (!TextUtils.isEmpty(result)) {
							JSONObject temp = new JSONObject(result);
							if (!TextUtils.isEmpty(temp.optString("code")) && temp.optString("code").equals("0")) {
								JMUploadImageResponse response = JSON.parseObject(temp.optString("data"), JMUploadImageResponse.class);
								mImgs.add(response);
								if (i == imgsList.size() - 1) {
									listener.loadSuccess(mImgs);
								}
							} else {
								SocialException exe = new SocialException();
								exe.msg = "上传失败";
								exe.img_path = img_path;
								notifyFailure(listener, exe);
								break;
							}
						} else {
							SocialException exe = new SocialException();
							exe.msg = "上传失败";
							exe.img_path = img_path;
							notifyFailure(listener, exe);
							break;
						}
					} catch (JSONException e) {
						SocialException exe = new SocialException();
						exe.msg = "数据解析失败";
						exe.img_path = img_path;
						notifyFailure(listener, exe);
						break;
					}
				}

			}
		}).start();
	}

	private static void notifyFailure(final LoadCallback listener, SocialException exe) {
		listener.loadFailure(exe);

	}

	/**
	 * Sends every entry of fileMap in one request on a new thread and reports either one parsed
	 * response or a failure from that thread. It uses the same success test as uploadImages.
	 */
	public static void uploadFilesAsync(final LoadCallback listener, final String urlStr, final Map<String, String> textMap, final Map<String, String> fileMap) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = postMultipart(urlStr, textMap, fileMap, false);
				try {
					if (!TextUtils.isEmpty(result)) {
						JSONObject temp = new JSONObject(result);
						if (!TextUtils.isEmpty(temp.optString("code")) && temp.optString("code").equals("0")) {
							JMUploadImageResponse response = JSON.parseObject(temp.optString("data"), JMUploadImageResponse.class);
							listener.loadSuccess(response);
						} else {
							SocialException exe = new SocialException();
							exe.msg = "上传失败";
							listener.loadFailure(exe);
						}
					} else {
						SocialException exe = new SocialException();
						exe.msg = "上传失败";
						listener.loadFailure(exe);
					}
				} catch (JSONException e) {
					SocialException exe = new SocialException();
					exe.msg = "数据解析失败";
					listener.loadFailure(exe);
				}
			}
		}).start();
	}

	/**
	 * Returns the response body with each line followed by "\n", or "" when any step throws. The
	 * cause is then recorded as a status code, which each new call first resets to 1.
	 */
	private static String postMultipart(String urlStr, Map<String, String> textMap, Map<String, String> fileMap, boolean withCookies) {

		resetErrorCode();

		String res = "";
		HttpURLConnection conn = null;
		String BOUNDARY = "---------------------------selrelor"; // boundary就是request头和上传文件内容的分隔符
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(url));
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");

			// The stored cookie map, plus the tk and resolution settings, goes out as one Cookie
			// header of key=value; pairs, for example tk=abc;.
			if(withCookies) {
				Map<String, String> map = SocialCookieManager.getInstance().getCookies(SelreLorApplication.appContext);
				map.put("tk", new SettingManager(SelreLorApplication.appContext).getString("tk", ""));
				map.put("resolution", new SettingManager(SelreLorApplication.appContext).getString("resolution", NetworkUtils2.getResolution(SelreLorApplication.appContext)));
				StringBuilder sbCookie = new StringBuilder();
				for(Map.Entry<String, String> entry : map.entrySet()) {
					sbCookie.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
				}
				conn.setRequestProperty("Cookie", sbCookie.toString());
			}

			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = new DataOutputStream(conn.getOutputStream());

			// text
			if (textMap != null) {
				StringBuffer strBuf = new StringBuffer();
				Iterator<Map.Entry<String, String>> iter = textMap.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String inputName = entry.getKey();
					String inputValue = entry.getValue();
					if (inputValue == null) {
						continue;
					}
					strBuf.append("\r\n").append("--").append(BOUNDARY)
							.append("\r\n");
					strBuf.append("Content-Disposition: form-data; name=\""
							+ inputName + "\"\r\n\r\n");
					strBuf.append(inputValue);
				}
				out.write(strBuf.toString().getBytes());
			}

			// file
			if (fileMap != null) {
				Iterator<Map.Entry<String, String>> iter = fileMap.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String inputName = entry.getKey();
					String inputValue = entry.getValue();
					if (inputValue == null) {
						continue;
					}
					String contentType = "multipart/form-data";

					StringBuffer strBuf = new StringBuffer();
					strBuf.append("\r\n").append("--").append(BOUNDARY)
							.append("\r\n");

					// The part's filename is only the last path segment. The file is copied in
					// 1024-byte chunks, and a missing file throws FileNotFoundException, which
					// ends the whole request.
					File file = new File(inputValue);
					String filename = file.getName();

					strBuf.append("Content-Disposition: form-data; name=\""
							+ inputName + "\"; filename=\"" + filename
							+ "\"\r\n");
					strBuf.append("Content-Type:" + contentType + "\r\n\r\n");

					out.write(strBuf.toString().getBytes());

					DataInputStream in = new DataInputStream(
							new FileInputStream(file));
					try {
						int bytes = 0;
						byte[] bufferOut = new byte[1024];
						while ((bytes = in.read(bufferOut)) != -1) {
							out.write(bufferOut, 0, bytes);
						}
					} finally {
						in.close();
					}
				}
			}

			// The closing boundary carries a trailing -- and must come after all parts to mark the
			// end of the multipart body.
			byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
			out.write(endData);
			out.flush();
			out.close();

			StringBuffer strBuf = new StringBuffer();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				strBuf.append(line).append("\n");
			}
			res = strBuf.toString();
			reader.close();
		} catch (MalformedURLException e) {
			setErrorCode(51500);
			e.printStackTrace();
		} catch (ProtocolException e) {
			setErrorCode(51499);
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			setErrorCode(50900);
			e.printStackTrace();
		} catch (IOException e) {
			setErrorCode(53000);
			e.printStackTrace();
		} catch (Exception e) {
			setErrorCode(40003);
			e.printStackTrace();
		} finally {
			// Runs on success and on failure alike, so the connection is released after an
			// exception too.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return res;
	}

	public static String postMultipartWithCookies(String urlStr, Map<String, String> textMap, Map<String, String> fileMap) {
		return postMultipart(urlStr, textMap, fileMap, true);
	}

	/**
	 * Extracts the JSON body and passes it to the parser as an object or an array, chosen by its
	 * first character. Other text is ignored and JSON errors are only printed, so the parser may
	 * receive nothing.
	 */
	public static void parseResponse(String sResponse, JsonParser jsonData) {
		String s1 = HttpRequestHelper.extractJsonBody(sResponse);
		try {
			if (s1.startsWith("{")) { // JsonObject
				JSONObject jsonObject = new JSONObject(s1);
				jsonData.parse(jsonObject);
			} else if (s1.startsWith("[")) { // JsonArray
				JSONArray jsonArray = new JSONArray(s1.toString());
				jsonData.parse(jsonArray);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Posts with cookies on the calling thread, then parses. The result is 1 when the request
	 * raised nothing, and otherwise the code set for that exception, read from this thread's slot.
	 */
	public static int uploadAndParse(String urlStr, Map<String, String> textMap, Map<String, String> fileMap, JsonParser jsonData) {
		String result = postMultipart(urlStr, textMap, fileMap, true);
		parseResponse(result, jsonData);
		return callErrorCode.get();
	}

	private static void resetErrorCode() {
		setErrorCode(1);
	}

	/**
	 * Writes both the shared static and this thread's slot.
	 */
	private static void setErrorCode(int code) {
		lastErrorCode = code;
		callErrorCode.set(code);
	}
}
