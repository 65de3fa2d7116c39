package unnamed;

import com.jm.android.selrelor.handler.OrderListHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * One package (shipment) of an order detail, and the order items it carries.
 */
public class ShippingInfo {
    public String orderId;
    public String shippingNo;
    public String shippingSystemId;
    public String shippingSystemName;
    public String logisticName;
    public String logisticId;
    public String logisticTrackNo;
    public String skuNo;
    public String quantity;
    public String dealHashId;
    public String detailType;
    public String status;
    private final List<OrderListHandler.OrderId> orderItems = new ArrayList<OrderListHandler.OrderId>();

    public void setStatus(String status) {
        this.status = status;
    }

    public List<OrderListHandler.OrderId> getOrderItems() {
        return orderItems;
    }
}
