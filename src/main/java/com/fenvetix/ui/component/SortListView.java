/*
 * Filters and groups a city list around one list of row positions: refresh() rebuilds shown from
 * the search text, and the adapter, the index bar and the click handler all reach cities through
 * shown. Every row position, header decision and index target is therefore a position in shown,
 * not in cities. Each edit of the search box calls refresh(), and so does setData. setSelectedCity
 * only redraws. Item clicks report the position in cities, while the locate button on the location
 * row calls onRightBtnClick.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.DensityUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * City list grouped by sortCharacter, with a search box above it and an index of the groups
 * beside it. With showLocation the first city is the location row, which carries a button to
 * locate again. The search keeps the cities whose name contains the text or whose pinyin starts
 * with it, each name once.
 */
public class SortListView extends LinearLayout {

    public static class CityInfo {
        public String type;
        public String code;
        public String status;
        public String name;
        public String pinyin;
        public String sortCharacter;
    }

    public interface SortListListener {
        void onItemClick(CityInfo cityInfo, int position);

        void onRightBtnClick();
    }

    private final EditText searchView;
    private final ListView listView;
    private final LinearLayout indexBar;
    private final CityAdapter adapter = new CityAdapter();

    /**
     * Replaced by setData and release rather than copied into, so the view holds the caller's list
     * itself.
     */
    private ArrayList<CityInfo> cities = new ArrayList<>();
    /**
     * Positions in cities of the rows shown, in order.
     */
    private final ArrayList<Integer> shown = new ArrayList<>();
    /**
     * When true, position 0 of cities is the location row: it gets the locate button and is always
     * left out of search results.
     */
    private boolean showLocation;
    /**
     * Compared by name with equals, so every row bearing that name is drawn in the accent colour.
     */
    private String selectedCity;
    private SortListListener listener;

    public SortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchView = new EditText(context);
        searchView.setId(R.id.sort_list_search);
        searchView.setSingleLine(true);
        searchView.setHint(R.string.ui_sort_list_search_hint);
        addView(searchView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout body = new LinearLayout(context);
        listView = new ListView(context);
        listView.setId(R.id.sort_list_cities);
        listView.setAdapter(adapter);
        body.addView(listView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        body.addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The tapped position is a row in shown, so it is mapped back before
                    // reporting. For example, if the query "bei" shows cities 3 and 7, tapping row
                    // 1 reports index 7 and cities.get(7).
                    int index = shown.get(position);
                    listener.onItemClick(cities.get(index), index);
                }
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including clearing the box, which brings back every city.
                refresh();
            }
        });
    }

    public void setSortListListener(SortListListener listener) {
        this.listener = listener;
    }

    /**
     * The cities come in the order shown: the location row first when showLocation, then history,
     * hot and common cities; the history and hot flags tell whether those groups are there.
     */
    public void setData(ArrayList<CityInfo> cities, boolean showLocation, boolean showHistory, boolean showHot) {
        // Kept by reference, so later changes to the list appear only after refresh() or a new
        // search edit.
        this.cities = cities;
        this.showLocation = showLocation;
        refresh();
    }

    public void setSelectedCity(String name) {
        selectedCity = name;
        // Only row colours depend on selectedCity, so the adapter is told to redraw without
        // recomputing shown or the index.
        adapter.notifyDataSetChanged();
    }

    public boolean isUpperCaseIndex() {
        return true;
    }

    public void refresh() {
        shown.clear();
        // Trimmed and lowercased in the default locale, the same locale matches uses for names and
        // pinyin, so the search ignores case.
        String query = searchView.getText().toString().trim().toLowerCase(Locale.getDefault());
        // Spans the whole pass, so the first city with a given name in cities order wins. A city
        // listed under both hot and common shows only once, in the earlier group.
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < cities.size(); i++) {
            CityInfo city = cities.get(i);
            // An empty query shows every entry unfiltered, including the location row, repeated
            // names and null names.
            if (query.length() == 0) {
                shown.add(i);
            } else if (!(showLocation && i == 0) && city.name != null && matches(city, query) && names.add(city.name)) {
                shown.add(i);
            }
        }
        // The adapter is notified before the index is rebuilt; both read the fresh shown list.
        adapter.notifyDataSetChanged();
        buildIndex();
    }

    /**
     * Clears the listener and the data. The search text is left as it is.
     */
    public void release() {
        listener = null;
        cities = new ArrayList<>();
        shown.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * The name may contain the query anywhere, but pinyin must start with it. For example, "sh"
     * matches pinyin "shanghai" but not "baoshan" through pinyin.
     */
    private static boolean matches(CityInfo city, String query) {
        return city.name.toLowerCase(Locale.getDefault()).contains(query)
                || (city.pinyin != null && city.pinyin.toLowerCase(Locale.getDefault()).startsWith(query));
    }

    /**
     * The position is a row in shown, not an index into cities.
     */
    private String groupOf(int position) {
        return cities.get(shown.get(position)).sortCharacter;
    }

    /**
     * Adds one letter per run of equal sortCharacter in shown order, comparing only with the last
     * non-null group. Groups B, null, B give one letter, while B, C, B gives two B letters. Null
     * groups get no letter.
     */
    private void buildIndex() {
        indexBar.removeAllViews();
        String last = null;
        for (int i = 0; i < shown.size(); i++) {
            String group = groupOf(i);
            if (group == null || group.equals(last)) {
                continue;
            }
            last = group;
            // The letter keeps the shown row where its run starts, as it was when the index was
            // built, and selects that row on click.
            final int first = i;
            TextView letter = new TextView(getContext());
            letter.setText(group);
            letter.setPadding(DensityUtils.dpToPx(4, getContext()), 0, DensityUtils.dpToPx(4, getContext()), 0);
            letter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.setSelection(first);
                }
            });
            indexBar.addView(letter);
        }
    }

    /**
     * Every method reads through shown, so the count and the rows follow the current filter.
     */
    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(shown.get(position));
        }

        @Override
        public long getItemId(int position) {
            // The id is the position in cities, so a city keeps its id whatever the filter.
            return shown.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            int padding = DensityUtils.dpToPx(10, context);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(VERTICAL);
            CityInfo city = (CityInfo) getItem(position);
            String group = city.sortCharacter;
            // A header goes above a row whose group differs from the row shown before it, so
            // headers follow the filtered list too.
            if (group != null && (position == 0 || !group.equals(groupOf(position - 1)))) {
                TextView header = new TextView(context);
                header.setText(group);
                header.setPadding(padding, padding / 2, padding, padding / 2);
                header.setBackgroundColor(getResources().getColor(R.color.ui_divider));
                row.addView(header);
            }
            LinearLayout line = new LinearLayout(context);
            line.setGravity(Gravity.CENTER_VERTICAL);
            TextView name = new TextView(context);
            name.setText(city.name);
            name.setPadding(padding, padding, padding, padding);
            name.setTextColor(getResources().getColor(
                    city.name != null && city.name.equals(selectedCity) ? R.color.ui_accent : R.color.ui_text_dark));
            line.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // Search results never include the location row, so the button appears only while the
            // query is empty.
            if (showLocation && shown.get(position) == 0) {
                Button locate = new Button(context);
                locate.setText(R.string.ui_sort_list_locate);
                // A focusable button inside a ListView row stops the row itself from receiving
                // item clicks.
                locate.setFocusable(false);
                locate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRightBtnClick();
                        }
                    }
                });
                line.addView(locate);
            }
            row.addView(line);
            return row;
        }
    }
}
