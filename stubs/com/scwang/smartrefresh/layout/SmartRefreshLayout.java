// Stand-in for SmartRefreshLayout 1.1 (not served): the served 2.x kernel (io.github.scwang90:refresh-layout-kernel)
// does the pulling, refreshing and loading; this class gives it the 1.x package and name, and puts a 1.x
// RefreshHeader found among its XML children in place as the kernel's header, else a plain header, and a plain
// footer, as 1.x has its own: the kernel ends a refresh through its header and a load through its footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setRefreshFooter(new Footer(getContext()));
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshHeader) {
                setRefreshHeader(new HeaderBridge((RefreshHeader) getChildAt(i)));
                return;
            }
        }
        setRefreshHeader(new Header(getContext()));
    }

    private static class Header extends SimpleComponent implements com.scwang.smart.refresh.layout.api.RefreshHeader {

        Header(Context context) {
            super(context, null, 0);
        }
    }

    private static class Footer extends SimpleComponent implements RefreshFooter {

        Footer(Context context) {
            super(context, null, 0);
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            return true;
        }
    }
}
