/*
 * Keeps one process-wide list of activities and finishes them by class name. Callers register each
 * activity once (a duplicate add is ignored) and remove it themselves. finishActivities finishes
 * every listed activity whose component class name equals the given class's name, and finishOthers
 * finishes every one whose name differs.
 */
package com.video.libraries.base;

import android.app.Activity;
import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private List<Activity> activities = new ArrayList<>();
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach the shared list.
     */
    private static ActivityStack instance = new ActivityStack();

    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishActivities(Class<? extends Activity> clazz) {
        for (Activity activity : activities) {
            // Matching compares the component's class name string with clazz.getName rather than
            // using instanceof, so an instance of a subclass of clazz does not match.
            ComponentName name = activity.getComponentName();
            String activityName = name.getClassName();
            if (activityName.equals(clazz.getName())) {
                activity.finish();
            }
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishOthers(Class<? extends Activity> clazz) {
        for (Activity activity : activities) {
            ComponentName name = activity.getComponentName();
            String activityName = name.getClassName();
            if (!activityName.equals(clazz.getName())) {
                activity.finish();
            }
        }
    }
}
