package com.app.zsha.city.widget;

import com.app.zsha.bean.City;

import java.util.Comparator;

/**
 * Orders cities by initial: the location row ("#") first, hot cities ("&") next, then A-Z.
 */
public class PinyinComparator implements Comparator<City> {

    @Override
    public int compare(City lhs, City rhs) {
        return rank(lhs.firstNamePy) != rank(rhs.firstNamePy) ? rank(lhs.firstNamePy) - rank(rhs.firstNamePy)
                : lhs.firstNamePy.compareTo(rhs.firstNamePy);
    }

    private int rank(String letter) {
        if ("#".equals(letter)) {
            return 0;
        }
        return "&".equals(letter) ? 1 : 2;
    }
}
