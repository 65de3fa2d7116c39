/*
 * Supplies the sell values NetRequester sends as sell_type, sell_label and sell_params.
 */
package com.selrelor.girls.net;

public interface ISellSource {
    String getSellType();

    String getSellLabel();

    String getSellParams();
}
