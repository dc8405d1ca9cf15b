/*
 * Stand-in for iFlytek MSC's SpeechRecognizer (no speech cloud can be had here). Sessions run with nothing heard: the
 * engine reports ready, a session begins, and on stopListening it ends with one empty final result. The audio of a
 * session (what writeAudio gave, none from the microphone) is saved as a 16 kHz mono WAV file at "asr_audio_path".
 * Callbacks come on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static final String EMPTY_RESULT = "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[]}";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer r = new SpeechRecognizer();
        if (initListener != null) r.main.post(() -> initListener.onInit(0));
        return r;
    }

    /** Sets a parameter; "params" with null clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) params.clear();
        else params.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener l) {
        listener = l;
        audio.reset();
        main.post(l::onBeginOfSpeech);
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        if (listener == null || length <= 0) return 0;
        audio.write(data, offset, length);
        return 0;
    }

    public void stopListening() {
        final RecognizerListener l = listener;
        if (l == null) return;
        listener = null;
        save();
        main.post(() -> {
            l.onEndOfSpeech();
            l.onResult(new RecognizerResult(EMPTY_RESULT), true);
        });
    }

    public void cancel() {
        listener = null;
        audio.reset();
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private void save() {
        String path = params.get("asr_audio_path");
        if (path == null) return;
        byte[] pcm = audio.toByteArray();
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length);
        File f = new File(path);
        File dir = f.getParentFile();
        if (dir != null) dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(h.array());
            out.write(pcm);
        } catch (IOException e) {
            android.util.Log.w("SpeechRecognizer", "audio not saved: " + e);
        }
    }
}
