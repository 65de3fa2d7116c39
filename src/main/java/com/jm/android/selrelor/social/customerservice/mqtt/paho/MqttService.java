/*
 * Subclass of the Paho Android MqttService that adds no members of its own.
 */
package com.jm.android.selrelor.social.customerservice.mqtt.paho;

public class MqttService extends org.eclipse.paho.android.service.MqttService {

}
