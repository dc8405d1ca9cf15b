package com.app.zsha.shop.activity;

/**
 * Opens a company: the company creation form.
 */
public class CompanyInitActivity extends CompanyCreateActivity {
}
