/*
 * Holds one exchange row's data: the card binding and optional redemption tips.
 */
package com.selrelor.usercenter.component.activities.voucher.fragment

import com.selrelor.usercenter.component.pojo.VoucherResp

class VoucherExchange(var bind: VoucherResp.PromocardBind, var tips: VoucherResp.CouponRedemptionTips?)
