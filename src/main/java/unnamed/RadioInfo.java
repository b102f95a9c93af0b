package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An anchor's radio page: name, head, whether the user follows the anchor, and the anchor's
 * programs. profileExtra is handed to the profile page (the anchor's name).
 */
public class RadioInfo {
    public long uid;
    public String name;
    public String head;
    public boolean isFollow;
    public String profileExtra;
    public List<ProgramInfo> programs = new ArrayList<>();
}
