/*
 * Blocking hand-off of BitmapPackets from pipeline callbacks to a consumer thread.
 */
package com.android.imageloadercompact.fresco;

import java.util.LinkedList;

public class PacketQueue {
    private LinkedList<BitmapPacket>	packets = new LinkedList<BitmapPacket>();

    public synchronized BitmapPacket take() {
        while (packets.isEmpty()) {
            try {
                this.wait();
            } catch (Exception e) {
                // DO NOTHING
            }
        }
        // Put adds at the head and take removes from the tail, so packets come out oldest first.
        return packets.removeLast();
    }

    protected synchronized void put(BitmapPacket pb) {
        if(pb!=null){
            // At the cap the oldest packet is dropped before the new one is added.
            if (packets.size() == 0x10000) {
                packets.removeLast();
            }
            packets.addFirst(pb);
            notifyAll();
        }
    }
}
