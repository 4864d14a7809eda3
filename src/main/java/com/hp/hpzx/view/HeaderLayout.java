/*
 * Custom title bar that inflates layout_head into itself and exposes its title, left and right
 * text views. The left view shows an arrow glyph from TypeFaceUnicode. Tapping it sets
 * RESULT_CANCELED and finishes the host, so this view must be created with an Activity context.
 */
package com.hp.hpzx.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.hpgj.R;
import com.hp.hpzx.common.TypeFaceUnicode;

public class HeaderLayout extends LinearLayout {
    private TypefaceTextView tv_left;
    private TextView tv_right;
    private TextView tv_middle;
    private Context context;

    public HeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    private void init() {
        // Inflating with this as parent but attachToRoot false gives the child layout params from
        // the layout's root attributes, which addView then uses.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_head, this, false);
        addView(view);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
        tv_middle = view.findViewById(R.id.tv_middle);
        tv_left.setText(TypeFaceUnicode.ICON_ARROW_LEFT.getUnicode());
        // Default back action. The context cast throws for a non-Activity context. Callers can
        // replace this listener through getLeftIcon.
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).setResult(Activity.RESULT_CANCELED);
                ((Activity) context).finish();

            }
        });


    }

    /**
     * Changes only the middle text; the left arrow and the right view keep their content.
     */
    public void setTitle(String title){
        tv_middle.setText(title);
    }

    /**
     * Returned so callers can change its text or click handling, for example to replace the
     * default finish action.
     */
    public TextView getLeftIcon(){
        return tv_left;
    }

    public TextView getRightIcon(){
        return tv_right;
    }
}
