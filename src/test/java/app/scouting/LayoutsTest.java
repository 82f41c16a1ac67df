/*
 * Inflates each XML file under src/main/res/layout with the app's theme and checks that every id
 * listed for it in layout-views.txt finds a view of the listed class. The expectations are read
 * into a map keyed by layout name, and each inflated layout removes its entry, so any entry left
 * names no layout file. Failures are collected rather than thrown, so one run reports all of them.
 */
package app.scouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout inflates under the app's theme, and each view that the code looks up in it is
 * there, of the class that the code casts it to. layout-views.txt lists per layout the cast
 * classes, each with its ids ("@" is the layout's root); a class named without its package is
 * from android.widget, android.view or com.dradetor.widget.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesWithTheViewsTheCodeCasts() throws Exception {
        Map<String, List<String>> expected = readExpected();
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> faults = new ArrayList<>();
        // the app's own layouts; R.layout also holds the libraries' ones
        for (String file : new File("src/main/res/layout").list()) {
            String layout = file.replace(".xml", "");
            // Removed here so that leftover entries mark expectations with no layout file.
            List<String> views = expected.remove(layout);
            // A fresh parent per layout; attaching puts the layout's root at child 0.
            FrameLayout parent = new FrameLayout(inflater.getContext());
            try {
                inflater.inflate(R.layout.class.getField(layout).getInt(null), parent, true);
            } catch (RuntimeException e) {
                // Inflation wraps its errors, so the innermost cause is what names the fault.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                faults.add(layout + ": " + e.getMessage() + ", " + cause);
                continue;
            }
            // A layout without an entry is still inflated but has no views to check.
            for (String line : views != null ? views : new ArrayList<String>()) {
                String[] words = line.trim().split(" ");
                Class<?> cls = classOf(words[0]);
                for (int i = 1; i < words.length; i++) {
                    View view = "@".equals(words[i]) ? parent.getChildAt(0)
                            : parent.findViewById(R.id.class.getField(words[i]).getInt(null));
                    // isInstance is false for null, so a missing view is reported too.
                    if (!cls.isInstance(view)) {
                        faults.add(layout + ": " + words[i] + " is "
                                + (view == null ? "missing" : view.getClass().getName()) + ", not " + cls.getName());
                    }
                }
            }
        }
        assertTrue("not layouts: " + expected.keySet(), expected.isEmpty());
        // Comparing with "" makes the failure message list every fault.
        assertEquals("", String.join("\n", faults));
    }

    private static Map<String, List<String>> readExpected() throws Exception {
        Map<String, List<String>> expected = new LinkedHashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                LayoutsTest.class.getResourceAsStream("layout-views.txt"), StandardCharsets.UTF_8))) {
            List<String> views = null;
            for (String line; (line = in.readLine()) != null; ) {
                // An unindented line starts a new layout, and the indented lines after it are that
                // layout's class lines.
                if (!line.startsWith(" ")) {
                    expected.put(line, views = new ArrayList<>());
                } else {
                    views.add(line);
                }
            }
        }
        return expected;
    }

    private static Class<?> classOf(String name) throws ClassNotFoundException {
        if (name.contains(".")) {
            return Class.forName(name);
        }
        // The packages are tried in this order, and the first class found wins.
        for (String pkg : new String[] {"android.widget.", "android.view.", "com.dradetor.widget."}) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        throw new ClassNotFoundException(name);
    }
}
