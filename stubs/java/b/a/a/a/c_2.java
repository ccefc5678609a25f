// Stand-in for Play Billing's BillingClient (shrunk name c_2).
package b.a.a.a;

public abstract class c_2 {
    public abstract boolean a();
}
