package com.cynerio.js.haian;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;


/** Steps of the main screens: tabs, list rows, the option dialogs. */
public abstract class ScreenRun extends PhoneRun {

    /** The row of a list as laid out on the screen. */
    protected static View row(View list, int position) {
        RecyclerView recyclerView = (RecyclerView) list;
        if (recyclerView.findViewHolderForAdapterPosition(position) == null) {
            // scrolled as a finger would, laid out at once
            recyclerView.scrollToPosition(position);
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY));
            recyclerView.layout(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The texts of each row of a list (shown or scrolled away), joined by a space. */
    protected static List<String> rows(View list) {
        RecyclerView recyclerView = (RecyclerView) list;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(row(list, i), texts);
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the option of the dialog on top whose text is given. */
    protected static void pick(String option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View list = dialog.findViewById(android.R.id.content);
        RecyclerView options = find(list, RecyclerView.class);
        List<String> texts = rows(options);
        row(options, texts.indexOf(option)).performClick();
    }

    protected static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The activity the screen started last, if it is of this class. */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
