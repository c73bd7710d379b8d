package com.welravex.engturkishphrases;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravex.engturkishphrases.view.MainActivity;

import org.junit.Test;

/**
 * Starts the app under Robolectric as a phone would (App from the manifest, then its launcher)
 * and prints the sections and topics that the main screen shows. Not one of the tests: run it
 * with mvn -B -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = launchMain();
        // Holds headers and containers alternately, one pair per section.
        ViewGroup list = main.findViewById(R.id.listCate);
        for (int i = 0; i < list.getChildCount(); i++) {
            print(list.getChildAt(i));
        }
    }

    /** Section headers are the list's own TextViews; topics are the shown cells of their grids. */
    public static void print(View view) {
        if (view instanceof TextView) {
            // Grid cell names carry this id; any other TextView here is a section header.
            boolean topic = view.getId() == R.id.gridview_child_name_tv;
            System.out.println((topic ? "    - " : "") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
