/*
 * Opens a child's attendance screen from the child details screen and checks how the records are
 * shown and paged. The first page holds 30 records; reaching the list's end asks for the next
 * page. No page is asked for within 2 s of the previous request, or after a page shorter than 30.
 * A child with no records sees the empty view. The h800dp qualifier gives every test the same
 * screen height. Requests are counted through the loader dialogs the screen shows, and one test
 * counts io scheduler lookups instead.
 */
package com.lanralix.parentapp.ui.studentAbsence;

import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.studentAbsence.view.StudentAbsenceActivity;
import com.lanralix.parentapp.ui.studentDetails.StudentDetailsTest;
import com.lanralix.parentapp.ui.studentDetails.view.StudentDetailsActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J13: a child's attendance records, paged by 30. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class AttendanceTest {

    @Before
    public void setUp() {
        TestHost.reset();
        TestHost.preferences().edit().putString("language", "english").commit();
    }

    /** Logs in, opens the child's details from the children list's row, then its attendance row. */
    private StudentAbsenceActivity openAttendance(int row) {
        // Reuses StudentDetailsTest's login-and-open path. The row index picks the child.
        StudentDetailsActivity details = StudentDetailsTest.openDetails(row);
        details.findViewById(R.id.studentAbsence).performClick();
        return TestHost.launch(nextStarted());
    }

    private static RecyclerView records(StudentAbsenceActivity screen) {
        // The list that holds the attendance records.
        return screen.findViewById(R.id.absence_rc);
    }

    /** The shown row at that position as "date|trip|icon resource". */
    private static String row(StudentAbsenceActivity screen, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // only ask for rows that are on screen.
        View row = records(screen).findViewHolderForAdapterPosition(position).itemView;
        // The icon is compared by the resource id its drawable was created from.
        return ((TextView) row.findViewById(R.id.attendDate)).getText() + "|"
                + ((TextView) row.findViewById(R.id.attendTripStatus)).getText() + "|"
                + shadowOf(((ImageView) row.findViewById(R.id.imageView17)).getDrawable()).getCreatedFromResId();
    }

    /** Scrolls the list to its top, then to its last record, laying it out each time as a frame does. */
    private static void scrollToEnd(StudentAbsenceActivity screen) {
        RecyclerView list = records(screen);
        // Each jump is followed by a 20 ms wait, so the move is laid out before the next step or
        // assertion runs.
        list.scrollToPosition(0);
        TestHost.wait(Duration.ofMillis(20));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestHost.wait(Duration.ofMillis(20));
    }

    private static boolean loading() {
        // A loader counts as showing only while the latest dialog is open.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** How many times a loader was shown: the screen shows it once for each page it asks for. */
    private static int requests() {
        // Counts every dialog shown since the test began, so the difference between two readings
        // is the number of new page requests.
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void showsDateTripAndAttendanceAndLoadsTheNextPageAtTheEnd() {
        StudentAbsenceActivity screen = openAttendance(0);
        idleUntil(() -> records(screen).getAdapter().getItemCount() == 30 && !loading());
        TestHost.wait(Duration.ofMillis(20));
        String going = screen.getString(R.string.going);
        String back = screen.getString(R.string.return_);
        // Newest record first: 24/09/2024 for the going trip, 23/09/2024 for the return. Row 3
        // carries the "_no" icon.
        assertEquals("24/09/2024|" + going + "|" + R.drawable.ic_selected_cell, row(screen, 0));
        assertEquals("23/09/2024|" + back + "|" + R.drawable.ic_selected_cell, row(screen, 1));
        assertEquals("22/09/2024|" + back + "|" + R.drawable.ic_selected_cell_no, row(screen, 3));

        int requests = requests();
        scrollToEnd(screen);
        // The first page arrived less than 2 s ago, so reaching the end asks for nothing.
        assertEquals("no page asked for within 2 s of the last", requests, requests());
        TestHost.wait(Duration.ofMillis(2000));
        scrollToEnd(screen);
        // After 2 s, reaching the end asks for exactly one page. That page brings 5 records,
        // making 30 + 5 = 35.
        assertEquals(requests + 1, requests());
        idleUntil(() -> records(screen).getAdapter().getItemCount() == 35 && !loading());

        TestHost.wait(Duration.ofMillis(2000));
        scrollToEnd(screen);
        // The second page held 5 records, fewer than 30, so the end asks for nothing more.
        assertEquals("no page asked for after a short one", requests + 1, requests());
        // The oldest record, 01/09/2024, is the last of the 35 rows.
        assertEquals("01/09/2024|" + going + "|" + R.drawable.ic_selected_cell, row(screen, 34));
    }

    @Test
    public void aChildWithoutRecordsSeesTheEmptyView() {
        // The child in row 1 has no attendance records.
        StudentAbsenceActivity screen = openAttendance(1);
        idleUntil(() -> !loading());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, records(screen).getVisibility());
    }

    @Test
    public void scrollingOnWhileTheNextPageIsOnItsWayAsksForItOnce() {
        StudentAbsenceActivity screen = openAttendance(0);
        idleUntil(() -> records(screen).getAdapter().getItemCount() == 30 && !loading());
        // Waits out the 2 s spacing, so the first scroll below is free to ask for a page.
        TestHost.wait(Duration.ofMillis(2000));
        // each page request takes the io scheduler once; the two scrolls come before any answer
        int[] asked = {0};
        RxJavaPlugins.setIoSchedulerHandler(io -> {
            asked[0]++;
            return io;
        });
        try {
            // The large scroll reaches the end. The small scroll back moves the list again before
            // any answer arrives.
            records(screen).scrollBy(0, 100_000);
            records(screen).scrollBy(0, -10);
        } finally {
            // The handler is cleared in finally, so later tests get the default io scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The two scrolls made only one page request.
        assertEquals(1, asked[0]);
        idleUntil(() -> records(screen).getAdapter().getItemCount() == 35 && !loading());
    }
}
