package unnamed;

import com.qk.lib.common.base.BaseList;

/**
 * A page of a list from the server.
 */
public class PagedList<E> extends BaseList<E> {
}
