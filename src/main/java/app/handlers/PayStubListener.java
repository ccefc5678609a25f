/*
 * An empty b_2 implementation that is constructed from a PayActivity.
 */
package app.handlers;

import b.a.a.a.b_2;

import howto.getcall.history.Activity.PayActivity;

public class PayStubListener implements b_2 {
    public PayStubListener(PayActivity activity) {
    }
}
