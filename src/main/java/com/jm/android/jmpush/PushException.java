/*
 * Checked exception that adds no fields or constructors to Exception.
 */
package com.jm.android.jmpush;

public class PushException extends Exception {

}
