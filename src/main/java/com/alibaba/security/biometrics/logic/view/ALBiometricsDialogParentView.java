package com.alibaba.security.biometrics.logic.view;

import android.content.Context;

import com.alibaba.security.biometrics.build.GuideStartListener;
import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;

/**
 * The face check page in its dialog style: the same parts, with the detect widget zooming in
 * from the guide.
 */
public class ALBiometricsDialogParentView extends ALBiometricsParentView {
    public final DialogDetectActionWidget detectWidget;

    public ALBiometricsDialogParentView(Context context) {
        super(context);
        detectWidget = contentWidget;
        guideWidget.setOnStartButtonClickListener(new GuideStartListener(this));
    }

    @Override
    protected DialogDetectActionWidget createContentWidget(Context context) {
        return new DialogDetectActionWidget(context);
    }
}
