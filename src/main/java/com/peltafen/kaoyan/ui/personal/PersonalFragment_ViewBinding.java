/*
 * Connects PersonalFragment's view fields and its click handler to an inflated layout, then
 * disconnects them. The constructor finds each view by id in the given root and assigns it to the
 * fragment. For each of the 17 clickable ids it installs a DebouncingOnClickListener that forwards
 * to onViewClicked. unbind undoes both: it nulls every view field, removes every listener it set,
 * and throws if it is called a second time. The fragment's callbacks depend on those nulled fields
 * to skip replies that arrive after unbind.
 */
package com.peltafen.kaoyan.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment; set to null by unbind, which is how a second unbind is detected.
     */
    private PersonalFragment target;

    /**
     * Views that got a click listener are kept so unbind can remove the listeners; each is set
     * once in the constructor.
     */
    private View rlNickClickTarget;
    private View ivEditClickTarget;
    /**
     * rl_set and the fields after it are declared in a different order from the one in which the
     * constructor assigns them; only the id each field holds matters.
     */
    private View rlSetClickTarget;
    private View rlShopClickTarget;
    private View rlCollectionClickTarget;
    private View rlCodeClickTarget;
    private View rlMoneyClickTarget;
    private View rlShareClickTarget;
    private View rlOrderClickTarget;
    private View rlContactClickTarget;
    private View llSendClickTarget;
    private View llAttentionClickTarget;
    private View llFansClickTarget;
    private View llLikeClickTarget;
    private View llKCurrencyBalanceClickTarget;
    private View llBountyClickTarget;
    private View llCommissionClickTarget;

    /**
     * Must run on the UI thread with a root that contains every listed id.
     */
    @UiThread
    public PersonalFragment_ViewBinding(final PersonalFragment fragment, View source) {
        target = fragment;

        // A missing id or a view of the wrong class throws, and the quoted description names the
        // field in the error message.
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        fragment.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        fragment.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        fragment.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        View view;
        // rl_nick is both a field and a click source, so it is found once as a plain View, cast
        // for the field, and the same View gets the listener.
        view = Utils.findRequiredView(source, R.id.rl_nick, "field 'rlNick' and method 'onViewClicked'");
        fragment.rlNick = Utils.castView(view, R.id.rl_nick, "field 'rlNick'", RelativeLayout.class);
        rlNickClickTarget = view;
        // The listener holds the fragment, and ButterKnife's debouncing drops a second click that
        // comes before the main thread re-enables clicks, so a double tap starts one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // The edit icon is bound like rl_nick, as a typed field and a click source, and routes to
        // the same handler case.
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
        fragment.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        ivEditClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // These views get no listener; they are only written by the fragment.
        fragment.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        fragment.tvSmokeBirthday = Utils.findRequiredViewAsType(source, R.id.tv_smoke_birthday, "field 'tvSmokeBirthday'", TextView.class);
        fragment.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        fragment.tvSendNum = Utils.findRequiredViewAsType(source, R.id.tv_send_num, "field 'tvSendNum'", TextView.class);
        fragment.tvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'tvAttentionNum'", TextView.class);
        fragment.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
        fragment.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
        fragment.tvKCurrencyBalance = Utils.findRequiredViewAsType(source, R.id.tv_k_currency_balance, "field 'tvKCurrencyBalance'", TextView.class);
        fragment.tvBountyBalance = Utils.findRequiredViewAsType(source, R.id.tv_bounty_balance, "field 'tvBountyBalance'", TextView.class);
        fragment.tvCommissionBalance = Utils.findRequiredViewAsType(source, R.id.tv_commission_balance, "field 'tvCommissionBalance'", TextView.class);
        // rl_money has no field in the fragment and is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_money, "method 'onViewClicked'");
        rlMoneyClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // Each remaining clickable id follows the same pattern: a required lookup, store the View
        // for unbind, and forward clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_collection, "method 'onViewClicked'");
        rlCollectionClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'onViewClicked'");
        rlShareClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_code, "method 'onViewClicked'");
        rlCodeClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_shop, "method 'onViewClicked'");
        rlShopClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_order, "method 'onViewClicked'");
        rlOrderClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_contact, "method 'onViewClicked'");
        rlContactClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set, "method 'onViewClicked'");
        rlSetClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // ll_send, ll_attention, ll_fans and ll_like are the count rows; their clicks open the
        // post list, the follow list, the fan list and the like dialog.
        view = Utils.findRequiredView(source, R.id.ll_send, "method 'onViewClicked'");
        llSendClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_attention, "method 'onViewClicked'");
        llAttentionClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onViewClicked'");
        llFansClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_like, "method 'onViewClicked'");
        llLikeClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // The two balance rows and rl_money reach handler cases that only show a toast, but they
        // still need a listener so the taps are handled.
        view = Utils.findRequiredView(source, R.id.ll_k_currency_balance, "method 'onViewClicked'");
        llKCurrencyBalanceClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bounty, "method 'onViewClicked'");
        llBountyClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // Last lookup in the constructor; removing an id here without removing it from the
        // @OnClick list would leave that tap with no listener.
        view = Utils.findRequiredView(source, R.id.ll_commission, "method 'onViewClicked'");
        llCommissionClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    /**
     * Releases the fragment: clears the target first, then the fields, then the listeners; it may
     * run only once per binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonalFragment target = this.target;
        // A second call finds target null and throws instead of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what makes the fragment's null checks on tvNick, tvSendNum and
        // tvCommissionBalance skip late network replies.
        target.refreshLayout = null;
        target.ivAvatar = null;
        target.tvNick = null;
        target.tvAge = null;
        target.rlNick = null;
        target.ivEdit = null;
        target.ivSex = null;
        target.tvSmokeBirthday = null;
        target.tvSign = null;
        target.tvSendNum = null;
        target.tvAttentionNum = null;
        target.tvFansNum = null;
        target.tvLikeNum = null;
        target.tvKCurrencyBalance = null;
        target.tvBountyBalance = null;
        target.tvCommissionBalance = null;

        // Removing each listener drops the reference from the view back to the fragment that the
        // anonymous listener holds.
        rlNickClickTarget.setOnClickListener(null);
        rlNickClickTarget = null;
        ivEditClickTarget.setOnClickListener(null);
        ivEditClickTarget = null;
        rlMoneyClickTarget.setOnClickListener(null);
        rlMoneyClickTarget = null;
        rlCollectionClickTarget.setOnClickListener(null);
        rlCollectionClickTarget = null;
        rlShareClickTarget.setOnClickListener(null);
        rlShareClickTarget = null;
        rlCodeClickTarget.setOnClickListener(null);
        rlCodeClickTarget = null;
        rlShopClickTarget.setOnClickListener(null);
        rlShopClickTarget = null;
        rlOrderClickTarget.setOnClickListener(null);
        rlOrderClickTarget = null;
        rlContactClickTarget.setOnClickListener(null);
        rlContactClickTarget = null;
        rlSetClickTarget.setOnClickListener(null);
        rlSetClickTarget = null;
        llSendClickTarget.setOnClickListener(null);
        llSendClickTarget = null;
        llAttentionClickTarget.setOnClickListener(null);
        llAttentionClickTarget = null;
        llFansClickTarget.setOnClickListener(null);
        llFansClickTarget = null;
        llLikeClickTarget.setOnClickListener(null);
        llLikeClickTarget = null;
        llKCurrencyBalanceClickTarget.setOnClickListener(null);
        llKCurrencyBalanceClickTarget = null;
        llBountyClickTarget.setOnClickListener(null);
        llBountyClickTarget = null;
        // All 17 stored click views are cleared here, matching the 17 listeners set in the
        // constructor.
        llCommissionClickTarget.setOnClickListener(null);
        llCommissionClickTarget = null;
    }
}
