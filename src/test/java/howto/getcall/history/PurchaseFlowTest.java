/*
 * Walks the paid lookup from number entry through email, history choice, plan and payment to the
 * result screen. The entered number and email travel through the preferences enternum and regmail.
 * The history type and the plan travel as intent extras. pay() builds PayActivity with a plan
 * extra, and result() builds a g_2 with field a set, which is passed to PayActivity.a for each
 * case.
 */
package howto.getcall.history;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import b.a.a.a.g_2;
import howto.getcall.history.Activity.HistoryOptionActivity;
import howto.getcall.history.Activity.NumberActivity;
import howto.getcall.history.Activity.PackageActivity;
import howto.getcall.history.Activity.PayActivity;
import howto.getcall.history.Activity.RegMailActivity;
import howto.getcall.history.Activity.ResultActivity;

import static howto.getcall.history.HomeFlowTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseFlowTest extends AppTest {

    PayActivity pay(String plan) {
        return Robolectric.buildActivity(PayActivity.class, new Intent(app(), PayActivity.class).putExtra("plan", plan)).setup().get();
    }

    static g_2 result(int code) {
        g_2 result = new g_2();
        result.a = code;
        return result;
    }

    @Test
    public void numberChecksAndStoresInternationalForm() {
        prefs("display_ad_type", "1", "inr_id", "i");
        NumberActivity number = Robolectric.buildActivity(NumberActivity.class).setup().get();
        EditText input = number.findViewById(R.id.phone_input);
        // Five digits fail: the field gets the error, the same text is toasted, and nothing
        // starts.
        input.setText("12345");
        number.searchButton.performClick();
        assertEquals(number.getString(R.string.invalid_phone_number), input.getError().toString());
        assertEquals(number.getString(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(number).getNextStartedActivity());
        // A ten-digit US number is accepted and stored in international form, "+1 201-555-0123",
        // which the later screens read from enternum.
        input.setText("2015550123");
        number.searchButton.performClick();
        assertNull(input.getError());
        assertEquals("+1 201-555-0123", prefs().getString("enternum", null));
        assertEquals(RegMailActivity.class.getName(), started(number));

        // With ads off, the same number goes straight on to RegMailActivity.
        prefs("display_ad_type", "0");
        number = Robolectric.buildActivity(NumberActivity.class).setup().get();
        ((EditText) number.findViewById(R.id.phone_input)).setText("2015550123");
        number.searchButton.performClick();
        assertEquals(RegMailActivity.class.getName(), started(number));
    }

    @Test
    public void regMailChecksEmail() {
        prefs("enternum", "+1 201-555-0123");
        RegMailActivity reg = Robolectric.buildActivity(RegMailActivity.class).setup().get();
        // The number stored under enternum appears inside the screen's text.
        assertTrue(reg.countryText.getText().toString().contains("details of +1 201-555-0123 ."));
        // A string without @ is rejected with a toast and no navigation. A valid address is saved
        // under regmail.
        reg.emailInput.setText("no-at-sign");
        reg.submitButton.performClick();
        assertEquals("Email is not valid", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());
        reg.emailInput.setText("a@b.co");
        reg.submitButton.performClick();
        assertEquals("a@b.co", prefs().getString("regmail", null));
        assertEquals(HistoryOptionActivity.class.getName(), started(reg));
    }

    @Test
    public void historyOptionsOpenPackage() {
        // No interstitial id: no ad is made, and the buttons go straight on, as with no ads.
        prefs("display_ad_type", "1");
        HistoryOptionActivity options = Robolectric.buildActivity(HistoryOptionActivity.class).setup().get();
        // ids and inputs are parallel arrays: each button must pass the "input" extra at the same
        // index.
        int[] ids = {R.id.imgchist, R.id.imgwhist, R.id.imgshist, R.id.imgAhist};
        String[] inputs = {"chist", "whist", "shist", "Ahist"};
        for (int i = 0; i < 4; i++) {
            options.findViewById(ids[i]).performClick();
            Intent next = shadowOf(options).getNextStartedActivity();
            assertEquals(PackageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(inputs[i], next.getStringExtra("input"));
        }
        prefs("display_ad_type", "0");
        options = Robolectric.buildActivity(HistoryOptionActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            options.findViewById(ids[i]).performClick();
            // With ads off, the same four extras are passed.
            assertEquals(inputs[i], shadowOf(options).getNextStartedActivity().getStringExtra("input"));
        }
    }

    @Test
    public void packagePlansOpenPay() throws Exception {
        PackageActivity pack = Robolectric.buildActivity(PackageActivity.class).setup().get();
        int[] ids = {R.id.imgbrozen, R.id.imgsilver, R.id.imggold};
        String[] plans = {"brozen", "silver", "gold"};
        for (int i = 0; i < 3; i++) {
            pack.findViewById(ids[i]).performClick();
            Intent next = shadowOf(pack).getNextStartedActivity();
            assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(plans[i], next.getStringExtra("plan"));
        }
        // The platinum tile starts nothing and shows a Snackbar instead. The idle lets the
        // Snackbar be added before its text view is looked up.
        pack.platinumIcon.performClick();
        idle(100);
        TextView snack = pack.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Comming Soon", snack.getText().toString());
        assertNull(shadowOf(pack).getNextStartedActivity());
    }

    @Test
    public void payShowsNumberAndReportsNoStore() {
        prefs("enternum", "+1 201-555-0123");
        PayActivity pay = pay("gold");
        assertEquals("+1 201-555-0123", pay.numberText.getText().toString());
        // With no store available here, the screen toasts and stays open instead of finishing.
        assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void planMapping() {
        // Each known plan selects its own product id. An unknown plan toasts an error and
        // finishes.
        assertEquals("mch499", pay("brozen").selectedSku);
        assertEquals("mch1999", pay("silver").selectedSku);
        assertEquals("mch2999", pay("gold").selectedSku);
        PayActivity unknown = pay("diamond");
        assertEquals("Something Went Wrong! Please Try Again.", ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void purchaseResults() throws Exception {
        PayActivity pay = pay("gold");
        // Code 1 finishes the screen without starting anything.
        pay.a(result(1), null);
        assertTrue(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());

        pay = pay("gold");
        // Code 7 opens ResultActivity and finishes.
        pay.a(result(7), null);
        assertEquals(ResultActivity.class.getName(), started(pay));
        assertTrue(pay.isFinishing());

        pay = pay("gold");
        // Code 0 with a purchase in state 4 leaves the screen open. Code 0 with state 0 opens
        // ResultActivity and finishes.
        pay.a(result(0), Collections.singletonList(new Purchase("{\"productId\":\"mch2999\",\"purchaseState\":4}")));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        pay.a(result(0), Collections.singletonList(new Purchase("{\"productId\":\"mch2999\",\"purchaseState\":0}")));
        assertEquals(ResultActivity.class.getName(), started(pay));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void resultShowsNumber() {
        prefs("enternum", "+1 201-555-0123");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        // The result screen shows the stored number exactly as saved.
        assertEquals("+1 201-555-0123", ((TextView) result.findViewById(R.id.result_number)).getText().toString());
    }
}
