/*
 * Bundles string request parameters with a PriceGrouper; the constructor creates both empty.
 */
package com.jm.android.selrelor.datastruact;

import java.util.HashMap;

public class DesireData {

    public HashMap<String, String> params;
    public PriceGrouper priceGroups;

    public DesireData() {
        super();
        params = new HashMap<String, String>();
        priceGroups = new PriceGrouper();
    }
}
