package unnamed;

import com.qq.e.comm.util.AdError;

/**
 * What a page showing a splash ad hears from AdLoadManager.
 */
public interface AdEventListener {

    void onADExposure();

    void onNoAD(AdError adError);

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
