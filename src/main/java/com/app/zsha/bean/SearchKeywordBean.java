/*
 * A keyword with its id, both strings, and no methods.
 */
package com.app.zsha.bean;

public class SearchKeywordBean {
    public String id;
    public String keyword;
}
