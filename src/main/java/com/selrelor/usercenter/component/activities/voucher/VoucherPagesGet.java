/*
 * Fixes g's type argument to Boolean and hands the given class straight to its constructor.
 */
package com.selrelor.usercenter.component.activities.voucher;

import com.haoge.easyandroid.easy.g;

public final class VoucherPagesGet extends g<Boolean> {
    public VoucherPagesGet(Class clazz) {
        super(clazz);
    }
}
