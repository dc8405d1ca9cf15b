/*
 * Hosts two tabs, company attendance and personal attendance, and switches between child fragments
 * shown in the totalLayout container. Each child is created and added on its first selection only.
 * After that, switching hides the current child and shows the chosen one, so a child keeps its
 * views and state across switches. initialize sets the label texts from the type argument and then
 * opens the company tab.
 */
package com.app.zsha.oa.attendance.old;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.oa.attendance.ui.OAAttendanceCompanyNewFragment;
import com.app.zsha.oa.fragment.OAAttendanceMyFragment;

public class OAAttendanceTotalFragment extends BaseFragment implements View.OnClickListener {

    private static final int TAB_COMPANYLAY = 1;

    private View companyLay;
    private View myLay;
    private FragmentTransaction transaction;
    private static final int TAB_MY = 2;
    /**
     * The child currently shown. It is null until the first replaceView and is hidden at the start
     * of each switch.
     */
    private Fragment mFragment = null;
    private OAAttendanceCompanyNewFragment companyFragment;
    private OAAttendanceMyFragment myFragment;
    private int institutiontype;
    private String pid = "";
    private View companyAttendance;
    private View myAttendance;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String extra) {
        return inflater.inflate(R.layout.oa_attendance_total_fragment, container, false);
    }

    @Override
    protected void findView() {
        companyLay = findViewById(R.id.companyLay);
        companyLay.setOnClickListener(this);
        myLay = findViewById(R.id.myLay);
        myLay.setOnClickListener(this);
        companyAttendance = findViewById(R.id.companyAttendance);
        myAttendance = findViewById(R.id.myAttendance);

    }

    @Override
    protected void initialize() {
        // Reads the type from the fragment arguments. A missing key yields 0, which matches none
        // of the branches and keeps the layout's own labels.
        institutiontype = getArguments().getInt("extra:type_id");
        if (institutiontype == 2) {
            ((TextView) companyAttendance).setText("所有签到");
        } else if (institutiontype == 2) {
            ((TextView) companyAttendance).setText("所有签到");
        } else if (institutiontype == 4) {
            ((TextView) companyAttendance).setText("所有签到");
            ((TextView) myAttendance).setText("我的签到");
        }

        replaceView(TAB_COMPANYLAY);
    }


    // 此处是为了动态添加碎片和显示
    public synchronized void replaceView(int tabMy) {
        // Uses the activity's fragment manager, so the children are added to the activity-level
        // container totalLayout rather than as this fragment's own children.
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // 隐藏当前碎片
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        // A tab value other than the two constants adds nothing and shows again the child that was
        // just hidden.
        switch (tabMy) {
            case TAB_COMPANYLAY:
                if(companyFragment == null) {
                    companyFragment = new OAAttendanceCompanyNewFragment();
                    transaction.add(R.id.totalLayout, companyFragment);
                }
                mFragment = companyFragment;
                // The tab view and its label change selected state together, so their selected
                // styling stays in step.
                companyAttendance.setSelected(true);
                companyLay.setSelected(true);
                myLay.setSelected(false);
                myAttendance.setSelected(false);

                break;
            case TAB_MY:
                if(myFragment == null) {
                    myFragment = new OAAttendanceMyFragment();
                    transaction.add(R.id.totalLayout, myFragment);
                }
                mFragment = myFragment;
                companyAttendance.setSelected(false);
                companyLay.setSelected(false);
                myLay.setSelected(true);
                myAttendance.setSelected(true);
                break;
        }
        transaction.show(mFragment);
        // Allows committing after the activity has saved its state; in that case the switch may be
        // lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.companyLay:
                replaceView(TAB_COMPANYLAY);
                break;
            case R.id.myLay:
                replaceView(TAB_MY);
                break;
        }

    }
}
