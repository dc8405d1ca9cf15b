/*
 * Receives the tapped label's keyword and its index in the list given to setData.
 */
package com.app.zsha.utils.labellistview;

public interface IOnItemClickListener {
    void onClick(String name, int position);
}
