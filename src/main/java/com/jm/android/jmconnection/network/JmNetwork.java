/*
 * Volley BasicNetwork that runs requests through the given HttpStack and adds nothing of its own.
 */
package com.jm.android.jmconnection.network;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;

public class JmNetwork extends BasicNetwork {

	public JmNetwork(HttpStack httpStack) {
		super(httpStack);
	}
}
