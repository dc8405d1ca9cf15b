// Stand-in for SmartRefreshLayout 1.1 (not served): how a header moves; in the served kernel's order.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
