/*
 * Adds nothing to BaseRsp; it only gives this response its own type.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CommentZanHandler extends BaseRsp {
}
