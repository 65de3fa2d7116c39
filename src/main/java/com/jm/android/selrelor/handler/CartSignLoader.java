package com.jm.android.selrelor.handler;

/**
 * Has no members of its own; the sign request runs in CartSignLoader$1.
 */
public class CartSignLoader {
}
