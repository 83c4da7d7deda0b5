package com.telvetor.vantage.applet.topoviewer;

import java.applet.Applet;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Resources the applets share by name: the button icons, loaded by init from images/ on the
 * classpath, and what the applets put here themselves, such as "topo_background".
 */
public class UIResource {

    /**
     * Icon keys are PREFIX plus the icon name, e.g.
     * "com.telvetor.ui.ZyWallUIResource.IPSEC_ADD_ICON", which is the key the views pass to get.
     */
    static final String PREFIX = "com.telvetor.ui.ZyWallUIResource.";
    static final String[] ICONS = {"IPSEC_ADD_ICON", "IPSEC_EDIT_ICON", "IPSEC_DELETE_ICON",
        "IPSEC_FORCE_ICON", "IPSEC_REFRESH_ICON", "TOPO_IPSEC_SAVE_ICON", "TOPO_IPSEC_MAP_ICON",
        "MAP_DELETE_ICON", "TOPO_IPSEC_REFRESH_ICON"};

    /**
     * Hashtable rejects null keys and values, so put with a null key or value throws
     * NullPointerException.
     */
    static Map resources = new Hashtable();

    public static void init(Applet applet) {
        for (int i = 0; i < ICONS.length; i++) {
            // The file name is the lowercased icon name, e.g. TOPO_IPSEC_SAVE_ICON is read from
            // images/topo_ipsec_save_icon.gif.
            URL url = UIResource.class.getClassLoader().getResource("images/" + ICONS[i].toLowerCase() + ".gif");
            // An icon with no image file gets no entry, so get returns null for its key.
            if (url != null)
                resources.put(PREFIX + ICONS[i], new ImageIcon(url));
        }
    }

    public static Object get(String key) {
        return resources.get(key);
    }

    public static void put(String key, Object value) {
        resources.put(key, value);
    }

    public static void remove(String key) {
        resources.remove(key);
    }
}
