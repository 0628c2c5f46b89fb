/*
 * Shows a student's attendance history as a paged list with pull-to-refresh. onCreate reads the
 * student from a JSON intent extra, fills the header and calls initUi, which wires the refresh and
 * pagination listeners and requests page 0. Each request goes through a new AttendancePresenter,
 * and its answer reaches onAttendanceResult, which appends rows and updates the paging flags.
 * onError and onTimeOut unwind a failed request. The offset, afterLoad, canLoadMore and loading
 * fields are the shared paging state read by the scroll listener.
 */
package com.lanralix.parentapp.ui.studentAbsence.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.AttendanceDTO;
import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.ui.studentAbsence.presenter.AttendancePresenter;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.LinearPaginationScrollListener;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.ArrayList;

public class StudentAbsenceActivity extends BaseActivity implements AbsecnceView{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.absence_rc)
    RecyclerView recyclerView;
    @BindView(R.id.school_name1)
    TextView school_name1;
    @BindView(R.id.student_name1)
    TextView student_name1;
    @BindView(R.id.empty_view)
    ConstraintLayout emptyView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;


    private StudentDTO studentDTO;
    /**
     * Stays false until 2 seconds after a page with rows arrives, and loadMoreItems requests
     * nothing while it is false.
     */
    private boolean afterLoad = false;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page index passed to getAllAttends, raised by one per scroll request and reset to 0 on
     * refresh.
     */
    int offset = 0;
    private Unbinder uBinder;
    private AbsenceAdapter adapter;
    /**
     * Cleared once a page comes back null, comes back empty before any row is shown, or is shorter
     * than PAGE_SIZE; only a refresh sets it again.
     */
    private boolean canLoadMore = true;
    /**
     * True from a page request until its answer or failure arrives, so scrolling meanwhile asks
     * for no further page.
     */
    private boolean loading = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_absence);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backnormal_bar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_student_absence);
        // A parse exception falls back to an empty StudentDTO, so the header and the request below
        // still have an object to read.
        try {
            String itemTxt = getIntent().getStringExtra("student");
            Gson gson = new Gson();
            studentDTO = gson.fromJson(itemTxt, StudentDTO.class);
        }
        catch (Exception e)
        {
            studentDTO = new StudentDTO();
        }
        student_name1.setText(studentDTO.getName());
        school_name1.setText(studentDTO.getSchool().getName());
        initUi();
    }

    private void initUi() {
        try {

            afterLoad = false;
            mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            // Refresh empties the list and resets offset and both paging flags before asking for
            // page 0 again. The swipe spinner is stopped at once and the loader dialog from
            // lodAttendance shows progress instead.
            swipe_container.setOnRefreshListener(() -> {
                adapter.clear();
                afterLoad = false;
                swipe_container.setRefreshing(false);
                offset = 0;
                canLoadMore = true;
                lodAttendance();
            });


            swipe_container.setBackgroundColor(Color.TRANSPARENT);
            swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addOnScrollListener(new LinearPaginationScrollListener(mLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    // The next page is requested only after the last page has settled and while
                    // more pages may exist.
                    if (afterLoad) {
                        if (canLoadMore) {
                            offset++;
                            lodAttendance();
                        }
                    }
                }

                // Paging state lives in afterLoad, canLoadMore and loading, so the other callbacks
                // report fixed values.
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
                    return loading;
                }
            });
            // The same manager instance was given to the scroll listener, so its position checks
            // read this list.
            recyclerView.setLayoutManager(mLayoutManager);
            adapter = new AbsenceAdapter(this, new ArrayList<>());
            recyclerView.setAdapter(adapter);
            lodAttendance();
        }
        catch (Exception ex)
        {

        }
    }

    private void lodAttendance() {
        // Clamps the -1 left when the first page comes back empty or null.
        if(offset < 0){offset = 0;}
        loading = true;
        SchoolBusUtils.ShowLoader(this,getString(R.string.loading));
        AttendancePresenter attendancePresenter = new AttendancePresenter(this);
        attendancePresenter.getAllAttends(offset,studentDTO.getId());
    }
    private void setRefreshOf()
    {
        try {
            if (swipe_container.isRefreshing())
                swipe_container.setRefreshing(false);
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void onAttendanceResult(ListModel<AttendanceDTO> model) {
        loading = false;
        try {
            if (model.getModel() != null) {
                // On an empty first page there is nothing to show, so offset steps back and paging
                // stops. An empty page while rows are already shown takes the else branch, where
                // addToList adds nothing.
                if (model.getModel().size() == 0 && adapter.getItemCount() == 0) {
                    offset--;
                    canLoadMore = false;
                } else {
                    if (model.getModel().size() < Constants.PAGE_SIZE) {
                        canLoadMore = false;
                    }
                    // The handler posts to the main thread this callback runs on, so scroll events
                    // in the next 2 seconds, including those caused by the rows just added,
                    // request no page.
                    new Handler().postDelayed(() -> afterLoad = true, 2000);
                    adapter.addToList(model.getModel());
                }
            } else {
                // A null page is treated like an empty first page: offset steps back and paging
                // stops.
                offset--;
                canLoadMore = false;
            }
        }
        catch (Exception e)
        {
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
        }

        setRefreshOf();
        if(adapter.getItemCount() == 0)
        {
            showEmptyView();
        }
        else
        {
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
        SchoolBusUtils.ShowLoader(this,getString(R.string.loading));
    }

    @Override
    public void onError(int errorCode) {
        loading = false;
        setRefreshOf();
        // canLoadMore is left as it is, so with offset stepped back the next scroll asks for the
        // same page again. A failed page 3 leaves offset at 2, and the next loadMoreItems raises
        // it back to 3.
        offset--;
        SchoolBusUtils.HideLoader();
        if(offset <0){offset = 0;}
        if(adapter.getItemCount() == 0)
        {
            showEmptyView();
        }
        else
        {
            showDataView();
        }
    }

    @Override
    public void onTimeOut() {
        loading = false;
        setRefreshOf();
        SchoolBusUtils.HideLoader();
        SchoolBusUtils.makeToast( getString(R.string.slow_connecton), Constants.FANCYERROR);
        if(adapter.getItemCount() == 0)
        {
            showEmptyView();
        }
        else
        {
            showDataView();
        }
    }
    private void showDataView() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
