/*
 * Lazily created singleton that attaches ad container views to an activity's root view and
 * remembers them, so they can be removed one at a time or all together. Each add and remove runs
 * through runOnUiThread, so after creation the tracking map is only read or changed on the UI
 * thread. initialize does nothing; the map exists once GetInstance has run.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;
import android.view.ViewGroup;

import com.brineria.gameworks_adsdk.utils.UICoreUtils;

import java.util.HashMap;
import java.util.Map;

public class GWADBannerManager {
    private static GWADBannerManager Instance;
    /**
     * Tracked views keyed by hashCode(); a view whose hash equals an earlier one's replaces that
     * entry, and removeAllViews detaches only what is still in here.
     */
    private Map<Integer, ViewGroup> viewGroups;

    public static GWADBannerManager GetInstance() {
        if (Instance == null) {
            Instance = new GWADBannerManager();
            Instance.viewGroups = new HashMap<Integer, ViewGroup>();
        }
        return Instance;
    }

    public void initialize() {
    }

    public void addViewToRoot(final Activity activity, final ViewGroup view, final ViewGroup.LayoutParams params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    UICoreUtils.addViewToRoot(activity, view, params);
                    // Recorded only after UICoreUtils has attached it; a null view is neither
                    // attached nor recorded.
                    viewGroups.put(view.hashCode(), view);
                }
            }
        });
    }

    public void removeViewFromRoot(final Activity activity, final ViewGroup view) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup rootViewGroup = UICoreUtils.getRootViewGroup(activity);

                if (rootViewGroup != null) {
                    if (view != null) {
                        Integer hashCode = view.hashCode();
                        if (viewGroups.containsKey(hashCode)) {
                            viewGroups.remove(hashCode);
                        }
                        // A failure to detach is ignored, and by this point the entry has already
                        // left the map.
                        try {
                            rootViewGroup.removeView(view);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    public void removeAllViews(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup rootViewGroup = UICoreUtils.getRootViewGroup(activity);
                if (rootViewGroup != null) {
                    for (ViewGroup vg : viewGroups.values()) {
                        try {
                            rootViewGroup.removeView(vg);
                        } catch (Exception e) {
                        }
                    }
                }

                // Cleared even when no root view is found, so those views are no longer tracked
                // for any later removal.
                viewGroups.clear();
            }
        });
    }
}
