/*
 * Collects error entries for one session in a single static StatisticRecord and sends them on a
 * background thread. initialze must run first; before it, and again after submit, every putError
 * call is silently dropped. submit formats the record, hands it to a new thread running
 * StatisticSubmitTask, then clears the cache, so each initialze yields at most one submission.
 */
package com.alipay.sdk.app.statistic;

import android.content.Context;

public class StatisticManager 
{
	private static StatisticRecord cacheRecord;

	public static final String KEY_RECORD = "alipay_cashier_statistic_record";
	
	public static void initialze(Context context)
	{
		// An existing record is kept, so repeated calls before submit keep the errors already
		// collected.
		if (cacheRecord == null)
		{
			cacheRecord = new StatisticRecord(context);
		}
	}

	public static void submitRecord(Context context, final String record)
	{
		new Thread(new StatisticSubmitTask(context, record)).start();
	}

	public static synchronized void submit(Context context, String record)
	{
		if (cacheRecord != null)
		{
			submitRecord(context, cacheRecord.format(record));
			cacheRecord = null;
		}
	}

	public static synchronized void putError(String module, Throwable throwable)
	{
		if (cacheRecord != null && throwable != null && throwable.getClass() != null)
		{
			// The exception's simple class name fills the method argument, so an IOException is
			// filed under method IOException.
			String method = throwable.getClass().getSimpleName();
			cacheRecord.putError(module, method, throwable);
		}
	}

	public static synchronized void putError(String module, String method, Throwable throwable, String result)
	{
		if (cacheRecord != null)
		{
			cacheRecord.putError(module, method, throwable, result);
		}
	}

	public static synchronized void putError(String module, String method, Throwable throwable)
	{
		if (cacheRecord != null)
		{
			cacheRecord.putError(module, method, throwable);
		}
	}

	public static synchronized void putError(String module, String method, String result)
	{
		if (cacheRecord != null)
		{
			cacheRecord.putError(module, method, result);
		}
	}
}
