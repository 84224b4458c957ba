package com.lanlazo.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 文字过长时截断, 末尾显示可点击的"全部"
 */
public class ShowAllTextView extends TextView {
    /**
     * 超过这么多字就截断
     */
    private static final int MAX_LENGTH = 60;
    private ShowAllSpan.OnAllSpanClickListener onAllSpanClickListener;

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyText(String text) {
        if (text == null || text.length() <= MAX_LENGTH) {
            setText(text);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text.substring(0, MAX_LENGTH)).append("...");
        int start = builder.length();
        builder.append("全部");
        // 点击时才取监听, 所以setMyText之后再设置监听也有效
        builder.setSpan(new ShowAllSpan(getContext(), new ShowAllSpan.OnAllSpanClickListener() {
            @Override
            public void onClick(View view) {
                if (onAllSpanClickListener != null) {
                    onAllSpanClickListener.onClick(view);
                }
            }
        }), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnAllSpanClickListener(ShowAllSpan.OnAllSpanClickListener listener) {
        this.onAllSpanClickListener = listener;
    }
}
