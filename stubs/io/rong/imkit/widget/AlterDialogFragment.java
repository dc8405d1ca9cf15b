/* Stand-in for RongCloud IMKit's AlterDialogFragment: a title/message dialog with cancel and confirm buttons that reports the tap. */
package io.rong.imkit.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class AlterDialogFragment extends DialogFragment {

    public interface AlterDialogBtnListener {
        void onDialogPositiveClick(AlterDialogFragment dialog);

        void onDialogNegativeClick(AlterDialogFragment dialog);
    }

    private AlterDialogBtnListener listener;

    public static AlterDialogFragment newInstance(String title, String message, String cancelText, String okText) {
        AlterDialogFragment f = new AlterDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("cancel", cancelText);
        args.putString("ok", okText);
        f.setArguments(args);
        return f;
    }

    public void setOnAlterDialogBtnListener(AlterDialogBtnListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "AlterDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle a = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(a.getString("title"))
                .setMessage(a.getString("message"))
                .setNegativeButton(a.getString("cancel"), (d, w) -> {
                    if (listener != null) listener.onDialogNegativeClick(this);
                })
                .setPositiveButton(a.getString("ok"), (d, w) -> {
                    if (listener != null) listener.onDialogPositiveClick(this);
                })
                .create();
    }
}
