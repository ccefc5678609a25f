// Stand-in for Play Billing's AcknowledgePurchaseParams (shrunk name a_2): the purchase token.
package b.a.a.a;

public class a_2 {
    public String a;
}
