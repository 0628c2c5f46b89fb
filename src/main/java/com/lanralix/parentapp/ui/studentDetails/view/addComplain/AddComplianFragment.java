/*
 * Full-screen dialog that lets a parent send a complaint about a school. The school travels in the
 * arguments and is restored in onCreate. The send button checks that the text is not blank, then
 * builds a SchoolId and Description map and hands it to the presenter. The presenter reports back
 * through the AddComplainView callbacks below to show or hide the loader, show errors, or deliver
 * the saved complaint. A saved complaint with a positive id swaps stepOne for stepTwo.
 */
package com.lanralix.parentapp.ui.studentDetails.view.addComplain;

import android.content.Context;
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ComplaintDTO;
import com.lanralix.parentapp.model.data.DTO.SchoolDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.addComplain.presenter.AddComplaintPresenter;
import com.lanralix.parentapp.ui.addComplain.view.AddComplainView;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.HashMap;
import java.util.Map;

public class AddComplianFragment extends DialogFragment implements AddComplainView {

    @BindView(R.id.stepOne)
    LinearLayout stepOne;
    @BindView(R.id.complaintTXT)
    AppCompatEditText complaintTXT;
    @BindView(R.id.sendIt)
    TextView sendIt;
    @BindView(R.id.stepTwo)
    LinearLayout stepTwo;
    @BindView(R.id.dismissIt)
    TextView dismissIt;

    /**
     * Built when the fragment is constructed, with this fragment as the view that receives its
     * callbacks.
     */
    AddComplaintPresenter addComplaintPresenter = new AddComplaintPresenter(this);
    /**
     * Placeholder only; onCreate replaces it with the school parsed from the arguments.
     */
    SchoolDTO schoolDTO = new SchoolDTO();

    /**
     * schoolDTO travels as JSON in the args Bundle, so a fragment recreated through the no-arg
     * constructor gets it back in onCreate.
     */
    public static AddComplianFragment newInstance(SchoolDTO schoolDTO) {
        AddComplianFragment addComplianFragment = new AddComplianFragment();
        Bundle args = new Bundle();
        args.putString("school", new Gson().toJson(schoolDTO));
        addComplianFragment.setArguments(args);
        return addComplianFragment;
    }

    public AddComplianFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        schoolDTO = new Gson().fromJson(getArguments().getString("school"), SchoolDTO.class);
        setCancelable(true);
        // setStyle has effect only before the dialog is built, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_complian, container, false);
        ButterKnife.bind(this, view);
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initUI();
        return view;
    }

    private void initUI() {
        try {
            dismissIt.setOnClickListener(view->{
                dismiss();
            });
            sendIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trimming rejects whitespace-only input, but the untrimmed text is what is
                    // sent.
                    if(complaintTXT.getText().toString().trim().isEmpty())
                    {
                        SchoolBusUtils.makeToast(getString(R.string.complete_data), Constants.FANCYERROR);
                        return;
                    }
                    Map<String, Object> parameters = new HashMap<>();
                    // SchoolId and Description are the keys the presenter receives for the
                    // request.
                    parameters.put("SchoolId", schoolDTO.getId());
                    parameters.put("Description", complaintTXT.getText().toString());
                    addComplaintPresenter.addComplain(parameters);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {

        //To FullScreen
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Width and height are the full display size, so the dialog covers the screen.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = width;
        params.height = height;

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


    @Override
    public void onAddComplain(ObjectModel<ComplaintDTO> complaintDTOObjectModel) {
        try {
            // A positive id counts as success; zero or a negative id shows the retry toast, and a
            // null model reaches the catch with the same toast.
            if(complaintDTOObjectModel.getModel().getId() > 0)
            {
                stepOne.setVisibility(View.GONE);
                stepTwo.setVisibility(View.VISIBLE);
            }
            else
            {
                SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
            }
        } catch (Exception e) {
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
        }
    }

    @Override
    public void onFinished() {
        // Called when the request completes; it only hides the loader, and any result is handled
        // in onAddComplain.
        SchoolBusUtils.HideLoader();
    }

    @Override
    public void onDismissLoader() {
        SchoolBusUtils.HideLoader();
    }

    @Override
    public void onShowLoader() {
        SchoolBusUtils.ShowLoader(getContext(), getString(R.string.save_changes));
    }

    @Override
    public void onError(int errorCode) {
        SchoolBusUtils.HideLoader();
        // INVALIDE_PHONE gets its own message; every other code falls back to the generic retry
        // message.
        if (errorCode == Constants.INVALIDE_PHONE) {
            SchoolBusUtils.makeToast(getString(R.string.invalid_mobile), Constants.FANCYERROR);
        } else {
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
        }
    }

    @Override
    public void onTimeOut() {
        SchoolBusUtils.HideLoader();
        // Timeouts hide the loader and show the slow-connection message rather than the generic
        // error.
        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);
    }

}
