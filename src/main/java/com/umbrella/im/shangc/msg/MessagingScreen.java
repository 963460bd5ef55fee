package com.umbrella.im.shangc.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.umbrella.im.xxcore.ui.BaseViewModel;

/**
 * Base of the messaging screens: a column of inputs, buttons and result lines, built in code.
 * Each view carries its label as tag, so tests find it with findViewWithTag.
 */
public abstract class MessagingScreen extends FragmentActivity {

    private LinearLayout column;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
        build();
    }

    /** Adds this screen's inputs, buttons and result lines. */
    protected abstract void build();

    /** A ViewModel of this screen, attached to it (loading dialog, lifecycle). */
    protected <T extends BaseViewModel> T viewModel(Class<T> type) {
        T vm = new ViewModelProvider(this).get(type);
        vm.attach(this, this);
        return vm;
    }

    protected EditText input(String hint) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setTag(hint);
        column.addView(edit);
        return edit;
    }

    protected Button button(String label, View.OnClickListener action) {
        Button button = new Button(this);
        button.setText(label);
        button.setTag(label);
        button.setOnClickListener(action);
        column.addView(button);
        return button;
    }

    /** A line showing "label: value" each time {@code data} changes. */
    protected <T> TextView show(String label, LiveData<T> data) {
        TextView line = new TextView(this);
        line.setTag(label);
        line.setText(label + ": -");
        column.addView(line);
        data.observe(this, value -> line.setText(label + ": " + value));
        return line;
    }

    protected static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    protected static int number(EditText edit) {
        String t = text(edit);
        return t.isEmpty() ? 0 : Integer.parseInt(t);
    }
}
