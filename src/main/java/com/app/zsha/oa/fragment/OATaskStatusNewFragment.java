/*
 * Shows the task board for one status mode, set through setmTaskStatus: mode 0 loads a task index,
 * and modes 1 and 2 load either a task list grouped by level or a list ordered by people.
 * onResetDataRefresh is the single entry point for every load. It picks a request from mTaskStatus
 * and typeOrder, and each response listener fills its adapter, puts that adapter on the shared
 * RecyclerView and toggles the empty view. The order tabs change typeOrder and the search field's
 * IME search action both reload. mTaskStatus should be set before findView and initialize run,
 * because both read it once.
 */
package com.app.zsha.oa.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.activity.OATaskStatisticalActivity;
import com.app.zsha.oa.activity.OATaskStatusNewItemActivity;
import com.app.zsha.oa.adapter.OATaskStatuOrderNewPeopelAdapter;
import com.app.zsha.oa.adapter.OATaskStatuOrderTaskNewAdapter;
import com.app.zsha.oa.bean.GetTaskIndexBean;
import com.app.zsha.oa.bean.GetTaskIndexPeoplesBean;
import com.app.zsha.oa.bean.TaskListBean;
import com.app.zsha.oa.biz.GetTaskIndexBiz;
import com.app.zsha.oa.biz.OATaskDoneListBiz;
import com.app.zsha.oa.biz.OATaskDoneListNewPeopleBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

public class OATaskStatusNewFragment extends BaseFragment {

    /**
     * Application-wide context used for the input method service, the layout manager, starting the
     * statistics screen and toasts.
     */
    private Context mContext = App.getInstance();
    private GetTaskIndexBiz mIndexBiz;
    private View emptyView;
    /**
     * -1 matches none of the modes, so onResetDataRefresh requests nothing until a status of 0, 1
     * or 2 is set.
     */
    private int mTaskStatus = -1;
    private GetTaskIndexBean mBean;
    private InputMethodManager imm;
    private EditText search;
    private OATaskStatuOrderTaskNewAdapter taskAdapter;
    private OATaskStatuOrderNewPeopelAdapter peopleAdapter;
    /**
     * Reset to 0 in initialize and never changed in the shown code; it is passed as the level
     * filter to both mode 1/2 requests.
     */
    private int check_level;
    /**
     * 1 loads the grouped task list and 2 loads the people list; the default 2 matches the people
     * tab that initialize marks selected.
     */
    private int typeOrder =2;
    private OATaskDoneListNewPeopleBiz mPeopleListBiz;
    private OATaskDoneListBiz mTaskListBiz;
    private RecyclerView mRecyclerView;
    private LinearLayout orderPeopleLayout,orderTaskLayout,orderLayout,taskCountLayout;

    /**
     * A value of 1 hides the order tabs and builds the task adapter with its boolean flag set.
     */
    private int mCanIndex = 0;

    public OATaskStatusNewFragment() {

    }

    /**
     * The value is also written in onSaveInstanceState, so it survives a recreation that goes
     * through the no-argument constructor.
     */
    public OATaskStatusNewFragment(int canIndex) {
        mCanIndex = canIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the mode and flag saved in onSaveInstanceState; without this a recreated
        // fragment would fall back to -1 and 0 and load nothing.
        if (savedInstanceState != null) {
            mTaskStatus = savedInstanceState.getInt("task_status", mTaskStatus);
            mCanIndex = savedInstanceState.getInt("can_index", mCanIndex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("task_status", mTaskStatus);
        outState.putInt("can_index", mCanIndex);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragmen_oa_task_status_new, container, false);
    }

    @Override
    protected void findView() {
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        emptyView = findViewById(R.id.first_empty_text);
        orderLayout = (LinearLayout) findViewById(R.id.orderLayout);
        orderPeopleLayout =(LinearLayout) findViewById(R.id.orderPeopleLayout);
        orderTaskLayout =(LinearLayout) findViewById(R.id.orderTaskLayout);
        taskCountLayout =(LinearLayout) findViewById(R.id.taskCountLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (mCanIndex==1){
            orderLayout.setVisibility(View.GONE);
            taskAdapter = new OATaskStatuOrderTaskNewAdapter(getActivity(),true);
        }else {
            orderLayout.setVisibility(View.VISIBLE);
            taskAdapter = new OATaskStatuOrderTaskNewAdapter(getActivity());
        }
        mRecyclerView.setAdapter(taskAdapter);
        // Every row holds a group of tasks, and only the first entry is read: a taskLevel of 3
        // sends level index 2, and isCanGet 2 or 3 adds the IS_NOTGET flag.
        taskAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<List<TaskListBean>>() {
            @Override
            public void onItemClick(View view, int position, List<TaskListBean> baseBean) {

                Intent intent = new Intent(getActivity(), OATaskStatusNewItemActivity.class);
                intent.putExtra(IntentConfig.STATUS, mTaskStatus);
                int level = baseBean.get(0).taskLevel-1;
                intent.putExtra(IntentConfig.SELECT_TASK_LEVEL, level);
                if (baseBean.get(0).isCanGet == 2 || baseBean.get(0).isCanGet == 3) {
                    intent.putExtra(IntentConfig.IS_NOTGET, true);
                }
                // The whole response bean goes through the App singleton rather than the intent,
                // so it must be set before startActivity.
                App.getInstance().setObject(mBean);
                startActivity(intent);

            }
        });
        // Captures mTaskStatus as it is when findView runs, so a later setmTaskStatus call does
        // not reach this adapter.
        peopleAdapter = new OATaskStatuOrderNewPeopelAdapter(getActivity(),mTaskStatus);

        search = (EditText) findViewById(R.id.searchEt);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Only the search action is consumed; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    ret = true;
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    onResetDataRefresh();
                }
                return ret;
            }
        });
      setViewOnClickListener(this,orderPeopleLayout,orderTaskLayout,taskCountLayout);
    }

    @Override
    protected void initialize() {
        // Mode 0 has no search, which matches onResetDataRefresh ignoring the search text in that
        // mode.
        if (mTaskStatus == 0) {//没有搜索
            findViewById(R.id.searchLayout).setVisibility(View.GONE);
        }
        if (mTaskStatus==2){
            taskCountLayout.setVisibility(View.VISIBLE);
        }
        // Each initialize resets the tabs to people order, so the first load always goes through
        // the people request.
        check_level =0;
        typeOrder =2;
        orderPeopleLayout.setSelected(true);
        orderTaskLayout.setSelected(false);

        onResetDataRefresh();
    }

    public void onResetDataRefresh() {
        if (mTaskStatus == 0) {
            // Each request object is built once and reused, so repeated refreshes share one
            // listener.
            if (mIndexBiz == null) {
                mIndexBiz = new GetTaskIndexBiz(getTaskIndexOnListener);
            }
            mIndexBiz.request(1, -1, 30);
        } else if (mTaskStatus == 1 || mTaskStatus == 2) {
            // Any typeOrder other than 1 or 2 sends no request.
            if (typeOrder==1){
                if (mTaskListBiz == null) {
                    mTaskListBiz = new OATaskDoneListBiz(mOATaskDoneListListener);
                }
                mTaskListBiz.requestGroupLevel(-1, mTaskStatus, check_level, "", "", "","",0L,0L,search.getText().toString());
            }else if (typeOrder==2){
                if (mPeopleListBiz == null) {
                    mPeopleListBiz = new OATaskDoneListNewPeopleBiz(peopleListener);
                }
                mPeopleListBiz.request( mTaskStatus, check_level, search.getText().toString(), "");
            }

        }
    }

    GetTaskIndexBiz.OnListener getTaskIndexOnListener = new GetTaskIndexBiz.OnListener() {
        @Override
        public void onSuccess(GetTaskIndexBean bean) {
            mBean = bean;
            taskAdapter.clear();
            // Unlike the task-list listener, this does not check the bean for null before reading
            // its array.
            taskAdapter.addAll(bean.getSparseArray());
            taskAdapter.set2Num(bean.canGetNum, bean.alreadyGetNum);
            if (taskAdapter.getSize() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String error, int errno) {
            ToastUtil.show(mContext, error);
        }
    };


    OATaskDoneListBiz.OnCallbackListener mOATaskDoneListListener = new OATaskDoneListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(GetTaskIndexBean bean) {
            taskAdapter.clear();
            if (bean!=null&&bean.getSparseArray()!=null&&bean.getSparseArray().size()>0){
                taskAdapter.addAll(bean.getSparseArray());
            }
            mBean = bean;
            // The adapter is put back because a people response may have swapped in peopleAdapter.
            mRecyclerView.setAdapter(taskAdapter);
            if (taskAdapter.getSize() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(mContext, "" + message);
        }
    };

    OATaskDoneListNewPeopleBiz.OnCallbackListener peopleListener = new OATaskDoneListNewPeopleBiz.OnCallbackListener() {
        @Override
        public void onSuccess(GetTaskIndexPeoplesBean bean) {
            peopleAdapter.clear();
            peopleAdapter.addAll(bean.taskList);
            // Swaps the people adapter into the same RecyclerView that the task responses use.
            mRecyclerView.setAdapter(peopleAdapter);
            if (peopleAdapter.getSize() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(mContext, message);
        }

    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Switching tabs updates typeOrder and the selection state before reloading, because
            // onResetDataRefresh reads typeOrder.
            case R.id.orderPeopleLayout:
                typeOrder=2;
                orderPeopleLayout.setSelected(true);
                orderTaskLayout.setSelected(false);
                onResetDataRefresh();
                break;
            case R.id.orderTaskLayout:
                typeOrder=1;
                orderTaskLayout.setSelected(true);
                orderPeopleLayout.setSelected(false);
                onResetDataRefresh();
                break;
            case R.id.taskCountLayout:
                startActivity(new Intent(mContext, OATaskStatisticalActivity.class));
                break;
            // Hides the keyboard before finishing the activity so the input method does not stay
            // open over the previous screen.
            case R.id.btnBack:
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                getActivity().finish();
                break;
        }
    }

    public void setmTaskStatus(int mTaskStatus) {
        this.mTaskStatus = mTaskStatus;
    }
}
