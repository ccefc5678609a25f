/*
 * Tests the bank flow against the local backend. The bank list opens CheckBankBalance with the
 * chosen row's extras. The balance screen shows its two numbers and dials them only once
 * CALL_PHONE is granted, and an empty number reads "Not Available".
 */
package howto.getcall.history;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import howto.getcall.history.allact.Bank_service_activity;
import howto.getcall.history.allact.CheckBankBalance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankTest extends AppTest {

    /**
     * Builds the balance screen directly with the four extras Bank_service_activity would send,
     * with the logo served by the backend.
     */
    static CheckBankBalance balance(String enquiry, String customer) throws Exception {
        Intent intent = new Intent().putExtra("enquiry", enquiry).putExtra("customer", customer)
                .putExtra("image", backendUrl() + "logo/state_bank.png").putExtra("bankName", "State Bank");
        return Robolectric.buildActivity(CheckBankBalance.class, intent).setup().get();
    }

    static String text(CheckBankBalance activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the button and returns the tel: URI of the ACTION_CALL intent it started; the assert
     * fails if the next started activity is anything else.
     */
    static String dialled(CheckBankBalance activity, int button) {
        activity.findViewById(button).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }

    @Test
    public void bankListsBanksAndOpensTheBalanceScreen() throws Exception {
        String url = backendUrl();
        Bank_service_activity activity = Robolectric.buildActivity(Bank_service_activity.class).setup().get();
        SimTest.assertCountriesThenRows(activity.mySpinner, activity.recyclerView, "State Bank", "City Bank", "Union Bank");
        // Row 1 is the second row, City Bank, whose entries in the backend data give the extras
        // checked below, including an empty customer number.
        tap(SimTest.row(activity.recyclerView, 1));
        Intent balance = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckBankBalance.class.getName(), balance.getComponent().getClassName());
        assertEquals("09000000002", balance.getStringExtra("enquiry"));
        assertEquals("", balance.getStringExtra("customer"));
        assertEquals(url + "logo/city_bank.png", balance.getStringExtra("image"));
        assertEquals("City Bank", balance.getStringExtra("bankName"));
    }

    @Test
    public void checkBalanceShowsAndCallsTheNumbers() throws Exception {
        CheckBankBalance activity = balance("09000000001", "18000000001");
        assertEquals("State Bank", text(activity, R.id.text));
        assertEquals("09000000001", text(activity, R.id.balanceNumber));
        assertEquals("18000000001", text(activity, R.id.customerNumber));
        // The screen asks for CALL_PHONE as soon as it is created.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // After one denial the activity must not ask again by itself.
        assertFalse(asksAgainAfterDenial(activity, Manifest.permission.CALL_PHONE));
        // Without the permission a tap asks for it instead of calling.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.checkBalance).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Granting on the application makes the next taps dial directly.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals("tel:09000000001", dialled(activity, R.id.checkBalance));
        assertEquals("tel:18000000001", dialled(activity, R.id.checkCustomer));
    }

    @Test
    public void emptyNumberIsNotAvailableAndBackLeavesAtOnceWithoutAds() throws Exception {
        // Stored before the activity is built, so the value is there from its first read.
        prefs("display_ad_type", "0");
        CheckBankBalance activity = balance("09000000002", "");
        // The empty customer extra shows as "Not Available" in place of a number.
        assertEquals("Not Available", text(activity, R.id.customerNumber));
        activity.onBackPressed();
        // isFinishing right after onBackPressed shows the activity ended at once, with nothing
        // shown first.
        assertTrue(activity.isFinishing());
    }
}
