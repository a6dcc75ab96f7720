/*
 * Tracks open activities in one eagerly created instance and keeps the Application in a static
 * field, which is null until setApplication is called.
 */
package app.util;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用内 Activity 栈，并保存应用的 Application 供无 Context 的工具使用
 */
public class ActivityStack {
    public static final ActivityStack instance = new ActivityStack();
    public static Application application;

    /**
     * Duplicates are allowed: adding the same activity twice stores it twice.
     */
    public final Stack<Activity> stack = new Stack<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public Stack<Activity> getStack() {
        return stack;
    }

    public void add(Activity activity) {
        stack.add(activity);
    }

    public void remove(Activity activity) {
        // Removes only the first match, so a twice-added activity needs two calls.
        stack.remove(activity);
    }

    /**
     * Finishes every tracked activity and empties the stack.
     */
    public void finishAll() {
        // Loops over a copy, so changes to the stack during finish calls do not disturb the loop;
        // activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(stack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Empties the stack at once, even though finished activities may not yet be destroyed.
        stack.clear();
    }
}
