/*
 * Sends log records through LogPacket on whatever thread runs it. It first retries a record saved
 * in preferences under KEY_RECORD, then sends the new one. If that send throws IOException, the
 * record is stored under the same key, replacing any older one, for the next run to retry.
 */
package com.alipay.sdk.app.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.packet.impl.LogPacket;
import com.alipay.sdk.util.PreferenceUtils;

import java.io.IOException;

final class StatisticSubmitTask implements Runnable 
{
	final Context context;
	final String record;

	StatisticSubmitTask(Context context, final String record)
	{
		this.context = context;
		this.record = record;
	}

	@Override
	public final void run() 
	{
		LogPacket lp = new LogPacket();
		
		// resend a record that an earlier submit could not deliver
		try 
		{
			String cacheRecord = PreferenceUtils.get(context, StatisticManager.KEY_RECORD, null);
			if (!TextUtils.isEmpty(cacheRecord) && lp.request(context, cacheRecord) != null)
			{
				// The saved record is removed only when the request returns non-null; a null
				// result or an exception keeps it.
				PreferenceUtils.remove(context, StatisticManager.KEY_RECORD);
			}
		} 
		catch (Throwable throwable) 
		{
			
		}
		
		try 
		{
			if (!TextUtils.isEmpty(record))
			{
				lp.request(context, record);
			}
		} 
		catch (IOException ioException)
		{
			// keep the record for the next submit
			PreferenceUtils.put(context, StatisticManager.KEY_RECORD, record);
		} 
		catch (Throwable throwable) 
		{
			
		}
	}
	
}
