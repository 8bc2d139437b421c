/*
 * Shows a three-page settlement screen: a ViewPager of SettlementFragment instances under three
 * tab labels (tv_bind, tv_record and tv_price for pages 0, 1 and 2) with a sliding underline. Tab
 * clicks and page swipes both go through setTextColor, which highlights one label and moves the
 * pager, and setTable, which places the underline under that third of the screen. initView reads
 * the starting page from the "status" extra and the bound-people count from "NUM". Fragments can
 * later update that count through onFragmentInteraction.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.ArrayList;

public class SettlementActivity extends BaseActivity implements ViewPager.OnPageChangeListener, SettlementFragment.OnFragmentInteractionListener {


    protected static final String TAG = "SettlementActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_underline)
    LinearLayout llUnderline;
    @BindView(R.id.iv_mz)
    ImageView ivMz;
    @BindView(R.id.tv_record)
    TextView tvRecord;

    /**
     * Layout params of llUnderline, assigned in initTabLine; setTable edits and reapplies them, so
     * initTabLine must run before any setTable call.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Underline sizes converted from dp once in initView; only priceWidth is used for the
     * underline width and offset.
     */
    private int bindWidth,priceWidth;
    private ArrayList<Fragment> fragments;
    /**
     * Passed to every fragment as its second argument; nothing in this class changes it from 0.
     */
    private int status = 0;
    private int peopleNum = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_settlement;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this,mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.recruitment_settlement));
        tvEdit.setText(mContext.getString(R.string.commission_withdrawal));
        bindWidth = DensityUtils.dp2px(mContext,88);
        priceWidth = DensityUtils.dp2px(mContext,63);
        // Only logs the two label widths after layout; positioning relies on the fixed dp widths
        // instead.
        tvBind.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Gjlog.d(TAG,"tvBind width = "+tvBind.getWidth()+" Price  = = "+tvPrice.getWidth());
            }
        });
        fragments = new ArrayList<>();
        viewPager.setOffscreenPageLimit(1);
        fragments.add(SettlementFragment.newInstance(0,status));
        fragments.add(SettlementFragment.newInstance(1,status));
        fragments.add(SettlementFragment.newInstance(2,status));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        initTabLine();
        // 2 and 1 pick those pages; any other value, including a missing extra, starts on page 0.
        int position = getIntent().getIntExtra("status",0);
        if (position == 2){
            viewPager.setCurrentItem(2);
            setTextColor(2);
            setTable(2);
        }else if (position == 1){
            viewPager.setCurrentItem(1);
            setTextColor(1);
            setTable(1);
        }else {
            viewPager.setCurrentItem(0);
            setTextColor(0);
            setTable(0);
        }
        peopleNum = getIntent().getIntExtra("NUM",0);
        tvBind.setText(mContext.getString(R.string.bind_people_num,peopleNum));
        String partner = GjhySpUtils.getString(R.string.sp_partner_mz,"");
        // The crown icon is shown only when the stored partner title equals pt_title_one.
        if (partner.equals(mContext.getString(R.string.pt_title_one))){
            ivMz.setVisibility(View.VISIBLE);
        }else {
            ivMz.setVisibility(View.GONE);
        }
    }

    private void initTabLine(){
        Gjlog.d(TAG,"tvBind width = "+tvBind.getWidth()+" Price = "+tvPrice.getWidth()+" bindWidth = "+bindWidth +" priceWidth = "+priceWidth );
        params = (RelativeLayout.LayoutParams) llUnderline.getLayoutParams();
        // Places the underline under page 0 at once; initView moves it again for the page taken
        // from the intent.
        setTable(0);
        llUnderline.setBackgroundColor(mContext.getResources().getColor(R.color.head_color));
        llUnderline.setLayoutParams(params);
    }

    private void setTable(int position){
        int startLeft = 0;
        if (position == 0){
            // Centres the underline in one third of the screen, then shifts it by one or two
            // thirds per page. E.g. a width of 1080 px and priceWidth 189 px give (360-189)/2 =
            // 85, so pages 0, 1 and 2 start at 85, 445 and 805; width*2/3 multiplies first, giving
            // 720.
            startLeft = (ScreenUtils.getScreenWidth(mContext)/3-priceWidth)/2;
        }else if (position == 1){
            startLeft =  (ScreenUtils.getScreenWidth(mContext)/3-priceWidth)/2+ScreenUtils.getScreenWidth(mContext)/3;
        }else if (position == 2){
            startLeft = (ScreenUtils.getScreenWidth(mContext)/3-priceWidth)/2+ScreenUtils.getScreenWidth(mContext)*2/3;
        }else {
            // Positions other than 0 to 2 leave the underline where it is.
            return;
        }
        params.setMarginStart(startLeft);
        params.width = priceWidth;
        llUnderline.setLayoutParams(params);
    }

    private void setTextColor(int position){
        if (position == 0){
            // The chosen tab's label gets data_bg_color and the other two get fx_color. Page 0 is
            // tv_bind, page 1 is tv_record, and any other value falls to page 2, tv_price.
            tvBind.setTextColor(mContext.getResources().getColor(R.color.data_bg_color));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.fx_color));
            tvRecord.setTextColor(mContext.getResources().getColor(R.color.fx_color));
            // When this changes the page, the pager also calls onPageSelected, which runs
            // setTextColor and setTable again with the same position.
            viewPager.setCurrentItem(0);
        }else if (position == 1){
            tvBind.setTextColor(mContext.getResources().getColor(R.color.fx_color));
            tvRecord.setTextColor(mContext.getResources().getColor(R.color.data_bg_color));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.fx_color));
            viewPager.setCurrentItem(1);
        }else {
            tvBind.setTextColor(mContext.getResources().getColor(R.color.fx_color));
            tvRecord.setTextColor(mContext.getResources().getColor(R.color.fx_color));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.data_bg_color));
            viewPager.setCurrentItem(2);
        }
    }

    @OnClick({R.id.tv_edit,R.id.tv_bind,R.id.tv_price,R.id.tv_record,R.id.iv_mz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                startActivity(CommissionActivity.class);
                break;
            case R.id.tv_record:
                setTextColor(1);
                setTable(1);
                break;
            case R.id.tv_bind:
                setTextColor(0);
                setTable(0);
                break;
            case R.id.tv_price:
                setTextColor(2);
                setTable(2);
                break;
            case R.id.iv_mz:
                startActivity(ChampionsActivity.class);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTextColor(position);
        setTable(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Serves the three fragments built in initView from the fragments list rather than creating
     * new ones per position.
     */
    class FragmentAdapter extends FragmentPagerAdapter{

        /**
         * Constructor for {@link FragmentPagerAdapter}.
         *
         * @param fm    fragment manager that will interact with this adapter
         */
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments !=null ? fragments.size(): 0;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }


    @Override
    public void onFragmentInteraction(int type) {
        Gjlog.d(TAG,"onFragmentInteraction num = "+type);
        peopleNum = type;
        tvBind.setText(mContext.getString(R.string.bind_people_num,peopleNum));
    }
}
