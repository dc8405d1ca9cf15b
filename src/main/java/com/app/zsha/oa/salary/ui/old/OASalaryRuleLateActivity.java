/*
 * Reuses the early-leave rule screen for lateness by supplying the label "迟到", rule type 1 and the
 * company's stored late rule.
 */
package com.app.zsha.oa.salary.ui.old;

import com.app.zsha.oa.bean.SalaryCompany;

/**
 * 福利薪酬-迟到扣款规则：与早退规则同一界面，存为 late。
 */
public class OASalaryRuleLateActivity extends OASalaryRuleLeaveActivity {

    @Override
    protected String ruleName() {
        return "迟到";
    }

    @Override
    protected int ruleType() {
        return 1;
    }

    @Override
    protected String storedRule(SalaryCompany company) {
        return company.late;
    }
}
