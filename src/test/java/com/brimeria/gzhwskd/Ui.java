/*
 * Lets tests wait on background work by running queued main-looper tasks and rechecking a
 * condition, and finds views by type and visible text through a depth-first walk of the view tree.
 */
package com.brimeria.gzhwskd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** Test helpers: wait for background work, and find views as a user sees them. */
final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the condition holds, for at most 10 s of background work. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline, so time spent inside idle and in the condition also uses up the 10
        // s.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Background responses reach the UI only through tasks posted to the main looper, so
            // each round runs them before checking.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not reached in 10 s");
            }
            // A short sleep gives background threads time without the loop spinning.
            Thread.sleep(5);
        }
    }

    /** The first view under root of the given type whose own text, or a child's, is text (null: any). */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // The root is checked before its children, so an outer match wins over an inner one. A
        // null text returns the first view of the type in depth-first order.
        if (type.isInstance(root) && (text == null || hasText(root, text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        // A view that is not a TextView matches when any TextView below it has the text. A
        // TextView matches only on its own text.
        return find(view, TextView.class, text) != null;
    }
}
