package com.app.zsha.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.library.utils.AsyncTaskEx;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

/**
 * The backend stand-in for tests: an okhttp MockWebServer on loopback that App's hosts point at
 * (the setting "zsha.server"). It answers each path with the JSON a test gives it and records
 * what it was sent. Every Robolectric test runs with com.app.zsha.app.TestApp (App, plus a fresh
 * stand-in and fresh stored state for each test), so a test needs no set-up of its own:
 *
 * <pre>
 * &#64;RunWith(RobolectricTestRunner.class)
 * public class SomeTest {
 *     &#64;Test public void something() throws Exception {
 *         Session.logIn();                                        // stored tokens and user
 *         Backend.answer("Home/Member/member_binddevice_list", Backend.ok("1")); // path under the root
 *         Backend.answerOA("1146", Backend.ok("[]"));             // an OA action code (doOAPost, requestOA)
 *         Backend.answer("api/x", Backend.fail(109, "expired"));  // an error status
 *         ... start a screen (Robolectric.buildActivity), click ...
 *         Backend.settle();                                       // runs requests and their replies
 *         JSONObject sent = Backend.body("Home/Member/member_binddevice_list"); // last body sent there
 *     }
 * }
 * </pre>
 * Paths are matched without leading slashes and with their query ("index.php?act=a&op=b"). A path
 * given several answers hands them out in turn, the last one from then on. A path with no answer
 * gets 404 and is named on stderr.
 */
public class Backend {

    private static final MockWebServer SERVER = new MockWebServer();
    private static final Map<String, List<String>> ANSWERS = new ConcurrentHashMap<>();
    private static final List<RecordedRequest> SENT = new ArrayList<>();

    static {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        try {
            if (System.getProperty("zsha.server") == null) {
                try (ServerSocket socket = new ServerSocket(0)) {
                    System.setProperty("zsha.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
                }
            }
            SERVER.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String path = key(request.getPath());
                    synchronized (SENT) {
                        SENT.add(request);
                    }
                    List<String> turns = ANSWERS.get(path);
                    String answer = null;
                    if (turns != null) {
                        synchronized (turns) {
                            answer = turns.size() > 1 ? turns.remove(0) : turns.get(0);
                        }
                    }
                    if (answer == null) {
                        System.err.println("Backend: no answer for " + path);
                        return new MockResponse().setResponseCode(404);
                    }
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer);
                }
            });
            SERVER.start(InetAddress.getByName("127.0.0.1"), new URL(HttpConstants.O_IN_BASE_URL).getPort());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets the answers and the requests received (TestApp does this before each test). */
    public static void reset() {
        ANSWERS.clear();
        synchronized (SENT) {
            SENT.clear();
        }
    }

    /** The server's envelope of a success: status 100 with the given JSON as "results". */
    public static String ok(String results) {
        return "{\"status\":100,\"results\":" + results + "}";
    }

    /** The server's envelope of a failure: the given status (109: session expired) and message. */
    public static String fail(int status, String error) {
        return "{\"status\":" + status + ",\"error\":" + JSONObject.quote(error) + "}";
    }

    /** Answers the path with the JSON given, or with each of several in turn. */
    public static void answer(String path, String... json) {
        ANSWERS.put(key(path), new ArrayList<>(Arrays.asList(json)));
    }

    public static void answerOA(String code, String json) {
        answer(AppConfig.OA_PATH + code, json);
    }

    /** Every request received since the test began, oldest first. */
    public static List<RecordedRequest> sent() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    /** The last request sent to the path, or null. */
    public static RecordedRequest sent(String path) {
        List<RecordedRequest> all = sent();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (key(all.get(i).getPath()).equals(key(path))) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The JSON body of the last request sent to the path, or null if none was. */
    public static JSONObject body(String path) throws Exception {
        RecordedRequest request = sent(path);
        return request == null ? null : new JSONObject(request.getBody().clone().readUtf8());
    }

    /**
     * Runs the main looper until no request has come in or is under way and no task has been posted
     * for a quarter of a second (at most ten seconds): requests go out on background threads and
     * their replies come back through the main looper.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 10 && System.currentTimeMillis() < end) {
            int count = SERVER.getRequestCount();
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
            quiet = count == SERVER.getRequestCount() && shadowOf(Looper.getMainLooper()).isIdle() && POOL.getActiveCount() == 0
                    ? quiet + 1 : 0;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AsyncTaskEx's pool, whose requests are still under way while it has active threads. */
    private static final ThreadPoolExecutor POOL;

    static {
        try {
            Field pool = AsyncTaskEx.class.getDeclaredField("POOL");
            pool.setAccessible(true);
            POOL = (ThreadPoolExecutor) pool.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String key(String path) {
        return path.replaceFirst("^/+", "");
    }
}
