/*
 * Builds RecyclerView layout managers and attaches them to the view. Every helper funnels into
 * createLayoutManager, which picks a linear, grid or staggered manager by a type code. When
 * vertical is false it swaps in an anonymous subclass whose canScrollVertically returns false.
 * setGridLayout and setLinearLayoutManager are plain aliases of the grid and
 * createVerticalLayoutManager paths.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qk.lib.common.view.rv.BaseLinearLayoutManager;

public class LayoutManagers {
    /**
     * 设置网格布局管理器
     *
     * @param recyclerView
     * @param vertical     是否允许垂直滚动
     * @param spanCount    每行或每列展示几个Item
     */
    public static void setupLayoutManager(RecyclerView recyclerView, boolean vertical, int spanCount) {
        // Uses type 2, a grid; the orientation argument 0 is never read for grids.
        createLayoutManager(recyclerView, 0, vertical, 2, spanCount);
    }

    /**
     * setupLayoutManager under the name the live room uses.
     */
    public static void setGridLayout(RecyclerView recyclerView, boolean vertical, int spanCount) {
        setupLayoutManager(recyclerView, vertical, spanCount);
    }

    /**
     * createVerticalLayoutManager under the name other lists use.
     */
    public static void setLinearLayoutManager(RecyclerView recyclerView, boolean vertical) {
        createVerticalLayoutManager(recyclerView, vertical);
    }

    /**
     * 创建布局管理器
     *
     * @param recyclerView
     * @param scrollOrientation 滚动的方向，0 为垂直，其他为水平（仅线性布局使用）
     * @param vertical          是否允许垂直滚动
     * @param layoutType        布局类型：1 线性，2 网格，3 瀑布流，其他返回未设置的线性布局
     * @param spanCount         每行或每列展示几个Item
     */
    public static RecyclerView.LayoutManager createLayoutManager(RecyclerView recyclerView, int
            scrollOrientation, boolean vertical, int layoutType, int spanCount) {
        RecyclerView.LayoutManager layoutManager = null;
        // Types 1 to 3 each attach the manager to recyclerView before breaking, so callers of
        // those types may ignore the return value.
        switch (layoutType) {
            case 1: // 线性
                // With vertical false the override only blocks vertical scrolling; a horizontal
                // orientation still scrolls sideways.
                if (vertical) {
                    layoutManager = new BaseLinearLayoutManager(recyclerView.getContext());
                } else {
                    layoutManager = new BaseLinearLayoutManager(recyclerView.getContext()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                }
                ((LinearLayoutManager) layoutManager).setOrientation(scrollOrientation == 0 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                break;
            case 2: // 网格
                if (vertical) {
                    // GridLayoutManager's two-argument constructor lays out vertically, so
                    // spanCount is the column count, e.g. 3 gives three items per row.
                    layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
                } else {
                    layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                }
                recyclerView.setLayoutManager(layoutManager);
                break;
            case 3: // 瀑布流
                if (vertical) {
                    layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
                } else {
                    // Both branches keep VERTICAL orientation; vertical=false only turns off
                    // vertical scrolling.
                    layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                }
                ((StaggeredGridLayoutManager) layoutManager).setGapStrategy(StaggeredGridLayoutManager
                        .GAP_HANDLING_NONE);
                // GAP_HANDLING_NONE keeps items in their spans instead of moving them to fill
                // gaps, and with the item animator removed, item changes are not animated.
                recyclerView.setItemAnimator(null);

                recyclerView.setLayoutManager(layoutManager);
                break;
            default:
                // Here vertical and spanCount are ignored and nothing is attached, so the caller
                // must set the manager on the view.
                layoutManager = new BaseLinearLayoutManager(recyclerView.getContext());
        }
        return layoutManager;
    }

    /**
     * 创建线性布局管理器，方向为水平
     *
     * @param recyclerView
     * @param vertical     是否允许垂直滚动
     */
    public static RecyclerView.LayoutManager createVerticalLayoutManager(RecyclerView recyclerView, boolean vertical) {
        // spanCount 0 is passed because the linear case never reads it.
        return createLayoutManager(recyclerView, 1, vertical, 1, 0);
    }

    /**
     * 创建线性布局管理器，方向为垂直
     *
     * @param recyclerView
     * @param vertical     是否允许垂直滚动
     */
    public static RecyclerView.LayoutManager createHorizontalLayoutManager(RecyclerView recyclerView, boolean vertical) {
        return createLayoutManager(recyclerView, 0, vertical, 1, 0);
    }

    /**
     * 创建瀑布流布局管理器
     *
     * @param recyclerView
     * @param vertical     是否允许垂直滚动
     * @param spanCount
     */
    public static RecyclerView.LayoutManager createStaggeredLayoutManager(RecyclerView recyclerView, boolean vertical, int spanCount) {
        // Orientation 0 is passed, but the staggered case never reads it.
        return createLayoutManager(recyclerView, 0, vertical, 3, spanCount);
    }
}
