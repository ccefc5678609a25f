// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (shrunk name b_2); the app
// calls nothing on it.
package b.a.a.a;

public interface b_2 {
}
