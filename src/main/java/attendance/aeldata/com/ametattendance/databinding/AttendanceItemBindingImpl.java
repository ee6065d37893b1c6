/*
 * Binds one attendance row, shown as a card, to an AttendanceModel, an AttendanceListener and a
 * visibleCheck flag. Setters and model notifications set bits in mDirtyFlags and request a rebind:
 * 0x1 for the model, 0x2 for the listener, 0x4 for visibleCheck, 0x8 for model.checkStatus and
 * 0x10 for a full invalidation. executeBindings then updates only the views whose mask matches. A
 * click on the card or on the checkbox goes through one of two click callbacks to
 * _internalCallbackOnClick, which hands the current model to the listener.
 */
package attendance.aeldata.com.ametattendance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import attendance.aeldata.com.ametattendance.BR;
import attendance.aeldata.com.ametattendance.R;
import attendance.aeldata.com.ametattendance.generated.callback.OnClickListener;

/**
 * Implements the click Listener so the two callback objects built in the constructor route back
 * here with their source ids.
 */
public class AttendanceItemBindingImpl extends AttendanceItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // tv_rool_no_label needs a reference but no binding, so it is looked up by id into slot 4.
        sViewsWithIds.put(R.id.tv_rool_no_label, 4);
    }

    /**
     * Starts fully set, and invalidateAll in the constructor narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView mboundView0;
    /**
     * mCallback2 goes on the checkbox and mCallback1 on the card; both are attached only during a
     * full pass.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public AttendanceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AttendanceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 watched observable: the model itself, under registration id 0.
        super(bindingComponent, root, 1
                , (android.widget.CheckBox) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.cbAttendance.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAttendanceName.setTag(null);
        this.tvRollNo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new attendance.aeldata.com.ametattendance.generated.callback.OnClickListener(this, 2);
        mCallback1 = new attendance.aeldata.com.ametattendance.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 0x10 passes all the masks 0x14, 0x19, 0x11 and 0x10, so a full pass re-reads everything and
     * attaches both click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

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
     * Unknown variable ids return false. A value of the wrong type fails at its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((attendance.aeldata.com.ametattendance.student.AttendanceListener) variable);
        }
        else if (BR.visibleCheck == variableId) {
            setVisibleCheck((java.lang.Boolean) variable);
        }
        else if (BR.model == variableId) {
            setModel((attendance.aeldata.com.ametattendance.student.AttendanceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable attendance.aeldata.com.ametattendance.student.AttendanceListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setVisibleCheck(@Nullable java.lang.Boolean VisibleCheck) {
        this.mVisibleCheck = VisibleCheck;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.visibleCheck);
        super.requestRebind();
    }

    /**
     * The model is registered before it is stored, which moves change watching from the old model
     * to the new one, or clears it for null. Its property notifications then arrive in
     * onFieldChange with id 0.
     */
    @Override
    public void setModel(@Nullable attendance.aeldata.com.ametattendance.student.AttendanceModel Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((attendance.aeldata.com.ametattendance.student.AttendanceModel) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all sets 0x1 and re-reads everything from the model, while BR.checkStatus sets only 0x8,
     * so only the 0x19 blocks run. For example, a checkStatus notification updates the checkbox
     * and card colour but leaves the name and roll number as they are. Any other property id
     * returns false.
     */
    private boolean onChangeModel(attendance.aeldata.com.ametattendance.student.AttendanceModel Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.checkStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot and clears the flags under the lock, so a change that arrives during the
     * view writes is kept for another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelRollNoCode = null;
        boolean modelCheckStatusGet = false;
        int modelCheckStatusColorWhiteColorDimRed = 0;
        attendance.aeldata.com.ametattendance.student.AttendanceListener listener = mListener;
        int visibleCheckViewVISIBLEViewINVISIBLE = 0;
        attendance.aeldata.com.ametattendance.student.AttendanceModel model = mModel;
        java.lang.String modelName = null;
        java.lang.Boolean visibleCheck = mVisibleCheck;
        boolean visibleCheckUnboxed = false;

        if ((dirtyFlags & 0x14L) != 0) {
                // read safeUnbox(visibleCheck)
                visibleCheckUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(visibleCheck);
            if ((dirtyFlags & 0x14L) != 0) {
                if(visibleCheckUnboxed) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                visibleCheckViewVISIBLEViewINVISIBLE = ((visibleCheckUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x19L) != 0) {


                // A null model leaves checkStatus false.
                if (model != null) {
                    // read model.checkStatus
                    modelCheckStatusGet = model.getCheckStatus();
                }
            if ((dirtyFlags & 0x19L) != 0) {
                if(modelCheckStatusGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read model.checkStatus ? @color/white : @color/dim_red
                modelCheckStatusColorWhiteColorDimRed = (modelCheckStatusGet) ? (getColorFromResource(mboundView0, R.color.white)) : (getColorFromResource(mboundView0, R.color.dim_red));
        }
        // The name and roll number are re-read only for 0x11 (a new model, a BR._all notification
        // or a full pass), never for a checkStatus change alone.
        if ((dirtyFlags & 0x11L) != 0) {


                if (model != null) {
                    // read model.name
                    modelName = model.name;
                    // read model.rollNoCode
                    modelRollNoCode = model.rollNoCode;
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbAttendance, modelCheckStatusGet);
            this.mboundView0.setCardBackgroundColor(modelCheckStatusColorWhiteColorDimRed);
        }
        // Listeners are set only in a full pass. The callbacks read mListener at click time, so
        // replacing the listener needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.cbAttendance.setOnClickListener(mCallback2);
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.cbAttendance.setVisibility(visibleCheckViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttendanceName, modelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRollNo, modelRollNoCode);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 is a click on the card and leads to onItemClick(model); 2 is a click on the
        // checkbox and leads to onCheck(model). Either click is dropped when no listener is set,
        // and the model is passed as it is at click time, possibly null.
        attendance.aeldata.com.ametattendance.student.AttendanceModel model = mModel;
        // listener == null
        boolean listenerJavaLangObjectNull = false;
        attendance.aeldata.com.ametattendance.student.AttendanceListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull1 = false;



        switch(sourceId) {
            case 1: {
                listenerJavaLangObjectNull = (listener) == (null);
                if (!listenerJavaLangObjectNull) {



                    listener.onItemClick(model);
                }
                break;
            }
            case 2: {
                listenerJavaLangObjectNull1 = (listener) != (null);
                if (listenerJavaLangObjectNull1) {


                    listener.onCheck(model);
                }
                break;
            }
        }
    }
}
