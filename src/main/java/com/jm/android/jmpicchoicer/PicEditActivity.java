/*
 * Shows a full-screen editor for the photo list passed in the "photos" extra. The selected photo
 * is drawn large in im_pic through PicEngine, while PublishEditPicAdapter shows all photos in a
 * horizontal strip. currentIndex is the shared cursor into photos, and each pick, delete, crop or
 * addition keeps the title, the large image and the adapter selection in step with it. Adding
 * opens PicChoiceActivity with the remaining quota, and further photos come back through
 * onNewIntent. Cropping goes out through startCrop with request code 300 and returns in
 * onActivityResult. Submitting routes the photo urls to the key_back_scheme page, while backing
 * out deletes the crop files made here.
 */
package com.jm.android.jmpicchoicer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.jmav.util.ClickGuard;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.StorageUtils;
import com.jm.android.selrelor.social.adapter.PublishEditPicAdapter;
import com.jm.android.selrelor.social.bean.ImageBean;
import com.jm.android.selrelor.social.utils.BitmapHolder;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

@NBSInstrumented
public class PicEditActivity extends SelreLorBaseActivity {

    /**
     * Bound to tv_num; updateTitle writes the label here with the 1-based position and the photo
     * count.
     */
    @BindView(R.id.tv_num)
    TextView tv_title;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.selrelor.list.R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_delete)
    TextView tv_del;
    @BindView(R.id.product_picture)
    ImageView im_pic;
    @BindView(R.id.image_container)
    LinearLayout ll_pic_container;//图片容器
    @BindView(R.id.tv_crop)
    TextView tv_crop;//裁切
    @BindView(com.selrelor.tiezi.R.id.v_back)
    View v_back;

    private Toast toast;//优化toast提示

    /**
     * Shortest screen side in pixels, set in initPages. It is the height of the picture container
     * and the box that showCurrentImage fits each photo into.
     */
    private int imageSize;//图片显示的宽高度

    /**
     * Zero-based position in photos of the photo shown large; the title shows it plus one.
     */
    int currentIndex = 0;

    ArrayList<ImageBean> photos;

    /**
     * Upper limit on the photo count, replaced by the "max_select" extra in setupAdapter. tv_add
     * compares against it and openChooser passes on the difference.
     */
    private int maxSelect = 9;
    PublishEditPicAdapter adapter;
    /**
     * Target file of the most recent crop; onActivityResult copies it into the current photo when
     * request 300 succeeds.
     */
    private String croppedPath;//裁剪后的图片地址

    /**
     * Every crop target created here, in order; deleteCropFiles removes those that exist when the
     * user backs out.
     */
    private ArrayList<String> cropPaths = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_pic_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        //取消状态栏，全屏图片
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Binding must come first, since every listener call below dereferences a bound field. All
     * clicks go to this activity; im_pic has no case in onClickListener, so its clicks reach the
     * default branch and do nothing.
     */
    @Override
    public void initPages() {
        ButterKnife.bind(this);
        imageSize = DisplayUtils.getShortSide(this);
        v_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        tv_crop.setOnClickListener(this);
        im_pic.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);


        // A single tap anywhere on the strip leaves delete mode. The listener returns false, so
        // the touch listener normally returns false too and the RecyclerView and its items still
        // handle the tap.
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                //结束删除模式
                if (adapter != null && adapter.isDeleteMode) {
                    adapter.setDeleteMode(false);
                }
                return false;
            }

        };
        final GestureDetector gestureDetector = new GestureDetector(this, simpleOnGestureListener);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Only the height is set, making the picture area imageSize tall.
        ViewGroup.LayoutParams layoutParams = ll_pic_container.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = imageSize;
        }

        setupAdapter();
    }

    private void setupAdapter() {
        // A default of 9 applies when "max_select" is absent. The first photo starts selected and
        // the title starts at 1, so the list is expected to hold at least one photo.
        maxSelect = getIntent().getIntExtra("max_select", 9);
        Serializable serializable = getIntent().getSerializableExtra("photos");
        if (serializable != null && serializable instanceof ArrayList) {
            photos = (ArrayList<ImageBean>) serializable;
        }

        updateTitle(1, photos.size());
        photos.get(0).isSelected = true;
        adapter = new PublishEditPicAdapter(this, photos);
        adapter.setOnItemClickListener(new PublishEditPicAdapter.OnItemClickListener() {

            @Override
            public void onClick(View v, int position) {
                // Tapping a thumbnail moves the cursor and redraws the title and the large image.
                currentIndex = position;
                updateTitle(currentIndex + 1, photos.size());
                showCurrentImage();

            }
        });

        adapter.setOnItemDeleteListener(new PublishEditPicAdapter.OnItemDeleteListener() {

            @Override
            public void onDelete(View v, int position) {
                // currentIndex is fixed before removeItem, and showCurrentImage then reads photos,
                // so this relies on removeItem removing from this same list. Examples with current
                // 2: deleting 2 moves to 1 and redraws; deleting 0 makes it 1 with the same photo
                // shown, so there is no redraw; deleting 4 leaves it at 2. Deleting 0 while 0 is
                // current keeps 0, which now holds the next photo.
                if (currentIndex == position) {
                    if (position - 1 >= 0) {
                        currentIndex = position - 1;
                    } else {
                        currentIndex = 0;
                    }
                    adapter.removeItem(position);
                    adapter.selectItem(currentIndex);
                    showCurrentImage();
                } else {
                    if (position < currentIndex) {
                        currentIndex--;
                    }
                    adapter.removeItem(position);
                }
                updateTitle(currentIndex + 1, photos.size());
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Without an item animator, removals and selection changes appear at once.
        mRecyclerView.setItemAnimator(null);
        showCurrentImage();
    }

    /**
     * Removes each existing file listed in cropPaths, skipping empty entries. A failure on one
     * file is printed and the loop goes on. Only the back actions call it, so crops kept by submit
     * stay on disk.
     */
    private void deleteCropFiles() {
        for (String newPath : cropPaths) {
            if (!TextUtils.isEmpty(newPath)) {
                try {
                    File file = new File(newPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Photos returned by the chooser are appended through the adapter. currentIndex stays the
     * same, so only the total in the title changes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Serializable serializable = intent.getSerializableExtra("photos");
        if (serializable != null && serializable instanceof ArrayList) {
            ArrayList<ImageBean> newPhotos = (ArrayList<ImageBean>) serializable;
            adapter.addImages(newPhotos);
            updateTitle(currentIndex + 1, photos.size());
        }
    }

    @Override
    protected void onClickListener(int id) {
        switch (id) {
            case com.selrelor.tiezi.R.id.v_back:
                deleteCropFiles();
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_crop:
                // Crops the photo currently shown; the result lands in onActivityResult.
                cropImage(photos.get(currentIndex).url);
                break;
            case com.selrelor.list.R.id.tv_add:
                // Adding is refused once the count reaches maxSelect.
                if (photos.size() >= maxSelect) {
                    showToast("图片最多选择九张");
                } else {
                    openChooser();
                }

                break;
            case R.id.tv_delete:
                // The delete button toggles delete mode; a single tap on the strip also turns it
                // off.
                adapter.setDeleteMode(!adapter.isDeleteMode);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the chooser only for the remaining quota, e.g. maxSelect 9 with 6 photos passes 3, and
     * forwards key_back_scheme.
     */
    private void openChooser() {
        Intent intent = new Intent(this, PicChoiceActivity.class);
        intent.putExtra("max_select", (maxSelect - photos.size()));
        intent.putExtra("key_back_scheme", getIntent().getStringExtra("key_back_scheme"));
        startActivity(intent);
    }

    /**
     * Collects each photo's url in list order and starts the page named by key_back_scheme with
     * them as "pic_paths", plus the page name and the current time. The activity finishes in every
     * case, so an empty or missing list just closes the editor without routing.
     */
    private void submit() {
        if (photos != null && photos.size() > 0) {
            ArrayList<String> paths = new ArrayList<>();
            for (ImageBean pic : photos) {
                paths.add(pic.url);
                LogManager.getInstance().logInfo("ssl", "选中的图像地址 = " + pic.url);
            }
            //bundle携带数据，跳转 key_back_scheme 指定的页面
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("pic_paths", paths);
            bundle.putString("key_page_name", getIntent().getStringExtra("key_page_name"));
            bundle.putLong("key_start_time", System.currentTimeMillis());
            Router.create(getIntent().getStringExtra("key_back_scheme")).withExtras(bundle).start(this);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 matches the request code that cropImage gives startCrop. The crop is requested as
        // 1080 by 1080, so the photo is marked square at imageSize and its url is replaced by the
        // crop file. The reset of sharePicEnabled and the re-enabling of im_pic run on any result,
        // including a cancelled crop.
        if (resultCode == Activity.RESULT_OK && requestCode == 300) {
            ImageBean currentImageBean = photos.get(currentIndex);
            currentImageBean.width = imageSize;
            currentImageBean.height = imageSize;
            currentImageBean.url = croppedPath;
            showCurrentImage();
        }
        BitmapHolder.sharePicEnabled = false;
        im_pic.setEnabled(true);
        im_pic.setClickable(true);
    }

    /**
     * Fits the photo into an imageSize square, keeping its aspect ratio, so the longer side
     * becomes imageSize. With imageSize 1080, 4000x3000 gives 1080x810, 3000x4000 gives 810x1080,
     * and equal sides, including 0x0, give 1080x1080. PicEngine is a singleton, so the 3 and LIFO
     * only matter if this is its first use.
     */
    void showCurrentImage() {
        ImageBean currentImageBean = photos.get(currentIndex);
        int originWidth = currentImageBean.width;
        int originHeight = currentImageBean.height;
        if (originWidth > originHeight) {
            originWidth = imageSize;
            originHeight = (int) (originWidth * ((float) originHeight / currentImageBean.width));
        } else if (originWidth < originHeight) {
            originHeight = imageSize;
            originWidth = (int) (originHeight * ((float) originWidth / currentImageBean.height));
        } else {
            originWidth = imageSize;
            originHeight = originWidth;
        }
        PicEngine.getInstance(3, PicEngine.Type.LIFO).display(currentImageBean.url, im_pic, originWidth, originHeight);
    }

    private void cropImage(String path) {
        // Without a network connection the crop is not started and the toast is shown instead.
        boolean avaliable = NetworkUtils2.isNetworkAvailable();
        if (avaliable) {
            // A millisecond timestamp names each crop file. Its path is recorded in cropPaths
            // before the crop starts, so it can be deleted later even if the crop fails.
            croppedPath = StorageUtils.getPicturesDir(this) + "/SelreLorPics/"
                    + System.currentTimeMillis() + "_1.jpg";
            cropPaths.add(croppedPath);
            File cropped = new File(croppedPath);
            // Creates the SelreLorPics folder on first use.
            if (!cropped.getParentFile().exists()) {
                cropped.getParentFile().mkdirs();
            }
            // The source file goes through AndPermission.getFileUri. Any exception from building
            // the uri or starting the crop is printed, and nothing else happens.
            try {
                //1080 * 1080
                //跳转裁切
                ClickGuard.startCrop(this, com.yanzhenjie.permission.AndPermission.getFileUri(this, new File(path)), new File(croppedPath), 300, true, 1080, 1080);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            showToast("您的sd卡有问题，没有办法发布哦~");
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving without submitting discards every crop file made here.
        deleteCropFiles();
        super.onBackPressed();
    }

    /**
     * Produces e.g. 编辑照片(2/5) for index 2 of 5.
     */
    void updateTitle(int index, int total) {
        tv_title.setText(String.format("%s(%s/%s)", "编辑照片", index, total));
    }

    /**
     * The previous toast is cancelled first, so repeated messages replace each other instead of
     * queueing.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * This override and the lifecycle overrides below only add tracing calls around the super
     * implementation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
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
