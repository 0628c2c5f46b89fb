/*
 * RecyclerView adapter that renders one row per school showing its name. Tapping a row opens
 * AddComplainActivity with that school serialized to JSON. SchoolsActivity owns the adapter and
 * feeds it through addToList and clear.
 */
package com.lanralix.parentapp.ui.childernSchools.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.SchoolDTO;
import com.lanralix.parentapp.ui.addComplain.view.AddComplainActivity;

import java.util.List;

public class SchoolsAdapter extends RecyclerView.Adapter<SchoolsAdapter.SchoolViewHolder> {
    private final SchoolsActivity activity;
    /**
     * The caller's list is kept and mutated directly, so clear and addToList change the list
     * passed to the constructor.
     */
    private final List<SchoolDTO> schoolDTOS;


    public SchoolsAdapter(SchoolsActivity activity, List<SchoolDTO> schoolDTOS) {
        this.activity = activity;
        this.schoolDTOS = schoolDTOS;
    }


    @Override
    public void onBindViewHolder(@NonNull SchoolsAdapter.SchoolViewHolder holder, final int position) {
        SchoolDTO school = schoolDTOS.get(position);
        if (school != null) {
            holder.schoolName.setText(school.getName());
            ((View)holder.schoolName.getParent().getParent()).setOnClickListener(view -> {
                Intent intent = new Intent(activity, AddComplainActivity.class);
                intent.putExtra("school",new Gson().toJson(school));
                activity.startActivity(intent);
            });
        }
    }

    @NonNull
    @Override
    public SchoolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school, parent, false);
        return new SchoolViewHolder(view);
    }


    @Override
    public int getItemCount() {

        // Any exception from reading the size is reported as zero rows.
        try {
            return schoolDTOS.size();
        } catch (Exception ignore) {
            return 0;
        }
    }

    public void clear() {
        schoolDTOS.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends at the end. Example: with 10 rows and 5 new schools, from is 10, so positions 10 to
     * 14 are announced as inserted, followed by a full data-set refresh. An empty list changes
     * nothing and sends no notification.
     */
    public void addToList(List<SchoolDTO> schools) {
        int size = schools.size();
        int from = schoolDTOS.size();
        if (size > 0) {
            try {
                schoolDTOS.addAll(schoolDTOS.size(), schools);
                notifyItemRangeInserted(from, size);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public class SchoolViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.schoolName)
        TextView schoolName;

        public SchoolViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
