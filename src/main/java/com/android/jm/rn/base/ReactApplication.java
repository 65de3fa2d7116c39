/*
 * An Application subclass that adds nothing of its own.
 */
package com.android.jm.rn.base;

import android.app.Application;

public class ReactApplication extends Application {
}
