package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of an anchor's fans: how many there are, and the fans loaded so far.
 */
public class FansDetail {
    public int num;
    public List<FanItem> list = new ArrayList<>();
}
