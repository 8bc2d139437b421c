/*
 * Shows a paged list of the accounts the signed-in user follows, and lets the user open a profile
 * or drop a follow. Pulling down or tapping the retry text resets pageNum to 1 and requests again,
 * and pulling up asks for the next page. Both paths end in request(), whose callbacks fill the
 * adapter and pick an overlay state through setViewStatus. Network changes reach the class through
 * onNetChange and are passed to a Handler that shows or hides the offline banner.
 */
package com.peltafen.kaoyan.ui.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltafen.dialog.view.CircleProgressView;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.UserListCycAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.UserInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.UserFollowList;
import com.peltafen.kaoyan.common.http.php.bean.UserGetUserFollowList;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.interfacelmp.UserCallBack;
import com.peltafen.kaoyan.ui.square.PersonalDetActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the UserCallBack for its own adapter, so row taps come back to onUser and onAttention.
 */
public class AttentionListFragment extends BaseFragment  implements UserCallBack {
	@BindView(R.id.tv_net)
	TextView tvNet;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.iv_base)
	ImageView ivBase;
	@BindView(R.id.tv_base_content)
	TextView tvBaseContent;
	@BindView(R.id.tv_base_refresh)
	TextView tvBaseRefresh;
	@BindView(R.id.progressView)
	CircleProgressView progressView;
	@BindView(R.id.rl_base)
	RelativeLayout rlBase;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;

	/**
	 * This is the page that was last asked for. It is shared by the refresh, load-more and retry
	 * paths and by request's callbacks: a refresh sets it to 1, a load-more adds 1, and a failed
	 * later page takes it back by 1.
	 */
	private int pageNum = 1;
	private UserListCycAdapter adapter;

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_msg_comment;
	}


	@Override
	protected void initView(View view) {
		// Status 1 falls into the default branch, which hides the overlay before the first load.
		setViewStatus(1);
		initXrecyclerView();
		if (NetUtils.isConnected(mContext)) {
			request();
		} else {
			MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
			setViewStatus(5);
		}


	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@SuppressLint("WrongConstant")
	private void initXrecyclerView() {

		// Passing this fragment as the callback is what routes the adapter's user and follow taps
		// to onUser and onAttention.
		adapter = new UserListCycAdapter(mContext, this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		//设置为垂直布局
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		//设置布局管理器
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.setAdapter(adapter);
		//设置刷新样式
		refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
		refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// The header closes after a fixed 1000 ms whether or not the request has answered
				// yet.
				refreshLayout.finishRefresh(1000);
				if (NetUtils.isConnected(mContext)) {
					pageNum = 1;
					request();
				} else {
					MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));

				}
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				refreshLayout.finishLoadMore(500);
				if (NetUtils.isConnected(mContext)) {
					// With pages 1 and 2 loaded, this asks for page 3. If that fails, onFailure
					// sets pageNum back to 2 so the next pull-up asks for page 3 again.
					pageNum++;
					request();
				} else {
					MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));

				}
			}
		});
	}

	private void request() {
		// Captures the page number at call time so the callbacks can compare it with pageNum once
		// the answer arrives.
		final int page = pageNum;
		AccountRequest.getUserFollowList(page, 10, new PhpHttpBuild.PHPCallBack() {
			@Override
			public void onFailure(int id, String msg) {
				MyToast.showToast(mContext, msg);
				// A failed page 1 leaves nothing to show, so it gets the error overlay. A later
				// page keeps the rows already shown.
				if (pageNum > 1) {
					pageNum--;
				} else {
					setViewStatus(4);
				}
			}

			@Override
			public <T> void onSuccess(T bean) {
				// A later page that a refresh has overtaken is dropped.
				if (page > pageNum) {
					return;
				}
				setViewStatus(1);
				UserGetUserFollowList list = (UserGetUserFollowList) bean;
				if (page == 1) {
					// Only a first-page answer replaces the rows. Later pages are appended to
					// them.
					adapter.clean();
				}
				if (list.data != null) {
					UserFollowList[] followLists = list.data;

					List<UserInfo> infoList = new ArrayList<>();
					for (int i=0;i<followLists.length;i++){
						UserInfo userInfo=new UserInfo();
						userInfo.setUserId(followLists[i].uid);
						userInfo.setName(followLists[i].nickname);
						userInfo.setSign(followLists[i].autograph);
						userInfo.setFansNumber(followLists[i].fans);
						userInfo.setAvatarLarge(followLists[i].icon);
						// Each row comes from the follow list, so each one starts in the followed
						// state.
						userInfo.setAttentionStatus(1);
						infoList.add(userInfo);
					}
					adapter.addList(infoList);
					setViewStatus(1);
				} else {
					// A null data array on page 1 means the user follows nobody. On a later page
					// it means the list has ended, so the footer stops offering more.
					if (page == 1) {
						setViewStatus(3);
					} else if (refreshLayout != null) {
						refreshLayout.finishLoadMoreWithNoMoreData();
					}

				}
			}
		});

	}

	/*页面状态：2 加载中，3 无数据，4 请求失败，5 无网络，其他 成功*/
	private void setViewStatus(int status) {
		// ButterKnife's unbind sets the bound views to null, so a reply that arrives after the
		// view is gone returns here and touches nothing.
		if (rlBase == null) return;
		switch (status) {
			case 2: {
				progressView.setVisibility(View.VISIBLE);
				rlBase.setVisibility(View.VISIBLE);
				tvBaseRefresh.setVisibility(View.GONE);
				ivBase.setVisibility(View.GONE);
				tvBaseContent.setVisibility(View.GONE);

				break;
			}
			// Any code not listed in a case, such as the 1 used after a good load, hides the
			// overlay.
			default: {
				rlBase.setVisibility(View.GONE);
				tvBaseRefresh.setVisibility(View.VISIBLE);
				break;
			}
			case 5: {
				rlBase.setVisibility(View.VISIBLE);
				ivBase.setImageResource(R.mipmap.icon_con_fail);
				tvBaseRefresh.setText(mContext.getString(R.string.refresh_again) + "");
				tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
				tvBaseRefresh.setVisibility(View.VISIBLE);
				tvBaseContent.setVisibility(View.VISIBLE);
				ivBase.setVisibility(View.VISIBLE);
				progressView.setVisibility(View.GONE);
				break;
			}
			case 4: {
				rlBase.setVisibility(View.VISIBLE);
				ivBase.setImageResource(R.mipmap.icon_con_error);
				tvBaseRefresh.setText(mContext.getString(R.string.refresh_again) + "");
				tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
				tvBaseContent.setVisibility(View.VISIBLE);
				tvBaseRefresh.setVisibility(View.VISIBLE);
				ivBase.setVisibility(View.VISIBLE);
				progressView.setVisibility(View.GONE);
				break;
			}
			case 3: {
				rlBase.setVisibility(View.VISIBLE);
				tvBaseRefresh.setVisibility(View.GONE);
				tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
				ivBase.setImageResource(R.mipmap.icon_no_data);
				tvBaseContent.setVisibility(View.VISIBLE);
				ivBase.setVisibility(View.VISIBLE);
				progressView.setVisibility(View.GONE);
				break;
			}
		}
		// The retry listener is set again on each call and replaces the one before. A tap shows
		// the spinner, then either reloads from page 1 or falls back to the offline state.
		tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				setViewStatus(2);
				if (NetUtils.isConnected(mContext)) {
					pageNum = 1;
					request();
				} else {
					MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
					setViewStatus(5);
				}
			}
		});
	}


	@Override
	public void onNetChange(boolean netStatus) {
		// The codes 5 and 1 here are read only by networkHandler, where 5 shows tvNet and 1 hides
		// it.
		Message message;
		if (!netStatus) {
			message = new Message();
			message.what = 5;
		} else {
			message = new Message();
			message.what = 1;
		}
		networkHandler.sendMessage(message);
	}

	/**
	 * A Handler built with no arguments uses the looper of the thread that creates the fragment.
	 * The banner change in handleMessage runs on that thread, not on the thread that calls
	 * onNetChange.
	 */
	@SuppressLint("HandlerLeak")
	Handler networkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (tvNet != null) tvNet.setVisibility(View.GONE);

					break;
				case 5:
					if (tvNet != null) tvNet.setVisibility(View.VISIBLE);
					break;
			}
			super.handleMessage(msg);
		}
	};

	/*用户点击*/
	@Override
	public void onUser(UserInfo userInfo) {
		Intent intent = new Intent(mContext, PersonalDetActivity.class);
		// The user id is sent as a String under the key "id".
		intent.putExtra("id", String.valueOf(userInfo.getUserId()));
		mContext.startActivity(intent);


	}

	@Override
	public void onAttention(UserInfo userInfo) {
		if (NetUtils.isConnected(mContext)) {
			attentionRequest(userInfo);
		} else {
			MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
		}
	}

	private void attentionRequest(UserInfo userInfo) {
		// Sends the signed-in uid from shared preferences, or 0 if none is stored, together with
		// the tapped user's id.
		SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0),
				userInfo.getUserId(),
				new PhpHttpBuild.PHPCallBack() {
					@Override
					public void onFailure(int id, String msg) {
						MyToast.showToast(mContext, msg);
					}

					@Override
					public <T> void onSuccess(T bean) {
						MyToast.showToast(mContext, mContext.getString(R.string.tips_user_cancel_attention_success));
						// Removes each row whose user id matches, so the list no longer shows the
						// dropped follow.
						for (int i = 0; i < adapter.getItemCount(); i++) {
							if (((UserInfo) adapter.getMlist().get(i)).getUserId() == userInfo.getUserId()) {
								adapter.getMlist().remove(i);
							}
						}
						// After the last followed user is removed, the list shows the empty-data
						// overlay.
						if (adapter.getMlist().size() == 0) {
							setViewStatus(3);
						}
						adapter.notifyDataSetChanged();
					}
				});
	}
}
