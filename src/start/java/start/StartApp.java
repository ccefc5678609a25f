/*
 * A Robolectric entry point that launches one activity of the app and reports what it shows. It
 * seeds preferences, runs AppTest.startProcess, adds a sticky battery broadcast, optionally grants
 * permissions, then builds the chosen activity with its extras and advances the main looper.
 * Afterwards it prints the visible texts of the window and of any showing dialog, the latest toast
 * and the next started activity, and saves a PNG of the screen.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import howto.getcall.history.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does (process start as in AppTest), under Robolectric; not a test. Run through
 * the "start" profile (see README): -Dactivity=<class> (default: the manifest's launcher),
 * -Dprefs=key=value,... (app preferences), -Dextras=key=value,... (string extras; "i:" prefix for
 * an int), -Dgrant=true (the user allowed every permission the app asks for), -Dseconds=N (time the
 * screen is given, default 12).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        SharedPreferences.Editor editor = AppTest.prefs().edit();
        // Every preference is stored as a string and committed before the process starts, so the
        // app's first reads already see it.
        for (String[] kv : pairs("prefs")) editor.putString(kv[0], kv[1]);
        editor.commit();

        AppTest.startProcess();
        // Android's battery service always holds a sticky battery status; Robolectric holds none.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        if (Boolean.getBoolean("grant")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
        }

        String name = System.getProperty("activity", "");
        // With no -Dactivity the manifest's launcher intent is used; otherwise the value must be
        // the activity's full class name.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(pkg) : new Intent().setClassName(pkg, name);
        for (String[] kv : pairs("extras")) {
            // Example: "i:3" stores the int 3 and "3" the string "3"; a value after "i:" that is
            // not a number makes parseInt throw.
            if (kv[1].startsWith("i:")) intent.putExtra(kv[0], Integer.parseInt(kv[1].substring(2)));
            else intent.putExtra(kv[0], kv[1]);
        }
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();

        // Let delays, background tasks and network answers run.
        for (int i = 0; i < Integer.getInteger("seconds", 12) * 10; i++) {
            Thread.sleep(30);
            // Each pass moves the main looper's clock 100 ms while sleeping 30 ms of real time for
            // other threads; the default 12 gives 120 passes, 12 s of app time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        StringBuilder out = new StringBuilder("== " + activity.getClass().getName() + "\n");
        View root = activity.getWindow().getDecorView();
        texts(root, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("== dialog\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        out.append("== toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Prints null when nothing was started, the class name for an explicit intent, and the
        // intent's URI form otherwise.
        out.append("== started: ").append(next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.toUri(0)).append('\n');
        System.out.print(out);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Centres the dialog: with a 1080x1920 window and a 900x600 dialog the canvas moves by
            // (90, 660) before the dialog draws.
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("== screenshot: target/screen.png");
    }

    private static String[][] pairs(String property) {
        String value = System.getProperty(property, "");
        if (value.isEmpty()) return new String[0][];
        // Splits only at commas followed by key=, so a comma inside a value stays: "a=x,y,b=z"
        // gives "a=x,y" and "b=z".
        String[] items = value.split(",(?=\\w+=)");
        String[][] pairs = new String[items.length][];
        // The limit 2 keeps any further '=' in the value; an item without '=' yields a one-element
        // array, while callers read kv[1].
        for (int i = 0; i < items.length; i++) pairs[i] = items[i].split("=", 2);
        return pairs;
    }

    private static void texts(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText is listed as its hint in brackets, and other empty texts are left
            // out.
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? "[" + text.getHint() + "]" : text.getText();
            if (shown != null && shown.length() > 0) out.append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
