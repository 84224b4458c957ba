/*
 * A clickable row for one payment method, built by inflating a layout looked up by name into
 * itself and keeping its background, label, icon and check mark. Callers set the icon and text,
 * and selecting the row shows the check mark and swaps the background between the common and
 * selected shapes.
 */
package com.lanlazo.moduel.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlazo.util.ViewUtils;

/**
 * 支付方式的选择view
 */

public class PayItemView extends RelativeLayout {
    private View layoutBG;
    private TextView tv;
    private ImageView imgIcon;
    private ImageView imgSelect;

    public PayItemView(Context context) {
        // All constructors chain into the three-argument one, so the layout is inflated however
        // the view is created.
        this(context,null);
    }

    public PayItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadXml();
    }

    private void loadXml() {
        setClickable(true);

        int layoutId = ViewUtils.getLayoutResId(getContext(), "yh_layout_pay_item");
        // Attaching to this view makes the layout's root a child of this RelativeLayout.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);

        layoutBG = findViewById(ViewUtils.getIdResId(getContext(), "yh_layout_pay_bg"));
        tv = findViewById(ViewUtils.getIdResId(getContext(), "yh_layout_pay_tv"));
        imgIcon = findViewById(ViewUtils.getIdResId(getContext(), "yh_layout_pay_img"));
        imgSelect = findViewById(ViewUtils.getIdResId(getContext(), "yh_layout_pay_select"));
    }

    public void setIcon(int iconId){
        imgIcon.setImageResource(iconId);
    }

    @Override
    public void setSelected(boolean selected){
        // INVISIBLE rather than GONE keeps the check mark's space, so the row does not shift when
        // toggled.
        imgSelect.setVisibility(selected ? VISIBLE :INVISIBLE);

        // Both drawable ids are looked up by name on every call.
        int bgcommon = ViewUtils.getDrawableId(getContext(), "yh_shape_pay_common");
        int bgSelected = ViewUtils.getDrawableId(getContext(), "yh_shape_pay_selected");

        if (selected) {//选中支付此通道
            layoutBG.setBackgroundResource(bgSelected);
        } else {
            layoutBG.setBackgroundResource(bgcommon);
        }
    }

    public void setText(String text){
        tv.setText(text);
    }

}
