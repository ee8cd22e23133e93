/*
 * onCreate reads the rating and its status from the arguments. onViewCreated inflates one checkbox
 * row per REASONS entry and keeps the boxes in reasonBoxes. The Send handler asks feedbackText to
 * join the ticked reasons and the typed text. When the result is empty, nothing is posted: a toast
 * asks for input and the dialog stays open.
 */
package com.tellavex.oldphone.ringtone.ui.dialog.rate;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.binding.DialogFeedbackBinding;
import com.tellavex.oldphone.ringtone.binding.SelectedFeedbackBinding;
import com.tellavex.oldphone.ringtone.event.RateEvent;
import com.tellavex.oldphone.ringtone.ui.dialog.BaseDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback after a rating below the top: reasons to tick (feedback_row rows) and a free text.
 * Send closes it and posts RateEvent type 4 with the feedback text (rating, ticked reasons, text);
 * MainActivity posts it to the server.
 */
public final class FeedbackDialog extends BaseDialog<DialogFeedbackBinding> {

  /**
   * This order is the on-screen order of the reason rows, since each row is inserted at the next
   * index after the message.
   */
  private static final int[] REASONS = {
      R.string.feedback_reason_few_ringtones,
      R.string.feedback_reason_sound_quality,
      R.string.feedback_reason_hard_to_set,
      R.string.feedback_reason_too_many_ads
  };

  /**
   * Refilled on each view creation; feedbackText reads these boxes, so they must be the rows of
   * the current view.
   */
  private final List<CheckBox> reasonBoxes = new ArrayList<>();
  private int rateValue;
  /**
   * Empty until onCreate reads the arguments; a missing or null rateStatus also leaves it empty,
   * so the rating line never receives null.
   */
  private String rateStatus = "";

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_invite_feedback_app;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    Bundle args = getArguments();
    if (args != null) {
      rateValue = args.getInt("rateValue", 0);
      String status = args.getString("rateStatus");
      rateStatus = status == null ? "" : status;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    DialogFeedbackBinding binding = getBinding();
    // Cleared first because the view can be created again for the same fragment instance, which
    // would otherwise keep boxes from the old, detached view.
    reasonBoxes.clear();
    // The reason rows go below the message, the first child of the root.
    int index = 1;
    for (int reason : REASONS) {
      // With attachToRoot false the row is not appended; addView below places it at the chosen
      // index.
      SelectedFeedbackBinding row = DataBindingUtil.inflate(
          getLayoutInflater(), R.layout.feedback_row, binding.rootLayout, false);
      CheckBox box = row.getRoot().findViewById(R.id.selected_feedback);
      box.setText(reason);
      reasonBoxes.add(box);
      // With the message as child 0, the four rows land at positions 1, 2, 3 and 4, in REASONS
      // order.
      binding.rootLayout.addView(row.getRoot(), index++);
    }

    binding.btnSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String text = feedbackText();
        // Null means no box is ticked and nothing was typed; the handler returns with the dialog
        // still open.
        if (text == null) {
          Toast.makeText(requireContext(), R.string.feedback_empty, Toast.LENGTH_SHORT).show();
          return;
        }
        navigateBack();
        // Type 4 carries the composed text and the rating value that came with the arguments.
        EventBus.getDefault().post(new RateEvent(4, true, text, rateValue));
      }
    });
    binding.btnCloseFeedback.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        navigateBack();
      }
    });
  }

  /** The rating, the ticked reasons and the typed text, one a line; null when nothing was given. */
  private String feedbackText() {
    StringBuilder body = new StringBuilder();
    for (CheckBox box : reasonBoxes) {
      if (box.isChecked()) {
        body.append(box.getText()).append('\n');
      }
    }
    // The text is trimmed, so input made only of spaces counts as nothing typed.
    String typed = getBinding().edtOthersFeedback.getText().toString().trim();
    if (!typed.isEmpty()) {
      body.append(typed).append('\n');
    }
    if (body.length() == 0) {
      return null;
    }
    // Example: rating 2 with one reason ticked and "slow" typed gives the formatted rating line,
    // then the reason, then "slow", one per line; the final trim drops the trailing newline.
    return getString(R.string.feedback_rating_line, rateValue, rateStatus) + "\n" + body.toString().trim();
  }
}
