/*
 * Helpers for attaching views to an activity's content root.
 */
package com.brineria.gameworks_adsdk.utils;

import android.app.Activity;
import android.view.ViewGroup;

public class UICoreUtils {
    /**
     * The activity's content root, or null before setContentView.
     */
    public static ViewGroup getRootViewGroup(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public static void addViewToRoot(Activity activity, ViewGroup view, ViewGroup.LayoutParams params) {
        ViewGroup root = getRootViewGroup(activity);
        // Without a content root the view is silently not added.
        if (root != null) {
            root.addView(view, params);
        }
    }
}
