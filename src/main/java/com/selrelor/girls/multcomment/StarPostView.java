/*
 * Getter-only contract exposing the product id, show id and show source strings.
 */
package com.selrelor.girls.multcomment;

public interface StarPostView {

    String getProductId();

    String getShowId();

    String getShowSource();

}
