/*
 * Drives the finance workbench screen: a header with the account balance, a colored circle for
 * this month's net result, receivable, payable and loan totals, and four period tabs above a list
 * of past period totals. Two biz objects are created in initialize and fill the screen through
 * callbacks: the month biz updates the header and, while the month tab is shown, the list, while
 * the quarter biz fills the list for the quarter, half-year and year tabs. Tab clicks change the
 * shared dateType, restyle the tabs and fire the matching request. A callback reads dateType when
 * its reply arrives, not when the request was sent. Rows in the month list and the header buttons
 * open other finance screens, and onResume re-requests the month data.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OAFinanceDetailActivity;
import com.app.zsha.oa.activity.OAFinancePayOrReceiverActivity;
import com.app.zsha.oa.activity.OAFinancePrePayActivity;
import com.app.zsha.oa.activity.OAFinanceReportActivity;
import com.app.zsha.oa.adapter.FinanceMonthAdapter;
import com.app.zsha.oa.bean.FinancialRecordBean;
import com.app.zsha.oa.bean.FinancialTotalMonthBean;
import com.app.zsha.oa.biz.OAFinancialRecordListBiz;
import com.app.zsha.oa.biz.OAFinancialTotalMonthListBiz;
import com.app.zsha.oa.biz.OAFinancialTotalQuarterListBiz;
import com.app.zsha.oa.util.OATimeUtils;

public class OAFinanceWorkBenchFragment extends BaseFragment implements View.OnClickListener {
    private TextView addFinanceBtn;
    private TextView financeContent;
    private FrameLayout headCicyeview;
    private TextView mAllAmount;
    private View headerView;
    private OAFinancialRecordListBiz oaFinancialRecordListBiz;
    private OAFinancialTotalMonthListBiz oaFinancialTotalMonthListBiz;
    private OAFinancialTotalQuarterListBiz oaFinancialTotalQuarterListBiz;
    private FinancialTotalMonthBean totalMonthBean;
    /**
     * Passed to startActivityForResult by both launches of OAFinanceDetailActivity, from the add
     * circle and from a month row.
     */
    private final int Refresh_REQUEST_CODE = 1001;
    private FinancialRecordBean bean;
    /**
     * Current year as "yyyy", set in initialize and sent with monthId when the add circle opens
     * the detail screen.
     */
    private String yearId;
    /**
     * Current month as "MM", so it is already zero-padded, for example "03".
     */
    private String monthId;
    private TextView beforeTxt;
    private ListView financeMonthLv;
    private TextView month;
    private TextView season;
    private TextView halfYear;
    private TextView year;
    private FinanceMonthAdapter financeMonthAdapter;
    private View emptyLay;
    private TextView emptyTxt;
    /**
     * Read from the host activity's "extra:from_where" extra (0 if missing) and forwarded
     * unchanged to the detail screen.
     */
    private int fromtype;
    /**
     * Never changed in this class, so every list request sends "3" as its first argument.
     */
    private int selectType = 3;
    /**
     * Selected period tab: 1 month, 2 quarter, 3 half-year, 4 year; both callbacks read it to
     * decide what to show.
     */
    private int dateType = 1;
    /**
     * Period code for the quarter biz: "0" for quarter, "2" for half-year, "1" for year; it is set
     * only by those three tab clicks.
     */
    private String is_year;
    private int currentType = 1;
    private TextView tvReceiverMoney;
    private TextView tvPayMoney;
    private TextView tvLoanMoney;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String mFilePath) {
        return inflater.inflate(R.layout.fragment_finance, container, false);
    }

    @Override
    protected void findView() {
        // The header is inflated without a parent because it becomes a ListView header view, so it
        // scrolls with the month rows.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_finance_header, null);
        mAllAmount = (TextView) headerView.findViewById(R.id.company_all_amount);
        headCicyeview = (FrameLayout) headerView.findViewById(R.id.financeAdd);
        financeContent = (TextView) headerView.findViewById(R.id.financeContent);
        addFinanceBtn = (TextView) headerView.findViewById(R.id.addFinanceBtn);
        // ORs the underline flag into the existing paint flags so the other text flags are kept.
        addFinanceBtn.getPaint().setFlags(addFinanceBtn.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        beforeTxt = (TextView) headerView.findViewById(R.id.beforeTxt);

        month = (TextView) headerView.findViewById(R.id.month);
        month.setOnClickListener(this);
        season = (TextView) headerView.findViewById(R.id.season);
        season.setOnClickListener(this);
        halfYear = (TextView) headerView.findViewById(R.id.halfYear);
        halfYear.setOnClickListener(this);
        year = (TextView) headerView.findViewById(R.id.year);
        year.setOnClickListener(this);

        // The same view was already stored as headCicyeview; clicks on it open a new record for
        // the current month.
        headerView.findViewById(R.id.financeAdd).setOnClickListener(this);

        emptyLay = headerView.findViewById(R.id.emptyLay);
        emptyTxt = (TextView) headerView.findViewById(R.id.emptyTxt);

        tvReceiverMoney = (TextView) headerView.findViewById(R.id.tvReceiverMoney);
        tvPayMoney = (TextView) headerView.findViewById(R.id.tvPayMoney);
        tvLoanMoney = (TextView) headerView.findViewById(R.id.tvLoanMoney);

        headerView.findViewById(R.id.rlAccountsReceivable).setOnClickListener(this);
        headerView.findViewById(R.id.rlAccountsPayable).setOnClickListener(this);
        headerView.findViewById(R.id.rlTotalLoan).setOnClickListener(this);

        financeMonthAdapter = new FinanceMonthAdapter(getActivity());
        financeMonthLv = (ListView) findViewById(R.id.financeMonthLv);
        // Added before setAdapter, because older ListView versions reject a header added after the
        // adapter is set.
        financeMonthLv.addHeaderView(headerView);
        financeMonthLv.setAdapter(financeMonthAdapter);
        financeMonthLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Only month rows open a detail screen; rows on the other tabs ignore taps.
                if (dateType == 1) {
                    Log.e("---", "i=" + i);
                    // totalMonthBean stays null until the first month reply arrives, so taps
                    // before then do nothing.
                    if (totalMonthBean != null) {
                        // skip the list header
                        i = i - 1;
                        // A tap on the header gives position 0, which becomes -1 here and is
                        // ignored; position 1 maps to data index 0.
                        if (i >= 0) {
                            Intent intent = new Intent(getActivity(), OAFinanceDetailActivity.class);
                            intent.putExtra("yearId", totalMonthBean.getData().get(i).getYear_id());
                            // Pads one-digit months to two characters: "3" parses to 3, which is
                            // not above 9, so "03" is sent; "11" is sent unchanged.
                            intent.putExtra("monthId", Integer.parseInt(totalMonthBean.getData().get(i).getMouth_id()) > 9 ? totalMonthBean.getData().get(i).getMouth_id() : "0" + totalMonthBean.getData().get(i).getMouth_id());
                            startActivityForResult(intent, Refresh_REQUEST_CODE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initialize() {
        // Runs before any request; with the default dateType of 1 it marks the month tab as
        // selected.
        setDateView();
        fromtype = getActivity().getIntent().getIntExtra("extra:from_where", 0);
        // Fills the circle with the same positive, negative and zero rules as the month callback,
        // using bean's total_amount.
        oaFinancialRecordListBiz = new OAFinancialRecordListBiz(new OAFinancialRecordListBiz.Callback() {
            @Override
            public void onSuccess(FinancialRecordBean data) {
                bean = data;
                // Nothing changes unless the reply carries data; an empty total then shows the
                // no-records text.
                if (bean.getData() != null) {
                    if (!TextUtils.isEmpty(bean.getTotal_amount())) {
                        double totalAmount = Double.valueOf(bean.getTotal_amount());
                        if (totalAmount > 0) {
                            headCicyeview.setVisibility(View.VISIBLE);
                            headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn03);
                            financeContent.setText("本月盈" + "\n" + "+" + bean.getTotal_amount());
                        } else if (totalAmount < 0) {
                            headCicyeview.setVisibility(View.VISIBLE);
                            headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn02);
                            financeContent.setText("本月亏" + "\n" + bean.getTotal_amount());
                        } else if (totalAmount == 0) {
                            headCicyeview.setVisibility(View.VISIBLE);
                            headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn01);
                            financeContent.setText("本月持平" + "\n" + "+" + bean.getTotal_amount());
                        }
                    } else {
                        headCicyeview.setVisibility(View.VISIBLE);
                        headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn01);
                        financeContent.setText("当月暂无收支");
                    }
                    // Set on every reply with data, even when the total is empty, unlike the month
                    // callback.
                    addFinanceBtn.setText("继续添加收支详情");
                }
            }

            @Override
            public void onFailure(String error, int errorType) {

            }
        });
        yearId = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        monthId = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        oaFinancialTotalMonthListBiz = new OAFinancialTotalMonthListBiz(new OAFinancialTotalMonthListBiz.Callback() {
            @Override
            public void onSuccess(final FinancialTotalMonthBean data) {
                // Kept for the month-row click handler, which looks rows up by index in this
                // bean's data.
                totalMonthBean = data;
                // The server strings are shown as they come, with only the yuan suffix added.
                tvReceiverMoney.setText(data.getPre_amount_total() + "元");
                tvPayMoney.setText(data.getPre_pay_amount_total() + "元");
                tvLoanMoney.setText(data.getBorrow_total() + "元");
                //本月
                double currenttotal = 0L;
                // Picks the circle drawable by sign. For example "250.5" shows the profit text
                // with "+250.5", "-80" shows the loss text with "-80" (the sign comes from the
                // string), and "0" shows the break-even text with "+0".
                if (!TextUtils.isEmpty(data.getCurrent_total())) {
                    currenttotal = Double.valueOf(data.getCurrent_total());
                    if (currenttotal > 0) {
                        headCicyeview.setVisibility(View.VISIBLE);
                        headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn03);
                        financeContent.setText("本月盈" + "\n" + "+" + data.getCurrent_total());
                    } else if (currenttotal < 0) {
                        headCicyeview.setVisibility(View.VISIBLE);
                        headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn02);
                        financeContent.setText("本月亏" + "\n" + data.getCurrent_total());
                    } else if (currenttotal == 0) {
                        headCicyeview.setVisibility(View.VISIBLE);
                        headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn01);
                        financeContent.setText("本月持平" + "\n" + "+" + data.getCurrent_total());
                    }
                    addFinanceBtn.setText("继续添加收支详情");
                } else {
                    headCicyeview.setVisibility(View.VISIBLE);
                    headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn01);
                    financeContent.setText("当月暂无收支");
                    addFinanceBtn.setText("立即添加收支详情");
                }
                // An empty balance is shown as 0 yuan instead of a blank value.
                if (!TextUtils.isEmpty(data.getBalance())) {
                    mAllAmount.setText("当前账户总余额：" + data.getBalance() + "元");
                } else {
                    mAllAmount.setText("当前账户总余额：0元");
                }
                // A quarter, half-year or year tab keeps its own rows; this reply fills the months.
                if (dateType != 1) return;
                // The type is set before the rows so the adapter has the current period when it
                // receives them.
                financeMonthAdapter.setType(dateType);
                financeMonthAdapter.setDataSource(totalMonthBean.getData());
                // The empty message is decided from the adapter's count after loading, so a null
                // or empty list shows it.
                if (financeMonthAdapter.getCount() > 0) {
                    emptyLay.setVisibility(View.GONE);
                } else {
                    emptyLay.setVisibility(View.VISIBLE);
                    emptyTxt.setText("暂无过往收支");
                }
            }

            @Override
            public void onFailure(String error, int errorType) {
            }
        });
        // First month request; its reply fills both the header and, on the month tab, the list.
        oaFinancialTotalMonthListBiz.getFinancialRecordList(selectType + "", "100", "1");
        // Handles quarter, half-year and year replies; the period comes from the is_year sent with
        // the request.
        oaFinancialTotalQuarterListBiz = new OAFinancialTotalQuarterListBiz(new OAFinancialTotalQuarterListBiz.Callback() {
            @Override
            public void onSuccess(final FinancialTotalMonthBean data) {
                // Uses dateType at reply time, so a reply that arrives after another tab was
                // chosen is shown under that tab's type.
                financeMonthAdapter.setType(dateType);
                financeMonthAdapter.setDataSource(data.getData());
                if (financeMonthAdapter.getCount() > 0) {
                    // The balance is replaced only when rows came back; with no rows the earlier
                    // balance text stays.
                    mAllAmount.setText("当前账户总余额：" + data.getBalance() + "元");
                    emptyLay.setVisibility(View.GONE);
                } else {
                    emptyLay.setVisibility(View.VISIBLE);
                    emptyTxt.setText("暂无过往数据");
                }
            }

            @Override
            public void onFailure(String error, int errorType) {
                // Unlike the other two callbacks, a failure here is shown to the user as a toast.
                ToastUtil.show(getActivity(), error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the detail screen for the current yearId and monthId and forwards fromtype.
            case R.id.financeAdd:
                Intent intent = new Intent(getActivity(), OAFinanceDetailActivity.class);
                intent.putExtra("yearId", yearId);
                intent.putExtra("monthId", monthId);
                intent.putExtra("extra:from_where", fromtype);
                this.startActivityForResult(intent, Refresh_REQUEST_CODE);
                break;
            case R.id.month:
                currentType = 1;
                // A click on the tab that is already selected returns early, so no request is
                // repeated.
                if (1 == dateType) return;
                dateType = 1;
                setDateView();
                // Runs after dateType has changed, and the request below follows it.
                refresh();
                // The month tab reuses the month biz; its reply fills the list because dateType is
                // already 1.
                oaFinancialTotalMonthListBiz.getFinancialRecordList(selectType + "", "100", "1");
                break;
            case R.id.season:
                currentType = 2;
                if (2 == dateType) return;
                dateType = 2;
                // is_year is set before the request so the quarter biz receives the code for this
                // tab.
                is_year = "0";
                setDateView();
                refresh();

                oaFinancialTotalQuarterListBiz.getTotalByQuarter(selectType + "", is_year, "100", "1");
                break;
            case R.id.halfYear:
                currentType = 3;
                if (3 == dateType) return;
                dateType = 3;

                is_year = "2";
                setDateView();
                refresh();

                oaFinancialTotalQuarterListBiz.getTotalByQuarter(selectType + "", is_year, "100", "1");
                break;
            case R.id.year:
                currentType = 4;
                if (4 == dateType) return;
                dateType = 4;
                is_year = "1";
                setDateView();
                refresh();

                oaFinancialTotalQuarterListBiz.getTotalByQuarter(selectType + "", is_year, "100", "1");
                break;
            // Receivable and payable open the same screen and are told apart only by from_where 0
            // and 1.
            case R.id.rlAccountsReceivable: {
                Intent preIntent = new Intent(getActivity(), OAFinancePrePayActivity.class);
                preIntent.putExtra("extra:from_where", 0);
                startActivity(preIntent);
                break;
            }
            case R.id.rlAccountsPayable: {
                Intent preIntent = new Intent(getActivity(), OAFinancePrePayActivity.class);
                preIntent.putExtra("extra:from_where", 1);
                startActivity(preIntent);
                break;
            }
            case R.id.rlTotalLoan: {
                // The loan total opens a different screen with from_where 2.
                Intent preIntent = new Intent(getActivity(), OAFinancePayOrReceiverActivity.class);
                preIntent.putExtra("extra:from_where", 2);
                startActivity(preIntent);
                break;
            }
            // Opens the finance report screen with no extras.
            case R.id.tvFinanceReport: {
                startActivity(new Intent(getActivity(), OAFinanceReportActivity.class));
                break;
            }
        }
    }

    /**
     * Exactly one tab is selected at a time; any dateType other than 1, 2 or 3 selects the year
     * tab.
     */
    private void setDateView() {
        if (dateType == 1) {
            month.setSelected(true);
            season.setSelected(false);
            halfYear.setSelected(false);
            year.setSelected(false);
        } else if (dateType == 2) {
            month.setSelected(false);
            season.setSelected(true);
            halfYear.setSelected(false);
            year.setSelected(false);
        } else if (dateType == 3) {
            month.setSelected(false);
            season.setSelected(false);
            halfYear.setSelected(true);
            year.setSelected(false);
        } else {
            month.setSelected(false);
            season.setSelected(false);
            halfYear.setSelected(false);
            year.setSelected(true);
        }
    }

    /**
     * Calls this fragment's onCreate again with a null saved state.
     */
    public void refresh() {
        onCreate(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        oaFinancialTotalMonthListBiz.getFinancialRecordList(selectType + "", "100", "1");
    }
}
