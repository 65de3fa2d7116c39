/*
 * Adds no fields, so everything it carries comes from the IM base.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMForceQuitLink extends IM {

    public IMForceQuitLink() {
        super();
    }
}
