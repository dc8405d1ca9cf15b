package com.app.zsha.oa.bean;

/**
 * Posted on EventBus when a resume's state changes, so the resume screens reload.
 */
public class ResumeDetailsNoticeModel {
}
