/*
 * Records a spoken clip of up to 60 seconds in a dialog, uploads the saved WAV file and shows the
 * returned voice items in a RecyclerView that does not scroll itself. The adapter calls back into
 * this fragment through onVoiceListener to add, play or remove items. Adding a voice first checks
 * the audio and storage permissions, then opens the dialog. Holding the middle image starts the
 * speech recognizer, which writes audio to a file named after the adapter's current item count,
 * while a 60-second CountDownTimer drives the elapsed-time text and the progress ring. End of
 * speech or a recognition result switches the dialog to its finished state through changedialog.
 * Saving uploads that same path, stamps each returned bean with the shown duration, appends it to
 * mList and tells the host listener whether any voice is present.
 */
package com.app.zsha.oa.workorder.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.NetworkUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.dialog.widget.DialogExtendKt;
import com.app.zsha.kdxf.JsonParser;
import com.app.zsha.oa.util.DownloadUtil;
import com.app.zsha.oa.util.FullyLinearLayoutManager;
import com.app.zsha.oa.workorder.adapter.UploadVoiceAdapter;
import com.app.zsha.oa.workorder.bean.OAVoiceBean;
import com.app.zsha.oa.workorder.biz.OAUploadVoiceBiz;
import com.blankj.utilcode.util.LogUtils;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVoiceFragment extends BaseFragment implements UploadVoiceAdapter.onVoiceListener {

    /**
     * Permissions that must all be held before the record dialog opens; onAddVoice passes them to
     * checkPermission.
     */
    private static String[] PERMISSIONS_AUDIO = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    private View mView;
    private RecyclerView mRecyclerView;
    private UploadVoiceAdapter mAdapter;
    /**
     * Backing list shared with the adapter: setDetailData adopts the caller's list, setShowEdit
     * copies into it, a successful upload appends to it and onRemoveVoice removes from it by
     * position.
     */
    private ArrayList<OAVoiceBean> mList = new ArrayList<>();

    private OAUploadVoiceBiz mUploadVoiceBiz;
    private AudioManager mAudioManager;

    private Dialog opendialog;
    private ImageView middleiv;
    private TextView rerecordtv;
    private TextView recordtimetv;
    private CircleProgressBar recordProgressBar;
    private TextView submitrecord;

    private int recordtime = 0;
    private boolean cyclic = false;

    /**
     * Recognition text keyed by the "sn" value of each result; LinkedHashMap keeps insertion
     * order, so printResult joins the pieces in arrival order.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private SpeechRecognizer mIat;// 语音听写对象
    private RecognizerDialog mIatDialog;// 语音听写UI

    /**
     * Hands out mList itself, so changes by the caller reach the adapter's data; a new empty list
     * is returned only when mList is null.
     */
    public ArrayList<OAVoiceBean> getList() {
        return mList == null ? new ArrayList<OAVoiceBean>() : mList;
    }

    public UploadVoiceFragment() {
    }

    public static UploadVoiceFragment newInstance() {
        return new UploadVoiceFragment();
    }

    /**
     * Dereferences mAdapter without a check, so it must run after initialize; the caller's list
     * becomes mList and later removals act on it.
     */
    public void setDetailData(ArrayList<OAVoiceBean> list) {
        this.mList = list;
        mAdapter.setShowDetail(true);
        mAdapter.setData(list);
    }

    /**
     * Returns the adapter to edit mode with its current data; does nothing before initialize has
     * created the adapter.
     */
    public void setShowEdit() {
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies into the existing mList instead of adopting the caller's list, so the list reference
     * the adapter holds stays the same; the adapter update is skipped while the adapter does not
     * exist.
     */
    public void setShowEdit(List<OAVoiceBean> list) {
        if (mList != null) {
            mList.clear();
        } else {
            mList = new ArrayList<>();
        }
        mList.addAll(list);
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.setData(mList);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        //音频管理类
        mAudioManager = (AudioManager) getContext().getSystemService(getContext().AUDIO_SERVICE);
        //当前音量
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //最大音量
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // When the music stream is muted, it is raised to half its maximum with integer division,
        // e.g. a maximum of 15 gives 7, and the system volume UI is shown, so clips played on
        // STREAM_MUSIC are audible.
        if (current <= 0) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (max / 2), AudioManager
                    .FLAG_SHOW_UI);/** 减半*/

        }

    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // The inflated view is kept in mView and reused on later calls instead of being inflated
        // again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_add_picture, container, false);
        }
        return mView;

    }

    @Override
    protected void findView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.picture_recycler_view);
    }

    @Override
    protected void initialize() {
        // Creates a fresh empty list, replacing any list set before, and binds the adapter to it.
        mList = new ArrayList<>();
        mAdapter = new UploadVoiceAdapter(getActivity());
        // The RecyclerView itself never scrolls vertically.
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        mAdapter.setOnVoiceListener(this);

        //初始化讯飞
        initkdxf();
    }


    /**
     * The recognizer reports its init result through mInitListener; setParam then configures it.
     */
    private void initkdxf() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(getContext(), mInitListener);
        setParam();
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // Nothing is configured when the recognizer could not be created.
        if (null == mIat) {
            return;
        }
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置文本编码
        mIat.setParameter("text_encoding", "utf-8");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言
        mIat.setParameter("language", "zh_cn");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "5000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "2000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        // 设置音频保存路径和格式
        mIat.setParameter("audio_format", "wav");

        // Default output path; openrecorddialog replaces it before every recording with a
        // recordN.wav name.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/dpw/msc/iat.wav");
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            LogUtils.e("SpeechRecognizer init() code = " + code);
            // A non-zero code is only logged; the fragment keeps using the recognizer as created.
            if (code != 0) {
                LogUtils.e("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    private void openrecorddialog() {

        // Each call builds a new dialog and views and stores them in fields, so changedialog and
        // the timer always update the latest dialog.
        opendialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.voice_select_dialog, null);
        rerecordtv = (TextView) contentView.findViewById(R.id.rerecord_tv);
        recordProgressBar = (CircleProgressBar) contentView.findViewById(R.id.record_bar);
        // The maximum of 60 matches the 60-second countdown, one unit per elapsed second.
        recordProgressBar.setMax(60);
        recordProgressBar.setProgress(0);
        recordProgressBar.setProgressFormatter(null);
        middleiv = (ImageView) contentView.findViewById(R.id.record_middle_tips);
        recordtimetv = (TextView) contentView.findViewById(R.id.record_time_tv);

        TextView cancelrecord = (TextView) contentView.findViewById(R.id.cancel_record_tv);
        cancelrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opendialog.dismiss();
            }
        });
        submitrecord = (TextView) contentView.findViewById(R.id.submit_record);

        // Reset each time the dialog opens, so the first press on the middle image records instead
        // of playing.
        isrecordend = false;//标识录音是否已经结束
        rerecordtv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing re-record returns the dialog to its initial state: both buttons
                // disabled, time cleared, ring at 0 and isrecordend false, so the next press
                // records again to the same file name because the item count has not changed.
                // Returning false lets the view go on handling the event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    rerecordtv.setText("");
                    rerecordtv.setEnabled(false);
                    Drawable drawableTop = getResources().getDrawable(R.drawable.icon_oa_rerecord);
                    drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                    rerecordtv.setCompoundDrawables(null, drawableTop, null, null);

                    submitrecord.setText("");
                    submitrecord.setEnabled(false);
                    Drawable savebottom = getResources().getDrawable(R.drawable.icon_save_record_nor);
                    savebottom.setBounds(0, 0, savebottom.getMinimumWidth(), savebottom.getMinimumHeight());
                    submitrecord.setCompoundDrawables(null, savebottom, null, null);


                    middleiv.setImageResource(R.drawable.icon_middle_record);
                    rerecordtv.setText("");
                    recordtimetv.setText("");
                    recordProgressBar.setProgress(0);
                    isrecordend = false;

                }
                return false;
            }
        });
        // The middle image works as hold-to-talk: ACTION_DOWN starts and ACTION_UP stops.
        // Returning true consumes the gesture so that ACTION_UP is delivered here.
        middleiv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!isrecordend) {
                        counttime(recordtimetv, recordProgressBar);
                        middleiv.setImageResource(R.drawable.icon_middle_progress_record);
                        // The file name carries the adapter's item count, e.g. 2 items give
                        // record2.wav; playback and upload rebuild the same name, so the count
                        // must not change between recording and saving.
                        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/dpw/msc/record" + mAdapter.getItemCount() + ".wav");
                        // A non-zero return means listening did not start; it is only logged.
                        int ret = mIat.startListening(mRecognizerListener);
                        if (ret != 0) {
                            LogUtils.e("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                        } else {
                            ToastUtil.show(getContext(), "请开始说话");
                        }
                    } else if (isrecordend) {
                        //播放录音
                        // Must build the same path as the recording step. With 2 items in the
                        // adapter both read ".../dpw/msc/record2.wav".
                        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/dpw/msc/record" + mAdapter.getItemCount() + ".wav"));
                        // A new player is built on every press and releases itself when playback
                        // completes.
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });

                        try {
                            mediaPlayer.setDataSource(getActivity(), uri);
                            mediaPlayer.prepare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mediaPlayer.start();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Releasing the press ends capture; the recognizer then reports end of speech,
                    // which leads to changedialog.
                    mIat.stopListening();
                }
                return true;
            }
        });

        submitrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new upload helper is built on each save, and its callback writes to this
                // dialog's views and to mList.
                mUploadVoiceBiz = new OAUploadVoiceBiz(new OAUploadVoiceBiz.OnCallbackListener() {
                    @Override
                    public void onVoiceSuccess(List<OAVoiceBean> result) {
                        dismissNotTouchDialog();
                        LogUtils.e(result.toString());
                        if (result != null && result.size() > 0) {
                            for (OAVoiceBean item : result) {
                                // Each returned bean gets the elapsed-time text shown in the
                                // dialog, e.g. "13s".
                                item.time = recordtimetv.getText().toString();
                            }
                        }
                        // Appended items are shown by passing the whole list back to the adapter;
                        // the host is then told that a voice exists.
                        mList.addAll(result);
                        mAdapter.setData(mList);
                        if (mOnvoiceChangeListener != null) {
                            mOnvoiceChangeListener.onhasVoice(true);
                        }
                    }

                    @Override
                    public void onVoiceFailure(String message, int errorCode) {
                        ToastUtil.show(getContext(), message);
                    }
                });

                List<String> pathList = new ArrayList<>();
                // Builds the path from the current item count, the same name the recording used,
                // before any upload result adds items.
                pathList.add(Environment.getExternalStorageDirectory() + "/dpw/msc/record" + mAdapter.getItemCount() + ".wav");
                mUploadVoiceBiz.request(pathList, "attach");

                // The dialog closes as soon as the request is issued; the list changes only in
                // onVoiceSuccess.
                opendialog.dismiss();
            }
        });
        opendialog.setContentView(contentView);
        opendialog.show();
    }


    private boolean isrecordend;

    private CountDownTimer mVcodeTimer;

    /**
     * The parameters shadow the fields of the same names; the first one receives the elapsed-time
     * text. Any running timer is cancelled first so that only one counts.
     */
    private void counttime(final TextView rerecordtv, final CircleProgressBar recordProgressBar) {
        if (mVcodeTimer != null) {// 保证只有一个倒计时的定时器
            mVcodeTimer.cancel();
            mVcodeTimer = null;
        }
        // Runs 60000 ms in total and ticks every 1000 ms.
        mVcodeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                // When time runs out, listening stops, which caps a recording at 60 seconds.
                mIat.stopListening();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed seconds are 60 minus the remaining milliseconds divided by 1000 with
                // integer division, e.g. 47500 ms remaining gives 60 - 47 = 13 and the text "13s".
                rerecordtv.setText((60 - millisUntilFinished / 1000) + "s");
                // 进度条最大值为60，按已录秒数设置
                recordProgressBar.setProgress((int) (60 - millisUntilFinished / 1000));
            }
        }.start();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; on RESULT_OK it warns when no network is connected.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (!NetworkUtil.isNetworkConnected(getContext())) {
                    ToastUtil.show(getActivity(), "当前网络不可用");
                }
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onAddVoice() {
        // The dialog opens only when the permissions are already held; otherwise checkPermission
        // shows its prompt and this call ends without opening the dialog.
        if (checkPermission(this, PERMISSIONS_AUDIO)) {
            openrecorddialog();
        }
    }

    @Override
    public void onPlayVoice(OAVoiceBean bean) {
        // The download name joins id, member_id, the current milliseconds and the lowercase
        // extension, e.g. a name "memo.WAV" adds ".wav".
        DownloadUtil.getInstance(getActivity())
                .start(bean.id + bean.member_id + System.currentTimeMillis() + getSuffix(bean.name), bean.url);
    }

    @Override
    public void onRemoveVoice(int position) {
        // The position must be a valid index into mList; once the list is empty the host is told
        // that no voice remains.
        mList.remove(position);
        mAdapter.setDataSource(mList);
        if (mList == null || mList.size() <= 0) {
            if (mOnvoiceChangeListener != null) {
                mOnvoiceChangeListener.onhasVoice(false);
            }
        }
    }

    /**
     * Returns true when PermissionCheckUtil reports the permissions as granted. Otherwise it shows
     * a confirm dialog whose confirm action requests them through the fragment, and it returns
     * false at once without waiting for the user.
     */
    private static boolean checkPermission(Fragment fragment, String[] permissions) {
        if (PermissionCheckUtil.checkPermissions(fragment.getContext(), permissions)) {
            return true;
        } else {
            DialogExtendKt.showAskTitleSureCancelDialog(
                    fragment.getContext(),
                    "录音需要调用您的麦克风权限, 保存录音到本地需要读写sdk 权限, 请先授权! ",
                    "温馨提示",
                    () -> null,
                    "授权",
                    "取消",
                    () -> {
                        PermissionCheckUtil.requestPermissions(fragment, permissions);
                        return null;
                    });
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer and the recognizer are cancelled here so that their callbacks stop touching
        // this fragment's dialog views.
        if (mVcodeTimer != null) {
            mVcodeTimer.cancel();
            mVcodeTimer = null;
        }
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * Puts the dialog into its finished state: the timer stops, both buttons become active, the
     * ring is set to full at 60 whatever the elapsed time, the middle image shows play and
     * isrecordend makes the next press play back. Both onEndOfSpeech and printResult call it, so
     * it can run more than once per recording.
     */
    private void changedialog() {
        if (mVcodeTimer != null) {// 停止倒计时
            mVcodeTimer.cancel();
        }

        rerecordtv.setEnabled(true);
        rerecordtv.setText("重录");
        Drawable drawableTop = getResources().getDrawable(R.drawable.icon_oa_rerecord_select);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        rerecordtv.setCompoundDrawables(null, drawableTop, null, null);
        submitrecord.setText("保存");
        submitrecord.setEnabled(true);
        Drawable savebottom = getResources().getDrawable(R.drawable.icon_save_record_select);
        savebottom.setBounds(0, 0, savebottom.getMinimumWidth(), savebottom.getMinimumHeight());
        submitrecord.setCompoundDrawables(null, savebottom, null, null);
        recordProgressBar.setProgress(60);
        middleiv.setImageResource(R.drawable.icon_middle_play_record);
        isrecordend = true;
    }


    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            LogUtils.e("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            LogUtils.e(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            LogUtils.e("结束说话");

            // Reached after 2 seconds of silence, set by vad_eos, or after stopListening.
            changedialog();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtils.e("语音识别结果" + results.getResultString());
            printResult(results);

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            LogUtils.e("返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Parses the text and reads "sn" from the raw JSON; when parsing fails, sn stays null, which
     * HashMap accepts as a key. A result with an sn already present overwrites the earlier text.
     * The joined text is only logged.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        // json格式如下：{"sn":1,"ls":false,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"w":"知道","sc":0.00}]}]}
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        //如果中间没换进度条换一下
        changedialog();
        LogUtils.e("printResult：" + resultBuffer.toString());
    }

    /**
     * Host callback for whether any voice is present; every use checks it for null.
     */
    private OnvoiceChangeListener mOnvoiceChangeListener;

    public void setmOnvoiceChangeListener(OnvoiceChangeListener mOnvoiceChangeListener) {
        this.mOnvoiceChangeListener = mOnvoiceChangeListener;
    }

    public interface OnvoiceChangeListener {
        void onhasVoice(boolean has);
    }

    /**
     * Returns the extension from the last dot to the end, lowercased, e.g. "Memo.WAV" gives
     * ".wav"; it returns null for an empty name or one with no dot.
     */
    private String getSuffix(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        int lastIndex = str.lastIndexOf(".");
        if (lastIndex < 0) {
            return null;
        }
        return str.substring(lastIndex, str.length()).toLowerCase();
    }

}
