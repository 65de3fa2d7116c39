package com.jm.android.jumeisdk.mqtt.message.payload;

import com.google.protobuf.CodedOutputStream;
import com.jm.android.jumeisdk.mqtt.message.body.MessageBody;

import java.io.IOException;

/**
 * A product shown to the customer service, fields 5-10 in constructor order.
 */
public class ProductPayload extends MessageBody {

    public String extra1;
    public String productId;
    public String productName;
    public String productImage;
    public String extra2;
    public String description;

    public ProductPayload(String extra1, String productId, String productName, String productImage,
                          String extra2, String description) {
        this.extra1 = extra1;
        this.productId = productId;
        this.productName = productName;
        this.productImage = productImage;
        this.extra2 = extra2;
        this.description = description;
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        writeString(out, 5, extra1);
        writeString(out, 6, productId);
        writeString(out, 7, productName);
        writeString(out, 8, productImage);
        writeString(out, 9, extra2);
        writeString(out, 10, description);
    }
}
