/*
 * Generic adapter for the pickerview WheelAdapter interface, typed by item T, that keeps a
 * nullable item list and a length counter starting at zero.
 */
package com.app.zsha.oa.approve.adapter

import com.lvfq.pickerview.adapter.WheelAdapter

class ArrayWheelAdapter01<T> : WheelAdapter<T>{
    override fun getItemsCount(): Int {
        TODO("Not yet implemented")
    }

    override fun getItem(index: Int): T {
        TODO("Not yet implemented")
    }

    override fun indexOf(o: T): Int {
        TODO("Not yet implemented")
    }


    val DEFAULT_LENGTH = 4

    private var length = 0;
    private var items: ArrayList<T>?=null


}
