/*
 * Search label kinds, each tied to a lowercase string that fromValue maps back to the constant.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum SearchLabelType {
	BRAND("brand"), CATEGORY("category"), EFFECT("effect");

	private String value;

	private static Map typeByValue = new HashMap();

	SearchLabelType(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	public static SearchLabelType fromValue(String value) {
		// The map is filled on the first call. An unknown or null value returns null, and "effect"
		// returns EFFECT.
		if (typeByValue.isEmpty()) {
			for (SearchLabelType labelType : values()) {
				typeByValue.put(labelType.getValue(), labelType);
			}
		}

		return (SearchLabelType) typeByValue.get(value);
	}

}
