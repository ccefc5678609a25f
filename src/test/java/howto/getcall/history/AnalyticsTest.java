/*
 * Checks that opening Select_Option_Activity and tapping its bank entry leave the expected event
 * names in the analytics library's on-device SQLite store.
 */
package howto.getcall.history;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import howto.getcall.history.Activity.Select_Option_Activity;

public class AnalyticsTest extends AppTest {

    /** Event names in Firebase Analytics' own local store (nothing can be uploaded here). */
    static List<String> storedEvents() {
        List<String> names = new ArrayList<>();
        File store = app().getDatabasePath("google_app_measurement.db");
        // No file yet means no events, and the caller's waitFor keeps polling.
        if (!store.exists()) return names;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(store.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor events = db.rawQuery("select name from raw_events", null)) {
            while (events.moveToNext()) names.add(events.getString(0));
        } catch (SQLiteException notYetCreated) {
            // the library creates its tables on its own thread
        }
        return names;
    }

    @Test
    public void screenAndTapEventsReachTheLibrarysStore() throws Exception {
        Select_Option_Activity activity = SelectOptionTest.start("1");
        activity.findViewById(R.id.bank).performClick();
        // Both the screen-view event and the tap event must appear; waitFor keeps idling the main
        // looper because the library writes from its own thread.
        waitFor(() -> storedEvents().containsAll(Arrays.asList("view_item", "Select_Option_Activity_bank_info")));
    }
}
