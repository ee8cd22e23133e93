/*
 * Bridges a view's click to a shared callback: many views can use one RowClickCallback, each
 * wrapped in its own handler with a distinct source id.
 */
package com.tellavex.oldphone.ringtone.generated.callback;

import android.view.View;

/** Click listener of a bound view: hands its source id and the view to the binding's callback. */
public final class RowClickHandler implements View.OnClickListener {
    final RowClickCallback mListener;
    final int mSourceId;

    public RowClickHandler(RowClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // Passes the id fixed at construction, not the view's own id.
        mListener.onRowClick(mSourceId, callbackArg_0);
    }

    public interface RowClickCallback {
        void onRowClick(int sourceId, View callbackArg_0);
    }
}
