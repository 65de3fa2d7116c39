/*
 * Empty Application subclass that adds no behavior to the framework base class.
 */
package com.jm.android.selrelor;

import android.app.Application;

public class FakeApplication extends Application {
}
