/*
 * Base binding for a feedback dialog layout, exposing its close and send TextViews, an EditText
 * and the root LinearLayout. The subclass casts each view from a mapped array and passes it in by
 * this parameter order.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogFeedbackBinding extends ViewDataBinding {

    public final TextView btnCloseFeedback;

    public final TextView btnSend;

    public final EditText edtOthersFeedback;

    public final LinearLayout rootLayout;

    protected DialogFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnCloseFeedback, TextView btnSend, LinearLayout rootLayout,
        EditText edtOthersFeedback, TextView txtDialogRateMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCloseFeedback = btnCloseFeedback;
        this.btnSend = btnSend;
        this.rootLayout = rootLayout;
        this.edtOthersFeedback = edtOthersFeedback;
    }
}
