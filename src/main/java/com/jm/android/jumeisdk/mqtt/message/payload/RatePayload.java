package com.jm.android.jumeisdk.mqtt.message.payload;

import com.google.protobuf.CodedOutputStream;
import com.jm.android.jumeisdk.mqtt.message.body.MessageBody;

import java.io.IOException;

/**
 * The customer's rating of the service: score (5), comment (6).
 */
public class RatePayload extends MessageBody {

    public int rateCount;
    public String rateText;

    public RatePayload(int rateCount, String rateText) {
        this.rateCount = rateCount;
        this.rateText = rateText;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        out.writeInt32(5, rateCount);
        writeString(out, 6, rateText);
    }
}
