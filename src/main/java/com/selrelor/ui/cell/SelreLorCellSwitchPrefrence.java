/*
 * Declares a public class with no members beyond its implicit constructor.
 */
package com.selrelor.ui.cell;

public class SelreLorCellSwitchPrefrence {
}
