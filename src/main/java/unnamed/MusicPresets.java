package unnamed;

import com.qk.live.R;

/**
 * The anchor's sound board: the effects LiveMusicControlAdapter lists, their icons, and the sound
 * file the voice engine plays for each (same order).
 */
public class MusicPresets {
    public static final String[] names = {"掌声", "欢呼", "笑声", "尴尬"};
    public static final int[] resIds = {
            R.drawable.live_ic_music_effect_1,
            R.drawable.live_ic_music_effect_2,
            R.drawable.live_ic_music_effect_3,
            R.drawable.live_ic_music_effect_4
    };
    public static final String[] files = {"live_effect_applause.mp3", "live_effect_cheer.mp3", "live_effect_laugh.mp3", "live_effect_awkward.mp3"};
}
