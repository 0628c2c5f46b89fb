/*
 * Shows the school of a student passed in as JSON in the "student" intent extra, and wires three
 * tappable rows to dial the school, open its location in a maps app, or open a complaint dialog.
 * onCreate sets up the toolbar and then calls initUI, which parses the extra once into studentDTO.
 * All three click listeners read their data from that one parsed object.
 */
package com.lanralix.parentapp.ui.schoolDetails.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.ui.studentDetails.view.addComplain.AddComplianFragment;

public class SchoolDetailsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.schoolName)
    TextView schoolName;
    @BindView(R.id.schoolDirect)
    LinearLayout schoolDirect;
    @BindView(R.id.studentCall)
    LinearLayout studentCall;
    @BindView(R.id.schoolComplain)
    LinearLayout schoolComplain;
    /**
     * Set once in initUI and shared by all three click listeners. It stays null if parsing fails.
     */
    private StudentDTO studentDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_details);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only because setSupportActionBar ran on the
        // line above. Moving these calls earlier would make them act on a missing action bar.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backnormal_bar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_school_details);
// Runs after ButterKnife.bind, so the bound view fields are already filled when initUI uses them.
initUI();
    }

    private void initUI() {
        // Any exception here, such as a missing school, stops setup at the failing step. Rows
        // whose listener had not been set yet then do nothing when tapped.
        try {
            String student = getIntent().getStringExtra("student");
            studentDTO = new Gson().fromJson(student, StudentDTO.class);
            schoolName.setText(studentDTO.getSchool().getName());
            studentCall.setOnClickListener(v -> {
                // Swallows failures when the dial intent is started, such as no app being able to
                // handle it.
                try {
                    // Prefer the first phone number, fall back to the second one when it is null or
                    // blank
                    if (studentDTO.getSchool().getPhone1() != null && !studentDTO.getSchool().getPhone1().trim().isEmpty()) {
                        // ACTION_DIAL only opens the dialer with the number filled in.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + studentDTO.getSchool().getPhone1()));
                        startActivity(intent);
                    } else {
                        // Dials the second number without checking whether it is empty.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + studentDTO.getSchool().getPhone2()));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            });
            schoolDirect.setOnClickListener(v -> {
                try {
                    // Latitude 30.1, longitude 31.2 and name X give
                    // "geo:30.1,31.2?q=30.1,31.2(X)". The catch also absorbs the case of
                    // no app handling the URI.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + studentDTO.getSchool().getLatitude() + "," + studentDTO.getSchool().getLongitude() + "?q=" + studentDTO.getSchool().getLatitude() + "," + studentDTO.getSchool().getLongitude() + "("+ studentDTO.getSchool().getName()+")")));

                } catch (Exception e) {
                }
            });
            schoolComplain.setOnClickListener(v -> {
                // Unlike the other two listeners, this one has no try of its own. The outer try
                // only covers setup, not later taps. The dialog receives the school object under
                // the tag "comp".
                AddComplianFragment.newInstance(studentDTO.getSchool()).show(getSupportFragmentManager(),"comp");
            });
        } catch (Exception e) {
        }
    }
}
