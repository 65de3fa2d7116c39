package com.jm.android.jmav.model;

/**
 * 空的bean类。
 */
public class EmptyModel {

}
