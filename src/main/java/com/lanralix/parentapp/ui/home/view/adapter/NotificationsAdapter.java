/*
 * Feeds a RecyclerView with notification rows, each showing a formatted creation date and the
 * message text of a NotificationDTO. Rows are inflated from item_notificationn, and ButterKnife
 * binds their two views in the holder's constructor. The adapter keeps the caller's own list
 * object, not a copy, so clear and addToList change that same list and then notify the
 * RecyclerView.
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
import com.lanralix.parentapp.model.data.DTO.NotificationDTO;
import com.lanralix.parentapp.ui.home.view.NotificationFragment;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> {
    private final NotificationFragment fragment;
    private final List<NotificationDTO> notificationDTOs;


    public NotificationsAdapter(NotificationFragment fragment, List<NotificationDTO> notificationDTOs) {
        this.fragment = fragment;
        this.notificationDTOs = notificationDTOs;

    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notificationn, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NotificationViewHolder holder, final int position) {
        // A null entry is tolerated: the row is still bound, but neither text is set.
        NotificationDTO dto = notificationDTOs.get(position);
        if (dto != null) {
            holder.mTvdate.setText(SchoolBusUtils.formatDate(dto.getCreationDate()));
            holder.notification_text.setText(dto.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // A null list makes size throw, and that is reported as zero rows instead of crashing the
        // layout pass.
        try {
            return notificationDTOs.size();
        } catch (Exception e) {
            return 0;
        }
    }


    //clears the list
    public void clear() {
        notificationDTOs.clear();
        notifyDataSetChanged();
    }

    //append to the list
    public void addToList(List<NotificationDTO> notifications) {
        // curSize is read before addAll so that the inserted range starts at the old end: with 10
        // rows and 5 new ones, positions 10 through 14 are reported as inserted. An empty batch
        // changes nothing and sends no notification.
        int Size = notifications.size();
        int curSize = notificationDTOs.size();

        if (Size > 0) {
            try {
                notificationDTOs.addAll(notificationDTOs.size(), notifications);
                notifyItemRangeInserted(curSize, Size);
                notifyDataSetChanged();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.notificationMSG)
        TextView notification_text;
        @BindView(R.id.notificationDate)
        TextView mTvdate;


        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
