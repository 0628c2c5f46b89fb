/*
 * Shows the parent's children as a paged, pull-to-refresh list and sends each row's actions to the
 * cancel-trip dialog, the call dialog or the tracking screen. onCreateView binds the views and
 * calls initUi, which builds the list and starts the first load. It then reads the stored going
 * and return trip windows, which both dialogs receive. Each load shows a loader and asks a new
 * ChildernPresenter for the children. The presenter answers through the TrackingView callbacks,
 * which append to the adapter, update the paging flags and switch between the list and the empty
 * view. offset, afterLoad and canLoadMore are shared by the swipe, scroll, resume and result
 * paths, and every full reload resets all three together.
 */
package com.lanralix.parentapp.ui.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.MetaDataDTO;
import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.model.data.DTO.TripDurationsDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.model.source.preferences.SharedManager;
import com.lanralix.parentapp.ui.home.presenter.ChildernPresenter;
import com.lanralix.parentapp.ui.home.view.adapter.ChildernAdapter;
import com.lanralix.parentapp.ui.home.view.cancelTrip.CancelTripFragment;
import com.lanralix.parentapp.ui.home.view.makeCall.MakeCallFragment;
import com.lanralix.parentapp.ui.trackStudent.view.TrackStudentActivity;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.LinearPaginationScrollListener;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class TrackingFragment extends Fragment implements TrackingView {

    @BindView(R.id.child_rc)
    RecyclerView mChildsRecycleView;

    @BindView(R.id.empty_view)
    ConstraintLayout emptyView;
    /**
     * One instance is both set on the RecyclerView and passed to the pagination listener, so the
     * two never disagree about the list.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * True once the last requested page has settled: two seconds after a page arrives, or at once
     * on an error or timeout. The scroll listener requests a new page only while it is true.
     */
    private boolean afterLoad = false;
    /**
     * Index of the last requested page, starting at 0. It rises by one for each scroll load, steps
     * back when the first page comes back empty or a load fails, and returns to 0 on every full
     * reload.
     */
    int offset = 0;
    /**
     * Set to false by a page shorter than Constants.PAGE_SIZE, an empty first page or a reply with
     * no model. Scroll loads then stop until a pull-to-refresh or a resume sets it back to true.
     */
    private boolean canLoadMore = true;

    /**
     * Created in initUi with an empty list; only clear and addToList change what it holds.
     */
    private ChildernAdapter adapter;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;


    public TrackingFragment() {
        // Required empty public constructor
    }


    /**
     * Attaches an empty argument Bundle; nothing in this class reads arguments.
     */
    public static TrackingFragment newInstance() {
        TrackingFragment fragment = new TrackingFragment();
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
        // Views must be bound before initUi uses them. The trip windows are read only after the
        // first load has already been started.
        View view = inflater.inflate(R.layout.fragment_tracking, container, false);
        ButterKnife.bind(this, view);
        initUi();
        initTimeIntervals();
        return view;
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
     * Today's going and return windows from the stored meta data, passed to the cancel-trip and
     * call dialogs. Each one stays null when no matching entry sets it.
     */
    private Calendar goingFromTime;
    private Calendar goingToTime;
    private Calendar returnFromTime;
    private Calendar returnToTime;
    private Timer timer;
    private TimerTask task;
    /**
     * True when the meta data could not be read or any of the four windows is still null.
     */
    private boolean timeNotFound = false;

    /**
     * Reads the MetaDataDTO cached under "meta_data" and fills the going window from TYPE_GOING
     * entries and the return window from TYPE_RETURN entries. A later entry of the same type
     * overwrites an earlier one.
     */
    private void initTimeIntervals() {
        try {
            MetaDataDTO metaDataDTO = SharedManager.newInstance().getObject("meta_data", MetaDataDTO.class);
            for (TripDurationsDTO tripDurationsDTO : metaDataDTO.getTripDurations()) {
                // Each type has its own try, so a bad going entry does not stop the return check.
                // If a parse throws after Calendar.getInstance() has been assigned, that field
                // holds the moment of the call instead of null.
                try {
                    if (tripDurationsDTO.getType() == Constants.TYPE_GOING) {
                        goingFromTime = Calendar.getInstance();
                        goingFromTime.setTime(SchoolBusUtils.getDateObject(tripDurationsDTO.getFromTime()));
                        goingToTime = Calendar.getInstance();
                        goingToTime.setTime(SchoolBusUtils.getDateObject(tripDurationsDTO.getToTime()));
                    }
                } catch (Exception e) {

                }
                try {
                    if (tripDurationsDTO.getType() == Constants.TYPE_RETURN) {
                        returnFromTime = Calendar.getInstance();
                        returnFromTime.setTime(SchoolBusUtils.getDateObject(tripDurationsDTO.getFromTime()));
                        returnToTime = Calendar.getInstance();
                        returnToTime.setTime(SchoolBusUtils.getDateObject(tripDurationsDTO.getToTime()));
                    }
                } catch (Exception e) {
                }
            }
            // The non-short-circuit & still yields true only when all four are non-null. For
            // example, meta data with a going entry but no return entry leaves returnFromTime
            // null, so timeNotFound becomes true.
            if (goingFromTime != null & goingToTime != null & returnToTime != null & returnFromTime != null) {
                timeNotFound = false;
            } else {
                timeNotFound = true;
            }
        } catch (Exception e) {
            // Reached when reading or walking the stored meta data fails outside the per-entry
            // tries.
            timeNotFound = true;
        }
    }


    private void initUi() {
        try {
            afterLoad = false;
            // This view's first load is the one below, so the next onResume must not load again.
            created = false;
            mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            // A pull clears the list and restarts from page 0 with the same steps as reload. The
            // pull spinner is stopped at once because loadChildern shows its own loader dialog.
            swipe_container.setOnRefreshListener(() -> {
                adapter.clear();
                afterLoad = false;
                swipe_container.setRefreshing(false);
                offset = 0;
                canLoadMore = true;
                loadChildern();
            });
            swipe_container.setBackgroundColor(Color.TRANSPARENT);
            // Configure the refreshing colors
            swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            mChildsRecycleView.setItemAnimator(new DefaultItemAnimator());
            mChildsRecycleView.addOnScrollListener(
                    new LinearPaginationScrollListener(mLayoutManager) {
                        @Override
                        protected void loadMoreItems() {
                            // isLoading() always returns false, so afterLoad and canLoadMore are
                            // the only things that stop repeated page requests while scrolling;
                            // afterLoad stays false until this page has arrived.
                            if (afterLoad)
                                if (canLoadMore) {
                                    afterLoad = false;
                                    offset++;
                                    loadChildern();
                                }
                        }

                        @Override
                        public int getTotalPageCount() {
                            return 0;
                        }

                        @Override
                        public boolean isLastPage() {
                            return false;
                        }

                        @Override
                        public boolean isLoading() {
                            return false;
                        }
                    }
            );
            mChildsRecycleView.setLayoutManager(mLayoutManager);
            // The adapter keeps this fragment so rows can call cancelTrip, makeCall and
            // trackStudent and can start the details screen.
            adapter = new ChildernAdapter(this, new ArrayList<>());
            mChildsRecycleView.setAdapter(adapter);
            // Any exception in this setup is swallowed. If an earlier step throws, later steps
            // such as this first load are skipped.
            loadChildern();
        } catch (Exception e) {

        }
    }


    /**
     * Puts a negative offset back to 0, shows the loader, and asks a new presenter for the
     * children. The reply arrives through onChildernResult and the other TrackingView callbacks.
     */
    private void loadChildern() {
        if (offset < 0) {
            offset = 0;
        }
        SchoolBusUtils.ShowLoader(getContext(), getString(R.string.loading));
        new ChildernPresenter(this).getAllChildern();
    }

    private void setRefreshOf() {
        try {
            if (swipe_container.isRefreshing())
                swipe_container.setRefreshing(false);
        } catch (Exception e) {

        }
    }

    /**
     * Appends a page and updates the paging flags. A reply that reaches the adding branch
     * re-enables scroll loading two seconds later, which spaces out page requests. The view toggle
     * at the end runs even when the body throws.
     */
    @Override
    public void onChildernResult(ListModel<StudentDTO> model) {
        try {
            if (model.getModel() != null) {
                if (model.getModel().size() == 0 && adapter.getItemCount() == 0) {
                    // Example: the first request at offset 0 returns nothing, so offset becomes
                    // -1. The next loadChildern call puts it back to 0.
                    offset--;
                    canLoadMore = false;
                } else {
                    // A page shorter than PAGE_SIZE is taken as the last one. An empty page after
                    // earlier items also lands here; it stops paging and adds nothing.
                    if (model.getModel().size() < Constants.PAGE_SIZE) {
                        canLoadMore = false;
                    }
                    // The delay keeps a fast scroll from requesting the next page right after this
                    // one is appended.
                    new Handler().postDelayed(
                            () -> afterLoad = true,
                            2000
                    );
                    adapter.addToList(model.getModel());
                }
            } else {
                offset--;
                canLoadMore = false;
            }
        } catch (Exception e) {
            // A failure above, such as a null reply object, shows a try-again toast. The spinner
            // stop and view toggle below still run.
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
        }
        setRefreshOf();
        // Exactly one of the list and the empty view is shown, chosen by what the adapter holds
        // after this reply.
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        } else {
            showDataView();
        }
    }

    /**
     * onFinished and onDismissLoader do the same thing: stop the pull spinner and hide the loader
     * dialog.
     */
    @Override
    public void onFinished() {
        setRefreshOf();
        SchoolBusUtils.HideLoader();
    }

    @Override
    public void onDismissLoader() {
        setRefreshOf();
        SchoolBusUtils.HideLoader();
    }

    @Override
    public void onShowLoader() {
        SchoolBusUtils.ShowLoader(getContext(), getString(R.string.loading));
    }

    @Override
    public void onError(int code) {
        setRefreshOf();
        // A later scroll may ask for the failed page again.
        afterLoad = true;
        // Example: a failed load at offset 2 leaves offset at 1, and the next scroll raises it
        // back to 2. A failure at offset 0 gives -1, which is clamped to 0 below.
        offset--;
        SchoolBusUtils.HideLoader();
        if (offset < 0) {
            offset = 0;
        }
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        } else {
            showDataView();
        }
    }

    /**
     * Re-enables scroll loading, hides the loader and shows a slow-connection toast, then picks
     * the list or empty view as onError does.
     */
    @Override
    public void onTimeOut() {
        setRefreshOf();
        afterLoad = true;
        SchoolBusUtils.HideLoader();
        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        } else {
            showDataView();
        }
    }

    /**
     * showDataView and showEmptyView always set the two views to opposite visibility.
     */
    private void showDataView() {
        emptyView.setVisibility(View.GONE);
        mChildsRecycleView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        mChildsRecycleView.setVisibility(View.GONE);
    }


    /**
     * Opens the cancel-trip dialog for one student with the four trip windows, any of which may be
     * null. This fragment is set as its target with request code 10, so the dialog can reach it
     * through getTargetFragment. Failures are ignored.
     */
    public void cancelTrip(StudentDTO studentDTO) {
        try {
            CancelTripFragment cancelTripFragment = CancelTripFragment.newInstance(studentDTO, goingFromTime, goingToTime, returnFromTime, returnToTime);
            cancelTripFragment.setTargetFragment(this, 10);
            cancelTripFragment.show(getFragmentManager(), "cancel");
        } catch (Exception e) {

        }

    }


    /**
     * Opens the call dialog with the same trip windows; unlike cancelTrip, it sets no target
     * fragment.
     */
    public void makeCall(StudentDTO studentDTO) {
        try {
            MakeCallFragment makeCallFragment = MakeCallFragment.newInstance(studentDTO, goingFromTime, goingToTime, returnFromTime, returnToTime);
            makeCallFragment.show(getFragmentManager(), "call");
        } catch (Exception e) {

        }
    }

    /**
     * Starts the tracking screen with the student's id under the "student_id" extra; failures are
     * ignored.
     */
    public void trackStudent(long studentId) {
        try {
            Intent intent = new Intent(getContext(), TrackStudentActivity.class);
            intent.putExtra("student_id", studentId);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    /**
     * The first onResume after the view is created only sets created, because initUi has already
     * started the load. Later resumes clear the list and reload from offset 0.
     */
    public void reload() {
        try{
        if (created) {
            adapter.clear();
            afterLoad = false;
            swipe_container.setRefreshing(false);
            offset = 0;
            canLoadMore = true;
            loadChildern();
        } else {
            created = true;
        }
} catch (Exception e) {

    }
    }

    /**
     * False from each view creation until the next onResume, so that resume does not load the list
     * a second time.
     */
    private boolean created = false;
}
