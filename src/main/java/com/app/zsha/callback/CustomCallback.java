/*
 * LoadSir status callback that shows layout_custom. When a reload is triggered, it shows a toast
 * and connects the gift image to a second toast. Returning true marks the reload as handled inside
 * this callback.
 */
package com.app.zsha.callback;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.app.zsha.R;
import com.kingja.loadsir.callback.Callback;

public class CustomCallback extends Callback {
    @Override
    protected boolean onReloadEvent(final Context context, View view) {
        // The application context keeps the toast independent of the hosting screen.
        Toast.makeText(context.getApplicationContext(), "Hello buddy, how r u! :p", Toast
                .LENGTH_SHORT).show();
        // The listener is attached on each reload event and replaces the previous one, so the gift
        // does nothing before the first reload.
        view.findViewById(R.id.iv_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context.getApplicationContext(), "It's your gift! :p", Toast
                        .LENGTH_SHORT).show();
            }
        });
        return true;
    }

    @Override
    protected int onCreateView() {
        return R.layout.layout_custom;
    }
}
