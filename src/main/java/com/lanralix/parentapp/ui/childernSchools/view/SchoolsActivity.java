/*
 * Shows the schools list screen. It builds a swipe-to-refresh RecyclerView backed by
 * SchoolsAdapter and asks SchoolsPresenter for the schools. As the view, it receives the results
 * and the loader and error callbacks. Each response is appended to the adapter, and paging flags
 * and an offset counter are updated. The screen then switches between the list and an empty
 * placeholder depending on whether the adapter holds any rows. A pull-to-refresh clears the
 * adapter, resets the paging state and runs the same load path again.
 */
package com.lanralix.parentapp.ui.childernSchools.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.SchoolDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.ui.childernSchools.presenter.SchoolsPresenter;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.ArrayList;

public class SchoolsActivity extends BaseActivity implements SchoolsView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.school_rc)
    RecyclerView mSchoolsRecycleView;
    @BindView(R.id.empty_view)
    ConstraintLayout emptyView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    private LinearLayoutManager mLayoutManager;
    private SchoolsAdapter adapter;
    /**
     * Starts false and becomes true two seconds after a non-empty page is appended. A refresh
     * resets it to false.
     */
    private boolean afterLoad = false;
    /**
     * Page counter. It is decremented when a response brings nothing or an error arrives, and
     * onError and lodSchools clamp it at zero.
     */
    int offset = 0;
    /**
     * Cleared when a page is shorter than Constants.PAGE_SIZE or no data comes back. Only a
     * refresh sets it back to true.
     */
    private boolean canLoadMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schools);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backnormal_bar);
        getSupportActionBar().setTitle(R.string.title_activity_schools);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initUi();
    }

    /**
     * Any exception during setup is swallowed, so a failure here leaves the screen without a list
     * rather than crashing.
     */
    private void initUi() {
        try {
            afterLoad = false;
            mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // The adapter is cleared before reloading so the new response replaces the old rows
            // instead of being appended after them. The refresh spinner is stopped at once because
            // the blocking loader dialog takes over as the progress indicator.
            swipe_container.setOnRefreshListener(() -> {
                adapter.clear();
                afterLoad = false;
                swipe_container.setRefreshing(false);
                offset = 0;
                canLoadMore = true;
                lodSchools();
            });
            swipe_container.setBackgroundColor(Color.TRANSPARENT);
            swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            mSchoolsRecycleView.setItemAnimator(new DefaultItemAnimator());
            mSchoolsRecycleView.setLayoutManager(mLayoutManager);
            adapter = new SchoolsAdapter(this, new ArrayList<>());
            mSchoolsRecycleView.setAdapter(adapter);
            lodSchools();
        } catch (Exception ignore) {
        }
    }

    /**
     * Shows the loading dialog, then creates a fresh presenter for each call; the presenter shows
     * the loader again on subscribe.
     */
    private void lodSchools() {
        if (offset < 0) {
            offset = 0;
        }
        SchoolBusUtils.ShowLoader(this, getString(R.string.loading));
        SchoolsPresenter schoolsPresenter = new SchoolsPresenter(this);
        schoolsPresenter.getAllSchools();
    }

    /**
     * Called from every result and error path so a pull-to-refresh spinner never stays on after a
     * response.
     */
    private void setRefreshOf() {
        try {
            if (swipe_container.isRefreshing())
                swipe_container.setRefreshing(false);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onSchoolsResult(ListModel<SchoolDTO> schoolDTOListModel) {
        try {
            if (schoolDTOListModel.getModel() != null) {
                // An empty page while the list is empty means there is nothing at all, so paging
                // stops. An empty page when rows already exist goes to the else branch: size 0 is
                // below PAGE_SIZE, so canLoadMore turns false, and addToList ignores the empty
                // list.
                if (schoolDTOListModel.getModel().size() == 0 && adapter.getItemCount() == 0) {
                    offset--;
                    canLoadMore = false;
                } else {
                    // Example: with PAGE_SIZE 20, a page of 7 schools is treated as the last one.
                    if (schoolDTOListModel.getModel().size() < Constants.PAGE_SIZE)
                        canLoadMore = false;
                    new Handler().postDelayed(() -> {
                        afterLoad = true;
                    }, 2000);
                    adapter.addToList(schoolDTOListModel.getModel());
                }
            } else {
                offset--;
                canLoadMore = false;
            }
        } catch (Exception err) {
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);

        }
        setRefreshOf();

        // The visibility decision uses the adapter's total row count, not the latest page. Earlier
        // rows stay visible after an empty or failed response.
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        } else {
            showDataView();
        }

    }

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
        SchoolBusUtils.ShowLoader(this, getString(R.string.loading));
    }

    /**
     * Rolls back the page counter for the failed request and clamps it at zero. The code value is
     * not examined.
     */
    @Override
    public void onError(int code) {
        setRefreshOf();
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
     * Unlike onError, a timeout leaves the offset unchanged and shows a toast.
     */
    @Override
    public void onTimeOut() {
        setRefreshOf();

        SchoolBusUtils.HideLoader();
        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);

        if (adapter.getItemCount() == 0) {
            showEmptyView();
        } else {
            showDataView();
        }
    }

    private void showDataView() {
        emptyView.setVisibility(View.GONE);
        mSchoolsRecycleView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        mSchoolsRecycleView.setVisibility(View.GONE);

    }

}
