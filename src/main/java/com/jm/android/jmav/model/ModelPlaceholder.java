/*
 * Declares an empty model class with no fields, methods or behaviour.
 */
package com.jm.android.jmav.model;

public class ModelPlaceholder {
}
