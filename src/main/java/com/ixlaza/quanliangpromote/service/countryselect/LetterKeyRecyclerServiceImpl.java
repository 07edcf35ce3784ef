/*
 * Builds the letter index beside the country list: pressing or dragging on a letter scrolls the
 * country list to that letter's header and shows the letter in the center view, and any other
 * touch action clears it. It uses the letter list of CountrySelectRecyclerServiceImpl, so that
 * service must be built first and its initAction run before any touch.
 */
package com.ixlaza.quanliangpromote.service.countryselect;

import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.ui.TextAdapter;
import com.ixlaza.quanliangpromote.view.activity.CountrySelectActivity;

/**
 * 字母索引：按住字母时国家列表滚动到该字母并在中间显示，松开后收起
 */
public class LetterKeyRecyclerServiceImpl {
    private final CountrySelectRecyclerServiceImpl countrySelectRecyclerService;

    public LetterKeyRecyclerServiceImpl(CountrySelectRecyclerServiceImpl countrySelectRecyclerService) {
        this.countrySelectRecyclerService = countrySelectRecyclerService;
    }

    public void initAction(RecyclerView recyclerView) {
        // The list must sit in a CountrySelectActivity that holds a center_letter view.
        CountrySelectActivity activity = (CountrySelectActivity) recyclerView.getContext();
        TextView centerLetter = activity.findViewById(R.id.center_letter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new TextAdapter<>(countrySelectRecyclerService.getLetters(), (view, letter, position) -> {
            view.setText(letter);
            view.setOnTouchListener((v, event) -> {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    countrySelectRecyclerService.scrollToLetter(letter);
                    centerLetter.setText(letter);
                    activity.touchForView();
                } else {
                    centerLetter.setText("");
                    activity.touchGoToForView();
                }
                // Returning true consumes the touch, so the following move and up events reach
                // this listener.
                return true;
            });
        }));
    }
}
