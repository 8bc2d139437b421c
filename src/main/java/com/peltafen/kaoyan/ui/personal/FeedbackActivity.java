/*
 * Collects a feedback entry (a type chosen from three radio buttons, a text body, an optional
 * phone number and any picked images) and submits it. Picked image paths live in the static lists
 * on Bimp: a background thread in GridAdapter decodes each path into Bimp.bmp, advances Bimp.max,
 * and posts a message so the grid redraws with one thumbnail per bitmap plus a trailing add tile.
 * On submit, each path is uploaded through AlibabaOssManager. Once the number of returned URLs
 * equals the number of paths, request() posts the JSON to the feedback endpoint. Bimp's lists and
 * counter are cleared on successful submit, on onBack and on the hardware back key, so the next
 * visit starts empty.
 */
package com.peltafen.kaoyan.ui.personal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltafen.dialog.controller.PhotoDialog;
import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.lmp.SexCallBack;
import com.peltafen.dialog.widget.editText.EmojiEditText;
import com.peltafen.gjhylibrary.utils.FileUtils;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.manager.AlibabaOssManager;
import com.peltafen.kaoyan.interfacelmp.OssUploadCallBack;
import com.peltafen.kaoyan.thirdLib.pictureLib.Bimp;
import com.peltafen.kaoyan.thirdLib.pictureLib.PhotoActivity;
import com.peltafen.kaoyan.thirdLib.pictureLib.PicturesActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.et_content)
    EmojiEditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.et_phone)
    EmojiEditText etPhone;
    @BindView(R.id.rb_pm)
    RadioButton rbPm;
    @BindView(R.id.rb_error)
    RadioButton rbError;
    @BindView(R.id.rb_content)
    RadioButton rbContent;
    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * Absolute paths rebuilt from Bimp.drr on each submit tap; its size is the count that imgArray
     * must reach before request() is sent.
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    protected static final String TAG = "FeedbackActivity";
    private final int COLUMN = 4; // 设置显示长度
    private final int MAX = 9; // 设置用户最多上传数
    private GridAdapter adapter;
    public static final int REQ_TAKE_PHOTO = 100;
    public static final int REQ_ALBUM = 101;
    public static final int REQ_ZOOM = 102;
    /**
     * Set only from the result callback of requestPermission(); the grid click handler checks it
     * before opening the picker or the viewer.
     */
    boolean permissionGranted = false;
    /**
     * 0 means no type chosen, which blocks submit; the radio listener in initView sets 1, 2 or 3.
     */
    int feedbackType = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_feedback;
    }

    public String getString(String str) {
        if (str == null) {
            return "";
        }
        for (int i = str.length() - 1; i > 0; i++) {
            str.charAt(i);
        }

        return null;
    }

    /**
     * Submit handler bound to tv_edit. Checks run in order (type chosen, content non-empty,
     * content at least 10 characters, network connected), and the first failing check shows its
     * toast. For example, type 2 with 7 characters shows hint_feedback. With no images request()
     * runs at once; otherwise one upload starts per path, and the success callback that completes
     * the set triggers request().
     */
    @OnClick(R.id.tv_edit)
    public void onViewClicked() {
        // Both lists are cleared first, so each tap starts the completion count in upLoad from
        // zero.
        imgArray.clear();
        selectedList.clear();
        List<File> files = new ArrayList<>();
        dLog(TAG, "Bimp.drr.size = " + Bimp.drr.size());
        if (Bimp.drr.size() > 0) {
            for (int i = 0; i < Bimp.drr.size(); i++) {
                File file = new File(Bimp.drr.get(i));
                files.add(file);
                dLog(TAG, "AbsolutePath() = " + file.getAbsolutePath() + " size = " + file.length());
                selectedList.add(file.getAbsolutePath());
            }
        }
        if (feedbackType == 0) {
            MyToast.showToast(mContext, mContext.getString(R.string.tips_check_feedback_type));
        } else if (StringUtils.isEmpty(etContent.getText().toString())) {
            MyToast.showToast(mContext, mContext.getString(R.string.tips_feedback_not_null));
        } else if (etContent.getText().toString().length() >= 10) {
            if (NetUtils.isConnected(mContext)) {
                if (selectedList.size() == 0) {
                    request();
                } else {
                    // The index i is used only for logging. The order of URLs in imgArray follows
                    // the order of success callbacks, not the order of this loop.
                    for (int i = 0; i < selectedList.size(); i++) {
                        String url = selectedList.get(i);
                        upLoad(url, i);
                    }
                }
            } else {
                MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            }
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.hint_feedback));
        }
    }


    /**
     * Sets up the grid with GridAdapter and starts a first loading pass. Item clicks are gated on
     * permissionGranted. The position equal to Bimp.bmp.size() is the trailing add tile and opens
     * PicturesActivity; any lower position opens PhotoActivity with that index as "ID". With 3
     * bitmaps, tapping position 3 opens the picker, and tapping position 1 opens the viewer on
     * image 1.
     */
    private void initData() {
        // A transparent selector hides the default highlight drawn on a tapped cell.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        adapter.update();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                dLog(TAG, "onItemClickisGranted = " + permissionGranted);
                if (permissionGranted) {
                    if (position == Bimp.bmp.size()) {
                        // 点击加号，选择图片
                        Intent intent = new Intent(FeedbackActivity.this,
                                PicturesActivity.class);
                        startActivity(intent);

                    } else {
                        //放大图片
                        Intent intent = new Intent(mContext,
                                PhotoActivity.class);
                        intent.putExtra("ID", position);
                        startActivity(intent);
                    }
                } else {
                    // Without permission a dialog asks again. Its cancel callback finishes the
                    // whole activity, while its sure callback re-runs requestPermission().
                    String title = mContext.getString(R.string.title_camera_auth);
                    String content = mContext.getString(R.string.content_camera_auth);
                    SecondDialog secondDialog = new SecondDialog(mContext, title, content, mContext.getString(R.string.not_allow), mContext.getString(R.string.allow), new MyDialgCallBack() {
                        @Override
                        public void onCancel(View view) {
                            finish();
                        }

                        @Override
                        public void onSure(View view) {
                            requestPermission();
                        }
                    });
                    secondDialog.setCanceledOnTouchOutside(false);
                    secondDialog.show();
                }
            }
        });

    }

    /**
     * URLs of uploaded images, appended from upload callbacks under a lock on this list; request()
     * joins them with ';'.
     */
    private ArrayList<String> imgArray = new ArrayList<>();

    //上传图片到 OSS，全部上传完成后提交反馈
    private void upLoad(String url, final int i) {
        // The user id is read through GjhySpUtils with 0 as the fallback, then passed to
        // uploadPicture together with the path and the fixed "head" argument.
        int userId = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
        dLog(TAG, "url = " + url + " i = " + i);
        String path = url;
        AlibabaOssManager.uploadPicture(userId, path, "head", new OssUploadCallBack() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dLog(TAG, "upLoad onSuccess getObjectKey = " + request.getObjectKey() + " i =" + i + " selectedList = " + selectedList.size());
                // The stored URL is MyApiConfig.BASE_URL followed directly by the object key with
                // no separator added, so a key k becomes BASE_URL + k.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(MyApiConfig.BASE_URL);
                stringBuffer.append(request.getObjectKey());
                final boolean allUploaded;
                // The add and the size comparison share one lock, so two callbacks finishing
                // together cannot both miss, or both see, the final count. Only the callback whose
                // add brings imgArray up to selectedList.size() fires request(). With 3 paths, the
                // third success makes 3 == 3.
                synchronized (imgArray) {
                    imgArray.add(stringBuffer.toString());
                    allUploaded = imgArray.size() == selectedList.size();
                }
                dLog(TAG, "upLoad onSuccess imgArray" + stringBuffer.toString());
                if (allUploaded) {
                    dLog(TAG, "request..");
                    // request() reads the EditText fields, so it is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            request();
                        }
                    });
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                dLog(TAG, "upLoad onFailure serviceException = " + (serviceException != null ? serviceException.getErrorCode() : null));
                // Request exception
                if (clientExcepion != null) {
                    // Local exception, such as a network exception.
                    clientExcepion.printStackTrace();
                    MyToast.showToast(mContext, clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // Service exception, for example, ErrorCode returned by OSS, RequestId, HostId, and RawMessage.
                    MyToast.showToast(mContext, serviceException.getMessage());
                }
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                dLog(TAG, "onProgress currentSize = " + currentSize + " totalSize" + totalSize + " ObjectKey = " + request.getObjectKey() + " Path = " + request.getUploadFilePath());
            }
        });

    }

    /**
     * 提交信息
     */
    private void request() {
        dLog(TAG, "request ............");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", etPhone.getText().toString());
            jsonObject.put("content", etContent.getText().toString());
            jsonObject.put("type", feedbackType);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < imgArray.size(); i++) {
                stringBuffer.append(imgArray.get(i));
                if (i != imgArray.size() - 1) {
                    stringBuffer.append(";");
                }
            }
            jsonObject.put("images", stringBuffer.toString());
            dLog(TAG, "jsonObject = " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            dLog(TAG, "JSONException...");
        }

        AccountRequest.getFeedback(jsonObject.toString(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T entity) {
                // The cast assumes this callback delivers a BasePhpBean for the feedback request.
                BasePhpBean basePhpBean = (BasePhpBean) entity;
                // Bimp's lists and counter are static, so they outlive this activity. Clearing
                // them keeps the next feedback screen from showing these images.
                Bimp.drr.clear();
                Bimp.bmp.clear();
                Bimp.max = 0;
                MyToast.showToast(mContext, basePhpBean.msg);
                finish();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after super.onCreate returns; the annotated fields are null before
        // that.
        ButterKnife.bind(this);
    }

    /**
     * 权限
     */
    private void requestPermission() {
        requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, "", new GrantedResult() {
            @Override
            public void onResult(boolean isGranted) {
                dLog(TAG, "granted = " + isGranted);
                permissionGranted = isGranted;
                if (!isGranted) {
                    String title = mContext.getString(R.string.title_camera_auth);
                    String content = mContext.getString(R.string.content_camera_auth);
                    SecondDialog secondDialog = new SecondDialog(mContext, title, content, mContext.getString(R.string.not_allow), mContext.getString(R.string.allow), new MyDialgCallBack() {
                        @Override
                        public void onCancel(View view) {

                        }

                        @Override
                        public void onSure(View view) {
                            requestPermission();
                        }
                    });
                    secondDialog.setCanceledOnTouchOutside(false);
                    secondDialog.show();
                }
            }
        });
    }

    /**
     * 选择拍照或者相册
     */
    private void checkPhoto() {
        PhotoDialog photoDialog = new PhotoDialog(mContext, new SexCallBack() {
            @Override
            public void onMan() {

            }

            @Override
            public void onWoman() {
                Intent intent = new Intent(FeedbackActivity.this,
                        PicturesActivity.class);
                startActivity(intent);
            }
        });

        photoDialog.getWindow().setGravity(
                Gravity.BOTTOM);

        photoDialog.getWindow()
                .setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams p = photoDialog.getWindow()
                .getAttributes();

        // With BOTTOM gravity, y is an offset from the bottom edge, so the dialog sits 30 px above
        // it.
        p.y = 30;
        photoDialog.getWindow().setAttributes(p);
        photoDialog.show();
    }

    /**
     * Shows one cell per bitmap in Bimp.bmp plus one trailing add cell. Bitmaps are filled in by
     * loading(), and its handler redraws the grid after each one.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 视图容器
        private int selectedPosition = -1;// 选中的位置
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        /**
         * One more than the bitmap count for the add tile: 2 bitmaps give 3 cells, the last being
         * the add tile.
         */
        public int getCount() {
            return (Bimp.bmp.size()) + 1;
        }

        public Object getItem(int arg0) {

            return null;
        }

        public long getItemId(int arg0) {

            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Builds square cells (screenWidth - 45) / 4 pixels wide using integer division; a 1080 px
         * screen gives 1035 / 4 = 258. Recycled views are reused. The add tile is hidden at
         * position 9, which happens once nine bitmaps are loaded.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new AbsListView.LayoutParams((ScreenUtils.getScreenWidth(mContext) - 45) / 4,
                        (ScreenUtils.getScreenWidth(mContext) - 45) / 4));
                imageView.setAdjustViewBounds(false);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else {
                imageView = (ImageView) convertView;
            }
            // Visibility is reset because a recycled view may be the add tile that was hidden as
            // GONE.
            imageView.setVisibility(View.VISIBLE);
            if (position == Bimp.bmp.size()) {
                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.btn_add));

                if (position == 9) {
                    imageView.setVisibility(View.GONE);
                }

            } else {
                imageView.setImageBitmap(Bimp.bmp.get(position));
            }

            return imageView;
        }

        public class ViewHolder {

            public ImageView image;
        }

        /**
         * Built with the no-argument constructor, it handles messages on the looper of the thread
         * that created the adapter. That is how the loader thread triggers notifyDataSetChanged.
         */
        Handler updateHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * Starts a thread that decodes each path in Bimp.drr from index Bimp.max onward. For each
         * one it appends the bitmap to Bimp.bmp, saves a copy under the file's base name in the
         * folder from FileUtils.getGjhyPictureFolderPath(), advances Bimp.max and posts a redraw.
         * It stops when Bimp.max equals the path count, after one last redraw, or when Bimp.drr is
         * empty.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            updateHandler.sendMessage(message);
                            break;
                        } else {
                            try {
                                if (Bimp.drr.size() == 0) {
                                    break;
                                }
                                String path = Bimp.drr.get(Bimp.max);
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                // Base name between the last '/' and the last '.', so
                                // "/pics/a.b.jpg" gives "a.b". When no dot follows the last slash,
                                // as in "/x.y/img" or "/x/img", nameEnd is below nameStart and the
                                // whole tail "img" is used.
                                int nameStart = path.lastIndexOf("/") + 1;
                                int nameEnd = path.lastIndexOf(".");
                                String newStr = path.substring(
                                        nameStart,
                                        nameEnd >= nameStart ? nameEnd : path.length());

                                FileUtils.saveBitmap(mContext, FileUtils.getGjhyPictureFolderPath(), bm, "" + newStr);
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                updateHandler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // If the bitmap was already added (bmp size above max), max is
                                // advanced to skip this path. Otherwise the failing path is
                                // removed from drr, and the next path moves into the same index
                                // for the next pass. Either way, the loop makes progress.
                                if (Bimp.bmp.size() > Bimp.max) {
                                    Bimp.max += 1;
                                } else {
                                    Bimp.drr.remove(Bimp.max);
                                }
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Sets the title, the submit label and the "0/500" counter, then builds the grid, requests
     * permissions and attaches the type and text listeners.
     */
    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.feedback));
        tvEdit.setText(mContext.getString(R.string.submit));
        StringBuffer sb = new StringBuffer();
        sb.append("0/500");
        tvNum.setText(sb.toString());
        initData();
        requestPermission();
        // Maps the checked button to feedbackType: rbPm gives 1, rbError 2 and rbContent 3.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbPm.getId() == checkedId) {
                    feedbackType = 1;
                }
                if (rbError.getId() == checkedId) {
                    feedbackType = 2;
                }
                if (rbContent.getId() == checkedId) {
                    feedbackType = 3;
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString())) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(s.toString().length()).append("/500");
                    tvNum.setText(sb.toString());
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append("0/500");
                    tvNum.setText(sb.toString());
                }
            }
        });
    }

    @Override
    public void onBack(View view) {
        super.onBack(view);
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The same clearing applies to the hardware back key, on ACTION_DOWN only, before the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            Bimp.drr.clear();
            Bimp.bmp.clear();
            Bimp.max = 0;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        adapter.update();
        super.onRestart();
    }
}
