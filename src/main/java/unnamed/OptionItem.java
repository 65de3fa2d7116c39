package unnamed;

import java.io.Serializable;

/**
 * Serializable option entry with key, label, hint, icon, color, value and unit strings. Only key,
 * value and unit can be read back; label, hint, icon and color have setters only. All start null.
 */
public class OptionItem implements Serializable{
	private String key;
	public void setKey(String key) {
		this.key = key;
	}
	private String label;
	private String hint;
	private String icon;
	private String color;
	private String value;
	private String unit;
	
	public OptionItem() {
		super();
	}
	public String getKey() {
		return key;
	}
	
	public String getValue() {
		return value;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getUnit() {
		return unit;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
