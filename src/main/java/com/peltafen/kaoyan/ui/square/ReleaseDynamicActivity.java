/*
 * Lets the user compose and publish a square post: rich text with @users and topics, an optional
 * topic and location, and either up to nine images or one video. initView restores a draft from
 * shared preferences, registers emoji patterns, wires the rich editor and the media grid, then
 * asks for camera and storage permissions. The media picker, user, topic and location screens
 * report back through onActivityResult, which fills the shared media, topic and location fields.
 * Sending first uploads media through AlibabaOssManager and collects public URLs: one upload per
 * image, or the video thumbnail followed by the video. request() posts everything only after those
 * uploads succeed. Leaving with text offers to save the text and @users as a draft.
 */
package com.peltafen.kaoyan.ui.square;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.peltafen.dialog.controller.ListCheckDialog;
import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.ListCheckCallBack;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.widget.recyclerView.RecyclerItemDecoration;
import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.FileUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.MediaAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.LocationInfo;
import com.peltafen.kaoyan.bean.TopicInfo;
import com.peltafen.kaoyan.bean.UserInfo;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.common.manager.AlibabaOssManager;
import com.peltafen.kaoyan.interfacelmp.OssUploadCallBack;
import com.peltafen.kaoyan.ui.picture.PictureBrowseActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.ImageUtils;
import com.peltafen.kaoyan.utils.JsonUtils;
import com.wzn.textlib.RichEditBuilder;
import com.wzn.textlib.RichEditText;
import com.wzn.textlib.SmileUtils;
import com.wzn.textlib.listener.OnEditTextUtilJumpListener;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class ReleaseDynamicActivity extends BaseActivity implements MediaAdapter.OnAddMediaListener {

    protected static final String TAG = "ReleaseDynamicActivity";

    /**
     * Request code passed to the media picker by checkPicture; onActivityResult matches it to read
     * the picked entities on RESULT_OK.
     */
    private int REQUEST_CODE = 0x111;
    /**
     * Set by checkPicture to the picker's image or video type before the picker opens, so it
     * changes even if the user backs out. It decides whether a grid click previews or re-picks,
     * which upload path the send button takes, and whether request() sends video or picture JSON.
     */
    private int fileType;

    /**
     * Handed to RichEditBuilder as the editor's topic list; this class adds nothing to it itself.
     */
    List<TopicModel> topicModels = new ArrayList<>();
    /**
     * Filled from the saved draft in initView before initEditText hands it to the builder.
     * notifyAt checks its size to cap @ picks at three.
     */
    List<UserModel> userModels = new ArrayList<>();

    /**
     * Written by the permission callback. onaddMedia asks for permission again while this is false
     * instead of opening the picker.
     */
    boolean permissionGranted = false;
    @BindView(R.id.editText)
    RichEditText editText;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Comes from the intent's "id" extra, the draft, or the topic screen. The topic screen resets
     * it to 0 when it clears the topic. It is sent with the post.
     */
    private int topicId;

    /**
     * city, province and locationName are set together from the draft or the location screen and
     * are reset to null together. They are passed to sendSquare as they are, so a post without a
     * location sends nulls.
     */
    private String city;
    private String province;
    private String locationName;

    //-----------------------视频或图片----------------------------------
    private ArrayList<String> imgArray = new ArrayList<>();
    /**
     * Holds the picked MediaEntity list. Its size is the number of image uploads the send path
     * waits for, and its data is re-passed to the picker as the pre-selected list.
     */
    private MediaAdapter mMediaAdapter;
    /**
     * Local paths of picked images, appended on each picker result; cleared only when the picker
     * hands back no entities.
     */
    private ArrayList<String> selectedImgList = new ArrayList<>();
    /**
     * Local path of the picked video. The send button starts the upload chain only when it is
     * non-empty, and uploadVideo receives it after the thumbnail upload succeeds.
     */
    private String selectedVideoPath;
    /**
     * Duration and size (next line) are copied from the picked MediaEntity and go unchanged into
     * the video JSON in request().
     */
    private long videoDuration;
    private long videoSize;
    /**
     * Public URL of the uploaded video, built from MyApiConfig.BASE_URL plus the object key when
     * the upload succeeds.
     */
    private String videoUrl;

    /**
     * Local thumbnail path for the picked video. After a REQUEST_CODE result it is a generated png
     * file; after a RESULT_CANCELED result it is the picker's own thumbnail path. It is the first
     * file uploaded when a video is sent.
     */
    private String videoThumbnail = "";
    /**
     * Public URL of the uploaded thumbnail; stays empty until uploadoThumbnailPicture succeeds.
     */
    private String uploadVideoThumbnail = "";
    /**
     * Height and width (next line) are taken from the picked video and sent in the video JSON.
     */
    private int videoHeight;
    private int videoWidth;

    /**
     * Read from the intent's "name" extra. When it is non-empty, the intent's topic takes priority
     * over any topic saved in the draft.
     */
    private String topicName;

    //------------------------请求码-----------------------------------------
    public static final int REQUEST_USER_CODE_INPUT = 1111;
    /**
     * Both CLICK constants are matched only as result codes in onActivityResult, where they do
     * nothing.
     */
    public static final int REQUEST_USER_CODE_CLICK = 2222;
    public static final int REQUEST_TOPIC_CODE_INPUT = 3333;
    public static final int REQUEST_TOPIC_CODE_CLICK = 4444;
    /**
     * Request code for the location screen. Its data is read only when the screen also returns
     * this value as its result code.
     */
    public static final int REQUEST_LOCTION = 5555;

    @Override
    protected void initView() {

        // Colors the status bar, then sets the title, the send label and a starting counter of
        // "0/500" before any draft text is restored.
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));// 设置状态栏颜色
        tvTitle.setText(mContext.getString(R.string.title_release_dynmic));
        tvEdit.setText(mContext.getString(R.string.tab_send));
        tvNum.setText(new StringBuffer().append("0/500").toString());

        // A non-empty name here means the screen was opened for a specific topic.
        topicName = getIntent().getStringExtra("name");

        // Each draft key is read with a null default, so a missing key leaves its field unset and
        // its view empty.
        String squareStr = GjhySpUtils.getString(R.string.sp_square_content, null);
        String topicStr = GjhySpUtils.getString(R.string.sp_square_topic, null);
        String userStr = GjhySpUtils.getString(R.string.sp_square_user, null);
        String locationStr = GjhySpUtils.getString(R.string.sp_square_location, null);

        if (!StringUtils.isEmpty(topicName)) {
            // Integer.valueOf requires the "id" extra to be a decimal integer string whenever
            // "name" is present. A missing or non-numeric id throws NumberFormatException and
            // stops initView.
            topicId = Integer.valueOf(getIntent().getStringExtra("id"));
            tvTopic.setText(topicName);
        } else if (!StringUtils.isEmpty(topicStr)) {
            topicId = JsonUtils.getTopic(topicStr).getTopicId();
            topicName = JsonUtils.getTopic(topicStr).getTopicName();
            tvTopic.setText(topicName);
        }

        if (!StringUtils.isEmpty(squareStr)) {
            // The counter listener is attached later, in initEditText, so tvNum is set here for
            // the restored text.
            editText.setText(GjhyUtils.displaySquareStr(squareStr));
            tvNum.setText(new StringBuffer().append(editText.getText().toString().length()).append("/500").toString());
        }

        // The location JSON is parsed three times, once each for the name, city and province.
        if (!StringUtils.isEmpty(locationStr)) {
            locationName = JsonUtils.getLocation(locationStr).getName();
            city = JsonUtils.getLocation(locationStr).getCity();
            province = JsonUtils.getLocation(locationStr).getProvince();
            tvLocation.setText(locationName);
        }

        // Draft @users are rebuilt as fresh UserModel objects from name and id, so the editor
        // knows them as already mentioned.
        if (!StringUtils.isEmpty(userStr)) {
            List<UserModel> list = JsonUtils.getUserList(userStr);
            for (UserModel model : list) {
                // UserModel takes the name first and the id second, the same order used when a
                // picked user arrives in onActivityResult.
                UserModel userModel = new UserModel(model.getUser_name(), model.getUser_id());
                userModels.add(userModel);
            }
        }

        // Registers the emoji text patterns with SmileUtils before the editor is built.
        initEmoji();

        // Runs after the draft restore, so userModels already holds the draft users when the
        // builder receives it.
        initEditText();

        // 请求权限
        requestPermission();
        // Creates mMediaAdapter. onaddMedia, the grid click handler and the send button all read
        // it afterwards.
        initPicture();
    }

    /**
     * Builds two index-aligned lists: drawable "e1" pairs with code "[e1]", up to "e63" and
     * "[e63]", since the loop runs i = 1 to 63. getIdentifier returns 0 for a missing drawable,
     * and that 0 is still added so the two lists stay aligned.
     */
    private void initEmoji() {
        List<Integer> emojiRescourlist = new ArrayList<Integer>();
        List<String> emojiNameList = new ArrayList<String>();
        for (int i = 1; i < 64; i++) {
            int emojiId = getResources().getIdentifier("e" + i, "drawable", getPackageName());
            emojiRescourlist.add(emojiId);
            emojiNameList.add("[e" + i + "]");
        }
        SmileUtils.addPatternAll(SmileUtils.getEmoticons(), emojiNameList, emojiRescourlist);
    }


    /**
     * Connects the rich editor to the shared user and topic lists and sets the mention colors. The
     * colors are passed as the decimal string of the ARGB int from resources.
     */
    private void initEditText() {

        new RichEditBuilder().setEditText(editText)
                .setTopicModels(topicModels)
                .setUserModels(userModels)
                .setColorAtUser(String.valueOf(mContext.getResources().getColor(R.color.at_color)))
                .setColorTopic(String.valueOf(mContext.getResources().getColor(R.color.topic_color)))
                .setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyAt() {
                        // Allows an @ pick only while fewer than three users are in userModels;
                        // otherwise shows a toast and starts no screen.
                        if (userModels.size() < 3) {
                            Intent intent = new Intent(mContext, AttentionUserListActivity.class);
                            // The chosen user comes back in onActivityResult, where
                            // resolveAtResultByEnterAt inserts it into the text.
                            startActivityForResult(intent, REQUEST_USER_CODE_INPUT);
                        } else {
                            MyToast.showShort(mContext, mContext.getString(R.string.tips_at_most));
                        }
                    }

                    @Override
                    public void notifyTopic() {
                        // The chosen topic comes back under REQUEST_TOPIC_CODE_INPUT, the same
                        // code the topic row uses.
                        Intent intent = new Intent(mContext, TopicListActivity.class);
                        startActivityForResult(intent, REQUEST_TOPIC_CODE_INPUT);
                    }
                }).builder();

        // Keeps the counter in step with the text. Typing "hello" shows "5/500". The count is the
        // character length of the editor's current content.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Gjlog.d(TAG, "afterTextChanged s = " + s.toString() + " user size = " + editText.getRealUserList().size());
                // An empty string gives the same "0/500" as the length branch would; the check
                // only avoids building it from an empty string.
                if (!StringUtils.isEmpty(s.toString())) {
                    tvNum.setText(new StringBuffer().append(s.toString().length()).append("/500").toString());
                } else {
                    tvNum.setText(new StringBuffer().append("0/500").toString());
                }

            }

        });
    }


    /**
     * Lays the media out in a three-column vertical grid with 24px converted through px2dp as
     * spacing. The adapter is constructed with this activity, which implements
     * MediaAdapter.OnAddMediaListener.
     */
    @SuppressLint("WrongConstant")
    private void initPicture() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
        mMediaAdapter = new MediaAdapter(ReleaseDynamicActivity.this);
        recyclerView.setAdapter(mMediaAdapter);
        recyclerView.addItemDecoration(new RecyclerItemDecoration((int) DensityUtils.px2dp(mContext, 24), 3));


        mMediaAdapter.setOnItemClickListener(new MediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Gjlog.d(TAG, "onItemClick position = " + position + " size = " + mMediaAdapter.getData().size());

                // Clicks do nothing when no media is picked.
                if (mMediaAdapter.getData().size() > 0) {
                    // For images, a position below the list size opens the browser on that image.
                    // A position equal to the size, one past the last entity, or any click with a
                    // video selected reopens the picker instead. For example, with 3 images,
                    // position 1 previews the second image and position 3 opens the picker.
                    if (fileType == MimeType.ofImage() && mMediaAdapter.getData().size() != position) {
                        // The browser gets every picked image's local path, in adapter order, plus
                        // the clicked position.
                        ArrayList<String> list = new ArrayList<>();
                        for (MediaEntity item : mMediaAdapter.getData()) {
                            list.add(item.getLocalPath());
                        }
                        Intent intent = new Intent(mContext, PictureBrowseActivity.class);
                        intent.putExtra("status", 2);
                        intent.putExtra("list", list);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    } else {
                        // Reopens the picker seeded with the current picks. Its result is handled
                        // only by the RESULT_CANCELED branch in onActivityResult, because it does
                        // not use REQUEST_CODE.
                        Phoenix.with()
                                .pickedMediaList(mMediaAdapter.getData())
                                .start(ReleaseDynamicActivity.this, 3, 0);
                    }


                }

            }
        });

    }

    /**
     * 检查图片，0 图片 1 视频
     *
     * @param type 0 图片 1 视频
     */
    private void checkPicture(int type) {
        // Type 1 switches to video with a one-item limit; any other value keeps images with a
        // limit of nine.
        int spanCount = 3;
        int maxNum = 9;
        fileType = MimeType.ofImage();
        if (type == 1) {
            maxNum = 1;
            fileType = MimeType.ofVideo();
        }

        // The current adapter data is passed as pre-selected, so the returned list is the whole
        // selection and replaces the adapter data in onActivityResult.
        Phoenix.with()
                .theme(mContext.getResources().getColor(R.color.head_color))    // 主题
                .fileType(fileType) // 显示的文件类型图片、视频、图片和视频
                .maxPickNumber(maxNum)  // 最大选择数量
                .minPickNumber(0)   // 最小选择数量
                .spanCount(spanCount)   // 每行显示个数
                .enablePreview(true)    // 是否开启预览
                .enableCamera(false)    // 是否开启相机
                .enableAnimation(true)  // 选择界面图片点击效果
                .enableCompress(false)   // 是否开启压缩
                .compressPictureFilterSize(1024)    //多少kb以下的图片不压缩
                .compressVideoFilterSize(2018)  //多少kb以下的视频不压缩
                .thumbnailHeight(160)   // 选择界面图片高度
                .thumbnailWidth(160)    // 选择界面图片宽度
                .enableClickSound(false)    // 是否开启点击声音
                .pickedMediaList(mMediaAdapter.getData())   // 已选图片数据
                .videoFilterTime(300)   //显示多少秒以内的视频
                .mediaFilterSize(0) //显示多少kb以内的图片或视频
                .start(ReleaseDynamicActivity.this, 1, REQUEST_CODE);
    }


    /**
     * 发布动态
     */
    private void request() {
        // Only users still present in the editor text are sent, as reported by getRealUserList.
        String atUserStr = JsonUtils.getAtUserStr(editText.getRealUserList());
        String resource = null;
        String videoStr = null;

        // Exactly one of videoStr and resource is built; the other stays null in the request.
        if (fileType == MimeType.ofVideo()) {
            videoStr = JsonUtils.getUploadVideoStr(videoUrl, videoSize,
                    videoDuration, uploadVideoThumbnail, videoWidth, videoHeight);
        } else {
            // imgArray holds URLs in the order uploads finished, which can differ from the grid
            // order.
            resource = JsonUtils.getUploadPictureStr(imgArray);
        }
        // The text is converted with sendSquareStr, the same conversion the draft uses, before it
        // is sent with the topic, users, media and location.
        SquareRequest.sendSquare(GjhyUtils.sendSquareStr(editText.getRealText()), topicId, atUserStr,
                resource, videoStr, province, city, locationName, new PhpHttpBuild.PHPCallBack() {
                    @Override
                    public <T> void onSuccess(T result) {
                        MyToast.showShort(mContext, mContext.getString(R.string.tips_square_send_success));
                        // On success only the content and user draft keys are cleared; the topic
                        // and location keys that initView also reads are left as they are.
                        GjhySpUtils.cleanKey(mContext, mContext.getResources().getString(R.string.sp_square_content));
                        GjhySpUtils.cleanKey(mContext, mContext.getResources().getString(R.string.sp_square_user));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the screen stays open with the uploaded URLs kept. The next
                        // send clears imgArray before uploading images again.
                        MyToast.showToast(mContext, msg);
                    }
                });
    }

    /**
     * 权限请求
     */
    private void requestPermission() {
        // Requests camera and read/write storage permissions together, with an empty rationale
        // string. The callback records the result for onaddMedia.
        requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, "", new GrantedResult() {

            @Override
            public void onResult(boolean granted) {
                dLog(TAG, "granted = " + granted);
                permissionGranted = granted;
                // On denial, a dialog that cannot be dismissed by touching outside offers to ask
                // again. Its allow button calls this method again; its other button leaves
                // permissionGranted false.
                if (!granted) {
                    String title = mContext.getString(R.string.title_camera_auth);
                    String contentStr = mContext.getString(R.string.content_camera_auth);
                    SecondDialog secondDialog = new SecondDialog(mContext, title, contentStr,
                            mContext.getString(R.string.not_allow), mContext.getString(R.string.allow), new MyDialgCallBack() {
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
        // Picker result for REQUEST_CODE: each entity's video fields or image path is recorded,
        // then the whole list replaces the adapter data.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Phoenix.result extracts the MediaEntity list from the result intent.
                List<MediaEntity> entities = Phoenix.result(data);
                StringBuffer fileSb = new StringBuffer();
                for (MediaEntity mediaEntity : entities) {
                    // Builds a log line only; nothing below reads fileSb.
                    fileSb.append("onActivityResult LocalPath() = " + mediaEntity.getLocalPath() +
                            " mediaEntity.getLocalThumbnailPath() =" + mediaEntity.getLocalThumbnailPath() +
                            " " + mediaEntity.getOnlineThumbnailPath());
                    fileSb.append(" getWidth() = " + mediaEntity.getWidth());
                    fileSb.append(" getHeight() = " + mediaEntity.getHeight());
                    fileSb.append(" FileType " + mediaEntity.getFileType());
                    Gjlog.d(TAG, "onActivityResult fileSb = " + fileSb.toString());

                    if (mediaEntity.getFileType() == MimeType.ofVideo()) {
                        selectedVideoPath = mediaEntity.getLocalPath();
                        videoDuration = mediaEntity.getDuration();
                        videoSize = mediaEntity.getSize();
                        videoWidth = mediaEntity.getWidth();
                        videoHeight = mediaEntity.getHeight();

                        // The thumbnail file is named by the current time in milliseconds under
                        // the app's video thumbnail folder, so each pick writes a new png.
                        String videoImgUrl = FileUtils.getGjhyVideoThumbnailFolderPath()
                                + "/" + System.currentTimeMillis() + ".png";
                        // A MINI_KIND frame is taken at the video's own width and height and
                        // written to that file. The path returned by bitmapToFile becomes the
                        // thumbnail to upload.
                        videoThumbnail = ImageUtils.bitmapToFile(ImageUtils.getVideoThumbnail(
                                selectedVideoPath, mediaEntity.getWidth(), mediaEntity.getHeight(),
                                MediaStore.Images.Thumbnails.MINI_KIND), videoImgUrl);
                        Gjlog.d(TAG, "onActivityResult videoThumbnail = " + videoThumbnail);
                    } else if (mediaEntity.getFileType() == MimeType.ofImage()) {
                        // Image paths are appended without clearing, so selectedImgList grows
                        // across repeated picks.
                        selectedImgList.add(mediaEntity.getLocalPath());
                    }
                }
                // The adapter shows exactly the returned list, replacing earlier picks.
                mMediaAdapter.setData(entities);
            }
        }


        // This switch tests resultCode, not requestCode. A picked @user, topic or location is
        // therefore read only when the started screen finishes with that same constant as its
        // result code. RESULT_CANCELED from the media picker is treated as the picker handing
        // back its current selection.
        switch (resultCode) {
            // The user screen returns a UserInfo under the "name" extra. Its id becomes a string
            // in UserModel, and resolveAtResultByEnterAt inserts the mention into the text.
            case REQUEST_USER_CODE_INPUT:
                UserInfo userInfo = (UserInfo) data.
                        getSerializableExtra("name");
                UserModel userModel = new UserModel(userInfo.getName(), String.valueOf(userInfo.getUserId()));
                editText.resolveAtResultByEnterAt(userModel);
                break;
            // Backing out of the user, topic or location screen also yields RESULT_CANCELED. Those
            // request codes stop here, so backing out does not touch the media.
            case RESULT_CANCELED:
                if (requestCode == REQUEST_USER_CODE_INPUT || requestCode == REQUEST_TOPIC_CODE_INPUT
                        || requestCode == REQUEST_LOCTION) {
                    break;
                }
                // No entities clears the recorded image paths and video path but leaves the
                // adapter data unchanged.
                List<MediaEntity> entities = Phoenix.result(data);
                if (entities == null) {
                    selectedImgList.clear();
                    selectedVideoPath = null;
                    videoThumbnail = null;
                } else {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (MediaEntity mediaEntity : entities) {
                        stringBuffer.append(" LocalPath() = " + mediaEntity.getLocalPath());
                        stringBuffer.append(" FileType " + mediaEntity.getFileType());
                        if (mediaEntity.getFileType() == MimeType.ofVideo()) {
                            selectedVideoPath = mediaEntity.getLocalPath();
                            videoDuration = mediaEntity.getDuration();
                            videoSize = mediaEntity.getSize();
                            videoWidth = mediaEntity.getWidth();
                            videoHeight = mediaEntity.getHeight();
                            videoThumbnail = mediaEntity.getLocalThumbnailPath();
                        } else if (mediaEntity.getFileType() == MimeType.ofImage()) {
                            selectedImgList.add(mediaEntity.getLocalPath());
                        }
                    }
                    Gjlog.d(TAG, "stringBuffer = " + stringBuffer.toString()
                            + " size = " + entities.size() + " selectedVideoPath = " + selectedVideoPath
                            + " selectedImgList " + selectedImgList.size());

                    // The returned list replaces the adapter data, the same as in the REQUEST_CODE
                    // branch.
                    mMediaAdapter.setData(entities);
                }
                break;
            case REQUEST_USER_CODE_CLICK:
                break;
            case REQUEST_TOPIC_CODE_INPUT:
                // The topic screen returns a TopicInfo under "name". isShow true selects it; false
                // clears the topic to null and 0 with an empty label.
                TopicInfo topicInfo = (TopicInfo) data
                        .getSerializableExtra("name");
                if (topicInfo.isShow()) {
                    topicName = topicInfo.getTopicName();
                    topicId = topicInfo.getTopicId();
                    tvTopic.setText(topicInfo.getTopicName());
                } else {
                    topicName = null;
                    topicId = 0;
                    tvTopic.setText("");
                }

                break;
            case REQUEST_TOPIC_CODE_CLICK:
                break;
            // The location screen returns a LocationInfo under "name". isShow true sets all three
            // location fields and the label; false resets them to null and empties the label.
            case REQUEST_LOCTION:
                LocationInfo locationInfo = (LocationInfo) data
                        .getSerializableExtra("name");
                Gjlog.d(TAG, "onActivityResult locationInfo.getName() = " + locationInfo.getName());
                if (locationInfo.isShow()) {
                    tvLocation.setText(locationInfo.getName());
                    locationName = locationInfo.getName();
                    city = locationInfo.getCity();
                    province = locationInfo.getProvince();
                } else {
                    tvLocation.setText("");
                    locationName = null;
                    city = null;
                    province = null;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Layout inflated by BaseActivity for this screen.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_release_dynamic;
    }


    @Override
    public void onBack(View view) {
        if (!StringUtils.isEmpty(editText.getRealText())) {
            String title = mContext.getString(R.string.title_cancel_send_s);
            String contentStr = mContext.getString(R.string.content_cancel_send_s);
            SecondDialog secondDialog = new SecondDialog(mContext, title, contentStr,
                    mContext.getString(R.string.cancel), mContext.getString(R.string.save_draft), new MyDialgCallBack() {
                @Override
                public void onSure(View view) {
                    GjhySpUtils.saveSP(R.string.sp_square_content, GjhyUtils.sendSquareStr(editText.getRealText()));
                    GjhySpUtils.saveSP(R.string.sp_square_user, JsonUtils.getAtUserStr(editText.getRealUserList()));
                    finish();
                }

                @Override
                public void onCancel(View view) {
                    GjhySpUtils.cleanKey(mContext, mContext.getResources().getString(R.string.sp_square_content));
                    GjhySpUtils.cleanKey(mContext, mContext.getResources().getString(R.string.sp_square_user));
                    finish();
                }
            });
            secondDialog.setCanceledOnTouchOutside(false);
            secondDialog.show();
        } else {
            super.onBack(view);
        }
    }

    /**
     * 重写系统返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on ACTION_DOWN and returns true, so the activity's default back
        // handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            onBackView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same draft dialog as onBack, but with empty text it calls finish() directly rather than
     * super.onBack.
     */
    private void onBackView() {
        if (!StringUtils.isEmpty(editText.getRealText())) {
            String title = mContext.getString(R.string.title_cancel_send_s);
            String contentStr = mContext.getString(R.string.content_cancel_send_s);
            SecondDialog secondDialog = new SecondDialog(mContext, title, contentStr,
                    mContext.getString(R.string.cancel), mContext.getString(R.string.save_draft), new MyDialgCallBack() {
                @Override
                public void onSure(View view) {
                    GjhySpUtils.saveSP(R.string.sp_square_content, GjhyUtils.sendSquareStr(editText.getRealText()));
                    GjhySpUtils.saveSP(R.string.sp_square_user, JsonUtils.getAtUserStr(editText.getRealUserList()));
                    finish();
                }

                @Override
                public void onCancel(View view) {
                    GjhySpUtils.cleanKey(mContext, mContext.getResources().getString(R.string.sp_square_content));
                    GjhySpUtils.cleanKey(mContext, mContext.getResources().getString(R.string.sp_square_user));
                    finish();
                }
            });
            secondDialog.setCanceledOnTouchOutside(false);
            secondDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Handles the send label, the topic row and the location row through ButterKnife click
     * binding.
     */
    @OnClick({R.id.tv_edit, R.id.rl_topic, R.id.rl_location})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_edit:
                // Send first requires non-empty real text and then a network connection, showing a
                // toast for either failure.
                if (StringUtils.isEmpty(editText.getRealText())) {
                    MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_content_no));
                } else {
                    if (NetUtils.isConnected(mContext)) {
                        // Video send: a non-cancelable dialog shows "0%", then the chain runs
                        // thumbnail upload, video upload and request(). If no video path is
                        // recorded, nothing happens.
                        if (fileType == MimeType.ofVideo()) {
                            Gjlog.d(TAG, "selectedVideoPath = " + selectedVideoPath);
                            if (!StringUtils.isEmpty(selectedVideoPath)) {
                                StringBuffer stringBuffer = new StringBuffer();
                                stringBuffer.append(mContext.getString(R.string.tips_square_send_loading)).append(0).append("%");
                                videoProgressDialog = new ProgressDialog(mContext);
                                videoProgressDialog.setTitle(mContext.getString(R.string.tips_square_send_loading));
                                videoProgressDialog.setMessage(stringBuffer.toString());
                                videoProgressDialog.setCancelable(false);
                                videoProgressDialog.show();
                                uploadoThumbnailPicture();
                            }

                        } else if (fileType == MimeType.ofImage() && mMediaAdapter != null
                                && mMediaAdapter.getData().size() > 0) {
                            if (mMediaAdapter != null) {
                                pictureProgressDialog = new ProgressDialog(mContext);
                                StringBuffer stringBuffer = new StringBuffer();
                                stringBuffer.append(mContext.getString(R.string.tips_square_send_loading)).append(0).append("%");
                                pictureProgressDialog.setTitle(mContext.getString(R.string.tips_square_send_loading));
                                pictureProgressDialog.setMessage(stringBuffer.toString());
                                pictureProgressDialog.setCancelable(false);
                                pictureProgressDialog.show();
                                Gjlog.d(TAG, "mMediaAdapter.getData().size() = " + mMediaAdapter.getData().size());
                                imgArray.clear();
                                for (int i = 0; i < mMediaAdapter.getData().size(); i++) {
                                    uploadoPicture(mMediaAdapter.getData().get(i).getLocalPath(), i);
                                }
                            }
                        } else {
                            // No media picked: the post goes out straight away with only text,
                            // users, topic and location.
                            request();
                        }
                    } else {
                        MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                    }
                }
                break;
            case R.id.rl_topic:
                // Both rows start chooser screens whose request codes match the result-code cases
                // in onActivityResult.
                intent = new Intent(mContext, TopicListActivity.class);
                startActivityForResult(intent, REQUEST_TOPIC_CODE_INPUT);
                break;
            case R.id.rl_location:
                intent = new Intent(mContext, LocationListActivity.class);
                startActivityForResult(intent, REQUEST_LOCTION);
                break;
            default:
                break;
        }
    }

    /**
     * A new video dialog is created for each video send; upload callbacks dismiss it and
     * progressHandler updates its message.
     */
    ProgressDialog videoProgressDialog;
    /**
     * Created for each image send, then dismissed when all uploads finish or when one fails.
     */
    ProgressDialog pictureProgressDialog;
    /**
     * 获取当前进度
     */
    @SuppressLint("HandlerLeak")
    Handler progressHandler = new Handler() {
        // what 2 updates the video dialog and what 17 the image dialog, with arg1 as the percent.
        // The Handler has no explicit Looper, so messages are handled on the looper of the thread
        // that built the activity.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (videoProgressDialog != null) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(mContext.getString(R.string.tips_square_send_loading)).append(msg.arg1).append("%");
                        videoProgressDialog.setMessage(stringBuffer.toString());
                    }
                    break;
                case 17:
                    if (pictureProgressDialog != null) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(mContext.getString(R.string.tips_square_send_loading)).append(msg.arg1).append("%");
                        pictureProgressDialog.setMessage(stringBuffer.toString());
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Uploads the video with the logged-in uid from preferences (default 0), and only while
     * fileType is video. On success it calls request().
     */
    private void uploadVideo(String file) {
        Gjlog.d(TAG, "uploadVideo url = " + file + " fileType = " + fileType);
        int uid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
        if (fileType == MimeType.ofVideo()) {
            AlibabaOssManager.uploadVideo(uid, file, new OssUploadCallBack() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    dLog(TAG, "uploadVideo onSuccess getObjectKey = " + request.getObjectKey());
                    StringBuffer ob = new StringBuffer();
                    // The public URL is the server setting followed by the object key that the
                    // upload returned.
                    ob.append(MyApiConfig.BASE_URL)
                            .append(request.getObjectKey());
                    // The public URL is BASE_URL followed by the returned object key; it is read
                    // by request() straight after.
                    videoUrl = ob.toString();
                    if (videoProgressDialog != null) {
                        videoProgressDialog.dismiss();
                    }
                    request();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    dLog(TAG, "upLoad onFailure serviceException = " + (serviceException != null ? serviceException.getErrorCode() : null));
                    // Failure only dismisses the dialog, with no toast, and leaves the screen open
                    // for another send.
                    if (videoProgressDialog != null) {
                        videoProgressDialog.dismiss();
                    }
                }

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    dLog(TAG, "onProgress currentSize = " + currentSize + " totalSize" + totalSize + " ObjectKey = " + request.getObjectKey() + " Path = " + request.getUploadFilePath());
                    Message msg = new Message();
                    msg.what = 2;
                    // The percent is computed in long before the int cast. For example, 2,500,000
                    // of 10,000,000 bytes gives 25.
                    msg.arg1 = (int) (currentSize * 100 / totalSize);
                    progressHandler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Uploads one image under the "squareImg" prefix and adds its public URL to imgArray. The
     * callback whose addition brings the count up to the picked count posts the square.
     */
    private void uploadoPicture(String url, final int i) {
        int uid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
        AlibabaOssManager.uploadPicture(uid, url, "squareImg", new OssUploadCallBack() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dLog(TAG, "upLoad onSuccess getObjectKey = " + request.getObjectKey() + " i = url = " + url);
                StringBuffer ob = new StringBuffer();
                ob.append(MyApiConfig.BASE_URL)
                        .append(request.getObjectKey());
                // The add and the size check happen under one lock, so each callback sees the
                // count including its own URL. With 3 images the checks see 1, 2 and 3, and only
                // the third triggers request().
                final boolean allUploaded;
                synchronized (imgArray) {
                    imgArray.add(ob.toString());
                    allUploaded = imgArray.size() == mMediaAdapter.getData().size();
                }
                dLog(TAG, "upLoad onSuccess imgArray" + ob.toString());


                // The last upload dismisses the image dialog before posting.
                if (allUploaded) {
                    dLog(TAG, "selectedImgList.size() = " + selectedImgList.size());
                    if (pictureProgressDialog != null) {
                        pictureProgressDialog.dismiss();
                    }
                    request();
                } else {
                    // An image upload that is not the last one reports progress as a share of
                    // finished images.
                    Message msg = new Message();
                    msg.what = 17;
                    // This uses how many images are done. With 3 images, the first to finish
                    // shows 33%.
                    msg.arg1 = (imgArray.size() * 100) / mMediaAdapter.getData().size();
                    progressHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                dLog(TAG, "upLoad onFailure serviceException = " + (serviceException != null ? serviceException.getErrorCode() : null));
                // A failed image never adds to imgArray, so this batch never reaches the picked
                // count and request() is not called. The toasts show a generic failure message,
                // then any client or service exception message.
                pictureProgressDialog.dismiss();
                MyToast.showToast(mContext, mContext.getString(R.string.tips_square_send_fail));
                // Request exception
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
                // Byte-level progress for single images is only logged; the dialog advances per
                // finished image.
                dLog(TAG, "onProgress currentSize = " + currentSize + " totalSize" + totalSize + " ObjectKey = " + request.getObjectKey() + " Path = " + request.getUploadFilePath());
            }
        });
    }

    /**
     * First step of a video send: uploads videoThumbnail under "squareVideoThumbnail". Only on
     * success does it store the thumbnail URL and start uploadVideo with selectedVideoPath.
     */
    private void uploadoThumbnailPicture() {
        int uid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
        AlibabaOssManager.uploadPicture(uid, videoThumbnail, "squareVideoThumbnail", new OssUploadCallBack() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dLog(TAG, "uploadoThumbnailPicture onSuccess getObjectKey = " + request.getObjectKey() + " i = url = " + videoThumbnail);
                StringBuffer ob = new StringBuffer();
                ob.append(MyApiConfig.BASE_URL)
                        .append(request.getObjectKey());
                uploadVideoThumbnail = ob.toString();
                uploadVideo(selectedVideoPath);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                dLog(TAG, "upLoad onFailure serviceException = " + (serviceException != null ? serviceException.getErrorCode() : null));
                // If the thumbnail fails, the video upload never starts; the dialog closes and the
                // failure toasts are shown.
                if (videoProgressDialog != null) {
                    videoProgressDialog.dismiss();
                }
                MyToast.showToast(mContext, mContext.getString(R.string.tips_square_send_fail));
                // Request exception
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
            }
        });
    }

    /**
     * Called for the grid's add action. Without permission, it asks again instead of opening
     * anything.
     */
    @Override
    public void onaddMedia() {
        if (!permissionGranted) {
            requestPermission();
        } else {
            List<String> tempList = new ArrayList<>();
            tempList.add(mContext.getResources().getString(R.string.check_picture));
            tempList.add(mContext.getResources().getString(R.string.check_video));

            // When media is already picked, the picker reopens for the same kind, images as 0 and
            // anything else as 1, so images and a video are never mixed.
            if (mMediaAdapter.getData().size() > 0) {
                int type = 0;
                if (fileType == MimeType.ofImage()) {
                    type = 0;
                } else {
                    type = 1;
                }
                checkPicture(type);
            } else {
                // With nothing picked, a list dialog offers picture or video. The choice is
                // matched by comparing the label strings, and any other string does nothing.
                new ListCheckDialog(mContext, tempList, new ListCheckCallBack() {
                    @Override
                    public void onCheck(String str) {
                        if (str.equals(mContext.getResources().getString(R.string.check_picture))) {
                            checkPicture(0);
                        } else if (str.equals(mContext.getResources().getString(R.string.check_video))) {
                            checkPicture(1);
                        }
                    }
                }).show();
            }

        }

    }


}
