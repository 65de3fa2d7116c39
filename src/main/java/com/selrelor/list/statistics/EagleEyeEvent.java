/*
 * Serializable record of one tracked event: its id, page, page and event attributes, and
 * timestamp. The strings start empty and the timestamp starts at zero.
 */
package com.selrelor.list.statistics;

import java.io.Serializable;

public class EagleEyeEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	public String eagleEventId = "";

	public String eagleEventPage = "";

	public String eagleEventPageAttri = "";

	public String eagleEventAttri = "";

	public long timestamp = 0;
}
