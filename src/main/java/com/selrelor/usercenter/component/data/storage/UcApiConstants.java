package com.selrelor.usercenter.component.data.storage;

/**
 * UC用户相关接口的全局常量
 */
public class UcApiConstants {
    /**
     * 验证码错误
     */
    public static final int UCAPI_CAPTCHA_WRONG = 10026;

    /**
     * 当前用户名已注册
     */
    public static final int UCAPI_USERNAME_ALREADY_EXIST = 10021;

    /**
     * 验证码发送失败
     */
    @Deprecated
    public static final int UCAPI_CAPTCHA_SEND_FAILED = 80027;
    /**
     * checkUcConstCompat(80027, 10027) is true: 80027 / 800 == 100, and both values end in 0027.
     */
    @Deprecated
    public static final int UCAPI_CAPTCHA_SEND_FAILED_DEPRECATED = 10027;

    /**
     * The compatibility check folds only targets 10000–10099 and 80000–80799, so 80034 matches
     * this value.
     */
    public static final int UCAPI_MOBILE_REGISTER_OVER_LIMIT = 10034;

    /**
     * 私有化构造函数，禁止实例化
     */
    private UcApiConstants() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("This class shouldn't be initialized!");
    }

    /**
     * 根据比对常值与实际值大小的方式兼容现转回常量值
     * <p/>
     * 常量值形式有8xxxx及1xxxx两种，此处进行兼容检查
     * <p/>
     * 转换时比对末4位，相同则认为相符，例：<br>
     * target: 80001  const: 10001  -> true  末4位相同，视为相同<br>
     * target: 10021  const: 10021  -> true  直接符合<br>
     * target: 10021  const: 10011  -> false 期望target要判断的规则为10011，但实际为10021，不相同<br>
     *
     * @param target 目标数值
     * @param constToCheck 实际常量
     *
     * @return 是否达成
     */
    public static boolean checkUcConstCompat(int target, int constToCheck) {
        // 确定值一致或根据大小兼容行为规则视为一致
        return target == constToCheck || ((target / 100 == 100 || target / 800 == 100) && target % 10000 == constToCheck % 10000);
    }
}
