/*
 * Keeps a de-duplicated list of recent push message strings, each stamped with a receipt time in
 * seconds. Entries older than PushConstants.expireSeconds are dropped, and the list is trimmed
 * toward PushConstants.maxMessageCount. loadFromString restores entries from "||"-joined text and
 * addMessage appends one message; both then call trimExpired. The mutating methods and
 * containsMessage synchronise on the list object.
 */
package com.jm.android.jmpush.message;

import android.text.TextUtils;

import com.jm.android.jmpush.PushConstants;
import com.jm.android.jmpush.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MessageList {
	private List<MessageEntry> entries = new LinkedList<MessageEntry>();
	
	public synchronized void loadFromString(String str) {
		try{
	        // Records are joined by "||" and each has the form message,,yyyy-MM-dd HH:mm:ss. Empty
	        // pieces, and pieces that do not split into exactly two parts, are skipped, so a
	        // message that itself contains ",," is not restored.
	        String[] temp = str.split("\\|\\|");
	        if(temp != null) {
	            for(int i=0; i<temp.length; i++)
	            {
	                if (!TextUtils.isEmpty(temp[i])) {
						String[] splitList = temp[i].split(",,");
						if(splitList.length == 2) {
							String msg = splitList[0];
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							// A parse failure jumps to the catch, which abandons the remaining
							// records but keeps those already added.
							Date date = sdf.parse(splitList[1]);
							MessageEntry msgData =  new MessageEntry();
							// The time is parsed in the default time zone and kept as whole
							// seconds since the epoch.
							msgData.timestamp = date.getTime()/1000;
							msgData.message = msg;
							// Expired records and texts already present are skipped, so loading
							// never adds duplicates.
							if (!TimeUtil.isMessageExpired(msgData) && !containsMessage(msgData.message))
								this.entries.add(msgData);
						}
					}
	            }
	            
	            this.trimExpired();
	        }
		}catch(Exception ex) {
			ex.printStackTrace();
		}

	}
	
	public synchronized void addMessage(String msg) {
		// A repeated text is ignored only while the earlier copy is unexpired; a new entry is
		// stamped with the current time in seconds.
		if(!this.containsMessage(msg)) {
			long ts = TimeUtil.getCurrentTimeSeconds();
			MessageEntry data =  new MessageEntry();
			data.message = new String(msg);
			data.timestamp = ts;
			this.entries.add(data);
			this.trimExpired();
		}
	}
	
	private synchronized void trimExpired(){
		try {
			if(this.entries != null) {
				Iterator<MessageEntry> iterator = this.entries.iterator();
				while (iterator.hasNext()) {
					MessageEntry msgData = iterator.next();
					if (TimeUtil.isMessageExpired(msgData)) {
						iterator.remove();
					}

				}
				int curSize = this.entries.size();
				// Only the head, the oldest-added entry, is removed, so one call reduces the size
				// by at most one: with maxMessageCount 10, eleven entries become ten.
				if (curSize > PushConstants.maxMessageCount)
					this.entries.remove(0);
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public synchronized boolean containsMessage(String msg) {
		TimeUtil.getCurrentTimeSeconds();
		if(this.entries != null){
			Iterator<MessageEntry> iterator = this.entries.iterator();			
			while(iterator.hasNext()) {
				MessageEntry value = iterator.next();
				if(TextUtils.equals(msg, value.message)) {
					// An expired entry with the same text does not count, and the search continues
					// to later entries.
					if (TimeUtil.isMessageExpired(value)) {
						continue;
					}
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Each entry's own toString is followed by "||", so a non-empty result ends with the
	 * separator, and loadFromString ignores the empty piece this leaves.
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder();
		if(this.entries != null) {
			for (MessageEntry value : this.entries) {
				sb.append(value);
				sb.append("||");
			}
		}
		return sb.toString();
	}
	
	public int size(){
		return this.entries.size();
	}
}
