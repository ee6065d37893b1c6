/*
 * Feeds AttendanceModel rows to a RecyclerView and keeps a shared select-all flag in step with
 * them. Every holder gets the same checkSelect flag, and a row tap flips it. The callback from
 * setSelect then writes checkSelectAll() into the flag handed in by the activity. selectAll
 * changes the models, updateData swaps the list, and the activity reads checkSelectAll to refresh
 * its menu.
 */
package attendance.aeldata.com.ametattendance.student;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import attendance.aeldata.com.ametattendance.databinding.AttendanceItemBinding;

import java.util.ArrayList;

public class AttendanceListAdapter extends RecyclerView.Adapter<AttendanceHolder> {
    private ArrayList<AttendanceModel> attendanceModels;
    private boolean visibleCheck;
    private ObservableBoolean changeSelectAllStatus;
    /**
     * One instance shared by all holders. Its value carries no meaning, and only its change events
     * are used.
     */
    private ObservableBoolean checkSelect = new ObservableBoolean();

    public AttendanceListAdapter(ArrayList<AttendanceModel> attendanceModels, ObservableBoolean changeSelectAllStatus, boolean visibleCheck) {
        this.attendanceModels = attendanceModels;
        this.visibleCheck = visibleCheck;
        this.changeSelectAllStatus = changeSelectAllStatus;
        // Without an outside flag, row taps are not observed at all.
        if (changeSelectAllStatus != null) {
            setSelect();
        }
    }

    @Override
    public AttendanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AttendanceItemBinding attendanceItemBinding = AttendanceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Must be set before the holder is built, because AttendanceHolder reads it to decide
        // whether to attach its listener.
        attendanceItemBinding.setVisibleCheck(visibleCheck);
        return new AttendanceHolder(attendanceItemBinding, checkSelect);
    }

    @Override
    public void onBindViewHolder(AttendanceHolder holder, int position) {
        AttendanceModel attendanceModel = attendanceModels.get(position);
        holder.setAttendanceModel(attendanceModel);
    }

    @Override
    public int getItemCount() {
        return attendanceModels.size();
    }

    public void selectAll(boolean changeStatus) {
        for (AttendanceModel attendance: attendanceModels) {
            attendance.setCheckStatus(changeStatus);
        }
    }

    public boolean checkSelectAll(){
        for (AttendanceModel attendance: attendanceModels) {
            // Stops at the first unchecked model, so an empty list returns true.
            if (!attendance.getCheckStatus()) return false;
        }
        return true;
    }

    private void setSelect(){
        checkSelect.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Computed over the current list, which is the filtered one after updateData.
                changeSelectAllStatus.set(checkSelectAll());
            }
        });
    }

    public void updateData(ArrayList<AttendanceModel> attendanceModels){
        this.attendanceModels = attendanceModels;
        notifyDataSetChanged();
    }
}
