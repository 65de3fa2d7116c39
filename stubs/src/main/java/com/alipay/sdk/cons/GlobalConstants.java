package com.alipay.sdk.cons;

/**
 * Stand-in for the Alipay SDK's constants. No key is shipped: PacketUtil's RSA step fails
 * without one, as no Alipay service is reachable.
 */
public class GlobalConstants {
    public static final String RSA_PUBLIC_KEY = "";
}
