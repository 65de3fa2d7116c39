/*
 * Error codes from the user-centre API, plus a check that compares a returned code with one of
 * these constants while allowing a different leading digit.
 */
package com.selrelor.usercenter.lib.captcha;

public class UcApiConstants {
    public static final int UCAPI_PSW_WRONG = 30003; /*JM用户中心表示密码错误*/

    @Deprecated
    public static final int UCAPI_CAPTCHA_SEND_FAILED_DEPRECATED = 10027;//移动端短信验证码发送时逻辑错误（旧版错误码）

    @Deprecated
    public static final int UCAPI_CAPTCHA_SEND_FAILED = 80027;//移动端短信验证码发送时逻辑错误

    public static final int UCAPI_CAPTCHA_WRONG = 10026;//短信验证码错误

    public static final int UCAPI_USERNAME_ALREADY_EXIST = 10021;//用户名或邮箱或手机号已存在

    public static final int UCAPI_MOBILE_REGISTER_OVER_LIMIT = 10034;

    private UcApiConstants() {
        throw new UnsupportedOperationException("This class shouldn't be initialized!");
    }

    /**
     * 检测2个 UC 错误码是否一样
     *
     * @param compatCode 需要兼容的错误码，允许变动万位数字
     * @param constCode  标准的错误码
     */
    public static boolean checkUcConstCompat(int compatCode, int constCode) {
        // Equal codes match outright; otherwise compatCode must fall in 10000–10099 or 80000–80799
        // and share its last four digits with constCode, so 80027 matches 10027.
        if (compatCode == constCode) {
            return true;
        }
//        兼容第一位变动的逻辑
        return (compatCode / 100 == 100 || compatCode / 800 == 100) && compatCode % 10000 == constCode % 10000;

    }
}
