package com.selrelor.usercenter.lib.captcha.gt;

/**
 * The Geetest captcha dialog's contract with its caller.
 */
public class GtDialog {

    /** Told the captcha's outcome, and when the user closes it. */
    public interface GtListener {
        /**
         * @param success whether the captcha was passed
         * @param result  the geetest_challenge, geetest_validate and geetest_seccode as JSON
         */
        void gtResult(boolean success, String result);

        void closeGt();
    }
}
