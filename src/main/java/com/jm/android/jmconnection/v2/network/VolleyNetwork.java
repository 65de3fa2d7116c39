/*
 * Volley BasicNetwork that only exposes a constructor taking the HttpStack used to perform
 * requests.
 */
package com.jm.android.jmconnection.v2.network;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;

public class VolleyNetwork extends BasicNetwork {
	public VolleyNetwork(HttpStack httpStack) {
		super(httpStack);
	}
}
