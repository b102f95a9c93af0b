package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of courses: its kind (1 a category's, 2 a special list, 3 an anchor's) with the id it
 * was asked by, the courses loaded so far, how many remain on the server and the next page's
 * cursor (null when there is none).
 */
public class CourseListData extends BaseResponse {
    public int type;
    public long key;
    public List<CourseInfo> courses = new ArrayList<>();
    public int remainCount;
    public String cursor;
}
