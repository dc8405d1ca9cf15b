/*
 * Shows a paged list of job postings and a horizontal strip of hot companies, filtered by a
 * keyword, a city and four multi-select categories (job type, education, salary, experience).
 * initialize loads the city and category lists through biz callbacks that replace the stored
 * lists, then runs the first search. Category buttons fill one shared popup with that category's
 * beans. Submit turns every selected bean into a removable chip and searches again, while tapping
 * the popup backdrop undoes the pending toggles. Every request reads cityId, keyword and the
 * comma-joined id strings, which getAllSelect rebuilds from the beans' isSelect flags.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.HCanDelAdapter;
import com.app.zsha.adapter.HotCompanyAdapter;
import com.app.zsha.adapter.JobAdapter;
import com.app.zsha.adapter.PopSelectAdapter;
import com.app.zsha.bean.HotCompanyBean;
import com.app.zsha.bean.HotJoinWorkBean;
import com.app.zsha.biz.GetJobTypeNewBiz;
import com.app.zsha.biz.HotCompanyBiz;
import com.app.zsha.biz.HotJoinWorkBiz;
import com.app.zsha.oa.hr.activity.OAJobOfferDetailActivity;
import com.app.zsha.oa.hr.activity.OARecruitmentJobOfferListActivity;
import com.app.zsha.oa.hr.bean.HRJobCityBean;
import com.app.zsha.oa.hr.bean.HRRecruitmentTypeBean;
import com.app.zsha.oa.hr.biz.GetJobCityBiz;
import com.app.zsha.oa.hr.biz.GetRecruitmentTypeBiz;
import com.app.zsha.utils.KeyboardUtil;
import com.lvfq.pickerview.OptionsPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompanyIndexSearch3Activity extends BaseActivity implements View.OnClickListener {


    /**
     * page
     */
    private int mPage;

    /**
     * 下拉筛选列表
     */
    private RecyclerView popRecyclerView;

    private PopSelectAdapter mPopSelectAdapter;
    //选中的bean集合
    private List<HRRecruitmentTypeBean> unSureList = new ArrayList<>();

    /**
     * Horizontal list of applied filters shown as chips; deleting one clears that filter and
     * searches again.
     */
    private RecyclerView mHRecyclerView;          //筛选后的集合

    private LinearLayout threeLayout;
    private LinearLayout fourLayout;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;

    private HCanDelAdapter mHCanDelAdapter;       //删除筛选条件adapter

    private JobAdapter mJobAdapter;               //招聘信息adapter

    private TextView selectAddressTv;              //选中的城市

    private TextView createTimeTv;
    private TextView submitTv;
    private TextView upTimeTv;
    private LinearLayout popLayout;                 //pop界面
    private TextView titleTv;


    private TextView threeTv;

    private TextView fourTv;

    private EditText searchContentEt;           //搜索keyword

    /**
     * Category of the popup now open. It is stamped onto each bean the user toggles, so the chip
     * delete handler and setNotSelect know which category list a bean came from. It stays 0 until
     * a category button is pressed.
     */
    private int beanType = 0;                        //选中的三个tv的类型 1：职位 2：学历 3：薪资 4：经验
    //所有的学历，经验。薪资，工作类型集合，选择后全部到需要筛选后的集合中
    private List<HRJobCityBean> mCityListbean = new ArrayList<>();
    /**
     * Each list is replaced whole by its load callback. The isSelect flags on these beans decide
     * which filters getAllSelect sends.
     */
    private List<HRRecruitmentTypeBean> mjobtypelist = new ArrayList<>();
    private List<HRRecruitmentTypeBean> eduTypeList = new ArrayList<>();
    private List<HRRecruitmentTypeBean> salaryTypeList = new ArrayList<>();
    private List<HRRecruitmentTypeBean> expTypeList = new ArrayList<>();
    /**
     * Empty until a city is picked in the picker, then sent with every job request.
     */
    private String cityId = "";
    private String keyword = "";
    /**
     * Comma-joined ids of the selected beans in each category, e.g. "3,7". They are rebuilt by
     * getAllSelect.
     */
    private String jobIds = "";
    private String eduIds = "";
    private String salaryIds = "";
    private String expIds = "";

    //查询职位，学历等 biz
    private GetJobCityBiz mGetJobCityBiz;
    private GetJobTypeNewBiz mGetJobTypeBiz;
    /**
     * All three instances share one callback and are told apart only by the int passed to request:
     * 1 salary, 2 experience, 3 education.
     */
    private GetRecruitmentTypeBiz mGetSalaryTypeBiz;
    private GetRecruitmentTypeBiz mGetExpTypeBiz;
    private GetRecruitmentTypeBiz mGetEduTypeBiz;

    private HotJoinWorkBiz mHotJoinWorkBiz;

    private HotCompanyBiz mHotCompanyBiz;

    private RecyclerView hotCompanyRecyclerView;
    private HotCompanyAdapter mHotCompanyAdapter;

    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String state) {
        setContentView(R.layout.activity_company_index_search3);
    }

    @Override
    protected void findView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("热门公司招聘");
        findViewById(R.id.all_recruitment).setVisibility(View.VISIBLE);
        findViewById(R.id.sureTv).setVisibility(View.GONE);
        searchContentEt = (EditText) findViewById(R.id.searchContentEt);
        searchContentEt.setHint("请输入关键字搜索...");
        searchContentEt.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是Enter键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    AppUtil.hideSoftInput(CompanyIndexSearch3Activity.this);
                    getRefreshListRequest();
                }
                return false;
            }
        });
        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keyword follows every edit, so refresh and load-more use the current text even
                // if Enter was never pressed.
                keyword = s.toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        titleTv = (TextView) findViewById(R.id.mTitleTv);
        selectAddressTv = (TextView) findViewById(R.id.selectAddressTv);
        threeLayout = (LinearLayout) findViewById(R.id.threeLayout);
        fourLayout = (LinearLayout) findViewById(R.id.fourLayout);
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);

        threeTv = (TextView) findViewById(R.id.threeTv);
        fourTv = (TextView) findViewById(R.id.fourTv);

        emptyView = findViewById(R.id.view_empty);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.base_smallrefresh);
        // Pulling down restarts at page 0; pulling up fetches the next page with the same filters.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getRefreshListRequest();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getLoadMoreListRequest();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mJobAdapter = new JobAdapter(this);
        mJobAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotJoinWorkBean>() {
            @Override
            public void onItemClick(View convertView, int position, HotJoinWorkBean item) {
                // Opens the posting detail, passing the posting id and its company id.
                Intent intent = new Intent();
                intent.setClass(CompanyIndexSearch3Activity.this, OAJobOfferDetailActivity.class);
                intent.putExtra("extra:id", item.id);
                intent.putExtra("extra:company_id", item.companyId);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mJobAdapter);

        mHRecyclerView = (RecyclerView) findViewById(R.id.mHRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHRecyclerView.setLayoutManager(linearLayoutManager);
        mHCanDelAdapter = new HCanDelAdapter(this);
        mHCanDelAdapter.setOnDelClickListener(mOnDelClick);
        mHRecyclerView.setAdapter(mHCanDelAdapter);


        hotCompanyRecyclerView = (RecyclerView) findViewById(R.id.hotRecyclerView);
        hotCompanyRecyclerView.setLayoutManager(setHLayoutManager());
        mHotCompanyAdapter = new HotCompanyAdapter(this);
        mHotCompanyAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotCompanyBean>() {
            @Override
            public void onItemClick(View convertView, int position, HotCompanyBean item) {
                Intent oaRecruitmentJobOfferListIntent = new Intent(CompanyIndexSearch3Activity.this, OARecruitmentJobOfferListActivity.class);
                oaRecruitmentJobOfferListIntent.putExtra("extra:company_id", item.companyId);
                startActivity(oaRecruitmentJobOfferListIntent);
            }
        });
        hotCompanyRecyclerView.setAdapter(mHotCompanyAdapter);

        popRecyclerView = (RecyclerView) findViewById(R.id.rv_pop);
        popRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPopSelectAdapter = new PopSelectAdapter(this);
        mPopSelectAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HRRecruitmentTypeBean>() {
            @Override
            public void onItemClick(View convertView, int position, HRRecruitmentTypeBean item) {
                //判断删除点击的item列表
                if (unSureList.contains(item)) {
                    unSureList.remove(item);
                } else {
                    item.type = beanType;
                    unSureList.add(item);
                }
                // The flag flips in both branches, so the popup row shows the new state right
                // away.
                item.isSelect = !item.isSelect;
                mPopSelectAdapter.notifyItemChanged(position);

            }
        });
        popRecyclerView.setAdapter(mPopSelectAdapter);

        submitTv = (TextView) findViewById(R.id.submitTv);
        popLayout = (LinearLayout) findViewById(R.id.popLayout);

        selectAddressTv.setVisibility(View.VISIBLE);
        findViewById(R.id.seqLayout).setVisibility(View.VISIBLE);

        // This activity handles all of these clicks; onClick dispatches on the view id.
        setViewsOnClick(this, findViewById(R.id.back_im), findViewById(R.id.clear_im),
                selectAddressTv, createTimeTv, upTimeTv, threeTv, fourTv, popLayout, submitTv
        );
    }

    @Override
    protected void initialize() {
        titleTv.setText("热门公司招聘");
        threeLayout.setVisibility(View.VISIBLE);
        fourLayout.setVisibility(View.VISIBLE);
        createTimeTv.setText("职位类型");
        upTimeTv.setText("学历要求");

        threeTv.setText("薪资范围");
        fourTv.setText("经验要求");
        // The five loads and the first search run independently. The first search may go out
        // before any category list arrives; getAllSelect then finds no selected beans, so every id
        // string is sent empty.
        getCityInfo();
        getJobType();
        getSalaryType();
        getExpTypeList();
        getEduTypeList();
        getRefreshListRequest();

    }

    HCanDelAdapter.OnDelClickListener mOnDelClick = new HCanDelAdapter.OnDelClickListener() {
        @Override
        public void setOnDellClick(int position) {
            // The chip's type names the category list to search. The bean is matched there by id,
            // not by identity, and its flag is cleared. Example: a type-3 chip with id "5" clears
            // salary bean "5".
            HRRecruitmentTypeBean typeBean = mHCanDelAdapter.getData(position);
            if (typeBean.type == 1) {
                for (HRRecruitmentTypeBean bean : mjobtypelist) {
                    if (bean.getId().equals(typeBean.getId())) {
                        bean.isSelect = false;
                    }
                }
            } else if (typeBean.type == 2) {
                for (HRRecruitmentTypeBean bean : eduTypeList) {
                    if (bean.getId().equals(typeBean.getId())) {
                        bean.isSelect = false;
                    }
                }
            } else if (typeBean.type == 3) {
                for (HRRecruitmentTypeBean bean : salaryTypeList) {
                    if (bean.getId().equals(typeBean.getId())) {
                        bean.isSelect = false;
                    }
                }
            } else if (typeBean.type == 4) {
                for (HRRecruitmentTypeBean bean : expTypeList) {
                    if (bean.getId().equals(typeBean.getId())) {
                        bean.isSelect = false;
                    }
                }
            }
            // The refresh after removing the chip rebuilds the id strings, so the request no
            // longer carries the deleted filter.
            mHCanDelAdapter.remove(position);
            getRefreshListRequest();
        }
    };


    private GetJobCityBiz.OnListener mGetJobCityCallBack = new GetJobCityBiz.OnListener() {
        @Override
        public void onSuccess(List<HRJobCityBean> beenList) {
            //将城市列表存起来
            mCityListbean = beenList;
        }

        @Override
        public void onFail(String error, int errno) {
            ToastUtil.show(CompanyIndexSearch3Activity.this, error);
        }
    };

    GetJobTypeNewBiz.OnListener getJobTypeCallBack = new GetJobTypeNewBiz.OnListener() {
        @Override
        public void onSuccess(List<HRRecruitmentTypeBean> beenList) {
            //将工作类型存起来
            mjobtypelist = beenList;
        }

        @Override
        public void onFail(String error, int errno) {
            ToastUtil.show(CompanyIndexSearch3Activity.this, error);
        }
    };

    GetRecruitmentTypeBiz.OnListener getRecruitmentTypCallBack = new GetRecruitmentTypeBiz.OnListener() {
        @Override
        public void onSuccess(int type, List<HRRecruitmentTypeBean> beenList) {
            // type is the same int that was passed to request, which maps each reply to its list.
            if (type == 1) {               //薪资集合
                salaryTypeList = beenList;
            } else if (type == 2) {          //经验集合
                expTypeList = beenList;
            } else if (type == 3) {           //学历集合
                eduTypeList = beenList;
            }

        }

        @Override
        public void onFail(String error, int errno) {
            ToastUtil.show(CompanyIndexSearch3Activity.this, error);
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_im:
                finish();
                break;
            case R.id.selectAddressTv:                //城市
                AppUtil.hideSoftInput(this);
                // Hides the keyboard before the picker opens.
                showCitychoice((ArrayList<HRJobCityBean>) mCityListbean);
                break;
            case R.id.clear_im:                      //清除关键字
                // Clears the field and the keyword, then searches. The setText call also fires the
                // text watcher, which sets keyword to "" as well.
                keyword = "";
                searchContentEt.setText("");
                getRefreshListRequest();
                break;
            case R.id.createTimeTv:                    //队列第一个，职位
                // Each category button highlights itself, records the category, shows the popup
                // and refills it with that category's beans. The beans keep their isSelect flags,
                // so filters already applied show as selected.
                setSelectTv(createTimeTv);
                beanType = 1;
                popLayout.setVisibility(View.VISIBLE);
                mPopSelectAdapter.clear();
                mPopSelectAdapter.addAll(mjobtypelist);                        //职位Bean添加到pop中
                break;
            case R.id.upTimeTv:                       //队列第二个-学历
                setSelectTv(upTimeTv);
                beanType = 2;
                popLayout.setVisibility(View.VISIBLE);
                mPopSelectAdapter.clear();
                mPopSelectAdapter.addAll(eduTypeList);
                break;

            case R.id.threeTv:                       //队列第三个，薪资
                setSelectTv(threeTv);
                beanType = 3;
                popLayout.setVisibility(View.VISIBLE);
                mPopSelectAdapter.clear();
                mPopSelectAdapter.addAll(salaryTypeList);
                break;
            case R.id.fourTv:                           //队列第四个，经验

                setSelectTv(fourTv);
                beanType = 4;
                popLayout.setVisibility(View.VISIBLE);
                mPopSelectAdapter.clear();
                mPopSelectAdapter.addAll(expTypeList);
                break;
            case R.id.popLayout:
                // Tapping the backdrop cancels: the toggles made in this popup are undone first,
                // then the pending list is emptied.
                setNotSelect();
                unSureList.clear();
                break;
            case R.id.submitTv:                          //提交
                //遍历选中的集合
                mHCanDelAdapter.clear();
                mHCanDelAdapter.addAll(getAllSelect());
                setUnSelectTv();
                getRefreshListRequest();
                // Emptied last, after the chips were filled from the list that getAllSelect
                // returned.
                unSureList.clear();
                break;
        }
    }

    /**
     * 返回一个适用于横向的layoutManager
     * @return
     */
    private LinearLayoutManager setHLayoutManager() {
        // Horizontal layout for the hot-company strip; the empty anonymous subclass adds no
        // behavior.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){};
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return linearLayoutManager;
    }

    //设置被点击的条件
    private void setSelectTv(TextView tv) {
        //点击的设为选中，其它为未选中
        setUnSelectTv();
        tv.setSelected(true);
    }

    //没有提交的，点击返回不应该有选中状态
    private void setNotSelect() {
        // Flips back each bean toggled in this popup, restoring the flags it had when the popup
        // opened. A bean tapped twice was already dropped from the list on its second tap. A bean
        // is flipped only if it is still in the list named by its type, so beans whose list a load
        // callback has since replaced stay as they are.
        for (HRRecruitmentTypeBean typeBean : unSureList) {
            if (mjobtypelist.contains(typeBean) && typeBean.type == 1) {
                typeBean.isSelect = !typeBean.isSelect;
            } else if (eduTypeList.contains(typeBean) && typeBean.type == 2) {
                typeBean.isSelect = !typeBean.isSelect;
            } else if (salaryTypeList.contains(typeBean) && typeBean.type == 3) {
                typeBean.isSelect = !typeBean.isSelect;
            } else if (expTypeList.contains(typeBean) && typeBean.type == 4) {
                typeBean.isSelect = !typeBean.isSelect;
            }
        }
        setUnSelectTv();
    }

    //筛选的后，筛选按钮设置没被选中
    private void setUnSelectTv() {
        // Closes the popup and clears the highlight on all four category buttons.
        popLayout.setVisibility(View.GONE);
        createTimeTv.setSelected(false);
        upTimeTv.setSelected(false);
        threeTv.setSelected(false);
        fourTv.setSelected(false);
    }

    /**
     * 初始化请求
     */
    private void getRefreshListRequest() {
        // The return value is ignored. The call is needed for its side effect: it rebuilds jobIds,
        // eduIds, salaryIds and expIds from the current isSelect flags, so the request below
        // always matches the selection. Pending popup toggles in unSureList are kept.
        List<HRRecruitmentTypeBean> pending = new ArrayList<>(unSureList);
        getAllSelect();
        unSureList.clear();
        unSureList.addAll(pending);
        // A new search starts at page 0 and re-enables load-more, which an earlier empty page may
        // have turned off.
        mPage = 0;
        smartRefreshLayout.setNoMoreData(false);
        if (mHotJoinWorkBiz == null) {
            mHotJoinWorkBiz = new HotJoinWorkBiz(mHotJoinWorkCallBack);
        }

        mHotJoinWorkBiz.request(mPage, 20, cityId, keyword, jobIds, eduIds, salaryIds, expIds);

        if (mHotCompanyBiz == null) {
            mHotCompanyBiz = new HotCompanyBiz(mHotCompanyCallBack);
        }

        // The hot-company strip reloads with argument 0 on every search; it does not use the
        // filters.
        mHotCompanyBiz.request(0);
    }


    /**
     * 加载更多
     */
    private void getLoadMoreListRequest() {
        // The page is raised before the request; the failure callback lowers it again so a retry
        // asks for the same page.
        mPage++;
        mHotJoinWorkBiz.request(mPage, 20, cityId, keyword, jobIds, eduIds, salaryIds, expIds);
    }

    private boolean isNotEmptyValue() {
        // Returns false when the keyword, the city and all four id strings are empty. In that case
        // it shows a toast and stops both refresh animations. It hides the keyboard either way.
        AppUtil.hideSoftInput(this);
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(salaryIds)
                && TextUtils.isEmpty(jobIds) && TextUtils.isEmpty(eduIds)
                && TextUtils.isEmpty(expIds) && TextUtils.isEmpty(cityId)) {
            ToastUtil.show(this, "请输入关键字搜索或选择筛选条件!");
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            return false;
        }
        return true;
    }

    /**
     * 返回筛选后的集合
     *
     * @return
     */
    private List<HRRecruitmentTypeBean> getAllSelect() {
        // Clearing unSureList first drops any pending popup toggles, so a caller that needs them
        // has to save them, as getRefreshListRequest does. The categories are read in the order
        // job, education, salary, experience, and the returned list is the unSureList field
        // itself.
        unSureList.clear();
        jobIds = "";
        salaryIds = "";
        eduIds = "";
        expIds = "";
        for (HRRecruitmentTypeBean typeBean : mjobtypelist) {               //被选中的工作类型
            if (typeBean.isSelect) {
                jobIds = setBeanIds(jobIds, typeBean.getId());
                unSureList.add(typeBean);
            }
        }
        for (HRRecruitmentTypeBean typeBean : eduTypeList) {               //被选中的学历
            if (typeBean.isSelect) {
                eduIds = setBeanIds(eduIds, typeBean.getId());
                unSureList.add(typeBean);
            }
        }
        for (HRRecruitmentTypeBean typeBean : salaryTypeList) {               //被选中的薪资
            if (typeBean.isSelect) {
                salaryIds = setBeanIds(salaryIds, typeBean.getId());
                unSureList.add(typeBean);
            }
        }
        for (HRRecruitmentTypeBean typeBean : expTypeList) {               //被选中的经验
            if (typeBean.isSelect) {
                expIds = setBeanIds(expIds, typeBean.getId());
                unSureList.add(typeBean);
            }
        }
        return unSureList;
    }

    private String setBeanIds(String ids, String beanId) {
        // Joins ids with commas: ("", "4") gives "4", then ("4", "9") gives "4,9". Duplicates are
        // not removed.
        if (ids.length() == 0) {
            ids = beanId;
        } else {
            ids += ","+beanId;
        }
        return ids;
    }


    /**
     * 显示城市选择
     */
    private void showCitychoice(ArrayList<HRJobCityBean> optionslist) {
        final ArrayList<ArrayList<HRJobCityBean.CityBean>> options2Items = new ArrayList<>();
        for (int i = 0; i < optionslist.size(); i++) {
            // One city list per top-level entry, at the same index, so the picker's first column
            // index also indexes options2Items.
            options2Items.add(optionslist.get(i).getCity());//获得二级数据
        }

        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("请选择");
        pvOptions.setPicker(optionslist, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options11, int option2, int options3) {
                // Returns without any change when an index is out of range, for example when the
                // chosen top-level entry has no cities.
                if (options11 >= options2Items.size() || option2 >= options2Items.get(options11).size()) {
                    return;
                }
                //返回的分别是二级级选中的位置
                String opt2 = options2Items.get(options11).get(option2).getName();

                selectAddressTv.setText(opt2);
                cityId = options2Items.get(options11).get(option2).getId();

                // With no keyword it opens the keyboard instead of searching, so picking a city
                // alone does not refresh the list; with a keyword it searches at once.
                if (TextUtils.isEmpty(keyword)) {
                    KeyboardUtil.openKeybord(searchContentEt, CompanyIndexSearch3Activity.this);
                } else {
                    getRefreshListRequest();
                }
            }
        });
        pvOptions.setTextSize(20f);
        pvOptions.show();
    }


    private void getCityInfo() {
        if (mGetJobCityBiz == null) {
            mGetJobCityBiz = new GetJobCityBiz(mGetJobCityCallBack);
        }
        mGetJobCityBiz.request();
    }

    private void getJobType() {
        if (mGetJobTypeBiz == null) {
            mGetJobTypeBiz = new GetJobTypeNewBiz(getJobTypeCallBack);
        }
        mGetJobTypeBiz.request();
    }

    private void getSalaryType() {
        if (mGetSalaryTypeBiz == null) {
            mGetSalaryTypeBiz = new GetRecruitmentTypeBiz(getRecruitmentTypCallBack);
        }
        mGetSalaryTypeBiz.request(1);
    }

    private void getExpTypeList() {
        if (mGetExpTypeBiz == null) {
            mGetExpTypeBiz = new GetRecruitmentTypeBiz(getRecruitmentTypCallBack);
        }
        mGetExpTypeBiz.request(2);
    }

    private void getEduTypeList() {
        if (mGetEduTypeBiz == null) {
            mGetEduTypeBiz = new GetRecruitmentTypeBiz(getRecruitmentTypCallBack);
        }
        mGetEduTypeBiz.request(3);
    }


    /**
     * 招聘信息接口回掉
     */
    private HotJoinWorkBiz.OnCallBackListener mHotJoinWorkCallBack = new HotJoinWorkBiz.OnCallBackListener() {
        @Override
        public void onSuccess(List<HotJoinWorkBean> list) {
            // Page 0 replaces the list and shows the empty view when no rows came back. A later
            // page appends, and an empty later page turns off further load-more. Example: page 2
            // returning 0 rows calls setNoMoreData(true).
            if (mPage == 0) {
                smartRefreshLayout.finishRefresh();
                mJobAdapter.clear();
                emptyView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                smartRefreshLayout.setNoMoreData(list.size() <= 0);
                smartRefreshLayout.finishLoadMore();
            }
            mJobAdapter.addAll(list);
        }

        @Override
        public void onFail(String error, int errno) {
            ToastUtil.show(CompanyIndexSearch3Activity.this, error);
            // When page 0 fails the list is emptied. When a later page fails the page is stepped
            // back so the next pull asks for it again.
            if (mPage == 0) { smartRefreshLayout.finishRefresh(); mJobAdapter.clear(); } else { mPage--; smartRefreshLayout.finishLoadMore(); }
        }
    };


    private HotCompanyBiz.OnCallBackListener mHotCompanyCallBack = new HotCompanyBiz.OnCallBackListener() {
        @Override
        public void onSuccess(List<HotCompanyBean> list) {
            // Each reply replaces the whole hot-company strip.
            mHotCompanyAdapter.clear();
            mHotCompanyAdapter.addAll(list);
        }

        @Override
        public void onFail(String error, int errno) {
            ToastUtil.show(CompanyIndexSearch3Activity.this, error);
        }
    };


}
