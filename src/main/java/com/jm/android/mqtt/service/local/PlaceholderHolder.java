/*
 * Empty package-private class with no fields or methods.
 */
package com.jm.android.mqtt.service.local;

class PlaceholderHolder {
}
