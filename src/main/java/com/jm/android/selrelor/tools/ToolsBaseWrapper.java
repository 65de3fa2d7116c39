/*
 * SoundPlayer subclass with no members. Its protected constructor passes null to the superclass,
 * so only subclasses or same-package code can create it.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.SoundPlayer;

public class ToolsBaseWrapper extends SoundPlayer {

    protected ToolsBaseWrapper() {
        super(null);
    }

}
