/*
 * Shows attendance records as list rows, each with the trip end date, a going or return label and
 * an attended or not-attended icon. The list passed in is kept and changed in place by clear and
 * addToList, which the screen calls to reset the list and to append each fetched page.
 */
package com.lanralix.parentapp.ui.studentAbsence.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.AttendanceDTO;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.List;

public class AbsenceAdapter extends RecyclerView.Adapter<AbsenceAdapter.AttendenceViewHolder>{
    private List<AttendanceDTO> attendanceDTOS;
    Activity activity;
    public AbsenceAdapter(Activity activity,List<AttendanceDTO> attendanceDTOList) {
        this.attendanceDTOS = attendanceDTOList;
        this.activity = activity;
    }
    @Override
    public AbsenceAdapter.AttendenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance, parent, false);
        return new AbsenceAdapter.AttendenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AbsenceAdapter.AttendenceViewHolder holder, int position) {
        AttendanceDTO dto= attendanceDTOS.get(position);
        // A null entry leaves the recycled holder's views as they were.
        if(dto != null)
        {
            holder.dateofabsce.setText(SchoolBusUtils.formatDate(dto.getTripEndDate()));
            // isType true shows the return label, false the going label.
            holder.trip_type.setText(dto.isType() ? activity.getString(R.string.return_) : activity.getString(R.string.going));
            // Any status other than ATTENDANCE_STATUS_ATTEND, including unknown ids, gets the
            // not-attended icon.
            if(dto.getAttendanceStatusId() == Constants.ATTENDANCE_STATUS_ATTEND)
            {
                holder.type_avatar.setImageResource(R.drawable.ic_selected_cell);
            }
            else
            {
                holder.type_avatar.setImageResource(R.drawable.ic_selected_cell_no);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Reports zero instead of failing when the list cannot be sized, such as when it is null.
        try {
            count = attendanceDTOS.size();
        }
        catch (Exception e)
        {}

        return count;
    }
    public void clear()
    {
        attendanceDTOS.clear();
        notifyDataSetChanged();
    }
    public void addToList(List<AttendanceDTO> dtoList)
    {
        // An empty page changes nothing. For a non-empty page the new rows go after the old ones,
        // so 20 existing rows plus 20 new ones are announced as inserted at positions 20 to 39.
        int addSize = dtoList.size();
        int currentSize = attendanceDTOS.size();
        if (addSize > 0) {
            try {
                attendanceDTOS.addAll(attendanceDTOS.size(), dtoList);
                notifyItemRangeInserted(currentSize, addSize);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    class AttendenceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.attendDate)
        TextView dateofabsce;
        @BindView(R.id.attendTripStatus)
        TextView trip_type;
        @BindView(R.id.imageView17)
        ImageView type_avatar;
        public AttendenceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
