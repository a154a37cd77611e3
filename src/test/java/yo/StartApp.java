/*
 * Runs MainActivity through create, start and resume. It then walks the window's view tree
 * depth-first and prints the class and text of each TextView.
 */
package yo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yo.activity.MainActivity;

/**
 * Starts the app under Robolectric, launches the launcher activity and prints what it shows. Not
 * one of the tests: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("The launcher, " + activity.getClass().getSimpleName() + ", shows:");
        // The walk starts from the decor view, the window's root, so text outside the content view
        // is printed too.
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Button extends TextView, so the launcher's button is printed with its label.
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            // Children are printed in child order with an unchanged indent, so the output is flat
            // rather than nested.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
