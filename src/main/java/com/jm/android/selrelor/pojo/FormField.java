/*
 * Serializable state for one input field in a form: identity (name, code), display text (label,
 * hint, value) and UI flags. Setters store values as given, with no checks.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class FormField implements Serializable {
	/**
	 * name, label and value start as empty strings, so reading them gives null only if a setter
	 * passed null; code and hint start null.
	 */
	private String name = "";
	private String code;
	/**
	 * Defaults to false until setEnabled(true) is called.
	 */
	private boolean enabled;
	private int count = 0;
	private String label = "";
	private String hint;
	/**
	 * The only flag that starts true.
	 */
	private boolean visible = true;
	private boolean selected = false;
	private boolean expanded = false;
	private boolean required = false;
	private String value = "";
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isExpanded() {
		return expanded;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	public boolean isRequired() {
		return required;
	}
	public void setRequired(boolean required) {
		this.required = required;
	}
	
	public String getHint() {
		return hint;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
