/*
 * Hosts three child fragments in a pager under a tab strip, with a search entry and a draggable
 * floating button, and fetches an ad configuration when the device is online. initView runs
 * initFragment to build the pager and tabs, then adRequest. The request's success callback may
 * show a popup dialog and decides whether the floating button is visible. It also stores the link
 * that a later tap on that button opens.
 */
package com.peltafen.kaoyan.ui.square;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.widget.tabLayout.IndicatorTabLayoutS;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.MyFragmentPagerAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.SetGenerConfigs;
import com.peltafen.kaoyan.common.http.request.AppRequest;
import com.peltafen.kaoyan.ui.search.SearchActivity;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.view.AdDialog;
import com.peltafen.kaoyan.view.DragFloatActionButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;

public class SquareFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    IndicatorTabLayoutS tabLayout;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.viewPage)
    ViewPager viewPage;
    @BindView(R.id.dragBtn)
    DragFloatActionButton dragFloatActionButton;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * imgUrl and link are filled from the susGd part of the config response, and link is what the
     * floating button opens.
     */
    private String imgUrl;
    private String link;

    /**
     * Both ids share this handler, wired by SquareFragment_ViewBinding, which passes the tapped
     * view so the id switch can route it.
     */
    @OnClick({R.id.rl_edit, R.id.dragBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_edit:
                startActivity(SearchActivity.class);
                break;
            case R.id.dragBtn:
                // link is assigned in adRequest only when susGd.onsale is 1, the same case that
                // makes this button visible.
                GjhyUtils.setAdLink(mContext,link);
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_square;
    }

    @Override
    protected void initView(View rootView) {
        QMUIStatusBarHelper.translucent(getActivity(), mContext.getResources().getColor(R.color.head_color_1));
        initFragment();
        // Offline, no request is made, so no popup appears and the floating button keeps whatever
        // visibility the layout gives it.
        if(NetUtils.isConnected(mContext)){
            adRequest();
        }
    }

    private void adRequest() {
        //获取广告配置
        AppRequest.getGenerConfigs(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
            }

            @SuppressLint("RestrictedApi")
            @Override
            public <T> void onSuccess(T result) {
                // The result is cast unchecked to SetGenerConfigs, so a different type would throw
                // ClassCastException here.
                SetGenerConfigs generConfigs = (SetGenerConfigs) result;
                Gjlog.d(TAG, "PhpHttpBuild" + "getGenerConfigs onSuccess = " + result.toString());
                if (generConfigs.data != null) {
                    // Only onsale == 1 shows the popup. Any other value skips it, and so does a
                    // view that was unbound before the response came (the screen was left).
                    if (generConfigs.data.popupGd.onsale == 1 && dragFloatActionButton != null) {
                        String img = generConfigs.data.popupGd.img;
                        // Final so the dialog's anonymous callback can capture it; the dialog's
                        // confirm action opens this link, and cancel does nothing.
                        final String adLink = generConfigs.data.popupGd.link;
                        new AdDialog(mContext, img, new MyDialgCallBack() {
                            @Override
                            public void onCancel(View v) {
                            }

                            @Override
                            public void onSure(View v) {
                                GjhyUtils.setAdLink(mContext, adLink);
                            }
                        }).show();
                    }
                    if (generConfigs.data.susGd.onsale == 1) {
                        // The image and link are stored before the null check, so they are kept
                        // even when the button has already been unbound.
                        imgUrl = generConfigs.data.susGd.img;
                        link=generConfigs.data.susGd.link;
                        if (dragFloatActionButton == null) {
                            return;
                        }
                        dragFloatActionButton.setVisibility(View.VISIBLE);
                    } else {
                        if (dragFloatActionButton == null) {
                            return;
                        }
                        dragFloatActionButton.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    private void initFragment() {
        // Tabs are created from this string array, one per entry, while the pages added below are
        // always three.
        String[] stringArray = mContext.getResources().getStringArray(R.array.SquareTitleArray);
        // All three tab callbacks are empty, so tab and page stay in sync only through the
        // page-change listener and setupWithViewPager below.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        fragments.add(new AttentionSquareFragment());
        fragments.add(new RecommendSquareFragment());
        fragments.add(new NewSquareFragment());
        //添加标签
        for (int i = 0; i < stringArray.length; i++) {
            tabLayout.addTab(stringArray[i]);
        }
        pagerAdapter = new MyFragmentPagerAdapter(fragments, getChildFragmentManager());
        //viewPager加载adapter
        viewPage.setAdapter(pagerAdapter);
        //使TabLayout和ViewPager相关联
        viewPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(viewPage);
        //默认选中第二页，并设置预加载页数
        viewPage.setCurrentItem(1);
        // With three pages, a limit of 3 keeps every other page offscreen from any position; for
        // example, starting on page 1 as set just above, pages 0 and 2 are both retained.
        viewPage.setOffscreenPageLimit(3);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
