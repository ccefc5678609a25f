/*
 * Shared base for the Robolectric tests. Before each test, startProcess grants the manifest's
 * normal permissions, installs its content providers and registers binders for its bindable
 * services; after each test, the FirebaseApp instances are cleared. Static helpers cover
 * preferences, the local backend, looper waiting, permission denial and taps, and StartApp reuses
 * prefs and startProcess.
 */
package howto.getcall.history;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.AdManager;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: starts the process as Android does (the manifest's providers and bound
 * services), holds the backend stand-in and small helpers for time, preferences and taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static BackendServer backend;
    /**
     * Only these requested permissions are granted at process start; any other stays denied unless
     * a test grants it.
     */
    private static final List<String> NORMAL_PERMISSIONS = Arrays.asList(
            "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.RECEIVE_BOOT_COMPLETED");
    private static final String MEASUREMENT_SERVICE = "com.google.android.gms.measurement.AppMeasurementService";

    /** What Android does when the app's process starts, which Robolectric leaves out. */
    public static void startProcess() throws Exception {
        // A crash on a background thread ends an Android app; here it is printed and the run goes on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        // Android grants the manifest's normal permissions at install; Robolectric grants none.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg);
        // requestedPermissions and requestedPermissionsFlags are parallel arrays, so one index
        // serves both; updating the package record and the application shadow makes every check
        // see the grant.
        for (int i = 0; i < installed.requestedPermissions.length; i++) {
            if (NORMAL_PERMISSIONS.contains(installed.requestedPermissions[i])) {
                installed.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
                shadowOf(app).grantPermissions(installed.requestedPermissions[i]);
            }
        }
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_PROVIDERS).providers) {
            // Each provider class is built and registered under its manifest authority, so the
            // app's resolver calls reach it.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        // Android hands a bindService the binder the service's onBind returns for the binding intent; Robolectric
        // hands a null one unless told: one binder for any intent, and one per exact intent, which the measurement
        // service's fixed START intent takes. Only the system may bind a service that asks for a permission the
        // app lacks (the job service).
        for (ServiceInfo service : app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SERVICES).services) {
            // Runs after the grants above, so a service guarded by a normal permission is still
            // bound; one guarded by an ungranted permission is skipped.
            if (service.permission != null && app.checkSelfPermission(service.permission) != PackageManager.PERMISSION_GRANTED) continue;
            boolean measurement = service.name.equals(MEASUREMENT_SERVICE);
            Intent bind = new Intent(measurement ? "com.google.android.gms.measurement.START" : null).setClassName(pkg, service.name);
            // The service is created and asked for its binder with the same intent that is later
            // registered; a null binder leaves that service unregistered.
            IBinder binder = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class), bind).create().get().onBind(bind);
            if (binder == null) continue;
            // The measurement service is matched by its exact START intent; every other service
            // answers any bind to its component.
            if (measurement) shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
            else shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), binder);
        }
    }

    @Before
    public void startApp() throws Exception {
        startProcess();
    }

    @After
    public void endApp() {
        // FirebaseApp keeps its instances in static state, so clearing them lets the next test's
        // start initialize Firebase again.
        FirebaseApp.clearInstancesForTest();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return new AdManager(app()).prefs;
    }

    /** Stores string preferences given as key, value, key, value... */
    public static void prefs(String... keyValues) {
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < keyValues.length; i += 2) editor.putString(keyValues[i], keyValues[i + 1]);
        editor.commit();
    }

    /** The backend stand-in on a free local port; the app reaches it through "cookshop". */
    public static String backendUrl() throws Exception {
        // Port 0 lets the system choose a free port.
        if (backend == null) backend = BackendServer.start(0, "stubs/backend/data.json");
        // Rewritten on every call because the app's preferences do not carry over between tests.
        prefs("cookshop", backend.baseUrl(), "sixrandom", "tghvnfbejkwioldr");
        return backend.baseUrl();
    }

    /** Runs the main looper for the given time of the app's clock, letting background work go on. */
    public static void idle(long millis) throws InterruptedException {
        // Rounds up to whole 100 ms steps: 250 runs three steps, which is 300 ms of looper time;
        // the 5 ms real sleep gives background threads time to post.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper until the condition holds (background tasks, network answers). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Gives up after 20 s of real time; the assert checks once more, so a condition that turns
        // true at the last moment still passes.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Denies the activity's permission request (code 1001); true when the activity asks again. */
    public static boolean asksAgainAfterDenial(Activity activity, String... permissions) {
        ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[permissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The way the permission controller's answer reaches the activity on Android.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 1001, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        // A new request is a new object, so reference inequality means the activity requested
        // again during the denial callback.
        return shadowOf(activity).getLastRequestedPermission() != last;
    }

    /** A finger tap on the view, as RecyclerTouchListener's gesture detector sees it. */
    public static void tap(View view) {
        int[] at = new int[2];
        View root = view.getRootView();
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates: at (100, 200) with size 300x80, the tap
        // lands at (250, 240).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, short enough to count as a single
        // tap; idle then runs whatever the handlers posted.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
