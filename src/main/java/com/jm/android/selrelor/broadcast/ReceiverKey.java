/*
 * Pair of a source type and a source id, set once in the constructor and exposed only through
 * getters.
 */
package com.jm.android.selrelor.broadcast;

public class ReceiverKey {
    private int sourceType;
    private int sourceId;

    public ReceiverKey(int sourceType, int sourceId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getSourceId() {
        return sourceId;
    }
}
