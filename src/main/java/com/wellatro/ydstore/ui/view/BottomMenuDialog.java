/*
 * Shows a list of text items in a dialog pinned to the bottom of the screen. BottomMenuBuilder
 * collects titles and listeners, build copies them into a new dialog, and onCreateDialog turns
 * each one into a 50dp row in order. A tap closes the dialog first and then calls that item's
 * listener. Items exist only in memory and are not written to the saved state.
 */
package com.wellatro.ydstore.ui.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单弹框，用 BottomMenuBuilder 添加菜单项
 */
public class BottomMenuDialog extends DialogFragment {

    /**
     * Filled only by BottomMenuBuilder.build before showing, and read once when the dialog is
     * created.
     */
    private List<MenuItem> mItems = new ArrayList<>();

    public BottomMenuDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //重建时已没有菜单项，不再显示
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bottom_menu);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width makes the dialog span the screen width at its
        // foot.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        // The dialog_bottom_menu layout must contain ll_menu_items; rows are appended in builder
        // order, and the loop index tells createItemView which row is first.
        LinearLayout menuLayout = (LinearLayout) dialog.findViewById(R.id.ll_menu_items);
        for (int i = 0; i < mItems.size(); i++) {
            menuLayout.addView(createItemView(mItems.get(i), i));
        }
        return dialog;
    }

    //菜单项，项与项之间留1px分隔
    private View createItemView(final MenuItem item, int index) {
        TextView textView = new TextView(getActivity());
        textView.setText(item.title);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(getResources().getColor(R.color.color_my_store_font_black));
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, SizeUtil.dp2px(50));
        // Only rows after the first get the 1px top margin, so three items get margins 0, 1 and 1.
        params.topMargin = index == 0 ? 0 : 1;
        textView.setLayoutParams(params);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the listener runs means the listener sees the dialog already
                // closing.
                dismiss();
                if (item.listener != null) {
                    item.listener.onClick(view);
                }
            }
        });
        return textView;
    }

    public void show(FragmentManager manager) {
        // Uses a fixed tag, so two menus shown at once share it.
        show(manager, "BottomMenuDialog");
    }

    private static class MenuItem {
        String title;
        View.OnClickListener listener;

        MenuItem(String title, View.OnClickListener listener) {
            this.title = title;
            this.listener = listener;
        }
    }

    /**
     * 链式构造
     */
    public static class BottomMenuBuilder {
        private List<MenuItem> mItems = new ArrayList<>();

        /**
         * @param listener 为null时点击只关闭弹框
         */
        public BottomMenuBuilder addItem(String title, View.OnClickListener listener) {
            mItems.add(new MenuItem(title, listener));
            return this;
        }

        public BottomMenuDialog build() {
            BottomMenuDialog dialog = new BottomMenuDialog();
            // The list is copied, so later addItem calls on the same builder do not reach an
            // already built dialog, and one builder can build several dialogs.
            dialog.mItems.addAll(mItems);
            return dialog;
        }
    }
}
