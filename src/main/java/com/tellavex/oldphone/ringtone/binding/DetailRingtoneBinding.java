/*
 * Abstract base of the detail screen's binding, holding twenty final view references and no logic.
 * Each field is assigned one to one from a constructor parameter. The subclass relies on the
 * parameter order, not on the field order. The four set-as text views are not fields here; only
 * the concrete binding reaches them, by slot.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.ui.custom.EqualizerView;

/**
 * Holds the detail screen's views (fragment_detail_ringtone). Each field is set once in the
 * constructor.
 */
public abstract class DetailRingtoneBinding extends ViewDataBinding {

    public final FrameLayout adPlaceDetail;

    public final CardView cardViewSetting;

    /**
     * A custom view type. The concrete binding casts slot 5 to it, so the layout must declare that
     * type at equalizer_view or construction fails.
     */
    public final EqualizerView equalizerView;

    /**
     * Its clicks reach DetailRingtoneView.onDeleteClick through the concrete binding's
     * CLICK_DELETE handler.
     */
    public final ImageView iconDeleteDetail;

    /**
     * Its clicks reach onDownloadClick through CLICK_DOWNLOAD.
     */
    public final ImageView iconDownloadDetail;

    /**
     * The concrete binding attaches no click listener to this icon, unlike the download and delete
     * icons.
     */
    public final ImageView iconFavoriteDetail;

    /**
     * Its clicks reach onNextRingtone through CLICK_NEXT.
     */
    public final ImageView iconNextRingtone;

    /**
     * Its clicks reach startPreview through CLICK_PLAY.
     */
    public final ImageView iconPlayPause;

    /**
     * Its clicks reach onPreviousRingtone through CLICK_PREVIOUS.
     */
    public final ImageView iconPrevRingtone;

    /**
     * The concrete binding attaches no listener to this icon either.
     */
    public final ImageView iconSetting;

    public final ImageView imgRingtone;

    public final LinearLayout layoutToastNeedDownload;

    public final ProgressBar progressLoadingRingtone;

    public final TextView txtCurrentTime;

    public final TextView txtDelete;

    public final TextView txtDownload;

    public final TextView txtMaxTime;

    public final TextView txtSetOnline;

    public final View viewBgHideDetail;

    public final ViewFlipper viewFlipper;

    /**
     * Subclasses pass views in this parameter order, so any reordering here must be matched by
     * their casts.
     */
    protected DetailRingtoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout adPlaceDetail, CardView cardViewSetting, EqualizerView equalizerView,
        ImageView iconDeleteDetail, ImageView iconDownloadDetail, ImageView iconFavoriteDetail,
        ImageView iconNextRingtone, ImageView iconPlayPause, ImageView iconPrevRingtone,
        ImageView iconSetting, ImageView imgRingtone, LinearLayout layoutToastNeedDownload,
        ProgressBar progressLoadingRingtone, TextView txtCurrentTime, TextView txtDelete,
        TextView txtDownload, TextView txtMaxTime, TextView txtSetOnline, View viewBgHideDetail,
        ViewFlipper viewFlipper) {
        // _localFieldCount is the number of observable fields the binding tracks, and the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.adPlaceDetail = adPlaceDetail;
        this.cardViewSetting = cardViewSetting;
        this.equalizerView = equalizerView;
        this.iconDeleteDetail = iconDeleteDetail;
        this.iconDownloadDetail = iconDownloadDetail;
        this.iconFavoriteDetail = iconFavoriteDetail;
        this.iconNextRingtone = iconNextRingtone;
        this.iconPlayPause = iconPlayPause;
        this.iconPrevRingtone = iconPrevRingtone;
        this.iconSetting = iconSetting;
        this.imgRingtone = imgRingtone;
        this.layoutToastNeedDownload = layoutToastNeedDownload;
        this.progressLoadingRingtone = progressLoadingRingtone;
        this.txtCurrentTime = txtCurrentTime;
        this.txtDelete = txtDelete;
        this.txtDownload = txtDownload;
        this.txtMaxTime = txtMaxTime;
        this.txtSetOnline = txtSetOnline;
        this.viewBgHideDetail = viewBgHideDetail;
        this.viewFlipper = viewFlipper;
    }

}
