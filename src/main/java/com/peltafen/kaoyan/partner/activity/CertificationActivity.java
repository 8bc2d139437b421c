/*
 * Collects a name, a card number and three photos, uploads each photo to Alibaba OSS, and submits
 * everything to the account API. Tapping ivZm, ivFm or ivAdd runs requestPermission, then the
 * dialog in checkPhoto, then the camera or album, then a crop. onActivityResult decodes the
 * cropped file and passes it to upLoad, whose callbacks store the uploaded URL in zmimgUrl,
 * fmimgUrl or scimgUrl. The status field links these steps: it is set when a slot is picked and
 * read when the crop returns. btn_add submits only once both text fields and all three URLs are
 * filled.
 */
package com.peltafen.kaoyan.partner.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltafen.dialog.controller.PhotoDialog;
import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.lmp.SexCallBack;
import com.peltafen.gjhylibrary.utils.AppUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.manager.AlibabaOssManager;
import com.peltafen.kaoyan.interfacelmp.OssUploadCallBack;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.ImageUtils;
import com.peltafen.kaoyan.utils.PhotoFileUtils;

import java.io.File;

/**
 * 描述: 实名认证
 */

public class CertificationActivity extends BaseActivity {
    /**
     * These are the request codes for the camera, the album picker and the crop step.
     * onActivityResult switches on them, so each value must stay distinct.
     */
    public static final int REQ_TAKE_PHOTO = 100;
    public static final int REQ_ALBUM = 101;
    public static final int REQ_ZOOM = 102;
    protected static final String TAG = CertificationActivity.class.getSimpleName();

    @BindView(R.id.iv_zm)
    ImageView ivZm;
    @BindView(R.id.iv_fm)
    ImageView ivFm;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set from each permission result before checkPhoto runs; the camera option in the photo
     * dialog checks it.
     */
    boolean cameraAuthorized = true;
    /**
     * Holds the path of the raw camera photo. Album picks set it to null, so the crop step deletes
     * only camera files and never the picked album image.
     */
    private String imgPath;
    private String photoPath = "";
    /**
     * Holds the destination of the pending crop. It is set just before each crop launches and is
     * decoded in the REQ_ZOOM branch.
     */
    private Uri outputUri;
    /**
     * Hold the uploaded URLs for slots 1, 2 and 3. A null or empty value blocks submission.
     */
    private String zmimgUrl, fmimgUrl, scimgUrl;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.title_realname_auth));
    }


    /**
     * Image slot being filled: 1 = ivZm, 2 = ivFm, 3 = ivAdd. Each upload captures this field when
     * it starts, and its callbacks use that captured slot.
     */
    private int status = 0;

    /**
     * The three image views share one pattern: check the network, then request permissions for
     * slot 1, 2 or 3. btn_add validates in a fixed order and stops at the first failing check with
     * its toast: name, empty card number, card format via AppUtils.isCard, then zmimgUrl, fmimgUrl
     * and scimgUrl.
     */
    @OnClick({R.id.iv_zm, R.id.iv_fm, R.id.btn_add, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_zm:
                if (NetUtils.isConnected(mContext))
                    requestPermission(1);
                else
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                break;
            case R.id.iv_fm:
                if (NetUtils.isConnected(mContext))
                    requestPermission(2);
                else
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                break;
            case R.id.btn_add:
                if (StringUtils.isEmpty(etName.getText().toString())) {
                    MyToast.showToast(mContext, mContext.getString(R.string.input_name));
                    return;
                } else if (StringUtils.isEmpty(etCard.getText().toString())) {
                    MyToast.showToast(mContext, mContext.getString(R.string.input_card));
                    return;
                } else if (!AppUtils.isCard(etCard.getText().toString())) {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_cer_card_error));
                    return;
                } else if (StringUtils.isEmpty(zmimgUrl)) {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_cer_card_zm));
                    return;
                } else if (StringUtils.isEmpty(fmimgUrl)) {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_cer_card_fm));
                    return;
                } else if (StringUtils.isEmpty(scimgUrl)) {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_cer_card_sc));
                    return;
                }
                // Submits the three URLs, the card number and the name. The four trailing nulls
                // fill arguments this screen does not collect.
                if (NetUtils.isConnected(mContext))
                    AccountRequest.setUserIdentityCard(zmimgUrl, fmimgUrl, scimgUrl, etCard.getText().toString(), etName.getText().toString(), null
                            , null, null, null, new PhpHttpBuild.PHPCallBack() {
                                @Override
                                public <T> void onSuccess(T t) {
                                    // Closes any result screen still open, so only the one started
                                    // below remains.
                                    if (CertificationReslutActivity.instance != null)
                                        CertificationReslutActivity.instance.finish();
                                    // The success payload is cast to BasePhpBean so that its msg
                                    // can be shown.
                                    BasePhpBean info = (BasePhpBean) t;
                                    MyToast.showToast(mContext, info.msg);
                                    Intent intent = new Intent(CertificationActivity.this, CertificationReslutActivity.class);
                                    // Status 0 is passed to the result screen. This screen then
                                    // finishes, so going back does not return to the filled form.
                                    intent.putExtra("status", 0);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onFailure(int errorNumber, String errorMessage) {
                                    // The form and the uploaded URLs stay as they are, so the user
                                    // can submit again.
                                    MyToast.showToast(mContext, errorMessage);
                                }

                            });
                else
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                break;
            case R.id.iv_add:
                if (NetUtils.isConnected(mContext))
                    requestPermission(3);
                else
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                break;
        }

    }

    /**
     * Records the slot, then shows a bottom dialog whose onMan callback opens the camera and whose
     * onWoman callback opens the album picker.
     */
    private void checkPhoto(int status) {
        this.status = status;
        PhotoDialog photoDialog = new PhotoDialog(mContext, new SexCallBack() {
            @Override
            public void onMan() {
                if (status == 1) {

                }
                // A new path is generated for each camera shot. The camera writes to it through
                // EXTRA_OUTPUT, and the REQ_TAKE_PHOTO branch reads it back from imgPath.
                imgPath = PhotoFileUtils.generateImgePathInStoragePath();
                if (cameraAuthorized)
                    openCamera(imgPath, status);
                else
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_camera_authority));
            }

            @Override
            public void onWoman() {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                pickIntent.putExtra("status", status);
                startActivityForResult(pickIntent, REQ_ALBUM);
            }
        });
        photoDialog.getWindow().setGravity(Gravity.BOTTOM);
        photoDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams wl = photoDialog.getWindow().getAttributes();
        // With bottom gravity, y lifts the dialog 30 pixels above the bottom edge of the window.
        wl.y = 30;
        photoDialog.getWindow().setAttributes(wl);
        photoDialog.show();
    }

    /**
     * 打开相机拍照
     */
    private void openCamera(String imgPath, int status) {

        File file = new File(imgPath);
        // From Android N on, the camera app gets a content Uri from the app's FileProvider (the
        // package name plus .fileprovider), because file Uris shared with other apps are rejected
        // there. Older versions receive the plain file Uri.
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                //通过FileProvider创建一个content类型的Uri
                FileProvider.getUriForFile(this, GjhyApplication.getApplication().getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        openCameraIntent.putExtra("status", status);
        // upLoad takes the slot from the status field, not from this extra.
        startActivityForResult(openCameraIntent, REQ_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Gjlog.d(TAG, "onActivityResult status = " + status + " data = " + data);
        // Results that are cancelled or not OK are ignored, which leaves the slot's image and URL
        // unchanged.
        if (resultCode == RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                //拍照
                case REQ_TAKE_PHOTO:
                    File imgFile = new File(imgPath);
                    File cropFile = new File(PhotoFileUtils.generateImgePathInStoragePath());
                    outputUri = Uri.fromFile(cropFile);
                    // Crops the raw photo into a new file. The code 102 equals REQ_ZOOM, so the
                    // crop result comes back to the REQ_ZOOM branch.
                    PhotoFileUtils.startPhotoZoom(this, imgFile, cropFile, 102);
                    break;
                //从相册里面取相片
                case REQ_ALBUM:
                    // Resolves the picked Uri to a file path through the DATA column.
                    if (null != data) {
                        uri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = mContext.getContentResolver().query(uri, filePathColumn, null, null, null);
                        // If the resolver returns no cursor, the Uri's own path is used as the
                        // file path.
                        if (cursor == null) {
                            imgPath = null;
                            File imgFile1 = new File(uri.getPath());
                            File cropFile1 = new File(PhotoFileUtils.generateImgePathInStoragePath());
                            outputUri = Uri.fromFile(cropFile1);
                            PhotoFileUtils.startPhotoZoom(this, imgFile1, cropFile1, REQ_ZOOM);
                            break;
                        }
                        try {
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            imgPath = null;

                            File file = new File(cursor.getString(column_index));
                            File file2 = new File(PhotoFileUtils.generateImgePathInStoragePath());
                            outputUri = Uri.fromFile(file2);
                            PhotoFileUtils.startPhotoZoom(this, file, file2, REQ_ZOOM);
                        } finally {
                            // The finally block closes the cursor even when getColumnIndexOrThrow
                            // throws because the DATA column is missing.
                            cursor.close();
                        }
                    }
                    break;
                case REQ_ZOOM:
                    // Runs only when the crop returned data and one of the branches above set
                    // outputUri; if outputUri is null, tips_not_album is shown instead.
                    if (null != data) {
                        if (null != outputUri) {
                            Bitmap bitmap = ImageUtils.decodeUriAsBitmap(outputUri);
                            // Once the cropped bitmap is decoded, the raw camera file is no longer
                            // needed.
                            if (imgPath != null) {
                                File file = new File(imgPath);
                                if (file.exists())
                                    file.delete();
                            }
                            // Saves the cropped bitmap again at quality 80 and uploads that new
                            // file.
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
     * 权限申请
     */
    private void requestPermission(int status) {
        // Camera, storage read and storage write are requested together, because the camera path
        // writes a file and both paths read image files from storage.
        String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermission(permission, "", new GrantedResult() {
            @Override
            public void onResult(boolean granted) {
                // Stored before branching, so the camera option in checkPhoto sees the latest
                // answer.
                cameraAuthorized = granted;
                dLog(TAG, "requestPermission granted  =" + granted);
                if (granted) {
                    checkPhoto(status);
                } else {
                    String title = mContext.getString(R.string.title_camera_auth);
                    String content = mContext.getString(R.string.content_camera_auth);
                    // On refusal, the allow button runs the whole request again for the same slot.
                    // The prompt repeats until permission is granted or the user taps not_allow,
                    // whose handler does nothing.
                    SecondDialog secondDialog = new SecondDialog(mContext, title, content, mContext.getString(R.string.not_allow), mContext.getString(R.string.allow), new MyDialgCallBack() {
                        @Override
                        public void onSure(View fatherView) {
                            requestPermission(status);
                        }

                        @Override
                        public void onCancel(View fatherView) {

                        }
                    });
                    secondDialog.setCanceledOnTouchOutside(false);
                    secondDialog.show();
                }
            }
        });
    }

    /**
     * Shows the bitmap in the slot's view at once, then uploads the file to OSS under the stored
     * login uid (0 if none is stored), passing "card". The callbacks write the resulting URL into
     * the matching field.
     */
    private void upLoad(String path, Bitmap bitmap) {
        // For example, if the slot 1 upload is still running when the user picks slot 2, status
        // becomes 2, but this upload still writes zmimgUrl.
        final int slot = status;
        if (status == 1)
            ivZm.setImageBitmap(bitmap);
        else if (status == 2)
            ivFm.setImageBitmap(bitmap);
        else if (status == 3)
            ivAdd.setImageBitmap(bitmap);
        AlibabaOssManager.uploadPicture(GjhySpUtils.getInt(R.string.sp_login_uid, 0), path, "card", new OssUploadCallBack() {
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                dLog(TAG, "onFailure serviceException = " + (serviceException != null ? serviceException.getErrorCode() : null));
                // Clearing the URL makes btn_add refuse to submit until this slot is uploaded
                // again.
                if (slot == 1) {
                    zmimgUrl = null;
                } else if (slot == 2) {
                    fmimgUrl = null;
                } else if (slot == 3) {
                    scimgUrl = null;
                }
                // Each non-null exception gets its own toast, so two toasts can appear for one
                // failure.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    MyToast.showToast(mContext, clientException.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    MyToast.showToast(mContext, serviceException.getMessage());
                }


            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                dLog(TAG, "onProgress currentSize = " + currentSize + " totalSize" + totalSize + " ObjectKey = " + request.getObjectKey() + " Path = " + request.getUploadFilePath());
                // Builds the URL as BASE_URL followed by the object key, and stores it in the
                // slot's field on every progress event.
                StringBuffer buffer = new StringBuffer(MyApiConfig.BASE_URL);
                buffer.append(request.getObjectKey());
                if (slot == 1) {
                    zmimgUrl = buffer.toString();
                } else if (slot == 2) {
                    fmimgUrl = buffer.toString();
                } else if (slot == 3) {
                    scimgUrl = buffer.toString();
                }
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dLog(TAG, "onSuccess getObjectKey = " + request.getObjectKey());
                // Writes the same BASE_URL-plus-object-key URL as onProgress, so the field ends
                // holding this upload's key.
                StringBuffer buffer = new StringBuffer(MyApiConfig.BASE_URL);
                buffer.append(request.getObjectKey());
                dLog(TAG, "onSuccess stringBuffer = " + buffer.toString());
                if (slot == 1) {
                    zmimgUrl = buffer.toString();
                } else if (slot == 2) {
                    fmimgUrl = buffer.toString();
                } else if (slot == 3) {
                    scimgUrl = buffer.toString();
                }

            }
        });
    }
}
