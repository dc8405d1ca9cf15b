/*
 * LoadSir status callback whose error-state view is inflated from layout_error.
 */
package com.app.zsha.callback;

import com.app.zsha.R;
import com.kingja.loadsir.callback.Callback;

public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
