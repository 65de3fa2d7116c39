/*
 * SoundManager subclass whose only constructor is protected and passes null to the superclass
 * constructor.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.util.SoundManager;

public class ToolsBaseTask extends SoundManager
{
    protected ToolsBaseTask() {
        super(null);
    }
}
