// Stand-in for Play Billing's broadcast manager (shrunk name w): the context and the receiver.
package b.a.a.a;

import android.content.Context;

public class w {
    public final Context a;
    public final v b;

    public w(Context a, i_2 listener) {
        this.a = a;
        b = new v(this, listener);
    }

    public void a() {
        if (b.b) {
            a.unregisterReceiver(b);
            b.b = false;
        }
    }
}
