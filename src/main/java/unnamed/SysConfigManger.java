package unnamed;

/**
 * UrlBuilder under the name its web page callers use.
 */
public class SysConfigManger extends UrlBuilder {
}
