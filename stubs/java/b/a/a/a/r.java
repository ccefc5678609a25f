// Stand-in for Play Billing's service connection (shrunk name r). There is no store service to
// talk to, so a connection that comes up anyway answers the setup listener c with s.c.
package b.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class r implements ServiceConnection {
    public final Object a = new Object();
    public boolean b_4;
    public e_2 c;
    private final d_2 client;

    public r(d_2 client, e_2 c) {
        this.client = client;
        this.c = c;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a = 0;
        synchronized (a) {
            if (!b_4 && c != null) {
                c.a(s.c);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.g = null;
        client.a = 0;
    }
}
