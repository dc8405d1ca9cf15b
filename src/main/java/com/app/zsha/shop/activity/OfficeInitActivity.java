package com.app.zsha.shop.activity;

/**
 * Opens an office: the company creation form.
 */
public class OfficeInitActivity extends CompanyCreateActivity {
}
