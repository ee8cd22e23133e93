package com.tellavex.oldphone.ringtone.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.binding.DialogContentBinding;
import com.tellavex.oldphone.ringtone.core.base.BaseActivity;
import com.tellavex.oldphone.ringtone.event.DialogEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the confirm dialogs: shows dialog_base_confirm with getTitleRes() and getMessageRes()
 * (no second line when it is 0). Accept or cancel closes the dialog; when it is gone it posts
 * DialogEvent(getEventCode(), accepted).
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private DialogContentBinding binding;
    private ViewModelProvider.Factory factory;
    private DialogViewModel viewModel;
    private boolean confirmed;

    /** The DialogEvent code of this dialog. */
    protected abstract int getEventCode();

    public int getTitleRes() {
        return 0;
    }

    public int getMessageRes() {
        return 0;
    }

    public DialogContentBinding getBinding() {
        return binding;
    }

    public ViewModelProvider.Factory getFactory() {
        return factory;
    }

    public void setFactory(ViewModelProvider.Factory factory) {
        this.factory = factory;
    }

    public DialogViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(DialogViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public BaseActivity<?, ?> getBaseActivity() {
        return (BaseActivity<?, ?>) requireActivity();
    }

    public void clearViewCache() {
    }

    public void navigateBack() {
        NavHostFragment.findNavController(this).popBackStack();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_base_confirm, container, false);
        setFactory(getBaseActivity().getViewModelFactory());
        setViewModel(new ViewModelProvider(this, getFactory()).get(DialogViewModel.class));
        getViewModel().attachView(this);

        if (getTitleRes() != 0) {
            binding.titleQuestion.setText(getTitleRes());
        }
        binding.txtSecondMessage.setVisibility(View.GONE);
        int messageRes = getMessageRes();
        if (messageRes != 0) {
            binding.txtSecondMessage.setText(messageRes);
            binding.txtSecondMessage.setVisibility(View.VISIBLE);
        }
        binding.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                navigateBack();
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = false;
                navigateBack();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new DialogEvent(getEventCode(), confirmed));
    }
}
