// Stand-in for the Agora RTC SDK's audio effect player: no audio in this build, so an effect is
// taken and reported finished at once.
package io.agora.rtc;

public interface IAudioEffectManager {
    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish);
}
