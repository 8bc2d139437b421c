/*
 * Pairs a TabLayout with a ViewPager of five child fragments and offers a mark-all-read action.
 * The action runs two requests in sequence, and the second starts only after the first succeeds.
 * After both succeed it posts a MessageEvent on the default EventBus. A failure in either request
 * shows its message as a toast.
 */
package com.peltafen.kaoyan.ui.message;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.MyFragmentPagerAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.request.MessageRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 消息tab：评论、赞、@我、粉丝、通知五页，"全部已读" 把服务器上的消息都标为已读，
 * 然后发出 action_msg_all_clean 让各页和底部tab去掉未读标记
 */
public class MessageFragment extends BaseFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_message_tab;
    }

    @Override
    protected void initView(View view) {
        TabLayout tabLayout = view.findViewById(R.id.tl_msg_tab);
        ViewPager viewPager = view.findViewById(R.id.vp_msg);
        view.findViewById(R.id.tv_msg_all_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanAllRequest();
            }
        });

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new MsgCommentFragment());
        fragments.add(new MsgLikeFragment());
        fragments.add(new MsgAtFragment());
        fragments.add(new MsgFunsFragment());
        // Tabs and pages are linked only by index, so this order must match the titles array
        // below.
        fragments.add(new NotifMsgFragment());
        // 标签与页面按位置对应
        String[] titles = {mContext.getString(R.string.tab_msg_comments), mContext.getString(R.string.tab_msg_like),
                "@我", mContext.getString(R.string.tab_msg_fans), "通知"};
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Uses the child fragment manager because the pages live inside this fragment.
        viewPager.setAdapter(new MyFragmentPagerAdapter(fragments, getChildFragmentManager()));
        // This listener and the one below keep the selected tab and the current page in step in
        // both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // 五页都保留，切换时不重新加载
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * 先把评论/赞/@/粉丝的消息标为已读，再把通知标为已读
     */
    private void cleanAllRequest() {
        // Checks the network before any request, so nothing is sent while offline.
        if (!NetUtils.isConnected(mContext)) {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            return;
        }
        MessageRequest.getRenewMsgAllStatus(new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T t) {
                // Nested so that it runs only after the first request succeeds; if it then fails,
                // the first request's changes stay in place.
                MessageRequest.updateAllMsg(new PhpHttpBuild.PHPCallBack() {
                    @Override
                    public <T> void onSuccess(T t) {
                        // Posted only when both requests succeed; pages and the bottom tab clear
                        // their unread marks when they receive it.
                        EventBus.getDefault().post(new MessageEvent("action_msg_all_clean"));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        MyToast.showToast(mContext, msg);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure here stops the chain, so updateAllMsg never runs.
                MyToast.showToast(mContext, msg);
            }
        });
    }
}
