/*
 * Connects a UserConfirmationModel and a UserConfirmationDialogCallback to the confirmation
 * dialog. Setters record what changed in mDirtyFlags and request a rebind. executeBindings then
 * copies the model's message and button captions into the views, and on a full refresh it also
 * attaches two click listeners. Each listener forwards to _internalCallbackOnClick with its source
 * id, which reads the current model and listener and calls accept or cancel on the callback.
 */
package attendance.aeldata.com.ametattendance.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import attendance.aeldata.com.ametattendance.BR;
import attendance.aeldata.com.ametattendance.dialog.UserConfirmationDialogCallback;
import attendance.aeldata.com.ametattendance.dialog.UserConfirmationModel;

public class DialogUserConfirmationBindingImpl extends DialogUserConfirmationBinding implements attendance.aeldata.com.ametattendance.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a new listener, 0x2 a new model and 0x4 a full refresh; -1 keeps every bit set
     * until the constructor's invalidateAll sets the mask to 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mCallback6 carries source id 2 and is attached to button2; mCallback5 carries id 1 and is
     * attached to button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DialogUserConfirmationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogUserConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With no id map, slots 1 to 3 of the four-entry array come from the views the layout
        // binds expressions to, in order textView, button, button2; slot 0 is the root.
        super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[3], (TextView) bindings[1]);
        this.button.setTag(null);
        this.button2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new attendance.aeldata.com.ametattendance.generated.callback.OnClickListener(this, 2);
        mCallback5 = new attendance.aeldata.com.ametattendance.generated.callback.OnClickListener(this, 1);
        // Runs after both listeners are created, so the first rebind, with bit 0x4 set, can attach
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (BR.listener == variableId) {
            setListener((UserConfirmationDialogCallback) variable);
        }
        else if (BR.model == variableId) {
            setModel((UserConfirmationModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable UserConfirmationDialogCallback Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // executeBindings tests no branch on 0x1, so a new listener changes nothing on screen;
            // it still takes effect because the click handler reads mListener on every click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable UserConfirmationModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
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
        attendance.aeldata.com.ametattendance.dialog.UserConfirmationModel model = mModel;
        java.lang.String modelOkBtnText = null;
        java.lang.String modelCancelBtnText = null;
        java.lang.String modelMessage = null;

        // 0x6 covers a model change or a full refresh; with a null model all three strings stay
        // null and the views are given null text.
        if ((dirtyFlags & 0x6L) != 0) {



            if (model != null) {
                // read model.okBtnText
                modelOkBtnText = model.okBtnText;
                // read model.cancelBtnText
                modelCancelBtnText = model.cancelBtnText;
                // read model.message
                modelMessage = model.message;
            }
        }
        // Listeners are attached only on a full refresh because the two callback objects never
        // change after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(mCallback5);
            this.button2.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, modelOkBtnText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button2, modelCancelBtnText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, modelMessage);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: pressing button fires mCallback5 with id 1, so case 1 calls
        // userAcceptConfirmation; pressing button2 gives id 2 and userCancelConfirmation.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                attendance.aeldata.com.ametattendance.dialog.UserConfirmationModel model = mModel;
                // listener
                attendance.aeldata.com.ametattendance.dialog.UserConfirmationDialogCallback listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                // Only a null listener stops the call, so a click before setListener does nothing;
                // the model is passed on even when it is null.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.userAcceptConfirmation(model);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                attendance.aeldata.com.ametattendance.dialog.UserConfirmationModel model = mModel;
                // listener
                attendance.aeldata.com.ametattendance.dialog.UserConfirmationDialogCallback listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                // Same rules as case 1: a null listener drops the click, and the model is passed
                // unchanged, null or not.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.userCancelConfirmation(model);
                }
                break;
            }
        }
    }

}
