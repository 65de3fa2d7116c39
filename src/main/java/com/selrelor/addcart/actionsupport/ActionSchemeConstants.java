/*
 * Empty class that declares no members.
 */
package com.selrelor.addcart.actionsupport;

public class ActionSchemeConstants {

}
