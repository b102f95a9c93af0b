/*
 * Wraps a comment as one row of a flat list, where the constructor used sets type: a top-level
 * comment, a reply tied to its parent comment, or a placeholder row under a parent that carries an
 * index and text.
 */
package unnamed;

import com.qk.freshsound.bean.CommentBean;

public class CommentEntry {

    public static final int TYPE_COMMENT = 1;

    public static final int TYPE_REPLY = 2;

    public static final int TYPE_PLACE_HOLDER = 3;

    public CommentBean comment;

    public CommentBean parent;

    public int position;

    public int index;
    public boolean checked;

    public String text;
    public int type;

    public CommentEntry(CommentBean comment, int position) {
        this.comment = comment;
        this.type = TYPE_COMMENT;
        this.position = position;
    }

    public CommentEntry(CommentBean parent, CommentBean comment, int position) {
        this.parent = parent;
        this.type = TYPE_REPLY;
        this.comment = comment;
        this.position = position;
    }

    /**
     * Placeholder rows leave comment null, and only this constructor sets index and text.
     */
    public CommentEntry(CommentBean parent, int index, int position, String text) {
        this.parent = parent;
        this.type = TYPE_PLACE_HOLDER;
        this.index = index;
        this.position = position;
        this.text = text;
    }
}
