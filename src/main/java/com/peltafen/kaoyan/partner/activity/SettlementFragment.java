/*
 * Shows one of three paged partner lists in a single XRecyclerView: the binding list (type 0), the
 * commission record list (type 1) or the commission price list (type 2). Each list sits behind the
 * same three tabs. initView builds the adapter for the chosen type and loads tab 0. A tab click
 * recolours the titles, moves the underline and reloads page 1. Each request method checks the
 * network, calls PartnerRequest, maps the returned array into SettlementInfo rows and appends
 * them, while setViewStatus switches between the list and a placeholder for empty, error and
 * offline states. Network changes, EventBus activation notices and the host activity, which
 * receives the binding total, also feed into the same pageNum and tabIndex state.
 */
package com.peltafen.kaoyan.partner.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.PartnerPtDistCommis;
import com.peltafen.kaoyan.common.http.php.bean.PartnerPtDistRecords;
import com.peltafen.kaoyan.common.http.php.bean.PartnerPtSettltBinded;
import com.peltafen.kaoyan.common.http.request.PartnerRequest;
import com.peltafen.kaoyan.partner.adapter.DbRecordCycAdapter;
import com.peltafen.kaoyan.partner.adapter.DistributionCycAdapter;
import com.peltafen.kaoyan.partner.adapter.SettlementCycAdapter;
import com.peltafen.kaoyan.partner.bean.SettlementInfo;
import com.peltafen.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance serves only one list type for its whole life, since type is read once from the
 * arguments in onCreate. The tab, page and status fields are then shared by whichever request
 * method that type uses.
 */
public class SettlementFragment extends BaseFragment {

    protected static final String TAG = "SettlementFragment";
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_underline)
    LinearLayout llUnderline;
    @BindView(R.id.tv_notif)
    TextView tvNotif;
    @BindView(R.id.xrecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;

    /**
     * Host activity, set in onAttach and cleared in onDetach. Only binding responses report to it,
     * and they skip the report while it is null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Only the adapter matching type is created in initView. The other two stay null, and only
     * bindRequest guards against that.
     */
    SettlementCycAdapter settlementAdapter;
    DistributionCycAdapter distributionAdapter;
    DbRecordCycAdapter recordAdapter;

    /**
     * Selected tab, 0 to 2. It is sent with every request and changes only when a tab is clicked.
     */
    int tabIndex;
    /**
     * Starts at 1 and is overwritten by each non-empty price response. setNotif reads it to choose
     * between the two notices for type 2.
     */
    private int is_switch = 1;
    /**
     * 0 for binding, 1 for records, any other value for prices. It falls back to 0 when no
     * arguments were supplied.
     */
    private int type;
    /**
     * Sent only with binding requests. An activation notice can replace it after creation.
     */
    private int status;
    private static final String TYPE = "type";
    private static final String STATUS = "status";
    /**
     * One-based page of the current list. Refresh, tab changes and retry reset it to 1, and
     * load-more raises it by one.
     */
    private int pageNum = 1;
    /**
     * Fixed value passed next to pageNum in every request.
     */
    private int low = 10;

    /**
     * Underline width in pixels, from 28dp. On a density-3 screen that is 84.
     */
    private int titleWidth;
    private RelativeLayout.LayoutParams params;


    /**
     * Moves network-change results onto the main thread. Message 1 shows the list, message 5 shows
     * the offline placeholder, and any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setViewStatus(1);
                    break;

                case 5:
                    setViewStatus(5);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public SettlementFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SettlementFragment.
     */
    public static SettlementFragment newInstance(int type, int status) {
        // The type and status go into the arguments bundle rather than fields, so onCreate can
        // read them back each time the fragment is created.
        Gjlog.d(TAG, "newInstance...");
        SettlementFragment fragment = new SettlementFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putInt(STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_settlement;
    }

    @Override
    protected void initView(View view) {

        // The placeholder starts hidden so the list area shows while the first page loads.
        rlBase.setVisibility(View.GONE);

        // Registration is guarded because onCreate may already have registered. It also runs here
        // because onDestroyView unregisters, so a recreated view registers again.
        if (getArguments() != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //tab下划线
        titleWidth = DensityUtils.dp2px(mContext, 28);

        // 设置通知内容
        setNotif(type);

        // Only one adapter and one set of loading callbacks are attached, so every later refresh
        // and load-more goes to the request method for this type.
        if (type == 0) {
            //绑定列表
            initRecyclerView();
            bindInit(0); //0:全部

        } else if (type == 1) {
            //分拥记录
            initRecordRecyclerView();
            recordInit(0);
        } else {
            //分拥价格
            initPriceRecyclerView();
            distriInit(0); //0:全部
        }
        // Tab 0 is highlighted to match the tab the first load requested.
        setTextColor(0);
        initTabLine(0);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Gjlog.d(TAG, "onAttach...");
        // A host that does not implement the listener fails right away with a RuntimeException
        // instead of losing binding totals later.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gjlog.d(TAG, "onCreate...");
        // With no arguments the fragment neither registers for events nor reads type and status,
        // so both stay 0 and it behaves as the binding list.
        if (getArguments() != null) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            type = getArguments().getInt(TYPE);
            status = getArguments().getInt(STATUS);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Gjlog.d(TAG, "onDestroyView...");
        // Unregistering with the view means activation notices are ignored while no view exists.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Gjlog.d(TAG, "onDetach...");
        // Dropping the host lets binding responses that arrive after detach skip the total update.
        mListener = null;
    }

    @OnClick({R.id.tv_all, R.id.tv_one, R.id.tv_two})
    public void onViewClicked(View view) {
        // Maps the three tab views to indices 0 to 2. Any other id returns before anything
        // changes.
        int index;
        switch (view.getId()) {
            case R.id.tv_all:
                index = 0;
                break;
            case R.id.tv_one:
                index = 1;
                break;
            case R.id.tv_two:
                index = 2;
                break;
            default:
                return;
        }
        setTextColor(index);
        initTabLine(index);
        // All three init methods are called, but each returns at once unless type matches its
        // list. Exactly one request is sent, with pageNum reset to 1 and tabIndex set to the
        // clicked tab.
        bindInit(index);
        distriInit(index);
        recordInit(index);
    }

    @Override
    public void onNetChange(boolean isNetConnect) {
        super.onNetChange(isNetConnect);
        Message msg;
        // The result is posted through statusHandler instead of calling setViewStatus directly.
        // This keeps the view update on the handler's thread.
        if (!isNetConnect) {
            //无网
            msg = new Message();
            msg.what = 5;
        } else {
            //有网
            msg = new Message();
            msg.what = 1;
        }
        statusHandler.sendMessage(msg);
    }

    private void setTextColor(int index) {
        // The selected title gets data_bg_color and the other two get fx_color. Indices outside 0
        // to 2 leave all colours unchanged.
        switch (index) {
            case 0:  //左T
                tvAll.setTextColor(getActivity().getResources().getColor(R.color.data_bg_color));
                tvOne.setTextColor(getActivity().getResources().getColor(R.color.fx_color));
                tvTwo.setTextColor(getActivity().getResources().getColor(R.color.fx_color));
                break;
            case 1: //中T
                tvOne.setTextColor(getActivity().getResources().getColor(R.color.data_bg_color));
                tvAll.setTextColor(getActivity().getResources().getColor(R.color.fx_color));
                tvTwo.setTextColor(getActivity().getResources().getColor(R.color.fx_color));
                break;
            case 2: //右T
                tvTwo.setTextColor(getActivity().getResources().getColor(R.color.data_bg_color));
                tvAll.setTextColor(getActivity().getResources().getColor(R.color.fx_color));
                tvOne.setTextColor(getActivity().getResources().getColor(R.color.fx_color));
                break;

            default:
                break;
        }
    }

    private void initTabLine(int index) {
        // The screen is split into thirds, and the underline's start margin centres a
        // titleWidth-wide bar under the chosen title.
        params = (RelativeLayout.LayoutParams) llUnderline.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(mContext);
        switch (index) {
            case 0:
                // For a 1080-pixel screen and titleWidth 84, this gives (360 - 84) / 2 = 138.
                params.setMarginStart((width / 3 - titleWidth) / 2); // 设置左边距
                break;

            case 1:
                // This equals one third plus the centring offset. For 1080 and 84 that is (1080 -
                // 84) / 2 = 498, the same as 360 + 138.
                params.setMarginStart((width - titleWidth) / 2); // 设置左边距
                break;

            case 2:
                // Centres the underline in the right third. With width 1080 and titleWidth 84 this
                // gives 720 + (360 - 84) / 2 = 858.
                params.setMarginStart(width / 3 * 2 + (width / 3 - titleWidth) / 2);
                break;
        }
        // The width is set after the margin so the bar matches the value the margin formula
        // assumed.
        params.width = titleWidth;
        llUnderline.setLayoutParams(params);
        llUnderline.setBackgroundColor(getActivity().getResources().getColor(R.color.head_color));
        llUnderline.setLayoutParams(params);
    }

    private void setNotif(int type) {

        // Returns early when the view is not bound, such as after the view is destroyed while a
        // price response is pending.
        if (tvNotif == null) {
            return;
        }
        // Type 0 and type 1 each have a fixed notice. Type 2 shows one of two notices depending on
        // the is_switch value from the latest price response.
        tvNotif.setText(type == 0 ? mContext.getString(R.string.t_notif_bind) :
                (type == 1 ? mContext.getString(R.string.t_notif_record) :
                        (is_switch == 1 ? mContext.getString(R.string.t_notif_distri) : mContext.getString(R.string.distribution_notif))));
    }

    private void initRecyclerView() {    //初始化分成绑定适配器
        settlementAdapter = new SettlementCycAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(settlementAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Pull-to-refresh restarts at page 1. Load-more asks for the next page and puts the
        // counter back when offline, so the next attempt requests the same page again.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                if (NetUtils.isConnected(getActivity())) {
                    bindRequest();
                } else {
                    MyToast.showToast(getActivity(), getString(R.string.no_network_view_hint));

                }
                // Called right after the request is sent, so the pull indicator stops before the
                // response arrives.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                if (NetUtils.isConnected(getActivity())) {
                    bindRequest();
                } else {
                    pageNum--;
                    MyToast.showToast(getActivity(), getString(R.string.no_network_view_hint));
                }
                mRecyclerView.refreshComplete();
            }
        });
    }

    private void bindInit(int index) {
        // Does nothing for the other list types. This is why onViewClicked can call all three init
        // methods.
        if (type != 0) {
            return;
        }
        switch (index) {
            case 0:
                tabIndex = 0;
                pageNum = 1;
                bindRequest();
                break;
            case 1:
                tabIndex = 1;
                pageNum = 1;
                bindRequest();
                break;
            case 2:
                tabIndex = 2;
                pageNum = 1;
                bindRequest();
                break;
            // Not reached by the shown callers. It would resend with the current tab and page
            // unchanged.
            default:
                bindRequest();
                break;
        }
    }


    private void bindRequest() {
        // When offline it shows the offline placeholder and sends nothing. The pageNum that
        // load-more already raised stays raised, because this check runs after the listener's own
        // check.
        if (!NetUtils.isConnected(mContext)) {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
            return;
        }
        // The binding request is the only one that also sends status.
        PartnerRequest.getPtSettltBindedInfo(pageNum, low, status, tabIndex, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int error, String msg) {
                MyToast.showToast(mContext,msg);
                setViewStatus(4);
            }

            @Override
            public <T> void onSuccess(T object) {
                PartnerPtSettltBinded bindInfo = (PartnerPtSettltBinded) object;
                // The host receives the total from every successful page, not only the first.
                if (mListener != null) {
                    mListener.onFragmentInteraction(bindInfo.data.total);
                }

                // On page 1 the old rows are cleared first, so refresh and tab changes replace the
                // list while later pages append to it.
                if (pageNum == 1 && settlementAdapter != null)
                    settlementAdapter.clear();

                // A null array means no more rows. The empty placeholder appears only when nothing
                // is shown yet, so an empty page after loaded pages keeps the existing list.
                if (bindInfo.data.datatial == null) {
                    if (settlementAdapter != null) {
                        if (settlementAdapter.getItemCount() == 0) {
                            setViewStatus(3);
                        } else {
                            setViewStatus(1);
                        }

                    }
                } else {
                    setViewStatus(1);
                    List<SettlementInfo> lists = new ArrayList<>();
                    // Each row copies four fields into a SettlementInfo, and the whole page is
                    // added to the adapter in one call.
                    for (int i = 0; i < bindInfo.data.datatial.length; i++) {
                        SettlementInfo info = new SettlementInfo();
                        info.setDate(bindInfo.data.datatial[i].register_time);
                        info.setKk(bindInfo.data.datatial[i].number);
                        info.setBindType(bindInfo.data.datatial[i].lev);
                        info.setActivationStatus(bindInfo.data.datatial[i].actived);
                        //数据
                        lists.add(info);
                    }
                    if (settlementAdapter != null) {
                        settlementAdapter.addList(lists);
                    }
                }


            }
        });

    }

    private void initPriceRecyclerView() {
        distributionAdapter = new DistributionCycAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(distributionAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                if (NetUtils.isConnected(getActivity())) {
                    distributionRequest();
                } else {
                    MyToast.showToast(getActivity(), getString(R.string.no_network_view_hint));

                }
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                if (NetUtils.isConnected(getActivity())) {
                    distributionRequest();
                } else {
                    pageNum--;
                    MyToast.showToast(getActivity(), getString(R.string.no_network_view_hint));
                }
                mRecyclerView.refreshComplete();
            }
        });
    }

    private void distriInit(int index) {
        // Runs only for type 2. Types 0 and 1 are handled by bindInit and recordInit.
        if (type != 2) {
            return;
        }

        switch (index) {
            case 0:  //左
                tabIndex = 0;
                pageNum = 1;
                distributionRequest();
                break;
            case 1: //中
                tabIndex = 1;
                pageNum = 1;
                distributionRequest();
                break;
            case 2: //右
                tabIndex = 2;
                pageNum = 1;
                distributionRequest();
                break;
            default:
                distributionRequest();
                break;
        }
    }


    private void distributionRequest() {
        if (!NetUtils.isConnected(mContext)) {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
            return;
        }
        // Unlike the binding request, a failure here changes only the view and shows no toast
        // message.
        PartnerRequest.getPtdistribution(pageNum, low, tabIndex, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                setViewStatus(4);

            }

            @Override
            public <T> void onSuccess(T object) {
                PartnerPtDistCommis distributionInfo = (PartnerPtDistCommis) object;
                // distributionAdapter is used without a null check. This relies on
                // initPriceRecyclerView having run, which initView ensures for type 2.
                if (pageNum == 1) {
                    distributionAdapter.clear();
                }
                if (distributionInfo.data.commisinfo == null) {
                    if (distributionAdapter.getItemCount() == 0) {
                        setViewStatus(3);
                    } else {
                        setViewStatus(1);
                    }
                } else {
                    setViewStatus(1);
                    List<SettlementInfo> lists = new ArrayList<>();
                    // is_switch is refreshed before setNotif(2) so the notice matches the server's
                    // current setting. It is not refreshed when the array is null.
                    is_switch = distributionInfo.data.is_switch;
                    setNotif(2);

                    // Besides the shared date, number and level fields, each price row also
                    // carries the ratio, refund flag, commission amount and base price.
                    for (int i = 0; i < distributionInfo.data.commisinfo.length; i++) {
                        SettlementInfo info = new SettlementInfo();
                        info.setDate(distributionInfo.data.commisinfo[i].update_time);  //时间
                        info.setKk(distributionInfo.data.commisinfo[i].number);
                        info.setBindType(distributionInfo.data.commisinfo[i].inu_lev);  //级别
                        info.setdProportion(distributionInfo.data.commisinfo[i].inc_rat);
                        info.setIsRefund(distributionInfo.data.commisinfo[i].rtn);  //是否已退款
                        info.setCommissionPrice(distributionInfo.data.commisinfo[i].inc_mony);  //分成价格
                        info.setDevPrice(distributionInfo.data.commisinfo[i].price);  //开发者价格
                        //数据
                        lists.add(info);
                    }
                    distributionAdapter.addList(lists);
                }

            }
        });
    }

    private void initRecordRecyclerView() {
        recordAdapter = new DbRecordCycAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(recordAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                if (NetUtils.isConnected(getActivity())) {
                    recordRequest();
                } else {
                    MyToast.showToast(getActivity(), getString(R.string.no_network_view_hint));

                }
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                if (NetUtils.isConnected(getActivity())) {
                    recordRequest();
                } else {
                    pageNum--;
                    MyToast.showToast(getActivity(), getString(R.string.no_network_view_hint));
                }
                mRecyclerView.refreshComplete();
            }
        });
    }


    private void recordInit(int index) {
        // Runs only for type 1.
        if (type != 1) {
            return;
        }

        switch (index) {
            case 0:  //左T标签
                tabIndex = 0;
                pageNum = 1;
                recordRequest();
                break;
            case 1: //中T标签
                tabIndex = 1;
                pageNum = 1;
                recordRequest();
                break;
            case 2: //右T标签
                tabIndex = 2;
                pageNum = 1;
                recordRequest();
                break;
            default:
                recordRequest();
                break;
        }
    }

    private void recordRequest() {
        if (!NetUtils.isConnected(mContext)) {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
            return;
        }
        // Record requests send the page, the fixed value and the tab, but not status.
        PartnerRequest.getPtdistributionRecord(pageNum, low, tabIndex, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                setViewStatus(4);

            }

            @Override
            public <T> void onSuccess(T object) {
                PartnerPtDistRecords recordInfo = (PartnerPtDistRecords) object;
                if (pageNum == 1) {
                    recordAdapter.clear();
                }
                // Here the array is the whole data field. A null data value is treated like an
                // empty page, the same way the other two responses treat a null inner array.
                if (recordInfo.data == null) {
                    if (recordAdapter.getItemCount() == 0) {
                        setViewStatus(3);
                    } else {
                        setViewStatus(1);
                    }
                } else {
                    setViewStatus(1);
                    List<SettlementInfo> lists = new ArrayList<>();

                    for (int i = 0; i < recordInfo.data.length; i++) {
                        SettlementInfo info = new SettlementInfo();
                        info.setDate(recordInfo.data[i].update_time);
                        info.setKk(recordInfo.data[i].number);
                        info.setBindType(recordInfo.data[i].level);
                        // The total price goes into the same devPrice slot that price rows use for
                        // their base price.
                        info.setDevPrice(recordInfo.data[i].tol_price);
                        info.setOrderInstructions(recordInfo.data[i].order_state);  //订单说明
                        info.setOrderStatus(recordInfo.data[i].state_code);
                        //数据
                        lists.add(info);
                    }
                    recordAdapter.addList(lists);
                }

            }
        });
    }


    /**
     * Delivered on the main thread, so the request and the view changes below can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Gjlog.d(TAG, "onMessageEvent message is " + event.getValue());
        // Only the activation notice is handled, and its value must parse as an integer or
        // Integer.valueOf throws.
        if (event.getMessage().equals("action_partner_activation_notice")) {
            status = Integer.valueOf(event.getValue());
            // Every type stores the new status, but only the binding list reloads, from page 1.
            if (type == 0) {
                pageNum = 1;
                bindRequest();  // 收到激活通知后刷新列表数据
            }
        }
    }

    /**
     * 设置View显示状态
     */
    private void setViewStatus(final int state) {
        // Returns when the view is not bound, such as when a response arrives after onDestroyView.
        if (rlBase == null) {
            return;
        }

        // Known states are 3 (empty), 4 (request failed) and 5 (offline). Any other value,
        // including 1, shows the list. State 3 does not set the image or texts, so it keeps
        // whatever the layout or an earlier state left there.
        if (state == 3) {
            rlBase.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

        } else if (state == 5) {
            rlBase.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));


        } else if (state == 4) {
            rlBase.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            ivBase.setImageResource(R.mipmap.icon_con_error);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.error_view_hint));

        } else {
            rlBase.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every call and captures this call's state. The button's
        // action always follows the most recent status.
        tvBaseRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the empty state the button opens the share screen. In any other state it
                // reloads page 1 of the list for this fragment's type.
                if (state == 3) {
                    startActivity(CodeShareActivity.class);
                } else {

                    //请求数据
                    if (type == 0) {
                        pageNum = 1;
                        bindRequest();
                    } else if (type == 1) {
                        pageNum = 1;
                        recordRequest();
                    } else {
                        pageNum = 1;
                        distributionRequest();
                    }

                }
            }
        });

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the total field from each successful binding response. num is that server
         * value, passed on unchanged.
         */
        void onFragmentInteraction(int num);
    }


}
