/*
 * Serializable holder pairing a display title with a value, plus min and max bounds, a check flag
 * and a type number.
 */
package com.app.zsha.oa.bean;

import java.io.Serializable;

public class Salary implements Serializable{
    public Salary(){
    }
    public Salary(String title,String value){
        this.title = title;
        this.value = value;
    }
    public String title;
    public String value;
    public int max;
    public int min;
    public boolean isCheck;
    public int fromType;

}
