// Stand-in for SmartRefreshLayout 1.1 (not served): the kernel handle a 1.x header is given on start; it offers no calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
