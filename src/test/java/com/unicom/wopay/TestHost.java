/*
 * Prepares each Robolectric test. setUp replaces any running StandInServer with a new one, points
 * the app at it, grants permissions, patches ActivityThread so embedded activities can start, and
 * clears two static flags of MyApplication. The package-manager patch wraps the binder interface
 * in a proxy that answers one method itself and forwards every other call, and a second setUp
 * reuses an existing wrapper. screenText flattens a view tree into its visible texts for
 * assertions.
 */
package com.unicom.wopay;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityThread;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unicom.wopay.main.MyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The tests' host: a fresh stand-in backend for each test with the app's hosts pointed at it, the
 * phone permissions every request reads, and the glue that lets ActivityGroup embed activities
 * under Robolectric (ActivityThread's system context, and a package manager that answers
 * getSdkSandboxPackageName).
 */
public final class TestHost {
    /**
     * Shared by every test in the JVM; it is null until the first setUp, so calling server()
     * before that returns null.
     */
    private static StandInServer server;

    private TestHost() {
    }

    public static StandInServer server() {
        return server;
    }

    public static void setUp() throws Exception {
        // Stopping the previous server first means each test talks to a server of its own.
        if (server != null) {
            server.stop();
        }
        server = StandInServer.start();
        server.pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_SMS);
        hostEmbeddedActivities(app);
        // Robolectric keeps static fields between tests; a fresh app start has these clear.
        MyApplication.pendingPay = false;
        MyApplication.pendingRefresh = false;
    }

    private static void hostEmbeddedActivities(Application app) throws Exception {
        ActivityThread thread = ActivityThread.currentActivityThread();
        Field systemContext = ActivityThread.class.getDeclaredField("mSystemContext");
        systemContext.setAccessible(true);
        // Set only when empty, so a context Robolectric already installed is kept.
        if (systemContext.get(thread) == null) {
            systemContext.set(thread, app.getBaseContext());
        }
        Field spm = ActivityThread.class.getDeclaredField("sPackageManager");
        spm.setAccessible(true);
        Object pm = spm.get(null);
        // When the static field is still null, ActivityThread.getPackageManager() supplies the
        // binder, which is then wrapped and stored back.
        spm.set(null, answeringSandboxName(pm == null ? ActivityThread.getPackageManager() : pm));
        Field mpm = app.getPackageManager().getClass().getDeclaredField("mPM");
        mpm.setAccessible(true);
        // Both the application's package manager and the system context's one have their mPM
        // replaced, so calls through either reach the proxy.
        for (Object holder : new Object[] {app.getPackageManager(),
                ((android.content.Context) systemContext.get(thread)).getPackageManager()}) {
            mpm.set(holder, answeringSandboxName(mpm.get(holder)));
        }
    }

    private static Object answeringSandboxName(Object pm) throws Exception {
        // Already wrapped: returning it unchanged keeps repeated setUp calls from nesting one
        // proxy inside another.
        if (Proxy.isProxyClass(pm.getClass()) && Proxy.getInvocationHandler(pm) instanceof SandboxNameAnswer) {
            return pm;
        }
        Class<?> type = Class.forName("android.content.pm.IPackageManager");
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new SandboxNameAnswer(pm));
    }

    /** Answers getSdkSandboxPackageName and hands every other call on to Robolectric's package manager. */
    private static final class SandboxNameAnswer implements java.lang.reflect.InvocationHandler {
        private final Object real;

        SandboxNameAnswer(Object real) {
            this.real = real;
        }

        @Override
        public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) throws Throwable {
            // Matched by name only, so any method with this name gets the same fixed answer
            // whatever its arguments.
            if (m.getName().equals("getSdkSandboxPackageName")) {
                return "com.android.sdksandbox";
            }
            try {
                return m.invoke(real, args);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Rethrowing the cause hands callers the package manager's own exception instead
                // of the reflection wrapper, the same error they would see without the proxy.
                throw e.getCause();
            }
        }
    }

    /** The texts of the visible views under root, one per line. */
    public static String screenText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden or gone view ends the walk for its whole subtree, even when its children are
        // marked visible.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and an EditText or Button counts because both are TextViews;
        // the walk is depth-first, so a layout holding "确定" and then an empty label yields "确定\n".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
