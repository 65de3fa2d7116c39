/*
 * Holds user-center API error codes and a static check that lets a code from one numbering scheme
 * match a constant from the other when their last four digits agree.
 */
package com.selrelor.usercenter.component.activities.captcha;

/**
 * 用户中心API错误码常量
 * <p>
 * 兼容80000以上与10000以上两套错误码
 */

public class UcApiConstants {

    /**
     * 图形验证码错误
     */
    public static final int UCAPI_CAPTCHA_WRONG = 10026;

    /**
     * 以下两个常量是为了进行错误码兼容(发送失败)
     */
    @Deprecated
    public static final int UCAPI_CAPTCHA_SEND_FAILED_DEPRECATED = 10027;
    @Deprecated
    public static final int UCAPI_CAPTCHA_SEND_FAILED = 80027;

    /**
     * 用户名已存在
     */
    public static final int UCAPI_USERNAME_ALREADY_EXIST = 10021;

    /**
     * 手机注册次数超过限制
     */
    public static final int UCAPI_MOBILE_REGISTER_OVER_LIMIT = 10034;

    /**
     * 检查两个API错误码常量是否兼容
     * @param compatConst 待检查的错误码
     * @param ucConst 用户中心的常量
     * @return true 兼容
     */
    public static boolean checkUcConstCompat(int compatConst, int ucConst) {
        // Apart from exact equality, a code from 10000 to 10099 or from 80000 to 80799 matches
        // when the last four digits agree. For example, 80027/800 is 100, and 80027%10000 and
        // 10027%10000 are both 27, so 80027 matches 10027.
        return compatConst == ucConst
                || ((compatConst / 100 == 100 || compatConst / 800 == 100

        ) && (compatConst % 10000 == ucConst % 10000));
    }

    private UcApiConstants() {
        throw new UnsupportedOperationException("This class shouldn't be initialized!");
    }

}
