/*
 * Lets the user write a complaint to one school and submit it through AddComplaintPresenter. The
 * school arrives as JSON in the "school" extra and supplies the title. The save button checks the
 * text and builds the request body. The presenter then calls back to show or hide the loader and
 * to report success, errors or timeouts; outcomes other than hiding the loader end in a toast.
 */
package com.lanralix.parentapp.ui.addComplain.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ComplaintDTO;
import com.lanralix.parentapp.model.data.DTO.SchoolDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.addComplain.presenter.AddComplaintPresenter;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.HashMap;
import java.util.Map;

public class AddComplainActivity extends BaseActivity implements AddComplainView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.saveComplain)
    TextView saveComplain;
    @BindView(R.id.complainTxt)
    EditText complainTxt;
    AddComplaintPresenter addComplaintPresenter = new AddComplaintPresenter(this);
    /**
     * Replaced by the decoded "school" extra in onCreate; its id is sent as SchoolId.
     */
    SchoolDTO schoolDTO = new SchoolDTO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_complain);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backnormal_bar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            Gson gson = new Gson();
            String schoolJSON = getIntent().getStringExtra("school");
            schoolDTO = gson.fromJson(schoolJSON, SchoolDTO.class);
            // The "*" placeholder in the write_to string is replaced with the school name.
            getSupportActionBar().setTitle(getString(R.string.write_to).replace("*", schoolDTO.getName()));
            // initUI runs only when decoding succeeds; a missing extra makes Gson return null,
            // getName throws, and the save button is left without a listener.
            initUI();
        } catch (Exception e) {

        }
    }

    private void initUI() {
        saveComplain.setOnClickListener(v -> {
            // Text of only spaces is rejected, but the untrimmed text is what gets sent as
            // Description.
            if (complainTxt.getText().toString().trim().isEmpty()) {
                SchoolBusUtils.makeToast(getString(R.string.complete_data), Constants.FANCYERROR);
            } else {
                Map<String, Object> data = new HashMap<>();
                data.put("SchoolId", schoolDTO.getId());
                data.put("Description", complainTxt.getText().toString());
                addComplaintPresenter.addComplain(data);
            }

        });
    }

    @Override
    public void onAddComplain(ObjectModel<ComplaintDTO> complainDTO) {
        try {
            // A positive id counts as saved and closes the screen; a zero or negative id, or a
            // missing model caught below, shows the retry toast and keeps the screen open.
            if (complainDTO.getModel().getId() > 0) {
                SchoolBusUtils.makeToast(getString(R.string.done), Constants.FANCYSUCCESS);
                finish();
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

    @Override
    public void onShowLoader() {
        SchoolBusUtils.ShowLoader(this, getString(R.string.save_changes));

    }

    @Override
    public void onError(int errorId) {
        SchoolBusUtils.HideLoader();
        // Only INVALIDE_PHONE gets its own message; every other code shows the retry toast.
        if (errorId == Constants.INVALIDE_PHONE)
            SchoolBusUtils.makeToast(getString(R.string.invalid_mobile), Constants.FANCYERROR);
        else
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
    }

    @Override
    public void onTimeOut() {
        SchoolBusUtils.HideLoader();
        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);
    }
}
