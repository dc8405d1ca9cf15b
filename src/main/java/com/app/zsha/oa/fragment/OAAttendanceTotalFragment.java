/*
 * Hosts two tabs, company attendance and the user's own attendance, each showing a child fragment
 * inside totalLayout. initialize reads the type id from the arguments to relabel the tabs, then
 * opens the company tab. replaceView creates each child once on first use, hides the one shown and
 * shows the chosen one, so each child keeps its state when the tabs switch.
 */
package com.app.zsha.oa.fragment;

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

public class OAAttendanceTotalFragment extends BaseFragment implements View.OnClickListener {

    private static final int TAB_COMPANYLAY = 1;
    private static final int TAB_MY = 2;
    private OAAttendanceCompanyNewFragment companyFragment;
    private OAAttendanceMyFragment myFragment;
    private FragmentTransaction transaction;
    private View myLay, companyLay, companyAttendance, myAttendance;
    /**
     * The child now shown; null until the first replaceView, so the first call has nothing to
     * hide.
     */
    private Fragment mFragment = null;
    private int institutiontype;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {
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
        Bundle bundle = getArguments();
        // getArguments must not be null here. Types 2 and 4 change the tab text, and any other
        // value keeps the layout's text.
        institutiontype = bundle.getInt("extra:type_id");
        if (institutiontype == 2) {
            ((TextView) companyAttendance).setText("所有签到");
        } else if (institutiontype == 2) {
            ((TextView) companyAttendance).setText("所有签到");
        } else if (institutiontype == 4) {
            ((TextView) companyAttendance).setText("所有签到");
            ((TextView) myAttendance).setText("我的签到");
        }
        replaceView(1);
    }

    /**
     * Picking the tab already shown hides and then shows the same fragment, so nothing visible
     * changes.
     */
    public synchronized void replaceView(int id) {
        // Uses the activity's FragmentManager, so the children belong to the activity and
        // totalLayout is looked up in its views.
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (id) {
            case TAB_COMPANYLAY:
                if (companyFragment == null) {
                    companyFragment = new OAAttendanceCompanyNewFragment();
                    transaction.add(R.id.totalLayout, companyFragment);
                }
                mFragment = companyFragment;

                companyAttendance.setSelected(true);
                companyLay.setSelected(true);
                myLay.setSelected(false);
                myAttendance.setSelected(false);
                break;
            case TAB_MY:
                if (myFragment == null) {
                    // Created with no arguments and no month, so this tab always shows the
                    // logged-in user and the current month.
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
        // commitAllowingStateLoss lets a switch go through after the activity's state is saved,
        // but such a switch is not kept if the activity is restored.
        transaction.show(mFragment).commitAllowingStateLoss();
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
