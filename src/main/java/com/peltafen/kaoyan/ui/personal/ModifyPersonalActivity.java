/*
 * Shows the signed-in user's profile and lets each field be edited through a dialog, saving the
 * change on the server and then on the device. Values are read from stored preferences by
 * initData, after request has refreshed those preferences from the server when online. Each edit
 * calls AccountRequest.setUser with only its own argument non-null, and a response code of 1
 * updates both the label and the matching preference. An avatar change runs in order: permission
 * request, source dialog, camera or album, crop, compressed save, object-storage upload, then
 * setAvatarRequest, with imgPath and outputUri carrying file locations between onActivityResult
 * calls. EventBus is registered in init and released in onDestroy, so a "BindWechat" message can
 * refresh the WeChat row.
 */
package com.peltafen.kaoyan.ui.personal;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltafen.dialog.bean.CityInfo;
import com.peltafen.dialog.controller.CityCheckDialog;
import com.peltafen.dialog.controller.EditDialog;
import com.peltafen.dialog.controller.PhotoDialog;
import com.peltafen.dialog.controller.PromptDialog;
import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.CityCallBack;
import com.peltafen.dialog.lmp.EditDialgCallBack;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.lmp.SexCallBack;
import com.peltafen.dialog.lmp.SmokeAgeCallBack;
import com.peltafen.dialog.view.CustomDatePicker;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.gjhylibrary.utils.ConversionUtils;
import com.peltafen.gjhylibrary.utils.KeyBoardUtils;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.php.bean.UserGetRegionCitys;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.manager.AlibabaOssManager;
import com.peltafen.kaoyan.interfacelmp.OssUploadCallBack;
import com.peltafen.kaoyan.partner.activity.CertificationReslutActivity;
import com.peltafen.kaoyan.ui.account.InputPhoneActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.ImageUtils;
import com.peltafen.kaoyan.utils.PhotoFileUtils;
import com.peltafen.kaoyan.view.SmokeAgeDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 修改个人信息页面
 */
public class ModifyPersonalActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife from activity_modify_personal; ButterKnife cannot inject private
     * fields, so these stay package-visible.
     */
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_smoke_age)
    TextView tvSmokeAge;
    @BindView(R.id.tv_smoke_number)
    TextView tvSmokeNumber;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_city)
    TextView tvCity;
    /**
     * Certification label; setVerified sets both its text and its colour from the stored card
     * status.
     */
    @BindView(R.id.tv_cer)
    TextView tvVerified;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * WeChat SDK handle, created in initView and used by the WeChat row to send a login
     * authorization request.
     */
    private IWXAPI api;
    /**
     * Cached profile values; nickName is kept in step with the server by setNickNameRequest, and
     * avatarUrl is filled from the upload callbacks.
     */
    String avatarUrl, nickName, birthday, smokeAge, phone, smokeNumber;
    /**
     * Camera target file for the current shot; album picks set it to null so the crop step deletes
     * only a camera original, never the user's gallery image.
     */
    private String imgPath;


    protected static final String TAG = "ModifyPersonalActivity";

    /**
     * Request codes for the avatar flow: both TAKE_PHOTO and ALBUM results start a crop that
     * returns under ZOOM.
     */
    public static final int REQ_TAKE_PHOTO = 100;
    public static final int REQ_ALBUM = 101;
    public static final int REQ_ZOOM = 102;

    /**
     * Path of the compressed avatar written by saveBitmapByQuality, which upLoad sends to storage.
     */
    private String photoPath = "";
    /**
     * Starts true and is overwritten by every permission result in requestPermission.
     */
    boolean cameraPermitted = true;
    /**
     * Province groups for the city picker; rebuilt on each successful city fetch.
     */
    private List<CityInfo> cityInfoList = new ArrayList<>();
    /**
     * Certification remark and status loaded by setVerified; -1 is the default read when nothing
     * is stored.
     */
    private String cartComment;
    private int card_status = -1;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_modify_personal;
    }

    @Override
    protected void init() {
        // Registration here is paired with the guarded unregister in onDestroy.
        super.init();
        EventBus.getDefault().register(this);
        // Online, request saves the server's user record to preferences and then calls initData;
        // offline, the cached preferences are shown directly.
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            initData();
        }
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(ModifyPersonalActivity.this, mContext.getResources().getColor(R.color.head_color));
        // Static handle to the live screen; onDestroy clears it only while it still points at this
        // instance.
        instance = this;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Fills every row from preferences, so it shows whatever request last saved or, offline, what
     * was stored before.
     */
    private void initData() {
        tvTitle.setText(mContext.getString(R.string.title_modify_personal));
        nickName = GjhySpUtils.getString(R.string.sp_nick_name, "");
        tvNick.setText(nickName);

        birthday = GjhySpUtils.getString(R.string.sp_birthday, "");
        tvBirthday.setText(birthday);
        GjhyUtils.setPicture(mContext, GjhySpUtils.getString(R.string.sp_avatar_large, ""), ivAvatar);
        sex = GjhySpUtils.getInt(R.string.sp_sex, 0);
        // Only 1 shows the man label; 0, the default when nothing is stored, and any other value
        // show the woman label.
        if (sex == 1) {
            tvSex.setText(mContext.getString(R.string.man));
        } else {
            tvSex.setText(mContext.getString(R.string.woman));
        }
        smokeAge = GjhySpUtils.getString(R.string.sp_smoke_age, "");
        phone = GjhySpUtils.getString(R.string.sp_phone, "");
        smokeNumber = GjhySpUtils.getString(R.string.sp_smoke_number, "");
        String wchatId = GjhySpUtils.getString(R.string.sp_wechat_unionid, "");
        tvSmokeAge.setText(smokeAge);
        // The stored phone number is passed through setPphone before display rather than shown as
        // stored.
        tvPhone.setText(GjhyUtils.setPphone(phone));
        tvSmokeNumber.setText(smokeNumber);
        // Bound or not is judged only by whether a WeChat unionid is stored; the WeChat row and
        // onMessageEvent use the same test.
        if (StringUtils.isEmpty(wchatId)) {
            tvWechat.setText(mContext.getString(R.string.dev_unbind));
        } else {
            tvWechat.setText(GjhySpUtils.getString(R.string.sp_wechat_nick_name, ""));
        }
        // An empty stored signature falls back to the default signature text.
        if (!StringUtils.isEmpty(GjhySpUtils.getString(R.string.sp_user_sign, ""))) {
            tvSign.setText(GjhySpUtils.getString(R.string.sp_user_sign, ""));
        } else {
            tvSign.setText(mContext.getString(R.string.user_defult_sign));

        }

        tvCity.setText(GjhySpUtils.getString(R.string.sp_user_city, ""));

        setVerified();


    }

    /**
     * Opens the bottom photo-source dialog; its first callback takes a camera shot and its second
     * opens the gallery picker.
     */
    private void checkPhoto() {
        PhotoDialog photoDialog = new PhotoDialog(mContext, new SexCallBack() {
            @Override
            public void onMan() {
                // A fresh path per shot is kept in imgPath because the camera writes to that file
                // and returns no path in its result.
                imgPath = PhotoFileUtils.generateImgePathInStoragePath();
                if (cameraPermitted) {
                    openCamera(imgPath);
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_camera_authority));
                }
            }

            @Override
            public void onWoman() {
                // ACTION_PICK over external images; the chosen item comes back as a content URI
                // under REQ_ALBUM.
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(albumIntent, REQ_ALBUM);
            }
        });

        // Anchors the dialog to the bottom with a slide animation; with bottom gravity, y = 30
        // lifts it 30 pixels off the bottom edge.
        photoDialog.getWindow().setGravity(Gravity.BOTTOM);
        photoDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams wlp = photoDialog.getWindow().getAttributes();
        wlp.y = 30;
        photoDialog.getWindow().setAttributes(wlp);
        photoDialog.show();
    }

    private void openCamera(String imgPath) {

        File file = new File(imgPath);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(this,
                    GjhyApplication.getApplication().getPackageName() + ".fileprovider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size image into the file, so the
        // REQ_TAKE_PHOTO branch reads the file and ignores the returned intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(cameraIntent, REQ_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Canceled or failed results skip every branch, and in that case super.onActivityResult is
        // not called.
        if (resultCode == RESULT_OK) {

            File file;
            File imgFile;
            switch (requestCode) {
                case REQ_TAKE_PHOTO://拍照
                    file = new File(imgPath);
                    // The crop writes into a new file; its URI is kept in outputUri because the
                    // REQ_ZOOM result is read back from that field.
                    imgFile = new File(PhotoFileUtils.generateImgePathInStoragePath());
                    outputUri = Uri.fromFile(imgFile);
                    PhotoFileUtils.startPhotoZoom(this, file, imgFile, REQ_ZOOM);
                    break;
                case REQ_ALBUM://相册
                    if (data != null) {
                        Uri uri = data.getData();
                        // Asks the media store for the DATA column to turn the picked content URI
                        // into a file path the crop helper can open.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
                        // With no cursor the URI's own path is used as the file path; imgPath is
                        // nulled first so the gallery file survives the later delete step.
                        if (cursor == null) {
                            imgPath = null;
                            file = new File(uri.getPath());
                            imgFile = new File(PhotoFileUtils.generateImgePathInStoragePath());
                            outputUri = Uri.fromFile(imgFile);
                            PhotoFileUtils.startPhotoZoom(this, file, imgFile, REQ_ZOOM);
                            break;
                        }
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // An empty cursor gives a null path, which ends in a toast without
                        // starting a crop.
                        String albumPath = cursor.moveToFirst() ? cursor.getString(column_index) : null;
                        cursor.close();
                        // Cleared for album picks so the REQ_ZOOM step has no camera original to
                        // delete.
                        imgPath = null;
                        if (albumPath == null) {
                            MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_not_album));
                            break;
                        }

                        File newFile = new File(albumPath);
                        File newImgFile = new File(PhotoFileUtils.generateImgePathInStoragePath());
                        outputUri = Uri.fromFile(newImgFile);
                        PhotoFileUtils.startPhotoZoom(this, newFile, newImgFile, REQ_ZOOM);
                    }
                    break;
                case REQ_ZOOM://裁剪后

                    // Decodes the cropped image from outputUri, deletes the camera original if
                    // there is one, shows the image, saves it compressed at quality 80 and uploads
                    // that copy.
                    if (data != null) {
                        if (outputUri != null) {
                            Bitmap bitmap = ImageUtils.decodeUriAsBitmap(outputUri);
                            File oldFile = imgPath != null ? new File(imgPath) : null;
                            if (oldFile != null && oldFile.exists()) {
                                oldFile.delete();
                            }
                            ivAvatar.setImageBitmap(bitmap);
                            photoPath = PhotoFileUtils.saveBitmapByQuality(bitmap, 80);

                            upLoad(photoPath, bitmap);
                        } else {
                            MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_not_album));
                        }
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Uploads the local file under the stored login uid (0 when none) with the "head" argument; a
     * failure toasts each exception message present and keeps the image already shown.
     */
    private void upLoad(String url, Bitmap mBitmap) {

        ivAvatar.setImageBitmap(mBitmap);
        AlibabaOssManager.uploadPicture(GjhySpUtils.getInt(R.string.sp_login_uid, 0), url, "head", new OssUploadCallBack() {
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                dLog(TAG, "onFailure serviceException = " + (serviceException != null ? serviceException.getErrorCode() : null));
                if (clientException != null) {
                    clientException.printStackTrace();
                    MyToast.showToast(mContext, clientException.getMessage());
                }
                if (serviceException != null) {
                    MyToast.showToast(mContext, serviceException.getMessage());

                }
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                dLog(TAG, "onProgress currentSize = " + currentSize + " totalSize" + totalSize
                        + " ObjectKey = " + request.getObjectKey() + " Path = " + request.getUploadFilePath());
                // Builds the same address as onSuccess, base URL followed by the object key, but
                // only onSuccess passes it on to setAvatarRequest.
                StringBuffer stringBuffer = new StringBuffer(MyApiConfig.BASE_URL).append(request.getObjectKey());
                avatarUrl = stringBuffer.toString();

            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public address is the server setting followed by the object key.
                // setAvatarRequest then stores it both on the server and in preferences.
                dLog(TAG, "onSuccess getObjectKey = " + request.getObjectKey());
                StringBuffer stringBuffer = new StringBuffer(MyApiConfig.BASE_URL);
                stringBuffer.append(request.getObjectKey());
                avatarUrl = stringBuffer.toString();
                dLog(TAG, "onSuccess stringBuffer = " + stringBuffer.toString());
                if (!StringUtils.isEmpty(avatarUrl)) {
                    setAvatarRequest(avatarUrl);
                }
            }

        });
    }

    /**
     * Handles every profile row; most rows require a network connection first, while the
     * certification, WeChat and phone rows act without checking.
     */
    @OnClick({R.id.rl_avatar, R.id.rl_nick, R.id.rl_birthday, R.id.rl_sign, R.id.rl_rz, R.id.rl_wechat, R.id.rl_city, R.id.rl_phone, R.id.rl_smoke_age, R.id.rl_sex})
    public void onViewClicked(View view) {
        EditDialog editDialog;
        switch (view.getId()) {
            case R.id.rl_avatar://头像
                if (NetUtils.isConnected(mContext)) {
                    requestPermission();
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));

                }
                break;
            case R.id.rl_nick://昵称
                if (NetUtils.isConnected(mContext)) {
                    // Nickname edit dialog; the keyboard is raised once the dialog is shown so
                    // typing can start at once, and Cancel does nothing.
                    editDialog = new EditDialog(mContext, 1, mContext.getString(R.string.modify_nick), new EditDialgCallBack() {
                        @Override
                        public void onCancel(View view) {

                        }

                        @Override
                        public void onSure(View view, String content) {
                            setNickNameRequest(content);
                        }
                    });
                    editDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            KeyBoardUtils.popupInputMethodWindow(mContext);
                        }
                    });
                    editDialog.show();
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                break;
            case R.id.rl_birthday://生日
                if (NetUtils.isConnected(mContext)) {
                    // The two dates derived from today bound the selectable range, and the picker
                    // opens on 1990-01-01 with time selection and wrap-around turned off.
                    String time = ConversionUtils.getConversionStringTime(System.currentTimeMillis());
                    String upStr = ConversionUtils.getAgeByDate(time, 21900);//上限，显示出来60岁
                    String downStr = ConversionUtils.getAgeByDate(time, 6570);//下限，显示出来18岁
                    CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            dLog(TAG, "time = " + time);
                            // The field is set before the server answers; only the text before the
                            // first space is sent, so any time part the picker adds is dropped.
                            birthday = time;
                            String day = time.split(" ")[0];
                            setBirthdayRequest(day);
                        }
                    }, upStr, downStr);
                    customDatePicker.showSpecificTime(false);
                    customDatePicker.setIsLoop(false);
                    customDatePicker.show("1990-01-01");
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                break;
            case R.id.rl_sign://签名
                if (NetUtils.isConnected(mContext)) {
                    // Signature edit dialog, built like the nickname one, with the entered text
                    // sent through setSignRequest.
                    editDialog = new EditDialog(mContext, 2, mContext.getString(R.string.modify_sign), new EditDialgCallBack() {
                        @Override
                        public void onCancel(View view) {
                        }

                        @Override
                        public void onSure(View view, String content) {
                            setSignRequest(content);
                        }
                    });
                    editDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            KeyBoardUtils.popupInputMethodWindow(mContext);
                        }
                    });
                    editDialog.show();
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                break;
            case R.id.rl_rz://实名认证status (-1 未申请 0待审核 1已通过 2未通过)
                // Status 1 only shows an information prompt; every other status opens the
                // certification result screen with the status and the stored remark.
                if (card_status == 1) {
                    String title = mContext.getString(R.string.title_cer_tips);
                    String content = mContext.getString(R.string.content_cer_tips);
                    String b1_text = mContext.getString(R.string.I_know_the);
                    new PromptDialog(mContext, title, content, b1_text).show();
                } else {
                    Intent intent = new Intent(mContext, CertificationReslutActivity.class);
                    intent.putExtra("status", card_status);
                    intent.putExtra("remark", cartComment);
                    startActivity(intent);
                }
                break;
            case R.id.rl_wechat://绑定微信
                // With no unionid stored, an authorization request with the snsapi_userinfo scope
                // is sent through the WeChat SDK; the label is refreshed later by onMessageEvent.
                if (StringUtils.isEmpty(GjhySpUtils.getString(R.string.sp_wechat_unionid, ""))) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "sampleapp";

                    api.sendReq(req);
                } else {
                    StringBuffer stringBuffer = new StringBuffer(mContext.getString(R.string.content_bind_wechat)).append(GjhySpUtils.getString(R.string.sp_wechat_nick_name, ""));
                    new SecondDialog(mContext, mContext.getString(R.string.title_bind_wechat), stringBuffer.toString(),
                            mContext.getString(R.string.cancel), mContext.getString(R.string.sure), new MyDialgCallBack() {
                        @Override
                        public void onCancel(View view) {

                        }

                        @Override
                        public void onSure(View view) {
                            // After the server confirms the unbind, all four stored WeChat values
                            // are removed, so the unionid test reads as unbound from then on.
                            AccountRequest.getUnbindUnionid(new PhpHttpBuild.PHPCallBack() {
                                @Override
                                public void onFailure(int code, String errMsg) {
                                    MyToast.showToast(mContext, errMsg);
                                }

                                @Override
                                public <T> void onSuccess(T response) {
                                    BasePhpBean basePhpBean = (BasePhpBean) response;
                                    MyToast.showToast(mContext, basePhpBean.msg);
                                    GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_wechat_unionid));
                                    GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_wechat_nick_name));
                                    GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_wechat_icon));
                                    GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_wechat_gender));
                                    tvWechat.setText(mContext.getString(R.string.dev_unbind));
                                }
                            });
                        }
                    }).show();

                }
                break;
            case R.id.rl_city:
                if (NetUtils.isConnected(mContext)) {
                    cityRequest();
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                break;
            case R.id.rl_phone:
                // Asks for confirmation before opening InputPhoneActivity; the refresh in onResume
                // then shows any new number.
                new SecondDialog(mContext, mContext.getString(R.string.title_bind_phone),
                        mContext.getString(R.string.content_bind_phone), mContext.getString(R.string.cancel),
                        mContext.getString(R.string.sure), new MyDialgCallBack() {
                    @Override
                    public void onCancel(View view) {

                    }

                    @Override
                    public void onSure(View view) {

                        startActivity(InputPhoneActivity.class);
                    }
                }).show();
                break;
            case R.id.rl_smoke_age:
                if (NetUtils.isConnected(mContext)) {
                    // The year part is left out when it is 0: year 2, month 3 gives "2" + year
                    // text + "3" + month text, while year 0, month 5 gives "5" + month text.
                    SmokeAgeDialog smokeAgeDialog = new SmokeAgeDialog(mContext, new SmokeAgeCallBack() {
                        @Override
                        public void setData(int year, int month) {
                            StringBuffer stringBuffer = new StringBuffer();
                            if (year != 0) {
                                stringBuffer.append(year).append(mContext.getString(R.string.year));
                            }
                            stringBuffer.append(month).append(mContext.getString(R.string.num_month));
                            setSmokeAgeRequest(stringBuffer.toString());
                        }
                    });
                    // Same bottom placement and 30-pixel lift as the photo-source dialog.
                    smokeAgeDialog.getWindow().setGravity(Gravity.BOTTOM);
                    smokeAgeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                    WindowManager.LayoutParams wlp = smokeAgeDialog.getWindow().getAttributes();
                    wlp.y = 30;
                    smokeAgeDialog.getWindow().setAttributes(wlp);
                    smokeAgeDialog.show();
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                break;
            default:
        }
    }

    /**
     * Set in initView and cleared in onDestroy only while it still refers to the screen being
     * destroyed.
     */
    public static ModifyPersonalActivity instance = null;

    /**
     * Fetches the user record, saves it to preferences and redraws every row; on failure only a
     * toast appears and the rows keep their values.
     */
    private void request() {
        AccountRequest.getUser(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String errMsg) {
                MyToast.showToast(mContext, errMsg);
            }

            @Override
            public <T> void onSuccess(T response) {
                LoginUser data = (LoginUser) response;
                GjhySpUtils.saveLoginUser(data);
                initData();
            }
        });
    }

    /**
     * Last city picked in the city dialog; the saved label is built from the callback arguments.
     */
    private String city;

    /**
     * Builds a two-level list, each province with its cities, plus a final group named "海外"
     * holding the overseas entries, and opens the picker; a failed fetch does nothing visible.
     */
    private void cityRequest() {
        AccountRequest.getCityList(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String errMsg) {

            }

            @Override
            public <T> void onSuccess(T response) {
                UserGetRegionCitys userGetRegionCitys = (UserGetRegionCitys) response;
                if (userGetRegionCitys.data != null && userGetRegionCitys.data.privinceList != null) {
                    // Cleared first so opening the picker again does not repeat every province.
                    cityInfoList.clear();
                    CityInfo cityInfo;
                    List<CityInfo> cityInfos;
                    CityInfo cityInfoChild;
                    for (int i = 0; i < userGetRegionCitys.data.privinceList.length; i++) {
                        cityInfo = new CityInfo();
                        cityInfo.setProvinceName(userGetRegionCitys.data.privinceList[i].privinceName);
                        cityInfos = new ArrayList<>();
                        for (int j = 0; j < userGetRegionCitys.data.privinceList[i].citysList.length; j++) {
                            cityInfoChild = new CityInfo();
                            cityInfoChild.setCityName(userGetRegionCitys.data.privinceList[i].citysList[j].cityName);
                            cityInfos.add(cityInfoChild);
                        }
                        cityInfo.setCityInfos(cityInfos);
                        cityInfoList.add(cityInfo);
                    }

                    // The overseas group is always appended after the provinces, so it shows last
                    // in the picker.
                    cityInfo = new CityInfo();
                    cityInfo.setProvinceName("海外");
                    cityInfos = new ArrayList<>();
                    for (int k = 0; k < userGetRegionCitys.data.overseaList.length; k++) {
                        cityInfoChild = new CityInfo();
                        cityInfoChild.setCityName(userGetRegionCitys.data.overseaList[k].name);
                        cityInfos.add(cityInfoChild);
                    }
                    cityInfo.setCityInfos(cityInfos);
                    cityInfoList.add(cityInfo);
                    CityCheckDialog dialog = new CityCheckDialog(mContext, cityInfoList, new CityCallBack() {
                        @Override
                        public void onCity(final String provinceName, final String cityName) {
                            province = provinceName;
                            city = cityName;
                            setCityRequest(provinceName, cityName);
                        }
                    });
                    dialog.show();
                }
            }
        });

    }

    /**
     * Last province picked in the city dialog.
     */
    private String province;

    /**
     * Sends province and city as the sixth and seventh setUser arguments; on code 1 the label and
     * preference become "province-city", so "A" and "B" give "A-B".
     */
    private void setCityRequest(final String provinceName, final String cityName) {
        AccountRequest.setUser(null, null, null, null, null, provinceName, cityName, null, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String errMsg) {
                MyToast.showToast(mContext, errMsg);
            }

            @Override
            public <T> void onSuccess(T response) {
                BasePhpBean basePhpBean = (BasePhpBean) response;
                if (basePhpBean.code == 1) {
                    MyToast.showToast(mContext, basePhpBean.msg);
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(provinceName).append("-").append(cityName);
                    tvCity.setText(stringBuffer.toString());
                    GjhySpUtils.saveSP(R.string.sp_user_city, stringBuffer.toString());
                } else {
                    MyToast.showToast(mContext, basePhpBean.msg);
                }
            }
        });
    }

    /**
     * Nickname is the second setUser argument; the parameter hides the field, so the field is
     * updated through ModifyPersonalActivity.this.
     */
    private void setNickNameRequest(final String nickName) {
        AccountRequest.setUser(null, nickName, null, null, null, null, null, null, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String errMsg) {
                MyToast.showToast(mContext, errMsg);
            }

            @Override
            public <T> void onSuccess(T response) {
                BasePhpBean basePhpBean = (BasePhpBean) response;
                if (basePhpBean.code == 1) {
                    MyToast.showToast(mContext, basePhpBean.msg);
                    tvNick.setText(nickName);
                    ModifyPersonalActivity.this.nickName = nickName;
                    GjhySpUtils.saveSP(R.string.sp_nick_name, nickName);
                } else {
                    MyToast.showToast(mContext, basePhpBean.msg);
                }
            }
        });
    }

    /**
     * Avatar URL is the first setUser argument; on success only the preference changes, since
     * upLoad already showed the image.
     */
    private void setAvatarRequest(final String url) {
        AccountRequest.setUser(url, null, null, null, null, null, null, null, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String errMsg) {
                MyToast.showToast(mContext, errMsg);
            }

            @Override
            public <T> void onSuccess(T response) {
                BasePhpBean basePhpBean = (BasePhpBean) response;
                if (basePhpBean.code == 1) {
                    MyToast.showToast(mContext, basePhpBean.msg);
                    GjhySpUtils.saveSP(R.string.sp_avatar_large, url);
                } else {
                    MyToast.showToast(mContext, basePhpBean.msg);
                }
            }
        });
    }

    /**
     * Birthday is the fourth setUser argument; the label and preference change only on code 1.
     */
    private void setBirthdayRequest(final String birthday) {
        AccountRequest.setUser(null, null, null, birthday, null, null, null, null, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String errMsg) {
                MyToast.showToast(mContext, errMsg);
            }

            @Override
            public <T> void onSuccess(T response) {
                BasePhpBean basePhpBean = (BasePhpBean) response;
                if (basePhpBean.code == 1) {
                    MyToast.showToast(mContext, basePhpBean.msg);
                    tvBirthday.setText(birthday);
                    GjhySpUtils.saveSP(R.string.sp_birthday, birthday);
                } else {
                    MyToast.showToast(mContext, basePhpBean.msg);
                }
            }
        });
    }

    /**
     * Signature is the eighth setUser argument; the label and preference change only on code 1.
     */
    private void setSignRequest(final String sign) {
        AccountRequest.setUser(null, null, null, null, null, null, null, sign, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String errMsg) {
                MyToast.showToast(mContext, errMsg);
            }

            @Override
            public <T> void onSuccess(T response) {
                BasePhpBean basePhpBean = (BasePhpBean) response;
                if (basePhpBean.code == 1) {
                    MyToast.showToast(mContext, basePhpBean.msg);
                    tvSign.setText(sign);
                    GjhySpUtils.saveSP(R.string.sp_user_sign, sign);
                } else {
                    MyToast.showToast(mContext, basePhpBean.msg);
                }
            }
        });
    }

    /**
     * Smoking age is the fifth setUser argument; the label and preference change only on code 1.
     */
    private void setSmokeAgeRequest(final String smokeAge) {
        AccountRequest.setUser(null, null, null, null, smokeAge, null, null, null, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String errMsg) {
                MyToast.showToast(mContext, errMsg);
            }

            @Override
            public <T> void onSuccess(T response) {
                BasePhpBean basePhpBean = (BasePhpBean) response;
                if (basePhpBean.code == 1) {
                    MyToast.showToast(mContext, basePhpBean.msg);
                    tvSmokeAge.setText(smokeAge);
                    GjhySpUtils.saveSP(R.string.sp_smoke_age, smokeAge);
                } else {
                    MyToast.showToast(mContext, basePhpBean.msg);
                }
            }
        });
    }


    /**
     * 从系统获取权限
     */
    private void requestPermission() {
        // Asks for camera and storage permissions together; a grant opens the photo-source dialog,
        // while a refusal shows a dialog whose allow button asks again, so the user can loop until
        // they grant or pick not-allow.
        requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, "", new GrantedResult() {
            @Override
            public void onResult(boolean granted) {
                cameraPermitted = granted;
                dLog(TAG, "requestPermission granted  =" + granted);
                if (granted) {
                    checkPhoto();
                } else {
                    String title = mContext.getString(R.string.title_camera_auth);
                    String content = mContext.getString(R.string.content_camera_auth);
                    String b1_txt = mContext.getString(R.string.not_allow);
                    String b2_txt = mContext.getString(R.string.allow);
                    SecondDialog secondDialog = new SecondDialog(mContext, title, content, b1_txt, b2_txt, new MyDialgCallBack() {
                        @Override
                        public void onCancel(View view) {

                        }

                        @Override
                        public void onSure(View view) {
                            requestPermission();
                        }
                    });
                    // Touching outside does not dismiss it, so one of the two buttons must be
                    // chosen.
                    secondDialog.setCanceledOnTouchOutside(false);
                    secondDialog.show();
                }
            }
        });
    }

    /**
     * Crop output location, set by the TAKE_PHOTO and ALBUM branches and read by the ZOOM branch;
     * it stays null until one of those branches has run.
     */
    private Uri outputUri;

    /**
     * Runs on the main thread so it can update views; only the "BindWechat" message is handled,
     * and the label is rebuilt from the stored unionid and nickname.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        dLog(TAG, "onMessageEvent message is " + messageEvent.getMessage());
        if (messageEvent.getMessage().equals("BindWechat")) {
            MyToast.showToast(mContext, mContext.getString(R.string.tips_success));
            if (StringUtils.isEmpty(GjhySpUtils.getString(R.string.sp_wechat_unionid, ""))) {
                tvWechat.setText(mContext.getString(R.string.dev_unbind));
            } else {
                tvWechat.setText(GjhySpUtils.getString(R.string.sp_wechat_nick_name, ""));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        dLog(TAG, "onStart....");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        dLog(TAG, "onRestart....");
    }

    /**
     * Fetching again on each resume brings back changes made on screens opened from here, such as
     * a new phone number or certification status.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetUtils.isConnected(mContext)) {
            request();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        dLog(TAG, "onPause....");
    }

    @Override
    protected void onStop() {
        super.onStop();
        dLog(TAG, "onStop....");
    }

    /**
     * Clears the static handle only if it still points here, so a newer instance stays reachable;
     * the unregister is guarded because unregistering an object that is not registered is reported
     * as an error.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Stored sex value read in initData, where 1 selects the man label.
     */
    int sex;

    /**
     * Reads the remark and status the certification row uses; 1, -1, 0 and 2 each set a label and
     * colour, while any other value sets the default colour and a drawable padding of 5 and leaves
     * the text unchanged.
     */
    private void setVerified() {
        cartComment = GjhySpUtils.getString(R.string.sp_user_card_comment, "");
        card_status = GjhySpUtils.getInt(R.string.sp_user_card_status, -1);
        if (card_status == 1) {
            tvVerified.setTextColor(mContext.getResources().getColor(R.color.head_color));
            tvVerified.setText(mContext.getString(R.string.verified));
        } else if (card_status == -1) {
            tvVerified.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
            tvVerified.setText(mContext.getString(R.string.not_certified));
        } else if (card_status == 0) {
            tvVerified.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
            tvVerified.setText(mContext.getString(R.string.pending_review));
        } else if (card_status == 2) {
            tvVerified.setTextColor(mContext.getResources().getColor(R.color.red));
            tvVerified.setText(mContext.getString(R.string.audit_failure));
        } else {
            tvVerified.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
            tvVerified.setCompoundDrawablePadding(5);
        }
    }

}
