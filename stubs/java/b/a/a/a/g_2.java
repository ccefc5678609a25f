// Stand-in for Play Billing's BillingResult (shrunk name g_2): response code a, message b.
package b.a.a.a;

public class g_2 {
    public int a;
    public String b;
}
