/*
 * Declares an empty final subclass of WishedActiveHandler that adds no behaviour.
 */
package com.jm.android.selrelor.api;

import com.jm.android.selrelor.handler.WishedActiveHandler;

final class ActivityApis$1 extends WishedActiveHandler {
}
