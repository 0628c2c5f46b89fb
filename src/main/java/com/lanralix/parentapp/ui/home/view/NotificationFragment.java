/*
 * Shows the parent's notifications as a paged list with pull-to-refresh and an empty-state view.
 * lodNotifications asks a new NotificationsPresenter for the page numbered by offset. The result
 * arrives either in onNotificationResult, which appends the page, or in onError or onTimeOut,
 * which step offset back so the same page is requested again. Scrolling asks for the next page
 * only when afterLoad and canLoadMore both allow it, and a refresh resets offset, canLoadMore and
 * the list before loading page 0. Each outcome ends by showing the list or the empty view,
 * depending on whether the adapter holds any items.
 */
package com.lanralix.parentapp.ui.home.view;

import android.content.Context;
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
import com.lanralix.parentapp.model.data.DTO.NotificationDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.ui.home.presenter.NotificationsPresenter;
import com.lanralix.parentapp.ui.home.view.adapter.NotificationsAdapter;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.LinearPaginationScrollListener;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.ArrayList;

public class NotificationFragment extends Fragment implements NotificationsView {
    /* bind */
    @BindView(R.id.notification_rc)
    RecyclerView mNotificatonsRecycleView;
    @BindView(R.id.empty_view)
    ConstraintLayout emptyView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;

    private NotificationsAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Keeps scroll paging off from a scroll load until 2 s after a non-empty page arrives, or until
     * a load fails. isLoading always returns false, so this flag is the only throttle on repeated
     * requests.
     */
    private boolean afterLoad = false;
    /**
     * Page index sent with each request, starting at 0. It is raised before a scroll load and
     * lowered again when a load fails or returns an empty or null first page.
     */
    int offset = 0;
    /**
     * Turns false once a page comes back shorter than Constants.PAGE_SIZE, or empty with an empty
     * list, or null; only a refresh sets it true again.
     */
    private boolean canLoadMore = true;

    public NotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Gives the fragment an empty arguments bundle, which nothing in this class reads.
     */
    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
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
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // The views are bound before initUi, which uses all three of them.
        ButterKnife.bind(this, view);
        initUi();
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

    private void initUi() {
        try {
            // Each new view starts with scroll paging off until its first page arrives.
            afterLoad = false;
            mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            // A refresh clears the list and the paging state and reloads page 0. The spinner stops
            // at once, and the loader that lodNotifications shows covers the wait instead.
            swipe_container.setOnRefreshListener(() -> {
                adapter.clear();
                afterLoad = false;
                swipe_container.setRefreshing(false);
                offset = 0;
                canLoadMore = true;
                lodNotifications();
            });

            swipe_container.setBackgroundColor(0x00000000);
            swipe_container.setColorSchemeResources(
                    android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            mNotificatonsRecycleView.setItemAnimator(new DefaultItemAnimator());
            // The listener's own limits never stop it, because getTotalPageCount, isLastPage and
            // isLoading return fixed values; loadMoreItems does all the gating.
            mNotificatonsRecycleView.addOnScrollListener(new LinearPaginationScrollListener(mLayoutManager) {
                @Override
                public int getTotalPageCount() {
                    return 0;
                }

                @Override
                protected void loadMoreItems() {
                    if (afterLoad && canLoadMore) {
                        // Cleared before the request, so further scroll events during this load
                        // make no second request.
                        afterLoad = false;
                        offset = offset + 1;
                        lodNotifications();
                    }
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

            mNotificatonsRecycleView.setLayoutManager(mLayoutManager);
            // The adapter starts empty and only grows through addToList until a refresh clears it.
            adapter = new NotificationsAdapter(this, new ArrayList<>());
            mNotificatonsRecycleView.setAdapter(adapter);
            lodNotifications();
        } catch (Exception ignored) {
        }
    }

    private void lodNotifications() {
        // Undoes the step back made after an empty first page or a failed first page, so a request
        // never uses a negative page.
        if (offset < 0) offset = 0;
        SchoolBusUtils.ShowLoader(getContext(), getString(R.string.loading));
        // A new presenter is made for each request with this fragment as its view, so the answer
        // comes back through the callbacks below.
        NotificationsPresenter notificationsPresenter = new NotificationsPresenter(this);
        notificationsPresenter.getAllNotifications(offset);
    }

    private void setRefreshOf() {
        try {
            if (swipe_container.isRefreshing()) {
                swipe_container.setRefreshing(false);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onNotificationResult(ListModel<NotificationDTO> model) {
        try {
            if (model.getModel() != null) {
                // An empty result with nothing shown yet steps offset back (0 becomes -1, which
                // the next request undoes) and stops scroll paging.
                if (model.getModel().size() == 0 && adapter.getItemCount() == 0) {
                    offset--;
                    canLoadMore = false;
                } else {
                    // A page shorter than Constants.PAGE_SIZE is taken as the last one:
                    // canLoadMore turns false, but its items are still added.
                    if (model.getModel().size() < Constants.PAGE_SIZE) canLoadMore = false;
                    new Handler().postDelayed(() -> afterLoad = true, 2000);
                    adapter.addToList(model.getModel());
                }

            } else {
                // A null list steps offset back and stops paging until a refresh, whether or not
                // items are already shown.
                offset--;
                canLoadMore = false;
            }
        } catch (Exception e) {
            // Any exception while handling the page shows a try-again-later toast; the spinner and
            // view state below are still updated.
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
        }
        setRefreshOf();
        if (adapter.getItemCount() == 0) showEmptyView();
        else showNotificationsView();
    }

    @Override
    public void onFinished() {
        // Stops the refresh spinner and hides the loader that lodNotifications showed.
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
    public void onError(int errorCode) {
        setRefreshOf();
        // Unlike a successful page, an error turns paging back on at once, so the next scroll
        // retries.
        afterLoad = true;
        // Example: a failed request for page 2 leaves offset at 1, so the next scroll load asks
        // for page 2 again; a failed page 0 is clamped back to 0 on the line below.
        offset--;
        SchoolBusUtils.HideLoader();
        if (offset < 0) offset = 0;
        if (adapter.getItemCount() == 0) showEmptyView();
        else showNotificationsView();
    }

    @Override
    public void onTimeOut() {
        setRefreshOf();
        // As in onError: the page that timed out is asked for again on the next scroll.
        afterLoad = true;
        offset--;
        SchoolBusUtils.HideLoader();
        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);
        if (adapter.getItemCount() == 0) showEmptyView();
        else showNotificationsView();
    }

    private void showNotificationsView() {
        emptyView.setVisibility(View.GONE);
        mNotificatonsRecycleView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        mNotificatonsRecycleView.setVisibility(View.GONE);
    }
}
