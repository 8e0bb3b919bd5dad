/*
 * Builds the sheet's views in code on every showSheet call: one full-width button per item in a
 * column, then one cancel button below it. The setters only store values and showSheet reads them
 * while building, so they must be called first, and later changes apply only on the next
 * showSheet. A tap on any button dismisses the dialog and then reports to the listener.
 */
package com.dravitix.beautytest.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet at the bottom of the screen: the items as a column of buttons above a separate cancel
 * button. The style passed in selects no other look yet; every sheet has this one.
 */
public class ActionSheetDialog extends Dialog {

    /**
     * Receives taps; position is the item's index in the array given to setItems.
     */
    public interface ActionSheetListener {
        void onItemClick(View view, int position);

        void onCanceClick(View view);
    }

    private int otherButtonBackground;
    private int itemBackground;
    private int cancelButtonBackground;
    private int itemTextColor = Color.BLACK;
    private String cancelTitle;
    /**
     * Stays 0 until setCancelButton is called, and colour 0 is fully transparent text.
     */
    private int cancelTextColor;
    private String[] items = new String[0];
    private ActionSheetListener listener;
    /**
     * False by default, so the cancel button is still built but laid out as GONE.
     */
    private boolean cancelButtonVisible;

    public ActionSheetDialog(Context context, int style) {
        super(context);
        // Must come before setContentView, which showSheet calls later; the platform refuses
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setOtherButtonBackground(int drawableId) {
        otherButtonBackground = drawableId;
    }

    public void setItemBackground(int drawableId) {
        itemBackground = drawableId;
    }

    public void setCancelButtonBackground(int drawableId) {
        cancelButtonBackground = drawableId;
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
    }

    public void setCancelButton(String title, int color) {
        cancelTitle = title;
        cancelTextColor = color;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButtonVisible = visible;
    }

    public void showSheet() {
        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        LinearLayout itemColumn = new LinearLayout(getContext());
        itemColumn.setOrientation(LinearLayout.VERTICAL);
        // A background id of 0, the default for all three background fields, clears the
        // background.
        itemColumn.setBackgroundResource(otherButtonBackground);
        sheet.addView(itemColumn);
        for (int i = 0; i < items.length; i++) {
            // A copy is needed because the click listener can capture only a final local, and i
            // has moved on by the time a tap happens.
            final int position = i;
            Button item = addButton(itemColumn, items[i], itemBackground, itemTextColor);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first means the sheet is already closing when the listener
                    // reacts, for example by opening another screen.
                    dismiss();
                    listener.onItemClick(view, position);
                }
            });
        }
        Button cancel = addButton(sheet, cancelTitle, cancelButtonBackground, cancelTextColor);
        cancel.setVisibility(cancelButtonVisible ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.onCanceClick(view);
            }
        });
        setContentView(sheet);
        Window window = getWindow();
        // A transparent window lets only the buttons' own backgrounds show, and the sheet sits at
        // the bottom at full screen width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    private Button addButton(LinearLayout parent, String text, int background, int textColor) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(textColor);
        button.setBackgroundResource(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is in pixels: with three items the column holds three buttons, each with 2 px
        // above it, and the cancel button gets the same gap.
        params.topMargin = 2;
        parent.addView(button, params);
        return button;
    }
}
