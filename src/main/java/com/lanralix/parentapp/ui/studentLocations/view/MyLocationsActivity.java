/*
 * Shows a student's saved pickup addresses and lets the parent add one from the current position
 * or from a map, edit one by long press, and pick the active one. The activity is the
 * MyLocationsView for its MyLocationPresenter: it asks the presenter to load, add, update or
 * select, and the presenter calls back onShowLoader, onDismissLoader, onLocations and
 * onLocationAdded on the main thread. Location permission is requested on start, and once granted
 * it starts location tracking that prefills the add-address screen. Leaving by back or the toolbar
 * home button always returns RESULT_OK with the launching intent.
 */
package com.lanralix.parentapp.ui.studentLocations.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ParentAddressDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.model.source.preferences.SharedManager;
import com.lanralix.parentapp.ui.addAddress.view.AddAddressActivity;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.ui.studentDetails.view.StudentDetailsActivity;
import com.lanralix.parentapp.ui.studentLocations.presenter.MyLocationPresenter;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;
import com.lanralix.parentapp.utils.TLocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class MyLocationsActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, MyLocationsView{
    /**
     * Stays false until the first onResume, so the load already done in initUI is not repeated.
     * Every later resume, such as returning from AddAddressActivity or settings, reloads the list.
     */
    public boolean initiated = false;
    @BindView(R.id.addressRC)
    RecyclerView maddressRC;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_view)
    ConstraintLayout emptyView;
    private AlertDialog alertDialog;
    /**
     * Request code handed to EasyPermissions for the location permission prompt.
     */
    private static final int RC_LOCATION = 100;
    private LinearLayoutManager mLayoutManager;
    /**
     * Latest known device position. It may stay null if no position has arrived, and then the add
     * screen opens without coordinates.
     */
    private Location mLocation;
    private ParentAddressDTO selected;
    /**
     * Student whose addresses are shown, read from the student_id extra, and 0 when that extra is
     * missing.
     */
    private long studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_locations);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.my_current_location);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backnormal_bar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initUI();
    }


    public void initUI() {
        studentId=getIntent().getLongExtra("student_id",0);
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Location access only prefills coordinates, and the list below loads whether or not
        // permission is granted yet.
        if (EasyPermissions.hasPermissions(MyLocationsActivity.this,perms)) {
            initLocation();
        } else {
            EasyPermissions.requestPermissions(MyLocationsActivity.this, getString(R.string.access_location), RC_LOCATION, perms);
        }
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Pull to refresh empties the rows and stops the spinner at once, leaving the loader
        // dialog to show while the reload runs.
        swipe_container.setOnRefreshListener(() -> {
            adapter.clear();
            swipe_container.setRefreshing(false);
            lodLocations();
        });
        swipe_container.setBackgroundColor(Color.TRANSPARENT);
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        maddressRC.setItemAnimator(new DefaultItemAnimator());
        maddressRC.setLayoutManager(mLayoutManager);

        // The adapter must exist before lodLocations, because the response handler clears and
        // fills it.
        adapter = new MyLocationAdapter(this,new ArrayList<>());
        maddressRC.setAdapter(adapter);
        lodLocations();
    }

    private MyLocationAdapter adapter;
    /**
     * Created as a field initializer, so the presenter is ready before onCreate reaches initUI.
     */
    MyLocationPresenter presenter=new MyLocationPresenter(this);
    private void lodLocations() {
        presenter.loadMyLocations(studentId);
    }

    @OnClick(R.id.getCurrentLocation)
    public void OnCurrentClicked(View v) {
        // With no cached position, asks TLocationManager for its best location now. The empty
        // callback means a later update is not stored here.
        if (mLocation == null)
            mLocation = TLocationManager.getInstance().getBestLocation(this, location -> {
            });
        Intent i = new Intent(this, AddAddressActivity.class);
        // If mLocation is still null, the exception is swallowed and AddAddressActivity starts
        // without lat and long extras.
        try {
            i.putExtra("lat", mLocation.getLatitude());
            i.putExtra("long", mLocation.getLongitude());
        } catch (Exception e) {
        }
        startActivityForResult(i, Constants.REQUEST_ADD_ADDRESS);
    }

    /**
     * Reverse-geocodes mLocation to its first address line while the loader shows, and returns an
     * empty string on any failure, such as no result or a null position.
     */
    private String getAddress() {
        try {
            SchoolBusUtils.ShowLoader(this,getString(R.string.loading));
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(),1);
            String address = addresses.get(0).getAddressLine(0);
            SchoolBusUtils.HideLoader();
            return address;
        } catch (Exception e) {
            SchoolBusUtils.HideLoader();
            return "";
        }
    }
    @OnClick(R.id.getLocationFromMap)
    public void OnMapClicked(View v) {
        Intent i = new Intent(this, AddAddressActivity.class);
        startActivityForResult(i, Constants.REQUEST_ADD_ADDRESS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        try {
            initLocation();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(initiated)
        {
            adapter.clear();
            swipe_container.setRefreshing(false);
            lodLocations();
        }
        initiated = true;
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Without location permission the screen closes.
        finish();
    }
    private void initLocation() {
        TLocationManager.getInstance().start(this);
        SharedManager.newInstance().removeCashed(SharedManager.GPS_SHOWN);

        LocationManager service = (LocationManager)  getSystemService(LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean enabledNetwork = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // If neither GPS nor network location is on, prompts the user to open the location
        // settings.
        if (!enabled && !enabledNetwork) {
            try {
                showEnableGps();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Network alone is not accepted: GPS must be on, or the same prompt is shown. A
                // position is requested only with GPS on, and its callback keeps mLocation
                // updated.
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showEnableGps();
                } else {
                    mLocation = TLocationManager.getInstance().getBestLocation(this, location -> mLocation = location);
                }
            } catch (Exception ex) {
                try {
                    showEnableGps();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Opens the system location settings and closes the prompt. On return, onResume reloads the
     * list.
     */
    private View.OnClickListener gpsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
            alertDialog.dismiss();
        }
    };
    private void showEnableGps() {
        alertDialog = SchoolBusUtils.YesNoDialog(MyLocationsActivity.this,getString(R.string.enable_gps),gpsOnClickListener);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Both branches build the same form fields for addOrUpdateAddress, and only an update
            // carries Id. Coordinates are sent as text: 24.71 becomes "24.71", and a missing extra
            // becomes "0.0". A null data intent throws and ends in the try-again toast.
            if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_ADD_ADDRESS) {
                Map<String,String> map=new HashMap<>();
                map.put("Latitude",""+data.getDoubleExtra("lat",0));
                map.put("Longitude",""+data.getDoubleExtra("long",0));
                map.put("Title",data.getStringExtra("cap"));
                map.put("Caption",data.getStringExtra("google_cap"));
                map.put("StudentId",studentId+"");
                presenter.addOrUpdateAddress(map);
            } else if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_UPDATE_ADDRESS) {
                Map<String,String> map=new HashMap<>();
                map.put("Latitude",""+data.getDoubleExtra("lat",0));
                // Id of the edited address, or 0 if AddAddressActivity did not return one.
                map.put("Id",""+data.getLongExtra("Id",0));
                map.put("Longitude",""+data.getDoubleExtra("long",0));
                map.put("Title",data.getStringExtra("cap"));
                map.put("Caption",data.getStringExtra("google_cap"));
                map.put("StudentId",studentId+"");
                presenter.addOrUpdateAddress(map);
            }
        } catch (Exception ex) {
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later),FancyToast.ERROR);

        }
    }

    @Override
    public void onFinished() {
        // Hides the loader dialog and stops the pull-to-refresh spinner, the same as
        // onDismissLoader.
        SchoolBusUtils.HideLoader();
        setRefreshOf();
    }

    @Override
    public void onDismissLoader() {
        SchoolBusUtils.HideLoader();
        setRefreshOf();
    }

    @Override
    public void onShowLoader() {
        SchoolBusUtils.ShowLoader(this,getString(R.string.loading));
    }

    @Override
    public void onError(int code) {
        SchoolBusUtils.HideLoader();
        // A DUPLICATED_SSN code gets its own message, and any other code gets the generic
        // try-again toast. Then the empty view or the list is chosen from the rows already shown.
        if(code==Constants.DUPLICATED_SSN)
            SchoolBusUtils.makeToast(getString(R.string.duplicated_ssn), FancyToast.ERROR);
        else
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), FancyToast.ERROR);

        setRefreshOf();
        if (adapter.getItemCount() == 0)
            showEmptyView();
        else
            showDataView();
    }

    @Override
    public void onTimeOut() {
        setRefreshOf();
        if (adapter.getItemCount() == 0)
            showEmptyView();
        else
            showDataView();
        SchoolBusUtils.HideLoader();
        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), FancyToast.ERROR);
    }
    @Override
    public void onLocations(ListModel<ParentAddressDTO> model) {
        try {
            // Response code 37 shows the change_request warning, and the list is still processed.
            // A missing errors object is ignored.
            if (model.getErrors().getCode() == 37) {
                SchoolBusUtils.makeToast(getString(R.string.change_request), FancyToast.WARNING);
            }
        } catch (Exception ignored) {

        }
        try {
            // Rows are replaced only when the response list is non-empty or rows are already
            // shown. Example: with 0 rows shown, an empty response leaves the adapter untouched.
            // With 3 rows shown, an empty response clears them, so the empty view appears.
            if (model.getModel() != null && (model.getModel().size() != 0 || adapter.getItemCount() != 0)) {
                try {
                    // The first address with selected equal to 1 is stored in
                    // StudentDetailsActivity.NewDTO with MUSTREFRESH set to true, and later
                    // addresses are not checked.
                    for (ParentAddressDTO dto:model.getModel()){
                        if(dto.getSelected()==1){
                            StudentDetailsActivity.MUSTREFRESH=true;
                            StudentDetailsActivity.NewDTO=dto;
                            break;
                        }
                    }
                }catch (Exception e){}
                adapter.clear();
                adapter.addToList(model.getModel());
            }
        } catch (Exception e) {
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), FancyToast.ERROR);
        }
        setRefreshOf();
        // Chooses the empty view or the list from the final row count, including after a failure
        // above.
        if (adapter.getItemCount() == 0)
            showEmptyView();
        else
            showDataView();
    }

    @Override
    public void onLocationAdded(ObjectModel<ParentAddressDTO> model) {
        // After an add or update, the returned object itself is not shown. The whole list is
        // reloaded instead, so the new row and the selection arrive through onLocations.
        try {
            if (model.getErrors().getCode() == 37) {
                SchoolBusUtils.makeToast(getString(R.string.change_request), FancyToast.WARNING);
            }
        } catch (Exception ignored) {

        }
        try {
            adapter.clear();
            swipe_container.setRefreshing(false);
            lodLocations();
        } catch (Exception ignored) {
        }
    }
    /**
     * Stops the pull-to-refresh spinner only when it is running, and swallows any exception.
     */
    private void setRefreshOf() {
        try {
            if (swipe_container.isRefreshing())
                swipe_container.setRefreshing(false);
        } catch (Exception ex) {
        }
    }

    private void showDataView() {
        emptyView.setVisibility(View.GONE);
        maddressRC.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        maddressRC.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        rutrnToDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            rutrnToDetails();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns the launching intent as the result, adding the address extra as JSON when selected
     * is set, then closes the screen.
     */
    private void rutrnToDetails() {
        Intent data= getIntent();
        if(selected!=null)
            data.putExtra("address",new Gson().toJson(selected));
        setResult(RESULT_OK, data);
        finish();

    }

    /**
     * The position is not used. Only the address id goes to the presenter, and the selection
     * result redraws the list through onLocations.
     */
    public void selectAtPos(int position, long id) {
        presenter.selectLocation(studentId,id);
    }

}
