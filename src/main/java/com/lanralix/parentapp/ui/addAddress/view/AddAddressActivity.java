/*
 * Lets the user pick a location by panning a map and returns it, with a caption, to the calling
 * screen. onCreate reads the launch intent into either a starting camera target or an existing
 * address to edit, starts location updates and requests the map asynchronously. Once the map is
 * ready, each camera move records the map centre, and each idle moment reverse-geocodes that
 * centre into the address field. The confirm menu item puts the centre and both texts into the
 * result intent.
 */
package com.lanralix.parentapp.ui.addAddress.view;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ParentAddressDTO;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;
import com.lanralix.parentapp.utils.TLocationManager;

import java.util.List;
import java.util.Locale;

public class AddAddressActivity extends BaseActivity implements OnMapReadyCallback {
    @BindView(R.id.add_addrs_caption)
    EditText etCaption;
    @BindView(R.id.add_addrs_googleAD)
    EditText etGoogleAddress;

    /**
     * Null until onMapReady runs, so the location callback must check it before touching the map.
     */
    private GoogleMap mMap;
    /**
     * Starting camera target chosen in extractIntentData: the stored address when editing,
     * otherwise the passed coordinates or fixed defaults.
     */
    private LatLng mapTarget;
    /**
     * Set only by the camera-move listener; while it is null, getAddress returns an empty string
     * and addNewAddress refuses to save.
     */
    private LatLng centerOfMap;
    private boolean isEdit;
    /**
     * Set only in edit mode; its id is returned as the "Id" extra on save.
     */
    private ParentAddressDTO parentAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Binding must come before extractIntentData, which writes the stored title and caption
        // into the two fields; unbound fields would throw and drop into the default-target path.
        ButterKnife.bind(this);
        extractIntentData();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backnormal_bar);
        getSupportActionBar().setTitle("");
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later, so the first location from initLocation may arrive while the map
        // is still null.
        mapFragment.getMapAsync(this);
        initLocation();
    }

    /**
     * Latest device fix; seeded by getBestLocation's return value and replaced whenever its
     * callback delivers a location.
     */
    private Location mLocation;

    private void initLocation() {
        try {
            TLocationManager.requestPermissions(this);
            TLocationManager.getInstance().start(this);
            // The callback can fire before or after onMapReady, which is why mMap is null-checked.
            mLocation = TLocationManager.getInstance().getBestLocation(this, location -> {
                mLocation = location;
                if (mMap != null) {
                    // With both permissions granted, the my-location layer and button are enabled
                    // and the callback returns without moving the camera; otherwise the camera
                    // zooms to the fix at level 10.5.
                    if ((ContextCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                            ContextCompat.checkSelfPermission(this,
                                    permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        mMap.setMyLocationEnabled(true);
                        mMap.getUiSettings().setMyLocationButtonEnabled(true);
                        return;
                    }

                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(),
                            mLocation.getLongitude()), 10.5f));
                }

            });
        } catch (Exception e) {

        }
    }

    private void extractIntentData() {
        try {
            // Without an "edit" extra the activity starts in add mode.
            isEdit = getIntent().getBooleanExtra("edit", false);
            if (isEdit) {
                Gson gson = new Gson();
                // The "address" extra is JSON; its title fills the caption field and its caption
                // fills the Google-address field.
                parentAddress = gson.fromJson(getIntent().getStringExtra("address"), ParentAddressDTO.class);
                mapTarget = new LatLng(parentAddress.getLatitude(), parentAddress.getLongitude());
                etCaption.setText(parentAddress.getTitle());
                etGoogleAddress.setText(parentAddress.getCaption());
            } else {
                double lat = getIntent().getDoubleExtra("lat", 0);
                double lon = getIntent().getDoubleExtra("long", 0);
                // A zero product rejects a missing or zero coordinate: lat 24.5 with long 0 gives
                // 0, so the default coordinates are used.
                if (lat * lon != 0) {
                    mapTarget = new LatLng(lat, lon);
                } else {
                    mapTarget = new LatLng(21.392445, 40.175992);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing or malformed "address" extra, falls back to add mode
            // at the default coordinates.
            isEdit = false;
            mapTarget = new LatLng(21.392445, 40.175992);
        }

    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setIndoorEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // In edit mode the stored address always wins over the device location; otherwise the
        // device fix is used when one is known.
        if (mLocation != null && !isEdit) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(),
                    mLocation.getLongitude()), 10.5f));
        } else {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mapTarget, 10.5f));
        }
        // Idle fires after each pan or animation settles, so the address field follows the current
        // centre and overwrites the text pre-filled in edit mode.
        mMap.setOnCameraIdleListener(() -> {
            etGoogleAddress.setText(getAddress());
        });
        mMap.setOnCameraMoveListener(() -> {
            centerOfMap = mMap.getCameraPosition().target;
        });
    }

    /**
     * Reverse-geocodes centerOfMap to the first address line of the first match; a null centre, a
     * geocoder failure or an empty result list all yield "".
     */
    private String getAddress() {
        String strAdd = "";
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(centerOfMap.latitude, centerOfMap.longitude, 1);

            strAdd = addresses.get(0).getAddressLine(0);


        } catch (Exception e) {
        }
        return strAdd;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.agree_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.agree) {
            addNewAddress();
            return true;
        } else {
            // Every other item, including the home-up arrow, cancels and closes the screen; super
            // still runs afterwards.
            setResult(Activity.RESULT_CANCELED, getIntent());
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void addNewAddress() {
        // Requires the map to have moved at least once and a non-empty caption; a caption of only
        // spaces passes this check.
        if (centerOfMap == null || etCaption.getText().toString().isEmpty()) {
            SchoolBusUtils.makeToast(getString(R.string.complete_data), Constants.FANCYERROR);
        } else {
            // Reuses the launching intent, so its original extras go back along with "lat",
            // "long", "cap", "google_cap", plus "Id" when editing.
            Intent intent = getIntent();
            if (isEdit) {
                intent.putExtra("Id", parentAddress.getId());
            }
            intent.putExtra("lat", centerOfMap.latitude);
            intent.putExtra("long", centerOfMap.longitude);
            intent.putExtra("cap", etCaption.getText().toString());
            intent.putExtra("google_cap", etGoogleAddress.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing so the caller receives RESULT_CANCELED with the
        // launch intent.
        setResult(Activity.RESULT_CANCELED, getIntent());
        finish();
        super.onBackPressed();
    }
}
