/*
 * Lets the user pick a place from a list. A one-shot AMap location fix starts a search for the
 * default keyword within 3000 metres of the fix. Typing in the search box starts a keyword search
 * in the located city instead. Both searches clear the adapter, reset the page counter, replace
 * the shared query and poiSearch fields, and report to onPoiSearched. onPoiSearched drops results
 * whose query is not the current one and appends rows to the list. Scrolling to the end asks
 * nextButton for the next page of whichever query is current, and tapping a row hands it back to
 * the caller through onLocation.
 */
package com.peltafen.kaoyan.ui.square;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.peltafen.dialog.view.CircleProgressView;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.LocationCycAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.LocationInfo;
import com.peltafen.kaoyan.interfacelmp.LoctionCallBack;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for the location fix, for POI search results and for row taps;
 * initXrecyclerView passes it to the adapter for the taps.
 */
public class LocationListActivity extends BaseActivity implements AMapLocationListener,
        PoiSearch.OnPoiSearchListener, LoctionCallBack {

    private LocationCycAdapter adapter;
    @BindView(R.id.xrecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.progressView)
    CircleProgressView progressView;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Replaced by each new search. onPoiSearched compares a result's query with this one to tell
     * current results from late ones, and nextButton pages through it.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    protected static final String TAG = "LocationListActivity";

    /**
     * The page of the current query that was last requested, starting at 1. The extra leading row
     * in onPoiSearched is added only while this is 1.
     */
    private int currentPage = 1;// 当前页面
    /**
     * The last accepted result, which nextButton reads for its page count. It stays null until the
     * first result that matches query arrives, so load-more does nothing before then.
     */
    private PoiResult poiResult; // poi返回的结果
    private String keyWord = "大厦";// 搜索的关键字
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;


    /**
     * Starting coordinates. onLocationChanged overwrites both before it calls doSearchQuery.
     */
    private double longitude = 113.914093;
    private double latitude  = 22.468235;
    /**
     * Null until a successful fix sets it. searchAddress passes it as the search area.
     */
    private String city;


    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        // Shows the spinner until a search result or a typed search hides the status page.
        setViewStatus(2);
        // The adapter is created here before location starts, because doSearchQuery and
        // onPoiSearched both use it.
        initXrecyclerView();
        initLoction();
        etSearch.clearFocus();   //设置et不被焦点

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit that leaves text starts a fresh search. Clearing the box does nothing, so
            // the list keeps its last rows. Late replies to earlier keystrokes are dropped in
            // onPoiSearched by the query check.
            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString();
                if (!StringUtils.isEmpty(trim)){
                    setViewStatus(1);
                    searchAddress(trim);
                }
            }
        });


    }

    private void initLoction() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位监听
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        // A one-shot request, so each startLocation gives one onLocationChanged call, with address
        // fields such as the city filled in.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    private void initXrecyclerView() {
        adapter = new LocationCycAdapter(mContext, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh only ends the refresh indicator and reloads nothing. Load-more requests
        // the next page and returns at once; the new rows arrive later through onPoiSearched.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                nextButton();
                mRecyclerView.refreshComplete();
            }
        });
    }

    /**
     * Searches the typed text within the located city, from page 1 with at most 20 items per page.
     * The list is cleared before the request, so rows from the previous query are not mixed with
     * the new ones.
     */
    private void searchAddress(String searchStr) {
        adapter.clean();
        currentPage = 1;
        query = new PoiSearch.Query(searchStr, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    // 2: 加载中, 3: 无数据, 4: 出错, 5: 无网络, 其他: 隐藏状态页
    private void setViewStatus(int type) {
        if (type == 2) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setVisibility(View.GONE);
            tvBaseRefresh.setVisibility(View.GONE);
            tvBaseContent.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        }else if (type == 4){
            rlBase.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            ivBase.setImageResource(R.mipmap.icon_con_error);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
            tvBaseRefresh.setVisibility(View.VISIBLE);
        }else if (type == 5){
            rlBase.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
            tvBaseRefresh.setVisibility(View.VISIBLE);
        }else if (type == 3){
            rlBase.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            tvBaseRefresh.setVisibility(View.GONE);
            tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
        }else {
            rlBase.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_location_list;
    }

    /**
     * Cancel closes the screen without setting a result. The click is wired by
     * LocationListActivity_ViewBinding.
     */
    @OnClick({R.id.tv_cancel})
    public void onViewClicked() {
        finish();
    }


    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // Nearby search: the default keyword with an empty area string, limited by the circular
        // bound set below, restarting at page 1.
        adapter.clean();
        currentPage = 1;
        query = new PoiSearch.Query(keyWord, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页



        // LatLonPoint takes latitude first, the reverse of the order in which the fields are
        // declared above.
        LatLonPoint lp = new LatLonPoint(latitude, longitude);

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // 设置搜索区域为以lp点为圆心，其周围3000米范围
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 3000, true));
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * 加载下一页poi搜索
     */
    public void nextButton() {
        // Needs a current query, its search object and at least one accepted result. Without all
        // three, load-more is a no-op.
        if (query != null && poiSearch != null && poiResult != null) {
            // For example, with a page count of 3, currentPage moves from 1 to 2 to 3 and then stops.
            if (poiResult.getPageCount() > currentPage) {
                currentPage++;
                query.setPageNum(currentPage);// 设置查后一页
                // Reuses the same PoiSearch, whose query now carries the new page number. The
                // reply goes through the same query check in onPoiSearched and is appended to the
                // list.
                poiSearch.searchPOIAsyn();
            }
        }
    }

    /**
     * 选择位置回调
     * @param locationInfo
     */
    @Override
    public void onLocation(LocationInfo locationInfo) {
        // Called by the adapter for a tapped row. The whole LocationInfo is returned under the
        // extra key "name" with result code 5555, and the screen then closes.
        MyToast.showToast(mContext,locationInfo.getName());
        Intent intent = new Intent();
        intent.putExtra("name", locationInfo);
        setResult(5555, intent);
        finish();
    }

    /**
     * 定位回调
     * @param amapLocation  location有详细信息
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // On a non-zero error code the failure is only logged. No search runs, and the spinner
        // from initView stays up unless a typed search hides it.
        if (amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(amapLocation.getLatitude(),
                        amapLocation.getLongitude());
                StringBuffer result = new StringBuffer();
                result.append("city = " + amapLocation.getCity()).append("Province = " +
                        amapLocation.getProvince()).append("Latitude = " +
                        amapLocation.getLatitude()).append("Longitude" + amapLocation.getLongitude());
                Gjlog.d(TAG,"onLocationChanged result = " + result.toString());
                // The fix replaces the starting coordinates and sets the city that later typed
                // searches are limited to.
                longitude = amapLocation.getLongitude();
                latitude = amapLocation.getLatitude();
                city = amapLocation.getCity();
                // The nearby search runs only while the box is empty, so a fix that arrives after
                // the user has typed does not replace the user's results.
                if (StringUtils.isEmpty(etSearch.getText().toString())) {
                    doSearchQuery();
                }
            } else {
                //定位失败
                Log.e("AmapErr","定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        Gjlog.d(TAG,"onPoiSearched rCode = " + rCode + " result = " + result);
        // The status page is hidden first. A result for an older query is dropped and leaves the
        // list as it is. Every other path below that adds no rows ends in the empty-data state: a
        // code other than 1000 or a page with no items.
        setViewStatus(1);
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                Gjlog.d(TAG,"onPoiSearched result = " + result.getPois().size() + " poiResult\n");
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有一些搜索建议
                    if (poiItems != null && poiItems.size() > 0) {
                        List<LocationInfo> listLocation = new ArrayList<>();
                        // Page 1 begins with a row titled by R.string.no_show_location whose show
                        // flag is false, placed ahead of the real places. Later pages append only
                        // places. For example, 20 items on page 1 add 21 rows, and 20 items on
                        // page 2 add 20.
                        if (currentPage == 1){
                            LocationInfo locationInfo = new LocationInfo();
                            locationInfo.setName(mContext.getResources().getString(R.string.no_show_location));
                            locationInfo.setShow(false);
                            listLocation.add(locationInfo);
                        }
                        // Each PoiItem becomes one row: the title is the name, the snippet is the
                        // address, and the city and province names are copied over.
                        for (PoiItem item : poiItems) {
                            LocationInfo locationInfo = new LocationInfo();
                            locationInfo.setAddress(item.getSnippet());
                            locationInfo.setName(item.getTitle());
                            locationInfo.setShow(true);
                            locationInfo.setCity(item.getCityName());
                            locationInfo.setProvince(item.getProvinceName());
                            listLocation.add(locationInfo);
                            StringBuffer result1 = new StringBuffer();
                            result1.append("Title = " + item.getTitle()).append("getCityName() = " +
                                    item.getCityName()).append("BusinessArea = " +
                                    item.getBusinessArea()).append("Direction = " +
                                    item.getDirection()).append("AdCode = " +
                                    item.getAdCode()).append("Snippet = " + item.getSnippet());
                            Gjlog.d(TAG,"onPoiSearched result = " + result1.toString() + "currentPage = " + currentPage);
                        }
                        adapter.addList(listLocation);
                        // Returns here so that the empty-data state below is not shown over the
                        // new rows.
                        return;
                    }
                } else {
                    return;
                }
            }
        }
        setViewStatus(3);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onDestroy() {
        // The location client is destroyed and its field cleared before the activity's own
        // teardown runs.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
