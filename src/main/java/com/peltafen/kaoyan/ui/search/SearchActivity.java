/*
 * Entry search screen: it shows the user's past keywords and popular keywords in two grids, and
 * hands a chosen or typed keyword to ComplexSearchActivity. Past keywords are kept locally as a
 * JSON list under the sp_search_history preference. initHistoryData redraws the history grid from
 * that list, insertData adds to it, and a successful request replaces it with the server's copy.
 * On start, the screen registers itself in the static instance field, wires the grids and the text
 * watcher, and then fetches hot and history keywords if the network is connected. Clearing history
 * asks for confirmation, calls the server, and clears the local copy only on success.
 */
package com.peltafen.kaoyan.ui.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.widget.editText.EmojiEditText;
import com.peltafen.dialog.widget.gridView.MyGridView;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.SearchAdapter;
import com.peltafen.kaoyan.base.SwipeBackActivity;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.SchHistory;
import com.peltafen.kaoyan.common.http.php.bean.SearchSearchHistory;
import com.peltafen.kaoyan.common.http.request.SearchRequest;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */

public class SearchActivity extends SwipeBackActivity {


    @BindView(R.id.et_search)
    EmojiEditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.gv_history)
    MyGridView gvHistory;
    @BindView(R.id.gv_hot)
    MyGridView gvHot;
    /**
     * Both grids hold plain keyword strings, and their click handlers read the keyword back with
     * toString on the item.
     */
    SearchAdapter historyAdapter, hotAdapter;
    /**
     * Set in initView so ComplexSearchActivity's cancel button can finish this screen as well.
     * Cleared in onDestroy when it still refers to this screen.
     */
    public static SearchActivity instance = null;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        instance = this;
        GjhyUtils.setStatusBar(this,mContext.getResources().getColor(R.color.head_color));
        initAdapter();
        initEditText();
        // Without a connection, only the locally stored history is shown and the hot grid stays
        // empty.
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }


    private void initAdapter() {
        historyAdapter = new SearchAdapter(mContext);
        hotAdapter = new SearchAdapter(mContext);
        gvHistory.setAdapter(historyAdapter);
        gvHot.setAdapter(hotAdapter);
        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The keyword is stored before the result screen opens, so the reload in onResume
                // shows it when the user comes back.
                insertData(adapterView.getItemAtPosition(i).toString());
                startComplexSearchActivity(adapterView.getItemAtPosition(i).toString());
            }
        });
        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                insertData(adapterView.getItemAtPosition(i).toString());
                startComplexSearchActivity(adapterView.getItemAtPosition(i).toString());
            }
        });

        initHistoryData();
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

                // The label and icon follow the text: empty text shows cancel and hides the clear
                // icon, and any text shows search and the icon. onViewClicked branches on the same
                // emptiness test.
                if (StringUtils.isEmpty(keyWord)) {
                    tvCancel.setText(mContext.getString(R.string.cancel));
                    ivDelete.setVisibility(View.GONE);
                } else {
                    tvCancel.setText(mContext.getString(R.string.search));
                    ivDelete.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void initHistoryData() {
        String history = GjhySpUtils.getString(R.string.sp_search_history, null);
        // A null or empty stored string hides the whole history row instead of showing an empty
        // grid.
        if (!StringUtils.isEmpty(history)) {
            rlHistory.setVisibility(View.VISIBLE);
            // The grid is cleared before adding, so it shows only what is stored now.
            historyAdapter.clean();
            historyAdapter.addList(JsonUtils.getHistorySearchList(history));
        } else {
            rlHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Newest keywords go first, and duplicates are ignored without being moved. For example, with
     * ["a","b"] stored, inserting "c" saves ["c","a","b"], while inserting "a" returns early and
     * saves nothing. The change is local only; the server's list replaces it the next time request
     * succeeds.
     */
    private void insertData(String string) {
        String stored = GjhySpUtils.getString(R.string.sp_search_history, null);
        List<String> list;
        if (!StringUtils.isEmpty(stored)) {
            list = JsonUtils.getHistorySearchList(stored);
            if (list.contains(string)) {
                return;
            } else {
                list.add(0, string);
            }
        } else {
            list = new ArrayList<>();
            list.add(string);
        }
        GjhySpUtils.saveSP(R.string.sp_search_history, JsonUtils.saveHistorySearch(list));
    }

    private void startComplexSearchActivity(String key) {
        Intent intent = new Intent(mContext, ComplexSearchActivity.class);
        intent.putExtra("name", key);
        startActivity(intent);
    }

    private void request() {
        SearchRequest.getHistory(new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T t) {
                SearchSearchHistory bean = (SearchSearchHistory) t;
                if (bean.data != null) {
                    if (bean.data.schHot != null) {
                        // Each entry contributes its skwords text, in the order the server sent
                        // it.
                        SchHistory[] array = bean.data.schHot;
                        List<String> name = new ArrayList<>();
                        for (int i = 0; i < array.length; i++) {
                            name.add(array[i].skwords);
                        }

                        hotAdapter.addList(name);
                    }

                    if (bean.data.schHistory != null) {
                        rlHistory.setVisibility(View.VISIBLE);
                        SchHistory[] history = bean.data.schHistory;
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < history.length; i++) {
                            list.add(history[i].skwords);
                        }
                        // The server list becomes the only local history: the stored key is
                        // removed and rewritten, so keywords saved only locally are dropped.
                        GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_search_history));
                        GjhySpUtils.saveSP(R.string.sp_search_history, JsonUtils.saveHistorySearch(list));
                        historyAdapter.clean();
                        historyAdapter.addList(list);
                    } else {
                        rlHistory.setVisibility(View.GONE);
                        GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_search_history));
                        historyAdapter.clean();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                MyToast.showShort(mContext, message);
            }
        });
    }

    private void cleanRequest() {
        SearchRequest.cleanHistory(new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T t) {
                // Local history is cleared only after the server confirms, so a failed request
                // leaves the stored list and the row as they were.
                MyToast.showShort(mContext, "清除成功");
                GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_search_history));
                if (historyAdapter != null) {
                    historyAdapter.clean();
                }
                rlHistory.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int code, String message) {
                MyToast.showShort(mContext, message);
            }
        });
    }

    @OnClick({R.id.iv_delete, R.id.tv_cancel, R.id.iv_history_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Emptying the text fires the watcher, which switches the label back to cancel and
                // hides this icon.
                etSearch.setText("");
                break;
            case R.id.iv_history_del:
                SecondDialog secondDialog = new SecondDialog(mContext, "提示", "是否清除？", mContext.getString(R.string.let_look), "立即清除", new MyDialgCallBack() {
                    @Override
                    public void onCancel(View view) {

                    }

                    @Override
                    public void onSure(View view) {
                        if (NetUtils.isConnected(mContext)) {
                            cleanRequest();
                        } else {
                            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                        }
                    }
                });
                // Taps outside the dialog do not dismiss it, so the choice is made through the
                // dialog's buttons.
                secondDialog.setCanceledOnTouchOutside(false);
                secondDialog.show();
                break;
            case R.id.tv_cancel:
                // The same control acts as cancel or search depending on the text, matching the
                // label the watcher set.
                if (StringUtils.isEmpty(etSearch.getText().toString())) {
                    finish();
                } else {
                    insertData(etSearch.getText().toString());
                    // Shows the history row at once; the grid's contents are reloaded by
                    // initHistoryData in onResume after the user returns.
                    rlHistory.setVisibility(View.VISIBLE);
                    startComplexSearchActivity(etSearch.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the grid on each return, which picks up keywords that insertData stored before
        // the result screen opened.
        initHistoryData();
    }

    @Override
    public void onDestroy() {
        // The check stops an older instance that is being destroyed from clearing a reference that
        // a newer SearchActivity has already set.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
