/*
 * Adds no members to SellTypeAndLabelPreResolver and only names it here.
 */
package com.jm.android.selrelor.statistics;

import com.selrelor.usercenter.component.tool.SellTypeAndLabelPreResolver;

public class SellTypeLabelStatistics extends SellTypeAndLabelPreResolver{
	
}
