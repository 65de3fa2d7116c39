/*
 * Serializable holder of six public string fields, with no behaviour.
 */
package unnamed;

import java.io.Serializable;

public class ResultItem implements Serializable {
	public String code, name, type;
	public String id,label,value;
}
