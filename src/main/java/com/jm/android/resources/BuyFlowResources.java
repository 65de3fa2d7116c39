package com.jm.android.resources;

/**
 * The app's resource table under the buy-flow module's name.
 */
public class BuyFlowResources extends com.jm.android.selrelor.R {
}
