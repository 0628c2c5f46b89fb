/*
 * Shows one child at a time from the parent's children on a map and follows that child's bus live.
 * Once the list loads, initUI picks the child named by the launching intent, and initTrip fills
 * the labels, draws home and school pins and asks for the current trip. A found trip opens a
 * SignalR hub connection that joins the bus and child, and each broadcast position goes to draw,
 * which places or animates the driver marker. The map and the list can become ready in either
 * order, and the next and previous buttons rerun initTrip for another child.
 */
package com.lanralix.parentapp.ui.trackStudent.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.MyLocation;
import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.model.data.DTO.TokenDTO;
import com.lanralix.parentapp.model.data.DTO.TripDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.model.source.preferences.SharedManager;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.ui.trackStudent.presenter.TrackStudentPresenter;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.CustomDialog;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

public class TrackStudentActivity extends BaseActivity implements TrackStudentView, OnMapReadyCallback {

    @BindView(R.id.tripStatus)
    TextView tripStatus;
    @BindView(R.id.backBTN)
    ImageView backBTN;
    @BindView(R.id.studentName)
    TextView studentName;
    @BindView(R.id.driverName)
    TextView driverName;
    @BindView(R.id.busNum)
    TextView busNum;
    @BindView(R.id.callDriver)
    ImageView callDriver;
    private GoogleMap mMap;

    /**
     * Replaced as a whole by each successful list load, and every per-child lookup indexes it with
     * curentPosition.
     */
    List<StudentDTO> mStudentDTOs = new ArrayList<>();
    /**
     * Index of the child on screen. initUI, onNext and onPrev set it, and draw, the hub join and
     * the broadcast receiver read it when they run, so they follow whichever child is shown at
     * that moment.
     */
    int curentPosition = 0;
    TrackStudentPresenter presenter = new TrackStudentPresenter(this);
    /**
     * Set by onMapReady; until it is true, draw discards positions.
     */
    private boolean mapredy;
    /**
     * Holds the user's last zoom from the camera move listener, so switching children recentres on
     * the new home at that zoom instead of the starting 10.
     */
    private float zommlevel = 10f;
    private MyLocation driverLocation = new MyLocation();
    private Marker driverMarkr;
    /**
     * When true, draw adds a fresh driver marker and clears the flag instead of animating the old
     * one. It is raised after the map is cleared, when a new trip arrives and after a failed
     * request.
     */
    private boolean mustReDraw = false;
    private TimerTask task;
    private Timer timer;
    private Marker homeMarkers;
    private Marker schoolMarkers;
    private TripDTO currentTrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_student);
        ButterKnife.bind(this);
        backBTN.setOnClickListener(view -> finish());
        // getMapAsync returns at once, and onMapReady runs later, possibly after the child list
        // has already arrived.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // loadingChildern stays true until initUI succeeds. While it is true, onError and onTimeOut
        // offer the reload dialog instead of resetting the trip view.
        loadingChildern = true;
        presenter.getAllChildern();
    }

    @Override
    public void onChildernResult(ListModel<StudentDTO> result) {
        try {


            if (result.getModel() != null) {
                mStudentDTOs = result.getModel();
                initUI();
            } else {
                SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
            }


        } catch (Exception e) {
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);

        }
    }

    /**
     * Used by the next and previous buttons with the new index. Example: with three children,
     * index 2 hides next and shows previous, and with one child, index 0 hides both. Errors from
     * missing buttons or from initTrip are swallowed.
     */
    private void initUI(int i) {
        try {

            curentPosition = i;
            try {
                if (curentPosition == mStudentDTOs.size() - 1) {
                    findViewById(R.id.fabNext).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.fabNext).setVisibility(View.VISIBLE);

                }
                if (curentPosition > 0) {
                    findViewById(R.id.fabPrev).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.fabPrev).setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {

            }
            initTrip();
        } catch (Exception e) {

        }
    }

    /**
     * Runs once per successful list load and selects the child whose id equals the intent's
     * student_id extra. If none matches, curentPosition keeps its old value, which is 0 on the
     * first load. An empty list makes initTrip throw, and the catch swallows that, leaving the
     * screen unfilled.
     */
    private void initUI() {
        try {
            this.loadingChildern = false;

            long studentID = getIntent().getLongExtra("student_id", 0);
            for (int i = 0; i < mStudentDTOs.size(); i++) {
                if (mStudentDTOs.get(i).getId() == studentID) {
                    curentPosition = i;
                    break;
                }
            }

            try {
                if (curentPosition == mStudentDTOs.size() - 1) {
                    findViewById(R.id.fabNext).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.fabNext).setVisibility(View.VISIBLE);

                }
                if (curentPosition > 0) {
                    findViewById(R.id.fabPrev).setVisibility(View.VISIBLE);
                } else {

                    findViewById(R.id.fabPrev).setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {

            }


            initTrip();
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.fabNext)
    public void onNext(View view) {

        try {
            // The lower bound guards against a negative index. For an empty list, size minus one
            // is -1, so nothing happens.
            if (curentPosition < mStudentDTOs.size() - 1 && curentPosition >= 0) {
                curentPosition++;
                initUI(curentPosition);
            }
        } catch (Exception e) {

        }


    }

    @OnClick(R.id.fabPrev)
    public void onPrev(View view) {
        try {

            if (curentPosition > 0) {
                curentPosition--;
                initUI(curentPosition);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The call button stays disabled until onCurrentTrip finds a trip. The click listener captures
     * this dto, so it dials the driver of the child shown when it was set, and each call here
     * replaces it.
     */
    private void initTrip() {
        final StudentDTO dto = mStudentDTOs.get(curentPosition);

        studentName.setText(dto.getName());
        // A child with no bus or driver throws here, and the caller's catch swallows it, so no
        // pins are drawn and no trip is requested.
        driverName.setText(dto.getBus().getDriverDTO().getName());
        busNum.setText(dto.getBus().getPlateNumber());
        callDriver.setEnabled(false);
        callDriver.setOnClickListener(view1 -> {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + dto.getBus().getDriverDTO().getPhone()));
                startActivity(intent);
            } catch (Exception e) {
            }

        });

        drawHomeSchoolMarkers(dto);
        // The answer arrives later through onCurrentTrip, which chooses between the no-trip view
        // and a live connection.
        presenter.getCurrentTrip(dto.getId());

    }

    /**
     * Reads the child from curentPosition rather than from dto. Home and school pins sit in
     * separate try blocks, so a missing home address still lets the school pin appear.
     */
    private void drawHomeSchoolMarkers(StudentDTO dto) {

        try {
            // clear removes every marker, the driver's included, so mustReDraw makes draw add a
            // new one instead of moving the cleared one. The flag is set only when clear and the
            // removal both succeed, so it is not set while homeMarkers is still null.
            mMap.clear();
            homeMarkers.remove();
            mustReDraw = true;
        } catch (Exception e) {

        }
        try {

            // If onMapReady has not run yet, no home or school markers are drawn here. onMapReady
            // draws them once the map is ready.
            if (mMap != null) {
                LatLng origin = new LatLng(mStudentDTOs.get(curentPosition).getParentAddressDTO().getLatitude(), mStudentDTOs.get(curentPosition).getParentAddressDTO().getLongitude());
                homeMarkers = mMap.addMarker(new MarkerOptions().position(origin).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_homepin_tracking)));
                homeMarkers.setAnchor(0.5f, 0.5f);
                homeMarkers.setTitle(mStudentDTOs.get(curentPosition).getName());
                // moveCamera jumps straight to the kept zoom. animateCamera with newLatLng then
                // changes only the target, so that zoom stays.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(origin, zommlevel));

                mMap.animateCamera(CameraUpdateFactory.newLatLng(origin));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            if (mMap != null) {
                LatLng origin = new LatLng(mStudentDTOs.get(curentPosition).getSchool().getLatitude(), mStudentDTOs.get(curentPosition).getSchool().getLongitude());
                schoolMarkers = mMap.addMarker(new MarkerOptions().position(origin).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_schoolpin_tracking)));
                schoolMarkers.setAnchor(0.5f, 0.5f);
                schoolMarkers.setTitle(mStudentDTOs.get(curentPosition).getName());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three answers count as no trip: a null result, a null model, or a trip id of 0. Each shows a
     * toast, closes any hub connection and resets the labels. A real trip sets the direction label
     * from isType, where false means to school, then enables calling and starts a fresh
     * connection.
     */
    @Override
    public void onCurrentTrip(ObjectModel<TripDTO> result) {
        if (result == null) {
            SchoolBusUtils.makeToast(getString(R.string.no_trip), Constants.FANCYERROR);
            endConnection();
            resetViewNoTrip();
        } else if (result.getModel() == null) {
            SchoolBusUtils.makeToast(getString(R.string.no_trip), Constants.FANCYERROR);
            endConnection();
            resetViewNoTrip();


        } else if (result.getModel().getId() == 0) {
            SchoolBusUtils.makeToast(getString(R.string.no_trip), Constants.FANCYERROR);
            endConnection();
            resetViewNoTrip();
        } else {

            if (!result.getModel().isType()) {
                tripStatus.setText(getString(R.string.to_school));
            } else {
                tripStatus.setText(getString(R.string.to_home));
            }
            // So the first position of this trip places a new marker and centres the camera on it.
            mustReDraw = true;
            currentTrip = result.getModel();

            callDriver.setEnabled(true);
            drawProgress();
            stertConnection();
        }
    }

    /**
     * Replaced by each stertConnection and null until the first trip is found, which the catches
     * in the lifecycle callbacks absorb.
     */
    private HubConnection hubConnection;
    HubProxy hubProxy;
    /**
     * Runs the delayed connect and join of stertConnection, so that endConnection and onPause can
     * drop the ones still pending.
     */
    private final Handler handler = new Handler();

    private void endConnection() {
        // Stops any previous connection first, and any connect still pending, so switching
        // students does not leave an older hub feeding positions into driverLocation.
        handler.removeCallbacksAndMessages(null);
        if (hubConnection != null) {
            try {
                hubConnection.disconnect();
                hubConnection.stop();

            } catch (Exception e) {

            }
        }
    }

    private void stertConnection() {
        endConnection();
        // handler is bound to the main looper, so the connect runnable runs there one second
        // later. It does not wait there for the start: the join follows once the start succeeds.
        handler.postDelayed(() -> {

            // Read when the runnable runs, a second after the trip arrived. If no token is stored,
            // the catch below leaves the token empty and the header is still added.
            TokenDTO tokenDTO = SharedManager.newInstance().getObject("token", TokenDTO.class);

            Platform.loadPlatformComponent(new AndroidPlatformComponent());
            Credentials credentials = request -> {
                String token = "";
                try {
                    token = tokenDTO.getAccess_token();
                } catch (Exception e) {

                }
                request.addHeader("Authorization", "Bearer " + token);
            };

            // Falls back to a fixed address when Constants.SERVER is null.
            hubConnection = new HubConnection(Constants.SERVER == null ? "https://tracking-api.example/" : Constants.SERVER);

            hubConnection.setCredentials(credentials);

            hubConnection.connected(() -> {
            });

            // The proxy name must match the hub's name on the server. The join and the broadcast
            // subscription both use this proxy.
            hubProxy = hubConnection.createHubProxy("trackingHub");
            // Forces server-sent events rather than letting the client choose a transport.
            ServerSentEventsTransport clientTransport = new ServerSentEventsTransport(hubConnection.getLogger());
            SignalRFuture<Void> signalRFuture = hubConnection.start(clientTransport);
            // A failed start joins nothing, and the parent is told, as for a failed request.
            signalRFuture.onError(error -> {
                error.printStackTrace();
                runOnUiThread(() -> SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR));
            });

            signalRFuture.done(started -> handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 100 ms after start succeeds. It joins using the bus id and student id as
                    // strings, read at run time, so they belong to whichever student is shown
                    // then.
                    hubProxy.invoke("JoinAsync", Long.toString(mStudentDTOs.get(curentPosition).getBus().getId())
                            , Long.toString(mStudentDTOs.get(curentPosition).getId()));

                }
            }, 100));
            // The message id is ignored. driverLocation is overwritten, so only the newest position
            // gets drawn. driverLocation and the map are only touched on the UI thread, hence
            // runOnUiThread.
            hubProxy.on("broadcastMessage",
                    (id, latitude, longitude) -> runOnUiThread(() -> {
                        driverLocation.setLatitude(Double.parseDouble(latitude));
                        driverLocation.setLongitude(Double.parseDouble(longitude));
                        draw();
                    }), Long.class, String.class, String.class);
        }, 1000);


    }

    /**
     * Does nothing until the map exists and onMapReady has run, and the position then stays in
     * driverLocation without being drawn. A missing or stale marker is replaced and the camera
     * centred. A visible marker is animated to the new position over one second while the camera
     * pans. A hidden one is replaced like a missing one. The title is set each time because the
     * child shown may have changed.
     */
    private void draw() {
        try {
            if (mMap != null && mapredy) {
                if (driverMarkr == null || mustReDraw) {
                    try {
                        // driverMarkr is null on the first draw, and the catch absorbs that.
                        driverMarkr.remove();
                    } catch (Exception e) {

                    }
                    LatLng origin = new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());
                    driverMarkr = mMap.addMarker(new MarkerOptions().position(origin).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon)));
                    driverMarkr.setAnchor(0.5f, 0.5f);
                    driverMarkr.setTitle(mStudentDTOs.get(curentPosition).getBus().getDriverDTO().getName());
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(origin));


                    driverMarkr.setVisible(true);
                    mustReDraw = false;

                } else if (driverMarkr.isVisible()) {
                    LatLng origin = new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());
                    driverMarkr.setTitle(mStudentDTOs.get(curentPosition).getBus().getDriverDTO().getName());
                    // The provider name is only a label, since moveVechile reads just the latitude
                    // and longitude.
                    Location newPosition = new Location("me");
                    newPosition.setLatitude(origin.latitude);
                    newPosition.setLongitude(origin.longitude);
                    moveVechile(driverMarkr, newPosition);
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(origin));
                    driverMarkr.setVisible(true);

                } else {
                    try {
                        driverMarkr.remove();
                    } catch (Exception e) {

                    }
                    LatLng origin = new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());
                    driverMarkr = mMap.addMarker(new MarkerOptions().position(origin).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon)));
                    driverMarkr.setAnchor(0.5f, 0.5f);
                    driverMarkr.setTitle(mStudentDTOs.get(curentPosition).getBus().getDriverDTO().getName());

                    mMap.animateCamera(CameraUpdateFactory.newLatLng(origin));

                    driverMarkr.setVisible(true);
                    mustReDraw = false;

                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Moves the marker from where it stands now toward finalPosition, one step per frame on the
     * calling thread's looper. That is the main thread here, since draw runs there.
     */
    public void moveVechile(final Marker myMarker, final Location finalPosition) {

        final LatLng startPosition = myMarker.getPosition();

        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        final float durationInMs = 1000;

        handler.post(new Runnable() {
            long elapsed;
            float t;
            float v;

            @Override
            public void run() {
                // Calculate linear progress
                elapsed = SystemClock.uptimeMillis() - start;
                // Example: 500 ms after start, t = 0.5 and the eased v = 0.5 put the marker halfway
                // between start and target. t stops at 1, where v is 1, so the last frame puts the
                // marker on the target.
                t = Math.min(1f, elapsed / durationInMs);
                v = interpolator.getInterpolation(t);

                LatLng currentPosition = new LatLng(
                        startPosition.latitude * (1 - v) + (finalPosition.getLatitude()) * v,
                        startPosition.longitude * (1 - v) + (finalPosition.getLongitude()) * v);
                myMarker.setPosition(currentPosition);

                // Repeat till progress is complete.
                if (t < 1) {
                    // 16 ms per frame gives roughly 60 updates a second, about 62 over the 1000 ms
                    // run.
                    handler.postDelayed(this, 16);
                } else {
                    myMarker.setVisible(true);

                }
            }
        });
    }

    /**
     * Leaves the pins and any driver marker on the map; only the call button and the status text
     * change.
     */
    private void resetViewNoTrip() {
        callDriver.setEnabled(false);
        tripStatus.setText(getString(R.string.no_trip));
    }


    /**
     * Created and registered in onResume and unregistered in onPause, so it exists only while the
     * screen is in the foreground.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Before any trip, hubConnection is null and the catch absorbs the call. shouldrefresh makes
     * the next onResume ask for the trip again, which reconnects if a trip is found.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            hubConnection.disconnect();
        } catch (Exception e) {
        }
        shouldrefresh = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            hubConnection.disconnect();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A connect still pending would open a connection while paused; onResume reconnects.
        handler.removeCallbacksAndMessages(null);
        try {
            hubConnection.disconnect();
        } catch (Exception e) {
        }
        shouldrefresh = true;
        unregisterReceiver(mReceiver);
    }

    private boolean shouldrefresh;

    /**
     * The first onResume skips the refresh, because onCreate has already started the load. If the
     * list is not loaded yet, the get throws and the catch skips the request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldrefresh) {
            shouldrefresh = false;

            try {
                presenter.getCurrentTrip(mStudentDTOs.get(curentPosition).getId());
            } catch (Exception e) {
            }
        }
        // Listens for ACTION_MAIN broadcasts carrying a student_id string extra. Only an id equal
        // to the shown child's reloads the trip, and a missing or non-numeric extra makes
        // parseLong throw, which the catch ignores.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MAIN);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {

                    if (Long.parseLong(intent.getStringExtra("student_id")) == mStudentDTOs.get(curentPosition).getId()) {
                        presenter.getCurrentTrip(mStudentDTOs.get(curentPosition).getId());

                    }
                } catch (Exception e) {
                }
            }
        };
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onFinished() {
        SchoolBusUtils.HideLoader();
    }


    /**
     * The presenter calls this both when a result arrives and on completion, so the loader may be
     * hidden twice.
     */
    @Override
    public void onDismissLoader() {
        SchoolBusUtils.HideLoader();
    }

    @Override
    public void onShowLoader() {
        SchoolBusUtils.ShowLoader(this, getString(R.string.loading));
    }

    /**
     * loadingChildern tells whether the failed request was the list load or a trip request. After
     * a failed trip request the no-trip labels stay, and mustReDraw makes the next broadcast lay a
     * fresh driver marker.
     */
    @Override
    public void onError(int errorCode) {
        if (loadingChildern) {
            reconnect();

        } else {
            resetViewNoTrip();
        }
        SchoolBusUtils.HideLoader();
        SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
        mustReDraw = true;

    }

    /**
     * Same handling as onError, but with the slow connection message.
     */
    @Override
    public void onTimeOut() {
        if (loadingChildern) {
            reconnect();

        } else {
            resetViewNoTrip();
        }
        SchoolBusUtils.HideLoader();
        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);
        mustReDraw = true;

    }

    private void reconnect() {
        // Exit closes the screen. OK retries the list load, and loadingChildern stays true until it
        // succeeds.
        CustomDialog customDialog = new CustomDialog(TrackStudentActivity.this, 3);
        customDialog.setTitleText(getString(R.string.reload))
                .setContentText(getString(R.string.reload_msg))
                .setCancelText(getString(R.string.exit))
                .setConfirmText(getString(R.string.ok_))
                .showCancelButton(true)
                .setCancelClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    finish();
                })
                .setConfirmClickListener(sDialog -> {
                    // If a retry fails in a way that reaches onError or onTimeOut, this dialog
                    // opens again.
                    presenter.getAllChildern();
                    sDialog.dismissWithAnimation();
                })
                .show();


    }

    private boolean loadingChildern = false;

    private void drawProgress() {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Caps zoom at 16, so the camera cannot zoom in past that level.
        mMap = googleMap;
        mMap.setMaxZoomPreference(16.0f);


        mapredy = true;
        // The student list may have loaded first, when drawHomeSchoolMarkers had no map yet.
        if (!mStudentDTOs.isEmpty()) {
            drawHomeSchoolMarkers(mStudentDTOs.get(curentPosition));
        }
        try {

            mMap.setOnCameraMoveListener(() -> {
                CameraPosition cameraPosition = mMap.getCameraPosition();
                if (cameraPosition.zoom > 0f) {
                    zommlevel = cameraPosition.zoom;
                }
            });
        } catch (Exception e) {


        }


    }

    /**
     * Builds a bitmap of a label view. Unspecified measure specs let the inflated layout take its
     * natural size, and layout places it at the origin. Drawing onto a canvas over an ARGB_8888
     * bitmap of that size then captures it.
     */
    private Bitmap createStoreMarker(String markerName) {
        View marker = getLayoutInflater().inflate(R.layout.store_marker_layout, null);
        TextView markerpoints = marker.findViewById(R.id.marker_text);
        markerpoints.setText(markerName);
        marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);
        return bitmap;
    }
}
