/*
 * A Dialog with a centred, transparent window sized from the screen width, plus a builder for a
 * rounded light panel. The panel holds a title, a message and two buttons in a bottom-right row.
 * The themed constructor sets the window size. drawView creates and returns the panel and assigns
 * the four widget fields, which stay null until it runs. No text or click handling is set on these
 * widgets here.
 */
package com.tordetix.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YhCustomDialog extends Dialog {
    private Button btnCancel;
    private Button btnYes;
    private TextView tvMsg;
    private TextView tvTitle;

    public YhCustomDialog(Context context) {
        super(context);
    }

    /**
     * Width is half the screen width and height is 0.65 × 0.4 = 0.26 of it, both truncated, so a
     * 1080 px wide screen gives 540 by 280. The one-argument constructor leaves the window size
     * unchanged.
     */
    public YhCustomDialog(Context context, int theme) {
        super(context, theme);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A transparent window background leaves only the content's own background visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        params.gravity = Gravity.CENTER;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        params.width = (int) (dm.widthPixels * 0.5d);
        params.height = (int) (dm.widthPixels * 0.65d * 0.4d);
        window.setAttributes(params);
    }

    /**
     * Builds a filled rounded-rectangle drawable. The eight array entries are x and y radii for
     * the four corners: the outer radius is outR plus inR, the inner radius is outR, and the inset
     * is inR on each side.
     */
    private ShapeDrawable createRoundCorner(float outR, float inR, int color) {
        float[] outerR = new float[8];
        float[] innerR = new float[8];
        int i = 0;
        while (i < 8) {
            outerR[i] = outR + inR;
            innerR[i] = outR;
            i++;
        }
        RoundRectShape rs = new RoundRectShape(outerR, new RectF(inR, inR, inR, inR), innerR);
        ShapeDrawable sd = new ShapeDrawable(rs);
        sd.getPaint().setColor(color);
        sd.getPaint().setStyle(Paint.Style.FILL);
        return sd;
    }

    public View drawView(Context context) {
        LinearLayout dialogLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = 23;
        dialogLayout.setLayoutParams(params);
        // setBackground exists only from API 16, so older releases fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialogLayout.setBackground(createRoundCorner(5.0f, 0.0f, Color.parseColor("#FCFBFC")));
        } else {
            dialogLayout.setBackgroundDrawable(createRoundCorner(5.0f, 0.0f, Color.parseColor("#FCFBFC")));
        }
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setGravity(Gravity.CENTER);
        this.tvTitle = new TextView(context);
        // The same layout params object is shared by the title, the message and the bottom row,
        // each full width and wrap-content high.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.tvTitle.setLayoutParams(lp);
        this.tvTitle.setTextSize(18.0f);
        this.tvTitle.setTextColor(Color.BLACK);
        this.tvTitle.setPadding(10, 10, 10, 10);
        this.tvMsg = new TextView(context);
        this.tvMsg.setLayoutParams(lp);
        this.tvMsg.setTextSize(16.0f);
        this.tvMsg.setTextColor(Color.BLACK);
        this.tvMsg.setPadding(25, 10, 10, 5);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setLayoutParams(lp);
        bottom.setPadding(10, 10, 10, 10);
        // Buttons line up at the bottom-right end, yes before cancel, both with the same orange
        // text on the panel colour.
        bottom.setGravity(Gravity.BOTTOM | Gravity.END);
        bottom.setBackgroundColor(Color.parseColor("#FCFBFC"));
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.btnYes = new Button(context);
        this.btnYes.setTextSize(16.0f);
        this.btnYes.setLayoutParams(lparams);
        this.btnYes.setBackgroundColor(Color.parseColor("#FCFBFC"));
        this.btnYes.setTextColor(Color.parseColor("#E88506"));
        this.btnCancel = new Button(context);
        this.btnCancel.setTextSize(16.0f);
        this.btnCancel.setLayoutParams(lparams);
        this.btnCancel.setBackgroundColor(Color.parseColor("#FCFBFC"));
        this.btnCancel.setTextColor(Color.parseColor("#E88506"));
        bottom.addView(this.btnYes);
        bottom.addView(this.btnCancel);
        // Children stack top to bottom: title, message, then the button row.
        dialogLayout.addView(this.tvTitle);
        dialogLayout.addView(this.tvMsg);
        dialogLayout.addView(bottom);
        return dialogLayout;
    }
}
