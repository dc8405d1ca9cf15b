/*
 * Replaces the soft keyboard of a plate EditText with a popup grid of keys at the bottom of the
 * screen. Each key press edits the text and then rebuilds the key list from the new text. The grid
 * shows the PROVINCES characters while the field is empty and the LETTERS characters afterwards,
 * always followed by the delete and done keys. hideSoftInputMethod keeps the system keyboard from
 * opening on focus.
 */
package com.app.zsha.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The plate keyboard of a car-number field: provinces for the first character, then letters and digits; "删除" takes
 * the last character back, "完成" closes it and shows the form's submit button again.
 */
public class KeyboardCarNumberUtils {
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS = "1234567890ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DELETE = "删除";
    private static final String DONE = "完成";

    private final Activity activity;
    private final EditText editText;
    private final TextView submit;
    /**
     * Backing list of the adapter; refreshKeys changes it in place and then notifies the adapter.
     */
    private final List<String> keys = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final PopupWindow window;

    public KeyboardCarNumberUtils(Activity activity, EditText editText, TextView submit) {
        this.activity = activity;
        this.editText = editText;
        this.submit = submit;
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, keys);
        GridView grid = new GridView(activity);
        grid.setNumColumns(8);
        grid.setAdapter(adapter);
        grid.setBackgroundColor(0xFFD1D5DB);
        // Clicks are mapped to keys by position, which stays correct because refreshKeys notifies
        // the adapter right after each rebuild.
        grid.setOnItemClickListener((parent, view, position, id) -> press(keys.get(position)));
        window = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void hideSoftInputMethod() {
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * Keys are rebuilt on every show, so they match text changed while the popup was closed. A
     * call while the popup is already showing only refreshes the keys.
     */
    public void showKeyboard() {
        refreshKeys();
        if (!window.isShowing()) {
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public boolean isShow() {
        return window.isShowing();
    }

    public void hideKeyboard() {
        window.dismiss();
        submit.setVisibility(View.VISIBLE);
    }

    private void press(String key) {
        String text = editText.getText().toString();
        if (DONE.equals(key)) {
            hideKeyboard();
            return;
        }
        if (DELETE.equals(key)) {
            // Delete on an empty field sets the same empty text.
            editText.setText(text.isEmpty() ? text : text.substring(0, text.length() - 1));
        } else {
            editText.setText(text + key);
        }
        // Keeps the cursor after the last character once the text has been replaced.
        editText.setSelection(editText.getText().length());
        // Rebuilding after the edit switches the key set when the field becomes empty or gets its
        // first character; deleting the only character brings back PROVINCES.
        refreshKeys();
    }

    private void refreshKeys() {
        keys.clear();
        // Splitting on an empty pattern turns the string into one key per character.
        keys.addAll(Arrays.asList((editText.getText().length() == 0 ? PROVINCES : LETTERS).split("")));
        keys.add(DELETE);
        keys.add(DONE);
        adapter.notifyDataSetChanged();
    }
}
