/*
 * Lists another member's follows or fans, or the current user's own list with two switchable tabs,
 * and loads the data through GetFansListBiz. findView reads the intent to pick the title and
 * whether the tab bar is shown. initialize, tab clicks, a result for request code 256 and an
 * EventBus UP_FANS message all repeat the same request with the current type. The success callback
 * swaps in a new FansAdapter or shows the empty text. The letter index scrolls the list using
 * positions from the adapter. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.adapter.FansAdapter;
import com.app.zsha.bean.FansInfo;
import com.app.zsha.biz.GetFansListBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.widget.DividerItemDecoration;
import com.app.zsha.widget.LetterNewView;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 粉丝/关注
 */
public class FansActivity extends BaseFragmentActivity implements View.OnClickListener{
    //tab
    private TextView tvTab1;
    private TextView tvTab2;
    private View line1,line2;
    //列表
    private RecyclerView contactList;
    private LinearLayoutManager layoutManager;
    private LetterNewView letterView;
    private FansAdapter adapter;
    private TextView tvEmpty;

    private GetFansListBiz mGetFansListBiz;
    private TitleBuilder mTitleBuilder;
    /**
     * The initial 1 is overwritten in findView whenever an intent exists; the extra defaults to 0,
     * meaning the user's own lists.
     */
    private int type = 1;
    private String titlename;
    private String member_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_fans);
        EventBusUtils.register(this);
    }

    @Override
    protected void findView() {
        // Stays "0" only if there is no intent. Otherwise it takes the extra, which may be null
        // and then shows as empty parentheses, for example "Ta的关注()" instead of "Ta的关注(5)".
        String devices_num = "0";
        Intent intent = getIntent();
        if (intent != null) {
            member_id= intent.getStringExtra("extra:member_id");
            type = intent.getIntExtra("extra:is_from_guanzhu", 0);
            devices_num = intent.getStringExtra("extra:devices_num");
            titlename=intent.getStringExtra("extra:name");
        }
        mTitleBuilder = new TitleBuilder(this);

        // Types 1 and 2 show another member's list, so the right title view and the tab bar are
        // hidden. Every other value keeps the tabs and uses the passed name, or 粉丝 when it is
        // empty.
        if (type==1){
            //关注
            mTitleBuilder.setLeftText(R.string.back)
                    .setLeftOnClickListener(this)
                    .setTitleText("Ta的关注(" + (StringUtils.isEmpty(devices_num) ? "" : devices_num) + ")");
            findViewById(R.id.tvTitleRightTv).setVisibility(View.GONE);
            findViewById(R.id.line_layout).setVisibility(View.GONE);
        }else if (type==2){
            //粉丝
            mTitleBuilder.setLeftText(R.string.back)
                    .setLeftOnClickListener(this)
                    .setTitleText("Ta的粉丝(" + (StringUtils.isEmpty(devices_num) ? "" : devices_num) + ")");
            findViewById(R.id.tvTitleRightTv).setVisibility(View.GONE);
            findViewById(R.id.line_layout).setVisibility(View.GONE);
        }else {
            //自己的关注和粉丝
            mTitleBuilder.setLeftText(R.string.back)
                    .setLeftOnClickListener(this)
                    .setTitleText(StringUtils.isEmpty(titlename)?"粉丝":titlename);
        }

        mTitleBuilder.build();

        //暂无数据
        tvEmpty=findViewById(R.id.tvEmptyTv);
        //tab
        tvTab1 = findViewById(R.id.tvTab1);
        tvTab2 = findViewById(R.id.tvTab2);
        line1=findViewById(R.id.line1);
        line2=findViewById(R.id.line2);

        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);


        letterView=findViewById(R.id.letter_view);
        contactList=findViewById(R.id.contact_list);
        layoutManager=new LinearLayoutManager(this);
        contactList.setLayoutManager(layoutManager);
        contactList.addItemDecoration(new DividerItemDecoration(this,1));
        // Tapping a letter jumps to the position the adapter reports for it, and the arrow jumps
        // back to the top. Taps before the first successful load are ignored because adapter is
        // still null.
        letterView.setCharacterListener(new LetterNewView.CharacterClickListener() {
            @Override
            public void clickCharacter(String character) {
                if (adapter == null) return;
                layoutManager.scrollToPositionWithOffset(adapter.getScrollPosition(character),0);
            }

            @Override
            public void clickArrow() {
                layoutManager.scrollToPositionWithOffset(0,0);
            }
        });
    }

    @Override
    protected void initialize() {
        getFansList(type);
    }

    private void getFansList(int type){
        // The parameter shadows the field, so type 0 is sent as 1 here while the field itself
        // stays 0.
        if (type==0){
            type=1;
        }
        if (mGetFansListBiz==null){
            // Created once and reused, so later reloads share one callback.
            mGetFansListBiz=new GetFansListBiz(mGetFansCallBack);
        }
        // Always asks for the list with the fixed arguments 1000 and 0 plus the member id, the
        // same call used by the tab handlers and onActivityResult.
        mGetFansListBiz.request(type+"",1000,0,member_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            // Each tab restyles both tabs, stores its type in the field and reloads. This relies
            // on initialize having already created mGetFansListBiz.
            case R.id.tvTab1:
                tvTab1.setTextColor(ContextCompat.getColor(this,R.color.blue_txt));
                tvTab2.setTextColor(ContextCompat.getColor(this,R.color.commo_text_color));
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                type=1;
                mGetFansListBiz.request(type+"",1000,0,member_id);
                break;
            case R.id.tvTab2:
                tvTab1.setTextColor(ContextCompat.getColor(this,R.color.commo_text_color));
                tvTab2.setTextColor(ContextCompat.getColor(this,R.color.blue_txt));
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                type=2;
                mGetFansListBiz.request(type+"",1000,0,member_id);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 256 triggers a reload. It normalises a type of 0 to 1 in the field
        // itself, unlike getFansList.
        if (requestCode==256){
            if (type==0){
                type=1;
            }
            mGetFansListBiz.request(type+"",1000,0,member_id);
        }
    }

    GetFansListBiz.OnAcceptListener mGetFansCallBack = new GetFansListBiz.OnAcceptListener() {
        @Override
        public void onAcceptSuccess(List<FansInfo> list) {
            // A null or empty result hides the list and returns early, so the previous adapter is
            // kept but not shown.
            if (list!=null&&list.size()>0){
                contactList.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
            }else {
                contactList.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                return;
            }
            // The adapter receives the type as a string, with 0 mapped to 1 for the user's own
            // list.
            if (type==0) type=1;
            adapter=new FansAdapter(FansActivity.this,list,type+"");
            contactList.setAdapter(adapter);
        }

        @Override
        public void onAcceptFail(String msg, int errorCode) {
            ToastUtil.show(FansActivity.this, msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * Runs on the main thread, so reloading here may touch views; only messages of type UP_FANS
     * cause a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage event){
        if (event.type.equals(EventBusConfig.UP_FANS)){
            getFansList(type);
        }
    }
}
