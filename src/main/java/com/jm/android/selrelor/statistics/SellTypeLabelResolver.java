/*
 * Inherits everything from SellTypeAndLabelPreResolver and adds no members of its own.
 */
package com.jm.android.selrelor.statistics;

import com.selrelor.usercenter.component.tool.SellTypeAndLabelPreResolver;

public class SellTypeLabelResolver extends SellTypeAndLabelPreResolver {
}
