package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: starts the program as a launcher does and follows the screens it opens,
 * running the app's AsyncTasks against the stand-in server (build/standin.sh).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** The Facebook SDK's install ping waits for the ad-id service, which never binds here: refused
     *  at once, its threads don't pile up in the AsyncTask pool that the app's tasks share. */
    @Before
    public void noAdIdService() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** FileProvider keeps the folders it resolved in a static cache; each test has a storage folder of its own. */
    @Before
    public void freshFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The app's static fields as a new process holds them (mutable ones copied), taken before the first test. */
    private static Map<Field, Object> freshStatics;

    /** The threads that ran before the test, so that the test waits only for those its screens started. */
    private static java.util.Set<Thread> threadsBefore;

    /**
     * Each test is the program started anew: the app's static fields get back the values a new process gives them,
     * so no test depends on the screens that an earlier test opened in this JVM.
     */
    @Before
    public void freshProcessStatics() throws Exception {
        threadsBefore = Thread.getAllStackTraces().keySet();
        if (freshStatics == null) {
            freshStatics = new HashMap<>();
            for (String root : new String[]{"com/valvora/SirCRReddyCollege", "attendance"})
                try (Stream<Path> files = Files.walk(Paths.get("target/classes", root))) {
                    files.filter(f -> f.toString().endsWith(".class")).forEach(f -> snapshot(f.toString()));
                }
        }
        for (Map.Entry<Field, Object> e : freshStatics.entrySet()) restore(e.getKey(), e.getValue());
    }

    /**
     * The work that the test's screens started (their AsyncTasks and their own threads) ends, and its results reach
     * those screens, before the next test starts the program anew.
     */
    @After
    public void appWorkEnded() {
        workEnded();
        // The test's windows close, so that no screen it left open draws, and reads the app's statics, in the next.
        android.view.WindowManagerGlobal.getInstance().closeAll(null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the work that the app's screens started (AsyncTasks, own threads) has ended. */
    protected static void workEnded() {
        long end = System.currentTimeMillis() + 12000;
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        // The pool's counts are approximate (a task just taken from the queue is not yet counted as active), so the
        // work has ended only once it is seen idle three times in a row.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            boolean busy = tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty();
            for (Thread t : Thread.getAllStackTraces().keySet())
                busy |= t.getName().startsWith("Thread-") && !threadsBefore.contains(t);
            quiet = busy ? 0 : quiet + 1;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void snapshot(String file) {
        String name = file.substring("target/classes/".length(), file.length() - ".class".length()).replace('/', '.');
        try {
            for (Field f : Class.forName(name, true, JobTest.class.getClassLoader()).getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                Object value = f.get(null);
                if (!Modifier.isFinal(f.getModifiers()) || (value instanceof Collection || value instanceof Map) && hasPlainConstructor(value))
                    freshStatics.put(f, copy(value));
            }
        } catch (Throwable classWithoutStaticState) {
            // a class that can't be loaded alone holds no state a test could leave behind
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void restore(Field f, Object fresh) throws ReflectiveOperationException {
        Object now = f.get(null);
        if (Modifier.isFinal(f.getModifiers())) {
            if (now instanceof Collection) {
                ((Collection) now).clear();
                ((Collection) now).addAll((Collection) fresh);
            } else {
                ((Map) now).clear();
                ((Map) now).putAll((Map) fresh);
            }
        } else {
            f.set(null, copy(fresh));
        }
    }

    private static boolean hasPlainConstructor(Object value) {
        try {
            value.getClass().getConstructor();
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** A copy of a list, map or array, so that what a test adds to it is not kept; other values as they are. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copy(Object value) throws ReflectiveOperationException {
        if ((value instanceof Collection || value instanceof Map) && hasPlainConstructor(value)) {
            Object copy = value.getClass().getConstructor().newInstance();
            if (copy instanceof Collection) ((Collection) copy).addAll((Collection) value);
            else ((Map) copy).putAll((Map) value);
            return copy;
        }
        if (value != null && value.getClass().isArray()) {
            Object copy = Array.newInstance(value.getClass().getComponentType(), Array.getLength(value));
            System.arraycopy(value, 0, copy, 0, Array.getLength(value));
            return copy;
        }
        return value;
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (AsyncTasks run on real threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending work finish for a while, for steps that have no visible end. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().visible().get();
    }

    /** The intent that the activity started last, checked to target the given screen. */
    protected static Intent started(Activity from, Class<? extends Activity> target) {
        Intent[] found = new Intent[1];
        await(() -> (found[0] = shadowOf(from).peekNextStartedActivity()) != null
                && target.getName().equals(found[0].getComponent().getClassName()));
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen that the activity started, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> target) {
        return start(target, started(from, target));
    }

    /** The program's start: the launcher intent to SplashActivity, which opens the dashboard. */
    protected static DashboardTabs launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), SplashActivity.class.getName());
        SplashActivity splash = start(SplashActivity.class, intent);
        return follow(splash, DashboardTabs.class);
    }

    /** Dashboard "Sign in", as a user taps it: the login screen it opens. */
    protected static LoginActivity openSignIn(DashboardTabs dashboard) {
        dashboard.findViewById(R.id.btdashboardsignin).performClick();
        return follow(dashboard, LoginActivity.class);
    }

    /** Signs in through the login screen with a user the stand-in server holds; the dashboard it returns to. */
    protected static DashboardTabs signIn(String user, String password) {
        LoginActivity login = openSignIn(launch());
        ((android.widget.EditText) login.findViewById(R.id.etLektzId)).setText(user);
        ((android.widget.EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.bLogin).performClick();
        return follow(login, DashboardTabs.class);
    }

    protected static final String STUDENT = "ravi.student@crreddy.example", STUDENT_PASSWORD = "Student@123";
    protected static final String FACULTY = "lakshmi.faculty@crreddy.example", FACULTY_PASSWORD = "Faculty@123";
    protected static final String HOD = "prasad.hod@crreddy.example", HOD_PASSWORD = "Hod@12345";
    protected static final String MANAGEMENT = "srinivas.mgmt@crreddy.example", MANAGEMENT_PASSWORD = "Manage@123";

    protected static String pref(String key) {
        return AELUtil.getPreference(app(), key, "");
    }

    protected static <V extends View> V view(Activity activity, int id) {
        V view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** Whether some visible TextView under the root (none while a list is redrawing the row) shows text containing the given part. */
    protected static boolean shows(View root, String part) {
        if (root == null || root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) return true;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), part)) return true;
            }
        }
        return false;
    }
}
