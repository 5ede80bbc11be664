/*
 * Adapts a list of filter entries to a RecyclerView and narrows it by a text query. The full list
 * lives in items and the displayed list in visibleItems, which is often the same list object.
 * selectedItems gathers checkable entries that arrive selected, plus entries passed to selectItem.
 * The Filter ranks matching titles, and publishResults swaps visibleItems, tells the listener
 * whether anything matched and redraws. getItemViewType maps each entry's class to a code,
 * onCreateViewHolder turns that code into a holder, and the holders report clicks and slider moves
 * back through FilterItemListener.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;

import io.apptik.widget.MultiSlider;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.common.DeviceInfo;
import app.common.PriceFormatter2;
import app.common.SessionPrefs;

import app.databinding.FilterCheckedItemBinding;
import app.databinding.FilterChevronItemBinding;
import app.databinding.FilterPriceItemBinding;

public abstract class FilterItems extends RecyclerView.Adapter<FilterItems.FilterViewHolder> implements Filterable {

	/**
	 * Static, so every new adapter overwrites it for all instances. The constructor sets it to 70%
	 * of the screen width: a width of 1080 gives 756.
	 */
	protected static int maxDropdownWidth = 256;
	public List<FilterItem> items = new ArrayList<>();

	protected final Context context;
	/**
	 * addItems, setItems and an empty query all make this the same object as items, so changing
	 * one list changes the other.
	 */
	public List<FilterItem> visibleItems;
	/**
	 * Only ever grows. addItems, setItems and selectItem append to it without clearing or
	 * removing, so the same entry can appear twice.
	 */
	public List<FilterItem> selectedItems;

	protected final FilterItemListener listener;

	private final Filter filter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			List<FilterItem> result = new ArrayList<>();
			// Reads the full list, so each query filters all items, not the previous
			// result.
			List<FilterItem> source = items;
			if (source != null && source.size() > 0) {
				for (FilterItem item : source) {
					// Titles starting with the query rank above titles that only contain it
					if (item.title.length() > 1 &&
							item.title.toLowerCase(Locale.US)
									.indexOf(constraint.toString().toLowerCase(Locale.US)) == 0) {
						// An empty query gives indexOf 0 for every title, so all titles longer
						// than one character count as prefix matches and gain 1. Titles of length
						// 0 or 1 never match any query. Each prefix match adds 1 again, so an
						// entry matched by three queries in a row has count 3 and sorts ahead. A
						// contains-only match drops back to 0.
						item.setCount(item.getCount() + 1);
						result.add(item);
					} else if (item.title.length() > 1 &&
							item.title.toLowerCase(Locale.US)
									.indexOf(constraint.toString().toLowerCase(Locale.US)) > 0) {
						item.setCount(0);
						result.add(item);
					}
				}
			}
			// Ranking depends on the count values just updated above, so this sort must follow the
			// loop.
			Collections.sort(result, FilterItem.COMPARATOR);
			results.values = result;
			results.count = result.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {

			// For an empty query the unsorted full list is shown, but the listener still reacts to
			// results.count. That count leaves out one-character titles, so a list made only of
			// such titles reports onEmpty while showing rows.
			if (TextUtils.isEmpty(constraint)) {
				visibleItems = items;
			} else {
				// The cast relies on performFiltering always storing an ArrayList in values.
				visibleItems = (ArrayList<FilterItem>) results.values;
			}
			if (listener != null) {
				if (results.count == 0) {
					listener.onEmpty();
				} else {
					listener.onNonEmpty();
				}
			}
			notifyDataSetChanged();
		}
	};

	public FilterItems(Context context, FilterItemListener listener) {
		this.context = context;
		this.visibleItems = new ArrayList<>();
		this.selectedItems = new ArrayList<>();
		this.listener = listener;
		maxDropdownWidth = (int) (DeviceInfo.getScreenWidth(context) * 0.7f);
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public int getItemCount() {
		return visibleItems.size();
	}

	@Override
	public int getItemViewType(int position) {
		// StockFilterItem is tested before pinned, so a pinned stock entry still gets 4. Any class
		// not listed yields -1, for which onCreateViewHolder returns null.
		FilterItem item = visibleItems.get(position);
		if (item instanceof FilterMenuItem) {
			return 0;
		} else if (item instanceof CheckableFilterItem) {
			if (item instanceof StockFilterItem) {
				return 4;
			} else if (((CheckableFilterItem) item).pinned) {
				return 2;
			} else {
				return 1;
			}
		} else if (item instanceof PriceRangeFilter) {
			return 3;
		}
		return -1;
	}

	public void addItems(List<FilterItem> items) {
		this.items.addAll(items);
		// The scan covers only the items added by this call.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof CheckableFilterItem) {
				if (((CheckableFilterItem) items.get(i)).selected) {
					selectedItems.add(items.get(i));
				}
			}
		}
		// Any filtered view is dropped: after an add, the whole combined list is shown again.
		visibleItems = this.items;
		notifyDataSetChanged();
	}

	public boolean hasSelectedItems() {
		// Reads the selected flag of visible entries, not selectedItems. A selected entry hidden
		// by the current query is not counted.
		if (visibleItems != null && visibleItems.size() > 0) {
			for (int i = 0; i < visibleItems.size(); i++) {
				if (visibleItems.get(i) instanceof CheckableFilterItem) {
					if (((CheckableFilterItem) visibleItems.get(i)).selected) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onBindViewHolder(FilterViewHolder holder, int position) {
		FilterItem item = visibleItems.get(position);
		holder.itemView.setTag(item);
		holder.bind(item);
	}

	@Override
	public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == 0) {
			return new TextHolder(context,
					FilterChevronItemBinding.inflate(inflater, parent, false), listener);
		} else if (viewType == 1) {
			return new FilterOptionViewHolder(context,
					FilterCheckedItemBinding.inflate(inflater, parent, false), listener);
		} else if (viewType == 2 || viewType == 4) {
			return new OptionHolder(context,
					FilterCheckedItemBinding.inflate(inflater, parent, false), listener);
		} else if (viewType == 3) {
			return new RangeHolder(
					FilterPriceItemBinding.inflate(inflater, parent, false), listener);
		}
		return null;
	}

	public void setItems(List<FilterItem> items) {
		// The given list becomes both items and visibleItems. Its selected entries are appended to
		// whatever selectedItems already held.
		this.visibleItems = items;
		for (int i = 0; i < visibleItems.size(); i++) {
			if (visibleItems.get(i) instanceof CheckableFilterItem) {
				if (((CheckableFilterItem) visibleItems.get(i)).selected) {
					selectedItems.add(visibleItems.get(i));
				}
			}
		}
		this.items = items;
		notifyDataSetChanged();
	}

	public void selectItem(FilterItem item) {
		// Entries not currently visible are ignored. The entry's own selected flag is left
		// unchanged, and only its row is redrawn.
		int index = visibleItems.indexOf(item);
		if (index >= 0) {
			selectedItems.add(item);
			notifyItemChanged(index);
		}
	}

	public interface FilterItemListener {

		void onOptionSelected(CheckableFilterItem option);

		void onEmpty();

		void onRangeChanged(int min, int max);

		void onOptionClicked(CheckableFilterItem option);

		void onNonEmpty();
	}

	public abstract static class FilterViewHolder extends RecyclerView.ViewHolder {

		FilterViewHolder(View itemView) {
			super(itemView);
		}

		public abstract void bind(FilterItem item);
	}

	public static class RangeHolder extends FilterViewHolder {

		private final FilterPriceItemBinding binding;
		private final FilterItemListener listener;
		/**
		 * A value of -1 means that thumb has not moved since this holder was built. bind does not
		 * reset these fields, so they carry over when the holder is rebound.
		 */
		private int pendingMin = -1;
		private int pendingMax = -1;

		RangeHolder(FilterPriceItemBinding binding, FilterItemListener listener) {
			super(binding.getRoot());
			this.binding = binding;
			this.listener = listener;
			setupSlider();
		}

		private void setupSlider() {
			int threshold = PriceFormatter2.getThreshold();
			// Each slider step equals the PriceFormatter2 threshold, which matches the multiples
			// that PriceRangeFilter rounds its bounds to.
			binding.rangeSlider.setStep(threshold);
			binding.rangeSlider.setStepsThumbsApart(1);
			binding.rangeSlider.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
				@Override
				public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
					// The tag is set at the end of bind, so changes fired before the first bind
					// finishes are ignored.
					if (multiSlider.getTag() != null && multiSlider.getTag() instanceof PriceRangeFilter) {
						PriceRangeFilter range = (PriceRangeFilter) multiSlider.getTag();
						try {
							if (thumbIndex == 0) {
								pendingMin = value;
							} else {
								pendingMax = value;
							}
							// When only one thumb has moved, the other bound comes from the range.
							// Moving thumb 0 to 200 with selectedMax 1000 gives the range 200 to
							// 1000.
							if (pendingMin == -1) {
								pendingMin = range.selectedMin;
							}
							if (pendingMax == -1) {
								pendingMax = range.selectedMax;
							}
							range.setSelectedRange(pendingMin, pendingMax);
							// Slider values are multiplied by 100 before formatWholePrice, the
							// same as in bind.
							binding.filterPrice.setText(
									String.format("%s - %s",
											PriceFormatter2.getInstance().formatWholePrice(range.selectedMin * 100),
											PriceFormatter2.getInstance().formatWholePrice(range.selectedMax * 100)));
							// Nothing is reported when the thumbs sit on the full bounds. With
							// bounds 0 to 1000 and thumbs at 0 and 1000, the listener is not
							// called.
							if (listener != null && !(range.minValue == pendingMin && range.maxValue == pendingMax)) {
								listener.onRangeChanged(pendingMin, pendingMax);
							}

						} catch (Exception e) {
							// Any failure while updating is printed and swallowed, so the slider
							// keeps working.
							e.printStackTrace();
						}
					}
				}
			});
		}

		@Override
		public void bind(FilterItem item) {
			if (item instanceof PriceRangeFilter) {
				PriceRangeFilter range = (PriceRangeFilter) item;
				int max = range.maxValue;
				int min = range.minValue;
				binding.minPrice.setText(String.format("%s",
						PriceFormatter2.getInstance().formatWholePrice(min * 100)));
				binding.maxPrice.setText(String.format("%s",
						PriceFormatter2.getInstance().formatWholePrice(max * 100)));
				// When the bounds are equal or reversed, the slider keeps its earlier limits.
				if (max > min) {
					binding.rangeSlider.setMax(max);
					binding.rangeSlider.setMin(min);
				}
				// A range that is already narrowed takes back this holder's pending thumb values,
				// once both thumbs have moved.
				if (!(range.selectedMax == range.maxValue && range.selectedMin == range.minValue)) {
					if (pendingMin != -1 && pendingMax != -1) {
						range.setSelectedRange(pendingMin, pendingMax);
					}
				}
				int selectedMax = range.selectedMax;
				int selectedMin = range.selectedMin;

				binding.filterPrice.setText(String.format("%s - %s",
						PriceFormatter2.getInstance().formatWholePrice(selectedMin * 100),
						PriceFormatter2.getInstance().formatWholePrice(selectedMax * 100)));
				// Thumbs are placed only when the selection lies inside the bounds. The upper
				// thumb is set first.
				if (selectedMin >= min && selectedMax <= max) {
					binding.rangeSlider.getThumb(1).setValue(selectedMax);
					binding.rangeSlider.getThumb(0).setValue(selectedMin);
				}
				binding.rangeSlider.setTag(item);
			}
		}
	}

	private static class TextHolder extends FilterViewHolder {

		private final FilterChevronItemBinding binding;
		private final Context context;

		TextHolder(Context context, FilterChevronItemBinding binding, FilterItemListener listener) {
			super(binding.getRoot());
			this.binding = binding;
			this.context = context;
		}

		@Override
		public void bind(FilterItem item) {
			if (item instanceof FilterMenuItem) {
				FilterMenuItem filterItem = (FilterMenuItem) item;
				binding.filterText.setText(filterItem.title);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					binding.filterText.setTextAppearance(context, R.style.AppTextView_Filter_Option_Selected);
				} else {
					binding.filterText.setTextAppearance(R.style.AppTextView_Filter_Option_Selected);
				}
				// url is shown as the count badge, which is hidden when url is empty or "0".
				if (!TextUtils.isEmpty(filterItem.url)
						&& !filterItem.url.equalsIgnoreCase("0")) {
					binding.filterCount.setVisibility(View.VISIBLE);
				} else {
					binding.filterCount.setVisibility(View.GONE);
				}
				binding.filterCount.setText(filterItem.url);
				// The click is handled by the entry's own listener, not by FilterItemListener.
				itemView.setOnClickListener(filterItem.clickListener);
			}
		}
	}

	private static class OptionHolder extends FilterOptionViewHolder {

		private final Context context;
		private final FilterItemListener listener;

		OptionHolder(Context context, FilterCheckedItemBinding binding, FilterItemListener listener) {
			super(context, binding, listener);
			this.context = context;
			this.listener = listener;
		}

		@Override
		protected View.OnClickListener createOptionClickListener() {
			// Sends the entry stored in the clicked view's tag to
			// FilterItemListener.onOptionClicked.
			return v -> onOptionClicked(v);
		}

		private void onOptionClicked(View view) {
			if (view.getTag() != null && view.getTag() instanceof CheckableFilterItem) {
				if (listener != null) {
					listener.onOptionClicked((CheckableFilterItem) view.getTag());
				}
			}
		}

		@Override
		public void bind(FilterItem item) {
			// The base binding runs first, and then the colour and text style are overridden by
			// the selected flag. The single-argument setTextAppearance only exists from Android M,
			// so older versions pass the context.
			super.bind(item);
			if (item instanceof CheckableFilterItem) {
				boolean isSelected = (((CheckableFilterItem) item).selected);
				getBinding().filterText.setTextColor(itemView.getContext().
						getResources().getColor(isSelected ? R.color.colorAccent : R.color.black));
				if (isSelected) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
						getBinding().filterText.setTextAppearance(context, R.style.AppTextView_Filter_Option_Selected);
					} else {
						getBinding().filterText.setTextAppearance(R.style.AppTextView_Filter_Option_Selected);
					}
				} else {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
						getBinding().filterText.setTextAppearance(context, R.style.AppTextView_Filter_Option);
					} else {
						getBinding().filterText.setTextAppearance(R.style.AppTextView_Filter_Option);
					}
				}
			}
		}
	}

	public static class PriceRangeFilter extends FilterItem {

		public int minValue;
		public int maxValue;
		public int selectedMin;
		public int selectedMax;

		public PriceRangeFilter(String title, String value, int min, int max, double threshold) {
			super(title, value);
			// Widen the bounds outward to whole multiples of the step
			minValue = ((int) Math.floor(min / threshold)) * (int) threshold;
			// With min 130, max 970 and threshold 100: floor(1.3)×100 gives 100, and ceil(9.7)×100
			// gives 1000.
			maxValue = ((int) Math.ceil(max / threshold)) * (int) threshold;
			selectedMin = minValue;
			selectedMax = maxValue;
			// Bounds that round to within 1 of each other are split. With min=max=500 and
			// threshold 100, maxValue becomes 501 while selectedMax stays 500.
			if (Math.abs(selectedMin - maxValue) <= 1) {
				maxValue = minValue + 1;
			}
		}

		public void setSelectedRange(int min, int max) {
			selectedMin = min;
			selectedMax = max;
		}

		public void reset() {
			// Restores the rounded bounds, including any maxValue bumped by the constructor.
			selectedMin = minValue;
			selectedMax = maxValue;
		}
	}

	public static class FilterMenuItem extends FilterItem {

		View.OnClickListener clickListener;
		/**
		 * Text shown as the count badge by TextHolder.
		 */
		public String url;

		public FilterMenuItem(String title, String value, String url, View.OnClickListener clickListener) {
			super(title, value);
			this.clickListener = clickListener;
			this.url = url;
		}
	}

	public static class CheckableFilterItem extends FilterItem {

		/**
		 * Holds the constructor's count. It is separate from FilterItem.count, which the query
		 * ranking rewrites.
		 */
		public int count2;
		public boolean selected;
		public boolean pinned;

		public CheckableFilterItem(String title, String value, int count, boolean selected) {
			super(title, value);
			this.title = title;
			this.count2 = count;
			this.selected = selected;
			this.pinned = false;
		}

		public boolean toggleSelected() {
			// Only the flag changes. selectedItems is not updated here.
			selected = !selected;
			return selected;
		}
	}

	public static class StockFilterItem extends CheckableFilterItem {

		public StockFilterItem(String title, String value, int count, boolean selected) {
			super(title, value, count, selected);
		}
	}

	public abstract static class FilterItem {

		public static NameComparator COMPARATOR = new NameComparator();
		public String title;
		public String subtitle;
		/**
		 * Ranking score written by performFiltering and read by COMPARATOR.
		 */
		public int count;

		FilterItem(String title, String subtitle) {
			this.title = title;
			this.subtitle = subtitle;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		// Higher count first, then title in the session's locale
		private static class NameComparator implements Comparator<FilterItem> {

			@Override
			public int compare(FilterItem x, FilterItem y) {
				if (x.getCount() > y.getCount()) {
					return -1;
				} else if (x.getCount() < y.getCount()) {
					return 1;
				} else {
					// A Collator is built for each tie, using the session language and country. It
					// falls back to Locale.US when either value is empty.
					String country = SessionPrefs.getCountryCode();
					String language = SessionPrefs.getLanguageCode();
					Collator c = Collator.getInstance((TextUtils.isEmpty(country) || TextUtils.isEmpty(language)) ? Locale.US : new Locale(language, country));
					// PRIMARY strength ignores case and accents, so "Eclair" and "éclair" compare
					// equal.
					c.setStrength(Collator.PRIMARY);
					return c.compare(x.title, y.title);
				}
			}
		}
	}
}
