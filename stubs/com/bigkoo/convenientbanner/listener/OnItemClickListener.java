// Stand-in for ConvenientBanner (not served): told the position of the page tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
