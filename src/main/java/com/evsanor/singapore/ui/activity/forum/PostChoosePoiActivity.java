/*
 * Lets the user pick a nearby place for a forum post by showing a Baidu map and a list of points
 * of interest around a coordinate. After location permission is granted, the app-wide location
 * service is started; a usable fix is posted to the main-thread handler, which draws a marker and
 * asks the Baidu reverse-geocoding endpoint for nearby POIs. The parsed reply goes back through
 * the same handler into the list adapter. Later map pans also trigger a new POI search. The
 * skipGeocode flag keeps the map move that follows a location fix from searching a second time.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.bean.BaiduBean;
import com.evsanor.singapore.bean.LocationPoiEntity;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.helper.MapHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.main.location.AppComponent;
import com.evsanor.singapore.main.location.LocationListener;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.ui.adapter.PoiListAdapter;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements View.OnClickListener for the two zoom buttons and the EasyPermissions callbacks for
 * the location permission request.
 */
public class PostChoosePoiActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * 位置名称
     */
    public static final String EXTRA_POI_NAME = "poi_name";
    /**
     * 纬度值
     */
    public static final String EXTRA_LATITUDE = "latitude";
    /**
     * 经度值
     */
    public static final String EXTRA_LONGITUDE = "longitude";

    @BindView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    @BindView(R.id.baidu_mapView)
    TextureMapView mBaiduMapView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private PoiListAdapter poiAdapter;
    private BaiduMap baiduMap;
    private AppComponent locationService;
    private Marker myLocationMarker;

    private BaiduBean currentBean;
    private LocationPoiEntity poiEntity;
    /**
     * Each POI reply replaces this reference with the list from that result.
     */
    private List<LocationPoiEntity.ResultEntity.PoisEntity> poiList =  new ArrayList<>();

    /**
     * Starts true, so any finished map move searches around the new map centre. Case 3011 sets it
     * to false after its own search, so the next finished move is ignored once and the flag goes
     * back to true.
     */
    private boolean skipGeocode = true;

    /**
     * Bound to the main looper, so sendMessage callers reach the views on the UI thread. The
     * handler is also passed to PoiListAdapter in initWidget.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Searches again around currentBean, which the shown code sets only in case 2.
                case 1:
                    try {
                        searchPois(currentBean.getLatitude(), currentBean.getLongitude());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                // Stores the BaiduBean carried in msg.obj as the current point, then searches
                // around it.
                case 2:
                    try {
                        currentBean = (BaiduBean) msg.obj;
                        searchPois(currentBean.getLatitude(), currentBean.getLongitude());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // Expects msg.obj to be a LocationPoiEntity and the bundle to hold the
                        // queried coordinates as strings. If a key is absent, the adapter gets "".
                        poiList =  ((LocationPoiEntity) msg.obj).getResult().getPois();
                        updatePoiList(poiList, msg.getData().getString("latitude",""), msg.getData().getString("longitude",""));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                // Sent by handleLocationSuccess. The bundle comes from
                // MapHelper.getLocationBundle, plus the fix under "my_location".
                case 3011:
                    //定位成功回调
                    try {
                        BDLocation bean = (BDLocation) msg.getData().getParcelable("my_location");
                        int ifcalculate = msg.getData().getInt("iscalculate");
                        if (bean != null) {
                            myLocationMarker = MapHelper.getInstance().addLocationMarker(bean, baiduMap, ifcalculate);
                            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            searchPois(bean.getLatitude(), bean.getLongitude());
                            skipGeocode = false;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Sorts a location callback into error display or success. The listed codes and any code of
     * 501 or more show the error layout and stop locating. Code 66 is an error only when the
     * network is down. Code 167 also opens a message dialog. All other codes go on to the
     * coordinate check.
     */
    private void handleLocation(BDLocation bDLocation) {
        int locType = bDLocation.getLocType();
        LogUtils.log("ReceiveLocation-bDLocation", "" + bDLocation.getLocType());
        switch (locType) {
            case 62:
            case 63:
                showLocateError(locType);
                return;
            case 66:
                // 无网络时提示并显示错误
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(this, getString(R.string.tip_network_error));
                    showLocateError(locType);
                    return;
                }
                break;
            case 167:
                showLocateError(locType);
                DialogUtils.getMessageDialog(PostChoosePoiActivity.this, "定位失败，请检查是否打开定位权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, false).show();
                return;
            default:
                break;
        }
        if (locType >= 501) {
            showLocateError(locType);
            return;
        }
        // Double.MIN_VALUE in either coordinate, or no network, ends locating without showing an
        // error.
        if (NetworkUtils.isNetworkAvailable() && bDLocation.getLatitude() != Double.MIN_VALUE && bDLocation.getLongitude() != Double.MIN_VALUE) {
            handleLocationSuccess(bDLocation);
        } else {
            stopLocation();
        }
    }

    /**
     * Stops locating, then switches the empty layout to NODATA and shows the code in its message.
     */
    private void showLocateError(int locType) {
        stopLocation();
        mErrorLayout.setErrorType(EmptyLayout.NODATA);
        mErrorLayout.setErrorMessage("定位失败,请检查是否打开定位权限。错误代码：" + locType);
    }

    /**
     * Every fix goes through handleLocation on whatever thread the location service calls back on.
     */
    private BDAbstractLocationListener locationListener = new LocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bDLocation) {
            handleLocation(bDLocation);
        }
    };

    /**
     * 停止并释放定位服务
     */
    private void stopLocation() {
        // Setting the field to null makes the next startLocation fetch the shared service and
        // register the listener again.
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
            if (locationService.isStarted()) {
                locationService.stop();
            }
        }
        locationService = null;
    }

    /**
     * Builds a reverse-geocoding GET with pois=1 and the point as "lat,lng". For example, 1.29 and
     * 103.85 give "location=1.29,103.85". A parsed reply is wrapped as a what=3 message with the
     * coordinates as strings.
     */
    private void searchPois(double latitude, double longitude) {
        StringBuilder str = new StringBuilder();
        str.append(Constant.HOST + "/geocoder/v2/?ak=")
                .append("YOUR_BAIDU_AK")
                .append("&output=json&pois=1&location=")
                .append(latitude).append(",").append(longitude)
                .append("&mcode=")
                .append("YOUR_BAIDU_MCODE");
        LogUtils.log("getPoiList_str", "location=" + latitude + "," + longitude);
        ApiClient.get(str.toString(), "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.log("baidu-responseString", responseString);
                try {
                    LocationPoiEntity entity = (LocationPoiEntity) JsonParser.getGson().fromJson(responseString, new TypeToken<LocationPoiEntity>() {
                    }.getType());
                    if (entity != null) {
                        Message message = handler.obtainMessage(3, entity);
                        Bundle bundle = new Bundle();
                        bundle.putString("latitude", String.valueOf(latitude));
                        bundle.putString("longitude", String.valueOf(longitude));
                        message.setData(bundle);
                        // Calls handleMessage directly rather than queuing, so case 3 runs at once
                        // on the thread that runs this response callback.
                        handler.handleMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors are passed to onFailure, which does nothing, so the list keeps
                    // its previous contents.
                    this.onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Opens at zoom level 15 with the SDK's own location layer off. The position marker is drawn
     * separately through MapHelper.
     */
    private void initMap() {
        baiduMap = mBaiduMapView.getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(false);
        MapHelper.configureMapView(mBaiduMapView, true, true);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Searches around the map centre once a move has finished.
                if (skipGeocode) {
                    searchPois(mapStatus.target.latitude, mapStatus.target.longitude);
                } else {
                    skipGeocode = true;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_choose_poi;
    }

    /**
     * Hands the list to the adapter together with the coordinates of the point that was searched.
     */
    private void updatePoiList(List<LocationPoiEntity.ResultEntity.PoisEntity> list, String latitude, String longitude) {
        poiAdapter.setPoiList(list, latitude, longitude);
    }

    @Override
    protected void initData() {
        requestLocationPermission();
    }

    /**
     * With reverse layout and stack-from-end, the first POI sits at the bottom next to the map.
     * The list stays hidden behind a loading layout until the first fix arrives in case 3011.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setStackFromEnd(true);
        llm.setReverseLayout(true);
        poiAdapter = new PoiListAdapter(this, 0, handler,this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(poiAdapter);

        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mRecyclerView.setVisibility(View.GONE);

        initMap();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Uses the location component held by MainApplication. The listener is registered only when
     * the field is null, so repeated calls only call start again.
     */
    private void startLocation() {
        //使用Application的定位服务
        if (null == locationService) {
            locationService = ((MainApplication) getApplication()).appComponent;
            locationService.registerListener(locationListener);
        }
        locationService.start();
    }

    @Override
    @OnClick({R.id.btn_zoom_in, R.id.btn_zoom_out})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_zoom_in:
                MapHelper.zoomIn(mBaiduMapView);
                break;
            case R.id.btn_zoom_out:
                MapHelper.zoomOut(mBaiduMapView);
                break;
        }
    }

    /**
     * 处理在安卓6.0系统上定位权限问题
     */
    @AfterPermissionGranted(256)
    private void requestLocationPermission() {
        // READ_PHONE_STATE is requested together with both location permissions.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startLocation();
        } else {
            String hint = getString(R.string.need_lbs_permission_hint);
            // Request code 256 matches @AfterPermissionGranted(256), so EasyPermissions calls this
            // method again once every permission is granted.
            EasyPermissions.requestPermissions(this, hint, 256, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Shows at most one settings dialog per callback. The loop breaks at the first denied location
     * permission. "Go to enable" opens this app's system details page.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        for (String perm : perms) {
            if (perm.equals(Manifest.permission.ACCESS_FINE_LOCATION) || perm.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                DialogUtils.getConfirmDialog(this, "温馨提示", "需要开启定位权限才能确定您的位置，是否现在开启", "去开启", "取消", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                }, null).show();
                break;
            }
        }
    }

    /**
     * Unregisters and stops the service but leaves locationService set, unlike stopLocation.
     */
    @Override
    protected void onStop() {
        if (null != locationService) {
            // 注销定位监听
            locationService.unregisterListener(locationListener);
            // 停止定位服务
            locationService.stop();
        }
        super.onStop();
    }

    /**
     * Removes the previous marker before anything else. Only network, offline and GPS fix types
     * are forwarded. If MapHelper returns no bundle, the fix is dropped and no message is sent.
     */
    private void handleLocationSuccess(BDLocation bDLocation) {
        LogUtils.log("successLocation", bDLocation.getLongitude() + "," + bDLocation.getLatitude());
        LogUtils.log("successLocation-getLocType", bDLocation.getLocType()+"");

        if (myLocationMarker != null) {
            myLocationMarker.remove();
        }
        if (bDLocation.getLocType() == BDLocation.TypeNetWorkLocation || bDLocation.getLocType() == BDLocation.TypeOffLineLocation || bDLocation.getLocType() == BDLocation.TypeGpsLocation) {
            Message message = handler.obtainMessage(3011);
            LogUtils.log("locateMyPosition", "longitude===>" + bDLocation.getLongitude() + "\nlatitude===>" + bDLocation.getLatitude() + "\naddrStr===>" + bDLocation.getAddrStr() + "\npoiList===>" + (bDLocation.getPoiList() != null && !bDLocation.getPoiList().isEmpty() ? bDLocation.getPoiList().get(0).getName() + bDLocation.getPoiList().get(0).getRank() : ""));
            Bundle bundle = MapHelper.getInstance().getLocationBundle(bDLocation);
            if (bundle != null) {
                bundle.putParcelable("my_location", bDLocation);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }

}
