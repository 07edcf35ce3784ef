/*
 * Shows a country and region list with a letter index beside it. initView reads the country JSON
 * through JSONUtils and builds the country list service from it. It also builds the letter index
 * service around that same service instance, then adds the header. touchForView and
 * touchGoToForView switch the letter index and the centre letter container between MATCH_PARENT
 * and WRAP_CONTENT sizing.
 */
package com.ixlaza.quanliangpromote.view.activity;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.base.BaseActivity;
import com.ixlaza.quanliangpromote.service.countryselect.CountrySelectRecyclerServiceImpl;
import com.ixlaza.quanliangpromote.service.countryselect.LetterKeyRecyclerServiceImpl;
import com.ixlaza.quanliangpromote.util.FragmentUtils;
import com.ixlaza.quanliangpromote.util.JSONUtils;
import com.ixlaza.quanliangpromote.view.fragment.HeaderFragment;

import java.io.IOException;

public class CountrySelectActivity extends BaseActivity {
    private static final String DEFAULT_HEADER_TITLE = "国家地区";
    private static final String DEFAULT_COUNTRY_JSON_FILE_NAME = "country.json";

    private ActivityCountrySelectField activityCountrySelectField;

    @Override
    protected void initView() {
        activityCountrySelectField = new ActivityCountrySelectField();
        // Parsing runs before any list is built, because the country service takes the parsed
        // array in its constructor.
        initRecyclerView(parse(this));
        initHeaderFragment();
    }

    private void initHeaderFragment() {
        new FragmentUtils(this, activityCountrySelectField.getHeaderFragment()).beginTransaction(new HeaderFragment(DEFAULT_HEADER_TITLE), true);
    }

    private void initRecyclerView(JSONArray countryList) {
        CountrySelectRecyclerServiceImpl countrySelectRecyclerService = new CountrySelectRecyclerServiceImpl(countryList);
        countrySelectRecyclerService.initAction(activityCountrySelectField.getCountryKeyRecycler());
        // The letter index is built around the same country service instance, so both lists work
        // on one country array.
        new LetterKeyRecyclerServiceImpl(countrySelectRecyclerService).initAction(activityCountrySelectField.getLetterKeyRecycler());
    }

    /**
     * Returns the parsed country array, or the empty array made first when reading the file throws
     * IOException.
     */
    private JSONArray parse(Activity activity) {
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = JSON.parseArray(JSONUtils.resolverJson(activity, DEFAULT_COUNTRY_JSON_FILE_NAME));
        } catch (IOException ignored) { }
        return jsonArray;
    }

    /**
     * Makes the centre letter container fill its parent's width and the letter index fill both
     * dimensions. Only the LayoutParams fields change and nothing here requests a layout, so the
     * new sizes apply at the next layout pass.
     */
    public void touchForView() {
        activityCountrySelectField.getRlCenterLetter().getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;
        RecyclerView letterKeyRecycler = this.activityCountrySelectField.getLetterKeyRecycler();
        letterKeyRecycler.getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;
        letterKeyRecycler.getLayoutParams().height = RecyclerView.LayoutParams.MATCH_PARENT;
    }

    /**
     * Reverses touchForView by setting the same three dimensions back to WRAP_CONTENT.
     */
    public void touchGoToForView() {
        activityCountrySelectField.getRlCenterLetter().getLayoutParams().width = RecyclerView.LayoutParams.WRAP_CONTENT;
        RecyclerView letterKeyRecycler = this.activityCountrySelectField.getLetterKeyRecycler();
        letterKeyRecycler.getLayoutParams().width = RecyclerView.LayoutParams.WRAP_CONTENT;
        letterKeyRecycler.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_select;
    }


    /**
     * Looks up the two recyclers and the centre letter container once; the header entry is a
     * container id.
     */
    private class ActivityCountrySelectField {
        private final int headerFragment;
        private final RecyclerView countryKeyRecycler;
        private final RecyclerView letterKeyRecycler;
        private final RelativeLayout rlCenterLetter;

        private ActivityCountrySelectField() {
            headerFragment = R.id.header_fragment;
            countryKeyRecycler = (RecyclerView) findView(R.id.country_key_recycler);
            letterKeyRecycler = (RecyclerView) findView(R.id.letter_key_recycler);
            rlCenterLetter = (RelativeLayout) findView(R.id.rl_center_letter);
        }

        public RelativeLayout getRlCenterLetter() {
            return rlCenterLetter;
        }

        public RecyclerView getCountryKeyRecycler() {
            return countryKeyRecycler;
        }

        public RecyclerView getLetterKeyRecycler() {
            return letterKeyRecycler;
        }

        public int getHeaderFragment() {
            return headerFragment;
        }
    }
}
