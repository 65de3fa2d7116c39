package com.jm.android.jumeisdk.mqtt.message.payload;

import com.google.protobuf.CodedOutputStream;
import com.jm.android.jumeisdk.mqtt.message.body.MessageBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An order shown to the customer service: order id (5), package id (6), each product image (7),
 * description (8).
 */
public class OrderPayload extends MessageBody {

    public String orderId;
    public String packageId;
    public ArrayList<String> productImages;
    public String description;

    public OrderPayload(String orderId, String packageId, List<String> productImages, String description) {
        this.orderId = orderId;
        this.packageId = packageId;
        this.productImages = new ArrayList<String>(productImages);
        this.description = description;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        writeString(out, 5, orderId);
        writeString(out, 6, packageId);
        for (String image : productImages) {
            writeString(out, 7, image);
        }
        writeString(out, 8, description);
    }
}
