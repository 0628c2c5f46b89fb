/*
 * Renders one row per student for TrackingFragment and passes row buttons back to it.
 * onBindViewHolder sets the name and opens the details screen from the settings icon. From the
 * student's status and cancel-trip status it shows or hides the cancel button, the disabled
 * overlay and a state label. The list given to the constructor is kept and changed in place: the
 * fragment empties it with clear before a full reload and appends pages with addToList.
 */
package com.lanralix.parentapp.ui.home.view.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.ui.home.view.TrackingFragment;
import com.lanralix.parentapp.ui.studentDetails.view.StudentDetailsActivity;
import com.lanralix.parentapp.utils.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChildernAdapter extends RecyclerView.Adapter<ChildernAdapter.ChildernViewHolder> {
    /**
     * The caller's list itself; clear and addToList change it and then notify the RecyclerView.
     */
    private final ArrayList<StudentDTO> studentDTOS;
    private TrackingFragment trackingFragment;

    public ChildernAdapter(TrackingFragment trackingFragment, ArrayList<StudentDTO> studentDTOS) {

        this.trackingFragment = trackingFragment;
        this.studentDTOS = studentDTOS;

    }

    @NonNull
    @Override
    public ChildernAdapter.ChildernViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_child, viewGroup, false);
        return new ChildernAdapter.ChildernViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildernAdapter.ChildernViewHolder holder, int position) {
        StudentDTO studentDTO = studentDTOS.get(position);
        if (studentDTO != null) {
            holder.studentName.setText(studentDTO.getName());
            // The settings icon is wired for every row, including students who do not participate.
            holder.studentSetting.setOnClickListener((v) -> {
                Intent intent = new Intent(trackingFragment.getContext(), StudentDetailsActivity.class);
                try {
                    // Clears the details screen's static MUSTREFRESH flag before starting that
                    // screen; any failure touching the flag is ignored.
                    StudentDetailsActivity.MUSTREFRESH = false;
                } catch (Exception e) {

                }
                // The whole student is passed as a JSON string under the "student" extra.
                intent.putExtra("student", new Gson().toJson(studentDTO));
                trackingFragment.startActivity(intent);
            });
            // A student who does not participate gets the disabled overlay, no cancel button, and
            // track and call buttons with no click listener.
            if (!studentDTO.isStatus()) {
                holder.studentCancelState.setVisibility(View.VISIBLE);
                holder.studentCancelState.setText(trackingFragment.getString(R.string.not_participated));
                holder.studentCancel.setVisibility(View.GONE);
                holder.studentDisable.setVisibility(View.VISIBLE);
                // Holders are recycled, so without clearing, a row reused from a participating
                // student would still call or track that earlier student.
                holder.studentCall.setOnClickListener(null);
                holder.studentTrack.setOnClickListener(null);
            } else {
                holder.studentCancel.setVisibility(View.VISIBLE);
                holder.studentDisable.setVisibility(View.GONE);
                try {
                    // Each lambda captures this row's studentDTO, so a recycled holder always acts
                    // on the student it currently shows.
                    holder.studentCancel.setOnClickListener(v -> trackingFragment.cancelTrip(studentDTO));
                    holder.studentTrack.setOnClickListener(v -> trackingFragment.trackStudent(studentDTO.getId()));
                    holder.studentCall.setOnClickListener(v -> trackingFragment.makeCall(studentDTO));
                    // The cancel-trip status picks the label: CancelTripStatus_All shows
                    // today_canceled, CancelTripStatus_GO shows track_return, CancelTripStatus_RET
                    // shows track_go, and any other value hides it.
                    if (studentDTO.getCancelTripStatusId() == Constants.CancelTripStatus_All) {
                        holder.studentCancelState.setVisibility(View.VISIBLE);
                        holder.studentCancelState.setText(trackingFragment.getString(R.string.today_canceled));
                    } else if (studentDTO.getCancelTripStatusId() == Constants.CancelTripStatus_GO) {
                        holder.studentCancelState.setVisibility(View.VISIBLE);
                        holder.studentCancelState.setText(trackingFragment.getString(R.string.track_return));
                    } else if (studentDTO.getCancelTripStatusId() == Constants.CancelTripStatus_RET) {
                        holder.studentCancelState.setVisibility(View.VISIBLE);
                        holder.studentCancelState.setText(trackingFragment.getString(R.string.track_go));
                    } else {
                        holder.studentCancelState.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    holder.studentCancelState.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        try {
            return studentDTOS.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public class ChildernViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.studentName)
        TextView studentName;

        @BindView(R.id.studentCancelState)
        TextView studentCancelState;

        @BindView(R.id.studentCancel)
        LinearLayout studentCancel;

        @BindView(R.id.studentTrack)
        LinearLayout studentTrack;

        @BindView(R.id.studentAvatar)
        CircleImageView studentAvatar;

        @BindView(R.id.studentCall)
        LinearLayout studentCall;

        @BindView(R.id.studentSetting)
        ImageView studentSetting;

        @BindView(R.id.studentDisable)
        View studentDisable;


        public ChildernViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Empties the list and redraws every row; the fragment calls this before each full reload.
     */
    public void clear() {
        studentDTOS.clear();
        notifyDataSetChanged();
    }


    /**
     * Appends at the end and notifies only the new range when rows were already shown. Example: 20
     * students on screen plus a page of 10 gives notifyItemRangeInserted(20, 10); on an empty list
     * a full notifyDataSetChanged is sent instead. An empty page changes nothing and sends no
     * notification, and a failed insert falls back to a full refresh.
     */
    public void addToList(List<StudentDTO> objects) {
        int listSize = objects.size();
        int recyclerViewSize = studentDTOS.size();
        if (listSize > 0) {
            try {
                studentDTOS.addAll(
                        studentDTOS.size(),
                        objects
                );

                if (recyclerViewSize > 0)
                    notifyItemRangeInserted(
                            recyclerViewSize,
                            listSize
                    );
                else
                    notifyDataSetChanged();

            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }
    }


}
