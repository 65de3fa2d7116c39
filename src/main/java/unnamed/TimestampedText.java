/*
 * A serializable value that holds a label, a text and a Date. The time defaults to the moment of
 * construction unless one is passed in.
 */
package unnamed;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class TimestampedText implements Serializable {
	private String label = "";
	private String text = "";
	private Date time = Calendar.getInstance().getTime();

	public TimestampedText() {
		this.time = Calendar.getInstance().getTime();
	}

	public TimestampedText(String label, String text) {
		this.label = label;
		this.text = text;
		this.time = Calendar.getInstance().getTime();
	}

	public TimestampedText(String label, String text, Date time) {
		this.label = label;
		this.text = text;
		// Stores the given Date as passed, so a null time stays null.
		this.time = time;
	}

	public String getLabel() {
		return this.label;
	}

	public String getText() {
		return this.text;
	}

	public Date getTime() {
		return this.time;
	}
}
