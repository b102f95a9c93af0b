/*
 * Mutable holder for a title and a subtitle string, exposed both as public fields and through
 * plain getters and setters that store any value, null included.
 */
package unnamed;

public class PairHolder {
    public String title;
    public String subtitle;

    public PairHolder() {
    }

    /**
     * 返回值subtitle
     */
    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * 返回值title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * 设置值subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * 设置值title
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
