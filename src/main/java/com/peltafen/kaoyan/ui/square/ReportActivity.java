/*
 * Shows a report form for either a square post (status extra 1) or a user (any other status),
 * fills a grid with report labels fetched from the server, and lets the user attach up to 9 images
 * through the Phoenix picker. On submit it requires at least one checked label and at least 10
 * characters of text. It then starts one OSS upload per selected image and collects the resulting
 * URLs in imgArray. When their count equals the selection, it sends the report with labels, text
 * and image URLs, and finishes on success. Opening the picker depends on camera and storage
 * permissions, which are tracked in permissionGranted.
 */
package com.peltafen.kaoyan.ui.square;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.peltafen.dialog.controller.CustomDialog;
import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.widget.editText.EmojiEditText;
import com.peltafen.dialog.widget.gridView.MyGridView;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.dialog.widget.recyclerView.RecyclerItemDecoration;
import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.LabelAdapter;
import com.peltafen.kaoyan.adapter.MediaAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaReportFlag;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.manager.AlibabaOssManager;
import com.peltafen.kaoyan.interfacelmp.OssUploadCallBack;
import com.peltafen.kaoyan.ui.picture.PictureBrowseActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.JsonUtils;
import com.wzn.textlib.RichTextView;
import com.wzn.textlib.listener.SpanAtUserCallBack;
import com.wzn.textlib.listener.SpanTopicCallBack;
import com.wzn.textlib.listener.SpanUrlCallBack;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements MediaAdapter.OnAddMediaListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.gv_label)
    MyGridView gvLabel;
    @BindView(R.id.tv_report_user_tips)
    TextView tvReportUserTips;
    @BindView(R.id.tv_square_content)
    RichTextView tvSquareContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.et_content)
    EmojiEditText etContent;
    LabelAdapter labelAdapter;
    /**
     * Read from the "status" extra with a default of 1, and sent as the report type in
     * uploadRequest.
     */
    private int type; // 1：广场 其他：用户
    /**
     * Set only by the permission callback. While it is false, onaddMedia asks for permissions
     * instead of opening the picker.
     */
    boolean permissionGranted =false;
    private MediaAdapter mMediaAdapter;
    /**
     * Set to the image type when onaddMedia opens the picker, and read by the item click listener
     * to choose between browsing and re-picking. Before the first pick it keeps its default value.
     */
    private int fileType;
    /**
     * Cleared at each submit that has images, filled from upload callbacks under a lock on itself.
     * Its size is compared with selectedImgList to tell when every upload has finished.
     */
    private ArrayList<String> imgArray = new ArrayList<>(); // 上传成功图片缓存列表
    /**
     * Replaced with the local paths of image entries whenever the picker returns; entries of other
     * media types are left out.
     */
    private ArrayList<String> selectedImgList = new ArrayList<>(); // 需要上传的图片List
    /**
     * Loading dialog shown for the whole submit. It is dismissed by the upload or report callback
     * that ends the flow.
     */
    Dialog dialog;
    /**
     * Id of the reported post or user, from the "id" extra with a default of 0, and sent with the
     * report.
     */
    private int id;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvEdit.setText(mContext.getString(R.string.submit));
        // A missing "status" extra gives 1, which selects the square-post mode.
        type = getIntent().getIntExtra("status", 1);
        labelAdapter = new LabelAdapter(mContext);
        gvLabel.setAdapter(labelAdapter);
        id = getIntent().getIntExtra("id", 0);
        // Post mode hides the account row and shows the post text; user mode does the reverse.
        // Each mode reads its own set of intent extras.
        if (type == 1) {
            rlAccount.setVisibility(View.GONE);
            tvSquareContent.setVisibility(View.VISIBLE);
            tvReportUserTips.setText(mContext.getString(R.string.report_square_tips));
            tvTitle.setText(mContext.getString(R.string.report_square));
            initSquareData(getIntent().getStringExtra("topicName"), getIntent().getStringExtra("content"), getIntent().getStringExtra("atName"), getIntent().getIntExtra("topicId", 0));
        } else {
            rlAccount.setVisibility(View.VISIBLE);
            tvSquareContent.setVisibility(View.GONE);
            tvReportUserTips.setText(mContext.getString(R.string.report_user_tips));
            tvTitle.setText(mContext.getString(R.string.report_user));
            initUserData(getIntent().getStringExtra("name"), getIntent().getStringExtra("sign"), getIntent().getStringExtra("icon"));
        }

        // Labels are fetched only when online. With an empty label grid, no submit can pass the
        // label check.
        if (NetUtils.isConnected(mContext))
            request();
        else
            MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
        initPicture();
    }

    /**
     * 初始图片
     */
    @SuppressLint("WrongConstant")
    private void initPicture() {
        // Three columns, matching the picker's spanCount.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        mMediaAdapter = new MediaAdapter(this);
        recyclerView.setAdapter(mMediaAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addItemDecoration(new RecyclerItemDecoration((int) DensityUtils.px2dp(mContext, 24), 3));
        mMediaAdapter.setOnItemClickListener(new MediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Gjlog.d(TAG, "onItemClick position = " + position+" size = "+mMediaAdapter.getData().size());
                // With no media nothing happens. A position equal to the item count lies past the
                // last entry; that position, or any tap when fileType is not the image type,
                // reopens the picker with the current list. Any other position opens the browser
                // at that image. For example, with 2 images, taps at 0 or 1 browse and a tap at 2
                // opens the picker.
                if (mMediaAdapter.getData().size() > 0) {
                    if(fileType == MimeType.ofImage() && mMediaAdapter.getData().size() !=position){
                        ArrayList<String> list = new ArrayList<>();
                        for (MediaEntity item  : mMediaAdapter.getData()){
                            list.add(item.getLocalPath());
                        }
                        Intent intent = new Intent(mContext, PictureBrowseActivity.class);
                        // Passes every local path and the tapped index so the browser can open on
                        // that image.
                        intent.putExtra("status", 2);
                        intent.putExtra("list", list);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }else {
                        // Reopens the picker seeded with the adapter's current entries so the
                        // selection can be changed.
                        Phoenix.with()
                                .pickedMediaList(mMediaAdapter.getData())//Pass the selected list to the Phoenix
                                .start(ReportActivity.this, 3, 0);
                    }
                }
            }
        });
    }

    /**
     * Builds the post text for post mode. A non-empty topic name is put in front of the content as
     * #name# and registered as a topic with topicId, and @-users are parsed from the atName JSON.
     * For example, topicName "exam" and content "hi" give "#exam#hi" with one TopicModel.
     */
    private void initSquareData(final String topicName, String content, String atName, final int topicId) {
        List<UserModel> atUserList = new ArrayList<>();
        List<TopicModel> topicModels = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        if (!StringUtils.isEmpty(topicName)) {
            sb.append("#");
            sb.append(topicName);
            sb.append("#");
            topicModels.add(new TopicModel(topicName, String.valueOf(topicId)));
        }

        // When no at-names are given, atUserList stays an empty list.
        if (!StringUtils.isEmpty(atName))
            atUserList = JsonUtils.getUserList(atName);

        sb.append(content);
        tvSquareContent.setAtColor(mContext.getResources().getColor(R.color.at_color));
        tvSquareContent.setTopicColor(mContext.getResources().getColor(R.color.topic_color));
        tvSquareContent.setNeedNumberShow(false);
        tvSquareContent.setNeedUrlShow(false);
        // Tapping an @-user span opens that user's detail page by user id.
        tvSquareContent.setSpanAtUserCallBackListener(new SpanAtUserCallBack() {
            @Override
            public void onClick(View view, UserModel userModel) {
                Intent intent = new Intent(mContext, PersonalDetActivity.class);
                intent.putExtra("id", userModel.getUser_id());
                mContext.startActivity(intent);
            }
        });
        // 话题点击回调
        tvSquareContent.setSpanTopicCallBackListener(new SpanTopicCallBack() {
            @Override
            public void onClick(View widget, TopicModel topicModel) {
                Intent intent = new Intent(mContext, TopicDetActivity.class);
                intent.putExtra("id", topicModel.getTopicId());
                mContext.startActivity(intent);
            }
        });
        // 链接点击回调
        tvSquareContent.setSpanUrlCallBackListener(new SpanUrlCallBack() {
            @Override
            public void url(View view, String url) {

            }

            @Override
            public void phone(View view, String phoneNumber) {

            }
        });
        // Text, @-users and topics are passed together so the view can match the spans in the text
        // to their models.
        tvSquareContent.setRichText(sb.toString(), atUserList, topicModels);
    }


    /**
     * Fills the account row for user mode; an empty signature shows the default sign text.
     */
    private void initUserData(String name, String sign, String icon) {
        tvName.setText(name);
        tvSign.setText(StringUtils.isEmpty(sign) ? mContext.getString(R.string.user_defult_sign) : sign);
        GjhyUtils.setPicture(mContext, icon, ivIcon);
    }

    /**
     * Each returned entry's flag string becomes one label, in server order. A null data array adds
     * nothing, and a failure only shows the server message.
     */
    private void request() {
        AccountRequest.getReportFlag(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int failureCode, String msg) {
                MyToast.showShort(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T data) {
                SquareSqaReportFlag bean = (SquareSqaReportFlag) data;
                if (bean.data != null) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < bean.data.length; i++) {
                        list.add(bean.data[i].flag);
                    }
                    labelAdapter.addList(list);
                }
            }
        });
    }

    /**
     * Asks for the camera and both storage permissions and stores the result in permissionGranted.
     * Granting does not open the picker; the next add tap does. On denial, a dialog's allow button
     * calls this method again, so the prompt repeats until permission is granted or the user picks
     * not allow.
     */
    private void requestPermission(){
        String[] permission = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermission(permission, "", new GrantedResult() {
            @Override
            public void onResult(boolean granted) {
                dLog(TAG, "granted = " + granted);
                permissionGranted = granted;
                if (granted == false) {
                    String title = mContext.getString(R.string.title_camera_auth);
                    String content = mContext.getString(R.string.content_camera_auth);
                    String cancle = mContext.getString(R.string.not_allow);
                    String sure = mContext.getString(R.string.allow);
                    SecondDialog secondDialog = new SecondDialog(mContext, title, content, cancle, sure, new MyDialgCallBack() {
                        @Override
                        public void onSure(View view) {
                            requestPermission();
                        }

                        @Override
                        public void onCancel(View view) {

                        }
                    });
                    secondDialog.setCanceledOnTouchOutside(false);
                    secondDialog.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is applied only for the picker started from onaddMedia. Image paths replace
        // the upload list, while the adapter receives every returned entry.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Phoenix中返回的结果
            List<MediaEntity> returnList = Phoenix.result(data);
            // The upload list is replaced, not appended, and the returned list also replaces the
            // adapter's data.
            selectedImgList.clear();
            for (MediaEntity item : returnList) {
                if (item.getFileType() == MimeType.ofImage())
                    selectedImgList.add(item.getLocalPath());
            }

            mMediaAdapter.setData(returnList);
        }
        // Checked for any request code. A null result leaves the pending uploads and the adapter
        // as they were.
        if (resultCode == RESULT_CANCELED) {
            // the user canceled the activity
            List<MediaEntity> returnList = Phoenix.result(data);
            if (returnList == null) {
                return;
            }

            selectedImgList.clear();
            for (MediaEntity item : returnList) {
                if (item.getFileType() == MimeType.ofImage())
                    selectedImgList.add(item.getLocalPath());
            }

            mMediaAdapter.setData(returnList);

        }
    }


    @OnClick({R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                List<String> list = new ArrayList<>();
                if (labelAdapter != null) {
                    // getChecks and getMlist are read by the same index, so check i marks label i.
                    for (int i = 0; i < labelAdapter.getChecks().length; i++) {
                        if (labelAdapter.getChecks()[i])
                            list.add(labelAdapter.getMlist().get(i));
                    }
                }

                if (list.size() == 0)
                    MyToast.showToast(mContext, "请选择举报标签（单选或多选）");
                else if (etContent.getText().toString().length() < 10)
                    MyToast.showToast(mContext, "请输入10个字以上的举报内容");
                else {
                    if (NetUtils.isConnected(mContext)) {
                        dialog = CustomDialog.createLoadingDialog(mContext, "");
                        dialog.show();
                        if (selectedImgList.size() > 0) {
                            // Clears URLs left from an earlier attempt so they do not count toward
                            // the completion check.
                            imgArray.clear();
                            for (int i = 0; i < selectedImgList.size(); i++) {
                                uploadoPicture(selectedImgList.get(i));
                            }
                        } else
                            uploadRequest();

                    } else
                        MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                break;
        }
    }
    /**
     * Sends the report with the stored login uid (0 if absent), the target id, type, labels as
     * JSON, the text and the image URL JSON. The loading dialog is dismissed on both outcomes;
     * success shows the server message and closes the activity.
     */
    private void uploadRequest() {
        int uid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
        List<String> list = new ArrayList<>();
        if (labelAdapter != null) {
            for (int i = 0; i < labelAdapter.getChecks().length; i++) {
                if (labelAdapter.getChecks()[i])
                    list.add(labelAdapter.getMlist().get(i));
            }
        }
        String label = null;
        if (list.size() > 0)
            label = JsonUtils.getReportLabel(list);

        String img = null;
        // The image JSON is built only when images were selected; otherwise img stays null.
        if (selectedImgList.size() > 0) {
            img = JsonUtils.getReportImg(imgArray);
        }
        AccountRequest.sendReport(uid, id, type, label, etContent.getText().toString(), img, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int failureCode, String msg) {
                dialog.dismiss();
                MyToast.showShort(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T data) {
                dialog.dismiss();
                BasePhpBean bean = (BasePhpBean) data;
                MyToast.showShort(mContext, bean.msg);
                finish();
            }
        });
    }

    /**
     * Request code that onActivityResult matches for the picker opened from onaddMedia.
     */
    private int REQUEST_CODE = 0x0111;

    @Override
    public void onaddMedia() {
        if (permissionGranted) {
            fileType = MimeType.ofImage();
            // Caps each report at 9 images.
            int num = 9;
            Phoenix.with()
                    .theme(mContext.getResources().getColor(R.color.head_color))// 主题

                    .fileType(fileType)//显示的文件类型图片、视频、图片和视频
                    .maxPickNumber(num)//最大选择数量
                    .minPickNumber(0)//最小选择数量
                    .spanCount(3)//每行显示个数
                    .enablePreview(true)// 是否开启预览
                    .enableCamera(false)// 是否开启拍照
                    .enableAnimation(true)// 选择界面图片点击效果
                    .enableCompress(false)// 是否开启压缩
                    .compressPictureFilterSize(1024)//多少kb以下的图片不压缩
                    .compressVideoFilterSize(2018)//多少kb以下的视频不压缩
                    .thumbnailHeight(160)// 选择界面图片高度
                    .thumbnailWidth(160)// 选择界面图片宽度
                    .enableClickSound(false)// 是否开启点击声音
                    .pickedMediaList(mMediaAdapter.getData())// 已选照片数据 List<MediaEntity>
                    .videoFilterTime(300)//显示多少秒以内的视频or音频
                    .mediaFilterSize(0)//显示多少kb以下的图片/视频/音频
                    .start(ReportActivity.this, 1, REQUEST_CODE);
        } else
            requestPermission();
    }

    /**
     * Uploads one local image under "reportImg" for the stored uid. Progress is only logged.
     */
    private void uploadoPicture(final String path) {
        int uid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
        AlibabaOssManager.uploadPicture(uid, path, "reportImg", new OssUploadCallBack() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                dLog(TAG, "onProgress currentSize = " + currentSize + " totalSize" + totalSize + " ObjectKey = " + request.getObjectKey() + " Path = " + request.getUploadFilePath());
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dLog(TAG, "upLoad onSuccess getObjectKey = " + request.getObjectKey() + " i = url = " + path);

                // The public URL is the server setting followed by the object key returned for this
                // upload.
                StringBuffer sb = new StringBuffer(MyApiConfig.BASE_URL);
                sb.append(request.getObjectKey());
                final boolean allUploaded;
                // Callbacks for several uploads can overlap, so the add and the size check happen
                // under one lock. Only the callback whose add brings the count up to the selection
                // size sends the report. For example, with 3 images only the third success sees 3
                // == 3.
                synchronized (imgArray) {
                    imgArray.add(sb.toString());
                    allUploaded = imgArray.size() == selectedImgList.size();
                }
                dLog(TAG, "upLoad onSuccess imgArray" + sb.toString());
                if (allUploaded) {
                    dLog(TAG, "selectedImgList.size() = " + selectedImgList.size());
                    dialog.dismiss();
                    uploadRequest();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                dLog(TAG, "upLoad onFailure serviceException = " + (serviceException != null ? serviceException.getErrorCode() : null));
                dialog.dismiss();
                MyToast.showToast(mContext, mContext.getString(R.string.tips_square_send_fail));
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
        });
    }
}
