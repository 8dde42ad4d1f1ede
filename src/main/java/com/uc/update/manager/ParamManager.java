package com.uc.update.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;
import com.uc.config.model.ConfigMessage;
import com.uc.config.service.ConfigListener;
import com.uc.config.service.ConfigSerializer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The cloud params: name to value, kept in the SharedPreferences file "cloud_params". They come
 * from the server config (ConfigDispatcher) and from the update server's "sl_uc_param" package
 * ({"name":"value", ...}); each listener registered for a name hears when its value changes.
 */
public final class ParamManager implements ConfigListener {
    private static ParamManager instance;
    private final HashMap listeners = new HashMap();

    public static synchronized ParamManager getInstance() {
        if (instance == null) {
            instance = new ParamManager();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getApplicationContext().getSharedPreferences("cloud_params", Context.MODE_PRIVATE);
    }

    /** "" when the param is not set. */
    public final String getParam(String name) {
        if (name == null) {
            return "";
        }
        return prefs().getString(name, "");
    }

    public final synchronized void register(String name, ParamChangeListener listener) {
        ArrayList list = (ArrayList) listeners.get(name);
        if (list == null) {
            list = new ArrayList();
            listeners.put(name, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** Hands each registered name's stored value to its listeners. */
    public final void init() {
        ArrayList names;
        synchronized (this) {
            names = new ArrayList(listeners.keySet());
        }
        for (Object name : names) {
            String value = getParam((String) name);
            if (value.length() > 0) {
                notify(ParamType.US, (String) name, value);
            }
        }
    }

    /** Stores the values and tells the listeners of the names whose value changed. */
    public final void update(ParamType type, Map values) {
        ArrayList changed = new ArrayList();
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        Iterator it = values.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String name = String.valueOf(entry.getKey());
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            if (!value.equals(prefs.getString(name, ""))) {
                editor.putString(name, value);
                changed.add(name);
            }
        }
        editor.commit();
        for (Object name : changed) {
            notify(type, (String) name, getParam((String) name));
        }
    }

    private void notify(ParamType type, String name, String value) {
        ArrayList list;
        synchronized (this) {
            list = listeners.containsKey(name) ? new ArrayList((ArrayList) listeners.get(name)) : null;
        }
        if (list != null) {
            for (Object listener : list) {
                ((ParamChangeListener) listener).onParamChanged(type, name, value);
            }
        }
    }

    /** name to value (as text) of a JSON object. */
    public static HashMap toMap(JSONObject object) {
        HashMap values = new HashMap();
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            values.put(key, object.optString(key));
        }
        return values;
    }

    /** The "sl_uc_param" package. */
    @Override
    public final void onConfigChanged(ConfigMessage message) {
        byte[] bytes = ConfigSerializer.toBytes(message);
        if (bytes == null) {
            return;
        }
        try {
            update(ParamType.US, toMap(new JSONObject(new String(bytes, "UTF-8"))));
        } catch (Exception e) {
            // a package that is not a JSON object leaves the params as they were
        }
    }
}
