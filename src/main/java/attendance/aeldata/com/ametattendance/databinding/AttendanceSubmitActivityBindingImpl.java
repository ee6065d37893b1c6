/*
 * Pushes the fields of an AttendanceEntryModel into the attendance submit layout. setModel and
 * invalidateAll record a reason in the mDirtyFlags bit mask and ask the library for a rebind. When
 * that rebind runs, executeBindings takes and clears the mask under the object lock, reads
 * student, present, absent and visibleAbsentLbl from the model, and writes them to four text
 * views. The other views are only located once through sViewsWithIds and exposed as fields.
 */
package attendance.aeldata.com.ametattendance.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import attendance.aeldata.com.ametattendance.BR;
import attendance.aeldata.com.ametattendance.R;
import attendance.aeldata.com.ametattendance.attendancesubmit.AttendanceEntryModel;

public class AttendanceSubmitActivityBindingImpl extends AttendanceSubmitActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 means the model changed and 0x2 means a full refresh; starting at -1 keeps every bit
     * set until the constructor's invalidateAll replaces the mask with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout rootLayout;

    static {
        sIncludes = null;
        // Maps layout ids to slots 5 to 13 of the 14-entry bindings array; slot 0 is the root and
        // slots 1 to 4 hold the views whose text or visibility executeBindings sets.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_act_attendance_absent, 5);
        sViewsWithIds.put(R.id.rv_act_attendance_absent, 6);
        sViewsWithIds.put(R.id.btn_act_attendance_absent, 7);
        sViewsWithIds.put(R.id.btn_act_attendance_submit_modify, 8);
        sViewsWithIds.put(R.id.cardView, 9);
        sViewsWithIds.put(R.id.textView7, 10);
        sViewsWithIds.put(R.id.textView10, 11);
        sViewsWithIds.put(R.id.textView12, 12);
        sViewsWithIds.put(R.id.barrier2, 13);
    }

    public AttendanceSubmitActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AttendanceSubmitActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to constructor parameters by position, so textView9, textView11,
        // textView13 and textView14 come from slots 1 to 4 and are the views that receive model
        // values.
        super(bindingComponent, root, 0, (Barrier) bindings[13], (Button) bindings[7], (Button) bindings[8], (CardView) bindings[9], (RecyclerView) bindings[6], (Toolbar) bindings[5], (TextView) bindings[11], (TextView) bindings[2], (TextView) bindings[12], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[10], (TextView) bindings[1]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView11.setTag(null);
        this.textView13.setTag(null);
        this.textView14.setTag(null);
        this.textView9.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, so the four bound views are filled from the model, or
        // cleared if no model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((attendance.aeldata.com.ametattendance.attendancesubmit.AttendanceEntryModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable AttendanceEntryModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // Setting the bit under the lock pairs with executeBindings, which reads and clears
            // the mask in the same kind of block, so a change made during a rebind is kept for the
            // next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // No observable fields are registered, because zero was passed to super, so a
                // field change never triggers a rebind here.
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringpresent = null;
        java.lang.String javaLangStringabsent = null;
        int boolean2 = 0;
        attendance.aeldata.com.ametattendance.attendancesubmit.AttendanceEntryModel model = mModel;
        boolean visibleAbsentLblJavaLangObjectNull = false;
        java.lang.String modelStudent = null;

        // Both bits lead to the same work: a model change or a full refresh rereads all four model
        // fields. A null model leaves the strings null and visibleAbsentLbl false.
        if ((dirtyFlags & 0x3L) != 0) {



            if (model != null) {
                // read model.student
                modelStudent = model.student;
                // read model.visibleAbsentLbl
                visibleAbsentLblJavaLangObjectNull = model.visibleAbsentLbl;
                // read model.present
                javaLangStringpresent = model.present;
                // read model.absent
                javaLangStringabsent = model.absent;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(visibleAbsentLblJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // Turns the flag into a visibility value: true gives 0 (View.VISIBLE) and false gives
            // 8 (View.GONE), so with a null model textView14 is hidden.
            boolean2 = visibleAbsentLblJavaLangObjectNull ? 0x0 : 0x8;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView11, javaLangStringpresent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, javaLangStringabsent);
            this.textView14.setVisibility(boolean2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, modelStudent);
        }
    }
}
