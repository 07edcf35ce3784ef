/*
 * Builds the country picker list from a JSON array: the constructor sorts countries by their
 * letter field and inserts a header row before each new letter, and initAction shows the rows,
 * where tapping a country returns its name and code to the calling screen.
 * LetterKeyRecyclerServiceImpl reads the letters and calls scrollToLetter, which needs initAction
 * to have run.
 */
package com.ixlaza.quanliangpromote.service.countryselect;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.ui.TextAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 国家地区列表：按首字母分组，每组前一行字母；选中的国家作为页面结果返回
 */
public class CountrySelectRecyclerServiceImpl {
    /**
     * Headers and countries in display order; a header is a JSONObject whose only key is letter,
     * which is how scrollToLetter finds it by equality.
     */
    private final List<JSONObject> rows = new ArrayList<>();
    /**
     * Distinct letters in sorted order, as the letter index shows them.
     */
    private final List<String> letters = new ArrayList<>();
    private RecyclerView recyclerView;

    public CountrySelectRecyclerServiceImpl(JSONArray countryList) {
        List<JSONObject> countries = countryList.toJavaList(JSONObject.class);
        // Sorting first makes each letter's countries contiguous, so one header per letter
        // suffices: countries A1, B1, A2 become header A, A1, A2, header B, B1.
        countries.sort(Comparator.comparing(country -> country.getString("letter")));
        for (JSONObject country : countries) {
            String letter = country.getString("letter");
            if (!letters.contains(letter)) {
                letters.add(letter);
                rows.add(letterRow(letter));
            }
            rows.add(country);
        }
    }

    private static JSONObject letterRow(String letter) {
        return new JSONObject().fluentPut("letter", letter);
    }

    public void initAction(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        Activity activity = (Activity) recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new TextAdapter<>(rows, (view, row, position) -> {
            // A row without a name key is a header.
            boolean letter = !row.containsKey("name");
            view.setText(letter ? row.getString("letter") : row.getString("name") + "    " + row.getString("code"));
            view.setBackgroundResource(letter ? R.color.blue_shallow : R.color.white);
            // Passing null also clears a listener left on a recycled country row.
            view.setOnClickListener(letter ? null : v -> {
                // The calling screen receives RESULT_OK with name and code extras, then this
                // screen finishes.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("name", row.getString("name")).putExtra("code", row.getString("code")));
                activity.finish();
            });
        }));
    }

    public List<String> getLetters() {
        return letters;
    }

    /**
     * 列表滚动到该字母分组的开头
     */
    public void scrollToLetter(String letter) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(rows.indexOf(letterRow(letter)), 0);
    }
}
