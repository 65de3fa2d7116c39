/*
 * Plain holder for one recognition: the card number string, its overall confidence, and one
 * BankCardChar per recognized character with its own confidence, all filled by RecognitionImpl
 * from the native JSON. Both toString() methods print every field.
 */
package com.megvii.bankcard.result;

import java.util.Arrays;

public class BankCardResult {
    /** 表示识别结果的置信度 **/
    public float confidence;
    /** 识别出的银行卡卡号字符串 **/
    public String bankCardNumber;
    /** 每一个字符的识别结果 **/
    public BankCardResult.BankCardChar[] characters;

    @Override
    public String toString() {
        return "BankCardResult{confidence=" + this.confidence + ", bankCardNumber='" + this.bankCardNumber + '\'' + ", characters=" + Arrays.toString(this.characters) + '}';
    }

    static public class BankCardChar {
        /** 识别出来的某一个字符**/
        public String character;
        /** 每一个字符对应的置信度 **/
        public float confidence;

        @Override
        public String toString() {
            return "BankCardChar{character='" + this.character + '\'' + ", confidence=" + this.confidence + '}';
        }
    }
}
