/*
 * Lets the user pick friends from a pinyin-sorted, searchable contact list, then opens a private
 * chat, creates a group, or adds the picks to an existing group. Intent extras read in findView
 * and initData set the mode and decide which friends are hidden. The friend list loads
 * asynchronously, and every load or search filter builds a fresh ContactAdapter. Checking a row
 * calls showCheckImage and unchecking calls deleteImage; both keep addList, the avatar strip,
 * total and the confirm button's count in step. save copies addList, appends the passed-in member
 * if there is one, and dispatches to RongIM or to one of two biz requests whose success callbacks
 * finish the activity.
 */
package com.app.zsha.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.biz.AddGroupMemberBiz;
import com.app.zsha.biz.CommAddGroupChatBiz;
import com.app.zsha.biz.GetGoodFriendsListBiz;
import com.app.zsha.utils.NameShowUtil;
import com.app.zsha.widget.CommunicationContactsSideBar;
import com.app.zsha.widget.PingYinUtil;
import com.app.zsha.widget.PinyinComparator;
import com.app.zsha.widget.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommuAddGroupChatActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText et_search;
	private ListView listView;
	private CommunicationContactsSideBar indexBar;
	private WindowManager mWindowManager;
	private TextView mDialogText;
	private ContactAdapter contactAdapter;
	private ImageView iv_search;
	private TextView txt_title;
	private TextView txt_right;
	private ImageView img_back;
	private TextView tv_header;
	private LinearLayout menuLinerLayout;

	private List<CommunicationUser> alluserList;

	/**
	 * Count shown in the confirm button label; showCheckImage raises it and deleteImage lowers it,
	 * each alongside its change to addList.
	 */
	int total = 0;
	private String userId = null;
	private String groupId = null;
	/**
	 * The current selection; getView reads it to restore checkbox state, so picks survive row
	 * recycling and the adapter rebuilds caused by searching.
	 */
	private List<CommunicationUser> addList = new ArrayList<CommunicationUser>();
	private String groupname;
	private String hxid;
	private boolean isSignleChecked;

	private String mGroupId = null;
	private DisplayImageOptions mDisplayImageOptions;
	private ImageLoader mImageLoader;

	private CommAddGroupChatBiz mCommAddGroupChatBiz;
	private GetGoodFriendsListBiz mGetGoodFriendsListBiz;
	/**
	 * True while the list is touch-scrolled or flung; getView passes it to the image loader, and
	 * the checkbox listener ignores changes while it is set.
	 */
	private boolean mBusy;
	private AddGroupMemberBiz mAddGroupMemberBiz;
	/**
	 * Users already in the group; they are removed from the candidate list when friends load.
	 */
	private ArrayList<CommunicationUser> mMembers;
	/**
	 * 是否创建一个新的群聊
	 */
	protected boolean isCreatingNewGroup;
	private String mGroupName;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.commu_add_group_activity);
		mImageLoader = new ImageLoader(this);
		mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.com_default_head_ic)
                .showImageForEmptyUri(R.drawable.com_default_head_ic).build();
	}

	@Override
	protected void findView() {
		// Optional member supplied by the caller; this member is left out of the list and appended
		// to the users sent by save.
		mMemberId = getIntent().getStringExtra("extra:member_id");
		mMemberImg = getIntent().getStringExtra(
				"extra:member_image");
		mMemberName = getIntent().getStringExtra(
				"extra:member_name");

		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("新建群组");
		txt_right = (TextView) findViewById(R.id.txt_right);
		txt_right.setText("确定");
		txt_right.setTextColor(0xFF45C01A);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);

		menuLinerLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		et_search = (EditText) findViewById(R.id.et_search);
		listView = (ListView) findViewById(R.id.list);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		mDialogText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		indexBar = (CommunicationContactsSideBar) findViewById(R.id.sideBar);
		indexBar.setListView(listView);

		// The letter overlay is its own window, not focusable or touchable so touches fall through
		// to the list; onDestroy must remove it again.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);

		View header = LayoutInflater.from(this).inflate(
				R.layout.item_chatroom_header, null);
		tv_header = ((TextView) header.findViewById(R.id.tv_header));
		// The header takes ListView position 0, so item positions are one ahead of adapter
		// positions; onItemClick avoids this by toggling the clicked view's own checkbox.
		listView.addHeaderView(header);

		listView.setOnItemClickListener(this);
		img_back.setOnClickListener(this);

		tv_header.setOnClickListener(this);
		txt_right.setOnClickListener(this);

		// 按名称筛选
		et_search.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Substring match on the displayed name; clearing the text restores the full list,
				// and checked states come back from addList.
				if (s.length() > 0) {
					final String newtext = et_search.getText().toString()
							.trim();
					List<CommunicationUser> tempList = new ArrayList<CommunicationUser>();
					for (CommunicationUser user : alluserList) {
						String userName = NameShowUtil.showOthersName(user.getName(), user.getNickname());
						if (null != userName
								&& userName.contains(newtext)) {
							tempList.add(user);
						}
					}
					contactAdapter = new ContactAdapter(
							CommuAddGroupChatActivity.this, tempList);
					listView.setAdapter(contactAdapter);
				} else {
					contactAdapter = new ContactAdapter(
							CommuAddGroupChatActivity.this, alluserList);
					listView.setAdapter(contactAdapter);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		listView.setOnScrollListener(mScrollListener);
	}

	private String mMemberId;
	private String mMemberImg;
	private String mMemberName;

	@Override
	protected void initialize() {
		initData();
	}

	protected void initData() {
		mMembers = getIntent().getParcelableArrayListExtra(
				"extra:list_data");
		isCreatingNewGroup = getIntent().getBooleanExtra(
				"extra:is_new_group", false);

		mGroupId = getIntent().getStringExtra("extra:group_id");
		mGroupName = getIntent().getStringExtra("extra:group_name");
		alluserList = new ArrayList<CommunicationUser>();
		mGetGoodFriendsListBiz = new GetGoodFriendsListBiz(
				new GetGoodFriendsListBiz.OnListener() {

					@Override
					public void onSuccess(List<CommunicationUser> list) {
						// Cleared first so a repeated load does not duplicate rows.
						if (!CollectionUtil.isEmpty(alluserList)) {
							alluserList.clear();
						}
						// Drops the passed-in member; when mMemberId is null, equals(null) is
						// false and every friend is kept.
						for (int i = 0; i < list.size(); i++) {
							if (!list.get(i).getMember_id()
									.equals(mMemberId)) {
								alluserList.add(list.get(i));
							}
						}
						// Removes existing group members; the break is needed because continuing
						// the for-each after remove would throw ConcurrentModificationException.
						if (!CollectionUtil.isEmpty(mMembers)) {
							for (CommunicationUser user : mMembers) {
								for (CommunicationUser addUser : alluserList) {
									if (user.getMember_id().equals(
											addUser.getMember_id())) {
										alluserList.remove(addUser);
										break;
									}
								}
							}
						}
						// The adapter sorts alluserList itself in place, so later filtering walks
						// the sorted order.
						contactAdapter = new ContactAdapter(
								CommuAddGroupChatActivity.this, alluserList);
						listView.setAdapter(contactAdapter);

					}

					@Override
					public void onFail(String message, int code) {
						ToastUtil.show(CommuAddGroupChatActivity.this, message);
					}
				});
		mGetGoodFriendsListBiz.request(false);

		mCommAddGroupChatBiz = new CommAddGroupChatBiz(
				new CommAddGroupChatBiz.OnAddGroupListener() {
					@Override
					public void onAddGroupSuccess(String groupId, String name) {
						// When a member was passed in, the two screens it came through are also
						// closed before this one finishes.
						RongIM.getInstance().startGroupChat(
								CommuAddGroupChatActivity.this, groupId, name);
						sendBroadcast(69);
						if (!TextUtils.isEmpty(mMemberId)) {
							closeActivity(ComnunicationPersonSettingActivity.class);
							closeActivity(ConversationActivity.class);
						}
						finish();
					}

					@Override
					public void onAddGroupFail(String error, int errorCode) {
						ToastUtil.show(CommuAddGroupChatActivity.this,
								error);
					}
				});

		mAddGroupMemberBiz = new AddGroupMemberBiz(
				new AddGroupMemberBiz.OnAddGroupMemberListener() {
					@Override
					public void onAddSuccess() {
						// Reports success to the caller that started this screen for a result.
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onAddFail(String error, int errorCode) {
						ToastUtil.show(CommuAddGroupChatActivity.this,
								error);
					}
				});
	}

	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				mBusy = false;
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mBusy = true;
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				mBusy = true;
				break;
			}
			// Rebinds visible rows so they pick up the new mBusy value.
			contactAdapter.notifyDataSetChanged();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * Rows are kept in PinyinComparator order so that letter headers group together.
	 */
	class ContactAdapter extends BaseAdapter implements SectionIndexer {
		private Context mContext;
		private List<CommunicationUser> list = new ArrayList<CommunicationUser>();
		private boolean[] isCheckedArray;
		private Bitmap[] bitmaps;

		public ContactAdapter(Context context,
				List<CommunicationUser> objects) {
			this.mContext = context;
			// Keeps the caller's list rather than a copy, so the sort below reorders the caller's
			// list as well.
			this.list = objects;
			// Both arrays are sized once from the list given to the constructor.
			bitmaps = new Bitmap[list.size()];
			isCheckedArray = new boolean[this.list.size()];
			Collections.sort(this.list, new PinyinComparator()); // 根据a-z进行排序
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}

		@Override
		public int getPositionForSection(int section) {
			// Linear scan for the first row whose uppercased first pinyin letter equals the
			// section character; e.g. section 'B' (66) returns the first name spelled "b…", an
			// empty name counts as "#", and no match gives 0.
			for (int i = 0, length = list.size(); i < length; i++) {
				CommunicationUser user = list.get(i);
				String header = TextUtils.isEmpty(NameShowUtil
						.showOthersName(user.getName(), user.getNickname())) ? "#" : PingYinUtil
						.converterToFirstSpell(
								NameShowUtil.showOthersName(user.getName(), user.getNickname()))
						.substring(0, 1);

				if (header.toUpperCase().charAt(0) == section) {
					return i;
				}
			}
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommunicationUser user = list.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.communication_contact_item, null);
			}
			ImageView img_avatar = ViewHolder.get(convertView,
					R.id.contactitem_avatar_iv);
			TextView tv_catalog = ViewHolder
					.get(convertView, R.id.contactitem_catalog);
			TextView tv_nick = ViewHolder.get(convertView,
					R.id.contactitem_nick);
			CheckBox checkBox = ViewHolder.get(convertView, com.app.widget.R.id.checkbox);
			checkBox.setVisibility(View.VISIBLE);

			// Same letter rule as getPositionForSection: first character of the pinyin spelling,
			// or "#" for an empty name.
			String header = TextUtils.isEmpty(NameShowUtil
					.showOthersName(user.getName(), user.getNickname())) ? "#" : PingYinUtil.converterToFirstSpell(
					NameShowUtil.showOthersName(user.getName(), user.getNickname())).substring(0, 1);
			// A header shows only where the letter changes; for rows spelled "an", "ai", "bo", "A"
			// shows at 0, is hidden at 1, and "B" shows at 2.
			if (position == 0) {
				tv_catalog.setVisibility(View.VISIBLE);
				tv_catalog.setText(header);
			} else {
				CommunicationUser preUser = (CommunicationUser) getItem(position - 1);
				String lastCatalog = TextUtils.isEmpty(NameShowUtil
						.showOthersName(preUser.getName(), preUser.getNickname())) ? "#" : PingYinUtil
						.converterToFirstSpell(
								NameShowUtil.showOthersName(
										preUser.getName(),
										preUser.getNickname()))
						.substring(0, 1);
				if (header.equals(lastCatalog)) {
					tv_catalog.setVisibility(View.GONE);
				} else {
					tv_catalog.setVisibility(View.VISIBLE);
					tv_catalog.setText(header);
				}
			}
			img_avatar.setImageResource(R.drawable.icon_exppicture);

			// The two calls differ only in the fourth argument, which is true while the list is
			// scrolling.
			if (!mBusy) {
				mImageLoader.DisplayImage(list.get(position).getAvatar(),
						img_avatar, null, false, true);
			} else {
				mImageLoader.DisplayImage(list.get(position).getAvatar(),
						img_avatar, null, true, true);
			}

			tv_nick.setText(NameShowUtil.showOthersName(user.getName(), user.getNickname()));
			// Detached before setChecked so that restoring a recycled view's state does not fire
			// the previous row's listener and change the selection.
			checkBox.setOnCheckedChangeListener(null);
			if (addList != null && addList.contains(user)) {
                checkBox.setChecked(true);
				isCheckedArray[position] = true;
			} else {
                checkBox.setChecked(false);
				isCheckedArray[position] = false;
			}
			// The listener reads the row index from the tag at event time, so a recycled view
			// reports the row it is showing now.
			checkBox.setTag(position);
			if (checkBox != null) {
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						int position = (Integer) buttonView.getTag();
						if(!mBusy){
							isCheckedArray[position] = isChecked;
							if (isChecked) {
								showCheckImage(null, list,
										list.get(position), position);
							} else {
								deleteImage(list.get(position));
							}
						}
					}
				});
			}

			return convertView;
		}
	}

	/**
	 * Acts only on activities registered with App; each one is finished and then unregistered.
	 */
	private void closeActivity(Class<?> cls) {
		if (App.getInstance().containActivity(cls)) {
			App.getInstance().getActivity(cls).finish();
			App.getInstance().removeActivity(
					App.getInstance().getActivity(cls));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the overlay window added in findView.
		if (mWindowManager != null && mDialogText != null) {
			mWindowManager.removeView(mDialogText);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.txt_right:
			save();
			break;
		case R.id.tv_header:
			startIntent(CommunicationMyGroupActivity.class);
			break;
		}
	}

	public void save() {
		// An empty selection stops here even when a member was passed in.
		if (addList.size() == 0) {
			ToastUtil.show(this, "请选择用户");
			return;
		}
		// When a member was passed in, that member is added to the users sent, not to the
		// selection, so a second tap after a failed request does not send them twice. Picking
		// one more friend then gives two users, which creates a group instead of a private chat.
		List<CommunicationUser> users = new ArrayList<CommunicationUser>(addList);
		if (!TextUtils.isEmpty(mMemberId)) {
			CommunicationUser person = new CommunicationUser();
			person.setMember_id(mMemberId);
			person.setNickname(mMemberName);
			person.setName(mMemberName);
			person.setAvatar(mMemberImg);
			users.add(person);
		}
		// E.g. new-group mode with no member passed and one friend picked opens a private chat and
		// leaves this screen open; a passed member plus one pick makes two users and creates a
		// group.
		if (users.size() == 1 && isCreatingNewGroup) {
			RongIM.getInstance().startPrivateChat(this,
					users.get(0).getMember_id(),
					NameShowUtil.showOthersName(users.get(0).getName(), users.get(0).getNickname()));
		} else {
			if (isCreatingNewGroup) {
                ToastUtil.show(this, "正在创建群聊...");
                creatNewGroup(users);
            } else {
                ToastUtil.show(this, "正在加人...");
                addMemberToGroup(users);
            }
		}
	}

	private void addMemberToGroup(List<CommunicationUser> list) {
		mAddGroupMemberBiz.request(mGroupId, mGroupName, list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// toggle fires the checkbox listener, which updates the selection.
		CheckBox cb = ((CheckBox) view.findViewById(com.app.widget.R.id.checkbox));
		cb.toggle();
	}

	String manber = "";

	/**
	 * 头像集合
	 */
	private void showCheckImage(Bitmap bmp, List<CommunicationUser> list,
			CommunicationUser clickedCotant, int position) {
		// Guards against adding the same user twice, which would otherwise double its thumbnail
		// and count.
		if (addList.contains(clickedCotant)) {
			return;
		}
		total = total + 1;

		// 40dp square thumbnail with a 5dp right margin, tagged with the user so deleteImage can
		// find it with findViewWithTag.
		ImageView iv = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				dip2px(this, 40), dip2px(this, 40));
		lp.setMargins(0, 0, dip2px(this, 5), 0);
		iv.setLayoutParams(lp);
		iv.setTag(clickedCotant);
		// The caller in getView passes null, so the avatar is loaded from the user's URL.
		if (bmp == null) {
			mImageLoader.DisplayImage(list.get(position).getAvatar(),
					iv, null, true, true);
		} else {
			iv.setImageBitmap(bmp);
		}
		menuLinerLayout.addView(iv);
		txt_right.setText("确定(" + total + ")");

		// The search icon is hidden once anything is selected.
		if (total > 0) {
			if(iv_search.getVisibility() == View.VISIBLE){
				iv_search.setVisibility(View.GONE);
			}
		}
		addList.add(clickedCotant);
	}

	/**
	 * dip转为PX
	 */
	public static int dip2px(Context context, float dipValue) {
		// Rounds to the nearest pixel; at density 2.0, 40dp gives 40*2+0.5 = 80.5, truncated to
		// 80.
		float fontScale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * fontScale + 0.5f);
	}

	/**
	 * px转为dip
	 */
	public static int px2dip(Context context, float pxValue) {
		float fontScale = context.getResources().getDisplayMetrics().density;
		// At density 2.0, 81px gives 40.5+0.5 = 41.0, so 41.
		return (int) (pxValue / fontScale + 0.5f);
	}

	private void deleteImage(CommunicationUser content) {
		// Finds the thumbnail by the user object set as its tag in showCheckImage.
		View childAt = menuLinerLayout.findViewWithTag(content);
		menuLinerLayout.removeView(childAt);
		total = total - 1;
		txt_right.setText("确定(" + total + ")");
		addList.remove(content);
		// Brings the search icon back when nothing is selected.
		if (total < 1) {
			if(iv_search.getVisibility() == View.GONE){
				iv_search.setVisibility(View.VISIBLE);
			}
		}
	}

	private void creatNewGroup(List<CommunicationUser> list){
		// On success the biz callback opens the new group chat and finishes.
		mCommAddGroupChatBiz.request(list);
	}
	
}
