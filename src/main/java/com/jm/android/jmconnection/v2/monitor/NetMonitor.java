/*
 * Process-wide hub that turns finished JMJsonRequest calls into MonitorBean records and hands each
 * record to registered MonitorListener observers. recordResponse and recordError build the bean,
 * including request.tag, which holds the URL actually requested. notifyObservers delivers the bean
 * synchronously on the calling thread. Observers are held weakly, and neither getInstance nor the
 * observer set uses locking.
 */
package com.jm.android.jmconnection.v2.monitor;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

public class NetMonitor {
	private static NetMonitor instance;

	private NetMonitor() {
	}

	public static NetMonitor getInstance() {
		if (null == instance) {
			instance = new NetMonitor();
		}
		return instance;
	}

	// Requests are recorded only while this flag is false.
	public boolean enabled = true;

	private HashSet<WeakReference<MonitorListener>> observers = new HashSet<WeakReference<MonitorListener>>();

	public void addObserver(MonitorListener observer) {
		// WeakReference does not override equals, so adding the same listener twice stores two
		// entries and the listener is notified twice. The reference does not keep the listener
		// alive.
		observers.add(new WeakReference<MonitorListener>(observer));
	}

	public void clearObservers() {
		observers.clear();
	}

	public void notifyObservers(MonitorBean bean) {
		for (Iterator<WeakReference<MonitorListener>> it = observers.iterator(); it.hasNext(); ) {
			WeakReference<MonitorListener> weakReference = it.next();
			if (weakReference != null) {
				MonitorListener httpObserver = weakReference.get();
				// Listeners that have already been collected are skipped, but their references
				// stay in the set until clearObservers is called.
				if (httpObserver != null) {
					httpObserver.onRecord(bean);
				}
			}
		}
	}

	public void recordResponse(JMJsonRequest request, NetworkResponse response, long startTimeMills) {
		try {
			// A bean is built only when enabled is true and a response exists.
			if (getInstance().enabled && response != null) {
				// The body is decoded with the charset from the response headers, falling back to
				// utf-8.
				String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

				MonitorBean monitorBean = new MonitorBean(request.getUrl(), request.tag, MonitorFormatter.formatHeaders(request.getHeaders()),
						MonitorFormatter.formatBody(request.getBody()), MonitorFormatter.formatHeaders(response.headers), jsonString, startTimeMills, System
						.currentTimeMillis(), response.statusCode);
				notifyObservers(monitorBean);
			}
		} catch (Exception e) {
			// Any failure, including one from request.getHeaders or getBody, is printed and
			// dropped, so recording never throws to the caller.
			e.printStackTrace();
		}
	}

	public void recordError(JMJsonRequest request, VolleyError error, int statusCode, long startTimeMills) {
		try {
			if (getInstance().enabled && error != null) {
				Writer w = new StringWriter();
				// The error's stack trace text takes the place of the response body, and the
				// response headers are left empty.
				error.printStackTrace(new PrintWriter(w));
				String errorString = w.toString();
				MonitorBean monitorBean = new MonitorBean(request.getUrl(), request.tag, MonitorFormatter.formatHeaders(request.getHeaders()),
						MonitorFormatter.formatBody(request.getBody()), "", errorString, startTimeMills, System.currentTimeMillis(),
						statusCode);
				notifyObservers(monitorBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
