/*
 * Provides the shared lifecycle for data-bound dialog fragments shown through Navigation. onAttach
 * keeps the host when it is a BaseActivity. onCreateView inflates the subclass layout, takes the
 * activity's ViewModel factory and attaches a DialogViewModel to the dialog, and onCreateDialog
 * builds a titleless window at 90% of screen width. The back key runs onCancel, which calls
 * dismissDialog, which calls navigateBack to pop the NavController. onDestroy then announces the
 * closed dialog on the default EventBus, keyed by its layout id.
 */
package com.tellavex.oldphone.ringtone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.tellavex.oldphone.ringtone.core.base.BaseActivity;
import com.tellavex.oldphone.ringtone.event.DialogEvent;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Base for data-bound dialogs. It inflates getLayoutId, gets a DialogViewModel from the host
 * activity's factory, builds a DialogEvent in onDestroy and routes the back key to onCancel.
 */
public abstract class BaseDialog<DB extends ViewDataBinding> extends DialogFragment {
    /**
     * Taken from the host activity in onCreateView; null until then.
     */
    public ViewModelProvider.Factory factory;
    /**
     * Sent as the second DialogEvent argument in onDestroy.
     */
    private boolean shouldPostEvent;
    private HashMap viewCache;
    /**
     * Set in onCreateView; read through getBinding, which throws until then.
     */
    public DB binding;
    /**
     * Set in onAttach only when the host context is a BaseActivity.
     */
    public BaseActivity<?, ?> baseActivity;
    public DialogViewModel viewModel;

    /**
     * Layout inflated by onCreateView; also used as the event code posted in onDestroy.
     */
    protected abstract int getLayoutId();

    /**
     * Requires this fragment to sit in a NavHost's back stack; findNavController throws
     * IllegalStateException otherwise.
     */
    public final void navigateBack() {
        NavHostFragment.findNavController(this).popBackStack();
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null when onAttach did not
     * store a BaseActivity.
     */
    public final BaseActivity<?, ?> getBaseActivity() {
        if (baseActivity != null) {
            return baseActivity;
        }
        Intrinsics.throwUninitializedPropertyAccessException("baseActivity");
        throw null;
    }

    /**
     * Valid once onCreateView has inflated the layout; throws if read before that.
     */
    public final DB getBinding() {
        DB db = this.binding;
        if (db != null) {
            return db;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Other hosts leave baseActivity null, which makes onCreateView throw.
        if (context instanceof BaseActivity) {
            this.baseActivity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // attachToParent is false because the fragment adds the returned root itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, getLayoutId(), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(…ogId(), container, false)");
        this.binding = (DB) inflated;
        // Each missing dependency throws with its own name: baseActivity first, then
        // factoryDialog, then viewModel.
        if (baseActivity != null) {
            this.factory = baseActivity.getViewModelFactory();
            if (factory != null) {
                // Scoped to this fragment, so each dialog instance gets its own DialogViewModel.
                ViewModel model = new ViewModelProvider(this, factory).get(DialogViewModel.class);
                Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026logViewModel::class.java)");
                DialogViewModel dialogViewModel = (DialogViewModel) model;
                this.viewModel = dialogViewModel;
                if (dialogViewModel != null) {
                    // The model is attached before the view is returned, so it already knows this
                    // dialog when onViewCreated runs.
                    dialogViewModel.attachView(this);
                    DB db = this.binding;
                    if (db != null) {
                        View root = db.getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                        return root;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("factoryDialog");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("baseActivity");
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after super on every destroy, whichever path closed the dialog.
        EventBus.getDefault().post(new DialogEvent(getLayoutId(), this.shouldPostEvent));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views once the view hierarchy is gone.
        clearViewCache();
    }

    /**
     * Read once in onCreateDialog; override to return false to keep the dialog open on outside
     * touches.
     */
    public boolean shouldCancelOnTouchOutside() {
        return true;
    }

    /**
     * A new key listener is installed each time onResume runs and replaces the previous one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            Intrinsics.checkNotNull(dialog);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                    Intrinsics.checkNotNullParameter(event, "event");
                    // back key released
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        // Consuming the release stops the default dialog cancel, so closing goes
                        // through the navigation back stack instead.
                        BaseDialog.this.onCancel();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Placeholder content; the fragment's own view from onCreateView replaces it.
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        // Example: a 1080-pixel-wide screen gives (int)(1080 * 0.9f) = 972 pixels.
        int width = (int) (((float) resources.getDisplayMetrics().widthPixels) * 0.9f);
        dialog.setContentView(relativeLayout);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // Color 0 is transparent, so only the inflated layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Applied after setContentView; the height wraps the content.
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(shouldCancelOnTouchOutside());
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "fragmentManager.beginTransaction()");
        // An existing fragment with the same tag is removed in the same transaction, so showing
        // twice leaves one instance.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // The back stack entry lets a FragmentManager back pop remove the dialog.
        transaction.addToBackStack(null);
        // This overload adds the dialog to the transaction and commits it.
        show(transaction, tag);
    }

    /**
     * Tolerates a null cache.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Override point between onCancel and navigateBack.
     */
    public void dismissDialog() {
        navigateBack();
    }

    public void onCancel() {
        dismissDialog();
    }
}
