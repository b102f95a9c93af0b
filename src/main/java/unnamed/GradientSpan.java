package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Paints text with a colour gradient from startColor to endColor that runs gradientX by gradientY
 * pixels and is mirrored beyond that.
 */
public class GradientSpan extends CharacterStyle implements UpdateAppearance {

    public final int startColor;
    public final int endColor;
    public final int gradientX;
    public final int gradientY;

    public GradientSpan(int startColor, int endColor, int gradientX, int gradientY) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.gradientX = gradientX;
        this.gradientY = gradientY;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setShader(new LinearGradient(0, 0, gradientX, gradientY, startColor, endColor, Shader.TileMode.MIRROR));
    }
}
