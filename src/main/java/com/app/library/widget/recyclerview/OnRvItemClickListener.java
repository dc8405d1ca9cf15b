/*
 * Callback for taps and long presses on a row, with its position and item.
 */
package com.app.library.widget.recyclerview;

import android.view.View;

public interface OnRvItemClickListener<T> {
    void onItemClick(View view, int position, T data);

    void onLongClick(View view, int position, T data);
}
