/*
 * One-method contract: implementers say through isValid whether they are valid.
 */
package com.jm.android.selrelor.tools;

public interface Validator {
    boolean isValid();
}
