/*
 * Empty class with no data, so only its type distinguishes instances.
 */
package com.jm.android.selrelor.home.model;

public class CardFooter {
}
