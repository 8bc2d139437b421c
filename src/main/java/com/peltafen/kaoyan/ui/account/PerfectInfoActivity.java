/*
 * Collects a user's profile (avatar, nickname, sex, birthday, smoking age, province and city),
 * posts it to the server, then stores the values locally and opens the next screen. Fields start
 * from intent extras and defaults. Tapping a row opens a dialog or picker that writes both a field
 * and its TextView, and the save handler sends the fields. Province and city come from a repeating
 * location client or from a city picker fetched from the server, whichever writes last. The avatar
 * goes through a permission request, a photo dialog, the camera or album, a crop, compression and
 * an object-storage upload whose key becomes avatarUrl.
 */
package com.peltafen.kaoyan.ui.account;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.peltafen.dialog.bean.CityInfo;
import com.peltafen.dialog.controller.CityCheckDialog;
import com.peltafen.dialog.controller.EditDialog;
import com.peltafen.dialog.controller.PhotoDialog;
import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.controller.SexDialog;
import com.peltafen.dialog.lmp.CityCallBack;
import com.peltafen.dialog.lmp.EditDialgCallBack;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.lmp.SexCallBack;
import com.peltafen.dialog.lmp.SmokeAgeCallBack;
import com.peltafen.dialog.view.CustomDatePicker;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.gjhylibrary.utils.ConversionUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.php.bean.UserGetRegionCitys;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.manager.AlibabaOssManager;
import com.peltafen.kaoyan.interfacelmp.OssUploadCallBack;
import com.peltafen.kaoyan.ui.home.TtcBleInquiryActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.ImageUtils;
import com.peltafen.kaoyan.utils.PhotoFileUtils;
import com.peltafen.kaoyan.view.SmokeAgeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PerfectInfoActivity extends BaseActivity {
    protected static final String TAG = PerfectInfoActivity.class.getSimpleName();
    /**
     * The three request codes tag the camera, album and crop results so onActivityResult can route
     * each one. The camera and album results both start a crop, whose result comes back under
     * REQ_ZOOM.
     */
    public static final int REQ_TAKE_PHOTO = 100;
    public static final int    REQ_ALBUM      = 101;
    public static final int REQ_ZOOM = 102;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_nick)
    TextView        tvNick;
    @BindView(R.id.tv_sex)
    TextView        tvSex;
    @BindView(R.id.tv_num)
    TextView        tvNum;
    @BindView(R.id.tv_city)
    TextView        tvCity;
    @BindView(R.id.btn_save)
    Button          btnSave;
    @BindView(R.id.tv_birthday)
    TextView        tvBirthday;
    @BindView(R.id.tv_smoke_birthday)
    TextView        tvSmokeBirthday;
    /**
     * imgPath is the camera output path chosen in checkPhoto, and the crop handler deletes that
     * file. photoPath is the compressed copy of the last crop, which is the file uploaded.
     */
    private String imgPath;
    private String photoPath = "";
    /**
     * Starts true and is overwritten by each permission result. The camera branch of checkPhoto
     * reads it before opening the camera.
     */
    boolean permissionGranted = true;
    /**
     * These defaults are shown and sent when the user never opens the birthday or smoking-age
     * pickers. On a successful save, birthday also feeds the derived age that is stored.
     */
    String birthday   = "1988-8-18";
    String smokeAge   = "1年8个月";
    String avatarUrl  = MyApiConfig.BASE_URL + "img/icon_defult_user.png";
    String nickName;
    int    sex;
    /**
     * Rebuilt from scratch on each successful city-list fetch and handed to the city picker.
     */
    private List<CityInfo> cityInfoList = new ArrayList<>();
    /**
     * Written by the location listener and by the city picker. The value sent on save is whichever
     * wrote last. onResume restarts location only while province is empty.
     */
    private String  province     = "";//省
    private String  city         = "";//市
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Target file of the current crop. It is set before every startPhotoZoom call and decoded when
     * REQ_ZOOM returns.
     */
    private Uri outputUri;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_perfect_info;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this,mContext.getResources().getColor(R.color.head_color));
        // The label gets a colon and the stored number only when that stored value is non-empty.
        // An empty value leaves just the label text.
        StringBuffer sb = new StringBuffer();
        sb.append(mContext.getString(R.string.smoke_number));
        if(GjhySpUtils.getString(R.string.sp_smoke_number,"").length() > 0){
            sb.append(":");
            sb.append(GjhySpUtils.getString(R.string.sp_smoke_number,""));
        }
        tvNum.setText(sb.toString());
        // initData fills the views from the intent first. initLocation then starts fixes, which
        // may later overwrite tvCity.
        initData();
        initLocation();
    }

    private void initData(){
        // A missing "sex" extra gives -1, which matches neither 1 nor 2, so tvSex keeps whatever
        // the layout put there. avatarUrl is replaced only by a non-empty "avatarLarge" extra.
        nickName = getIntent().getStringExtra("nickname");
        if (!StringUtils.isEmpty(getIntent().getStringExtra("avatarLarge"))) {
            avatarUrl = getIntent().getStringExtra("avatarLarge");
        }
        sex = getIntent().getIntExtra("sex",-1);
        tvNick.setText(nickName);
        dLog(TAG,"initdata imgUrl = " + avatarUrl);
        GjhyUtils.setPicture(mContext, avatarUrl, ivAvatar);
        if(sex == 1){
            tvSex.setText(mContext.getString(R.string.man));
        }else if(sex == 2){
            tvSex.setText(mContext.getString(R.string.woman));
        }
        tvBirthday.setText(birthday);
        tvSmokeBirthday.setText(smokeAge);
    }
    private void initLocation() {
        //声明LocationClient类
        mLocationClient = new LocationClient(mContext);
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        //设置定位模式：联网且为WiFi时用高精度，否则用低功耗网络定位
        LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
        // Any tempMode set before this branch is always replaced here: high accuracy only on a
        // connected Wi-Fi network, network-based battery saving otherwise.
        if (NetUtils.isConnected(mContext) && NetUtils.isWifi(mContext)) {
            tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
        } else {
            tempMode = LocationClientOption.LocationMode.Battery_Saving;
        }
        option.setLocationMode(tempMode);
        //设置返回经纬度坐标类型
        option.setCoorType("gcj02");
        //设置是否使用gps
        option.setOpenGps(false);
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000);
        //需要地址信息（省、市）
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }
    /**
     * Receives each fix and writes province and city to the fields and to tvCity. The values sent
     * on save come from here or from the city picker.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override public void onReceiveLocation(BDLocation location) {
            if (null == location ) {
                return;
            }
            // This text goes only to the debug log. The GPS and network branches just add the
            // extra details those fix types carry.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation){
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
            }
            sb.append("\nProvince : ");
            sb.append(location.getProvince());
            sb.append("\nCity : ");
            sb.append(location.getCity());
            Gjlog.d(TAG,"MyLocationListener sb = " + sb.toString());
            // The stop test runs before the fields are overwritten. The fix that first fills
            // province therefore leaves the client running. The next fix finds province set, stops
            // the client, and still replaces province and city with its own values. Any fix
            // arriving while the client runs replaces a value picked from the list.
            if (!StringUtils.isEmpty(province) &&
                    null != mLocationClient &&
                    mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            province = location.getProvince();
            city = location.getCity();
            StringBuffer provinceCity = new StringBuffer();
            provinceCity.append(province);
            provinceCity.append("-");
            provinceCity.append(city);
            // Shows "A-B" for province A and city B, the same format the picker and the saved city
            // use.
            tvCity.setText(provinceCity.toString());
        }
    }
    /**
     * One handler serves every tappable row. Cases that finish their work return. The avatar, city
     * and save cases break only when there is no network, which falls through to the no-network
     * toast after the switch.
     */
    @OnClick({R.id.iv_avatar, R.id.rl_nick, R.id.rl_city, R.id.rl_sex, R.id.btn_save, R.id.rl_birthday, R.id.rl_smoke_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                if (NetUtils.isConnected(mContext)) {
                    requestPermission();
                    return;
                }
                break;
            case R.id.rl_nick:
                // On confirm the dialog result becomes both nickName and the shown text. Cancel
                // leaves both unchanged.
                EditDialog editNameDialog = new EditDialog(mContext, 1, mContext.getString(R.string.modify_nick),
                        new EditDialgCallBack() {
                            @Override public void onCancel(View v) {
                            }

                            @Override public void onSure(View v, String resultString) {
                                nickName = resultString;
                                tvNick.setText(nickName);
                            }
                        });
                editNameDialog.show();
                return;
            case R.id.rl_city:
                if (NetUtils.isConnected(mContext)) {
                    cityRequest();
                    return;
                }
                break;
            case R.id.rl_sex:
                // 1 means man and 2 means woman, the same codes initData reads from the intent and
                // request sends.
                SexDialog dialog = new SexDialog(mContext, new SexCallBack() {
                    @Override
                    public void onMan() {
                        sex = 1;
                        tvSex.setText(mContext.getString(R.string.man));
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_sex_modif));
                    }

                    @Override
                    public void onWoman() {
                        sex = 2;
                        tvSex.setText(mContext.getString(R.string.woman));
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_sex_modif));
                    }
                });
                // Anchors the dialog to the bottom with a slide animation and a 30 px offset. The
                // smoking-age and photo dialogs use the same setup.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                WindowManager.LayoutParams Params = dialog.getWindow().getAttributes();
                Params.y = 30;
                dialog.getWindow().setAttributes(Params);
                dialog.show();
                return;
            case R.id.btn_save:
                // The checks run in order and the first failure shows its own toast and stops. The
                // nickname check reads the TextView, while request sends the nickName field.
                if(StringUtils.isEmpty(avatarUrl)){
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_avatar_no_perfect));
                    return;
                }
                if(StringUtils.isEmpty(tvNick.getText().toString())){
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_nick_name_no_perfect));
                    return;
                }
                if(StringUtils.isEmpty(tvSex.getText().toString())){
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_sex_no_perfect));
                    return;
                }
                if(StringUtils.isEmpty(tvBirthday.getText().toString())){
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_birthday_no_perfect));
                    return;
                }
                if(StringUtils.isEmpty(tvSmokeBirthday.getText().toString())){
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_smoke_birthday_no_perfect));
                    return;
                }
                // Only after every field passes does an online device send the request. Offline it
                // breaks to the shared no-network toast.
                if (NetUtils.isConnected(mContext)) {
                    request();
                    return;
                }
                break;
            case R.id.rl_birthday: {
                //可选范围：60年前到18年前
                String now = ConversionUtils.getConversionStringTime(System.currentTimeMillis());
                // The offsets are year counts times 365, so 21900 and 6570 days, with leap days
                // not counted.
                String startTime = ConversionUtils.getAgeByDate(now,60*365);
                String endTime = ConversionUtils.getAgeByDate(now,18*365);
                CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        dLog(TAG,"time = " + time);
                        birthday = time;
                        // birthday keeps the whole string from the picker, while the view shows
                        // only the text before the first space. If the picker returns a date
                        // followed by a time, the full string is still what gets sent and saved.
                        tvBirthday.setText(time.split(" ")[0]);
                    }
                }, startTime, endTime);
                customDatePicker.showSpecificTime(false);
                customDatePicker.setIsLoop(false);
                // The picker opens on 1990-01-01, whatever value is currently shown.
                customDatePicker.show("1990-01-01");
                return;
            }
            case R.id.rl_smoke_birthday:
                SmokeAgeDialog smokeAgeDialog = new SmokeAgeDialog(mContext, new SmokeAgeCallBack() {
                    @Override
                    public void setData(int year, int month) {
                        // The year part is left out when the year is 0, but the month is always
                        // appended, even when it is 0. For example, year 2 and month 3 give "2"
                        // plus the year suffix plus "3" plus the month suffix, and year 0 with
                        // month 5 gives only "5" plus the month suffix.
                        StringBuffer sb = new StringBuffer();
                        if(year !=0){
                            sb.append(year);
                            sb.append(mContext.getString(R.string.year));
                        }
                        sb.append(month);
                        sb.append(mContext.getString(R.string.num_month));
                        smokeAge = sb.toString();
                        tvSmokeBirthday.setText(smokeAge);
                    }
                });
                smokeAgeDialog.getWindow().setGravity(Gravity.BOTTOM);
                smokeAgeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                WindowManager.LayoutParams Params1 = smokeAgeDialog.getWindow().getAttributes();
                Params1.y = 30;
                smokeAgeDialog.getWindow().setAttributes(Params1);
                smokeAgeDialog.show();
                return;
            default:
                return;
        }
        // Reached only through a case that breaks because the device is offline.
        MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));

    }
    private void cityRequest() {
        // A failed fetch is ignored, so no picker opens and nothing is shown to the user.
        AccountRequest.getCityList(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
            }
            @Override
            public <T> void onSuccess(T data) {
                UserGetRegionCitys mCitys = (UserGetRegionCitys) data;
                if (mCitys.data != null) {
                    if (mCitys.data.privinceList != null) {
                        // Clearing first keeps repeated taps from stacking duplicate provinces
                        // into the list.
                        cityInfoList.clear();
                        // Each province becomes a CityInfo with the province name and a list of
                        // child CityInfos that carry only city names.
                        for (int i = 0; i < mCitys.data.privinceList.length; i++) {
                            CityInfo info = new CityInfo();
                            info.setProvinceName(mCitys.data.privinceList[i].privinceName);
                            List<CityInfo> list = new ArrayList<>();
                            for (int j = 0; j < mCitys.data.privinceList[i].citysList.length; j++) {
                                CityInfo mCityInfo = new CityInfo();
                                mCityInfo.setCityName(mCitys.data.privinceList[i].citysList[j].cityName);
                                list.add(mCityInfo);
                            }
                            info.setCityInfos(list);
                            cityInfoList.add(info);
                        }

                        // One extra group holding the overseas names is appended after all
                        // provinces, so it comes last in the picker.
                        CityInfo info = new CityInfo();
                        info.setProvinceName("海外");
                        List<CityInfo> list = new ArrayList<>();
                        for (int i = 0; i <mCitys.data.overseaList.length ; i++) {
                            CityInfo mCityInfo = new CityInfo();
                            mCityInfo.setCityName(mCitys.data.overseaList[i].name);
                            list.add(mCityInfo);
                        }
                        info.setCityInfos(list);
                        cityInfoList.add(info);
                        // A pick sets province, city and tvCity in the same "province-city" form
                        // as the location listener.
                        new CityCheckDialog(mContext, cityInfoList, new CityCallBack() {
                            @Override
                            public void onCity(String privinceName, String cityName) {
                                province = privinceName;
                                city = cityName;
                                StringBuffer sb = new StringBuffer();
                                sb.append(privinceName);
                                sb.append("-");
                                sb.append(cityName);
                                tvCity.setText(sb.toString());
                            }
                        }).show();
                    }
                }
            }
        });
    }
    private void request() {
        // Sends the current fields plus the default signature string. province and city are still
        // empty if neither a fix nor a pick has set them.
        AccountRequest.setUser(avatarUrl, nickName, sex, birthday, smokeAge, province, city, mContext.getString(R.string.user_defult_sign),new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }
            @Override
            public <T> void onSuccess(T data) {
                LoginUser mLoginUser = (LoginUser) data;
                // Code 1 counts as success. Each sent value is stored in preferences, together
                // with an age derived from birthday and the city as "province-city", and then the
                // next screen opens. Any other code shows the server's message.
                if (mLoginUser.code == 1) {
                    GjhySpUtils.saveSP(R.string.sp_nick_name, nickName);
                    GjhySpUtils.saveSP(R.string.sp_smoke_age, smokeAge);
                    GjhySpUtils.saveSP(R.string.sp_sex, sex);
                    GjhySpUtils.saveSP(R.string.sp_avatar_large, avatarUrl);
                    GjhySpUtils.saveSP(R.string.sp_birthday, birthday);
                    GjhySpUtils.saveSP(R.string.sp_age, GjhyUtils.getAgeByBirth(birthday));
                    StringBuffer sb = new StringBuffer();
                    sb.append(province);
                    sb.append("-");
                    sb.append(city);
                    GjhySpUtils.saveSP(R.string.sp_user_city, sb.toString());
                    startActivity(TtcBleInquiryActivity.class,true);
                } else {
                    MyToast.showToast(mContext, mLoginUser.msg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_ALBUM:
                if(resultCode == RESULT_OK) {
                    if (data != null){
                        Uri uri = data.getData();
                        // Asks the media provider for the file-path column of the picked image, so
                        // that the crop can work from a File.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = mContext.getContentResolver().query(uri, filePathColumn, null, null, null);
                        // With no cursor, the file path is taken straight from the URI path.
                        if(cursor == null){
                            File file = new File(uri.getPath());
                            File outputImage = new File(PhotoFileUtils.generateImgePathInStoragePath());

                            outputUri = Uri.fromFile(outputImage);
                            PhotoFileUtils.startPhotoZoom(this, file, outputImage, REQ_ZOOM);
                        }else{
                            String albumPath = null;
                            try {
                                // getColumnIndexOrThrow throws if the column is missing. The
                                // finally block closes the cursor in either case.
                                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                                if (cursor.moveToFirst()) {
                                    albumPath = cursor.getString(columnIndex);
                                }
                            } finally {
                                cursor.close();
                            }
                            // No row or a null path means there is no file to crop, so a toast is
                            // shown and the crop is skipped.
                            if (albumPath == null) {
                                MyToast.showToast(mContext,mContext.getResources().getString(R.string.tips_not_album));
                                break;
                            }
                            File file = new File(albumPath);
                            // Each crop writes to a freshly generated file, and outputUri records
                            // it for the REQ_ZOOM branch.
                            File outputImage = new File(PhotoFileUtils.generateImgePathInStoragePath());

                            outputUri = Uri.fromFile(outputImage);
                            PhotoFileUtils.startPhotoZoom(this, file, outputImage, REQ_ZOOM);
                        }
                    }
                }
                break;
            case REQ_ZOOM:
                if(resultCode == RESULT_OK){
                    if(data != null){
                        // Without a recorded crop target there is nothing to decode, so the user
                        // gets the same not-found toast as for the album.
                        if (outputUri != null) {
                            Bitmap  bitmap = ImageUtils.decodeUriAsBitmap(outputUri);
                            // Removes the original camera file once the crop exists. For an album
                            // pick, imgPath is null or names an earlier camera file.
                            File tempFile = imgPath != null ? new File(imgPath) : null;
                            if (tempFile != null && tempFile.exists()) {
                                tempFile.delete();
                            }
                            // The cropped bitmap is re-encoded at quality 80, and that smaller
                            // file is what gets uploaded.
                            photoPath = PhotoFileUtils.saveBitmapByQuality(bitmap,80);
                            upLoad(photoPath,bitmap);
                        }else{
                            MyToast.showToast(mContext,mContext.getResources().getString(R.string.tips_not_album));
                        }
                    }
                }
                break;
            case REQ_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The camera wrote the full image to imgPath through EXTRA_OUTPUT, so the crop
                    // reads it from there instead of from the result intent.
                    File file = new File(imgPath);
                    File outputImage = new File(PhotoFileUtils.generateImgePathInStoragePath());
                    outputUri = Uri.fromFile(outputImage);
                    PhotoFileUtils.startPhotoZoom(this, file, outputImage, REQ_ZOOM);
                }
                break;
            default:
                break;
        }
        // The base class sees only successful results, and only after this class has handled them.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    private void upLoad(String path,Bitmap bitmap){
        // The new avatar shows at once, before the upload ends.
        ivAvatar.setImageBitmap(bitmap);
        // Captured so a failed upload can restore the URL that was in place before this upload
        // started.
        final String previousUrl = avatarUrl;
        // The stored login uid, or 0 if none is stored, and the "head" argument are passed to the
        // upload along with the compressed file path.
        AlibabaOssManager.uploadPicture(GjhySpUtils.getInt(R.string.sp_login_uid, 0), path, "head", new OssUploadCallBack() {
            @Override public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                avatarUrl = previousUrl;
                dLog(TAG,"onFailure serviceException = "
                        + (serviceException != null ? serviceException.getErrorCode() : null));
                if (clientException != null) {
                    clientException.printStackTrace();
                    MyToast.showToast(mContext,clientException.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    MyToast.showToast(mContext,serviceException.getMessage());
                }
            }

            // Each progress call already sets avatarUrl to the final URL built from the object
            // key. A save pressed mid-upload therefore sends that URL, and onFailure can still
            // reset it later.
            @Override public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                dLog(TAG,"onProgress currentSize = " + currentSize
                         + " totalSize" + totalSize
                         + " ObjectKey = " + request.getObjectKey()
                         + " Path = " + request.getUploadFilePath());
                StringBuffer stringBuffer = new StringBuffer();
                //请求拼接上传图片的返回，域名+ObjectKey
                stringBuffer.append(MyApiConfig.BASE_URL);
                stringBuffer.append(request.getObjectKey());
                avatarUrl = stringBuffer.toString();
            }

            @Override public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dLog(TAG,"onSuccess getObjectKey = " + request.getObjectKey());
                StringBuffer stringBuffer = new StringBuffer();
                //请求拼接上传图片的返回，域名+ObjectKey
                stringBuffer.append(MyApiConfig.BASE_URL);
                stringBuffer.append(request.getObjectKey());
                avatarUrl = stringBuffer.toString();
                dLog(TAG,"onSuccess stringBuffer = " + stringBuffer.toString());
            }
        });
    }
    private void requestPermission() {
        // Camera and storage permissions are requested together, and the callback gets one
        // combined boolean.
        requestPermission(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                "", new GrantedResult() {
                    @Override
                    public void onResult(boolean granted) {
                        permissionGranted = granted;
                        dLog(TAG, "requestPermission isGranted = " + permissionGranted);
                        if (granted) {
                            checkPhoto();
                        } else {
                            String title = mContext.getString(R.string.title_camera_auth);
                            String content = mContext.getString(R.string.content_camera_auth);
                            // On denial, the allow button calls requestPermission again, so the
                            // user can retry as often as they like. The other button just closes
                            // the dialog.
                            SecondDialog mApplyRoomDialog = new SecondDialog(mContext, title,
                                    content, mContext.getString(R.string.not_allow),
                                    mContext.getString(R.string.allow), new MyDialgCallBack() {
                                @Override
                                public void onSure(View v) {
                                    requestPermission();
                                }
                                @Override
                                public void onCancel(View v) {
                                }
                            });
                            mApplyRoomDialog.setCanceledOnTouchOutside(false);
                            mApplyRoomDialog.show();
                        }
                    }
                });
    }
    private void checkPhoto() {
        // PhotoDialog reuses SexCallBack: onMan opens the camera and onWoman opens the album.
        PhotoDialog dialog = new PhotoDialog(mContext, new SexCallBack() {
            @Override
            public void onMan() {
                // A new path is made for each camera tap and kept in imgPath, because the
                // REQ_TAKE_PHOTO branch reads the image from it.
                imgPath = PhotoFileUtils.generateImgePathInStoragePath();
                if (permissionGranted) {
                    openCamera(imgPath);

                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_camera_authority));
                }
            }

            @Override
            public void onWoman() {
                //本地相册
                Intent i = new Intent(Intent.ACTION_PICK, null);
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(i, REQ_ALBUM);
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams Params = dialog.getWindow().getAttributes();
        Params.y = 30;
        dialog.getWindow().setAttributes(Params);
        dialog.show();
    }

    /**
     * 拍照
     */
    private void openCamera(String imgPath) {
        File file = new File(imgPath);
        Uri uri;
        //android 7.0以下系统直接转换
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android 7.0系统适配
            uri = FileProvider.getUriForFile(PerfectInfoActivity.this,
                    GjhyApplication.getApplication().getPackageName() + ".fileprovider"
                    , file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this URI, so the result handler never reads image
        // data from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mLocationClient.stop()，停止定位
        if (null != mLocationClient && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mLocationClient.stop()，停止定位
        if (null != mLocationClient && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mLocationClient.start()，恢复定位
        if (null != mLocationClient && !mLocationClient.isStarted() && StringUtils.isEmpty(province)) {
            mLocationClient.start();
        }
    }
}
