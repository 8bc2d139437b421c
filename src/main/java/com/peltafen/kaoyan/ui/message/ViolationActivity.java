/*
 * Shows a post's content together with a deletion reason and an update time, fetched from the
 * server. initView requests the record named by the "id" intent extra when online; when offline it
 * only shows a toast. On success the post is rebuilt as rich text from an optional #topic# prefix,
 * mentions parsed from JSON and the formatted content. Tapping a mention or topic opens the
 * matching profile or topic screen. A response without data leaves the views as laid out.
 */
package com.peltafen.kaoyan.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaViolatDynam;
import com.peltafen.kaoyan.common.http.php.bean.ViolatDynam;
import com.peltafen.kaoyan.common.http.request.MessageRequest;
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

public class ViolationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_square_content)
    RichTextView tvSquareContent;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_violation;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this,mContext.getResources().getColor(R.color.head_color));

        tvTitle.setText(mContext.getString(R.string.sys_violation));
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    private void request() {
        // An absent extra sends 0. A failure only shows the server message as a toast, with no
        // retry view.
        MessageRequest.getSqaViolatDynam(getIntent().getIntExtra("id", 0), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String msg) {
                MyToast.showShort(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T response) {
                SquareSqaViolatDynam s = (SquareSqaViolatDynam) response;
                // Without data nothing is filled in, so the title is the only text set.
                if (null != s.data) {
                    ViolatDynam dyn = s.data;
                    List<UserModel> atList = new ArrayList<>();
                    List<TopicModel> topicList = new ArrayList<>();
                    StringBuffer tv = new StringBuffer();
                    // A topic is written as #title# before the content and also added to topicList
                    // with its id as a string, so RichTextView can mark that span. Example: title
                    // "Math" with id 7 gives the prefix "#Math#" and TopicModel("Math", "7").
                    if (!StringUtils.isEmpty(dyn.topictitle)) {
                        tv.append("#");
                        tv.append(dyn.topictitle);
                        tv.append("#");
                        topicList.add(new TopicModel(dyn.topictitle, String.valueOf(dyn.topicid)));
                    }

                    // atList stays empty when there are no mentions, so setRichText always gets a
                    // list.
                    if (!StringUtils.isEmpty(dyn.mentioned)) {
                        atList = JsonUtils.getUserList(dyn.mentioned);
                    }
                    // The content is appended as returned by GjhyUtils.displaySquareStr, after any
                    // topic prefix.
                    tv.append(GjhyUtils.displaySquareStr(dyn.content));

                    tvSquareContent.setAtColor(mContext.getResources()
                            .getColor(R.color.at_color));
                    tvSquareContent.setTopicColor(mContext.getResources().getColor(R.color.topic_color));
                    // Number and URL highlighting are off, and the url and phone callbacks below
                    // do nothing.
                    tvSquareContent.setNeedNumberShow(false);
                    tvSquareContent.setNeedUrlShow(false);
                    tvSquareContent.setSpanAtUserCallBackListener(new SpanAtUserCallBack() {
                        @Override
                        public void onClick(View view, UserModel userModel) {
                            Intent intent = new Intent(mContext, PersonalDetActivity.class);
                            // Passes the mentioned user's id under the same "id" key that this
                            // screen reads.
                            intent.putExtra("id", userModel.getUser_id());
                            mContext.startActivity(intent);
                        }
                    });

                    tvSquareContent.setSpanTopicCallBackListener(new SpanTopicCallBack() {
                        @Override
                        public void onClick(View view, TopicModel textModel) {
                            Intent intent = new Intent(mContext, TopicDetActivity.class);
                            // Opens the topic screen with the topic id, which is the string built
                            // from topicid above.
                            intent.putExtra("id", textModel.getTopicId());
                            mContext.startActivity(intent);
                        }
                    });
                    tvSquareContent.setSpanUrlCallBackListener(new SpanUrlCallBack() {
                        @Override
                        public void url(View view, String content) {

                        }

                        @Override
                        public void phone(View view, String content) {

                        }
                    });
                    // Hands over the built string with the mention and topic lists, which are
                    // turned into clickable spans.
                    tvSquareContent.setRichText(tv.toString(), atList, topicList);
                    StringBuffer sb = new StringBuffer();
                    // The reason reads as the localized label, a colon, then delreson. A null
                    // delreson would append "null".
                    sb.append(mContext.getString(R.string.delete_reason)).append(":").append(dyn.delreson);
                    tvReason.setText(sb.toString());
                    tvTime.setText(dyn.update_time);
                }
            }
        });
    }
}
