// Stand-in for Play Billing's acknowledge task (shrunk name a0): no store to acknowledge with.
package b.a.a.a;

import java.util.concurrent.Callable;

public class a0 implements Callable<Void> {
    public a0(d_2 client, a_2 params, b_2 listener) {
    }

    @Override
    public Void call() {
        return null;
    }
}
