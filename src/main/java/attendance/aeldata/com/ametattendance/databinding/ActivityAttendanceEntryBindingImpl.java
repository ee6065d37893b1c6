/*
 * Binds an attendance-entry screen to an EntryModel and an EntryListener. Setters and changes in
 * the model's observable fields set bits in mDirtyFlags and request a rebind. executeBindings then
 * reads the model and writes text, visibility, spinner entries and the checkbox state to the
 * views. The bits are 0x1 for noOfHours, 0x2 for visibleCheckContinuous, 0x4 for checkContinuous,
 * 0x8 for the listener, 0x10 for the model reference and 0x20 for a full invalidation. User events
 * go the other way: the checkbox and the second spinner report through two callback objects to the
 * current listener, together with the current model.
 */
package attendance.aeldata.com.ametattendance.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;

import attendance.aeldata.com.ametattendance.BR;
import attendance.aeldata.com.ametattendance.R;
import attendance.aeldata.com.ametattendance.generated.callback.OnCheckedChangeListener;
import attendance.aeldata.com.ametattendance.generated.callback.OnItemSelected;

/**
 * Implements both callback Listener interfaces so the two callback objects built in the
 * constructor, each given this binding and a source id, route checkbox and spinner events back
 * here.
 */
public class ActivityAttendanceEntryBindingImpl extends ActivityAttendanceEntryBinding implements OnCheckedChangeListener.Listener, OnItemSelected.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that need only a reference, not a binding expression, are looked up by id and placed
     * in slots 12 to 22 of the bindings array. Slots 0 to 11 hold the views the bindings write to.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_act_attendance_entry, 12);
        sViewsWithIds.put(R.id.barrier3, 13);
        sViewsWithIds.put(R.id.textView15, 14);
        sViewsWithIds.put(R.id.textView17, 15);
        sViewsWithIds.put(R.id.textView19, 16);
        sViewsWithIds.put(R.id.textView21, 17);
        sViewsWithIds.put(R.id.textView23, 18);
        sViewsWithIds.put(R.id.textView25, 19);
        sViewsWithIds.put(R.id.textView27, 20);
        sViewsWithIds.put(R.id.submit_btn, 21);
        sViewsWithIds.put(R.id.cancel_btn, 22);
    }

    /**
     * Starts with every bit set so everything counts as pending, until the constructor's
     * invalidateAll narrows it to 0x20. Every read and write holds the lock on this, so bits set
     * by setters and change callbacks are not lost against the snapshot-and-clear in
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout mboundView0;
    /**
     * Checkbox listener with source id 2; it is built once and attached only during a full (0x20)
     * pass.
     */
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback4;
    /**
     * Item-selected listener for spinner2 with source id 1; it is attached in the same full pass.
     */
    @Nullable
    private final AdapterViewBindingAdapter.OnItemSelected mCallback3;

    /**
     * 23 slots cover indices 0 to 22, the highest index the private constructor reads.
     */
    public ActivityAttendanceEntryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ActivityAttendanceEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of watched observables, matching the three cases in onFieldChange
        // and the registration ids 0, 1 and 2 used in executeBindings.
        super(bindingComponent, root, 3
                , (androidx.constraintlayout.widget.Barrier) bindings[13]
                , (android.widget.Button) bindings[22]
                , (android.widget.CheckBox) bindings[9]
                , (android.widget.Spinner) bindings[11]
                , (android.widget.Spinner) bindings[7]
                , (android.widget.Button) bindings[21]
                , (androidx.appcompat.widget.Toolbar) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[8]
        );
        // Tags on the bound views are cleared once the views are mapped, and setRootTag links the
        // root view to this binding.
        this.checkBox.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spinner.setTag(null);
        this.spinner2.setTag(null);
        this.textView16.setTag(null);
        this.textView18.setTag(null);
        this.textView2.setTag(null);
        this.textView20.setTag(null);
        this.textView22.setTag(null);
        this.textView24.setTag(null);
        this.textView26.setTag(null);
        this.tvContinuousHour.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new attendance.aeldata.com.ametattendance.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback3 = new attendance.aeldata.com.ametattendance.generated.callback.OnItemSelected(this, 1);
        invalidateAll();
    }

    /**
     * Assigns 0x20 rather than ORing it, because 0x20 passes every mask in executeBindings (0x37,
     * 0x30, 0x31, 0x32, 0x34 and 0x20). A full pass therefore re-reads the whole model and also
     * reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including the listener bit 0x8, which no view update depends
     * on.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for variable ids this layout does not declare, so the caller can tell the
     * value was ignored. A value of the wrong type fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((attendance.aeldata.com.ametattendance.entry.EntryListener) variable);
        }
        else if (BR.model == variableId) {
            setModel((attendance.aeldata.com.ametattendance.entry.EntryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No view shows the listener. The callbacks read mListener when an event arrives, so a new
     * listener takes effect at once; bit 0x8 passes none of the masks that update views.
     */
    @Override
    public void setListener(@Nullable attendance.aeldata.com.ametattendance.entry.EntryListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    /**
     * Bit 0x10 passes every model-dependent mask, so the next pass re-reads all fields and moves
     * the three observable registrations to the new model's fields. If the model is null, the
     * registrations are dropped.
     */
    @Override
    public void setModel(@Nullable attendance.aeldata.com.ametattendance.entry.EntryModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration in executeBindings: 0 for noOfHours, 1
     * for visibleCheckContinuous and 2 for checkContinuous. Returning true asks for a rebind, and
     * an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelNoOfHours((androidx.databinding.ObservableField<java.util.ArrayList<java.lang.CharSequence>>) object, fieldId);
            case 1 :
                return onChangeModelVisibleCheckContinuous((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelCheckContinuous((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField reports its changes with BR._all, so only that id marks bit 0x1. For
     * example, model.noOfHours.set(list) sets 0x1, and only the blocks masked with 0x31 run, which
     * refreshes the spinner entries alone.
     */
    private boolean onChangeModelNoOfHours(androidx.databinding.ObservableField<java.util.ArrayList<java.lang.CharSequence>> ModelNoOfHours, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the 0x32 blocks, which set the visibility of checkBox and
     * tvContinuousHour.
     */
    private boolean onChangeModelVisibleCheckContinuous(androidx.databinding.ObservableBoolean ModelVisibleCheckContinuous, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds only the 0x34 blocks, which set the checkbox's checked state and the
     * visibility of spinner and textView2.
     */
    private boolean onChangeModelCheckContinuous(androidx.databinding.ObservableBoolean ModelCheckContinuous, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock. A change that arrives while the
        // views are being written sets fresh bits for another pass instead of being wiped by this
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelDateGet = null;
        java.lang.String modelSubjectGet = null;
        java.lang.String modelSemesterGet = null;
        java.lang.String modelGroupGet = null;
        java.lang.String modelCourseGet = null;
        androidx.databinding.ObservableField<java.util.ArrayList<java.lang.CharSequence>> modelNoOfHours = null;
        java.util.ArrayList<java.lang.CharSequence> modelNoOfHoursGet = null;
        androidx.databinding.ObservableBoolean modelVisibleCheckContinuous = null;
        boolean modelVisibleCheckContinuousGet = false;
        androidx.databinding.ObservableBoolean modelCheckContinuous = null;
        boolean ModelCheckContinuousGet = false;
        attendance.aeldata.com.ametattendance.entry.EntryListener listener = mListener;
        java.lang.String modelBatchGet = null;
        int modelVisibleCheckContinuousViewVISIBLEViewINVISIBLE = 0;
        attendance.aeldata.com.ametattendance.entry.EntryModel model = mModel;
        int modelCheckContinuousTextView2VISIBLETextView2GONE = 0;

        // 0x37 covers every bit that needs a model read (0x1, 0x2, 0x4, 0x10, 0x20). A pass with
        // only the listener bit 0x8 reads nothing and writes to no view.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x30L) != 0) {

                    // With a null model the six strings stay null, and the text views are later
                    // set to null text.
                    if (model != null) {
                        // read model.date
                        modelDateGet = model.date;
                        // read model.subject
                        modelSubjectGet = model.subject;
                        // read model.semester
                        modelSemesterGet = model.semester;
                        // read model.group
                        modelGroupGet = model.group;
                        // read model.course
                        modelCourseGet = model.course;
                        // read model.batch
                        modelBatchGet = model.batch;
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {


                    if (model != null) {
                        // read model.noOfHours
                        modelNoOfHours = model.noOfHours;
                    }
                    // Registration runs even when the field is null, which drops the watch on a
                    // previous model's field. A null noOfHours leaves the spinner entries null.
                    updateRegistration(0, modelNoOfHours);
                    if (modelNoOfHours != null) {
                        // read model.noOfHours.get()
                        modelNoOfHoursGet = modelNoOfHours.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (model != null) {
                        // read model.visibleCheckContinuous
                        modelVisibleCheckContinuous = model.visibleCheckContinuous;
                    }
                    updateRegistration(1, modelVisibleCheckContinuous);
                    if (modelVisibleCheckContinuous != null) {
                        // read model.visibleCheckContinuous.get()
                        modelVisibleCheckContinuousGet = modelVisibleCheckContinuous.get();
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(modelVisibleCheckContinuousGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // Example: visibleCheckContinuous true gives VISIBLE. False, a null field or a
                    // null model gives INVISIBLE, which keeps the views' space in the layout.
                    modelVisibleCheckContinuousViewVISIBLEViewINVISIBLE = ((modelVisibleCheckContinuousGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    if (model != null) {
                        // read model.checkContinuous
                        modelCheckContinuous = model.checkContinuous;
                    }
                    updateRegistration(2, modelCheckContinuous);
                    if (modelCheckContinuous != null) {
                        // read model.checkContinuous.get()
                        ModelCheckContinuousGet = modelCheckContinuous.get();
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(ModelCheckContinuousGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // checkContinuous true shows spinner and textView2. False or missing gives
                    // GONE, so they take no space.
                    modelCheckContinuousTextView2VISIBLETextView2GONE = ((ModelCheckContinuousGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, ModelCheckContinuousGet);
            this.spinner.setVisibility(modelCheckContinuousTextView2VISIBLETextView2GONE);
            this.textView2.setVisibility(modelCheckContinuousTextView2VISIBLETextView2GONE);
        }
        // Only a full invalidation attaches the listeners and sets the first spinner's selection
        // to index 2, so later model changes never reapply that selection.
        if ((dirtyFlags & 0x20L) != 0) {

            // The null InverseBindingListener means no two-way binding: the checkbox state reaches
            // the model only through mCallback4 and the listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, mCallback4, (androidx.databinding.InverseBindingListener)null);
            this.spinner.setSelection(2);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinner2, mCallback3, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (androidx.databinding.InverseBindingListener)null);
        }
        // The spinner entries are replaced when the noOfHours list, the model or everything is
        // invalidated.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinner, modelNoOfHoursGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.checkBox.setVisibility(modelVisibleCheckContinuousViewVISIBLEViewINVISIBLE);
            this.tvContinuousHour.setVisibility(modelVisibleCheckContinuousViewVISIBLEViewINVISIBLE);
        }
        // The six text views change only when the model reference changes or on a full pass. Their
        // string fields are plain fields, not observables, so editing them in place does not
        // refresh the views.
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, modelCourseGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView18, modelBatchGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView20, modelSemesterGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView22, modelGroupGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView24, modelSubjectGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView26, modelDateGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // sourceId is not checked because this is the only checked-change callback. The model and
        // listener are read at event time, so ticking the box calls onContinuousHourChecked(true,
        // model). With no listener set, the event is dropped.
        attendance.aeldata.com.ametattendance.entry.EntryModel model = mModel;
        attendance.aeldata.com.ametattendance.entry.EntryListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            listener.onContinuousHourChecked(callbackArg_1, model);
        }
    }
    /**
     * callbackArg_2 is the selected position and is passed on unchanged, so choosing the third
     * entry calls onPeriodSelected(2, model). Nothing happens when no listener is set.
     */
    @Override
    public final void _internalCallbackOnItemSelected(int sourceId , android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        attendance.aeldata.com.ametattendance.entry.EntryModel model = mModel;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        attendance.aeldata.com.ametattendance.entry.EntryListener listener = mListener;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            listener.onPeriodSelected(callbackArg_2, model);
        }
    }
}
