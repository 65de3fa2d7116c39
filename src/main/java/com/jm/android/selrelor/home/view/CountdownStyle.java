/*
 * Maps integer codes to the two countdown looks and to three time layouts, each layout carrying
 * how many views it needs. Unknown codes fall back to STYLE_A or D_H_M rather than failing.
 */
package com.jm.android.selrelor.home.view;

public enum CountdownStyle {
    /**
     * 样式a，带背景
     */
    STYLE_A(1),
    /**
     * 样式b，分开
     */
    STYLE_B(2);

    private final int value;

    private CountdownStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code other than 1 or 2, including 0 and negatives, returns STYLE_A.
     */
    public static CountdownStyle vauleOf(int aValue) {
        switch (aValue) {
            case 1:
                return STYLE_A;
            case 2:
                return STYLE_B;
            default:
                return STYLE_A;
        }
    }

    public enum Format {
        D_H_M(1, 3),
        H_M_S(2, 3),
        D_H_M_S(3, 4);

        private final int value;
        private final int viewSum;

        private Format(int value, int viewSum) {
            this.value = value;
            this.viewSum = viewSum;
        }

        public int getValue() {
            return value;
        }

        public static Format valueOf(int aValue) {
            switch (aValue) {
                case 1:
                    return D_H_M;
                case 2:
                    return H_M_S;
                case 3:
                    return D_H_M_S;
                default:
                    return D_H_M;
            }
        }

        /**
         * Style A needs one view more than the base count. For example, D_H_M_S gives 5 views with
         * STYLE_A and 4 with STYLE_B. A null style throws a NullPointerException.
         */
        public int getViewSum(CountdownStyle nextStyle) {
            return nextStyle.getValue() == STYLE_A.getValue() ? viewSum + 1 : viewSum;
        }
    }
}
