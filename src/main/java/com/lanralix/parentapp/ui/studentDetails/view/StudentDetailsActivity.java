/*
 * Shows one student's name, home address and school, all parsed from the JSON "student" extra, and
 * opens the location, school-details and absence screens from taps. A new home address can arrive
 * in two ways. One is the location picker's result in onActivityResult, and the other is the
 * static NewDTO and MUSTREFRESH pair checked in onResume. Either way the address is set on
 * studentDTO, and studentDTOString is then rebuilt from it. Screens opened afterwards therefore
 * receive the student with the updated address.
 */
package com.lanralix.parentapp.ui.studentDetails.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ParentAddressDTO;
import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.ui.schoolDetails.view.SchoolDetailsActivity;
import com.lanralix.parentapp.ui.studentAbsence.view.StudentAbsenceActivity;
import com.lanralix.parentapp.ui.studentLocations.view.MyLocationsActivity;

public class StudentDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.accountName)
    TextView accountName;
    @BindView(R.id.accountAddress)
    ImageView accountAddress;
    @BindView(R.id.homeCaption)
    TextView homeCaption;
    @BindView(R.id.homeTitle)
    TextView homeTitle;
    @BindView(R.id.schoolName)
    TextView schoolName;
    @BindView(R.id.accountSchoolDetail)
    ImageView accountSchoolDetail;
    @BindView(R.id.studentAbsence)
    LinearLayout studentAbsence;
    /**
     * Stays null when the extra is missing or cannot be parsed; initUi then stops at its first
     * dereference inside its try.
     */
    private StudentDTO studentDTO;
    /**
     * JSON forwarded to the school-details and absence screens; it is re-serialized after every
     * address change so it matches studentDTO.
     */
    private String studentDTOString;
    /**
     * Address applied in onResume when MUSTREFRESH is also true; being static, it is shared by
     * every instance of this screen.
     */
    public static ParentAddressDTO NewDTO;
    /**
     * Gate for NewDTO in onResume; both this and a non-null NewDTO are required for the address to
     * be replaced.
     */
    public static boolean MUSTREFRESH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_details);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        // Installing the toolbar first is what makes the following getSupportActionBar calls
        // return a non-null bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backnormal_bar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            studentDTOString = getIntent().getStringExtra("student");
            studentDTO = new Gson().fromJson(studentDTOString, StudentDTO.class);
        } catch (Exception e) {
        }
        initUi();
    }

    private void initUi() {
        try {
            // The "*" in the string resource is swapped for the name; a resource like "* details"
            // with name "Sara" gives "Sara details".
            getSupportActionBar().setTitle(getString(R.string.student_details).replace("*", studentDTO.getName()));
            accountName.setText(studentDTO.getName());
            homeCaption.setText(studentDTO.getParentAddressDTO().getCaption());
            homeTitle.setText(studentDTO.getParentAddressDTO().getTitle());
            schoolName.setText(studentDTO.getSchool().getName());
            ((View)accountAddress.getParent()).setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(this, MyLocationsActivity.class);
                    intent.putExtra("student_id",studentDTO.getId());
                    // Request code 1001 is the one onActivityResult checks to read the picked
                    // address.
                    startActivityForResult(intent, 1001);
                } catch (Exception e) {
                }
            });
            ((View)accountSchoolDetail.getParent()).setOnClickListener(view -> {
                Intent intent = new Intent(this, SchoolDetailsActivity.class);
                intent.putExtra("student", studentDTOString);
                startActivity(intent);
            });
            studentAbsence.setOnClickListener(view -> {
                Intent intent = new Intent(this, StudentAbsenceActivity.class);
                intent.putExtra("student", studentDTOString);
                startActivity(intent);
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Both conditions must hold; a true flag with a null NewDTO leaves the shown address
            // unchanged.
            if (MUSTREFRESH && NewDTO != null) {
                studentDTO.setParentAddressDTO(NewDTO);
                studentDTOString = new Gson().toJson(studentDTO);
                homeCaption.setText(studentDTO.getParentAddressDTO().getCaption());
                homeTitle.setText(studentDTO.getParentAddressDTO().getTitle());
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the location picker are handled; a null data Intent ends in the catch.
        if (requestCode == 1001) {
            try {
                String address = data.getStringExtra("address");
                // A missing or empty "address" extra keeps the current address untouched.
                if(address == null) return;
                if(address.isEmpty()) return;
                ParentAddressDTO dto = new Gson().fromJson(address, ParentAddressDTO.class);
                studentDTO.setParentAddressDTO(dto);
                studentDTOString = new Gson().toJson(studentDTO);
                // Re-running initUi refreshes every text and replaces the click listeners, which
                // read the updated studentDTOString.
                initUi();
            } catch (Exception e) {
            }
        }
    }
}
