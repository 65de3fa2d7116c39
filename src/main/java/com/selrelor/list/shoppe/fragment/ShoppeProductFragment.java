/*
 * Shows a shop's products in a two-column grid where section headers and non-data rows span the
 * full width, pages in more items on scroll, and routes item taps either to a detail page or,
 * after a fly-to-cart animation, to the item's add-cart URL. The fragment is the view for
 * ShoppeProductPresenter: fetchData and startLoadMore ask it for a page, and results come back
 * through the ShoppeProductView callbacks lower down. cur_page is the shared paging state. It is
 * reset to 1 on refresh and pre-incremented on load-more. onCreateView must run before
 * onViewCreated and onActivityCreated, because it creates the presenter and adapter they use. The
 * arguments must carry "shoppe_id", "type", "params" and a "transmission" bundle.
 */
package com.selrelor.list.shoppe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.list.R;
import com.selrelor.list.base.BaseQuickAdapter;
import com.selrelor.list.model.ShoppeProductEntity;
import com.selrelor.list.shoppe.ShoppeDetailActivity;
import com.selrelor.list.shoppe.adapter.detail.ProductAdapter;
import com.selrelor.list.shoppe.adapter.split.GridManagerItemDecoration;
import com.selrelor.list.shoppe.presenter.ShoppeProductPresenter;
import com.selrelor.list.shoppe.view.ShoppeProductView;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.selrelor.uiwidget.magicindicator.buildins.UIUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ShoppeProductFragment extends Fragment implements ShoppeProductView{
    public NBSTraceUnit _nbs_trace;
    private ShoppeProductPresenter _presenter;
    Context _context;
    private RecyclerView _refreshRecycleView;
    ProductAdapter _productAdapter;
    /**
     * Handed to the adapter at construction; the click handlers read items through
     * _productAdapter.getData() rather than this field.
     */
    private List<ShoppeProductEntity.ListBean> data = new ArrayList<>();
    /**
     * 1-based number of the last page requested; fetchData sends it as is, startLoadMore
     * increments it first.
     */
    private int cur_page = 1;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this._context = context;
    }

    /**
     * Set by doOnRefreshAction so that fetchProductListSuccess dismisses the activity's progress
     * only for a refresh-triggered load, then clears it.
     */
    private boolean isDoRefresh;
    /**
     * Restarts paging from page 1 with a non-load-more request (flag false), whose result replaces
     * the adapter's list in fetchProductListSuccess.
     */
    public void doOnRefreshAction() {
        cur_page =1;
        fetchData();
        isDoRefresh = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.selrelor.list.shoppe.fragment.ShoppeProductFragment",container);

        View view = inflater.inflate(R.layout.ls_shoppe_fragment , container , false);
        _presenter = new ShoppeProductPresenter(this);
        _productAdapter = new ProductAdapter(R.layout.ls_shoppe_product_item,R.layout.ls_shoppe_product_section_header,data);
        // getArguments() is dereferenced without a null check here, unlike fetchData, so the
        // fragment must be created with arguments.
        _productAdapter.setShoppeId(getArguments().getString("shoppe_id"));
        _productAdapter.setType(getArguments().getString("type"));
        //加入购物车的点击动画效果
        _productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //防止疯狂点击
                if (view instanceof UnableQuickClickTextView&&((UnableQuickClickTextView)view).isFastMultipleClick()){
                    return;
                }
                // Assumes the tapped child sits directly in a ConstraintLayout that also holds
                // ls_imageViewProductPic; that image is where the cart animation starts.
                ConstraintLayout parent = (ConstraintLayout) view.getParent();
                ImageView _productImageViewIcon = (ImageView) parent.findViewById(R.id.ls_imageViewProductPic);
                AddCartManager _addCartManager = AddCartManager.getChecker().check(_context).bindStartView(_productImageViewIcon);
                int _height = _context.getResources().getDisplayMetrics().heightPixels; //屏幕像素高度
                int _width = (int) (_context.getResources().getDisplayMetrics().widthPixels * 0.75);//屏幕像素宽度的3/4
                // The animation ends at three quarters of the screen width on the bottom edge; for
                // a 1080x1920 screen the end point is {810, 1920}.
                int[] location = new int[]{_width, _height};
                _addCartManager.bindEndPosition(location);
                _addCartManager.bindAddCartListener(new AddCartListener() {
                    @Override
                    public void onAddSucc(int quantity) {

                    }

                    @Override
                    public void onAddFail() {

                    }

                    @Override
                    public void onAddError() {

                    }

                    @Override
                    public void onAddDone() {

                    }
                });
                //添加数据并跳转
                ShoppeProductEntity.ListBean _listBean = _productAdapter.getData().get(position);
                // Extras for the add-cart route start with the product's scheme and item id.
                Bundle bundle = new Bundle();
                bundle.putString("product_scheme", _listBean.getAdd_cart_url());
                bundle.putString("item_id", _listBean.getItem_id());
                // Copies the arguments' transmission bundle so the sell_params put below does not
                // change the fragment's own arguments.
                Bundle _bundle = new Bundle(getArguments().getBundle("transmission"));
                String[] split = _listBean.getAdd_cart_url().split("&");
                Map<String ,String> _params = new HashMap<>();
                for (int i = 0; i < split.length; i++) {
                    String[] split1 = split[i].split("=");
                    if (split1!=null&&split1.length==2){
                        _params.put(split1[0],split1[1]);
                    }
                }
                // "sell_params" wins over "sellparams". Either one is written into a copy of the
                // arguments' transmission bundle under "sell_params" before the putAll below, so
                // the router extras carry it.
                if (_params.containsKey("sell_params")){
                    _bundle.putString("sell_params",_params.get("sell_params"));
                }else if (_params.containsKey("sellparams")){
                    _bundle.putString("sell_params",_params.get("sellparams"));
                }
                // Merged after the two puts above, so a transmission key named "product_scheme" or
                // "item_id" overwrites the product's own value.
                bundle.putAll(_bundle);
                Router.create(_listBean.getAdd_cart_url())
                        .withExtras(bundle)
                        .start(_context);
            }
        });
        //设置页面跳转
        _productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception, such as a stale position or missing arguments, is printed and
                // swallowed, so the tap then does nothing.
                try {
                    ShoppeProductEntity.ListBean listBean = _productAdapter.getData().get(position);
                    // Header rows are section titles, not products, so tapping them neither tracks
                    // nor navigates.
                    if (listBean.isHeader) {
                        return;
                    }
                    Map params = new HashMap();
                    params.put("material_id", listBean.getItem_id());
                    params.put("card_type", "shoppe_product");
                    params.put("material_name", listBean.getDisplay_name());
                    params.put("material_page", "shoppe_detail");
                    params.put("material_link", listBean.getDetail_url());
                    params.put("material_position",getArguments().getString("shoppe_id"));
                    // material_order is the position minus the headers before it. For [header, p,
                    // p, header, p], tapping position 4 counts 2 headers and sends order 2.
                    int count = 0;
                    for (int i = 0; i < position; i++) {
                        if (_productAdapter.getData().get(i).isHeader){
                            count ++;
                        }
                    }
                    params.put("material_order", String.valueOf(position-count));
                    params.put("params","from_tab="+ getArguments().getString("type"));
                    AnalyticsTracker.trackSensorsEvent("click_material", params, _context);
                    Router.create(listBean.getDetail_url()).start(_context);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.selrelor.list.shoppe.fragment.ShoppeProductFragment");
        return view;
    }

    private void startLoadMore() {
        // Passes true as the load-more flag. The matching callbacks here are fetchMoreSuccess,
        // which appends, and noMoreData, which ends paging.
        _presenter.fetchProductList(getArguments().getBundle("transmission"),true,++cur_page,getArguments().getString("params"));
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _refreshRecycleView = view.findViewById(R.id.ls_shoppe_fragment_recycle_view);
        // The listener is bound to the RecyclerView so the adapter can request the next page as
        // scrolling nears the end.
        _productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                startLoadMore();
            }
        },_refreshRecycleView);
        _refreshRecycleView.setAdapter(_productAdapter);
        // Two columns: a product takes one span, and every other row takes both.
        final GridLayoutManager _gridLayoutManager = new GridLayoutManager(getContext(), 2);
        _gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (_productAdapter.getData()==null||_productAdapter.getData().isEmpty()){
                    //没有数据时占满一行
                    return _gridLayoutManager.getSpanCount();
                }
                // Positions past the last data index are extra adapter rows. With 6 data items,
                // positions 0 to 5 are looked up and position 6 spans 2.
                if (_productAdapter.getData().size()-1<position){
                    //加载更多 / loading 的item占用行数
                    return _gridLayoutManager.getSpanCount();
                }
                if (_productAdapter.getData().get(position).isHeader){
                    //header item占满一行
                    return _gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        _refreshRecycleView.setLayoutManager(_gridLayoutManager);
        // The decoration receives the span count and the adapter, matching the layout manager set
        // just above.
        _refreshRecycleView.addItemDecoration(new GridManagerItemDecoration(_gridLayoutManager.getSpanCount(), _context,_productAdapter));
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is issued here, after onCreateView has built the presenter the request
        // goes through.
        fetchData();
    }

    public void fetchData() {
        // Without arguments there is nothing to request with, so no fetch is made.
        if (getArguments() != null) {
            _presenter.fetchProductList(getArguments().getBundle("transmission"),false,cur_page,getArguments().getString("params"));
        }
    }

    @Override
    public void toastMessage(String s) {
        ToastUtils.show3(_context,s);
    }

    @Override
    public void showProgress() {

    }

    /**
     * Casts the host activity, so this callback works only while the fragment is hosted by
     * ShoppeDetailActivity.
     */
    @Override
    public void dismissProgress() {
        ((ShoppeDetailActivity) getActivity()).dismissProgress();
    }

    @Override
    public void showEmptyView() {
        // Builds the empty state in code: grey 13sp text, horizontally centered, pushed 77dp from
        // the top, filling the parent. The adapter shows it when the list has no items.
        TextView tv = new TextView(_context);
        tv.setTextColor(getResources().getColor(R.color.ls_999999));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setText("商品准备中，敬请期待~");
        tv.setPadding(0,com.selrelor.uiwidget.magicindicator.buildins.UIUtil.dip2px(_context,77),0,0);
        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(layoutParams);
        _productAdapter.setEmptyView(tv);
    }

    /**
     * Replaces the whole list with the returned page; it is used for the first load and for
     * refreshes.
     */
    @Override
    public void fetchProductListSuccess(ShoppeProductEntity shoppeProductEntity) {
        if (isDoRefresh){
            dismissProgress();
            isDoRefresh = false;
        }
        _productAdapter.setNewData(shoppeProductEntity.getList());
    }

    /**
     * Appends the page and tells the adapter the pending load-more has finished so it can request
     * again.
     */
    @Override
    public void fetchMoreSuccess(ShoppeProductEntity shoppeProductEntity) {
        _productAdapter.addData(shoppeProductEntity.getList());
        _productAdapter.loadMoreComplete();
    }

    /**
     * Tells the adapter the list is complete, ending further load-more requests.
     */
    @Override
    public void noMoreData() {
        _productAdapter.loadMoreEnd();
    }

    @Override
    public void hasMoreData() {

    }

    @Override
    public void actionToast(String msg) {
        ToastUtils.show3(_context,msg);
    }

    /**
     * NBS fragment tracing starts before super.onCreate and the create phase is closed after it;
     * the lifecycle overrides below wrap their super calls with the same kind of begin/end or
     * tracking hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        // Reports the pause with the current visibility before the framework's own pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // Resume is bracketed for NBS timing, and the Sensors resume event is sent after
        // super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.selrelor.list.shoppe.fragment.ShoppeProductFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.selrelor.list.shoppe.fragment.ShoppeProductFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selrelor.list.shoppe.fragment.ShoppeProductFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selrelor.list.shoppe.fragment.ShoppeProductFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes from pagers are reported to NBS before the framework call and to
        // Sensors after it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
