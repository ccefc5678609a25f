/*
 * Drives the operator lookup on Search_user_activity through its number field and search button.
 * Once the country list has loaded with India's code 91, a ten-digit number shows the operator and
 * circle panel. A number with no match hides the panel and toasts the backend's message. Numbers
 * of any other length are rejected on the field itself, with no dialog left showing.
 */
package howto.getcall.history;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import howto.getcall.history.allact.Search_user_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SearchUserTest extends AppTest {

    /**
     * Setting the text and clicking sends each search through the activity's own click handler, so
     * it meets the same length check a user's search does.
     */
    static void search(Search_user_activity activity, String number) {
        activity.mobileNumberField.setText(number);
        activity.searchButton.performClick();
    }

    @Test
    public void tenDigitNumberShowsItsOperatorOrTheServersMessage() throws Exception {
        backendUrl();
        Search_user_activity activity = Robolectric.buildActivity(Search_user_activity.class).setup().get();
        // BackendServer's number_detail.php answers only when country_code and country_code_name
        // match a country, so the test must not search until the spinner holds three countries and
        // 91 is selected.
        waitFor(() -> activity.countrySpinner.getCount() == 3 && "91".equals(activity.countryCode));

        search(activity, "9810012345");
        waitFor(() -> activity.detailLayout.getVisibility() == View.VISIBLE);
        assertEquals("Airtel", activity.operatorNameView.getText().toString());
        assertEquals("Delhi", activity.circleNameView.getText().toString());
        activity.closeButton.performClick();
        assertEquals(View.GONE, activity.detailLayout.getVisibility());

        search(activity, "9810012345");
        waitFor(() -> activity.detailLayout.getVisibility() == View.VISIBLE);
        // Searching while the panel is still open checks that a failed lookup hides it again. The
        // toast text is the failure message number_detail.php sends when no circle prefix matches
        // the number.
        search(activity, "5551234567");
        waitFor(() -> "No operator found for this number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.detailLayout.getVisibility());

        // Five and eleven digits sit on either side of the ten-digit rule. setError(null) clears
        // the error so that each pass checks only its own message.
        for (String number : new String[]{"12345", "98100123456"}) {
            search(activity, number);
            assertEquals("enter valid mobile number!", activity.mobileNumberField.getError().toString());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            activity.mobileNumberField.setError(null);
        }
    }
}
