// Stand-in for Play Billing's purchases receiver (shrunk name v): holds the purchases listener
// a, whether it is registered (b) and its manager c. No store sends purchases here, so a
// broadcast brings none.
package b.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class v extends BroadcastReceiver {
    public final i_2 a;
    public boolean b;
    public final w c;

    public v(w c, i_2 a) {
        this.c = c;
        this.a = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
