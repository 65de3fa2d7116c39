/*
 * Serializable three-part text entry (text, subtext and detail), each with a getter and setter.
 * All start null and are stored exactly as given.
 */
package unnamed;

import java.io.Serializable;

public class TextItem implements Serializable{
	private String text;
	private String subtext;
	private String detail;
	public TextItem() {
		super();
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getSubtext() {
		return subtext;
	}
	public void setSubtext(String subtext) {
		this.subtext = subtext;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
}
