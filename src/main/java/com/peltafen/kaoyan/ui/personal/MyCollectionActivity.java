/*
 * Shows the user's collected posts as a paged list and lets them remove several at once. initView
 * sets up the RecyclerView and SmartRefreshLayout, then calls request(), which fetches page
 * pageNum at 10 items a page. On page 1 it clears and refills the adapter, and on later pages it
 * appends. The pageNum field is shared by load-more, pull-to-refresh, the retry text and the
 * failure handler, which rolls it back when a later page fails. Edit mode shows a bottom bar with
 * select-all and remove; removal passes through a confirm dialog and removeRequest, then prunes
 * the adapter's list. setViewStatus switches an overlay between loading, empty, error and
 * no-network states, while connectivity changes reach the tvNet banner through the handler.
 */
package com.peltafen.kaoyan.ui.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.view.CircleProgressView;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.CollectionCycAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.CollectionInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.CollectionDataInfo;
import com.peltafen.kaoyan.common.http.php.bean.UserDelUserCollection;
import com.peltafen.kaoyan.common.http.php.bean.UserGetUserCollection;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.interfacelmp.CollectionCallBack;
import com.peltafen.kaoyan.ui.square.PersonalDetActivity;
import com.peltafen.kaoyan.ui.square.SquareDetActivity;
import com.peltafen.kaoyan.ui.square.TopicDetActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements CollectionCallBack {

    @BindView(R.id.tv_net)
    TextView tvNet;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.btn_unbind)
    Button btnUnbind;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.progressView)
    CircleProgressView progressView;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the rows and a parallel array of check flags (getChecks). onViewClicked and
     * onCheckClick read the two by the same index, so they must stay the same length and order.
     */
    private CollectionCycAdapter adapter;
    /**
     * One-based page index sent to the server. Load-more raises it before the request, and refresh
     * and retry reset it to 1.
     */
    private int pageNum = 1;
    /**
     * editMode decides whether the bottom bar and checkboxes are shown. allChecked mirrors the
     * select-all icon: iv_check flips it, and onCheckClick recomputes it from the check flags.
     */
    boolean editMode = false, allChecked = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://网络连接
                    if (tvNet != null) {
                        tvNet.setVisibility(View.GONE);
                    }
                    break;
                case 5://无网络
                    if (tvNet != null) {
                        tvNet.setVisibility(View.VISIBLE);
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.my_collection));
        tvEdit.setText(mContext.getString(R.string.remove_collection));

        initXrecyclerView();


        // The first load runs only when connected; otherwise a toast appears and the no-network
        // overlay (status 5) offers its retry text instead.
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
        }

    }

    @SuppressLint("WrongConstant")
    private void initXrecyclerView() {
        adapter = new CollectionCycAdapter(mContext, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Pull-to-refresh is switched off here, so the refresh listener below stays idle while
        // this setting holds, and load-more is what pages through the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Ends the header animation after 1000 ms whatever the request does; the request
                // reports its outcome separately through its callback.
                refreshlayout.finishRefresh(1000);
                if (NetUtils.isConnected(mContext)) {
                    pageNum = 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Ends the footer animation after 500 ms. The page number is raised before the
                // call, and onFailure in request() lowers it again if that page fails.
                refreshlayout.finishLoadMore(500);
                if (NetUtils.isConnected(mContext)) {
                    pageNum++;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });

    }

    @OnClick({R.id.tv_edit, R.id.iv_check, R.id.btn_unbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit://编辑
                // Edit mode can be toggled only when the list has rows, so an empty screen never
                // shows the bottom bar.
                if (adapter.getMlist().size() > 0) {
                    setEditStatus();
                }
                break;
            case R.id.iv_check://全选
                if (adapter != null) {
                    // Toggles every row's check flag at once. The remove button uses
                    // btn_long_shape when something is selected and btn_embar_shape when nothing
                    // is, the same rule onCheckClick applies.
                    if (allChecked) {
                        allChecked = false;
                        ivCheck.setImageResource(R.mipmap.icon_dev_nornal);
                        btnUnbind.setBackgroundResource(R.drawable.btn_embar_shape);
                        adapter.setAllChecked(false);
                    } else {
                        allChecked = true;
                        ivCheck.setImageResource(R.mipmap.icon_dev_check);
                        btnUnbind.setBackgroundResource(R.drawable.btn_long_shape);
                        adapter.setAllChecked(true);
                    }
                }
                break;
            case R.id.btn_unbind://移除收藏
                // Collects the checked rows by walking the check flags and taking the row at the
                // same index from getMlist.
                List<CollectionInfo> removeList = new ArrayList<>();
                if (adapter != null) {
                    for (int i = 0; i < adapter.getChecks().length; i++) {

                        if (adapter.getChecks()[i]) {
                            removeList.add(adapter.getMlist().get(i));
                        }
                    }
                }
                // The dialog appears only when at least one row is selected; cancelling it leaves
                // edit mode and the selection as they were.
                if (removeList.size() > 0) {
                    //主二次提示
                    new SecondDialog(mContext, mContext.getString(R.string.remove_collection), mContext.getString(R.string.content_remove_collection), mContext.getString(R.string.let_look), mContext.getString(R.string.now_remove), new MyDialgCallBack() {
                        @Override
                        public void onSure(View view) {
                            // Confirming leaves edit mode the same way the cancel branch of
                            // setEditStatus does, then sends the removal only if the device is
                            // online.
                            editMode = false;
                            rlBottom.setVisibility(View.GONE);
                            tvEdit.setText(mContext.getString(R.string.remove_collection));
                            if (adapter != null) {
                                adapter.setShow(false);
                            }
                            if (NetUtils.isConnected(mContext)) {
                                removeRequest(removeList);
                            } else {
                                MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                            }
                        }

                        @Override
                        public void onCancel(View view) {
                        }
                    }).show();

                }
                break;
        }
    }

    private void request() {
        // Requests page pageNum with a page size of 10.
        AccountRequest.getUserCollection(pageNum, 10, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String msg) {
                MyToast.showToast(mContext, msg);
                // A failed later page lowers pageNum so the next load-more asks for the same page
                // again: if page 3 fails, pageNum returns to 2 and the next load-more requests 3.
                // A failed first page shows the error overlay (status 4) instead.
                if (pageNum > 1) {
                    pageNum--;
                } else {
                    setViewStatus(4);
                }
            }

            @Override
            public <T> void onSuccess(T data) {
                setViewStatus(1);
                UserGetUserCollection bean = (UserGetUserCollection) data;
                // Clearing on page 1 makes a refresh or retry replace the list instead of
                // appending duplicates.
                if (pageNum == 1) {
                    adapter.clean();
                }
                if (bean.data != null) {
                    CollectionDataInfo[] provinceInfos = bean.data;
                    List<CollectionInfo> list = new ArrayList<>();
                    // Maps each server record field by field into a CollectionInfo, which is what
                    // the adapter and the click callbacks work with.
                    for (int i = 0; i < provinceInfos.length; i++) {
                        CollectionInfo headInfo = new CollectionInfo();
                        headInfo.setCollectionId(provinceInfos[i].storeid);
                        headInfo.setSquareId(provinceInfos[i].dynaid);
                        headInfo.setUid(provinceInfos[i].uid);
                        headInfo.setNickName(provinceInfos[i].nickname);
                        headInfo.setCity(provinceInfos[i].city);
                        headInfo.setAtName(provinceInfos[i].mentioned);
                        headInfo.setIconUrl(provinceInfos[i].icon);
                        headInfo.setImgsUrl(provinceInfos[i].img);
                        headInfo.setLocationName(provinceInfos[i].position);
                        headInfo.setTimeDes(provinceInfos[i].timedescrip);
                        headInfo.setTopicId(provinceInfos[i].topic_id);
                        headInfo.setTopicName(provinceInfos[i].title);
                        headInfo.setAttentionStatus(provinceInfos[i].follow_status);
                        headInfo.setContent(provinceInfos[i].content);
                        list.add(headInfo);
                    }
                    adapter.addList(list);
                    setViewStatus(1);
                } else {
                    // When the response has no data, a first page means the user has no
                    // collections: the empty overlay shows and the edit entry is hidden. A later
                    // page means the end of the list, so the footer reports there is no more data.
                    if (pageNum == 1) {
                        setViewStatus(3);
                        tvEdit.setVisibility(View.GONE);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    /**
     * Flips edit mode. It shows or hides the bottom bar, swaps the header label between remove and
     * cancel, and tells the adapter whether to draw checkboxes.
     */
    private void setEditStatus() {
        if (editMode) {
            //取消
            editMode = false;
            rlBottom.setVisibility(View.GONE);
            tvEdit.setText(mContext.getString(R.string.remove_collection));
            if (adapter != null) {
                adapter.setShow(false);
            }
        } else {
            //编辑
            editMode = true;
            rlBottom.setVisibility(View.VISIBLE);
            tvEdit.setText(mContext.getString(R.string.cancel));
            if (adapter != null) {
                adapter.setShow(true);
            }
        }
    }


    /**
     * 0为gone，1为正常状态，2为加载状态,3为没有数据,4为获取错误,5为无网
     *
     * @param status
     */
    private void setViewStatus(int status) {
        // rlBase is null once the bindings are cleared, so a status change from a late network
        // callback does nothing.
        if (rlBase == null) {
            return;
        }
        switch (status) {
            // Status 0, 1 and any unlisted value land here: the overlay is hidden and the page
            // content shows through.
            default://正常状态
                rlBase.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
            // Loading state: only the progress spinner is shown inside the overlay.
            case 2:
                progressView.setVisibility(View.VISIBLE);
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                ivBase.setVisibility(View.GONE);
                tvBaseContent.setVisibility(View.GONE);
                break;
            case 3:
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
                ivBase.setImageResource(R.mipmap.icon_no_data);
                tvBaseContent.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;
            case 4:
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_error);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
                tvBaseContent.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;
            case 5:
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_fail);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
                tvBaseRefresh.setVisibility(View.VISIBLE);
                tvBaseContent.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;

        }
        // The retry listener is set again on every call. A tap shows the loading state, resets to
        // page 1 and reloads, or falls back to the no-network state if still offline.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setViewStatus(2);
                if (NetUtils.isConnected(mContext)) {
                    pageNum = 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                    setViewStatus(5);
                }
            }
        });
    }

    private void removeRequest(List<CollectionInfo> removeList) {
        // The selected rows are sent as one string built by JsonUtils.getRemoveCollectStr. On
        // failure only the server message is shown and the list is left unchanged.
        AccountRequest.delUserCollection(JsonUtils.getRemoveCollectStr(removeList), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T data) {
                UserDelUserCollection bean = (UserDelUserCollection) data;
                MyToast.showToast(mContext, bean.msg);
                // After the server confirms, rows whose collectionId matches a removed item are
                // dropped from the adapter's list locally rather than reloading the page.
                for (int i = 0; i < adapter.getMlist().size(); i++) {
                    for (int j = 0; j < removeList.size(); j++) {
                        if (adapter.getMlist().get(i).getCollectionId() == removeList.get(j).getCollectionId()) {
                            adapter.getMlist().remove(i);
                        }
                    }
                }
                // Redraws, then lets the adapter refresh its own state through updateList. If
                // nothing is left, the edit entry is hidden and the empty overlay shows.
                adapter.notifyDataSetChanged();
                adapter.updateList();
                if (adapter.getMlist().size() == 0) {
                    tvEdit.setVisibility(View.GONE);
                    setViewStatus(3);
                }
            }
        });
    }

    @Override
    public void onCheckClick(CollectionInfo collectionInfo) {
        // Recomputes the select-all state from the check flags after a single row is toggled. For
        // example, 3 of 3 checked sets allChecked and the checked icon; 2 of 3 clears allChecked,
        // but the remove button stays active because num > 0.
        int num = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getChecks().length; i++) {

                if (adapter.getChecks()[i]) {
                    num++;
                }
            }
        }
        if (num == adapter.getItemCount()) {
            allChecked = true;
            ivCheck.setImageResource(R.mipmap.icon_dev_check);
        } else {
            allChecked = false;
            ivCheck.setImageResource(R.mipmap.icon_dev_nornal);
        }
        if (num > 0) {
            btnUnbind.setBackgroundResource(R.drawable.btn_long_shape);
        } else {
            btnUnbind.setBackgroundResource(R.drawable.btn_embar_shape);
        }
    }

    @Override
    public void onAttention(CollectionInfo info) {
        if (NetUtils.isConnected(mContext)) {
            attentionRequest(info);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void onCollectionClick(CollectionInfo info) {
        // Each click callback opens a detail screen and passes the target's identifier under the
        // "id" extra.
        Intent intent = new Intent(mContext, SquareDetActivity.class);
        intent.putExtra("id", info.getSquareId());
        mContext.startActivity(intent);
    }

    @Override
    public void onTopic(TopicModel model) {
        Intent intent = new Intent(mContext, TopicDetActivity.class);
        intent.putExtra("id", model.getTopicId());
        mContext.startActivity(intent);
    }

    @Override
    public void onAt(UserModel model) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", model.getUser_id());
        mContext.startActivity(intent);
    }

    @Override
    public void onAvatarClick(CollectionInfo info) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        // The author's uid is turned into a string with String.valueOf before it goes into the
        // "id" extra.
        intent.putExtra("id", String.valueOf(info.getUid()));
        mContext.startActivity(intent);
    }

    private void attentionRequest(CollectionInfo info) {
        // Toggles following the post's author, using the stored login uid (0 when none is stored)
        // and the author's uid.
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), info.getUid(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T data) {
                // The toast is chosen from the status before the flip: 1 means the author was
                // followed, so success here means the follow was cancelled.
                if (info.getAttentionStatus() == 1) {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_cancel_attention_success));
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_attention_success));
                }
                // Flips the follow status on every row by the same author, so all of their
                // collected posts show the new state, not just the one tapped.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getMlist().get(i).getUid() == info.getUid()) {
                        if (adapter.getMlist().get(i).getAttentionStatus() == 1) {
                            adapter.getMlist().get(i).setAttentionStatus(0);
                        } else {
                            adapter.getMlist().get(i).setAttentionStatus(1);
                        }
                    }
                }
                adapter.notifyDataSetChanged();


            }
        });
    }

    @Override
    public void onNetChange(boolean connect) {
        // Turns a connectivity change into a handler message: what 5 when the connection is lost,
        // 1 when it returns.
        Message msg;
        if (!connect) {
            msg = new Message();
            msg.what = 5;
        } else {
            msg = new Message();
            msg.what = 1;
        }
        handler.sendMessage(msg);

    }
}
