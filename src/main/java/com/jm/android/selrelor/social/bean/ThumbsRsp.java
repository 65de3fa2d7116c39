/*
 * Has the same fields as MessageThumbsRsp under a separate type name and adds nothing.
 */
package com.jm.android.selrelor.social.bean;

public class ThumbsRsp extends MessageThumbsRsp {
}
