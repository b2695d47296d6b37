package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The host's part, for running the app from a terminal: starts the stand-in server, launches the manifest's
 * launcher activity under Robolectric as Android would (and each activity the app starts), then reads lines:
 * a script call "FunsionSdkUtils.method [arg]" / "JSBridge.method [arg]", or a device action
 * "click TEXT", "type VIEW TEXT", "screen", "wait SECONDS". It prints each answer to the script and each toast.
 * Not a test (surefire skips it); its helpers serve the tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** intents the app sent that no activity of the app takes (a browser's, say) */
    public static final List<Intent> otherIntents = new ArrayList<>();
    private static int toastsSeen;
    private static long lastPump;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));
        System.out.println("[host] stand-in server at " + server.url());
        final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
            }
            lines.add("\u0004");
        });
        reader.setDaemon(true);
        reader.start();
        launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        settle(1500);
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                pump();
                continue;
            }
            if (line.equals("\u0004")) {
                break;
            }
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line);
            } catch (Throwable e) {
                System.out.println("[error] " + (e.getCause() != null ? e.getCause() : e));
            }
            settle(1000);
        }
        server.stop();
    }

    private static void command(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : null;
        switch (parts[0]) {
            case "click":
                View view = findByText(arg);
                if (view == null) {
                    System.out.println("[host] nothing shows \"" + arg + "\"");
                } else {
                    view.performClick();
                }
                break;
            case "type":
                String[] typed = arg.split("\\s+", 2);
                EditText edit = findEdit(typed[0]);
                if (edit == null) {
                    System.out.println("[host] no field " + typed[0]);
                } else {
                    edit.setText(typed.length > 1 ? typed[1] : "");
                }
                break;
            case "screen":
                screen();
                break;
            case "wait":
                settle((long) (Double.parseDouble(arg) * 1000));
                break;
            default:
                Object value = call(parts[0], arg);
                if (value != null) {
                    System.out.println("[return] " + value);
                }
        }
    }

    /** calls a static method of w1.FunsionSdkUtils or w1.JSBridge as the game script does */
    public static Object call(String target, String arg) throws Exception {
        int dot = target.lastIndexOf('.');
        Class<?> cls = Class.forName("w1." + target.substring(0, dot));
        for (Method method : cls.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(target.substring(dot + 1)) || !Modifier.isStatic(method.getModifiers())
                    || (arg == null) != (types.length == 0)) {
                continue;
            }
            String[] values = arg == null ? new String[0] : arg.split("\\s+", types.length);
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = convert(types[i], i < values.length ? values[i] : "");
            }
            return method.invoke(null, args);
        }
        throw new NoSuchMethodException(target);
    }

    private static Object convert(Class<?> type, String value) throws Exception {
        if (type == double.class) {
            return Double.parseDouble(value);
        } else if (type == int.class) {
            return Integer.parseInt(value);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(value);
        } else if (type == JSONArray.class) {
            return new JSONArray(value);
        }
        return value;
    }

    /** forgets the activities and toasts of an earlier run (tests share one process) */
    public static void reset() {
        activities.clear();
        otherIntents.clear();
        toastsSeen = 0;
        lastPump = 0;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        activities.add(controller);
        System.out.println("[host] started " + cls.getSimpleName());
        return controller.get();
    }

    public static Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) {
                return activities.get(i).get();
            }
        }
        return null;
    }

    /** runs what the main looper has due by now, starts the activities the app asked for, prints new toasts */
    public static void pump() throws Exception {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lastPump == 0 ? 0 : Math.min(now - lastPump, 1000)));
        lastPump = now;
        for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && app().getPackageManager().resolveActivity(intent, 0) != null) {
                launch(intent);
            } else {
                otherIntents.add(intent);
                System.out.println("[host] intent " + intent.getAction() + " " + intent.getDataString());
            }
        }
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("[toast] " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
    }

    /** lets the main looper and the app's threads run for a while */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            pump();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        pump();
    }

    private static List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    public static View findByText(String text) {
        for (View root : roots()) {
            List<View> found = new ArrayList<>();
            root.findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                    return view;
                }
            }
        }
        return null;
    }

    private static EditText findEdit(String name) {
        for (View root : roots()) {
            int id = app().getResources().getIdentifier(name, "id", app().getPackageName());
            View view = id != 0 ? root.findViewById(id) : null;
            if (view instanceof EditText) {
                return (EditText) view;
            }
        }
        return null;
    }

    private static void screen() {
        System.out.println("[screen] " + (top() == null ? "(none)" : top().getClass().getSimpleName()));
        for (View root : roots()) {
            print(root);
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            String name = view.getId() > 0 ? app().getResources().getResourceEntryName(view.getId()) : "?";
            System.out.println("  {" + name + "} " + ((EditText) view).getText() + " (" + ((EditText) view).getHint() + ")");
        } else if (view instanceof android.widget.Button) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
