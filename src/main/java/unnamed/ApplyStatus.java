/*
 * Lists status values, each paired with its wire string, and maps a string back to its constant.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum ApplyStatus {

   APPLY_RMA("apply_rma"),
   CANCELED("canceled"),
   NEW("new"),
   NO("no"),
   PROCESSED("processed"),
   PROCESSING("processing"),
   USER_REJECT("user_reject"),
   REJECTED("rejected"),
   NONE("0");
   private String value;
   private static Map LOOKUP = new HashMap();

    ApplyStatus (String value) {
		this.value = value;
	}

	public String getValue() {
        return value;
    }

    /**
     * The lookup map is filled from values() on the first call. An unknown or null string returns
     * null. Example: fromValue("user_reject") gives USER_REJECT, and "0" gives NONE.
     */
    public static ApplyStatus fromValue(String value) {
   		if (LOOKUP.isEmpty()) {
   			ApplyStatus[] all = ApplyStatus.values();
    		for (ApplyStatus item : all) {
                LOOKUP.put(item.getValue(), item);
            }
    	}
    	return (ApplyStatus) LOOKUP.get(value);
    }
    
}
