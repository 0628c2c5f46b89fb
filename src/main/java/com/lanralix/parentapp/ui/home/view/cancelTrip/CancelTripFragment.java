/*
 * Shows a full-screen dialog in which a parent cancels either a student's going leg or the whole
 * trip. newInstance passes in the student and the trip's time window, and the arguments keep them
 * across recreation. onCreateView binds the views, and initUI switches between a main panel, two
 * confirmation panels and two already-cancelled panels. Confirming builds a CancelTripDTO for
 * CancelTripPresenter; onCancelGo and onCancelAll hide the loader and then show either the
 * cancelled panel or a toast. Every dismissal makes the target TrackingFragment reload.
 */
package com.lanralix.parentapp.ui.home.view.cancelTrip;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.CancelTripDTO;
import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.home.presenter.CancelTripPresenter;
import com.lanralix.parentapp.ui.home.view.TrackingFragment;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.Calendar;

public class CancelTripFragment extends DialogFragment implements CancelTripView {
    @BindView(R.id.parentMainView)
    LinearLayout parentMainView;
    @BindView(R.id.studentName)
    TextView studentName;
    @BindView(R.id.btnCancelGoing)
    LinearLayout btnCancelGoing;
    @BindView(R.id.btnCancelAll)
    LinearLayout btnCancelAll;
    @BindView(R.id.parentConfirmGoing)
    LinearLayout parentConfirmGoing;
    @BindView(R.id.cancelGoingConfMessg)
    TextView cancelGoingConfMessg;
    @BindView(R.id.cancelGoingConfBack)
    TextView cancelGoingConfBack;
    @BindView(R.id.parentConfirmAll)
    LinearLayout parentConfirmAll;
    @BindView(R.id.cancelAllConfTitle)
    TextView cancelAllConfTitle;
    @BindView(R.id.cancelAllConfMessg)
    TextView cancelAllConfMessg;
    @BindView(R.id.cancelAllConfBack)
    TextView cancelAllConfBack;
    @BindView(R.id.parentGoingCanceled)
    LinearLayout parentGoingCanceled;
    @BindView(R.id.parentAllCanceled)
    LinearLayout parentAllCanceled;

    private StudentDTO studentDTO;
    /**
     * The presenter receives this fragment when the field is initialised, which happens before
     * onCreate runs.
     */
    private CancelTripPresenter cancelTripPresenter = new CancelTripPresenter(this);
    /**
     * canCall reads goingFromTime to decide whether a cancellation may be sent.
     */
    private Calendar goingFromTime,goingToTime,returnFromTime,returnToTime;

    public CancelTripFragment() {
        // Required empty public constructor
    }

    /**
     * The student and time window are stored in fields of this instance and in the arguments, which
     * the system gives back to the instance it recreates (after rotation or process death).
     */
    public static CancelTripFragment newInstance(StudentDTO studentDTO, Calendar goingFrom, Calendar goingTo, Calendar returnFrom, Calendar returnTo) {
        CancelTripFragment fragment = new CancelTripFragment();
        Bundle args = new Bundle();
        args.putString("student", new Gson().toJson(studentDTO));
        args.putSerializable("goingFrom", goingFrom);
        args.putSerializable("goingTo", goingTo);
        args.putSerializable("returnFrom", returnFrom);
        args.putSerializable("returnTo", returnTo);
        fragment.studentDTO = studentDTO;
        fragment.goingFromTime = goingFrom;
        fragment.goingToTime = goingTo;
        fragment.returnFromTime = returnFrom;
        fragment.returnToTime = returnTo;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance from newInstance already has its fields set. One the system recreates has
        // only its arguments, so the student is parsed back from JSON and the four Calendars are
        // read back as Serializable values.
        if (studentDTO == null && getArguments() != null) {
            studentDTO = new Gson().fromJson(getArguments().getString("student"), StudentDTO.class);
            goingFromTime = (Calendar) getArguments().getSerializable("goingFrom");
            goingToTime = (Calendar) getArguments().getSerializable("goingTo");
            returnFromTime = (Calendar) getArguments().getSerializable("returnFrom");
            returnToTime = (Calendar) getArguments().getSerializable("returnTo");
        }

        // Because the dialog is cancelable, a back press also dismisses it, and that still runs
        // onDismiss and the parent reload.
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View mainView = inflater.inflate(R.layout.fragment_cancel_trip, container, false);
        ButterKnife.bind(this, mainView);

        // The transparent window background lets the layout's own backgrounds show instead of the
        // dialog's default one.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initUI();
        return mainView;
    }

    private void initUI() {
        try {
            final String name=studentDTO.getName();
            studentName.setText(name);
            // Status GO and status All both mean the going leg is already cancelled, so the
            // already-cancelled panel replaces the main panel instead of the confirmation panel.
            btnCancelGoing.setOnClickListener(v -> {
                if (studentDTO.getCancelTripStatusId() == Constants.CancelTripStatus_GO || studentDTO.getCancelTripStatusId() == Constants.CancelTripStatus_All) {
                    //already cancelled
                    parentMainView.setVisibility(View.GONE);
                    parentGoingCanceled.setVisibility(View.VISIBLE);
                } else {
                    parentMainView.setVisibility(View.GONE);
                    parentConfirmGoing.setVisibility(View.VISIBLE);
                }
            });
            btnCancelAll.setOnClickListener(v -> {
               // Only status All counts as a cancelled whole trip, so a student whose going leg
               // alone is cancelled still reaches the cancel-all confirmation.
               if (studentDTO.getCancelTripStatusId()==Constants.CancelTripStatus_All){
                   parentMainView.setVisibility(View.GONE);
                   parentAllCanceled.setVisibility(View.VISIBLE);
               }else {
                   parentMainView.setVisibility(View.GONE);
                   parentConfirmAll.setVisibility(View.VISIBLE);
               }

            });
            //going
            cancelGoingConfMessg.setText(getString(R.string.cancel_going_messg).replace("*", name));
            // The back links on both confirmation panels undo the panel switch and bring back the
            // main panel without contacting the presenter.
            cancelGoingConfBack.setOnClickListener(v -> {
                parentConfirmGoing.setVisibility(View.GONE);
                parentMainView.setVisibility(View.VISIBLE);
            });

            //all
            cancelAllConfBack.setOnClickListener(v -> {
                parentConfirmAll.setVisibility(View.GONE);
                parentMainView.setVisibility(View.VISIBLE);
            });
            // Each '*' in the resource text is replaced with the student's name.
            cancelAllConfTitle.setText(getString(R.string.cancel_all_title).replace("*", name));
            cancelAllConfMessg.setText(getString(R.string.cancel_all_messg).replace("*", name));
        } catch (Exception e) {

        }
    }
    /**
     * goBack, dismissOne and dismissTwo all close the dialog, and onDismiss then triggers the
     * parent reload.
     */
    @OnClick({R.id.goBack, R.id.dismissOne, R.id.dismissTwo})
    public void onDismissClicked(View view) {
        dismiss();
    }
    @OnClick(R.id.cancelGoingConfSave)
    public void onCancelGoingClicked(View view) {
        // The request is built only when cancelTripValidation passes. It carries an empty reason
        // and the status for the going leg only.
        if (cancelTripValidation()){
            CancelTripDTO cancelTripDTO = new CancelTripDTO();
            cancelTripDTO.setStudentId(studentDTO.getId());
            cancelTripDTO.setCancelStudentTripStatusId(Constants.CancelTripStatus_GO);
            cancelTripDTO.setReason("");
            cancelTripPresenter.CancelGoing(cancelTripDTO);
        }else {
            SchoolBusUtils.makeToast(getString(R.string.you_cant_cancel), FancyToast.ERROR);
        }


    }
    private boolean cancelTripValidation() {
        try {
            // Any exception from canCall, for example a null goingFromTime, is turned into a
            // refusal.
            return canCall();
        } catch (Exception ex) {
            return false;

        }
    }
    private boolean canCall() {

        // The check passes only when the going window starts no later than two hours from now.
        // Example: at 07:00 the limit is 09:00, so a going start of 08:30 passes, while one of
        // 10:00 is refused with the you_cant_cancel toast.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.HOUR, 2);

        if (this.goingFromTime.getTimeInMillis() <= now.getTimeInMillis()) {
            return true;
        } else {
            return false;
        }


    }
    @OnClick(R.id.cancelAllConfSave)
    public void onCancelAllClicked(View view) {
        // This runs the same check as the going cancellation, but the status sent is All.
        if (cancelTripValidation()){
            CancelTripDTO cancelTripDTO = new CancelTripDTO();
            cancelTripDTO.setStudentId(studentDTO.getId());
            cancelTripDTO.setCancelStudentTripStatusId(Constants.CancelTripStatus_All);
            cancelTripDTO.setReason("");
            cancelTripPresenter.CancelAll(cancelTripDTO);
        }else {
            SchoolBusUtils.makeToast(getString(R.string.you_cant_cancel), FancyToast.ERROR);
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A returned model id above zero counts as a created cancellation. Zero, a negative id, a null
     * model or any exception from the views ends in the try-again toast, and the loader is hidden
     * first.
     */
    @Override
    public void onCancelGo(ObjectModel<CancelTripDTO> cancelTripDTO) {
        try {
            onDismissLoader();
            if (cancelTripDTO.getModel().getId() > 0) {
                parentConfirmGoing.setVisibility(View.GONE);
                parentGoingCanceled.setVisibility(View.VISIBLE);
            } else {
                SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
            }
        } catch (Exception e) {
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);

        }
    }

    /**
     * Mirrors onCancelGo for the whole-trip request, replacing the all-confirmation panel with the
     * all-cancelled one.
     */
    @Override
    public void onCancelAll(ObjectModel<CancelTripDTO> cancelTripDTO) {
        try {
            onDismissLoader();
            if (cancelTripDTO.getModel().getId() > 0) {
                parentConfirmAll.setVisibility(View.GONE);
                parentAllCanceled.setVisibility(View.VISIBLE);
            } else {
                SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
            }
        } catch (Exception e) {
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);

        }
    }

    @Override
    public void onFinished() {
        SchoolBusUtils.HideLoader();
    }

    @Override
    public void onDismissLoader() {
        SchoolBusUtils.HideLoader();

    }

    /**
     * Shows the shared loader with the please-wait text; onFinished, onDismissLoader, onTimeOut
     * and onError hide it again.
     */
    @Override
    public void onShowLoader() {
        SchoolBusUtils.ShowLoader(getContext(), getString(R.string.please_wait));

    }

    @Override
    public void onTimeOut() {
        onDismissLoader();
        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);
    }

    /**
     * Whoever shows this dialog must set a TrackingFragment as its target; a missing or different
     * target fails here. reload runs on every dismissal path, before super completes the
     * dismissal.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        TrackingFragment parentFragment = (TrackingFragment) getTargetFragment();
        parentFragment.reload();
        super.onDismiss(dialog);
    }

    @Override
    public void onError(int code) {
        onDismissLoader();
        SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
    }


    @Override
    public void onStart() {
        // The window gets the display's full pixel width and height before super.onStart shows the
        // dialog, so the dialog covers the screen instead of wrapping its content.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;
        int width = dm.widthPixels;

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = width;
        params.height = height;
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }

    /**
     * Compares clock time only and ignores the date. It returns true when time1's hour is earlier,
     * or when the hours match and its minute is earlier: 08:15 against 08:30 gives true, and 08:30
     * against 08:30 gives false.
     */
    private boolean lessThanOrEqual(Calendar time1, Calendar time2) {
        if (time1.get(Calendar.HOUR_OF_DAY) < time2.get(Calendar.HOUR_OF_DAY))
            return true;
        else if (time1.get(Calendar.HOUR_OF_DAY) == time2.get(Calendar.HOUR_OF_DAY))
            return time1.get(Calendar.MINUTE) < time2.get(Calendar.MINUTE);

        return false;
    }

    /**
     * Also compares clock time only: it returns true when time1's hour is later, or when the hours
     * match and its minute is the same or later. So 08:30 against 08:30 gives true, and 08:29
     * gives false.
     */
    private boolean moreThanOrEqual(Calendar time1, Calendar time2) {
        if (time1.get(Calendar.HOUR_OF_DAY) > time2.get(Calendar.HOUR_OF_DAY))
            return true;
        else if (time1.get(Calendar.HOUR_OF_DAY) == time2.get(Calendar.HOUR_OF_DAY))
            return time1.get(Calendar.MINUTE) >= time2.get(Calendar.MINUTE);

        return false;
    }

}
