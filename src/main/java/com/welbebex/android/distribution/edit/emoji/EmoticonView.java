/*
 * Shows a grid of emoji for one category and passes taps on to a listener. The constructors only
 * inflate the layout, so setup must be called afterwards to bind the grid, its adapter and the
 * click handler; setup then loads category 0. loadPage refills the shared emoticons list from
 * EmojiHelper's category map and notifies the adapter, which reads that same list and renders each
 * cell as display text. A tap sends the raw stored string of the tapped cell, not the converted
 * display text, to OnEmoticonListener.onEmoticonSelected.
 */
package com.welbebex.android.distribution.edit.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welbebex.android.R;

import java.util.ArrayList;
import java.util.Collection;

public class EmoticonView extends LinearLayout implements
        AdapterView.OnItemClickListener {
    /**
     * Page numbers that loadPage accepts, each mapped to one key of EmojiHelper's category map.
     */
    private static final int CATEGORY_PEOPLE = 0;
    private static final int CATEGORY_NATURE = 1;
    private static final int CATEGORY_OBJECTS = 2;
    private static final int CATEGORY_PLACES = 3;
    private static final int CATEGORY_SYMBOLS = 4;
    private OnEmoticonListener tapListener;
    private GridView gridView;
    private EmoticonAdapter adapter;
    /**
     * Backing list for the adapter. loadPage clears and refills it in place, so the adapter always
     * reads the current page.
     */
    private ArrayList<String> emoticons = new ArrayList<>();
    /**
     * Stays -1 until setup loads the first page.
     */
    private int currentPage = -1;
    private EmojiHelper emojiHelper;
    private Context context;
    private RadioGroup radioGroup;
    private Resources resources;
    private ImageView imageView;

    public EmoticonView(Context context) {
        super(context);
        initView();
    }

    public EmoticonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.emoji_view, this);
    }

    /**
     * Must run after construction and before any page load or tap, because adapter, emojiHelper,
     * gridView and tapListener stay null until this point.
     */
    public void setup(Context context, OnEmoticonListener onEmoticonListener,
                      Resources resources) {
        this.context = context;
        this.tapListener = onEmoticonListener;
        this.resources = resources;
        emojiHelper = EmojiHelper.getInstance(context);
        gridView = (GridView) this.findViewById(R.id.message_facebar_gv_emotes);
        adapter = new EmoticonAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        loadPage(0);
    }

    /**
     * Clearing first keeps pages from piling up. A page number outside 0 to 4 leaves the grid
     * empty but is still stored as currentPage. For example, loadPage(1) fills the list with the
     * "nature" entries and redraws the grid.
     */
    void loadPage(int page) {
        emoticons.clear();
        this.currentPage = page;
        switch (page) {
            case CATEGORY_PEOPLE:
                emoticons.addAll((Collection) emojiHelper.getCategories().get("people"));
                break;
            case CATEGORY_NATURE:
                emoticons.addAll((Collection) emojiHelper.getCategories().get("nature"));
                break;
            case CATEGORY_OBJECTS:
                emoticons.addAll((Collection) emojiHelper.getCategories().get("objects"));
                break;
            case CATEGORY_PLACES:
                emoticons.addAll((Collection) emojiHelper.getCategories().get("places"));
                break;
            case CATEGORY_SYMBOLS:
                emoticons.addAll((Collection) emojiHelper.getCategories().get("symbols"));
                break;
        }
        // Without this call the grid keeps showing the previous page's cells.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // getItemAtPosition returns the adapter's getItem, which is the unconverted entry from
        // emoticons.
        tapListener.onEmoticonSelected((String) adapterView
                .getItemAtPosition(position));
    }

    class EmoticonAdapter extends BaseAdapter {

        private ViewHolder holder;

        @Override
        public int getCount() {
            return emoticons.size();
        }

        @Override
        public Object getItem(int position) {
            return emoticons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused only if it carries a holder tag. Otherwise a new TextView
            // cell is inflated and tagged.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                holder.label = (TextView) LayoutInflater.from(context).inflate(
                        R.layout.emoji_item, null);
                convertView = holder.label;
                convertView.setTag(holder);
            }
            String unicode = emoticons.get(position);

            // Conversion happens each time a cell is bound, so the list keeps raw values and only
            // the label shows display text.
            String emoticon = EmojiHelper.getInstance(getContext()).toDisplayText(unicode);
            holder.label.setText(emoticon);
            return convertView;
        }
    }

    static class ViewHolder {
        TextView label;
    }

    /**
     * onEmoticonSelected receives the raw category entry, and onBackspace asks the host to delete
     * text.
     */
    public interface OnEmoticonListener {
        void onEmoticonSelected(String text);

        void onBackspace();
    }
}
