// Stand-in for Play Billing's BillingClientStateListener (shrunk name e_2).
package b.a.a.a;

public interface e_2 {
    void a(g_2 result);
}
