/*
 * Empty Throwable subclass with no fields or constructors of its own.
 */
package com.jm.android.jumeisdk.mqtt.impl;

public class MqttFailure extends Throwable {
}
