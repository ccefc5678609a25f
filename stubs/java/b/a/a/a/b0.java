// Stand-in for Play Billing's acknowledge timeout (shrunk name b0); its listener takes no calls.
package b.a.a.a;

public class b0 implements Runnable {
    public b0(b_2 listener) {
    }

    @Override
    public void run() {
    }
}
