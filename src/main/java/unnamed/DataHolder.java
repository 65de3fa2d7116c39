/*
 * Pairs an untyped map with a PriceRangeCounter, both created on construction.
 */
package unnamed;

import java.util.HashMap;

public class DataHolder {
   
	public HashMap entries;
    public PriceRangeCounter items;

	public DataHolder() {
		this.items = new PriceRangeCounter();
		this.entries = new HashMap();
	}
}
