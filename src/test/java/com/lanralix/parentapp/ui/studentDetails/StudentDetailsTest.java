/*
 * Tests the student details screen under Robolectric. Each test logs in, taps the settings icon on
 * a row of the children list, and launches the activity from the intent that tap started. It then
 * checks the name, home address and school that the screen shows, and clicks each row to read back
 * the intent it starts. The address row passes the student id as a long extra, while the school
 * and absence rows pass the whole student as JSON, which Gson turns back into a StudentDTO.
 */
package com.lanralix.parentapp.ui.studentDetails;

import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.schoolDetails.view.SchoolDetailsActivity;
import com.lanralix.parentapp.ui.studentAbsence.view.StudentAbsenceActivity;
import com.lanralix.parentapp.ui.studentDetails.view.StudentDetailsActivity;
import com.lanralix.parentapp.ui.studentLocations.view.MyLocationsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: a child's details, opened from the settings icon of the children list. */
@RunWith(RobolectricTestRunner.class)
public class StudentDetailsTest {

    @Before
    public void setUp() {
        TestHost.reset();
        // The language is stored before any screen starts, so the asserted texts such as "Home"
        // are the English ones.
        TestHost.preferences().edit().putString("language", "english").commit();
    }

    /** Logs in and opens the details of the children list's row through its settings icon. */
    public static StudentDetailsActivity openDetails(int row) {
        HomeActivity home = TestHost.login();
        RecyclerView list = home.findViewById(R.id.child_rc);
        // The list fills after login, so the row's view holder can still be null here; waiting for
        // it keeps the next line from throwing.
        idleUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.studentSetting).performClick();
        // The caller gets the running activity rather than a controller, so it cannot step its
        // lifecycle.
        return TestHost.launch(nextStarted());
    }

    private static String text(StudentDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNameHomeAddressAndSchoolAndItsRowsOpenTheStudentsScreens() {
        // Row 0 is Omar, whose id is 1 as the extras below check.
        StudentDetailsActivity details = openDetails(0);
        assertEquals("Omar", text(details, R.id.accountName));
        assertEquals("Home", text(details, R.id.homeTitle));
        assertEquals("Sample Street 1, Makkah", text(details, R.id.homeCaption));
        assertEquals("Sample School One", text(details, R.id.schoolName));

        ((View) details.findViewById(R.id.accountAddress).getParent()).performClick();
        Intent addresses = nextStarted();
        assertEquals(MyLocationsActivity.class.getName(), addresses.getComponent().getClassName());
        // Zero is the default for a missing extra, so an absent id fails the check instead of
        // matching.
        assertEquals(1L, addresses.getLongExtra("student_id", 0));

        ((View) details.findViewById(R.id.accountSchoolDetail).getParent()).performClick();
        Intent school = nextStarted();
        assertEquals(SchoolDetailsActivity.class.getName(), school.getComponent().getClassName());
        // The school screen gets the whole student as a JSON string, not just an id.
        assertEquals("Omar", new Gson().fromJson(school.getStringExtra("student"), StudentDTO.class).getName());

        details.findViewById(R.id.studentAbsence).performClick();
        Intent absence = nextStarted();
        assertEquals(StudentAbsenceActivity.class.getName(), absence.getComponent().getClassName());
        assertEquals(1L, new Gson().fromJson(absence.getStringExtra("student"), StudentDTO.class).getId());
    }
}
