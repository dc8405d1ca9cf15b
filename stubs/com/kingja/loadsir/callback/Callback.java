// Stand-in for LoadSir (not served): a state page of a load; the subclass names its layout and may take
// the reload tap on it.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {
    protected abstract int onCreateView();

    /** Returns true when the page handles the tap itself instead of reloading. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
