/*
 * Shows the signed-in user's profile page. It first fills the name, avatar, age, smoke birthday,
 * sex icon and signature from values stored through GjhySpUtils. When a network is connected it
 * then asks AccountRequest for post, follow, fan and like counts and PartnerRequest for the
 * commission balance. Pull-to-refresh runs both requests again, and each onResume posts message
 * 1008 to uiHandler, which re-requests user details and rereads the stored profile. Network
 * callbacks test a view field for null before writing, because the binding's unbind sets every
 * view field to null. Taps arrive at onViewClicked, which opens another screen or shows a toast.
 */
package com.peltafen.kaoyan.ui.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.PromptImgDialog;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.PartnerPtWithdrawRecord;
import com.peltafen.kaoyan.common.http.php.bean.PtWithdrawRecord;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetUserInfoDetail;
import com.peltafen.kaoyan.common.http.php.bean.SquareUserInfo;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.http.request.PartnerRequest;
import com.peltafen.kaoyan.partner.activity.CodeShareActivity;
import com.peltafen.kaoyan.partner.activity.CommissionActivity;
import com.peltafen.kaoyan.partner.activity.PartnerActivity;
import com.peltafen.kaoyan.ui.square.PersonalDetActivity;
import com.peltafen.kaoyan.ui.youzanyun.YouZanOrderActivity;
import com.peltafen.kaoyan.ui.youzanyun.YouZanYunActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class PersonalFragment extends BaseFragment {
    protected static final String TAG = "PersonalFragment";
    /**
     * Request code whose cancelled result (resultCode 0) onActivityResult consumes instead of
     * passing to the superclass.
     */
    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * Pull-down container; refresh is enabled and load-more is switched off in initView.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.rl_nick)
    RelativeLayout rlNick;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_smoke_birthday)
    TextView tvSmokeBirthday;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_send_num)
    TextView tvSendNum;
    @BindView(R.id.tv_attention_num)
    TextView tvAttentionNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_k_currency_balance)
    TextView tvKCurrencyBalance;
    @BindView(R.id.tv_bounty_balance)
    TextView tvBountyBalance;
    @BindView(R.id.tv_commission_balance)
    TextView tvCommissionBalance;
    /**
     * Read from preferences with default -1: 1 picks the man icon, 2 the woman icon, and any other
     * value leaves the layout's drawable in place.
     */
    private int sex = 0;
    private int age = 0;
    private String smokeAge = "";
    /**
     * Total, comment and post like counts copied from the last successful userRequest; they stay 0
     * until one succeeds and feed the like dialog in onViewClicked.
     */
    int thumbedNum = 0;
    int commentThumbedNum = 0;
    int dynamThumbedNum = 0;
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView(View inflate) {
        // Cached preference values are shown first, so the page has content before, or without,
        // any network reply.
        initData();
        // With no connection only the toast is shown, and the counts and balance keep their layout
        // text until a later refresh succeeds.
        if (NetUtils.isConnected(mContext)){
            userRequest();
            moneyRequest();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        //设置是否启用下拉刷新功能
        refreshLayout.setEnableRefresh(true);
        //设置是否启用上拉加载功能
        refreshLayout.setEnableLoadMore(false);
//监听下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Closes the header animation after 1000 ms whether or not the two requests have
                // returned; their callbacks update the views later on their own.
                refreshlayout.finishRefresh(1000);
                if (NetUtils.isConnected(mContext)){
                    userRequest();
                    moneyRequest();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
//监听上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more is disabled above, so this only closes the footer after 500 ms if it
                // is ever triggered.
                refreshlayout.finishLoadMore(500);
            }
        });
    }

    private void initData() {
        Gjlog.d(TAG, "initData");
        tvNick.setText(GjhySpUtils.getString(R.string.sp_nick_name, ""));
        GjhyUtils.setPicture(mContext,GjhySpUtils.getString(R.string.sp_avatar_large, ""),ivAvatar);
        String birthday = GjhySpUtils.getString(R.string.sp_birthday, "");
        // Age is derived from the stored birthday string by GjhyUtils; an empty string is passed
        // through when no birthday was saved.
        age = GjhyUtils.getAgeByBirth(birthday);

        smokeAge = GjhySpUtils.getString(R.string.sp_smoke_age, "");
        // Builds label, colon, number; for example, a label of "Age" and age 23 gives "Age:23".
        StringBuffer ageBuffer = new StringBuffer();
        ageBuffer.append(mContext.getString(R.string.age));
        ageBuffer.append(":");
        ageBuffer.append(age);
        tvAge.setText(ageBuffer.toString());

        StringBuffer smokeAgeBuffer = new StringBuffer();
        smokeAgeBuffer.append(mContext.getString(R.string.smoke_birthday));
        smokeAgeBuffer.append(":");
        smokeAgeBuffer.append(smokeAge);
        tvSmokeBirthday.setText(smokeAgeBuffer.toString());
        // Sex defaults to -1 when nothing is stored, so neither branch runs and no icon is set.
        sex = GjhySpUtils.getInt(R.string.sp_sex, -1);
        if (sex==1){
            ivSex.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_man));
        } else if (sex==2){
            ivSex.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_woman));
        }
        // An empty stored signature falls back to the default signature string.
        if (!StringUtils.isEmpty(GjhySpUtils.getString(R.string.sp_user_sign, ""))){
            tvSign.setText(GjhySpUtils.getString(R.string.sp_user_sign, ""));
        }else {
            tvSign.setText(mContext.getString(R.string.user_defult_sign));
        }
    }

    @Override
    public void onNetChange(boolean isNetConnect) {

    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // A cancelled result for request code 2 stops here; every other result reaches the
        // superclass.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == 0) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The refresh goes through uiHandler as message 1008 instead of running inline, so it runs
        // on a later pass of the handler's looper after onResume returns.
        Message message = new Message();
        message.what = 1008;
        uiHandler.sendMessage(message);
    }
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1008){
                // The request is sent before the null check, so it still goes out after the views
                // are cleared, and its callback does its own null check.
                if (NetUtils.isConnected(mContext)){
                    userRequest();
                }
                // tvNick is null once the binding is released; the rest of this branch writes
                // views and stops here in that case.
                if (tvNick == null) {
                    return;
                }
                tvNick.setText(GjhySpUtils.getString(R.string.sp_nick_name, ""));
                GjhyUtils.setPicture(mContext,GjhySpUtils.getString(R.string.sp_avatar_large, ""),ivAvatar);
                String birthday = GjhySpUtils.getString(R.string.sp_birthday, "");
                age = GjhyUtils.getAgeByBirth(birthday);

                // This path updates the age and smokeAge fields only; tvAge, tvSmokeBirthday and
                // the sex icon keep the text and drawable set in initData.
                smokeAge = GjhySpUtils.getString(R.string.sp_smoke_age, "");
                if (!StringUtils.isEmpty(GjhySpUtils.getString(R.string.sp_user_sign, ""))){
                    tvSign.setText(GjhySpUtils.getString(R.string.sp_user_sign, ""));
                }else {
                    tvSign.setText(mContext.getString(R.string.user_defult_sign));
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The status extra is 0 for the follow list and 1 for the fan list, as passed from
     * onViewClicked.
     */
    private void startMyAttentionActivity(int type){
        Intent intent = new Intent(mContext,MyAttentionActivity.class);
        intent.putExtra("status",type);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fetches details for the stored login uid (0 if none is stored). On success it fills the four
     * count views and keeps the three like totals for the like dialog.
     */
    private void userRequest(){
        AccountRequest.getUserDet(GjhySpUtils.getInt(R.string.sp_login_uid, 0), new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T result) {
                SquareGetUserInfoDetail dynamDet = (SquareGetUserInfoDetail) result;
                // tvSendNum stands in for all the count views, which unbind sets to null together,
                // so a reply that arrives after unbind is dropped.
                if (dynamDet.data!=null && tvSendNum != null){
                    SquareUserInfo user = dynamDet.data;

                    tvSendNum.setText(String.valueOf(user.dynams));
                    tvAttentionNum.setText(String.valueOf(user.follows));
                    tvFansNum.setText(String.valueOf(user.fans));
                    tvLikeNum.setText(String.valueOf(user.thumbeds));
                    thumbedNum = user.thumbeds;
                    commentThumbedNum = user.commtthumbeds;
                    dynamThumbedNum = user.dynamthumbeds;
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                // The server message is shown as a toast and the previous counts stay on screen.
                MyToast.showToast(mContext, msg);
            }
        });
    }
    /**
     * Fetches the withdrawal status and shows its surplus value in the commission balance view;
     * this runs on first load and on pull-to-refresh, not on resume.
     */
    private void moneyRequest(){
        PartnerRequest.getWithdrawalsStatus(new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T result) {
                PartnerPtWithdrawRecord records = (PartnerPtWithdrawRecord) result;
                // Same guard as userRequest: a missing data object or released views skips the
                // update.
                if (records.data!=null && tvCommissionBalance != null){
                    PtWithdrawRecord record = records.data;
                    tvCommissionBalance.setText(String.valueOf(record.surplus));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }
        });
    }
    @Override
    public void onStop() {
        super.onStop();
        Gjlog.d(TAG, "onStop");
    }

    /**
     * Every id listed here must exist in the layout, because the binding looks each one up as a
     * required view.
     */
    @OnClick({R.id.rl_nick, R.id.iv_edit, R.id.rl_shop, R.id.ll_send,
            R.id.ll_like, R.id.ll_attention, R.id.ll_fans, R.id.rl_order,
            R.id.rl_share, R.id.rl_contact, R.id.rl_set, R.id.rl_code,
            R.id.rl_collection, R.id.ll_k_currency_balance, R.id.ll_bounty,
            R.id.ll_commission, R.id.rl_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_nick:
            // The nick row and the edit icon both open the profile editor.
            case R.id.iv_edit:
                startActivity(ModifyPersonalActivity.class);
                break;
            case R.id.rl_shop:
                startActivity(YouZanYunActivity.class);
                break;
            case R.id.rl_collection:
                startActivity(MyCollectionActivity.class);
                break;
            case R.id.rl_code:
                startActivity(CodeShareActivity.class);
                break;
            case R.id.ll_commission:
                startActivity(CommissionActivity.class);
                break;
            case R.id.rl_share:
                startActivity(PartnerActivity.class);
                break;
            // The money row, the K-currency balance and the bounty balance open nothing; they show
            // the same tips_dev toast.
            case R.id.rl_money:
                MyToast.showShort(mContext,mContext.getString(R.string.tips_dev));
                break;
            case R.id.rl_set:
                startActivity(SetActivity.class);
                break;
            case R.id.rl_order:
                startActivity(YouZanOrderActivity.class);
                break;
            case R.id.ll_k_currency_balance:
            case R.id.ll_bounty:
                MyToast.showShort(mContext,mContext.getString(R.string.tips_dev));
                break;
            case R.id.ll_send:
                // The uid is sent as a String extra under "id", so an unset uid goes as "0".
                int id = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
                Intent intent3 = new Intent(mContext, PersonalDetActivity.class);
                intent3.putExtra("id",String.valueOf(id));
                startActivity(intent3);
                break;
            case R.id.rl_contact:
                startActivity(HelpActivity.class);
                break;
            case R.id.ll_attention:
                startMyAttentionActivity(0);
                break;
            case R.id.ll_fans:
                startMyAttentionActivity(1);
                break;
            case R.id.ll_like:
                // Dialog content formats the total, post and comment like counts in that order,
                // taken from the last userRequest.
                String title = GjhySpUtils.getString(R.string.sp_nick_name, "");
                String content = mContext.getString(R.string.tips_like_nums,
                        thumbedNum,dynamThumbedNum,commentThumbedNum);
                PromptImgDialog iosDialog = new PromptImgDialog(mContext,title,content, "好的");
                iosDialog.show();
                break;
        }
    }
}
