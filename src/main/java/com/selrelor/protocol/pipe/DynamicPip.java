package com.selrelor.protocol.pipe;

import com.selrelor.protocol.pipe.core.Pipe;

import org.json.JSONObject;

/**
 * Receives the real-time ("dynamic") data the main app fetches.
 */
public interface DynamicPip extends Pipe {
    void notifyDynamic(JSONObject obj);
}
