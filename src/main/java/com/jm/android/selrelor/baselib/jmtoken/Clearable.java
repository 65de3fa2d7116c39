/*
 * Empty marker interface with no methods; ISelreLorSignApiNew extends it.
 */
package com.jm.android.selrelor.baselib.jmtoken;

public interface Clearable {
}
