/*
 * Looks up a member by mobile number and reacts to the result code the search returns. A click
 * checks the input: not empty, in mobile format, and not the user's own number. It then sets
 * bAddFriendBtn false, which blocks further requests until either callback sets it back. Code "1"
 * opens the member info page; isJump keeps repeated success callbacks from opening it twice until
 * onResume resets the flag.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CommonUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.addressbook.ui.AddressBookMemberInfoActivity;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.SearchMemberBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.ClearEditText;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;

/**
 * 添加新朋友
 */
public class CommunicationAddFriendActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText mEditText;
	private SearchMemberBiz mSearchBiz;
	/**
	 * False while a search request is in flight.
	 */
	private boolean bAddFriendBtn = true;
	/**
	 * Set false once the member info page has been opened; onResume sets it back.
	 */
	private boolean isJump=true;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.communication_add_friend_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.add_tv).setOnClickListener(this);
		mEditText = (ClearEditText) findViewById(R.id.num_cet);
	}

	@Override
	protected void initialize() {
		new TitleBuilder(this).setTitleText("添加新朋友").setLeftImage(R.drawable.nearby_back_ic)
				.setLeftOnClickListener(this).build();

		mSearchBiz = new SearchMemberBiz(new SearchMemberBiz.OnSearchListener() {

			@Override
			public void onSearchSuccess(UserInfo info) {
				bAddFriendBtn = true;
				if (info != null) {
					// Only codes "0", "1" and "2" are handled; any other code is ignored silently.
					if (info.code.equals("0")) {
						ToastUtil.show(CommunicationAddFriendActivity.this, "未找到联系人");
					} else if (info.code.equals("1")) {
						if(isJump){
							isJump=false;
							Intent intent = new Intent(mContext, AddressBookMemberInfoActivity.class);
							intent.putExtra(IntentConfig.INFO, info);
							mContext.startActivity(intent);
						}
					} else if (info.code.equals("2")) {
						ToastUtil.show(CommunicationAddFriendActivity.this, "此人已在你的好友列表中");
					}
				}
			}

			@Override
			public void onSearchFail(String error, int errorCode) {
				bAddFriendBtn = true;
				ToastUtil.show(CommunicationAddFriendActivity.this, error);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this screen allows the next successful search to open the info page again.
		isJump=true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;
		case R.id.add_tv:
			String input = mEditText.getText().toString().trim();
			if (input.equals("")) {
				ToastUtil.show(this, "请输入需要添加的手机号码");
			} else {
				// 检查手机格式是否正确
				if (CommonUtil.isMobile(input)) {
					// Compares the input with the mobile number of the stored logged-in user.
					if(input.equals(DaoSharedPreferences.getInstance().getUserInfo().mobile)){
						ToastUtil.show(this,"不能添加自己到“通讯录”");
						return;
					}
					if (bAddFriendBtn) {
						bAddFriendBtn = false;
						mSearchBiz.request(input);
					}
				} else {
					ToastUtil.show(this, getString(R.string.phone_wrong_warn));
				}
			}
			break;
		}
	}
}
