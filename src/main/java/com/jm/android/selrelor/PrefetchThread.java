package com.jm.android.selrelor;

import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.PageInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a page ahead of its use, so that the HTTP cache holds it; once fetched, the page's id is
 * recorded with its version and the page is not fetched again.
 */
class PrefetchThread extends Thread {
	final SpecialTimeSaleActivity activity;
	final PageInfo page;
	final AdClosedRecord record;

	PrefetchThread(SpecialTimeSaleActivity activity, PageInfo page, AdClosedRecord record) {
		this.activity = activity;
		this.page = page;
		this.record = record;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(page.url).openConnection();
			connection.setUseCaches(true);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				byte[] buffer = new byte[4096];
				while (in.read(buffer) != -1) {
					// read through, for the cache
				}
				in.close();
				record.put(page.id, page.version);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
