/*
 * Shows one comment with its reply thread and lets the user like the comment and post a reply,
 * either to the comment's author or to the author of one reply. initView reads the comment id from
 * the "id" intent extra, sets up the list and the input box, and loads page 1. request loads pages
 * of 10 replies, refreshes the header from the comment data and appends the rows, clearing the
 * list first on page 1. The fields commentId and replyedUid hold the current reply target: each
 * page load and tv_reply reset them to the comment itself, and tapping a reply row moves them to
 * that reply. On send, a commentId of 0 goes through sqaComment and any other value through
 * sqaReply; after a successful send the target is reset and page 1 is reloaded.
 */
package com.peltafen.kaoyan.ui.square;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.KeyBoardUtils;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.square.ReplyCommentCycAdapter;
import com.peltafen.kaoyan.base.SwipeBackActivity;
import com.peltafen.kaoyan.bean.CommentInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.php.bean.ReplyListInfo;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetReplyList;
import com.peltafen.kaoyan.common.http.request.CommentRequest;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.interfacelmp.CommentCallBack;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.xrecyclerview.XRecyclerView;
import com.wzn.textlib.CommentListTextView;

import java.util.ArrayList;
import java.util.List;

public class ReplyCommentListActivity extends SwipeBackActivity implements CommentCallBack {

    @BindView(R.id.xrecyclerView)
    XRecyclerView xrecyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_all_reply)
    TextView tvAllReply;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_avatar_s)
    CircleImageView ivAvatarS;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.view1)
    View view1;


    /**
     * 1-based page number for request; load-more raises it, and a failed or offline load rolls it
     * back.
     */
    private int pageNum = 1;
    //评论ID
    private int id;

    //评论的评论id
    private int commentId = 0;
    //被回复用户UID
    private int replyedUid = 0;

    /**
     * Values of the comment itself, taken from the last loaded page; they are used to restore the
     * reply target after a send or a tv_reply tap.
     */
    private int curCommentId = 0;
    private int curReplyedUid = 0;
    private String curNickName = "";

    /**
     * likeStatus 1 means the user has already liked the comment, and likeRequest then refuses
     * locally; likeNums is the count shown on tvLike.
     */
    private int likeStatus;
    private int likeNums;

    /**
     * Created with this activity as its CommentCallBack, so taps on rows come back to the
     * on...Click methods below.
     */
    ReplyCommentCycAdapter commentAdapter;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_reply_comment_list;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText("评论详情");
        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing, and that value is what request and the like
        // and comment calls then send.
        id = intent.getIntExtra("id", 0);
        initAdapter();
        initEditText();
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
        // The small avatar beside the input comes from the stored large-avatar preference.
        GjhyUtils.setPicture(mContext, GjhySpUtils.getString(R.string.sp_avatar_large, null), ivAvatarS);
    }

    private void initAdapter() {
        xrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new ReplyCommentCycAdapter(mContext, this);
        xrecyclerView.setHasFixedSize(true);
        xrecyclerView.setAdapter(commentAdapter);
        xrecyclerView.setItemAnimator(new DefaultItemAnimator());
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from page 1, so request clears the adapter when the
                // data arrives.
                pageNum = 1;
                if (NetUtils.isConnected(mContext)) {
                    request();
                } else {
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                }
                xrecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                if (NetUtils.isConnected(mContext)) {
                    request();
                } else {
                    // Undoes the increment when offline, so the next load-more asks for the same
                    // page again.
                    pageNum--;
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                }
                xrecyclerView.refreshComplete();
            }
        });
    }

    private void initEditText(){
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etContent.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the keyboard as soon as the screen is shown, with focus already in the input.
        inputManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Non-empty text swaps the small avatar for the send button, and clearing the text
                // swaps them back.
                if (!StringUtils.isEmpty(content)) {
                    ivAvatarS.setVisibility(View.GONE);
                    tvSend.setVisibility(View.VISIBLE);
                } else {
                    ivAvatarS.setVisibility(View.VISIBLE);
                    tvSend.setVisibility(View.GONE);
                }
            }
        });
    }

    private void likeRequest(){
        // Already-liked comments are rejected with a toast and no network call.
        if (likeStatus == 1){
            MyToast.showToast(mContext, mContext.getString(R.string.tips_user_has_like));
            return;
        }

        int uid =GjhySpUtils.getInt(R.string.sp_login_uid, 0);
        SquareRequest.userSqaThumbs(uid, id, 2, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T t) {
                // Marking it liked locally makes later taps stop at the check above without asking
                // the server again.
                likeStatus = 1;
                MyToast.showShort(mContext, mContext.getString(R.string.tips_user_like_success));
                Drawable drawable = mContext.getResources().getDrawable(
                        R.mipmap.icon_like_g);
                tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvLike.setCompoundDrawablePadding(8);
                // Counts up from the value the last page load gave; for example 5 becomes 6 and
                // the label reads "点赞·6".
                likeNums++;
                tvLike.setText("点赞·" + likeNums);
            }
        });
    }


    private void request() {
        // Fixed page size of 10, which the end-of-list check below relies on.
        CommentRequest.getReplyCommentList(id, pageNum, 10, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                // Only rolls back pages above 1; for example, if load-more to page 3 fails,
                // pageNum goes back to 2, while a failed page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T t) {
                SquareGetReplyList replyList = (SquareGetReplyList) t;
                // A response with null data changes nothing on screen and leaves the paging state
                // as it is.
                if (replyList.data != null){
                    // Every load points the reply target back at the comment's author, replacing
                    // any row chosen through onCommentItemClick.
                    commentId = replyList.data.id;
                    curCommentId = replyList.data.id;
                    curReplyedUid = replyList.data.uid;
                    replyedUid = replyList.data.uid;
                    curNickName = replyList.data.nickname;
                    etContent.setHint("回复  " + curNickName);
                    likeStatus = replyList.data.thumb_status;
                    likeNums = replyList.data.thumbedtotal;

                    ReplyListInfo[] data = replyList.data.replys;
                    tvName.setText(replyList.data.nickname);
                    tvComment.setText(GjhyUtils.displaySquareStr(replyList.data.comment_ct));
                    tvDate.setText(replyList.data.timedescrip);
                    tvAllReply.setText("全部回复 （" + replyList.data.replytotals + ")");
                    GjhyUtils.setPicture(mContext, replyList.data.icon, ivAvatar);

                    tvLike.setText(String.valueOf(replyList.data.thumbedtotal));
                    Drawable drawable;
                    // The icon shows whether the current user has already liked the comment
                    // (thumb_status 1).
                    if (replyList.data.thumb_status == 1) {
                        drawable = mContext.getResources().getDrawable(
                                R.mipmap.icon_like_check);
                    } else {
                        drawable = mContext.getResources().getDrawable(
                                R.mipmap.icon_like_normal);
                    }
                    tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvLike.setCompoundDrawablePadding(8);

                    // Page 1 replaces the list and later pages append to it.
                    if (pageNum == 1){
                        commentAdapter.clean();
                    }
                    List<CommentInfo> dataList = new ArrayList<>();
                    for (int i = 0; i < data.length; i++) {
                        CommentInfo info = new CommentInfo();
                        info.setNickName(data[i].replyname);
                        info.setUid(data[i].reply_uid);
                        info.setReplyNickName(data[i].replyedname);
                        info.setReplyUid(data[i].replyed_uid);
                        info.setCommentId(data[i].comment_id);
                        info.setId(data[i].id);
                        info.setAddTime(data[i].add_time);
                        info.setTimeDescrip(data[i].add_time);
                        info.setIcon(data[i].icon);
                        info.setCommentContent(data[i].reply_ct);
                        // Each row also carries the comment author's nickname.
                        info.setCurNickName(curNickName);
                        dataList.add(info);
                    }
                    // A short page marks the end of the list; for example, 7 rows call
                    // noMoreLoading, while exactly 10 still allows another load-more.
                    if (dataList.size() < 10){
                        xrecyclerView.noMoreLoading();
                    } else {
                        xrecyclerView.refreshComplete();
                    }
                    commentAdapter.addList(dataList);
                }
            }
        });
    }

    private void sendCommentRequest(String commentCt){
        // The text is first run through getRealText and then through sendSquareStr before it goes
        // to the server.
        commentCt = GjhyUtils.getRealText(commentCt);
        commentCt = GjhyUtils.sendSquareStr(commentCt);
        int uid =GjhySpUtils.getInt(R.string.sp_login_uid, 0);
        CommentRequest.sqaComment(uid, id, commentCt, 1, 1, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T t) {
                BasePhpBean bean = (BasePhpBean) t;
                MyToast.showShort(mContext, bean.msg);
                etContent.setText("");
                etContent.setHint("回复   " + curNickName);
                // After a successful post the reply target returns to the comment, and page 1 is
                // reloaded, which also clears the list.
                commentId = curCommentId;
                replyedUid = curReplyedUid;
                pageNum = 1;
                KeyBoardUtils.closeMethodWindow(mContext);
                request();
            }
        });
    }

    private void sendReplyRequest(String commentCt){
        commentCt = GjhyUtils.getRealText(commentCt);
        commentCt = GjhyUtils.sendSquareStr(commentCt);
        final int uid =GjhySpUtils.getInt(R.string.sp_login_uid, 0);
        // Goes to whichever target commentId and replyedUid point at, either the comment's author
        // or a reply's author chosen by tapping its row.
        CommentRequest.sqaReply(commentId, uid, replyedUid, commentCt, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T t) {
                BasePhpBean bean = (BasePhpBean) t;
                MyToast.showShort(mContext, bean.msg);
                etContent.setText("");
                etContent.setHint("回复  " + curNickName);
                pageNum = 1;
                commentId = curCommentId;
                replyedUid = curReplyedUid;
                // Clears the list at once, before the reload of page 1 brings the rows back with
                // the new reply.
                commentAdapter.clean();
                KeyBoardUtils.closeMethodWindow(mContext);
                request();
            }
        });
    }

    @Override
    public void onAvatarClick(CommentInfo info) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        // The profile screen receives the user id as a String in the "id" extra.
        intent.putExtra("id", String.valueOf(info.getUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onNickNameClick(CommentInfo info, CommentListTextView.CommentInfo iinfo) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", String.valueOf(info.getUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onToNickNameClick(CommentInfo info, CommentListTextView.CommentInfo iinfo) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        // Opens the profile of the user being replied to in that row, not the row's author.
        intent.putExtra("id", String.valueOf(info.getReplyUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onCommentItemClick(CommentInfo info, CommentListTextView.CommentInfo iinfo
    ) {
        etContent.setHint("回复   " + info.getNickName());
        // Only changes the reply target and the hint; nothing is sent until tv_send is tapped.
        commentId = info.getCommentId();
        replyedUid = info.getUid();
        Gjlog.d(TAG, "onCommentItemClick commentId = " + commentId + " replyedUid = " + replyedUid + " nickname = " + info.getNickName());
    }

    @Override
    public void onOtherClick(CommentInfo info) {

    }

    @Override
    public void onLikeClick(CommentInfo info) {

    }

    @Override
    public void onReply(CommentInfo info) {

    }

    @OnClick({R.id.iv_avatar, R.id.tv_name, R.id.tv_reply, R.id.tv_send, R.id.tv_like})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_avatar:
                intent = new Intent(mContext, PersonalDetActivity.class);
                // curReplyedUid is the comment author's uid, loaded by request, and is 0 until the
                // first page arrives.
                intent.putExtra("id", String.valueOf(curReplyedUid));
                mContext.startActivity(intent);
                break;
            case R.id.tv_name:
                intent = new Intent(mContext, PersonalDetActivity.class);
                intent.putExtra("id", String.valueOf(curReplyedUid));
                mContext.startActivity(intent);
                break;
            case R.id.tv_like:
                if (NetUtils.isConnected(mContext)) {
                    likeRequest();
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                break;
            case R.id.tv_reply:
                commentId = curCommentId;
                replyedUid = curReplyedUid;
                etContent.setHint("回复  " + curNickName);
                break;
            case R.id.tv_send:
                // Empty input only shows a toast and sends nothing.
                if (StringUtils.isEmpty(etContent.getText().toString())){
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_content_no));
                    break;
                }
                if (NetUtils.isConnected(mContext)) {
                    // commentId 0 means no target has been loaded or chosen, so the text goes as a
                    // new comment on this comment id.
                    if (commentId == 0){
                        sendCommentRequest(etContent.getText().toString());
                    } else {
                        sendReplyRequest(etContent.getText().toString());
                    }
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                break;
        }
    }
}
