/*
 * Serializable holder of four event strings, empty by default, and a timestamp that starts at 0.
 */
package com.jm.android.selrelor.statistics;

import java.io.Serializable;

public class EagleEyeEvent implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String eagleEventId = "";
	public String eagleEventPage = "";
	public String eagleEventPageAttri = "";
	public String eagleEventAttri = "";
	public long timestamp = 0L;
	public EagleEyeEvent(){
		
	}

}
