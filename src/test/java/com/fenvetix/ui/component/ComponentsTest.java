/*
 * Robolectric tests for two custom views, NavigationBar and LabelEditText. Each is built straight
 * from an attribute set in a plain Activity and checked for what it makes of those attributes, and
 * find searches a view tree for the first view of a type.
 */
package com.fenvetix.ui.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetix.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    @Test
    public void itemClicksReachTheListenerAndTheTitleKeepsItsMaximumLength() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // titleMaxLength 4 cuts "Settings" to its first four characters, "Sett".
        NavigationBar bar = new NavigationBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleMaxLength, "4").build());
        final List<NavigationBar.NavItem> clicked = new ArrayList<>();
        bar.setNavItemClickListener(new NavigationBar.NavItemClickListener() {
            @Override
            public void onNavItemClick(NavigationBar.NavItem navItem) {
                clicked.add(navItem);
            }
        });

        bar.setTitle("Settings");
        assertEquals("Sett", bar.getTitle());

        // Each button gets text with null and zeros. Clicks on back, title and both right buttons
        // reach the listener in that order, and the items print as back, title, action and
        // action2.
        bar.setBackButton("Back", null, 0, 0);
        bar.setRightButton("Save", null, 0, 0);
        bar.setRightButton2("Help", null, 0, 0);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.nav_rightItems).getVisibility());
        bar.findViewById(R.id.nv_back_container).performClick();
        bar.findViewById(R.id.nav_center_text).performClick();
        bar.findViewById(R.id.nav_right_btn).performClick();
        bar.findViewById(R.id.nav_right_btn2).performClick();
        assertEquals("[back, title, action, action2]", clicked.toString());

        // showProgress swaps the right buttons for the progress view.
        bar.showProgress();
        assertEquals(View.GONE, bar.findViewById(R.id.nav_rightItems).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.nav_right_progress).getVisibility());
    }

    @Test
    public void labelEditTextReadsItsLabelAndFieldAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        LabelEditText view = new LabelEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.labelText, "Phone")
                .addAttribute(R.attr.hint, "11 digits")
                .addAttribute(R.attr.inputType, "phone").build());

        EditText field = find(view, EditText.class);
        assertEquals("11 digits", field.getHint().toString());
        // The "phone" attribute becomes InputType.TYPE_CLASS_PHONE, whose value is 3.
        assertEquals(3, field.getInputType());
        // The label is expected as the second child of the field's parent.
        TextView label = (TextView) ((ViewGroup) field.getParent()).getChildAt(1);
        assertEquals("Phone", label.getText().toString());
    }

    /**
     * Searches depth-first in child order: the root itself wins if it matches, then the first
     * match in the first child subtree that has one. Returns null when none does.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
