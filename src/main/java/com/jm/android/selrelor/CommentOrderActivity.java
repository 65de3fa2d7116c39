/*
 * Collects a four-part star rating and a text comment for one order, and starts a background
 * submission once every part is filled in. The order to review comes from intent extras. When a
 * serialized order list is present, its first entry replaces those extras and selectedIndex moves
 * past it. Rating listeners and the worker task are handed the activity itself and reach its
 * private fields through the static accessor pairs below. That is how scores come in and how order
 * fields, the request path and the handler are shared out. initPages has to run before a submit
 * click, because validation reads the views it looks up and the score fields it resets.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jm.android.selrelor.handler.OrderListHandler.OrderId;
import com.jm.android.selrelor.handler.UserLoginHandler;
import com.jm.android.selrelor.tools.DefaultTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import unnamed.CommentOrderHandler;
import unnamed.CommentOrderTask;
import unnamed.FirstRatingChangeListener;
import unnamed.FourthRatingChangeListener;
import unnamed.SecondRatingChangeListener;
import unnamed.ThirdRatingChangeListener;

public class CommentOrderActivity extends SelreLorBaseActivity {
    private TextView backView;
    private Thread submitThread;
    private TextView submitTopView;
    private TextView submitBottomView;
    private EditText commentInput;
    private String dealHashId;
    private String orderId;
    private ArrayList orderList;
    private RatingBar totalRating;
    private RatingBar productRating;
    private RatingBar logisticsRating;
    private RatingBar serviceRating;
    private String commentText;
    private String productId;
    private String shortName;
    /**
     * Starts as an empty string, but initPages overwrites it with the "shippingno" extra, which is
     * null when the intent lacks that extra. The order list never overrides it.
     */
    private String shippingNo = "";
    private String orderNumber;
    private String sellerTag;
    private String totalScore;
    private String productScore;
    private String logisticsScore;
    private String serviceScore;
    /**
     * Created together with the activity. getHandler and getUiHandler both return this same
     * instance.
     */
    private Handler handler = new CommentOrderHandler(this);
    private UserLoginHandler userLoginHandler = new UserLoginHandler();
    /**
     * Counts how many orderList entries have been consumed. initPages leaves it at 1 after taking
     * the first entry, and getAndIncrementSelectedIndex hands out the next position.
     */
    private int selectedIndex = 0;
    /**
     * Set to true in onDestroy and never reset. Being public, it can be read by any code that
     * holds a reference to the activity.
     */
    public boolean isDestroyed = false;

    /**
     * Without network access it calls netErrorToBack and starts no work. Otherwise it shows the
     * progress dialog and runs a CommentOrderTask, built from the given order fields, on a new
     * thread. Each call creates a fresh thread and replaces submitThread.
     */
    public void submitComment(String orderId, String dealHashId, String productId,
                              String shortName) {
        if (!DefaultTools.isAccessNetwork(this)) {
            DefaultTools.netErrorToBack(this);
        } else {
            showProgressDialog("正在请求数据，请稍候...");
            submitThread = new Thread(
                    new CommentOrderTask(this, orderId, dealHashId, productId, shortName));
            submitThread.start();
        }
    }

    public void initPages() {
        backView = (TextView) findViewById(R.id.back_comment_order);
        backView.setOnClickListener(this);
        submitTopView = (TextView) findViewById(R.id.submit_comment_order_top);
        submitTopView.setOnClickListener(this);
        submitBottomView = (TextView) findViewById(R.id.submit_comment_order_bottom);
        submitBottomView.setOnClickListener(this);
        commentInput = (EditText) findViewById(R.id.comment_input);
        // The extras are read first so a single-order launch keeps them. With a non-empty list,
        // the first entry replaces orderId, dealHashId, productId and shortName.
        orderList = (ArrayList) getIntent().getSerializableExtra("orderlist");
        orderId = getIntent().getStringExtra("order_id");
        dealHashId = getIntent().getStringExtra("hash_id");
        productId = getIntent().getStringExtra("product_id");
        shortName = getIntent().getStringExtra("short_name");
        shippingNo = getIntent().getStringExtra("shippingno");
        selectedIndex = 0;
        // selectedIndex was just set to 0, so the bound check only fails for an empty list. A null
        // first entry keeps the extras and leaves the index at 0.
        if (orderList != null && orderList.size() != 0 && selectedIndex < orderList.size()) {
            OrderId order = (OrderId) orderList.get(selectedIndex);
            if (order != null) {
                orderId = order.order_id;
                dealHashId = order.deal_hash_id;
                productId = order.product_id;
                shortName = order.deal_short_name;
                selectedIndex++;
            }
        }

        totalRating = (RatingBar) findViewById(R.id.comment_total_rating);
        productRating = (RatingBar) findViewById(R.id.comment_commodity_rating);
        logisticsRating = (RatingBar) findViewById(R.id.comment_logistics_rating);
        serviceRating = (RatingBar) findViewById(R.id.comment_customer_service_rating);
        totalRating.setOnRatingBarChangeListener(new FirstRatingChangeListener(this));
        productRating.setOnRatingBarChangeListener(new SecondRatingChangeListener(this));
        logisticsRating.setOnRatingBarChangeListener(new ThirdRatingChangeListener(this));
        serviceRating.setOnRatingBarChangeListener(new FourthRatingChangeListener(this));
        // The four scores are reset to empty here. Validation treats an empty score like "0.0", as
        // not yet rated.
        totalScore = "";
        productScore = "";
        logisticsScore = "";
        serviceScore = "";
    }

    /**
     * The top and bottom submit buttons both run the same validation. Back finishes the activity
     * without saving anything.
     */
    protected void onClickListener(int viewId) {
        switch (viewId) {
            case R.id.back_comment_order:
                finish();
                break;
            case R.id.submit_comment_order_top: {
                submitOldVersion();
                break;
            }
            case R.id.submit_comment_order_bottom:
                submitOldVersion();
                break;
            default:
                break;
        }
    }

    /**
     * Builds one message that lists every missing part rather than stopping at the first. For
     * example, with total "4.0", product "0.0" and empty text, the toast shows the product-rating
     * line followed by the comment line. Only when error stays empty is submitComment called with
     * the current order fields. "0.0" is the string form of a float zero, so a bar set to zero
     * counts as unrated.
     */
    private void submitOldVersion() {
        // Stored in the field rather than a local, so getCommentText returns the text last
        // validated.
        commentText = commentInput.getText().toString();
        String error = "";
        if ("".equals(totalScore) || "0.0".equals(totalScore)) {
            error = "总体评分不能为空\n";
        }
        if ("".equals(productScore) || "0.0".equals(productScore)) {
            error = error + "商品评分不能为空\n";
        }
        if ("".equals(logisticsScore) || "0.0".equals(logisticsScore)) {
            error = error + "物流服务评分不能为空\n";
        }
        if ("".equals(serviceScore) || "0.0".equals(serviceScore)) {
            error = error + "客服/售后评分不能为空\n";
        }
        if ("".equals(commentText)) {
            error = error + "评论内容不能为空";
        }
        if ("".equals(error)) {
            submitComment(orderId, dealHashId, productId, shortName);
        } else {
            showToastMsg(error);
        }
    }

    /**
     * Static accessors take the activity explicitly and give other classes read or write access to
     * private fields. Each setter returns the value it stored.
     */
    public static ArrayList getOrderList(
            CommentOrderActivity activity) {
        return activity.orderList;
    }

    /**
     * Post-increment: when selectedIndex is 1, this returns 1 and leaves it at 2. Successive calls
     * therefore yield successive order-list positions.
     */
    public static int getAndIncrementSelectedIndex(
            CommentOrderActivity activity) {
        return activity.selectedIndex++;
    }

    public static String getOrderId(CommentOrderActivity activity) {
        return activity.orderId;
    }

    /**
     * Lets outside code switch the activity to another order. Later submits then use the new id.
     */
    public static String setOrderId(CommentOrderActivity activity,
                                    String orderId) {
        activity.orderId = orderId;
        return orderId;
    }

    public static Handler getHandler(CommentOrderActivity activity) {
        return activity.handler;
    }

    public static String getShippingNo(CommentOrderActivity activity) {
        return activity.shippingNo;
    }

    public static int getSelectedIndex(CommentOrderActivity activity) {
        return activity.selectedIndex;
    }

    public static String getDealHashId(CommentOrderActivity activity) {
        return activity.dealHashId;
    }

    public static String setDealHashId(CommentOrderActivity activity,
                                       String dealHashId) {
        activity.dealHashId = dealHashId;
        return dealHashId;
    }


    public static String getProductId(CommentOrderActivity activity) {
        return activity.productId;
    }

    public static String setProductId(CommentOrderActivity activity,
                                      String productId) {
        activity.productId = productId;
        return productId;
    }

    public static String getShortName(CommentOrderActivity activity) {
        return activity.shortName;
    }

    public static String setShortName(CommentOrderActivity activity,
                                      String shortName) {
        activity.shortName = shortName;
        return shortName;
    }

    public static String getOrderNumber(CommentOrderActivity activity) {
        return activity.orderNumber;
    }

    public static String setOrderNumber(CommentOrderActivity activity,
                                        String orderNumber) {
        activity.orderNumber = orderNumber;
        return orderNumber;
    }

    public static String getSellerTag(CommentOrderActivity activity) {
        return activity.sellerTag;
    }

    public static String setSellerTag(CommentOrderActivity activity,
                                      String tag) {
        activity.sellerTag = tag;
        return tag;
    }

    public static String getCommentText(CommentOrderActivity activity) {
        return activity.commentText;
    }

    /**
     * Score getters return the raw string last stored by the matching setter. They return "" until
     * a setter runs after initPages.
     */
    public static String getTotalScore(CommentOrderActivity activity) {
        return activity.totalScore;
    }

    public static String setTotalScore(CommentOrderActivity activity,
                                       String score) {
        activity.totalScore = score;
        return score;
    }

    public static String getProductScore(CommentOrderActivity activity) {
        return activity.productScore;
    }

    public static String setProductScore(CommentOrderActivity activity,
                                         String score) {
        activity.productScore = score;
        return score;
    }

    public static String getLogisticsScore(
            CommentOrderActivity activity) {
        return activity.logisticsScore;
    }

    public static String setLogisticsScore(
            CommentOrderActivity activity, String score) {
        activity.logisticsScore = score;
        return score;
    }

    public static String getServiceScore(CommentOrderActivity activity) {
        return activity.serviceScore;
    }

    public static String setServiceScore(
            CommentOrderActivity activity, String score) {
        activity.serviceScore = score;
        return score;
    }

    public static UserLoginHandler getUserLoginHandler(
            CommentOrderActivity activity) {
        return activity.userLoginHandler;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume, so analytics sees each visible session
        // start and end.
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Supplies the layout resource to the base activity.
     */
    public int setLayoutId() {
        return R.layout.comment_order_activity;
    }

    /**
     * Supplies a view id to the base activity. Its use is decided there.
     */
    public int setModelId() {
        return R.id.user_center_model;
    }

    protected void onDestroy() {
        // The flag is raised before the progress dialog is cancelled and before the base teardown
        // runs.
        isDestroyed = true;
        this.cancelProgressDialog();
        super.onDestroy();
    }

    /**
     * Starts null and is only assigned through setRequestPath.
     */
    private String requestPath;

    public static void setRequestPath(CommentOrderActivity activity, String path) {
        activity.requestPath = path;
    }

    public static String getRequestPath(CommentOrderActivity activity) {
        return activity.requestPath;
    }

    /**
     * Returns the same handler instance as getHandler.
     */
    public static Handler getUiHandler(CommentOrderActivity activity) {
        return activity.handler;
    }
}
