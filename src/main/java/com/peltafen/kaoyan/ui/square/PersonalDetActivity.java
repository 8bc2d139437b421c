/*
 * Shows one user's profile page and that user's posts, with follow, like, report and delete
 * actions. initView reads the "id" extra and compares it with the logged-in uid from shared
 * preferences: on your own profile the bottom bar is hidden and the corner icon opens profile
 * editing, otherwise it opens a report menu. It then sets up the list and toolbar before
 * requesting the profile and the first page of posts. The pageNum field is shared by the load-more
 * listener and listRequest, and page 1 replaces the list. As the adapter's SquareCallBack, the
 * activity handles item events, edits the adapter's list in place and then notifies both the
 * wrapping EmptyAdapter and SquareCycAdapter.
 */
package com.peltafen.kaoyan.ui.square;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.peltafen.dialog.adapter.EmptyAdapter;
import com.peltafen.dialog.controller.ListCheckDialog;
import com.peltafen.dialog.lmp.ListCheckCallBack;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.square.SquareCycAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.base.SwipeBackActivity;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.php.bean.ListData;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetDynamList;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetUserInfoDetail;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.interfacelmp.SquareCallBack;
import com.peltafen.kaoyan.ui.personal.ModifyPersonalActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;
import com.wzn.videoplaylib.JzvdStd;

import java.util.ArrayList;
import java.util.List;

public class PersonalDetActivity extends SwipeBackActivity implements SquareCallBack {

    protected static final String TAG = PersonalDetActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_title_avatar)
    CircleImageView ivTitleAvatar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_atten)
    TextView tvAtten;
    @BindView(R.id.iv_report)
    ImageView ivReport;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_send_num)
    TextView tvSendNum;
    @BindView(R.id.tv_smoke_number)
    TextView tvSmokeNumber;
    @BindView(R.id.tv_smoke_birthday)
    TextView tvSmokeBirthday;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * nickname, sign and icon start empty and are filled by request(); the collapsed toolbar and
     * startReportActivity read them, so before the profile reply arrives they show or pass empty
     * strings.
     */
    private String nickname = "";
    private String sign = "";
    private String icon = "";
    /**
     * uid is the profiled user's id as a string from the intent; Integer.valueOf(uid) is used in
     * several places, so it must be a decimal integer string there.
     */
    private String uid;
    private int loginUid;
    /**
     * 1 means the current user follows this profile and 0 means not, matching the texts set in
     * request() and toggled in attentionRequest(); it stays 0 if the server sends no
     * follow_status.
     */
    private int attentionStatus;
    /**
     * 1-based page index for listRequest; load-more increments it before the request and it is
     * rolled back when offline or on a failed request, so it tracks the last page actually asked
     * for.
     */
    int pageNum = 1;
    EmptyAdapter emptyAdapter;
    SquareCycAdapter squareAdapter;
    /**
     * Post count from the profile reply, kept so deleteRequest can decrement the header text
     * without refetching the profile.
     */
    private int sendNums;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_personal_det;
    }

    @Override
    protected void initView() {
        // Status bar uses the same head_color that the toolbar background uses in both offset
        // states, so the top of the screen reads as one color.
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        uid = getIntent().getStringExtra("id");
        loginUid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);

        if (!StringUtils.isEmpty(uid)) {
            // Own profile check: the boxed Integer is unboxed and compared with the stored login
            // uid (0 if none is stored); onViewClicked repeats this check with a freshly read
            // login uid.
            if (Integer.valueOf(uid) == loginUid) {
                llBottom.setVisibility(View.GONE);
                ivReport.setImageResource(R.mipmap.icon_edit);
            } else {
                llBottom.setVisibility(View.VISIBLE);
                ivReport.setImageResource(R.mipmap.icon_square_horizontal);

            }
        }
        // The adapters and toolbar are built before any request, so the callbacks in request() and
        // listRequest() always find squareAdapter, emptyAdapter and the header views ready.
        initXrecyclerView();
        initToolbar();
        // When offline nothing is requested and no toast is shown, so the page stays blank until
        // the user triggers load-more.
        if (NetUtils.isConnected(mContext)) {
            request();
            listRequest();
        }
    }

    private void initToolbar() {
        // setSupportActionBar must come first, otherwise getSupportActionBar() on the next line
        // would return null.
        setSupportActionBar(toolbar);
        //给左上角图标的左边加上一个返回的图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置导航栏图标的点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //设置CollapsingToolbarLayout展开后标题的颜色，这里设置的是透明色
        collapsingToolbarLayout.setExpandedTitleColor(mContext.getResources().getColor(R.color.transparent));
        //设置CollapsingToolbarLayout折叠后标题时的颜色
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);//折叠以后的颜色
        //设置CollapsingToolbarLayout折叠后的标题的位置
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
        // Switches the header between expanded and collapsed looks by how far the app bar has
        // scrolled. verticalOffset is zero or negative, so its absolute value is compared with the
        // fixed 412 px threshold. For example, at offset -500 the toolbar shows the nickname and
        // small avatar; at -100 both are cleared and hidden. The collapsing layout's own title is
        // blanked in both branches so only the custom toolbarTitle view shows text.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset 是竖直移动的距离
                if (Math.abs(verticalOffset) >= 412) {
                    toolbar.setBackgroundColor(mContext.getResources().getColor((R.color.head_color)));//导航栏背景色
                    toolbar.setTitle("");//设置title为空
                    toolbarTitle.setText(nickname);//设置大标题
                    // The avatar is reloaded on every offset event past the threshold, using the
                    // icon cached by request().
                    GjhyUtils.setPicture(mContext, icon, ivTitleAvatar);
                    ivTitleAvatar.setVisibility(View.VISIBLE);
                    collapsingToolbarLayout.setTitle("");
                } else {
                    //CollapsingToolbarLayout折叠后标题设置为空，这是因为如果不这么做，setTitle会改变折叠时大标题的值（由于我们使用自定义控件作为大标题，所以我们只要让折叠时的标题为空，
                    // 设置成和大标题不一样就可以了）
                    collapsingToolbarLayout.setTitle("");
                    toolbar.setTitle("");//设置title为空
                    ivTitleAvatar.setVisibility(View.GONE);
                    toolbarTitle.setText("");
                    toolbar.setBackgroundColor(mContext.getResources().getColor((R.color.head_color)));//导航栏背景色
                }
            }
        });
    }

    /**
     * Suppresses lint on setOrientation because OrientationHelper.VERTICAL is passed instead of
     * the LinearLayoutManager constant.
     */
    @SuppressLint("WrongConstant")
    private void initXrecyclerView() {
        // This activity is passed as the item callback, so taps inside each post card arrive at
        // the SquareCallBack methods below; setDelete(true) enables the delete action that reaches
        // onDeleteSquare.
        squareAdapter = new SquareCycAdapter(mContext, 33, this);
        squareAdapter.setDelete(true);
        // EmptyAdapter wraps squareAdapter and shows the empty-data text when there are no posts,
        // which is why every list change below notifies both adapters.
        emptyAdapter = new EmptyAdapter(squareAdapter, mContext);
        emptyAdapter.setContent(mContext.getString(R.string.view_empty_data));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(emptyAdapter);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Pull-down refresh is disabled, so pulling does not trigger the refresh listener;
        // reloading page 1 happens only through initView.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is closed after a fixed 1000 ms whatever the request result, and
                // pageNum is reset so listRequest clears and replaces the list.
                refreshLayout.finishRefresh(1000);
                pageNum = 1;//当Header被拉出来的时候就重新加载
                //请求网络获取数据的代码
                if (NetUtils.isConnected(mContext)) {
                    listRequest();
                } else {
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));

                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer closes after 500 ms independent of the request. pageNum is raised
                // first and lowered again when offline, e.g. 2 goes to 3 and back to 2, so the
                // next attempt asks for the same page.
                refreshlayout.finishLoadMore(500);
                pageNum++;//加载数据页号+1
                if (NetUtils.isConnected(mContext)) {
                    listRequest();
                } else {
                    pageNum--;
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));

                }
            }
        });
        // Scroll listener from BaseFragment that drives video autoplay in the list as cards scroll
        // into view.
        mRecyclerView.addOnScrollListener(new BaseFragment.AutoPlayScrollListener());

    }

    private void request() {
        Gjlog.d(TAG, "user_id" + uid);
        // Fetches the profiled user's details; failures only show the server message and leave the
        // header texts as laid out.
        AccountRequest.getUserDet(uid, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T t) {
                // The callback is generic, so the result is cast to the profile bean this request
                // returns.
                SquareGetUserInfoDetail detail = (SquareGetUserInfoDetail) t;
                if (detail.data != null) {
                    nickname = detail.data.nickname;
                    icon = detail.data.icon;
                    sign = detail.data.autograph;
                    tvName.setText(detail.data.nickname);
                    // follow_status is a nullable wrapper; when absent, attentionStatus keeps its
                    // earlier value.
                    if (detail.data.follow_status != null) {
                        attentionStatus = detail.data.follow_status;
                    }
                    // Falls back to the default signature string when the user has none, while
                    // sign still stores the raw (possibly empty) value for the report screen.
                    if (!StringUtils.isEmpty(detail.data.autograph)) {
                        tvSign.setText(new StringBuffer().append(detail.data.autograph).toString());

                    } else {
                        tvSign.setText(new StringBuffer().append(mContext.getString(R.string.user_defult_sign)).toString());
                    }
                    // Shows the label followed by the count in parentheses, e.g. label(5) when
                    // dynams is 5; the same count seeds sendNums.
                    tvSendNum.setText(new StringBuffer().append(mContext.getString(R.string.ta_send)).append("(").append(detail.data.dynams).append(")").toString());
                    sendNums = detail.data.dynams;
                    tvSmokeNumber.setText(new StringBuffer().append(mContext.getString(R.string.smoke_number)).append("：").append(detail.data.number).toString());
                    tvSex.setText(new StringBuffer().append(mContext.getString(R.string.sex)).append("：").append(detail.data.gender).toString());
                    tvAge.setText(new StringBuffer().append(mContext.getString(R.string.age)).append("：").append(detail.data.age).toString());
                    GjhyUtils.setPicture(mContext, detail.data.icon, ivAvatar);
                    tvSmokeBirthday.setText(new StringBuffer().append(mContext.getString(R.string.smoke_birthday)).append("：").append(detail.data.smoke_age).toString());
                    tvCity.setText(new StringBuffer().append(mContext.getString(R.string.area)).append("：").append(detail.data.region).toString());
                    tvLike.setText(new StringBuffer().append(mContext.getString(R.string.be_like)).append(" ").append(detail.data.thumbeds).toString());
                    // Builds "label count" and colors only the digits. With a 4-character label
                    // and 12 follows the text is 7 characters, greenStart = 7 - 2 = 5 and greenEnd
                    // = 7, so characters 5 and 6 are colored. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
                    // span from growing if text is inserted at its edges.
                    StringBuffer stringBuffer = new StringBuffer();
                    int greenStart = 0;
                    int greenEnd = 0;
                    int color = mContext.getResources().getColor(R.color.head_color);
                    stringBuffer.append(mContext.getString(R.string.attention));
                    stringBuffer.append(" ").append(detail.data.follows);
                    greenStart = stringBuffer.length() - String.valueOf(detail.data.follows).length();
                    greenEnd = stringBuffer.length();
                    SpannableString spannableString = new SpannableString(stringBuffer.toString());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                    spannableString.setSpan(colorSpan, greenStart, greenEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvAttention.setText(spannableString);
                    // Same digit-coloring scheme as above, applied to the fans count.
                    StringBuffer stringBuffer2 = new StringBuffer();
                    int greenStart2 = 0;
                    int greenEnd2 = 0;
                    int color2 = mContext.getResources().getColor(R.color.head_color);
                    stringBuffer2.append(mContext.getString(R.string.tab_msg_fans));
                    stringBuffer2.append(" ").append(detail.data.fans);
                    greenStart2 = stringBuffer2.length() - String.valueOf(detail.data.fans).length();
                    greenEnd2 = stringBuffer2.length();
                    SpannableString spannableString2 = new SpannableString(stringBuffer2.toString());
                    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(color2);
                    spannableString2.setSpan(colorSpan2, greenStart2, greenEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvFans.setText(spannableString2);
                    // Any status other than 0 or 1 leaves the follow button text unchanged.
                    if (attentionStatus == 1) {
                        tvAtten.setText(mContext.getString(R.string.followed));
                    } else if (attentionStatus == 0) {
                        tvAtten.setText(mContext.getString(R.string.attention));
                    }
                }
            }
        });
    }

    private void listRequest() {
        // Requests one page of posts for this uid at the current pageNum; the callbacks below read
        // pageNum when the reply arrives, not the value at call time.
        SquareRequest.getDynamList(4, pageNum, 10,
                null, uid, null, new PhpHttpBuild.PHPCallBack() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure only pages above 1 are rolled back, so pageNum never drops
                        // below 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        MyToast.showToast(mContext, msg);
                    }

                    @Override
                    public <T> void onSuccess(T t) {
                        SquareGetDynamList squareGetDynamList = (SquareGetDynamList) t;
                        // Page 1 clears the adapter before appending, so a reload replaces the
                        // list instead of duplicating it; later pages append.
                        if (pageNum == 1) {
                            squareAdapter.clean();
                        }
                        Gjlog.d(TAG, "request squareGetDynamList.data = " + squareGetDynamList.data);
                        if (squareGetDynamList.data != null) {
                            if (squareGetDynamList.data.list != null) {
                                List<SquareInfo> squareInfoList = new ArrayList<>();
                                // Each server ListData item is copied into a SquareInfo for the
                                // adapter; collectionNums is always 0 because the reply carries no
                                // such field here.
                                for (int i = 0; i < squareGetDynamList.data.list.length; i++) {
                                    SquareInfo squareInfo = new SquareInfo();
                                    ListData listData = squareGetDynamList.data.list[i];
                                    squareInfo.setSquareId(listData.id);
                                    squareInfo.setUid(listData.uid);
                                    squareInfo.setNickName(listData.nickname);
                                    squareInfo.setCity(listData.city);
                                    squareInfo.setAtName(listData.mentioned);
                                    squareInfo.setCollectionNums(0);
                                    squareInfo.setCommentNums(listData.comment_nums);
                                    squareInfo.setIconUrl(listData.icon);
                                    squareInfo.setImgsUrl(listData.img);
                                    squareInfo.setLikeNums(listData.thumbs_nums);
                                    squareInfo.setLocationName(listData.position);
                                    squareInfo.setTimeDes(listData.timedescrip);
                                    squareInfo.setTopicId(listData.topic_id);
                                    squareInfo.setTopicName(listData.topicname);
                                    squareInfo.setKcoins(listData.kcoins);
                                    squareInfo.setPlayNums(listData.play_nums);
                                    // Every item's attention status is set from the same
                                    // own-profile check: 2 when the profiled uid equals the login
                                    // uid, 3 otherwise.
                                    if (Integer.valueOf(uid) == loginUid) {
                                        squareInfo.setAttentionStatus(2);
                                    } else {
                                        squareInfo.setAttentionStatus(3);
                                    }

                                    squareInfo.setLikeStatus(listData.thumb_status);
                                    squareInfo.setVideosUrl(listData.video);
                                    squareInfo.setContent(listData.content);
                                    squareInfo.setSquareType(4);
                                    squareInfoList.add(squareInfo);
                                }
                                // New items are appended before both adapters are notified, so the
                                // empty view is re-evaluated against the updated list.
                                squareAdapter.addList(squareInfoList);
                                emptyAdapter.notifyAdapter();
                                squareAdapter.notifyDataSetChanged();

                            } else {
                                Gjlog.d(TAG, "request pageNum = " + pageNum);
                                squareAdapter.notifyDataSetChanged();
                                if (pageNum == 1) {
                                    emptyAdapter.notifyAdapter();
                                }
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                    }
                });
    }

    /**
     * The same follow endpoint is used for following and unfollowing; after success the local
     * state flips by its previous value (1 becomes 0, anything else becomes 1) and the button text
     * and toast follow it. The login uid is read fresh from preferences.
     */
    private void attentionRequest() {
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), uid, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T t) {
                if (attentionStatus == 1) {//取消关注
                    attentionStatus = 0;
                    tvAtten.setText(mContext.getString(R.string.attention));
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_cancel_attention_success));
                } else {//关注成功
                    attentionStatus = 1;
                    tvAtten.setText(mContext.getString(R.string.followed));
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_attention_success));
                }

            }
        });
    }

    /**
     * Follow toggle from a post card. The clicked item's status, read after success, decides the
     * toast and the new value, and every list item by the same uid gets that value, so several
     * posts by one author stay consistent.
     */
    private void attentionRequest(SquareInfo squareInfo) {
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), squareInfo.getUid(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T t) {
                final int oldStatus = squareInfo.getAttentionStatus();
                if (oldStatus == 1) {//取消关注
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_cancel_attention_success));
                } else {//关注成功
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_attention_success));
                }
                for (int i = 0; i < squareAdapter.getItemCount(); i++) {
                    if (squareInfo.getUid() == squareAdapter.getMlist().get(i).getUid()) {
                        if (oldStatus == 1) {//取消关注
                            squareAdapter.getMlist().get(i).setAttentionStatus(0);
                        } else {//关注成功
                            squareAdapter.getMlist().get(i).setAttentionStatus(1);
                        }

                    }
                }
                emptyAdapter.notifyAdapter();
                squareAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Liking is one-way: an already liked item (status 1) only shows a toast and sends no request,
     * and the request always sends 1.
     */
    private void likeRequest(SquareInfo squareInfo) {
        if (squareInfo.getLikeStatus() == 1) {
            MyToast.showToast(mContext, mContext.getString(R.string.tips_user_has_like));
            return;
        }
        SquareRequest.userSqaThumbs(GjhySpUtils.getInt(R.string.sp_login_uid, 0), squareInfo.getSquareId(), 1, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T t) {
                // On success every item with the same post id has its count raised by one, e.g. 7
                // becomes 8, and is marked liked before both adapters are notified.
                for (int i = 0; i < squareAdapter.getItemCount(); i++) {
                    if (squareInfo.getSquareId() == squareAdapter.getMlist().get(i).getSquareId()) {
                        int numble = squareAdapter.getMlist().get(i).getLikeNums() + 1;
                        squareAdapter.getMlist().get(i).setLikeNums(numble);
                        squareAdapter.getMlist().get(i).setLikeStatus(1);
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_user_like_success));
                    }
                }
                emptyAdapter.notifyAdapter();
                squareAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows a small drop-down menu under the toolbar with one entry that opens the report screen.
     * The corner icon switches to its vertical form while the menu is open, and the dismiss
     * listener and the entry's click handler both switch it back.
     */
    private void reportWindow() {
        ivReport.setImageResource(R.mipmap.icon_square_vertical);
        //这个popupWindow的宽度
        int moreLength = DensityUtils.dp2px(mContext, 100);
        // The x offset right-aligns the 100 dp menu: on a 1080 px wide screen at 3x density, 100
        // dp is 300 px, so x = 1080 - 300 - 0 = 780 and the menu hangs 15 px up from the toolbar's
        // bottom edge.
        int moreVerticalMargin = DensityUtils.dp2px(mContext, 0);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View moreView = inflater.inflate(R.layout.layout_tv, null);
        final PopupWindow popupWindow = new PopupWindow(moreView, moreLength,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // This local tvName is the menu's own text view and shadows the tvName field of the
        // profile header.
        TextView tvName = moreView.findViewById(R.id.tv_name);
        // A background drawable plus focusable and outside-touchable settings let a tap outside
        // the window or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ivReport.setImageResource(R.mipmap.icon_square_horizontal);

            }
        });
        // PerfectClickListener is used so a double tap does not open the report screen twice.
        tvName.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                popupWindow.dismiss();
                ivReport.setImageResource(R.mipmap.icon_square_horizontal);
                startReportActivity();
            }
        });
        //设置popwindow的坐标
        popupWindow.showAsDropDown(toolbar,
                ScreenUtils.getScreenWidth(mContext) - moreLength - moreVerticalMargin, -15);
    }

    /**
     * Passes the cached profile fields and the numeric uid to the report screen with status 2;
     * empty strings are sent if the profile reply has not arrived yet.
     */
    private void startReportActivity() {
        Intent intent = new Intent(mContext, ReportActivity.class);
        intent.putExtra("status", 2);
        intent.putExtra("name", nickname);
        intent.putExtra("sign", sign);
        intent.putExtra("icon", icon);
        intent.putExtra("id", Integer.valueOf(uid));
        startActivity(intent);
    }

    /**
     * One handler for three views; each case does its own network check where a request is
     * involved.
     */
    @OnClick({R.id.tv_send, R.id.iv_report, R.id.tv_atten})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // The send button only shows a still-in-development tip.
                MyToast.showShort(mContext, mContext.getString(R.string.tips_dev));

                break;
            case R.id.iv_report:
                // The login uid is re-read here so the own-profile check reflects a login change
                // made since initView.
                loginUid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
                if (!StringUtils.isEmpty(uid)) {
                    if (Integer.valueOf(uid) == loginUid) {
                        startActivity(ModifyPersonalActivity.class);
                    } else {
                        reportWindow();
                    }
                }
                break;
            case R.id.tv_atten:
                // Follow toggling needs the network; offline it only shows a hint and
                // attentionStatus is unchanged.
                if (NetUtils.isConnected(mContext)) {

                    attentionRequest();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));

                }

                break;
        }
    }

    /**
     * Opens the post detail screen by post id; used by both the card tap and the comment tap.
     */
    private void startSquareDetActivity(SquareInfo item) {
        Intent intent = new Intent(mContext, SquareDetActivity.class);
        intent.putExtra("id", item.getSquareId());
        startActivity(intent);
    }


    /**
     * 点击跳转到个人主页
     */
    @Override
    public void onAvatarClick(SquareInfo item) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", String.valueOf(item.getUid()));
        mContext.startActivity(intent);
    }

    /**
     * 关注请求
     */
    @Override
    public void onSquare(SquareInfo item) {
        startSquareDetActivity(item);
    }

    @Override
    public void onAttention(SquareInfo item) {
        if (NetUtils.isConnected(mContext)) {
            attentionRequest(item);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));

        }

    }

    /**
     * 点赞请求
     */
    @Override
    public void onLike(SquareInfo item) {
        if (NetUtils.isConnected(mContext)) {
            likeRequest(item);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Gjlog.d(TAG, "onPause...");
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onPraise(SquareInfo item) {

    }

    /**
     * 帖子视频
     */
    @Override
    public void onVideo(SquareInfo item) {

    }

    @Override
    public void onComment(SquareInfo item) {
        startSquareDetActivity(item);
    }

    @Override
    public void onAt(UserModel item) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", item.getUser_id());
        mContext.startActivity(intent);
    }

    /**
     * 话题
     */
    @Override
    public void onTopic(TopicModel item) {
        Intent intent = new Intent(mContext, TopicDetActivity.class);
        intent.putExtra("id", item.getTopicId());
        mContext.startActivity(intent);
    }

    /**
     * 删除帖子
     */
    @Override
    public void onDeleteSquare(SquareInfo item) {


        List<String> stringList = new ArrayList<>();
        stringList.add(mContext.getString(R.string.delete));
        stringList.add(mContext.getString(R.string.cancel));
        ListCheckDialog listCheckDialog = new ListCheckDialog(mContext, stringList, new ListCheckCallBack() {
            @Override
            public void onCheck(String s) {
                if (s.equals(mContext.getResources().getString(R.string.delete))) {
                    if (NetUtils.isConnected(mContext)) {
                        deleteRequest(item.getSquareId());
                    } else {
                        MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                    }
                }
            }
        });
        listCheckDialog.show();
    }

    private void deleteRequest(int squareId) {
        // Deletes the post on the server; on success the server message is shown and the post is
        // removed from the in-memory list by id.
        AccountRequest.delSquare(squareId, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showShort(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T t) {
                BasePhpBean basePhpBean = (BasePhpBean) t;
                MyToast.showShort(mContext, basePhpBean.msg);
                for (int i = 0; i < squareAdapter.getMlist().size(); i++) {
                    if (squareAdapter.getMlist().get(i).getSquareId() == squareId) {
                        squareAdapter.getMlist().remove(i);
                    }
                }
                // The header post count goes down by one but never below zero, e.g. 5 becomes 4
                // and 0 stays 0.
                if (sendNums > 0) {
                    sendNums -= 1;
                    tvSendNum.setText(new StringBuffer().append(mContext.getString(R.string.ta_send)).append("(").append(sendNums).append(")").toString());
                }
                // Both adapters are notified after the removal so the empty view appears when the
                // last post is gone.
                squareAdapter.notifyDataSetChanged();
                emptyAdapter.notifyAdapter();
            }
        });
    }
}
