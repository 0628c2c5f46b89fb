/*
 * Renders complaint rows showing a formatted creation date, the description and the school name.
 * The list given to the constructor is kept and changed in place by clear and addToList, and the
 * fragment reference is stored beside it. A null entry leaves its row's views unchanged.
 */
package com.lanralix.parentapp.ui.home.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ComplaintDTO;
import com.lanralix.parentapp.ui.home.view.ComplaintFragment;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.List;

public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.ComplaintViewHolder> {

    private final List<ComplaintDTO> complaintDTOS;
    private final ComplaintFragment fragment;

    public ComplaintsAdapter(ComplaintFragment fragment, List<ComplaintDTO> complaintDTOS) {

        this.fragment = fragment;
        this.complaintDTOS = complaintDTOS;

    }

    @NonNull
    @Override
    public ComplaintsAdapter.ComplaintViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_complaint, viewGroup, false);
        return new ComplaintsAdapter.ComplaintViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintsAdapter.ComplaintViewHolder holder, int position) {
        ComplaintDTO complaintDTO = complaintDTOS.get(position);
        if (complaintDTO != null) {
            // The date text is SchoolBusUtils.formatDate applied to the raw creation date.
            holder.mTvdate.setText(SchoolBusUtils.formatDate(complaintDTO.getCreationDate()));
            holder.complaint_text.setText(complaintDTO.getDescription());
            holder.complaintSchool.setText(complaintDTO.getSchoolName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        try {
            return complaintDTOS.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public class ComplaintViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.complaintDate)
        TextView mTvdate;

        @BindView(R.id.complaintSchool)
        TextView complaintSchool;

        @BindView(R.id.complaintMSG)
        TextView complaint_text;

        public ComplaintViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Empties the list and redraws every row.
     */
    public void clear() {
        complaintDTOS.clear();
        notifyDataSetChanged();
    }


    /**
     * Appends at the end, then sends a range insert starting at the old size followed by a full
     * data change, so every row is rebound. Example: 5 complaints on screen plus 3 new gives
     * notifyItemRangeInserted(5, 3) and then notifyDataSetChanged. An empty page sends nothing,
     * and a failure is only printed.
     */
    public void addToList(List<ComplaintDTO> objects) {
        int listSize = objects.size();
        int recyclerViewSize = complaintDTOS.size();

        if (listSize > 0) {
            try {
                complaintDTOS.addAll(
                        complaintDTOS.size(),
                        objects
                );

                notifyItemRangeInserted(
                        recyclerViewSize,
                        listSize
                );
                notifyDataSetChanged();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
