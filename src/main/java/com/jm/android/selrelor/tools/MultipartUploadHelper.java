/*
 * Sends multipart/form-data POST requests over HttpURLConnection and returns the response body as
 * a String. postMultipart writes the plain fields, then each file, then the closing boundary, and
 * stores in the static errorCode which exception, if any, stopped it. The static useCookies flag
 * decides whether a Cookie header is added; postMultipartWithCookies and postAndParse set it to
 * true, while the tasks started by uploadImages and uploadFormAsync set it to false on their own
 * threads. Both statics are shared by every caller and keep the last value written. postAndParse
 * combines the request with parseJsonResponse and returns errorCode.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;

import com.jm.android.jmav.social.LoadCallback;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.bean.SocialException;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.network.HttpRequestHelper;
import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.jumeisdk.g.cookie.CookieHeaderProvider;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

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
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@Instrumented
@NBSInstrumented
public class MultipartUploadHelper {
	/**
	 * Stays 1 when postMultipart finishes with no exception; otherwise it holds the code set by
	 * the matching catch.
	 */
	public static int errorCode = 1;

	/**
	 * post file
	 */
	public static void uploadImages(Context context, LoadCallback callback, String url, Map<String, String> params, List<String> image_paths) {
		// Starts a new thread per call, so the callback runs on that thread.
		new Thread(new ImageUploadTask(image_paths, url, params, callback)).start();
	}

	static void notifyFailure(LoadCallback callback, SocialException e) {
		callback.loadFailure(e);
	}

	public static void uploadFormAsync(LoadCallback callback, String url, Map<String, String> params, Map<String, String> files) {
		// The field maps go to the task unchanged; it posts once and then reports to the callback.
		new Thread(new SingleUploadTask(url, params, files, callback)).start();
	}
	
	/**
	 * Posts a multipart form with the given fields and files.
	 * 
	 * @param serverUrl
	 * @param postParams
	 * @param files
	 *            field name to local file path
	 */
	public static String postMultipart(String serverUrl, Map<String, String> postParams,
			Map<String, String> files) {
		// Stays empty on any failure, which both tasks read as an upload failure.
		String result = "";
		// Reset first, so the code describes only this request.
		resetErrorCode();
		HttpURLConnection connection = null;
		try {
			URL url = new URL(serverUrl);
			
			if (url instanceof URL) {
			    connection = (HttpURLConnection) HttpInstrumentation.openConnection(url);
			} else {
			    connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
			}
			connection.setConnectTimeout(20 * 1000);
			connection.setReadTimeout(20 * 1000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
			// Each entry becomes "name=value;", including a trailing semicolon; tk and resolution
			// from settings are added to the map, replacing any entries already under those names.
			if (useCookies) {
				// Cookie jar.
				Map<String, String> cookies = CookieHeaderProvider.getInstance().getCookieHeaders(SelreLorApplication.appContext);
				cookies.put("tk", new SettingsManager(SelreLorApplication.appContext).get("tk", ""));
				cookies.put("resolution",
						new SettingsManager(SelreLorApplication.appContext).get("resolution", LoginHelper.getResolution(SelreLorApplication.appContext)));
				StringBuilder cookieBuilder = new StringBuilder();
				for (Map.Entry<String, String> entry : cookies.entrySet()) {
					cookieBuilder.append(entry.getKey()).append("=").append(entry.getValue())
							.append(";");
				}
				connection.setRequestProperty("Cookie", cookieBuilder.toString());

			}
			// The same boundary literal is used in every part delimiter ("--" + boundary) and in
			// the closing line ("--" + boundary + "--").
			connection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + "---------------------------exampleco");

			// 上传文件数据开始
			// get OutputStream object to write data
			OutputStream os = new DataOutputStream(connection.getOutputStream());

			// 格式化要上传的与文件对应的非文件字段信息
			if (postParams != null) {
				StringBuffer postParamBuffer = new StringBuffer();
				// Each non-null field is written as CRLF, delimiter, CRLF, its Content-Disposition
				// line, a blank line and the value; fields with null values are left out.
				for (Map.Entry<String, String> post_param : postParams.entrySet()) {
					String param_name = post_param.getKey();
					String param_value = post_param.getValue();
					if (param_value != null) {
						postParamBuffer.append("\r\n").append("--")
								.append("---------------------------exampleco").append("\r\n");
						postParamBuffer.append("Content-Disposition: form-data; name=\""
								+ param_name + "\"\r\n\r\n");
						postParamBuffer.append(param_value);
					}
				}
				// getBytes() uses the platform default charset for the names and values.
				os.write(postParamBuffer.toString().getBytes());
			}

			if (files != null) {
				for (Map.Entry<String, String> file : files.entrySet()) {
					String file_name = file.getKey();
					String file_path = file.getValue();
					// A file part gets the name from the map key and the filename from the path's
					// last segment; its bytes follow the blank line and are copied 1024 at a time.
					if (file_path != null) {
						StringBuffer fileBuffer = new StringBuffer();
						fileBuffer.append("\r\n").append("--")
								.append("---------------------------exampleco").append("\r\n");
						File upload_file = new File(file_path);
						fileBuffer.append("Content-Disposition: form-data; name=\"" + file_name
								+ "\"; filename=\"" + upload_file.getName() + "\"\r\n");
						fileBuffer.append("Content-Type:" + "multipart/form-data" + "\r\n" + "\r\n");
						os.write(fileBuffer.toString().getBytes());

						DataInputStream fis = new DataInputStream(new FileInputStream(upload_file));
						try {
							byte[] buffer = new byte[1024];
							int length = -1;
							while ((length = fis.read(buffer)) != -1) {
								os.write(buffer, 0, length);
							}
						} finally {
							// Closed in finally so the file stream is released even if writing to
							// the connection fails.
							fis.close();
						}
					}
				}
			}

			// 在上传文件的最后一行添加end
			String endline = "\r\n" + "--" + "---------------------------exampleco"
					+ "--" + "\r\n";
			// The closing delimiter must come after all parts, or the server cannot tell where the
			// body ends.
			os.write(endline.getBytes());
			os.flush();
			os.close();
			// 上传文件数据结束

			// 获得连接返回的数据
			StringBuffer res = new StringBuffer();
			String line;
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			// readLine drops the original line endings and each line gets "\n", so a non-empty
			// result always ends with a newline.
			while ((line = reader.readLine()) != null) {
				res.append(line).append("\n");
			}
			result = res.toString();
			reader.close();
		} catch (MalformedURLException e) {
			errorCode = 51500;
			e.printStackTrace();
		} catch (ProtocolException e) {
			errorCode = 51499;
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			errorCode = 50900;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = 53000;
			e.printStackTrace();
		} catch (Exception e) {
			errorCode = 40003;
			e.printStackTrace();
		} finally {
			if (connection != null) {
				// Runs on every path, success or failure.
				connection.disconnect();
			}
		}

		return result;
	}

	/**
	 * send request with cookies
	 * 
	 * @param serverUrl
	 * @param postParams
	 * @param files
	 */
	public static String postMultipartWithCookies(String serverUrl,
			Map<String, String> postParams, Map<String, String> files) {
		// The flag stays true after the call returns.
		useCookies = true;

		return postMultipart(serverUrl, postParams, files);
	}

	/**
	 * parse json data
	 * 
	 * @param rawJsonData
	 * @param responseParser
	 */
	public static void parseJsonResponse(String rawJsonData, JsonParser responseParser) {
		// Dispatches on the first character: "{" parses an object, "[" an array, and anything else
		// reaches the parser not at all. JSON errors are printed and swallowed.
		String parsedJson = HttpRequestHelper.extractJsonBody(rawJsonData);
		try {
			if (parsedJson.startsWith("{")) {
				responseParser.parse(NBSJSONObjectInstrumentation.init(parsedJson));
			} else if (parsedJson.startsWith("[")) {
				responseParser.parse(NBSJSONArrayInstrumentation.init(parsedJson.toString()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * send request with cookies and parse json data
	 * 
	 * @param serverUrl
	 * @param postParams
	 * @param files
	 * @param responseParser
	 */
	public static int postAndParse(String serverUrl, Map<String, String> postParams,
			Map<String, String> files, JsonParser responseParser) {
		useCookies = true;

		// Parses whatever came back, including an empty string after a failure.
		String rawJsonData = postMultipart(serverUrl, postParams, files);
		parseJsonResponse(rawJsonData, responseParser);

		// Read after the request, so it reports this call's outcome unless another caller reset it
		// in between.
		return errorCode;
	}

	private static void resetErrorCode() {
		errorCode = 1;
	}

	/**
	 * indicate whether using cookies when execute
	 * {@link #postMultipart(String, Map, Map)}
	 */
	public static boolean useCookies = true;
}
