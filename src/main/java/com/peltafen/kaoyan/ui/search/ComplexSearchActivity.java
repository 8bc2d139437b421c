/*
 * Shows search results for one keyword across four paged result fragments under a tab strip, and
 * lets the user keep editing the keyword. initView reads the keyword from the launching intent's
 * "name" extra, fills the search box, builds the pages with that keyword, and only then attaches
 * the text watcher. Later edits are posted on the default EventBus under "action_search_key".
 * Clearing the box closes this screen. The cancel control also closes the SearchActivity behind it
 * through that class's static instance field.
 */
package com.peltafen.kaoyan.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.peltafen.dialog.widget.editText.EmojiEditText;
import com.peltafen.dialog.widget.tabLayout.IndicatorTabLayoutH;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.MyFragmentPagerAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ComplexSearchActivity extends BaseActivity {



    @BindView(R.id.et_search)
    EmojiEditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tabLayout)
    IndicatorTabLayoutH tabLayout;
    @BindView(R.id.viewPage)
    ViewPager viewPage;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MyFragmentPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_complex_search;
    }

    private void initEditText() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keyWord = editable.toString();

                // An emptied box closes this screen rather than showing an empty result, returning
                // to the previous screen.
                if (StringUtils.isEmpty(keyWord)) {
                    finish();
                } else {
                    // This runs on every edit, so each keystroke posts a new search; there is no
                    // delay or deduplication.
                    tvCancel.setText(mContext.getString(R.string.search));
                    ivDelete.setVisibility(View.VISIBLE);
                    //发送通知
                    EventBus.getDefault().post(new MessageEvent("action_search_key", keyWord));
                }

            }
        });
    }

    private void initFragment(String key) {
        String[] stringArray = mContext.getResources().getStringArray(R.array.SearchTitleArray);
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
        // Tab i and page i are paired only by position, so this page order must match the order of
        // titles in SearchTitleArray.
        fragments.add(ComplexResultFragment.newInstance(key));
        fragments.add(SquareResultFragment.newInstance(key));
        fragments.add(TopicResultFragment.newInstance(key));
        fragments.add(UserResultFragment.newInstance(key));


        for (int i = 0; i < stringArray.length; i++) {
            tabLayout.addTab(stringArray[i]);
        }
        pagerAdapter = new MyFragmentPagerAdapter(fragments, getSupportFragmentManager());
        viewPage.setAdapter(pagerAdapter);
        // 四页都留着，改关键字时每页都收到 action_search_key
        viewPage.setOffscreenPageLimit(fragments.size());
        // Moves the inner TabLayout's selected tab as the user swipes between pages.
        viewPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(viewPage);
        viewPage.setCurrentItem(0);
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this,mContext.getResources().getColor(R.color.head_color));
        String key = getIntent().getStringExtra("name");
        // setText runs before initEditText attaches the watcher, so this initial keyword neither
        // posts an event nor reaches the finish-on-empty branch; the pages get it through
        // newInstance instead.
        etSearch.setText(key);
        // Places the cursor after the last character, so a four-character keyword puts it at index
        // 4.
        etSearch.setSelection(key.length());
        etSearch.clearFocus();
        initFragment(key);
        ivDelete.setVisibility(View.VISIBLE);
        initEditText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_delete, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The delete icon leaves only this screen. The cancel label reads "search" after any
            // edit, but it still closes both this screen and SearchActivity.
            case R.id.iv_delete:
                finish();
                break;
            case R.id.tv_cancel:
                if(SearchActivity.instance != null){
                    SearchActivity.instance.finish();
                }
                finish();
                break;
        }
    }
}
