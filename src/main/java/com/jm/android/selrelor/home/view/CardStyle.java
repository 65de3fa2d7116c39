/*
 * Maps integer codes to a card style and to a countdown format. Each lookup falls back to its
 * first constant for unknown input. CountdownFormat.countFor adjusts a format's count by style.
 */
package com.jm.android.selrelor.home.view;

public enum CardStyle {

    STYLE_A(1),
    STYLE_B(2);

    private final int value;

    private CardStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 1 and 2 are recognised; 0, negative and any other value all give STYLE_A.
     */
    public static CardStyle fromValue(int value) {
        CardStyle style = CardStyle.STYLE_A;
        switch (value) {
            case 1:
                style = CardStyle.STYLE_A;
                break;
            case 2:
                style = CardStyle.STYLE_B;
                break;
            default:
                style = CardStyle.STYLE_A;
                break;
        }
        return style;
    }

    public enum CountdownFormat {

        D_H_M(1, 3),
        H_M_S(2, 3),
        D_H_M_S(3, 4);

        private final int code;
        private final int count;

        private CountdownFormat(int code, int count) {
            this.code = code;
            this.count = count;
        }

        /**
         * STYLE_A (value 1) gets one more than the format's count; STYLE_B gets it unchanged. For
         * example, H_M_S gives 4 for STYLE_A and 3 for STYLE_B, and D_H_M_S gives 5 and 4.
         */
        public int countFor(CardStyle style) {
            return (style.getValue() == 1) ? (count + 1) : count;
        }

        /**
         * Codes 1 to 3 pick the matching constant; any other code gives D_H_M.
         */
        public static CountdownFormat fromCode(int code) {
            CountdownFormat format = CountdownFormat.D_H_M;
            switch (code) {
                case 1:
                    format = CountdownFormat.D_H_M;
                    break;
                case 2:
                    format = CountdownFormat.H_M_S;
                    break;
                case 3:
                    format = CountdownFormat.D_H_M_S;
                    break;
                default:
                    format = CountdownFormat.D_H_M;
                    break;
            }
            return format;
        }
    }
}
