// Stand-in for Play Billing's BillingClientImpl (shrunk name d_2). State a: 0 disconnected,
// 1 connecting, 2 connected, 3 closed. Nothing here binds a store service, so it is never ready.
package b.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * e runs each task on a single thread made on first use; if the task is not done after timeout
 * milliseconds, the main looper cancels it and runs onTimeout.
 */
public class d_2 extends c_2 {
    public int a;
    public final String b_4;
    public final w d;
    public final Context e;
    public final Context f;
    public Object g;
    public r h;
    public boolean i, j, l, m, o, p, q;
    public ExecutorService r;

    public d_2(String version, Context context, i_2 listener) {
        b_4 = version;
        e = context;
        f = context.getApplicationContext();
        d = new w(f, listener);
    }

    @Override
    public boolean a() {
        return a == 2 && g != null && h != null;
    }

    public g_2 b() {
        return a == 0 || a == 3 ? s.l : s.j;
    }

    public void d(g_2 result) {
        d.b.a.a(result, null);
    }

    public Future<?> e(Callable<?> task, long timeout, Runnable onTimeout) {
        if (r == null) {
            r = Executors.newSingleThreadExecutor();
        }
        try {
            Future<?> future = r.submit(task);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, timeout);
            return future;
        } catch (Exception ex) {
            return null;
        }
    }
}
