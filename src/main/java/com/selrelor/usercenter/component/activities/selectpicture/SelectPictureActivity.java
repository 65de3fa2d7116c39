package com.selrelor.usercenter.component.activities.selectpicture;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;

import java.util.ArrayList;

/**
 * Picture picker, opened by page/select_picture_activity or directly. Extras: Upload_file_Path
 * and Upload_file_Name (where a crop is written) and Upload_file_Type. Without a type (-1) the
 * picked picture goes to CropPictureActivity, whose result is forwarded to the caller; with any
 * other type its URI comes back as the result data.
 */
public class SelectPictureActivity extends Activity {

    public static final String EXTRA_UPLOAD_FILE_PATH = "Upload_file_Path";
    public static final String EXTRA_UPLOAD_FILE_NAME = "Upload_file_Name";
    public static final String EXTRA_UPLOAD_FILE_TYPE = "Upload_file_Type";

    @BindView(R2.id.grid_view)
    GridView gridView;

    @BindView(R2.id.load_layout)
    LinearLayout loadView;

    @BindView(R2.id.back)
    TextView mBack;

    String mUploadfilePath;
    String mUploadfileName;
    int mSelectType = -1;
    ArrayList<Uri> uriImageArray = new ArrayList<>();
    SelectPictureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_select_picture);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            mUploadfilePath = getIntent().getStringExtra(EXTRA_UPLOAD_FILE_PATH);
            mUploadfileName = getIntent().getStringExtra(EXTRA_UPLOAD_FILE_NAME);
            mSelectType = getIntent().getIntExtra(EXTRA_UPLOAD_FILE_TYPE, -1);
        }
        adapter = new SelectPictureAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PhotoItemClickListener(this));
        mBack.setOnClickListener(new FinishClickListener(this));
        loadView.setVisibility(View.VISIBLE);
        new LoadLoacalPhotoCursorTask(getContentResolver(), new PhotoCursorLoadCallback(this)).execute();
    }

    boolean isNotNull(ArrayList<Uri> uriArray) {
        return uriArray != null && !uriArray.isEmpty();
    }
}
