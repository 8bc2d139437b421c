/*
 * Shows the partner title list and its overlay states. initView binds the adapter, then either
 * calls request or shows the no-network overlay. request turns the server's title entries into
 * PartnerTitleInfo rows for the adapter. Every outcome is drawn through setViewStatus with codes 1
 * (overlay hidden), 3 (empty data), 4 (request error) and 5 (no network). Connectivity changes
 * reach onNetChange and are posted to statusHandler, which may call request again, and row taps
 * come back through onClick from the adapter.
 */
package com.peltafen.kaoyan.partner.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.PartnerJoin;
import com.peltafen.kaoyan.common.http.request.PartnerRequest;
import com.peltafen.kaoyan.interfacelmp.TitleCallBack;
import com.peltafen.kaoyan.partner.adapter.PartnerTitleAdapter;
import com.peltafen.kaoyan.partner.bean.PartnerTitleInfo;
import com.peltafen.kaoyan.ui.personal.ContactActivity;
import com.peltafen.kaoyan.ui.youzanyun.YouZanYunActivity;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.ArrayList;
import java.util.List;

public class PartnerTitleActivity extends BaseActivity implements TitleCallBack{

    /**
     * Created in initData with this activity as its TitleCallBack, so row taps arrive in onClick
     * below.
     */
    private PartnerTitleAdapter adapter;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_partner_title;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this,mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.partner_title));
        tvEdit.setText(mContext.getString(R.string.det_rules));
        initData();
        // Hides any overlay before the first request; the request callbacks later replace it with
        // 3 or 4 when needed.
        setViewStatus(1);
        if (NetUtils.isConnected(mContext)){
            request();
        }else {
            MyToast.showToast(mContext,mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
        }
    }

    private void initData() {
        adapter = new PartnerTitleAdapter(mContext,this);
        listView.setAdapter(adapter);
        // Retry button on the overlay; without a connection it only shows the toast and leaves the
        // overlay as it is.
        tvBaseRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isConnected(mContext)){
                    setViewStatus(1);
                    request();
                }else {
                    MyToast.showToast(mContext,mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void request() {
        PartnerRequest.getPtTitle(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int i, String msg) {
                Gjlog.d(TAG,"onFailure msg= "+msg);
                MyToast.showToast(mContext,msg);
                // Switches to the error overlay, whose refresh button runs the retry listener set
                // in initData.
                setViewStatus(4);
            }
            @Override
            public <T> void onSuccess(T t) {
                PartnerJoin partnerJoin = (PartnerJoin) t;
                Gjlog.d(TAG,"onSuccess partnerJoin name = "+partnerJoin.data.tid_name+" tid = "+partnerJoin.data.user_tid);
                // A null entry array shows the empty-data overlay. A zero-length array does not:
                // the overlay stays hidden and an empty list is handed to the adapter.
                if (partnerJoin.data.titinfo == null){
                    setViewStatus(3);
                }else {
                    setViewStatus(1);
                    List<PartnerTitleInfo> list = new ArrayList<>();
                    for (int i = 0; i < partnerJoin.data.titinfo.length; i++) {
                        PartnerTitleInfo info = new PartnerTitleInfo();
                        info.setName(partnerJoin.data.titinfo[i].name);
                        info.setLevel(partnerJoin.data.titinfo[i].levdes);
                        info.setTables(partnerJoin.data.titinfo[i].tables);
                        info.setDescribe(partnerJoin.data.titinfo[i].decrip);
                        // Row text fills the format string with the title name and its table
                        // count.
                        info.setContent(mContext.getString(R.string.tips_pt_title_is_open,partnerJoin.data.titinfo[i].name,partnerJoin.data.titinfo[i].tables));
                        String name = partnerJoin.data.titinfo[i].name;
                        // Each of the four known title names gets a type from 4 down to 1, e.g.
                        // the name equal to pt_title_two gets 3; a name matching none of them gets
                        // no setType call here.
                        if (name.equals(mContext.getString(R.string.pt_title_one))){
                            info.setType(4);
                        }else if (name.equals(mContext.getString(R.string.pt_title_two))){
                            info.setType(3);
                        }else if (name.equals(mContext.getString(R.string.pt_title_three))){
                            info.setType(2);
                        }else if (name.equals(mContext.getString(R.string.pt_title_four))){
                            info.setType(1);
                        }
                        info.setStatus(partnerJoin.data.titinfo[i].is_open);
                        list.add(info);
                    }
                    adapter.addList(list);
                }
            }
        });
    }

    @OnClick(R.id.tv_edit)
    public void onViewClicked() {
        startActivity(WebTitleDetRulesActivity.class);
    }


    @Override
    public void onClick(PartnerTitleInfo info) {
        // Only the pt_title_one row with status 0 opens ContactActivity; every other tap,
        // including pt_title_one with any other status, shows the open-title dialog.
        if (info.getName().equals(mContext.getString(R.string.pt_title_one)) && info.getStatus() == 0){
            startActivity(ContactActivity.class);
        }else {
            new SecondDialog(mContext, mContext.getString(R.string.open_title),
                    info.getContent(),
                    mContext.getString(R.string.let_look),
                    mContext.getString(R.string.immediately_open), new MyDialgCallBack() {
                // Dismissing the dialog takes no action; confirming opens YouZanYunActivity.
                @Override
                public void onCancel(View view) {
                }

                @Override
                public void onSure(View view) {
                    startActivity(YouZanYunActivity.class);
                }
            }).show();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler statusHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Read before setViewStatus(1), which sets rlBase to GONE; checked afterwards
                    // it would always be false and the list would never reload. E.g. an overlay
                    // visible over 0 rows reloads, while an overlay over existing rows is only
                    // hidden.
                    boolean reload = rlBase.getVisibility() == View.VISIBLE && adapter.getCount() == 0;
                    setViewStatus(1);
                    if (reload){
                        request();
                    }
                    break;
                case 5:
                    setViewStatus(5);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Connectivity maps to a view status: lost gives 5, restored gives 1. Status 1 hides any
     * overlay, including the empty-data one, and requests again if an overlay was shown over an empty list.
     */
    @Override
    public void onNetChange(boolean netState) {
        super.onNetChange(netState);
        Message message;
        if (!netState){
            message = new Message();
            message.what = 5;
        }else {
            message = new Message();
            message.what =1;
        }
        statusHandler.sendMessage(message);
    }

    private void setViewStatus(int i) {
        // Status 3 hides the refresh button and returns early so the last line cannot show it
        // again; ivBase keeps whatever image it already had.
        if (i == 3) {
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            tvBaseContent.setText(mContext.getString(R.string.view_parter_empty_data));
            return;
        }else if (i == 5) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
        }else if (i == 4) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_error);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
        }else {
            // Any code other than 3, 4 or 5, in practice 1, hides the overlay. The refresh button
            // is still made visible, so a later overlay shows it again after status 3 hid it.
            rlBase.setVisibility(View.GONE);
        }
        tvBaseRefresh.setVisibility(View.VISIBLE);
    }
}
