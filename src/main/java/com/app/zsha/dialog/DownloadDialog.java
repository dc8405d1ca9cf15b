/*
 * Downloads a file through NoHttp's download queue, shows its progress, and passes the finished
 * file's path to an OnDownListener. Callers construct the dialog, show it, then call start. start
 * records the url, folder and name, deletes any old file with that name and queues the request,
 * and the reload button later reuses those stored fields. In forced mode the cancel button exits
 * the app instead of cancelling the request.
 */
package com.app.zsha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;

/**
 * 下载进度弹窗，可设置为强制更新;
 */
public class DownloadDialog extends Dialog implements View.OnClickListener {

    private Context mContent;

    private ProgressBar progressBar;
    private TextView progressTv;
    private DownloadRequest mDownloadRequest;
    private boolean mNowUpadate;
    private String url;
    private String fileRoot;
    private String fileName;
    private String hashStr;

    private TextView reLoadBtn;
    private TextView cancelBtn;

    private View.OnClickListener onCancelListener;

    private Boolean update;

    /**
     * Drives the UI from NoHttp callbacks. The reload button hides when a download starts and
     * reappears on error, progress updates the bar and the text, and finish hands the file path to
     * install.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            reLoadBtn.setVisibility(View.GONE);
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            // progress arrives as a percentage and is shown in the text followed by a percent
            // sign.
            if (progressBar != null) {
                progressBar.setProgress(progress);
                progressTv.setText("正在下载..." + progress + "%");
            }
        }


        @Override
        public void onFinish(int what, String filePath) {
            progressTv.setText("正在校验...");
            install(filePath);
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            progressTv.setText("下载失败");
            reLoadBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCancel(int what) {

        }
    };


    /**
     * The constructor sets this, and install calls it without a null check, so a listener must be
     * supplied.
     */
    OnDownListener OnDownListener;

    public interface OnDownListener {
        void downComplete(String filePath);
    }

    public DownloadDialog(Context context, boolean nowUpadate, OnDownListener listener) {
        super(context, R.style.MyDialogStyle);
        mContent = context;
        mNowUpadate = nowUpadate;
        OnDownListener = listener;
        initView();
    }

    private void initView() {
        View v = View.inflate(mContent, R.layout.dialog_download, null);

        setContentView(v);

        progressBar = findViewById(R.id.progressBar);
        progressTv = findViewById(R.id.progress);
        reLoadBtn = findViewById(R.id.reload_btn);
        cancelBtn = findViewById(R.id.cancel_btn);

        reLoadBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                progressTv.setText("正在下载...");
                reLoadBtn.setVisibility(View.GONE);
                startLoad();
                break;
            case R.id.cancel_btn:
                // In forced mode the app quits without cancelling the request or dismissing the
                // dialog. Otherwise a running request is cancelled before the dialog closes.
                if (mNowUpadate) {
                    App.getInstance().exitApp();
                } else {
                    if (mDownloadRequest != null) {
                        mDownloadRequest.cancel();
                    }
                    dismiss();
                }
                break;
            default:
                if (onCancelListener != null) {
                    onCancelListener.onClick(v);
                }
                break;

        }
    }


    // 正在下载时取消，否则重新发起下载
    private void startLoad() {
        // A request that has started and not finished is cancelled rather than restarted. A new
        // request is created only when there is none yet or the last one has finished. A request
        // that is queued but not yet started matches neither branch, so nothing happens.
        if (mDownloadRequest != null && mDownloadRequest.isStarted() && !mDownloadRequest.isFinished()) {
            mDownloadRequest.cancel();
        } else if (mDownloadRequest == null || mDownloadRequest.isFinished()) {
            mDownloadRequest = NoHttp.createDownloadRequest(url, fileRoot, fileName, false, true);
            NoHttp.getDownloadQueueInstance().add(0, mDownloadRequest, downloadListener);
        }
    }


    /**
     * 开始下载
     *
     * @param url
     * @param fileRoot
     * @param filename
     * @param md5
     */
    public void start(String url, String fileRoot, String filename, String md5) {
        hashStr = md5;
        this.url = url;
        this.fileRoot = fileRoot;
        this.fileName = filename;
        // fileRoot must end with a separator, because the path is built by plain concatenation.
        File file = new File(fileRoot + filename);
        if (file.exists()) {
            file.delete();
        }
        startLoad();
    }


    /**
     * 安装apk文件
     *
     * @param filePath
     */
    private void install(String filePath) {

        // Called from onFinish. The dialog stays shown after it hands over the path.
        OnDownListener.downComplete(filePath);

    }


    public void setOnCancelListener(View.OnClickListener listener) {
        onCancelListener = listener;
    }
}
