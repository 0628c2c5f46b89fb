/*
 * Shows a paged list of complaints with pull-to-refresh, an empty placeholder and a button that
 * opens SchoolsActivity. Each onResume and each swipe clears the adapter, resets paging to offset
 * 0 and calls lodComplaints. That method shows the loader and asks a new ComplaintsPresenter for
 * the page. Results return through onComplaintResult, onError or onTimeOut, which adjust offset,
 * canLoadMore and afterLoad for the scroll listener and then show either the list or the empty
 * view, depending on the adapter's item count.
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
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ComplaintDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.ui.childernSchools.view.SchoolsActivity;
import com.lanralix.parentapp.ui.home.presenter.ComplaintsPresenter;
import com.lanralix.parentapp.ui.home.view.adapter.ComplaintsAdapter;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.LinearPaginationScrollListener;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.ArrayList;

public class ComplaintFragment extends Fragment implements ComplaintsView {

    @BindView(R.id.Complaint_rc)
    RecyclerView mComplaintsRecycleView;
    @BindView(R.id.addComplainParent)
    LinearLayout addComplainParent;
    @BindView(R.id.empty_view)
    ConstraintLayout emptyView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;


    /**
     * Created in initUi; the pagination listener is given the same instance the RecyclerView lays
     * out with.
     */
    private LinearLayoutManager mLayoutManager;
    private ComplaintsAdapter adapter;

    /**
     * Scroll-triggered paging is ignored until this turns true. That happens 2000 ms after a
     * non-empty page arrives, or at once when a load fails; a scroll load sets it false again.
     */
    private boolean afterLoad = false;
    /**
     * Page index sent to the presenter, counted in pages rather than items: 0 is the first page,
     * and each scroll load adds one.
     */
    int offset = 0;
    /**
     * Turns false once a page comes back shorter than Constants.PAGE_SIZE, empty or null; only the
     * reset in onResume or a swipe sets it true again.
     */
    private boolean canLoadMore = true;


    public ComplaintFragment() {
        // Required empty public constructor
    }


    public static ComplaintFragment newInstance() {
        ComplaintFragment fragment = new ComplaintFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_complaint, container, false);
        ButterKnife.bind(this, v);

        initUi();


        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    private void initUi() {
        // All setup shares one try, so if a step throws, the later steps, including creating the
        // adapter, are skipped.
        try {
            addComplainParent.setOnClickListener(v -> startActivity(new Intent(getContext(), SchoolsActivity.class)));
            afterLoad = false;
            mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            swipe_container.setOnRefreshListener(() -> {
                // Same reset as onResume. The spinner is stopped at once because lodComplaints
                // shows its own loader instead.
                adapter.clear();
                afterLoad = false;
                swipe_container.setRefreshing(false);
                offset = 0;
                canLoadMore = true;
                lodComplaints();
            });

            swipe_container.setBackgroundColor(Color.TRANSPARENT);
            swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);


            mComplaintsRecycleView.setItemAnimator(new DefaultItemAnimator());
            // isLoading and isLastPage always return false, so only afterLoad and canLoadMore gate
            // further loads; afterLoad stays false until the requested page has arrived.
            mComplaintsRecycleView.addOnScrollListener(new LinearPaginationScrollListener(mLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    if (afterLoad)
                        if (canLoadMore) {
                            // afterLoad is cleared before the request so scroll events during the
                            // load start nothing; offset moves to the next page first, e.g. from 0
                            // to 1 after the first page.
                            afterLoad = false;
                            offset++;
                            lodComplaints();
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
            });
            mComplaintsRecycleView.setLayoutManager(mLayoutManager);
            // The adapter starts empty and gets this fragment; pages are appended with addToList
            // and removed only by clear.
            adapter = new ComplaintsAdapter(this, new ArrayList<>());
            mComplaintsRecycleView.setAdapter(adapter);
        } catch (Exception e) {
        }

    }


    private void lodComplaints() {
        // Keeps the requested offset at 0 or more after the decrements in onError, onTimeOut and
        // onComplaintResult.
        if (offset < 0) {
            offset = 0;
        }

        // Hidden again by onDismissLoader, onFinished, onError or onTimeOut.
        SchoolBusUtils.ShowLoader(getContext(), getString(R.string.loading));
        new ComplaintsPresenter(this).getAllComplaints(offset);

    }

    private void setRefreshOf() {
        try {
            // Stops the spinner only if it is running; the try absorbs failures such as
            // swipe_container still being null.
            if (swipe_container.isRefreshing()) {
                swipe_container.setRefreshing(false);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0 on every resume, so coming back from SchoolsActivity shows a fresh
        // first page.
        adapter.clear();
        afterLoad = false;
        swipe_container.setRefreshing(false);
        offset = 0;
        canLoadMore = true;
        lodComplaints();
    }

    @Override
    public void onShowLoader() {
        SchoolBusUtils.ShowLoader(getContext(), getString(R.string.loading));
    }

    @Override
    public void onDismissLoader() {
        setRefreshOf();
        SchoolBusUtils.HideLoader();
    }

    @Override
    public void onError(int errorCode) {
        setRefreshOf();
        afterLoad = true;
        // Steps back so the next scroll asks again for the failed page: a failed load of page 3
        // leaves offset 2, and the scroll increments it back to 3. A failed first load is clamped
        // to stay at 0.
        offset--;
        SchoolBusUtils.HideLoader();
        if (offset < 0) {
            offset = 0;
        }
        if (adapter.getItemCount() == 0)
            showEmptyView();
        else
            showComplaintsView();
    }

    @Override
    public void onTimeOut() {
        setRefreshOf();
        // As in onError: the next scroll asks for the page that timed out again.
        afterLoad = true;
        offset--;
        SchoolBusUtils.HideLoader();
        // Unlike onError, a timeout also tells the user through a toast.
        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);
        if (adapter.getItemCount() == 0)
            showEmptyView();
        else
            showComplaintsView();
    }


    @Override
    public void onFinished() {
        setRefreshOf();
        SchoolBusUtils.HideLoader();
    }

    @Override
    public void onComplaintResult(ListModel<ComplaintDTO> listModel) {
        try {
            if (listModel.getModel() != null) {
                // An empty first page steps offset back and stops paging, so the empty view stays
                // up until the next reset. An empty later page goes to the else branch, where its
                // size below PAGE_SIZE ends paging.
                if (listModel.getModel().size() == 0 && adapter.getItemCount() == 0) {
                    offset--;
                    canLoadMore = false;
                } else {

                    // A page of PAGE_SIZE - 1 items ends paging; a full page of PAGE_SIZE allows
                    // one more scroll request.
                    if (listModel.getModel().size() < Constants.PAGE_SIZE) {
                        canLoadMore = false;
                    }
                    // The no-argument Handler posts to the looper of the thread running this
                    // callback.
                    new Handler().postDelayed(() -> {
                        afterLoad = true;
                    }, 2000);

                    adapter.addToList(listModel.getModel());

                }
            } else {
                // A null model is handled like an empty first page, whatever is already listed.
                offset--;
                canLoadMore = false;
            }
        } catch (Exception e) {
            // After the toast, the method still stops the spinner and picks the view below.
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
        }
        setRefreshOf();
        if (adapter.getItemCount() == 0)
            showEmptyView();
        else
            showComplaintsView();
    }


    /**
     * The list and the placeholder are shown one at a time: each helper hides the other.
     */
    private void showComplaintsView() {
        emptyView.setVisibility(View.GONE);
        mComplaintsRecycleView.setVisibility(View.VISIBLE);

    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        mComplaintsRecycleView.setVisibility(View.GONE);
    }
}
