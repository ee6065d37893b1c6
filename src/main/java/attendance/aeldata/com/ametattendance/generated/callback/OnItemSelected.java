/*
 * Bridges the data-binding AdapterView item-selection callback to a Listener. It passes the
 * parent, the view, the position and the row id through unchanged, together with a fixed source
 * id.
 */
package attendance.aeldata.com.ametattendance.generated.callback;

import androidx.databinding.adapters.AdapterViewBindingAdapter;

public final class OnItemSelected implements AdapterViewBindingAdapter.OnItemSelected {
    final Listener mListener;
    final int mSourceId;
    public OnItemSelected(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onItemSelected(android.widget.AdapterView parent, android.view.View view, int position, long id) {
        // The id is the one stored at construction and is never taken from the event.
        mListener._internalCallbackOnItemSelected(mSourceId , parent, view, position, id);
    }
    public interface Listener {
        void _internalCallbackOnItemSelected(int sourceId , android.widget.AdapterView parent, android.view.View view, int position, long id);
    }
}
