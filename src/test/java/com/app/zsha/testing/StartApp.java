package com.app.zsha.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.activity.SplashActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start (README "Start"): launches SplashActivity under Robolectric against the
 * backend stand-in, which answers what src/test/resources/start-answers.json gives, prints each
 * screen that opens and then runs the steps of -Dsteps ("tap TEXT" or "type ID TEXT", separated
 * by ";"). Without -Dsteps it accepts the privacy agreement, opens a tile of the welcome page that
 * needs a login, and logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final String STEPS = "tap 同意; tap 创建企业; type phone_et 13800000000; type pwd_et 123456;"
            + " tap 我已阅读并同意; tap 登录";

    private final List<Screen> screens = new ArrayList<>();
    private Activity shown;
    private String toast;

    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity caller;
        int requestCode;
    }

    @Test
    public void start() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/start-answers.json")) {
            JSONObject answers = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (Iterator<String> it = answers.keys(); it.hasNext(); ) {
                String path = it.next();
                Backend.answer(path, answers.get(path).toString());
            }
        }
        open(Robolectric.buildActivity(SplashActivity.class), null, -1);
        for (String step : System.getProperty("steps", STEPS).split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            Activity top = top();
            if (words[0].equals("tap")) {
                View view = find(top.getWindow().getDecorView(), step.trim().substring(4));
                while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (view == null) {
                    throw new AssertionError("nothing to tap: " + step);
                }
                view.performClick();
            } else {
                ((EditText) top.findViewById(top.getResources().getIdentifier(words[1], "id", top.getPackageName())))
                        .setText(words[2]);
            }
            follow();
        }
    }

    private Activity top() {
        return screens.get(screens.size() - 1).controller.get();
    }

    private void open(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
        Screen screen = new Screen();
        screen.controller = controller;
        screen.caller = caller;
        screen.requestCode = requestCode;
        screens.add(screen);
        controller.setup();
        follow();
    }

    /** Opens what was started, closes what finished (handing results back), prints the new top. */
    private void follow() {
        for (boolean moved = true; moved && !screens.isEmpty(); ) {
            Backend.settle();
            moved = false;
            ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(started.intent.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    open(Robolectric.buildActivity(cls, started.intent), top(), started.requestCode);
                    return;
                } catch (ClassNotFoundException e) {
                    System.out.println("(not in the build: " + started.intent.getComponent().getClassName() + ")");
                }
            }
            for (Screen screen : new ArrayList<>(screens)) {
                if (screen.controller.get().isFinishing()) {
                    screens.remove(screen);
                    ShadowActivity shadow = shadowOf(screen.controller.get());
                    if (screen.caller != null && screen.requestCode >= 0) {
                        shadowOf(screen.caller).receiveResult(screen.controller.getIntent(), shadow.getResultCode(),
                                shadow.getResultIntent());
                    }
                    screen.controller.pause().stop().destroy();
                    moved = true;
                }
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
            toast = ShadowToast.getTextOfLatestToast();
            System.out.println("(toast: " + toast + ")");
        }
        if (!screens.isEmpty() && top() != shown) {
            shown = top();
            print(shown);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), activity);
    }

    private static void print(View view, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence label = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (label != null && label.length() > 0) {
                String id = "";
                try {
                    id = activity.getResources().getResourceEntryName(view.getId());
                } catch (RuntimeException e) {
                    // a view without an id of the resources
                }
                System.out.println("  [" + id + "] " + label.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
