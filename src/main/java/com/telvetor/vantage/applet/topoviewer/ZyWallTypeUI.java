package com.telvetor.vantage.applet.topoviewer;

import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * The status icons of one device type: image paths keyed by status label, read from the classpath
 * when first asked for.
 */
public class ZyWallTypeUI {

    Map paths = new Hashtable();
    /**
     * Icons are cached per status, so calling add again for a status already loaded does not
     * replace its icon.
     */
    Map icons = new Hashtable();

    public void add(String status, String imagePath) {
        paths.put(status, imagePath);
    }

    /**
     * @return the icon, or null for an unknown status or a missing image
     */
    public ImageIcon getImageIcon(String status) {
        // Hashtable.get throws on a null key, so a null status is answered here.
        if (status == null)
            return null;
        ImageIcon icon = (ImageIcon) icons.get(status);
        if (icon == null) {
            String path = (String) paths.get(status);
            if (path == null)
                return null;
            URL url = ZyWallTypeUI.class.getClassLoader().getResource(path);
            if (url == null)
                return null;
            icon = new ImageIcon(url);
            // Only found images are cached; a missing image is looked up again on every call.
            icons.put(status, icon);
        }
        return icon;
    }
}
