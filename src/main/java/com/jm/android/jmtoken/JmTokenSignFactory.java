package com.jm.android.jmtoken;

import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory;

/**
 * This final subclass adds nothing; all behaviour comes from SelreLorSignFactory.
 */
public final class JmTokenSignFactory extends SelreLorSignFactory {
}
