package com.app.zsha.oa.biz

/** The type of OAMerchantsSearchActivity's performanceSearchBiz field, which nothing sets or calls. */
class PerformanceSearchBiz
