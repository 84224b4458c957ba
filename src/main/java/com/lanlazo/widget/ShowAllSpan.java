/*
 * A clickable text span that draws its text in a yellow color resource with no underline, paints a
 * text-colored or transparent background depending on a pressed flag, and passes clicks to an
 * optional listener.
 */
package com.lanlazo.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanlazo.util.ViewUtils;

public class ShowAllSpan extends ClickableSpan {
	/**
	 * Read by updateDrawState to choose the background color; setPressed only stores the flag and
	 * does not redraw.
	 */
	private boolean isPressed = false;
	private Context context;
	private OnAllSpanClickListener clickListener;

	public ShowAllSpan(Context context, OnAllSpanClickListener clickListener) {
		this.context = context;
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View widget) {
		// A null listener turns the click into a no-op.
		if (clickListener != null)
			clickListener.onClick(widget);
	}

	public void setPressed(boolean isPressed) {
		this.isPressed = isPressed;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		// Each color is looked up by resource name through ViewUtils every time the span is drawn.
		paint.bgColor = isPressed ? context.getResources().getColor(
				ViewUtils.getColorResId(context, "yh_text"))
				: context.getResources().getColor(
						ViewUtils.getColorResId(context, "yh_transparent"));/* 字体背景点击色 */
		paint.setColor(context.getResources().getColor(
				ViewUtils.getColorResId(context, "yh_common_yellow")));/* 字体颜色 */
		paint.setUnderlineText(false);

	}

	public interface OnAllSpanClickListener {

		void onClick(View view);

	}
}
