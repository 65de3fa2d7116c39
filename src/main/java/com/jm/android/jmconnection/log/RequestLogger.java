/*
 * Turns finished Volley requests into LogEntry objects and passes them to registered LogListener
 * callbacks. logResponse handles responses that arrived and logError handles failures. Both check
 * the singleton's enabled flag and catch any exception, so logging never throws back into the
 * caller. Listeners are held through weak references, so a listener nothing else references can
 * stop receiving entries without notice.
 */
package com.jm.android.jmconnection.log;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jm.android.jmconnection.request.BaseRequest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

public class RequestLogger {
	public boolean enabled = true;

	/**
	 * Each addListener call wraps the listener in a new WeakReference, and WeakReference compares
	 * by identity. Adding the same listener twice therefore delivers each entry to it twice.
	 */
	private HashSet<WeakReference<LogListener>> listeners = new HashSet<WeakReference<LogListener>>();

	private static RequestLogger instance;

	private RequestLogger() {

	}

	public static RequestLogger getInstance() {
		if (RequestLogger.instance == null) {
			RequestLogger.instance = new RequestLogger();
		}
		return RequestLogger.instance;
	}

	public void addListener(LogListener listener) {
		listeners.add(new WeakReference<LogListener>(listener));
	}

	public void clearListeners() {
		listeners.clear();
	}

	public void notifyListeners(LogEntry logEntry) {
		Iterator<WeakReference<LogListener>> iter = listeners.iterator();
		while (iter.hasNext()) {
			WeakReference<LogListener> listenerWreference = iter.next();
			if (listenerWreference != null) {
				LogListener listener = listenerWreference.get();
				if (listener != null) {
					listener.onLogEntry(logEntry);
				}
			}
		}
	}

	/**
	 * deal with success response
	 */
	public void logResponse(BaseRequest request, NetworkResponse response, final long totalTime) {

		try {
			// The body is decoded with the charset named in the response's Content-Type header, or
			// UTF-8 when none is named. request.tag is logged as the URL that was actually sent.
			if (getInstance().enabled && response != null) {
				// Format the body.
				String response_body_json_string = new String(response.data,
						HttpHeaderParser.parseCharset(response.headers, "utf-8"));

				// print logs
				LogEntry logEntry = new LogEntry(request.getUrl(),     // url
						request.tag,                           // wrap url
						LogFormatter.formatHeaders(request.getHeaders()),  // req header
						LogFormatter.formatBody(request.getBody()),        // req body
						LogFormatter.formatHeaders(response.headers),      // res header
						response_body_json_string,                        // res body(json string)
						totalTime,                              // spend time
						System.currentTimeMillis(),              // end date
						response.statusCode                              // http code
				);

				notifyListeners(logEntry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * deal with network error
	 */
	public void logError(BaseRequest request, VolleyError volleyError, int statusCode, final long totalTime) {
		// The status code comes from the caller rather than from volleyError.
		try {
			if (getInstance().enabled && volleyError != null) {

				// print error trace.
				String str_error = "";
				// The full stack trace of the Volley error takes the place of the response body,
				// and the response headers are logged as empty.
				StringWriter errors = new StringWriter();
				volleyError.printStackTrace(new PrintWriter(errors));
				str_error = errors.toString();

				// print logs
				LogEntry logEntry = new LogEntry(request.getUrl(),     // url
						request.tag,                           // wrap url
						LogFormatter.formatHeaders(request.getHeaders()),  // req header
						LogFormatter.formatBody(request.getBody()),        // req body
						// response is empty
						"",
						str_error,                // res body(exception trace)
						totalTime,                               // spend time
						System.currentTimeMillis(),              // end date
						statusCode
				);

				notifyListeners(logEntry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
