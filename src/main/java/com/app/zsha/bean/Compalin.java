/*
 * check is an int, so an unset item reads 0, not selected.
 */
package com.app.zsha.bean;

/**
 * 单选列表项（投诉原因、学历等）：check 1 为选中
 */
public class Compalin {
    public String id;
    public String name;
    public int check;
}
