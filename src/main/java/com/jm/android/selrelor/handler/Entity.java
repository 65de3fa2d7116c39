/*
 * Holds two string lists, each created empty with the object, so neither is null unless
 * reassigned.
 */
package com.jm.android.selrelor.handler;

import java.util.ArrayList;

public class Entity {
	public ArrayList<String> stringListA = new ArrayList<String>();
	public ArrayList<String> stringListB = new ArrayList<String>();
}
