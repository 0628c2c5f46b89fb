/*
 * Final registration step: gets the parent's home position from the device location or from
 * AddAddressActivity, shows it, and sends a register request built from the ParentDTO held by
 * RegisterActivity. Location permission is checked when the view is created. Once it is granted,
 * initLocation starts TLocationManager and keeps its best fix in mLocation, or asks the user to
 * turn location on. The current-location button reverse-geocodes mLocation off the main thread
 * before registering, and the map button registers with the coordinates returned in
 * onActivityResult. As a RegisterView it gets the presenter's loader, error and result callbacks,
 * and a result at step 3 leads to login.
 */
package com.lanralix.parentapp.ui.registered.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.model.source.preferences.SharedManager;
import com.lanralix.parentapp.ui.addAddress.view.AddAddressActivity;
import com.lanralix.parentapp.ui.registered.presenter.RegisterPresenter;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;
import com.lanralix.parentapp.utils.TLocationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Must be hosted by RegisterActivity, because several methods cast getActivity() to it for the
 * ParentDTO and for navigation.
 */
public class LocationFragment extends Fragment implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks, RegisterView {
    /**
     * Set to true in onResume and not cleared anywhere in this class.
     */
    public boolean initiated =false ;
    /**
     * Built in the field initializer with this fragment as its view, so presenter callbacks land
     * on the RegisterView methods below.
     */
    RegisterPresenter registerPresenter = new RegisterPresenter(this);
    @BindView(R.id.tvLocName)
    TextView tvLocName;
    @BindView(R.id.tvLocCaption)
    TextView tvLocCaption;
    private static final int RC_LOCATION = 100;
    /**
     * Last dialog made by showEnableGps; gpsOnClickListener dismisses it.
     */
    private AlertDialog alertDialog;
    /**
     * Best known device position, taken from getBestLocation's return value and from the listener
     * in initLocation. While it is null, the current-location button ends in the retry toast.
     */
    private Location mLocation;
    private Unbinder unbinder;
    /**
     * Pending reverse-geocoding subscription from OnCurrentClicked, disposed in onDestroyView.
     */
    private Disposable geocoding;

    public LocationFragment() {
        // Required empty public constructor
    }


    public static LocationFragment newInstance() {
        LocationFragment fragment = new LocationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        unbinder = ButterKnife.bind(this,view);
        // Runs on every view creation, so the permission check and the location start repeat when
        // the view is recreated.
        initUI();

        return view ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An address still on its way has no views left to fill.
        if (geocoding != null)
            geocoding.dispose();
        // A second unbind throws IllegalStateException, so this must run once per onCreateView.
        unbinder.unbind();
    }



    @Override
    public void onResume() {
        super.onResume();

        initiated = true;
    }


    public void initUI() {
        // hasPermissions is true only when both are granted; if only one is held, the request is
        // made again.
        String[] locationPerms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getContext(), locationPerms)) {
            initLocation();

        } else {
            // The answer arrives in onRequestPermissionsResult, which hands it to EasyPermissions
            // and from there to onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, getString(R.string.access_location), RC_LOCATION, locationPerms);

        }


    }

    @OnClick(R.id.getCurrentLocation)
    public void OnCurrentClicked(View view) {
        // A fresh fix is asked for only when none is held. The listener here ignores its argument,
        // so only the returned value can fill mLocation at this point.
        if (mLocation == null)
            mLocation = TLocationManager.getInstance().getBestLocation(getActivity(), new TLocationManager.OnLocationFoundListener() {
                @Override
                public void OnLocationFound(@NonNull Location location) {

                }
            });
        // Called even when mLocation is null. The caught exception makes getAddress return "", so
        // both cases end in the toast. The geocoder may ask the network, so getAddress runs off
        // the main thread under the loader, and the answer is handled back on the main thread.
        SchoolBusUtils.ShowLoader(getContext(),getString(R.string.loading));
        geocoding = Single.fromCallable(this::getAddress).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adr -> {
            // The loading dialog is hidden first; on success performRegister then shows its own
            // please_wait loader through onShowLoader.
            SchoolBusUtils.HideLoader();
            if( adr.isEmpty()||mLocation==null){
                SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);

            }else {
                tvLocCaption.setText(adr);
                tvLocName.setText(getString(R.string.home));
                // The register body comes from the ParentDTO filled in earlier steps plus the
                // current coordinates. Doubles become text by concatenation, so a latitude of 31.5
                // is sent as "31.5".
                Map<String,String> map = new HashMap<>();
                ParentDTO parentDTO =((RegisterActivity)getActivity()).getParentDTO();
                map.put("Phone",parentDTO.getPhone());
                map.put("FirstName",parentDTO.getFirstName());
                map.put("LastName",parentDTO.getLastName());
                map.put("Latitude",mLocation.getLatitude()+"");
                map.put("Longitude",mLocation.getLongitude()+"");
                map.put("Password",parentDTO.getPassword());


                registerPresenter.performRegister(map);
            }
        }, ex -> {
            // getAddress answers "" for every failure, so no error comes here
        });

    }

    /**
     * Reverse-geocodes mLocation to its first address line. A null location, an empty result list
     * or an I/O failure all return "". Runs off the main thread; the caller shows and hides the
     * loader.
     */
    private String getAddress() {

        try {
            Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());


            List<Address> addresses = geocoder.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);


            return addresses.get(0).getAddressLine(0);
        }catch (Exception e){
            return "";
        }
    }

    @OnClick(R.id.getLocationFromMap)
    public void OnMapClicked(View view) {
        // The chosen address comes back in onActivityResult under Constants.REQUEST_ADD_ADDRESS.
        Intent intent = new Intent(getContext(), AddAddressActivity.class);
        startActivityForResult(intent,Constants.REQUEST_ADD_ADDRESS);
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Any exception from initLocation is dropped, and mLocation is left as it was.
        try {
            initLocation();
        } catch (Exception e) {

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ((RegisterActivity)getActivity()).goToPrevious();

    }

    private void initLocation() {
        TLocationManager.getInstance().start(getActivity());
        // Clears the cached SharedManager entry under GPS_SHOWN.
        SharedManager.newInstance().removeCashed(SharedManager.GPS_SHOWN);

        try {
            // Any location mode other than off counts as available. A missing setting goes to the
            // SettingNotFoundException handler and leaves mLocation unchanged.
            if (Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF)
                mLocation = TLocationManager.getInstance().getBestLocation(getActivity(), new TLocationManager.OnLocationFoundListener() {
                    @Override
                    public void OnLocationFound(@NonNull Location location) {
                        // A later fix from TLocationManager replaces the one held.
                        mLocation = location;


                    }
                });
            else {
                // When location mode is off, the dialog is shown at once. The GPS provider check
                // below calls showEnableGps again, but that does nothing while the first dialog is
                // still showing.
                showEnableGps();
                try {
                    LocationManager lm = (LocationManager)getActivity(). getSystemService(Context.LOCATION_SERVICE);
                    boolean isGpsProviderEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (!isGpsProviderEnabled) {
                        showEnableGps();

                    }
                } catch (Exception e) {
                    showEnableGps();
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passed to YesNoDialog by showEnableGps; it opens the system location settings and then
     * dismisses that dialog.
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
        // One dialog at a time, so the listener can always dismiss the one shown.
        if (alertDialog == null || !alertDialog.isShowing())
            alertDialog = SchoolBusUtils.YesNoDialog(getActivity(), getString(R.string.enable_gps), gpsOnClickListener);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // Only a successful return from AddAddressActivity registers. A cancelled picker or
            // any other request code shows the retry toast.
            if(resultCode == Activity.RESULT_OK && requestCode==Constants.REQUEST_ADD_ADDRESS){
                // Missing "lat" or "long" extras default to 0.0. A null data Intent throws and is
                // caught below, which gives the same toast.
                Location location  = new Location("");
                location.setLatitude(data.getDoubleExtra("lat",0.0));
                location.setLongitude(data.getDoubleExtra("long",0.0));

                // "google_cap" fills the caption and "cap" the name, where the current-location
                // path writes the geocoded line and the home string.
                tvLocCaption.setText(data.getStringExtra("google_cap"));
                tvLocName.setText(data.getStringExtra("cap"));
                Map<String,String> map = new HashMap<>();
                ParentDTO parentDTO =((RegisterActivity)getActivity()).getParentDTO();
                map.put("Phone",parentDTO.getPhone());
                map.put("FirstName",parentDTO.getFirstName());
                map.put("LastName",parentDTO.getLastName());
                map.put("Latitude",location.getLatitude()+"");
                map.put("Longitude",location.getLongitude()+"");
                map.put("Password",parentDTO.getPassword());


                registerPresenter.performRegister(map);
            }else {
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
        SchoolBusUtils.ShowLoader(getContext(),getString(R.string.please_wait));

    }

    @Override
    public void onError(int code) {
        SchoolBusUtils.HideLoader();
        // A duplicated-SSN code gets its own message; every other code gets the generic retry
        // toast.
        if(code==Constants.DUPLICATED_SSN){
            SchoolBusUtils.makeToast(getString(R.string.duplicated_ssn), Constants.FANCYERROR);

        }else{
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);

        }
    }

    @Override
    public void onTimeOut() {

        SchoolBusUtils.HideLoader();

        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);

    }

    @Override
    public void onRegisterResult(ObjectModel<ParentDTO> parentDTOObjectModel) {

       try{
           // Step 3 in the returned ParentDTO sends the user to login. A null model or any other
           // step, such as 2, shows the retry toast, and so does an exception such as a null
           // wrapper.
           if (parentDTOObjectModel.getModel()==null){
                SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);

           }else if (parentDTOObjectModel.getModel().getStep()==3){

               ((RegisterActivity) getActivity()).goToLogin();

           }else {
               SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);

           }
       }catch (Exception e){
           SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);

       }




    }
}
