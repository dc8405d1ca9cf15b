/*
 * Shows a grid of the people picked to view an OA log, and lets the user change that set before
 * handing it back. initialize reads the starting list from the intent, drops the signed-in user,
 * and gives that same list object to GridAdapter. The adapter draws one tile per person, then an
 * add tile and a delete tile. Those tiles open picker screens with request codes 276 and 306, and
 * onActivityResult replaces the list contents with what they return and refreshes the grid.
 * Pressing back returns the current list as the result.
 */
package com.app.zsha.oa.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OALogIndexBean;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.shop.activity.MyShopLogAddPeopleActivity;
import com.app.zsha.shop.bean.ShopUserMember;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

public class OAAttentionListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The one list shared by the activity, GridAdapter and the result intent. After initialize
     * builds the adapter it is only cleared and refilled, never reassigned, so the grid and the
     * returned list always show the same people.
     */
    private ArrayList<OALogIndexBean> sourcelist = new ArrayList<>();
    private ExpandGridView mGridView;
    private GridAdapter mGridAdapter;
    /**
     * Static, so the value outlives this instance and is seen by every instance. It is set from
     * "extra:type_id" (default 3). It picks which picker the add tile opens and how a 276 result
     * is read: 3 selects the log picker and 2 the shop member picker.
     */
    public static int institutiontype = 3;
    /**
     * These three flags are read from the intent and are only forwarded to the type 3 add-people
     * screen.
     */
    private boolean mIsManager;
    private boolean mPermission;
    private boolean mReadPermission;
    @Override
    protected void onCreate(Bundle savedInstanceState, String uri) {
        setContentView(R.layout.oa_attention_list_activity);
    }

    @Override
    protected void findView() {
        mGridView = findViewById(R.id.gridview);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("添加查看人").build();

        sourcelist = getIntent().getParcelableArrayListExtra("extra:log_add_people_list");
        if (sourcelist != null && sourcelist.size() > 0) {
            ArrayList<OALogIndexBean> tempPeoplelist = new ArrayList<OALogIndexBean>();
            //去掉自己
            for (int i = 0; i < sourcelist.size(); i++) {
                // Keeps only entries with a positive id whose member_id differs from the signed-in
                // user's. For example, with the user being member 8, the entries (id 5, member
                // 12), (id 0, member 13) and (id 7, member 8) leave only the first.
                if (sourcelist.get(i).id > 0 && sourcelist.get(i).member_id != Integer.valueOf(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    tempPeoplelist.add(sourcelist.get(i));
                }
            }
            // If no entry survives the filter, the list is emptied rather than kept as passed in.
            if (tempPeoplelist.size() > 0) {
                sourcelist.clear();
                sourcelist.addAll(tempPeoplelist);
            } else {
                sourcelist.clear();//调用clear()后sourcelist不为null
            }
        }
        mIsManager = getIntent().getBooleanExtra("extra:is_member", false);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);

        institutiontype = getIntent().getIntExtra("extra:type_id", 3);

        // Covers a missing extra, where getParcelableArrayListExtra gives null. The adapter then
        // gets an empty list and shows only the add and delete tiles.
        if (sourcelist == null || sourcelist.size() <= 0) {
            sourcelist = new ArrayList<>();
        }

        mGridAdapter = new GridAdapter(this, sourcelist);
        mGridView.setAdapter(mGridAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the current list untouched.
        if (resultCode == Activity.RESULT_OK) {
            // Add result. The old contents are dropped first, so the returned selection replaces
            // the list rather than extending it.
            if (requestCode == 276) {//查看人
                if (sourcelist != null && sourcelist.size() > 0) {
                    sourcelist.clear();//调用clear()后sourcelist不为null
                }
                ArrayList<OALogIndexBean> peoplelist = new ArrayList<OALogIndexBean>();
                if (institutiontype == 2) {
                    // The shop picker returns ShopUserMember objects under "extra:list". Each one
                    // becomes an OALogIndexBean that carries only the avatar, name and member id.
                    ArrayList<ShopUserMember> shoppeoplelist = data.getParcelableArrayListExtra("extra:list");
                    // With nothing returned, the list stays cleared and the grid redraws with just
                    // the two action tiles.
                    if (shoppeoplelist == null || shoppeoplelist.size() == 0) {
                        mGridAdapter.notifyDataSetChanged();
                        return;
                    }
                    for (int i = 0; i < shoppeoplelist.size(); i++) {
                        OALogIndexBean oaLogIndexBean = new OALogIndexBean();
                        oaLogIndexBean.avatar = shoppeoplelist.get(i).getAvatar();
                        oaLogIndexBean.member_name = shoppeoplelist.get(i).getName();
                        // The shop member id is a string and is parsed here; a non-numeric id
                        // throws NumberFormatException.
                        oaLogIndexBean.member_id = Integer.valueOf(shoppeoplelist.get(i).getMember_id());
                        peoplelist.add(oaLogIndexBean);
                    }
                    if (peoplelist.size() > 0) {
                        sourcelist.addAll(peoplelist);
                        mGridAdapter.notifyDataSetChanged();
                    } else {
                        mGridAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Other types get the beans back directly, under the same key that the delete
                    // screen and onBackPressed use.
                    ArrayList<OALogIndexBean> singshoplist = data.getParcelableArrayListExtra("extra_oa_attention_change_people");
                    if (singshoplist != null && singshoplist.size() > 0) {
                        sourcelist.addAll(singshoplist);
                        mGridAdapter.notifyDataSetChanged();
                    } else {
                        mGridAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 306) {//减少查看人
                if (sourcelist != null && sourcelist.size() > 0) {
                    sourcelist.clear();//调用clear()后sourcelist不为null
                }
                ArrayList<OALogIndexBean> singshoplist = data.getParcelableArrayListExtra("extra_oa_attention_change_people");
                if (singshoplist != null && singshoplist.size() > 0) {
                    sourcelist.addAll(singshoplist);
                    mGridAdapter.notifyDataSetChanged();
                } else {
                    mGridAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with the viewers now shown, under the key the add and delete
        // screens return them with.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra_oa_attention_change_people", sourcelist);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Maps positions as follows: 0 to n-1 are people, n is the add tile and n+1 is the delete
     * tile. With 3 people, getCount is 5, position 3 is add and position 4 is delete.
     */
    private class GridAdapter extends BaseAdapter {
        private List<OALogIndexBean> objects;
        Context context;

        public GridAdapter(Context context, List<OALogIndexBean> objects) {
            this.objects = objects;
            this.context = context;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return objects.get(position);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new view and ignores convertView, so every tile's image, text
            // and listener are set from scratch.
            View view = LayoutInflater.from(context).inflate(R.layout.item_oa_attention_people, null);
            ImageView avatar = view.findViewById(R.id.iv_avatar);
            TextView txt = view.findViewById(R.id.tv_username);
            ImageView badge = view.findViewById(R.id.badge_delete);

            //最后一项为删除他缩略图
            if (position == getCount() - 1) {
                txt.setText("");
                badge.setVisibility(View.GONE);
                ImageView deleteperson = view.findViewById(R.id.iv_avatar);
                deleteperson.setImageBitmap(null);
                deleteperson.setImageResource(R.drawable.icon_btn_deleteperson);
                view.setVisibility(View.VISIBLE);
                deleteperson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, OADeleteAttentionListActivity.class);
                        intent.putParcelableArrayListExtra("extra:log_add_people_list", sourcelist);
                        startActivityForResult(intent, 306);
                    }
                });
                //倒数第二项为添加缩略图
            } else if (position == getCount() - 2) {
                ImageView addperson = view.findViewById(R.id.iv_avatar);
                txt.setText("");
                badge.setVisibility(View.GONE);
                addperson.setImageBitmap(null);
                addperson.setImageResource(R.drawable.jy_drltsz_btn_addperson);
                view.setVisibility(View.VISIBLE);
                addperson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only types 3 and 2 are handled; for any other institutiontype, tapping
                        // the add tile does nothing.
                        if (institutiontype == 3) {
                            Intent intent = new Intent(context, OALogAttentionAddPeopleActivity.class);
                            intent.putParcelableArrayListExtra("extra:log_add_people_list", sourcelist);
                            intent.putExtra("extra:is_member", mIsManager);
                            intent.putExtra("extra:permission", mPermission);
                            intent.putExtra("extra:read_permission", mReadPermission);
                            startActivityForResult(intent, 276);
                        } else if (institutiontype == 2) {
                            // Converts the current beans into ShopUserMember objects, with the
                            // member id turned into a string, so the shop picker receives the
                            // people already chosen.
                            ArrayList<ShopUserMember> shoplist = new ArrayList<>();
                            if (sourcelist != null && sourcelist.size() > 0) {
                                for (int i = 0; i < sourcelist.size(); i++) {
                                    ShopUserMember shopUserMember = new ShopUserMember();
                                    shopUserMember.setMember_id(sourcelist.get(i).member_id + "");
                                    shopUserMember.setAvatar(sourcelist.get(i).avatar);
                                    shopUserMember.setName(sourcelist.get(i).member_name);
                                    shoplist.add(shopUserMember);
                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("extra:list", shoplist);
                            bundle.putBoolean("extra:is_check", false);
                            startActivityForResult(MyShopLogAddPeopleActivity.class, bundle, 276);
                        }


                    }
                });
            } else {
                // Person tile: it shows the name and loads the avatar from its URL. Tapping the
                // avatar opens that member's personal page, passing the member id as a string.
                OALogIndexBean user = objects.get(position);
                String userName = user.member_name;
                final String userId = String.valueOf(user.member_id);
                String avatarUrl = user.avatar;
                txt.setText(userName);
                avatar.setImageBitmap(null);
                OAImageLoader.displayImage(avatarUrl, avatar);
                view.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                        intent.putExtra(IntentConfig.MEMBER_ID, userId + "");
                        mContext.startActivity(intent);
                    }
                });
            }
            return view;
        }

        @Override
        public int getCount() {
            // Adds 2 for the add and delete tiles, and still reports those 2 when the list is
            // null.
            return (objects == null ? 2 : objects.size() + 2); // 加 2 来显示添加和删除人添加他缩略图
        }
    }
}
