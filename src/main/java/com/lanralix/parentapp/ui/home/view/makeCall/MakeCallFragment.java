/*
 * Shows a full-screen dialog that lets a parent dial the school or the student's driver.
 * newInstance takes the student and four time windows, keeps them in fields and in the arguments,
 * and onCreate restores them from the arguments when the fields are empty. Tapping the driver row
 * runs makeCall, which opens the dialer only when the current time falls in the going or return
 * window or canCall allows it; otherwise the data panel is replaced by the empty panel. The school
 * row dials the school's first usable number, and the OK text or the empty panel's parent closes
 * the dialog.
 */
package com.lanralix.parentapp.ui.home.view.makeCall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.StudentDTO;

import java.util.Calendar;

public class MakeCallFragment extends DialogFragment {


    private StudentDTO studentDTO;
    @BindView(R.id.makeCallData)
    LinearLayout makeCallData;
    @BindView(R.id.makeCallEmpty)
    LinearLayout makeCallEmpty;
    @BindView(R.id.callSchool)
    LinearLayout callSchool;
    @BindView(R.id.callDriver)
    LinearLayout callDriver;
    @BindView(R.id.schoolName)
    TextView schoolName;
    @BindView(R.id.driverName)
    TextView driverName;
    @BindView(R.id.okDissmiss)
    TextView okDissmiss;

    /**
     * makeCall compares only the hour and minute of these, while canCall compares the going and
     * return start times by full epoch milliseconds, so the date stored in them matters there.
     */
    private Calendar goingFromTime, goingToTime, returnFromTime, returnToTime;

    public MakeCallFragment() {
    }

    /**
     * @param studentDTO student whose driver and school can be called
     * @return An instance of the fragment initialized
     */
    public static MakeCallFragment newInstance(StudentDTO studentDTO, Calendar goingFromTime, Calendar goingToTime,
                                               Calendar returnFromTime, Calendar returnToTime) {
        MakeCallFragment fragment = new MakeCallFragment();
        Bundle args = new Bundle();
        // The student and the time windows also go into the arguments, which the system gives
        // back to the instance it recreates (after rotation or process death).
        args.putString("student", new Gson().toJson(studentDTO));
        args.putSerializable("goingFromTime", goingFromTime);
        args.putSerializable("goingToTime", goingToTime);
        args.putSerializable("returnFromTime", returnFromTime);
        args.putSerializable("returnToTime", returnToTime);
        fragment.studentDTO = studentDTO;
        fragment.goingFromTime = goingFromTime;
        fragment.goingToTime = goingToTime;
        fragment.returnFromTime = returnFromTime;
        fragment.returnToTime = returnToTime;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built by newInstance already has its fields, so the arguments are read only
        // when the system rebuilt it through the empty constructor. A missing calendar comes back
        // as null, which later sends makeCall into its catch and the empty panel.
        if (studentDTO == null && getArguments() != null) {
            studentDTO = new Gson().fromJson(getArguments().getString("student"), StudentDTO.class);
            goingFromTime = (Calendar) getArguments().getSerializable("goingFromTime");
            goingToTime = (Calendar) getArguments().getSerializable("goingToTime");
            returnFromTime = (Calendar) getArguments().getSerializable("returnFromTime");
            returnToTime = (Calendar) getArguments().getSerializable("returnToTime");
        }
        setCancelable(true);
        // The style is set here, before onCreateView, because it is applied when the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_make_call, container, false);
        ButterKnife.bind(this, rootView);
        // A transparent window background lets only the inflated layout's own shapes show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initUI();
        return rootView;
    }

    private void initUI() {
        // Any throw in this block skips every listener set after that point, and the error is
        // swallowed. A student with no bus or driver yet shows no driver name.
        try {
            makeCallEmpty.setVisibility(View.GONE);
            makeCallData.setVisibility(View.VISIBLE);
            if (studentDTO.getBus() != null && studentDTO.getBus().getDriverDTO() != null)
                driverName.setText(studentDTO.getBus().getDriverDTO().getName());
            schoolName.setText(studentDTO.getSchool().getName());

            callDriver.setOnClickListener(view -> {
                makeCall();
            });

            callSchool.setOnClickListener(view -> {
                showCallSchool();
            });

            // Both the OK text and the view that contains the empty panel close the dialog.
            okDissmiss.setOnClickListener(view -> {
                dismiss();
            });

            ((View) makeCallEmpty.getParent()).setOnClickListener(view -> {
                dismiss();
            });

        } catch (Exception e) {
        }

    }

    private void makeCall() {
        // The comparison helpers read only HOUR_OF_DAY and MINUTE. Example: with a going window of
        // 07:00 to 08:00 and the time 07:30, moreThanOrEqual is true (same hour, 30 ≥ 0) and
        // lessThanOrEqual is true (7 < 8), so the dialer opens.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, 0);
        time.set(Calendar.MONTH, 0);
        time.set(Calendar.DAY_OF_YEAR, 0);
        try {
            if (moreThanOrEqual(time, goingFromTime) && lessThanOrEqual(time, goingToTime)) {
                showCallDriver();
            } else if (moreThanOrEqual(time, returnFromTime) && lessThanOrEqual(time, returnToTime)) {
                showCallDriver();
            } else if (canCall()) {
                showCallDriver();
            } else {
                showEmptyView();
            }
        } catch (Exception e) {
            showEmptyView();
        }
    }

    /**
     * Compares full timestamps, not times of day: true when the return or the going start is at or
     * before now plus two hours. Example: now 10:00 and goingFromTime 11:30 on the same date gives
     * 11:30 ≤ 12:00, so true.
     */
    private boolean canCall() {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR, 2);

        if (returnFromTime.getTimeInMillis() <= time.getTimeInMillis()) {
            return true;
        } else if (goingFromTime.getTimeInMillis() <= time.getTimeInMillis()) {
            return true;
        } else {
            return false;
        }
    }

    private void showEmptyView() {
        makeCallEmpty.setVisibility(View.VISIBLE);
        makeCallData.setVisibility(View.GONE);
    }

    private void showCallDriver() {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself. A student with no bus or driver throws here and the tap does nothing.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + studentDTO.getBus().getDriverDTO().getPhone()));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void showCallSchool() {
        try {
            // phone1 is used unless it is null or blank after trimming. Otherwise phone2 is used
            // without any check.
            if (studentDTO.getSchool().getPhone1() != null && !studentDTO.getSchool().getPhone1().trim().isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + studentDTO.getSchool().getPhone1()));
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + studentDTO.getSchool().getPhone2()));
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * True when time's hour is earlier, or the hour matches and its minute is strictly smaller;
     * 07:59 against 08:00 returns true.
     */
    private boolean lessThanOrEqual(Calendar time, Calendar time2) {
        if (time.get(Calendar.HOUR_OF_DAY) < time2.get(Calendar.HOUR_OF_DAY)) {
            return true;
        } else if (time.get(Calendar.HOUR_OF_DAY) == time2.get(Calendar.HOUR_OF_DAY)) {
            if (time.get(Calendar.MINUTE) < time2.get(Calendar.MINUTE)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * True when time's hour is later, or the hour matches and its minute is at least as large;
     * 07:00 against 07:00 returns true.
     */
    private boolean moreThanOrEqual(Calendar time, Calendar time2) {
        if (time.get(Calendar.HOUR_OF_DAY) > time2.get(Calendar.HOUR_OF_DAY)) {
            return true;
        } else if (time.get(Calendar.HOUR_OF_DAY) == time2.get(Calendar.HOUR_OF_DAY)) {
            if (time.get(Calendar.MINUTE) >= time2.get(Calendar.MINUTE)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    @Override
    public void onStart() {
        // Get existing layout params for the window
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();


        // The window takes the display's full pixel width and height before super.onStart shows
        // the dialog, overriding the size the dialog style would give.
        params.width = width;
        params.height = height;
        // Assign window properties to fill the parent
        getDialog().getWindow().setAttributes(params);

        super.onStart();
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
