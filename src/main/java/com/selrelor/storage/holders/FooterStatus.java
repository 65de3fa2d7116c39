/*
 * Int codes for footer states, source-retained only: -1 is the default, and 0 to 4 are the states.
 */
package com.selrelor.storage.holders;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FooterStatus {
    int DEFAULT = -1;

    int FOOTER_STATUS_MORE = 0;
    int FOOTER_STATUS_DONE = 1;
    int FOOTER_STATUS_NONE = 2;
    int FOOTER_STATUS_HIDE = 3;
    int FOOTER_STATUS_NOMORE = 4;
}
