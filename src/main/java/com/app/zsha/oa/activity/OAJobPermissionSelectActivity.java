package com.app.zsha.oa.activity;

import com.app.zsha.activity.zuanshi.OAJobPermissionSelectActivity2;

/**
 * 职位专业权限选择（extra:info 已选权限 id）：即 OAJobPermissionSelectActivity2，返回 "normal" 列表
 */
public class OAJobPermissionSelectActivity extends OAJobPermissionSelectActivity2 {
}
