/*
 * Maps wire strings to deal kinds. fromValue lowercases its argument and looks it up in a map
 * filled on the first call, returning null for unlisted strings; for example, "Coupon" gives
 * RED_PACKET and "null" gives NONE.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum DealType {

	PRODUCT("product"),

	PROMO_CARDS("promo_cards"), LOTTERY_CUSTOM("lottery_custom"), RED_PACKET(
			"coupon"),

	MEDIA("media"),

	SECOND_KILL("second_kill"), LIXURY("luxury"), NONE("null");

	private String value;

	private static Map lookup = new HashMap();

	DealType(String value) {
		this.value = value;
	}

	public static DealType fromValue(String value) {

		if (lookup.isEmpty()) {
			for (DealType type : DealType.values()) {
				lookup.put(type.getValue(), type);
			}
		}

		return (DealType) lookup.get(value.toLowerCase());
	}

	public String getValue() {
		return value;
	}

}
