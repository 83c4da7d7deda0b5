package com.telvetor.vantage.applet.vpneditor;

import com.telvetor.vantage.applet.topoviewer.UIResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The VPN map of one account: the background map, the device icons the user places by dragging,
 * and a line for every VPN link between two icons, labelled with the link's status. Links in
 * status 8 or 16 are drawn grey.
 */
public class TopoViewer extends JPanel {

    String    accountID;
    ImageIcon background;
    /** link ID to {A end ID, Z end ID, status} */
    Map       vpnLinks = new Hashtable();

    public TopoViewer(String accountID, Dimension size) {
        this.accountID = accountID;
        // With no layout manager, icons keep the positions set by dragging or setLocation.
        setLayout(null);
        setSize(size);
        setBackground(Color.white);
        // Read once here; paintAgain reads it again after the map changes.
        background = (ImageIcon) UIResource.get("topo_background");
    }

    public void addVPNLink(String id, String aEndID, String zEndID, int status) {
        // An existing ID is replaced, so each link appears once.
        vpnLinks.put(id, new Object[] {aEndID, zEndID, new Integer(status)});
        repaint();
    }

    public void removeVPNLink(String id) {
        vpnLinks.remove(id);
        repaint();
    }

    public void setVPNLinkStatus(String id, int status) {
        Object[] link = (Object[]) vpnLinks.get(id);
        // An unknown ID changes nothing, but the viewer still repaints.
        if (link != null)
            link[2] = new Integer(status);
        repaint();
    }

    public void setTopoIconName(String id, String name) {
        TopoIcon ti = getTopoIcon(id);
        if (ti != null) {
            ti.setName(name);
            ti.repaint();
        }
    }

    public void remove(String id) {
        TopoIcon ti = getTopoIcon(id);
        // Calls the Container.remove(Component) overload, not this method.
        if (ti != null)
            remove(ti);
        repaint();
    }

    public Collection getTopoIconAll() {
        // A new list on every call; paintComponent calls it twice per link.
        Collection icons = new Vector();
        Component[] comps = getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof TopoIcon)
                icons.add(comps[i]);
        }
        return icons;
    }

    /**
     * Takes the background map from UIResource again, after it was loaded, changed or removed.
     */
    public void paintAgain() {
        background = (ImageIcon) UIResource.get("topo_background");
        repaint();
    }

    TopoIcon getTopoIcon(String id) {
        for (Iterator i = getTopoIconAll().iterator(); i.hasNext();) {
            TopoIcon ti = (TopoIcon) i.next();
            // An icon with a null ID throws NullPointerException here.
            if (ti.getID().equals(id))
                return ti;
        }
        return null;
    }

    /**
     * The links are painted here, under the icons, which paint as children afterwards.
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Drawn at its own size from the top-left corner; a map larger than the viewer is clipped.
        if (background != null)
            background.paintIcon(this, g, 0, 0);
        for (Iterator i = vpnLinks.values().iterator(); i.hasNext();) {
            Object[] link = (Object[]) i.next();
            TopoIcon a = getTopoIcon((String) link[0]);
            TopoIcon z = getTopoIcon((String) link[1]);
            // A link is skipped while either end has no icon on the map.
            if (a == null || z == null)
                continue;
            int status = ((Integer) link[2]).intValue();
            // Lines join the icon centres; an icon at 100,40 of size 40x60 has its centre at
            // 120,70.
            int ax = a.getX() + a.getWidth() / 2, ay = a.getY() + a.getHeight() / 2;
            int zx = z.getX() + z.getWidth() / 2, zy = z.getY() + z.getHeight() / 2;
            g.setColor(status == 8 || status == 16 ? Color.gray : Color.blue);
            g.drawLine(ax, ay, zx, zy);
            // The status is written at the midpoint of the line.
            g.drawString(String.valueOf(status), (ax + zx) / 2, (ay + zy) / 2);
        }
    }
}
