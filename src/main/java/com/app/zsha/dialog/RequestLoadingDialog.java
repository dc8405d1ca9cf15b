/*
 * Builds a loading dialog whose window fills the screen and whose message text can be read and
 * replaced. Unlike RequestHintDialog, it is not shown on construction and has no timer.
 */
package com.app.zsha.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.zsha.R;

public class RequestLoadingDialog extends Dialog {

    private TextView loading_msg;

    public RequestLoadingDialog(Activity activity) {
        super(activity, R.style.dialog_style_black);
        initView(activity);
    }

    private void initView(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_loading_data, null);
        setContentView(v);
        // Width and height are changed on this dialog's own window and written back with
        // setAttributes, so the dialog covers the whole screen.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attr);
        // An outside touch does not close the dialog. The back key still can, because
        // setCancelable is not changed here.
        this.setCanceledOnTouchOutside(false);
        loading_msg = v.findViewById(R.id.loading_msg);

    }

    public void setLoading_msg(String msg) {
        loading_msg.setText(msg);
    }

    public String getLoading_msg() {
        return loading_msg.getText().toString();
    }

    protected void onStart() {
        super.onStart();
    }

    public interface DialogOnFinsh {
    }
}
