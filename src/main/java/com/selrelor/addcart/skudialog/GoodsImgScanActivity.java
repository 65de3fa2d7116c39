/*
 * Shows a full-screen gallery of ImgInfo images. The list, the start index and an index-badge flag
 * arrive as intent extras, which toScanImgActivity sets. The gallery is sized to a square of
 * screen width. Selecting an image updates its label and an "n/total" hint. A tap on the
 * surrounding layout or a double tap closes the screen, and flings become DPAD key presses that
 * step the gallery. onTouchEvent keeps pinch and drag state in fields: distances, ratios clamped
 * to four times initRatio, and bounded translations. Each lifecycle method is wrapped in
 * tracing-instrumentation calls.
 */
package com.selrelor.addcart.skudialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.addcart.R;
import com.selrelor.addcart.skudialog.adapter.GoodsImgsAdapter;
import com.selrelor.addcart.skudialog.adapter.ImgInfo;
import com.selrelor.addcart.skudialog.view.MyGallery;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图画廊
 *
 */
@NBSInstrumented
public class GoodsImgScanActivity extends Activity {

    /**
     * Values for currentStatus. onTouchEvent sets ZOOM_OUT when two fingers spread apart, ZOOM_IN
     * when they close, and MOVE for a one-finger drag.
     */
    public static final int STATUS_INIT = 1;

    public static final int STATUS_ZOOM_OUT = 2;

    public static final int STATUS_ZOOM_IN = 3;

    public static final int STATUS_MOVE = 4;


    public NBSTraceUnit _nbs_trace;

    /**
     * 展示的图片集合
     */
    List<ImgInfo> imgs;

    /**
     * 当前点击的图片索引
     */
    private int index = 0;

    /**
     * 是否展示序号角标
     */
    boolean showIndex = true;

    /**
     * Shows the label of the selected image.
     */
    TextView goods_label;

    /**
     * Shows the 1-based "position/total" hint, and only when showIndex is true.
     */
    TextView goods_hint;

    MyGallery mProductDetailGallery;

    /**
     * 是否在缩放中判断参数
     */
    private double lastFingerDis;
    private int currentStatus;
    private int height;
    private int width;
    private float centerPointX;
    private float centerPointY;
    private float currentBitmapWidth;
    private float currentBitmapHeight;
    /**
     * Drag bounds keep these offsets at or below 0 and no further left than width minus the
     * current bitmap size.
     */
    private float totalTranslateX;
    private float totalTranslateY;
    /**
     * Stays within initRatio and 4 × initRatio whenever a pinch changes it.
     */
    private float totalRatio;
    private float scaledRatio;
    private float initRatio;
    /**
     * -1 means there is no previous drag point. Both values reset to -1 when a finger lifts.
     */
    private float lastXMove = -1;
    private float lastYMove = -1;
    private float movedDistanceX;
    private float movedDistanceY;
    private Matrix matrix = new Matrix();
    private Bitmap sourceBitmap;

    private RelativeLayout largeGallery;


    GestureDetector mGestureDetector;


    /**
     * Intent extra keys shared by onCreate and both toScanImgActivity launchers.
     */
    public static final String ALL_URLS = "imgs";

    public static final String CURRENT_INDEX = "index";

    public static final String FLAG_INDEX_SHOW = "flag_index_show";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that creation is timed as a whole.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_gallery);

        largeGallery = (RelativeLayout) findViewById(R.id.large_gallery);

        goods_label = (TextView) findViewById(R.id.goods_label);

        goods_hint = (TextView) findViewById(R.id.goods_hint);

        // Any tap on the surrounding layout closes the gallery.
        largeGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The index defaults to 0 and showIndex to true when the extras are absent.
        index = getIntent().getIntExtra(CURRENT_INDEX, 0);
        showIndex = getIntent().getBooleanExtra(FLAG_INDEX_SHOW, true);
        imgs = (List<ImgInfo>) getIntent().getSerializableExtra(ALL_URLS);

        mProductDetailGallery = (MyGallery) findViewById(R.id.product_detail_large_gallery);

        // Runs after the gallery view is found, so the layout params exist to resize.
        setGallerySize();

        mProductDetailGallery.setAdapter(new GoodsImgsAdapter(this, imgs, mProductDetailGallery));
        // imgs must be non-empty, because the index is taken modulo its size. For example, index 7
        // with 5 images selects position 2.
        mProductDetailGallery.setSelection(index % imgs.size());
        mProductDetailGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
                //获取数据
                if (imgs != null && position < imgs.size()) {
                    ImgInfo i = imgs.get(position);
                    goods_label.setText(i.label);
                    if (showIndex){
                        // Positions are 0-based, so the first of 5 images shows "1/5".
                        goods_hint.setText(position + 1 + "/" + imgs.size());
                    }
                }
                NBSActionInstrumentation.onItemSelectedExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A double tap closes the screen. A fling whose end x is greater than its start x sends
        // DPAD_LEFT; a smaller end x sends DPAD_RIGHT. Equal x values step nothing, but the fling
        // is still consumed.
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                finish();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                if (e2.getX() > e1.getX()) {
                    mProductDetailGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                } else if (e2.getX() < e1.getX()) {
                    mProductDetailGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                }
                return true;
            }

        });

        mProductDetailGallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false after feeding the detector, so the gallery still handles its own
                // scrolling.
                mGestureDetector.onTouchEvent(event);
                return false;
            }
        });

        if (showIndex){
            goods_hint.setVisibility(View.VISIBLE);
        }
        else {
            goods_hint.setVisibility(View.GONE);
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * 跳转到本activity
     * @param context
     * @param showIndex 是否展示商品顺序角标
     * @param index 索引位
     * @param imgs 图片集合
     */
    public static void toScanImgActivity(Context context, boolean showIndex, int index, ArrayList<ImgInfo> imgs){
        // The full launcher, which passes the badge flag along with the index and list.
        Intent intent = new Intent(context, GoodsImgScanActivity.class);

        intent.putExtra(GoodsImgScanActivity.FLAG_INDEX_SHOW, showIndex);
        intent.putExtra(GoodsImgScanActivity.CURRENT_INDEX, index);

        intent.putExtra(GoodsImgScanActivity.ALL_URLS, imgs);

        context.startActivity(intent);
    }

    /**
     * 跳转到本activity (index角标默认展示)
     * @param context
     * @param index 索引位
     * @param imgs 图片集合
     */
    public static void toScanImgActivity(Context context, int index, ArrayList<ImgInfo> imgs){
        // Leaves out FLAG_INDEX_SHOW, so onCreate falls back to showing the badge.
        Intent intent = new Intent(context, GoodsImgScanActivity.class);

        intent.putExtra(GoodsImgScanActivity.CURRENT_INDEX, index);

        intent.putExtra(GoodsImgScanActivity.ALL_URLS, imgs);

        context.startActivity(intent);
    }

    /**
     * 设定宽高
     */
    private void setGallerySize() {
        // Height is set equal to the screen width, which makes the gallery square.
        ViewGroup.LayoutParams paramsgallery = mProductDetailGallery.getLayoutParams();
        int w = NetworkUtils2.getScreenWidth(this);
        int h = w;

        paramsgallery.width = w;
        paramsgallery.height = h;
        mProductDetailGallery.setLayoutParams(paramsgallery);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the activity consumes every touch that reaches it.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the baseline distance when the second finger lands; later pinch moves
                // compare against it.
                if (event.getPointerCount() == 2) {
                    // 当有两个手指按在屏幕上时，计算两指之间的距离
                    lastFingerDis = distanceBetweenFingers(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // 只有单指按在屏幕上移动时，为拖动状态
                    float xMove = event.getX();
                    float yMove = event.getY();
                    // The first move after a reset uses the current point as its anchor, so that
                    // first delta is 0.
                    if (lastXMove == -1 && lastYMove == -1) {
                        lastXMove = xMove;
                        lastYMove = yMove;
                    }
                    currentStatus = STATUS_MOVE;
                    movedDistanceX = xMove - lastXMove;
                    movedDistanceY = yMove - lastYMove;
                    // 进行边界检查，不允许将图片拖出边界
                    if (totalTranslateX + movedDistanceX > 0) {
                        movedDistanceX = 0;
                    } else if (width - (totalTranslateX + movedDistanceX) > currentBitmapWidth) {
                        movedDistanceX = 0;
                    }
                    if (totalTranslateY + movedDistanceY > 0) {
                        movedDistanceY = 0;
                    } else if (height - (totalTranslateY + movedDistanceY) > currentBitmapHeight) {
                        movedDistanceY = 0;
                    }
                    lastXMove = xMove;
                    lastYMove = yMove;
                } else if (event.getPointerCount() == 2) {
                    // 有两个手指按在屏幕上移动时，为缩放状态
                    centerPointBetweenFingers(event);
                    double fingerDis = distanceBetweenFingers(event);
                    if (fingerDis > lastFingerDis) {
                        currentStatus = STATUS_ZOOM_OUT;
                    } else {
                        currentStatus = STATUS_ZOOM_IN;
                    }
                    // 进行缩放倍数检查，最大只允许将图片放大4倍，最小可以缩小到初始化比例
                    if ((currentStatus == STATUS_ZOOM_OUT && totalRatio < 4 * initRatio)
                            || (currentStatus == STATUS_ZOOM_IN && totalRatio > initRatio)) {
                        scaledRatio = (float) (fingerDis / lastFingerDis);
                        totalRatio = totalRatio * scaledRatio;
                        if (totalRatio > 4 * initRatio) {
                            totalRatio = 4 * initRatio;
                        } else if (totalRatio < initRatio) {
                            totalRatio = initRatio;
                        }
                        // The baseline is updated only when a scale was applied, so pinching
                        // further at a limit keeps measuring from the last accepted distance.
                        lastFingerDis = fingerDis;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting finger is still counted here, so a count of 2 means one finger
                // remains. The anchors reset so the next one-finger move starts a fresh drag.
                if (event.getPointerCount() == 2) {
                    // 手指离开屏幕时将临时值还原
                    lastXMove = -1;
                    lastYMove = -1;
                }
                break;
            // The last finger has lifted, so the drag anchors reset.
            case MotionEvent.ACTION_UP:
                lastXMove = -1;
                lastYMove = -1;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 计算两个手指之间的距离。
     *
     * @param event
     * @return 两个手指之间的距离
     */
    private double distanceBetweenFingers(MotionEvent event) {
        // Uses pointers 0 and 1, so callers check for two pointers first. Offsets of 3 and 4 give
        // a distance of 5.
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * 计算两个手指之间中心点的坐标。
     *
     * @param event
     */
    private void centerPointBetweenFingers(MotionEvent event) {
        float xPoint0 = event.getX(0);
        float yPoint0 = event.getY(0);
        float xPoint1 = event.getX(1);
        float yPoint1 = event.getY(1);
        // Midpoint of the two pointers, stored for the pinch code in onTouchEvent.
        centerPointX = (xPoint0 + xPoint1) / 2;
        centerPointY = (yPoint0 + yPoint1) / 2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to the tracing agent before default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
