/*
 * Browses files starting at the directory in the path extra, and collects picked files across
 * directories. show() keeps mFiles and the adapter's labels index-aligned, so a tapped position
 * maps to a File. mChecked survives moves between directories, and show() re-applies its marks to
 * the visible rows. The confirm button returns mChecked under the key named by the result extra.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地文件选择：从 path 目录开始浏览，点目录进入、点文件勾选，"确定"后以 RESULT_OK 把所选文件
 * （ArrayList&lt;File&gt;）放在 extra "result" 指定的键下返回
 */
public class OAFileHomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final List<File> mFiles = new ArrayList<>();
    private final ArrayList<File> mChecked = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private TextView mPathTv;
    private TitleBuilder mTitleBuilder;
    private File mDir;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_file_home_activity);
    }

    @Override
    protected void findView() {
        mPathTv = (TextView) findViewById(R.id.path_tv);
        mListView = (ListView) findViewById(R.id.file_lv);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this).setTitleText("选择文件").setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this).setRightText("确定").setRightOnClickListener(this);
        // new File(null) throws, so callers must pass the path extra.
        show(new File(getIntent().getStringExtra("path")));
    }

    private void show(File dir) {
        mDir = dir;
        mPathTv.setText(dir.getAbsolutePath());
        mFiles.clear();
        mAdapter.clear();
        File parent = dir.getParentFile();
        // At the file system root there is no parent, so no .. row is added.
        if (parent != null) {
            mFiles.add(parent);
            mAdapter.add("..");
        }
        // listFiles returns null for a directory it cannot list. The list then holds only the ..
        // entry.
        File[] children = dir.listFiles();
        if (children != null) {
            // Files sort by path name, so entries appear alphabetically within the directory.
            Arrays.sort(children);
            for (File child : children) {
                mFiles.add(child);
                mAdapter.add(child.isDirectory() ? child.getName() + "/" : child.getName());
            }
        }
        // Checks are cleared and rebuilt because the old positions referred to the previous
        // directory's rows.
        mListView.clearChoices();
        for (int i = 0; i < mFiles.size(); i++) {
            mListView.setItemChecked(i, mChecked.contains(mFiles.get(i)));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = mFiles.get(position);
        // The .. entry is a directory too, so tapping it moves up one level.
        if (file.isDirectory()) {
            show(file);
        } else if (mChecked.contains(file)) {
            mChecked.remove(file);
        } else {
            mChecked.add(file);
        }
        // The count covers picks in every directory. For example, two files in one folder and one
        // in another give 确定(3).
        mTitleBuilder.setRightText("确定(" + mChecked.size() + ")");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            Intent data = new Intent();
            data.putExtra(getIntent().getStringExtra("result"), mChecked);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
