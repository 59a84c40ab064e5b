/*
 * Backs an autocomplete list of past searches stored as one comma-joined string under
 * "search_history" in `SharedPreferences`. The constructor loads that string and shows every
 * entry. `filterHistory` narrows the shown list to entries whose whole text or any space-separated
 * word starts with the typed text, up to `maxMatchCount` matches. `clearHistory` empties the
 * stored string and reloads. Rows display only each item's content.
 */
package com.welbebex.android.distribution.home.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbebex.android.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * The full history. `filteredItems` either points at this same list or at a new list built by
     * filtering.
     */
    private ArrayList<SearchItem> history;
    private List<SearchItem> filteredItems;
    /**
     * A value of 0 or less means filtering adds every match with no cap.
     */
    private int maxMatchCount = 10;
    /**
     * Guards only the reset to the full list.
     */
    private final Object lock = new Object();
    private View.OnClickListener clickListener;

    public SearchHistoryAdapter(Context context, int maxMatchCount, View.OnClickListener clickListener) {
        this.context = context;
        this.maxMatchCount = maxMatchCount;
        this.clickListener = clickListener;
        loadHistory();
        this.filteredItems = this.history;
    }

    @Override
    public int getCount() {
        Log.i("dev", "getCount");
        return filteredItems == null ? 0 : filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredItems == null ? 0 : filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dist_auto_seach_list_item, parent, false);
            holder = new SearchHistoryHolder();
            holder.contentView = (TextView) convertView.findViewById(R.id.auto_content);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryHolder) convertView.getTag();
        }

        // set search item content
        SearchItem data = filteredItems.get(position);
        holder.contentView.setText(data.getContent());
        return convertView;
    }

    /**
     * Example: "shoes,red hat" loads two items. Trailing empty pieces are dropped by `split`. An
     * empty stored string yields a single blank entry, so the list shows one empty row.
     */
    public void loadHistory() {
        SharedPreferences sp = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String longhistory = sp.getString("search_history", "");
        history = new ArrayList<>();
        if (!TextUtils.isEmpty(longhistory)) {
            String[] hisArrays = longhistory.split(",");
            if (hisArrays.length != 0) {
                for (int i = 0; i < hisArrays.length; i++) {
                    history.add(new SearchItem().setContent(hisArrays[i]));
                }
            }
        } else {
            history.add(new SearchItem().setContent(""));
        }
    }

    public void clearHistory() {
        SharedPreferences sp = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // `commit` writes synchronously. The calls to `loadHistory` below then rebuild the list as
        // the single blank entry.
        sp.edit().putString("search_history", "").commit();
        history = new ArrayList<>();
        history.clear();
        history.add(new SearchItem().setContent(""));
        loadHistory();
        filteredItems = history;
        this.notifyDataSetChanged();
    }

    /**
     * Matching is case-insensitive through `toLowerCase`. Example: typing "Ha" against "Hat box"
     * and "red hat" matches both. "Hat box" is added lowercased as "hat box" because its whole
     * text starts with "ha", while "red hat" keeps its case because only a word matched.
     */
    public void filterHistory(CharSequence constraint) {
        List<SearchItem> values;
        if (constraint == null || constraint.length() == 0) {
            synchronized (lock) {
                values = this.history;
                filteredItems = values;
            }
        } else {
            String prefixString = constraint.toString().toLowerCase();
            int count = history.size();
            ArrayList<SearchItem> newValues = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                String value = history.get(i).getContent();
                String valueText = value.toLowerCase();

                if (valueText.contains(prefixString)) {
                }
                if (!valueText.startsWith(prefixString)) {
                    final String[] words = valueText.split(" ");
                    final int wordCount = words.length;
                    //start at index 0, in case valueText starts with space(s)
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefixString)) {
                            newValues.add(new SearchItem().setContent(value));
                            break;
                        }
                    }
                } else {
                    // Stores a "has_match" flag as true each time an entry's whole text matches.
                    SharedPreferences sp = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
                    sp.edit().putBoolean("has_match", true).commit();
                    newValues.add(new SearchItem().setContent(valueText));
                }
                // With a cap of 10, the loop stops once 10 matches are collected.
                if (maxMatchCount > 0) {
                    if (newValues.size() > maxMatchCount - 1) {
                        break;
                    }
                }
            }
            filteredItems = newValues;
        }
        // Runs for both an empty and a non-empty constraint so the list always redraws.
        notifyDataSetChanged();
    }

    private class SearchHistoryHolder {
        TextView contentView;
    }
}
