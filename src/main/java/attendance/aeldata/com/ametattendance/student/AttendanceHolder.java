/*
 * Holds one bound attendance row and turns row clicks and checkbox taps into a new check status on
 * that row's model. It then flips an ObservableBoolean shared by all holders, so the adapter can
 * recompute its select-all state.
 */
package attendance.aeldata.com.ametattendance.student;

import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import attendance.aeldata.com.ametattendance.databinding.AttendanceItemBinding;

public class AttendanceHolder extends RecyclerView.ViewHolder implements AttendanceListener {
    private AttendanceItemBinding binding;
    private ObservableBoolean checkSelect;

    AttendanceHolder(AttendanceItemBinding binding, ObservableBoolean checkSelect) {
        super(binding.getRoot());
        this.binding = binding;
        // The listener is wired only when the checkbox is shown; otherwise the binding has no
        // listener to call.
        if (this.binding.getVisibleCheck()) {
            this.binding.setListener(this);
        }
        this.checkSelect = checkSelect;
    }

    void setAttendanceModel(AttendanceModel attendanceModel) {
        binding.setModel(attendanceModel);
    }

    @Override
    public void onItemClick(AttendanceModel attendanceModel) {
        // A row click toggles the model to the opposite of the checkbox's current state.
        attendanceModel.setCheckStatus(!binding.cbAttendance.isChecked());
        // Only the change event matters. Flipping always produces a different value, so observers
        // always fire.
        checkSelect.set(!checkSelect.get());
    }

    @Override
    public void onCheck(AttendanceModel attendanceModel) {
        attendanceModel.setCheckStatus(binding.cbAttendance.isChecked());
        checkSelect.set(!checkSelect.get());
    }
}
