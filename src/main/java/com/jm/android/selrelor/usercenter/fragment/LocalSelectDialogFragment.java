package com.jm.android.selrelor.usercenter.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.bean.AddressResp;

import java.util.List;

/**
 * Full-screen dialog listing provinces, cities or areas. The row whose name matches the default
 * name is marked, and each tap is reported with the dialog's type.
 */
public class LocalSelectDialogFragment extends DialogFragment {

    private static final String TAG = LocalSelectDialogFragment.class.getSimpleName();
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_AREA = 3;

    private static final String PARAM_TYPE = "params_type";
    private static final String PARAM_DEFAULT_NAME = "params_default_name";

    /**
     * type is expected to be TYPE_PROVINCE, TYPE_CITY or TYPE_AREA, and any other value leaves the
     * title unset. A null name means no row starts marked.
     */
    public static LocalSelectDialogFragment newInstance(int type, String name) {
        LocalSelectDialogFragment fragment = new LocalSelectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        bundle.putString(PARAM_DEFAULT_NAME, name);
        fragment.setArguments(bundle);
        return fragment;
    }

    int type;
    private String mDefaultName;
    private boolean hasDissmiss;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.type = bundle.getInt(PARAM_TYPE);
            this.mDefaultName = bundle.getString(PARAM_DEFAULT_NAME);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Applied in onStart, once the dialog exists, so the window spans the full display width
        // and height in pixels.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(com.selrelor.usercenter.component.R.layout.uc_local_select_dialog, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Transparent window background, so only the layout's own drawing shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setCancelable(true);
        switch (type) {
            case TYPE_PROVINCE:
                title.setText("选择省");
                break;
            case TYPE_CITY:
                title.setText("选择市");
                break;
            case TYPE_AREA:
                title.setText("选择区");
                break;
            default:
                break;
        }

        // Builds the adapter from whatever bindData stored before the view existed. Items supplied
        // later reach the adapter through setData.
        getListData();

    }

    @Override
    public void dismiss() {
        // Sets the flag first. dismissAllowingStateLoss avoids an IllegalStateException when
        // dismissal happens after the host has saved its state.
        hasDissmiss = true;
        super.dismissAllowingStateLoss();
    }

    @BindView(R.color.common_google_signin_btn_text_light_default) ListView content;

    private List<AddressResp.AddressGetAreaItem> datas;
    ItemSelectAdapter adapter;
    @BindView(com.jm.android.selrelor.R.color.color_50000000) TextView title;

    /**
     * Safe to call before or after the view is built. Before, the list is kept for getListData;
     * after, the adapter refreshes at once.
     */
    public void bindData(List<AddressResp.AddressGetAreaItem> items) {
        this.datas = items;
        if (adapter != null) {
            adapter.setData(datas);
        }
    }

    private void getListData() {
        adapter = new ItemSelectAdapter(getContext(), datas);
        adapter.setSelectedName(mDefaultName);
        content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is by name, so rows sharing a name are all marked. The tapped row is
                // marked before the listener hears of it.
                AddressResp.AddressGetAreaItem item = (AddressResp.AddressGetAreaItem) adapter.getItem(position);
                adapter.setSelectedName(item.name);
                adapter.notifyDataSetChanged();
                if (mItemClickListener != null) {
                    mItemClickListener.onCLick(type, item);
                }
            }
        });
        content.setAdapter(adapter);
    }

    OnItemClickListener mItemClickListener;

    public void setOnItemCLickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onCLick(int type, AddressResp.AddressGetAreaItem item);
    }

    public class ItemSelectAdapter extends BaseAdapter {

        private List<AddressResp.AddressGetAreaItem> data;
        private Context context;

        private String selectedName;

        public void setSelectedName(String name) {
            this.selectedName = name;
        }

        public ItemSelectAdapter(Context context, List<AddressResp.AddressGetAreaItem> data) {
            this.context = context;
            this.data = data;
        }

        public void setData(List<AddressResp.AddressGetAreaItem> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list is shown as empty.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(com.selrelor.usercenter.component.R.layout.uc_local_select_dialog_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            AddressResp.AddressGetAreaItem item = data.get(i);
            holder.text.setText(item.name);
            // item.name must be non-null, or equals throws NullPointerException.
            if (item.name.equals(this.selectedName)) {
                holder.icon.setImageResource(com.selrelor.usercenter.component.R.drawable.address_item_select);
            } else {
                holder.icon.setImageResource(com.selrelor.usercenter.component.R.drawable.address_item_not_select);
            }
            return view;
        }

        class ViewHolder {
            @BindView(com.jm.android.selrelor.R.color.color_40000000) ImageView icon;
            @BindView(com.jm.android.selrelor.R.color.transparent_10) TextView text;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
