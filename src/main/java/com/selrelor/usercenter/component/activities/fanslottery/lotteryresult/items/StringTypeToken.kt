/*
 * Declares StringTypeToken, a String subclass of m, used when reading lottery_id.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items

import com.haoge.easyandroid.easy.m

class StringTypeToken(clazz: Class<String>) : m<String>(clazz)
