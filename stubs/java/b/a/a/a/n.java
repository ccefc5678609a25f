// Stand-in for Play Billing's SKU details query (shrunk name n): no store, so the listener
// hears "billing unavailable" and gets no details.
package b.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class n implements Callable<Void> {
    private final j listener;

    public n(d_2 client, String type, List<u> skus, j listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.a(s.c, null);
        return null;
    }
}
