package unnamed;

import com.qk.audiotool.addaudio.AudioInfo;

/**
 * A song found on the phone for the live room's music: chosen in the list, and added to the
 * room's playlist.
 */
public class LocalMusic extends AudioInfo {

    public LocalMusic(AudioInfo info) {
        id = info.id;
        name = info.name;
        setTitle(info.getTitle());
        setArtist(info.getArtist());
        setDuration(info.getDuration());
        setPath(info.getPath());
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setAdded(boolean added) {
        isAddLive = added;
    }
}
