/*
 * Runs a decode loop across the camera, a worker thread and the main thread. The constructor sets
 * the reader's hints, starts the worker thread and requests one frame, which arrives on the worker
 * handler; decode reads it and posts SUCCEEDED or FAILED back to this main-thread handler. A
 * failure requests the next frame, a success stops the loop and passes the Result to the activity,
 * and quitSynchronously stops the loop and the thread. The camera must already be open at
 * construction, or no frame ever arrives.
 */
package com.app.zsha.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.app.zsha.activity.CaptureActivity;
import com.app.zsha.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Decodes camera preview frames on a worker thread until one holds a code, then hands the result
 * to the scanner screen.
 */
public class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int SUCCEEDED = 2;
    private static final int FAILED = 3;
    private final CaptureActivity mActivity;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final HandlerThread mThread = new HandlerThread("decode");
    private final Handler mDecodeHandler;
    /**
     * Cleared on success or quit; later results are ignored, so the activity gets at most one
     * decode.
     */
    private boolean mRunning = true;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so handleMessage and the calls into the activity run on the UI
        // thread.
        super(Looper.getMainLooper());
        mActivity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty format list leaves POSSIBLE_FORMATS unset, so the reader tries every
        // format it supports.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        mReader.setHints(hints);
        mThread.start();
        mDecodeHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // arg1 and arg2 carry the frame width and height set by requestPreviewFrame.
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        CameraManager.get().requestPreviewFrame(mDecodeHandler, DECODE);
        mActivity.drawViewfinder();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The source covers the whole frame from (0, 0) to width by height, reading the
            // leading Y plane of the NV21 bytes as grey levels.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            result = null;
        } finally {
            // The reader keeps state between decodeWithState calls; resetting after each attempt
            // keeps frames independent.
            mReader.reset();
        }
        // Runs on the worker thread; obtainMessage on this handler carries the outcome to the main
        // thread.
        obtainMessage(result != null ? SUCCEEDED : FAILED, result).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!mRunning) {
            return;
        }
        if (msg.what == SUCCEEDED) {
            mRunning = false;
            mActivity.handleDecode((Result) msg.obj, null);
        } else if (msg.what == FAILED) {
            // Each failed frame requests exactly one more, so decoding proceeds one frame at a
            // time until success or quit.
            CameraManager.get().requestPreviewFrame(mDecodeHandler, DECODE);
        }
    }

    /**
     * A decode already running may still post a result, which mRunning false then discards;
     * quitting the thread drops frames still queued there.
     */
    public void quitSynchronously() {
        mRunning = false;
        mThread.quit();
        removeMessages(SUCCEEDED);
        removeMessages(FAILED);
    }
}
