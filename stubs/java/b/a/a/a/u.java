// Stand-in for Play Billing's SKU entry of a details query (shrunk name u).
package b.a.a.a;

public class u {
    public u(String sku) {
    }
}
