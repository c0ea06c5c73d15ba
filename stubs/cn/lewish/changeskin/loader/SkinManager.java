// Stand-in for the changeskin library's SkinManager: only the members that the app calls.
// A skin file holds "<colour name>=#RRGGBB" lines. A view is re-coloured when its tag is
// "skin:<colour name>:background" or "skin:<colour name>:textColor": it gets the skin's colour of
// that name while an external skin is active, else the app's own colour resource of that name.
// The chosen skin file is kept in this class's own SharedPreferences and restored by load().
package cn.lewish.changeskin.loader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lewish.changeskin.listener.ILoaderListener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinManager {
    private static final String KEY_PATH = "skin_path";
    private static SkinManager instance;

    private SharedPreferences prefs;
    private Map<String, Integer> skinColors;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("changeskin", Context.MODE_PRIVATE);
        skinColors = null;
        activities.clear();
    }

    public void load() {
        String path = prefs.getString(KEY_PATH, null);
        skinColors = path == null ? null : readSkin(path);
        applyAll();
    }

    public void load(String skinPath, ILoaderListener listener) {
        listener.onStart();
        Map<String, Integer> colors = readSkin(skinPath);
        if (colors == null) {
            listener.onFailed();
            return;
        }
        skinColors = colors;
        prefs.edit().putString(KEY_PATH, skinPath).apply();
        applyAll();
        listener.onSuccess();
    }

    public void attach(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        apply(activity);
    }

    public void detach(Activity activity) {
        activities.remove(activity);
    }

    public boolean isExternalSkin() {
        return skinColors != null;
    }

    public void restoreDefaultTheme() {
        skinColors = null;
        prefs.edit().remove(KEY_PATH).apply();
        applyAll();
    }

    private static Map<String, Integer> readSkin(String path) {
        Map<String, Integer> colors = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) {
                    int eq = line.indexOf('=');
                    colors.put(line.substring(0, eq).trim(), Color.parseColor(line.substring(eq + 1).trim()));
                }
            }
        } catch (Exception e) {
            return null;
        }
        return colors;
    }

    private void applyAll() {
        for (Activity activity : activities) {
            apply(activity);
        }
    }

    private void apply(Activity activity) {
        if (activity.getWindow() != null) {
            applyView(activity, activity.getWindow().getDecorView());
        }
    }

    private void applyView(Context context, View view) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith("skin:")) {
            String[] parts = ((String) tag).split(":");
            Integer color = skinColors == null ? null : skinColors.get(parts[1]);
            if (color == null) {
                int id = context.getResources().getIdentifier(parts[1], "color", context.getPackageName());
                color = id == 0 ? null : ContextCompat.getColor(context, id);
            }
            if (color != null) {
                if ("background".equals(parts[2])) {
                    view.setBackgroundColor(color);
                } else if ("textColor".equals(parts[2]) && view instanceof TextView) {
                    ((TextView) view).setTextColor(color);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyView(context, group.getChildAt(i));
            }
        }
    }
}
