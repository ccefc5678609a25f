// Stand-in for Play Billing's details-query timeout (shrunk name x): reports s.m, no details.
package b.a.a.a;

public class x implements Runnable {
    private final j listener;

    public x(j listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(s.m, null);
    }
}
