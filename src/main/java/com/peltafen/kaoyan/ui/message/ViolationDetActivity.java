/*
 * Shows the details of one report, which is fetched by the report id passed in the launching
 * intent. initView prepares the label grid and starts the request only when a network is
 * available. The request callback then fills the labels, either the reported post's rich text or
 * the reported user's card, the report text, the evidence pictures and the time. Tapping a
 * picture, an @-mention or a topic opens another screen. The label adapter is created in initView
 * before the request is sent and is then filled by the callback, so it is shared state between
 * them.
 */
package com.peltafen.kaoyan.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltafen.dialog.widget.gridView.MyGridView;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.LabelAdapter;
import com.peltafen.kaoyan.adapter.square.SquareImgAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.bean.UserInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaReportInfo;
import com.peltafen.kaoyan.common.http.request.MessageRequest;
import com.peltafen.kaoyan.ui.picture.PictureBrowseActivity;
import com.peltafen.kaoyan.ui.square.PersonalDetActivity;
import com.peltafen.kaoyan.ui.square.TopicDetActivity;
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

public class ViolationDetActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_square_content)
    RichTextView tvSquareContent;
    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.gv_label)
    MyGridView gvLabel;
    @BindView(R.id.tv_report_det)
    TextView tvReportDet;
    @BindView(R.id.tv_report_content)
    TextView tvReportContent;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_picture_num)
    TextView tvPictureNum;
    @BindView(R.id.rl_picture)
    RelativeLayout rlPicture;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Created in initView before request() runs, because the success callback adds the report's
     * labels to it.
     */
    LabelAdapter labelAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_violation_det;
    }

    @Override
    protected void initView() {
        // Colours the status bar to match the header before any content is loaded.
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        labelAdapter = new LabelAdapter(mContext);
        gvLabel.setAdapter(labelAdapter);
        tvTitle.setText(mContext.getString(R.string.sys_report));
        // With no network, only a toast is shown and every content view stays unfilled.
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    /**
     * Sizes the evidence grid from the screen width. For example, on a 1080 px screen at density
     * 3, one picture gets a 1080 - 138 = 942 px column. Two or more pictures get (1080 - 153) / 2
     * = 463 px columns, with 15 px spacing, where 51 dp is the 46 dp margin plus the 5 dp gap. An
     * empty list takes the two-column branch and hides the count.
     */
    private void initPicture(final ArrayList<String> pictures) {
        SquareImgAdapter pictureAdapter = new SquareImgAdapter(mContext);
        pictureAdapter.addList(pictures);
        if (pictures.size() == 1) {
            // Subtracts 46dp here, as the two-column branch below also works in dp.
            gridView.setColumnWidth(ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 46));
            gridView.setNumColumns(1);
            gridView.setHorizontalSpacing(0);
            tvPictureNum.setVisibility(View.GONE);
        } else {
            gridView.setHorizontalSpacing(DensityUtils.dp2px(mContext, 5));
            gridView.setColumnWidth((ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 51)) / 2);
            gridView.setNumColumns(2);
            // The count badge shows the total number of pictures only when there are more than
            // two.
            if (pictures.size() > 2) {
                tvPictureNum.setVisibility(View.VISIBLE);
                tvPictureNum.setText(String.valueOf(pictures.size()));
            } else {
                tvPictureNum.setVisibility(View.GONE);
            }
        }
        gridView.setAdapter(pictureAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the whole list and the tapped position, so the browser opens on the
                // picture that was tapped.
                Intent intent = new Intent(mContext, PictureBrowseActivity.class);
                intent.putExtra("status", 1);
                intent.putExtra("list", pictures);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Builds the displayed string as "#topic#" followed by the formatted content, with no topic
     * part when the topic name is empty. The topic and the users parsed from the atName JSON are
     * handed to RichTextView, so it can make those spans clickable.
     */
    private void initSquareData(SquareInfo bean) {
        List<UserModel> users = new ArrayList<>();
        List<TopicModel> topics = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        if (!StringUtils.isEmpty(bean.getTopicName())) {
            stringBuffer.append("#");
            stringBuffer.append(bean.getTopicName());
            stringBuffer.append("#");
            topics.add(new TopicModel(bean.getTopicName(), String.valueOf(bean.getTopicId())));
        }
        if (!StringUtils.isEmpty(bean.getAtName())) {
            users = JsonUtils.getUserList(bean.getAtName());
        }
        stringBuffer.append(GjhyUtils.displaySquareStr(bean.getContent()));
        tvSquareContent.setAtColor(mContext.getResources().getColor(R.color.at_color));
        tvSquareContent.setTopicColor(mContext.getResources().getColor(R.color.topic_color));
        // Number and URL linking are turned off, so the URL and phone callbacks below are never
        // relied on.
        tvSquareContent.setNeedNumberShow(false);
        tvSquareContent.setNeedUrlShow(false);
        tvSquareContent.setSpanAtUserCallBackListener(new SpanAtUserCallBack() {
            @Override
            public void onClick(View widget, UserModel userModel) {
                // Opens the profile of the tapped @-mentioned user by that user's id.
                Intent intent = new Intent(mContext, PersonalDetActivity.class);
                intent.putExtra("id", userModel.getUser_id());
                mContext.startActivity(intent);
            }
        });
        tvSquareContent.setSpanTopicCallBackListener(new SpanTopicCallBack() {
            @Override
            public void onClick(View widget, TopicModel topicModel) {
                // Opens the tapped topic by its id.
                Intent intent = new Intent(mContext, TopicDetActivity.class);
                intent.putExtra("id", topicModel.getTopicId());
                mContext.startActivity(intent);
            }
        });
        tvSquareContent.setSpanUrlCallBackListener(new SpanUrlCallBack() {
            @Override
            public void url(View widget, String url) {

            }

            @Override
            public void phone(View widget, String phone) {

            }
        });
        tvSquareContent.setRichText(stringBuffer.toString(), users, topics);
    }

    private void initUserData(UserInfo userInfo) {
        tvName.setText(userInfo.getNickName());
        // An empty or missing signature falls back to the default signature string.
        if (StringUtils.isEmpty(userInfo.getSign())) {
            tvSign.setText(mContext.getString(R.string.user_defult_sign));
        } else {
            tvSign.setText(userInfo.getSign());
        }
        GjhyUtils.setPicture(mContext, userInfo.getAvatarLarge(), ivIcon);
    }

    private void request() {
        // If the intent has no "id" extra, report id 0 is requested.
        MessageRequest.getReportInfo(getIntent().getIntExtra("id", 0), new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T bean) {
                // The callback is generic, so the result is cast to the report type that this
                // request returns.
                SquareSqaReportInfo violationDetInfo = (SquareSqaReportInfo) bean;
                // Nothing on the screen is updated when the response has no data.
                if (violationDetInfo.data != null) {
                    if (violationDetInfo.data.flag != null) {
                        List<String> labels = new ArrayList<>();
                        for (int i = 0; i < violationDetInfo.data.flag.length; i++) {
                            labels.add(violationDetInfo.data.flag[i].flag);
                        }
                        // Collects the flag text of every entry, in order, and adds the strings to
                        // the label grid.
                        labelAdapter.addList(labels, true);
                    }
                    // Report type 1 shows the reported post and hides the account card. Any other
                    // type does the reverse and parses reportinfo as a user.
                    if (violationDetInfo.data.reportobj.reporttype == 1) {
                        rlAccount.setVisibility(View.GONE);
                        tvSquareContent.setVisibility(View.VISIBLE);
                        initSquareData(JsonUtils.conversionSquareInfo(violationDetInfo.data.reportobj.reportinfo));
                    } else {
                        rlAccount.setVisibility(View.VISIBLE);
                        tvSquareContent.setVisibility(View.GONE);
                        initUserData(JsonUtils.conversionUserInfo(violationDetInfo.data.reportobj.reportinfo));
                    }
                    tvReportContent.setText(violationDetInfo.data.content);

                    // The picture grid is set up only when evidence shots are present. Otherwise
                    // the grid gets no adapter and shows nothing.
                    ArrayList<String> pictures = new ArrayList<>();
                    if (violationDetInfo.data.evidenshot != null) {
                        for (int i = 0; i < violationDetInfo.data.evidenshot.length; i++) {
                            pictures.add(violationDetInfo.data.evidenshot[i].img);
                        }
                        initPicture(pictures);
                    }
                    tvTime.setText(violationDetInfo.data.time);
                }
            }

            // A failed request leaves the screen as it was, with no message.
            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
    }
}
