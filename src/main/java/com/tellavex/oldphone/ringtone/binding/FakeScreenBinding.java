/*
 * Holds typed references to the views of one screen: the RelativeLayout root, three
 * ConstraintLayout panels, two ImageViews, six TextViews for hour and day values, and a close
 * TextView. FakeScreenBindingImpl builds the constructor arguments from a single array filled by
 * mapBindings. App code reaches the views through these public final fields, which are set once
 * here and cannot be reassigned.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class FakeScreenBinding extends ViewDataBinding {

    /**
     * Root of the inflated layout; the subclass passes slot 0 of the mapped array here.
     */
    public final RelativeLayout layoutRoot;

    /**
     * imgAcceptCall and imgAlarmFake come from slots 7 and 24 of the mapped array.
     */
    public final ImageView imgAcceptCall;

    public final ImageView imgAlarmFake;

    public final ConstraintLayout layoutFakeAlarm;

    public final ConstraintLayout layoutFakeCall;

    public final ConstraintLayout layoutFakeSms;

    public final TextView txtTimeDayAlarm;

    /**
     * txtTimeDaySms and txtTimeDaySms2 are separate views, with ids txt_time_day_sms and
     * txt_time_day_sms_2, not two references to one view.
     */
    public final TextView txtTimeDaySms;

    public final TextView txtTimeDaySms2;

    public final TextView txtTimeHourAlarm;

    public final TextView txtTimeHourSms;

    public final TextView txtTimeHourSms2;

    public final TextView btnClose;

    /**
     * Takes 26 views but keeps only thirteen as fields. Argument position, not name, decides where
     * each view goes, so the subclass casts must follow this exact order.
     */
    protected FakeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView accountSms, ImageView avatarCall, RelativeLayout layoutRoot,
        Guideline guideline1, Guideline guideline2, Guideline guidelineAlarm1,
        Guideline guidelineAlarm2, Guideline guidelineSms1, Guideline guidelineSms2,
        ImageView imgAcceptCall, ImageView imgAlarmFake, ImageView imgAvatarSms,
        ImageView imgDeclineCall, TextView incomingCall, ConstraintLayout layoutFakeAlarm,
        ConstraintLayout layoutFakeCall, ConstraintLayout layoutFakeSms, TextView txtAccept,
        TextView txtTimeDayAlarm, TextView txtTimeDaySms, TextView txtTimeDaySms2,
        TextView txtTimeHourAlarm, TextView txtTimeHourSms, TextView txtTimeHourSms2,
        TextView userCall, TextView btnClose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.imgAcceptCall = imgAcceptCall;
        this.imgAlarmFake = imgAlarmFake;
        this.layoutFakeAlarm = layoutFakeAlarm;
        this.layoutFakeCall = layoutFakeCall;
        this.layoutFakeSms = layoutFakeSms;
        this.txtTimeDayAlarm = txtTimeDayAlarm;
        this.txtTimeDaySms = txtTimeDaySms;
        this.txtTimeDaySms2 = txtTimeDaySms2;
        this.txtTimeHourAlarm = txtTimeHourAlarm;
        this.txtTimeHourSms = txtTimeHourSms;
        this.txtTimeHourSms2 = txtTimeHourSms2;
        this.btnClose = btnClose;
    }

}
