/*
 * Serializable record of a browse event's page and attribute strings, each starting empty.
 */
package com.selrelor.list.statistics;

import java.io.Serializable;

public class EagleEyeBrowseEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	public String page = "";

	public String pageAttri = "";

	public String fromPageAttri = "";
}
