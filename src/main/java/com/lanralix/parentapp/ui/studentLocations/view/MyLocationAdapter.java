/*
 * Feeds a RecyclerView with the parent's saved addresses, one item_address row per
 * ParentAddressDTO, and turns row gestures into calls back into MyLocationsActivity. The activity
 * owns the adapter and refreshes it by calling clear and then addToList with each server result.
 * Both methods change the list passed to the constructor in place.
 */
package com.lanralix.parentapp.ui.studentLocations.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ParentAddressDTO;
import com.lanralix.parentapp.ui.addAddress.view.AddAddressActivity;
import com.lanralix.parentapp.utils.Constants;

import java.util.List;

/**
 * Shows one row per address. Tapping the row or its check mark asks the activity to select that
 * address; a long press on the row opens it for editing.
 */
public class MyLocationAdapter extends RecyclerView.Adapter<MyLocationAdapter.LocationsViewHolder> {

    /**
     * Backing list, which must be mutable because clear and addToList change it directly.
     */
    private final List<ParentAddressDTO> parentAddressDTOS;
    private final MyLocationsActivity activity;

    public MyLocationAdapter(MyLocationsActivity activity,List<ParentAddressDTO> parentAddressDTOS) {
        this.activity = activity;
        this.parentAddressDTOS = parentAddressDTOS;
    }

    @NonNull
    @Override
    public LocationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new LocationsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationsViewHolder holder, final int position) {
        try {
            final ParentAddressDTO parentAddressDTO = parentAddressDTOS.get(position);
            if (parentAddressDTO != null) {
                holder.tvLocCaption.setText(parentAddressDTO.getCaption());
                holder.tvLocName.setText(parentAddressDTO.getTitle());
                // A selected value of 0 hides the check mark but keeps its space, and any other
                // value shows it.
                holder.selected.setVisibility(parentAddressDTO.getSelected()==0?View.INVISIBLE:View.VISIBLE);
                ((View)holder.tvLocName.getParent()).setOnClickListener(v -> {
                    activity.selectAtPos(position,parentAddressDTO.getId());
                });
                holder.selected.setOnClickListener(v -> {
                    activity.selectAtPos(position,parentAddressDTO.getId());
                });
                ((View)holder.tvLocName.getParent()).setOnLongClickListener(v -> {
                    Intent intent = new Intent(activity, AddAddressActivity.class);
                    intent.putExtra("edit", true);
                    intent.putExtra("address", new Gson().toJson(parentAddressDTO));
                    activity.startActivityForResult(intent, Constants.REQUEST_UPDATE_ADDRESS);
                    return true;
                });
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows if reading the size throws.
        try {
            return parentAddressDTOS.size();
        } catch (Exception ex) {
            return 0;
        }
    }


    public class LocationsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvLocName)
        TextView tvLocName;
        @BindView(R.id.tvLocCaption)
        TextView tvLocCaption;
        @BindView(R.id.selected)
        AppCompatImageView selected;

        public LocationsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Empties the list and redraws it. Called before every reload so old rows do not stay next to
     * the new response.
     */
    public void clear() {
        parentAddressDTOS.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the rows at the end. An empty argument changes nothing and sends no notification.
     * Example: 3 existing rows plus 2 new ones report an insert starting at position 3 with a
     * count of 2.
     */
    public void addToList(List<ParentAddressDTO> subparentAddressDTOS) {
        int addCount = subparentAddressDTOS.size();
        int start = parentAddressDTOS.size();
        if (addCount > 0) {
            try {
                parentAddressDTOS.addAll(parentAddressDTOS.size(), subparentAddressDTOS);
                notifyItemRangeInserted(start, addCount);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
