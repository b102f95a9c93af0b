/*
 * Binds the activity_radio_program_record layout to a holder of typed views. inflate creates the
 * tree from that layout and passes its root to bind, which resolves twenty-two child ids one after
 * another and then calls the constructor. The first null lookup ends the scan and is reported as a
 * NullPointerException carrying that id's resource name, so no holder is built from a partial
 * layout. The holder exposes the root plus eighteen views through final public fields.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qk.audiotool.IndicateView;
import com.qk.audiotool.WaveformView;
import com.qk.freshsound.R;
import com.qk.freshsound.audio.audiotool.AudioView;
import com.qk.lib.common.view.RootFrameLayout;

/**
 * Each view field is assigned exactly once, in the constructor, and when built through bind it
 * refers to a view inside rootView's tree.
 */
public final class ActivityRadioProgramRecordBinding implements ViewBinding {
  @NonNull
  public final RootFrameLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView seventhImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final AudioView audioView;

  @NonNull
  public final WaveformView waveformView;

  /**
   * Parameters follow the lookup order in bind. Since many parameters share a type, a misplaced
   * argument still compiles, so the call at the end of bind must match this order exactly.
   */
  public ActivityRadioProgramRecordBinding(@NonNull RootFrameLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout1,
      @NonNull FrameLayout frameLayout2, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
      @NonNull ImageView sixthImage, @NonNull LinearLayout linearLayout,
      @NonNull ImageView seventhImage, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText,
      @NonNull TextView sixthText, @NonNull TextView seventhText, @NonNull TextView frameTextView,
      @NonNull AudioView audioView, @NonNull IndicateView indicateView,
      @NonNull WaveformView waveformView) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.frameLayout = frameLayout;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.linearLayout = linearLayout;
    this.seventhImage = seventhImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.audioView = audioView;
    this.waveformView = waveformView;
  }

  @Override
  @NonNull
  public RootFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRadioProgramRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is created without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and attaching is done afterwards with addView only
   * when attachToParent is true, so parent must be non-null then. Passing parent still lets the
   * inflater derive layout params from it.
   */
  @NonNull
  public static ActivityRadioProgramRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_radio_program_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRadioProgramRecordBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Checks run top to bottom in the same order as the constructor parameters. Only the first
      // missing id is reported, even when several are absent.
      id = R.id.first_image;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // frame1 and frame2 are required like every other id here, so removing either from the
      // layout makes bind throw.
      id = R.id.frame1;
      FrameLayout frameLayout1 = rootView.findViewById(id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.frame2;
      FrameLayout frameLayout2 = rootView.findViewById(id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = rootView.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourth_image;
      ImageView fourthImage = rootView.findViewById(id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.fifth_image;
      ImageView fifthImage = rootView.findViewById(id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.sixth_image;
      ImageView sixthImage = rootView.findViewById(id);
      if (sixthImage == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.seventh_image;
      ImageView seventhImage = rootView.findViewById(id);
      if (seventhImage == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView fourthText = rootView.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.fifth_text;
      TextView fifthText = rootView.findViewById(id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.sixth_text;
      TextView sixthText = rootView.findViewById(id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.seventh_text;
      TextView seventhText = rootView.findViewById(id);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.frame_text_view;
      TextView frameTextView = rootView.findViewById(id);
      if (frameTextView == null) {
        break missingId;
      }

      // The result of findViewById is cast to the declared type on assignment. A view with this id
      // but another class therefore fails with ClassCastException rather than the missing-view
      // error.
      id = R.id.audio_view;
      AudioView audioView = rootView.findViewById(id);
      if (audioView == null) {
        break missingId;
      }

      id = R.id.indicate;
      IndicateView indicateView = rootView.findViewById(id);
      if (indicateView == null) {
        break missingId;
      }

      id = R.id.waveform_view;
      WaveformView waveformView = rootView.findViewById(id);
      if (waveformView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RootFrameLayout; any other root type
      // throws ClassCastException here.
      return new ActivityRadioProgramRecordBinding((RootFrameLayout) rootView, firstImage,
          secondImage, frameLayout, frameLayout1, frameLayout2, thirdImage, fourthImage, fifthImage,
          sixthImage, linearLayout, seventhImage, firstText, secondText, thirdText, fourthText,
          fifthText, sixthText, seventhText, frameTextView, audioView, indicateView, waveformView);
    }
    // Reachable only via break missingId. If, say, indicate were absent, id would still hold
    // R.id.indicate and the message would end in id/indicate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
