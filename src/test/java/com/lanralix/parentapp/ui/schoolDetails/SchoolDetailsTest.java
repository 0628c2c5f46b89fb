/*
 * Robolectric tests that walk a parent from login through a child's details to the child's school
 * screen, then press its buttons the way a user would. They check the dial and map intents the
 * screen starts, and the complaints it stores. Complaints are read back through the DataManager
 * singleton. The helpers share the controller field, so a test can recreate the very activity that
 * openSchool built. Each test runs the complaint dialog to one of two ends: step two showing after
 * a send, or step one still showing after an empty text is refused.
 */
package com.lanralix.parentapp.ui.schoolDetails;

import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.model.data.DTO.ComplaintDTO;
import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.schoolDetails.view.SchoolDetailsActivity;
import com.lanralix.parentapp.ui.studentDetails.StudentDetailsTest;
import com.lanralix.parentapp.ui.studentDetails.view.StudentDetailsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J12: the school of a child: dial, directions and a complaint to it. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailsTest {

    /**
     * Robolectric's shadow of this application records every activity start, and clicked reads
     * those starts back from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by openSchool, and kept so a test can call recreate() on the same activity it
     * opened.
     */
    private ActivityController<SchoolDetailsActivity> controller;

    @Before
    public void setUp() {
        TestHost.reset();
        // Stored before any screen opens, so every screen the test reaches reads the English
        // choice and the toast text matches getString.
        TestHost.preferences().edit().putString("language", "english").commit();
    }

    /** Logs in, opens the child's details from the children list's row, then its school row. */
    private SchoolDetailsActivity openSchool(int row) {
        // The row index picks the child, so it also picks which school's data the screen shows.
        StudentDetailsActivity details = StudentDetailsTest.openDetails(row);
        ((View) details.findViewById(R.id.accountSchoolDetail).getParent()).performClick();
        // The intent the row click started is built through a controller instead of being launched
        // directly, so the test can keep the controller; setup() drives the activity to its
        // resumed, visible state.
        controller = Robolectric.buildActivity(SchoolDetailsActivity.class, nextStarted()).setup();
        return controller.get();
    }

    /**
     * Searches the screen's whole decor view for the id, so buttons anywhere in the window can be
     * pressed. Returns the next recorded start, or null if the click started nothing.
     */
    private Intent clicked(SchoolDetailsActivity school, int id) {
        TestHost.click(school.getWindow().getDecorView(), id);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the complaint dialog and sends the text typed into it. */
    private View complain(SchoolDetailsActivity school, String text) {
        TestHost.click(school.getWindow().getDecorView(), R.id.schoolComplain);
        // The dialog is found by its fragment tag "comp". If no fragment carries that tag, the
        // getView call throws instead of returning null.
        View dialog = ((DialogFragment) school.getSupportFragmentManager().findFragmentByTag("comp")).getView();
        TestHost.type(dialog, R.id.complaintTXT, text);
        TestHost.click(dialog, R.id.sendIt);
        // The dialog's view is returned so callers can watch its stepOne and stepTwo panes after
        // sending.
        return dialog;
    }

    private static List<ComplaintDTO> storedComplaints() {
        // blockingFirst waits for the first emission of the complaints stream. The tests treat
        // element 0 as the complaint just sent.
        return DataManager.getInstance().getAllComplaints(0).blockingFirst().getModel();
    }

    @Test
    public void dialsGivesDirectionsAndSendsAComplaint() {
        SchoolDetailsActivity school = openSchool(0);
        assertEquals("Sample School One", ((TextView) school.findViewById(R.id.schoolName)).getText().toString());

        Intent dial = clicked(school, R.id.studentCall);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0125550101", dial.getDataString());
        Intent directions = clicked(school, R.id.schoolDirect);
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("geo:21.39,39.86?q=21.39,39.86(Sample School One)", directions.getDataString());

        View dialog = complain(school, "The driver was very kind today.");
        // Sending completes asynchronously, so the test idles until step two becomes visible
        // before reading the store.
        idleUntil(() -> dialog.findViewById(R.id.stepTwo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.stepOne).getVisibility());
        ComplaintDTO stored = storedComplaints().get(0);
        assertEquals("The driver was very kind today.", stored.getDescription());
        // Row 0's school has id 1, and the complaint is stored against that id.
        assertEquals(1L, stored.getSchoolId());
    }

    @Test
    public void dialsPhone2WhenPhone1IsBlankAndRefusesAnEmptyComplaint() {
        SchoolDetailsActivity school = openSchool(1);
        // For this child's school the number dialed is 0125550202, taken from phone 2.
        assertEquals("tel:0125550202", clicked(school, R.id.studentCall).getDataString());

        // Text made only of spaces is refused, just as empty text is.
        View dialog = complain(school, "   ");
        assertEquals(school.getString(R.string.complete_data), TestHost.toast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.stepOne).getVisibility());
        // The count stays at the two complaints already stored, so the refused text added nothing.
        assertEquals(2, storedComplaints().size());
    }

    @Test
    public void aComplaintWrittenAfterTheScreenIsRecreatedGoesToTheSchool() {
        TestHost.click(openSchool(0).getWindow().getDecorView(), R.id.schoolComplain);
        // recreate() destroys the activity and builds a new one. The fragment manager restores the
        // open dialog under the same tag, so the lookup below finds it in the new activity.
        SchoolDetailsActivity school = controller.recreate().get();
        View dialog = ((DialogFragment) school.getSupportFragmentManager().findFragmentByTag("comp")).getView();
        TestHost.type(dialog, R.id.complaintTXT, "Please call me back.");
        TestHost.click(dialog, R.id.sendIt);
        idleUntil(() -> dialog.findViewById(R.id.stepTwo).getVisibility() == View.VISIBLE);
        // Still school 1 after recreation, so the restored dialog keeps the school it was opened
        // for.
        assertEquals(1L, storedComplaints().get(0).getSchoolId());
    }
}
