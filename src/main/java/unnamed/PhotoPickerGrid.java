/*
 * Keeps an ordered grid of picked photo paths inside a RelativeLayout, placing each thumbnail by
 * margins in fixed square slots and keeping an add tile in the slot after the last photo. paths
 * and views are parallel lists in the same order: picks from HeadPicker append to both, the delete
 * button removes from both, and a long-press drag reorders both together. Additions, deletions and
 * completed reorders report the current path list to the listener, camera photos only when
 * compressed. The host activity must forward its activity and permission results to
 * onActivityResult and onRequestPermissionsResult so the picker can deliver picks.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerGrid {

	public interface OnSelectionChangedListener {
		void onSelectionChanged(int requestCode, List<String> paths);
	}

	public BaseActivity activity;
	public HeadPicker picker;
	public OnSelectionChangedListener listener;
	public List<String> paths;
	public List<View> views;
	public RelativeLayout container;
	public ScrollView scrollView;
	public View addButton;
	public int columns, maxCount, gridWidth, itemSize, requestCode;
	public boolean dragging;

	public PhotoPickerGrid(MyActivity activity, OnSelectionChangedListener listener, ScrollView scrollView, RelativeLayout container, int gridWidth, int columns, int maxCount, int requestCode) {
		this.activity = activity;
		this.listener = listener;
		this.scrollView = scrollView;
		this.container = container;
		this.gridWidth = gridWidth;
		this.columns = columns;
		this.maxCount = maxCount;
		this.requestCode = requestCode;

		init();
	}

	public final void init() {
		if (gridWidth <= 0) {
			gridWidth = DensityUtil.screenWidth - DensityUtil.dp(20);
		}
		// itemSize is the square slot edge; example: gridWidth 1000 and 4 columns give 250 px
		// slots.
		itemSize = gridWidth / columns;
		paths = new ArrayList<>();
		views = new ArrayList<>();
		createPicker();

		addButton = View.inflate(activity, R.layout.item_picker_grid, null);
		addButton.findViewById(R.id.picker_delete_btn).setVisibility(View.GONE);
		ImageUtils.displayResourceFitCenter(addButton.findViewById(R.id.picker_item_image), R.drawable.add_photo_icon);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// open the picker for the number of photos still allowed
				removeItemAt(maxCount - paths.size());
			}
		});
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemSize, itemSize);
		container.addView(addButton, lp);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		picker.onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		picker.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void setPaths(List<String> paths) {
		for (View view : views) {
			container.removeView(view);
		}
		views.clear();
		this.paths.clear();

		layoutItem(addButton, 0);
		addButton.setVisibility(View.VISIBLE);

		if (paths == null || paths.size() <= 0) return;
		// At most maxCount paths are kept, copied into a new list; example: 12 incoming paths with
		// maxCount 9 keep the first 9.
		this.paths = new ArrayList<>(paths.subList(0, Math.min(paths.size(), maxCount)));
		for (int i = 0; i < this.paths.size(); i++) {
			if (i < maxCount) addItemView(this.paths.get(i));
		}
	}

	/**
	 * Callers append the path to paths before calling this, because position comes from
	 * views.size() and the preview and drag handlers look paths up by the same index.
	 */
	public final void addItemView(final String path) {
		final int position = views.size();
		View view = View.inflate(activity, R.layout.item_picker_grid, null);
		ImageUtils.displayPlaceholderBorder(view.findViewById(R.id.picker_item_image), path);
		view.findViewById(R.id.picker_delete_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removePath(path);
			}
		});
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemSize, itemSize);
		// Example: with 3 columns, position 4 sits at column 1, row 1, so both margins equal one
		// itemSize.
		lp.leftMargin = (position % columns) * itemSize;
		lp.topMargin = (position / columns) * itemSize;
		container.addView(view, lp);
		views.add(view);
		view.setTag(position);

		// Once views reach maxCount the add tile is hidden instead of moved, so no more picks can
		// be started from it.
		if (views.size() < maxCount) {
			layoutItem(addButton, views.size());
		} else {
			addButton.setVisibility(View.GONE);
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dragging) return;

				String[] uris = new String[paths.size()];
				for (int i = 0; i < paths.size(); i++) {
					uris[i] = TimeUtil.toDisplayUri(paths.get(i));
				}
				// The tag holds the view's current slot, kept up to date by layoutItem, so preview
				// opens on the tapped photo even after reordering.
				int position = v.getTag() != null ? (int) v.getTag() : 0;
				picker.preview(position, uris, 10004, true);
			}
		});

		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				dragging = true;
				// With a ScrollView the keyboard is hidden and the scroll view is told not to
				// intercept touches, so moves reach this item; without one the image margins are
				// cleared, enlarging it while it is dragged.
				if (scrollView != null) {
					KeyboardUtil.hideKeyboard(activity, 200L);
				} else {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((ImageView)v.findViewById(R.id.picker_item_image)).getLayoutParams();
					lp.bottomMargin = 0;
					lp.topMargin = 0;
					lp.rightMargin = 0;
					lp.leftMargin = 0;
					v.requestLayout();
				}
				v.bringToFront();
				if (scrollView != null) {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
				return true;
			}
		});

		view.setOnTouchListener(new View.OnTouchListener() {
			private int downX, downY;
			private boolean moved;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// onTouch always returns false so the click and long-click listeners still receive
				// the events that start a drag.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downX = (int) event.getRawX();
						downY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						if (dragging) {
							// Deltas are measured from the previous event, since downX and downY
							// are reset after each move, so the item follows the finger step by
							// step and stays clamped inside the grid width and container height.
							int deltaX = (int) event.getRawX() - downX;
							int deltaY = (int) event.getRawY() - downY;
							int x = v.getLeft() + deltaX;
							int y = v.getTop() + deltaY;

							if (x < 0) x = 0;
							else if (x > gridWidth - itemSize) x = gridWidth - itemSize;
							if (y < 0) y = 0;
							else if (y > container.getHeight() - itemSize) y = container.getHeight() - itemSize;

							v.layout(x, y, x + itemSize, y + itemSize);

							for (int index = 0; index < views.size(); index++) {
								View next = views.get(index);
								if (next != v) {
									int left = next.getLeft();
									int top = next.getTop();
									// The item swaps with a neighbour once both offsets are under
									// itemSize / 2.5; example: with 250 px slots it must come
									// within 100 px of the neighbour's corner.
									if (Math.abs(x - left) < itemSize / 2.5 && Math.abs(y - top) < itemSize / 2.5) {
										int current = 0;
										for (int i = 0; i < views.size(); i++) {
											if (views.get(i) == v) {
												current = i;
												break;
											}
										}
										// The path and view move from current to index in both
										// lists so they stay parallel, then every slot between the
										// two is re-laid out except the dragged view, which stays
										// under the finger.
										paths.add(index, paths.remove(current));
										views.add(index, views.remove(current));
										for (int i = current < index ? current : index; i <= (current < index ? index : current); i++) {
											View item = views.get(i);
											if (item != v) {
												layoutItem(item, i);
											}
										}
										moved = true;
										break;
									}
								}
							}
							downX = (int) event.getRawX();
							downY = (int) event.getRawY();
						}
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						if (dragging) {
							// On release the 5dp image margins come back and the item snaps into
							// the slot matching its list index.
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((ImageView)v.findViewById(R.id.picker_item_image)).getLayoutParams();
							int margin = DensityUtil.dp(5);
							lp.bottomMargin = margin;
							lp.topMargin = margin;
							lp.rightMargin = margin;
							lp.leftMargin = margin;
							v.requestLayout();

							for (int i = 0; i < views.size(); i++) {
								if (views.get(i) == v) {
									layoutItem(v, i);
									break;
								}
							}
							dragging = false;
						}
						// moved makes the listener fire once per drag, and only if a swap
						// happened.
						if (moved) {
							moved = false;
							if (listener != null) {
								try {
									listener.onSelectionChanged(PhotoPickerGrid.this.requestCode, paths);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Only the first matching path is removed; later views shift back one slot and the add tile
	 * takes the slot after the last photo, visible again since there is now room.
	 */
	public final void removePath(String path) {
		for (int i = 0; i < paths.size(); i++) {
			if (paths.get(i).equals(path)) {
				paths.remove(i);
				View view = views.remove(i);
				container.removeView(view);
				while (i < paths.size()) {
					layoutItem(views.get(i), i);
					i++;
				}
				layoutItem(addButton, paths.size());
				addButton.setVisibility(View.VISIBLE);
				if (listener != null) {
					try {
						listener.onSelectionChanged(requestCode, paths);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

	public final void removeItemAt(int position) {
		picker.removeAt(position);
	}

	public final void layoutItem(View view, int position) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		int left = (position % columns) * itemSize;
		int top = (position / columns) * itemSize;
		lp.leftMargin = left;
		lp.topMargin = top;
		// Margins set the slot for later layout passes, while layout() moves the view at once; the
		// tag is updated to the new index for preview.
		view.layout(left, top, left + itemSize, top + itemSize);
		view.setTag(position);
	}

	public final void createPicker() {
		if (picker == null) {
			picker = new HeadPicker(activity, new HeadPicker.PickerCallback() {
				@Override
				public void onPicked(int requestCode, ArrayList<String> picked) {
					// An album pick is appended, as a camera photo is.
					for (String path : picked) {
						paths.add(path);
						addItemView(path);
					}
					if (listener != null) {
						try {
							listener.onSelectionChanged(requestCode, paths);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onMultiPicked(int requestCode, List<File> list) {

				}

				@Override
				public void onCameraPhoto(int requestCode, String path, String uri, boolean compressed) {
					paths.add(path);
					addItemView(path);
					// The photo is always added to the grid, but the listener hears of it only
					// when the picker reports it as compressed.
					if (compressed && listener != null) {
						try {
							listener.onSelectionChanged(requestCode, paths);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onCropped(int requestCode, File file, File file2) {

				}
			}, true, requestCode, 0);
		}
	}
}
