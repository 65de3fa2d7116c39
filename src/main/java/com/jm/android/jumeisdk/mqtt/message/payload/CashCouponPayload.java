package com.jm.android.jumeisdk.mqtt.message.payload;

import com.google.protobuf.CodedOutputStream;
import com.jm.android.jumeisdk.mqtt.message.body.MessageBody;

import java.io.IOException;

/**
 * A cash coupon offered in the chat: its id (5), description (6).
 */
public class CashCouponPayload extends MessageBody {

    public String cashCouponId;
    public String description;

    public CashCouponPayload(String cashCouponId, String description) {
        this.cashCouponId = cashCouponId;
        this.description = description;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        writeString(out, 5, cashCouponId);
        writeString(out, 6, description);
    }
}
