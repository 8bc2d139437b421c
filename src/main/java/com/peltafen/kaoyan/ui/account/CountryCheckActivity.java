/*
 * Lets the user pick a country and its dialing code, then returns the choice to the screen that
 * launched it. initView keeps the launching intent and, only when the device is online, shows a
 * loading state and calls request. On success, request copies the server's hot and normal country
 * arrays into hotMlist and mlist, then calls initAdapter. initAdapter fills an indexed list with
 * mlist and adds one header row that shows hotMlist. A tap in either list puts the name and code
 * on the stored intent, sets result code 1 and finishes, so it relies on initView having set
 * intent first.
 */
package com.peltafen.kaoyan.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.gjhylibrary.layout.MultipleStatusView;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.CountryAdapter;
import com.peltafen.kaoyan.adapter.HotCountryAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.CountryInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.CountryPhones;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class CountryCheckActivity extends BaseActivity {

    protected static final String TAG = "CountryCheckActivity";
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    private List<CountryInfo> mlist = new ArrayList<>();
    private List<CountryInfo> hotMlist = new ArrayList<>();
    HotCountryAdapter hotCountryAdapter;
    private Intent intent;
    CountryAdapter countryAdapter;
    BannerHeaderAdapter bannerHeaderAdapter;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    /**
     * Both callbacks put the status view back to content. On failure the call is only logged, so
     * initAdapter never runs and no adapter is attached.
     */
    private void request() {
        AccountRequest.getCountryPhones(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errocode, String msg) {
                dLog(TAG, "onFailure errocode = " + errocode + " msg = " + msg);
                multipleStatusView.showContent();
            }

            @Override
            public <T> void onSuccess(T testbean) {
                multipleStatusView.showContent();
                // The cast assumes the callback always delivers a CountryPhones; any other type
                // throws ClassCastException here.
                CountryPhones countryPhones = (CountryPhones) testbean;
                dLog(TAG, "hot size = " + countryPhones.country_phones.hot.length + " nor size = " + countryPhones.country_phones.normal.length);
                // i walks the hot array and j the normal array. Each loop stops once its index
                // reaches the array length, so an empty array adds nothing. For example, three hot
                // entries give three hotMlist items in server order. Entries are appended to the
                // lists, which are not cleared here.
                int i = 0, j = 0;
                while (true) {
                    if (i < countryPhones.country_phones.hot.length) {
                        CountryInfo countryInfo = new CountryInfo();
                        countryInfo.setCountryName(countryPhones.country_phones.hot[i].country_name);
                        // The numeric country code is turned into a String because CountryInfo
                        // stores it as one.
                        countryInfo.setCountryNumber(String.valueOf(countryPhones.country_phones.hot[i].country_code));
                        countryInfo.setPhonePattern("");
                        hotMlist.add(countryInfo);
                        i++;
                    } else {
                        break;
                    }
                }
                while (true) {
                    if (j < countryPhones.country_phones.normal.length) {
                        CountryInfo countryInfo = new CountryInfo();
                        countryInfo.setCountryName(countryPhones.country_phones.normal[j].country_name);
                        countryInfo.setCountryNumber(String.valueOf(countryPhones.country_phones.normal[j].country_code));
                        countryInfo.setPhonePattern("");
                        mlist.add(countryInfo);
                        j++;
                    } else {
                        break;
                    }
                }
                // This runs only after both lists are filled, so the indexed list and the hot
                // header are built from complete data.
                initAdapter();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_country_check;
    }

    /**
     * Attaches CountryAdapter to the layout and gives it the normal list. It then adds the
     * hot-country header and sets the click handler that returns the selection. Calling it again
     * would build new adapters over the same lists.
     */
    public void initAdapter() {

        countryAdapter = new CountryAdapter(this);
        indexableLayout.setAdapter(countryAdapter);
        indexableLayout.setOverlayStyle_Center();
        //请调用这个方法来加载数据
        countryAdapter.setDatas(mlist);
        indexableLayout.setCompareMode(0);


        // The header adapter shows one content row per data element. This single placeholder
        // element gives exactly one row, and that row holds the whole hot list, filed under the
        // "↑" index.
        List<String> bannerList = new ArrayList<>();
        bannerList.add("");
        bannerHeaderAdapter = new BannerHeaderAdapter("↑", null, bannerList);
        indexableLayout.addHeaderAdapter(bannerHeaderAdapter);
        countryAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CountryInfo>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CountryInfo entity) {
                // IndexableLayout reports a negative originalPosition for header and footer items,
                // so only real data rows return a result.
                if (originalPosition >= 0) {
                    // The caller reads the result extras "name" and "NUM" from the launching
                    // intent, which is sent back as the result data.
                    intent.putExtra("name", entity.getCountryName());
                    intent.putExtra("NUM", entity.getCountryNumber());
                    setResult(1, intent);
                    finish();
                } else {
                    MyToast.showShort(CountryCheckActivity.this, "选中Header/Footer:" + entity.getCountryName() + "  当前位置:" + currentPosition);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The status bar colour and title are set before data loads, so the header looks right
        // even while offline.
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.check_country));
        intent = getIntent();
        // The layout manager must be in place before initAdapter attaches the adapter after the
        // response arrives.
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        // When offline, no request is made and the list stays empty. onNetChange only switches the
        // status view and does not start a new request.
        if (NetUtils.isConnected(mContext)) {
            multipleStatusView.showLoading();
            request();
        } else {
            multipleStatusView.showNoNetwork();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated CountryCheckActivity_ViewBinding; they
        // stay null until this runs.
        ButterKnife.bind(this);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Header adapter whose single row embeds a MyListView of hot countries, so popular countries
     * appear above the indexed list.
     */
    class BannerHeaderAdapter extends IndexableHeaderAdapter {
        /**
         * Returned from getItemViewType so the layout can tell this header's rows apart from the
         * indexed country rows.
         */
        private static final int TYPE = 1;

        private class HeaderViewHolder extends RecyclerView.ViewHolder {
            MyListView listView;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                listView = itemView.findViewById(R.id.listView);
            }
        }

        public BannerHeaderAdapter(String index, String indexTitle, List datas) {
            super(index, indexTitle, datas);
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object o) {
            HeaderViewHolder vh = (HeaderViewHolder) holder;
            // A new HotCountryAdapter is built on every bind and stored in the activity field. It
            // wraps hotMlist directly, so its count matches that list's size.
            hotCountryAdapter = new HotCountryAdapter(CountryCheckActivity.this, hotMlist);
            vh.listView.setAdapter(hotCountryAdapter);
            dLog(TAG, "hotMlist size = " + hotMlist.size() + " Count = " + hotCountryAdapter.getCount());
            vh.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The tapped item comes from the list's own adapter. It is returned the same
                    // way as a main-list pick: extras "name" and "NUM" with result code 1.
                    intent.putExtra("name", ((CountryInfo) parent.getItemAtPosition(position)).getCountryName());
                    intent.putExtra("NUM", ((CountryInfo) parent.getItemAtPosition(position)).getCountryNumber());
                    setResult(1, intent);
                    finish();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            // The inflated layout must contain the listView id that HeaderViewHolder looks up;
            // otherwise listView is null when bound.
            View view = LayoutInflater.from(CountryCheckActivity.this).inflate(R.layout.item_country_head, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 0 shows the content and 4 shows the no-network view; any other value
            // changes nothing.
            switch (msg.what) {
                case 0:
                    multipleStatusView.showContent();
                    break;
                case 4:
                    multipleStatusView.showNoNetwork();
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public void onNetChange(boolean isNetConnected) {
        dLog(TAG, "onNetChange." + isNetConnected);
        // One message is sent per connectivity change: 0 when connected and 4 when disconnected.
        Message message = null;
        if (isNetConnected) {
            message = new Message();
            message.what = 0;
        } else {
            message = new Message();
            message.what = 4;
        }
        messageHandler.sendMessage(message);
    }
}
