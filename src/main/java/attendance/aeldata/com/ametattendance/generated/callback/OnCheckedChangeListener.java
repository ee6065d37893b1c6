/*
 * Adapts a CompoundButton check-change event into one Listener call that also carries the integer
 * source id fixed at construction, so a single listener object can serve many buttons and tell
 * them apart by that id.
 */
package attendance.aeldata.com.ametattendance.generated.callback;

import android.widget.CompoundButton;

public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;
    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mListener._internalCallbackOnCheckedChanged(mSourceId , buttonView, isChecked);
    }
    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton buttonView, boolean isChecked);
    }
}
