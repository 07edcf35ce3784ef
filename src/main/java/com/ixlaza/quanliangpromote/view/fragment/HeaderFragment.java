/*
 * Configurable title bar. Constructors and setters only fill fields, and initView applies them
 * once the view exists, so all configuration must happen before the fragment is shown. The
 * background is either a drawable or a colour, and the right icon is added only when its id is
 * set.
 */
package com.ixlaza.quanliangpromote.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.base.BaseFragment;

/**
 * 页面标题栏：返回图标关闭页面，右侧图标点击时回调
 */
public class HeaderFragment extends BaseFragment {
    private final String title;
    private int backImageId = android.R.drawable.ic_media_previous;
    /**
     * When nonzero, this drawable wins over backgroundColor in initView.
     */
    private int backgroundDrawable;
    private int backgroundColor = R.color.blue_shallow;
    private int titleColour = R.color.white;
    /**
     * Zero leaves the right icon hidden, and no click listener is set on it.
     */
    private int rightDrawableId;
    private HeaderFragmentCallback headerFragmentCallback;

    public interface HeaderFragmentCallback {
        void callback();
    }

    public HeaderFragment(String title) {
        this.title = title;
    }

    public HeaderFragment(String title, long backImageId) {
        this(title);
        // The long value is narrowed to int, so it must hold an int resource id.
        this.backImageId = (int) backImageId;
    }

    public HeaderFragment(String title, int backgroundDrawable, int titleColour) {
        this(title);
        this.backgroundDrawable = backgroundDrawable;
        this.titleColour = titleColour;
    }

    /**
     * Returns this so the call can be chained on a constructor. It only changes the field, which
     * initView reads when the view is built.
     */
    public HeaderFragment setRelativeLayoutBackgroundColor(int colour) {
        backgroundColor = colour;
        return this;
    }

    /**
     * The right icon's click calls whatever callback is set at tap time, so set both the icon and
     * the callback before the header is shown.
     */
    public void setRightDrawableId(int rightDrawableId) {
        this.rightDrawableId = rightDrawableId;
    }

    public void setHeaderFragmentCallback(HeaderFragmentCallback headerFragmentCallback) {
        this.headerFragmentCallback = headerFragmentCallback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_header;
    }

    @Override
    protected void initView() {
        View layout = find(R.id.header_layout);
        if (backgroundDrawable != 0) {
            layout.setBackgroundResource(backgroundDrawable);
        } else {
            layout.setBackgroundResource(backgroundColor);
        }
        TextView titleView = (TextView) find(R.id.header_title);
        titleView.setText(title);
        // titleColour is a colour resource id and is resolved through the host's resources here,
        // with no theme.
        titleView.setTextColor(getResources().getColor(titleColour, null));
        ImageView back = (ImageView) find(R.id.header_back);
        back.setImageResource(backImageId);
        back.setOnClickListener(v -> requireActivity().finish());
        if (rightDrawableId != 0) {
            ImageView right = (ImageView) find(R.id.header_right);
            right.setImageResource(rightDrawableId);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(v -> headerFragmentCallback.callback());
        }
    }
}
