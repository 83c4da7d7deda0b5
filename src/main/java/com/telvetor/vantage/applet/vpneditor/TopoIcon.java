/*
 * Map component for one device that paints its image centred at the top with the name centred
 * below it. It follows mouse drags by the pointer's offset from the press point and repaints its
 * parent so that lines drawn there follow it.
 */
package com.telvetor.vantage.applet.vpneditor;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * A device on the VPN map: its image with its name below. The user drags it with the mouse; the
 * parent is repainted on each move so the links follow.
 */
public class TopoIcon extends JComponent {

    ImageIcon icon;
    String    id;
    /**
     * Point pressed within the icon; null between drags.
     */
    Point     pressed;

    public TopoIcon(ImageIcon icon, String id, String name, String fwVersion) {
        this.icon = icon;
        this.id = id;
        setName(name);
        setToolTipText(name + " " + fwVersion);
        MouseAdapter drag = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                pressed = e.getPoint();
            }

            public void mouseDragged(MouseEvent e) {
                if (pressed == null)
                    return;
                // Moves by the pointer's offset from the press point: pressed at (10,5) and
                // dragged to (14,9) shifts the icon 4 right and 4 down.
                setLocation(getX() + e.getX() - pressed.x, getY() + e.getY() - pressed.y);
                if (getParent() != null)
                    getParent().repaint();
            }

            public void mouseReleased(MouseEvent e) {
                pressed = null;
            }
        };
        addMouseListener(drag);
        addMouseMotionListener(drag);
    }

    public String getID() {
        return id;
    }

    protected void paintComponent(Graphics g) {
        // Text baseline is 12 pixels down, plus the image height when an image of positive width
        // is painted.
        int textY = 12;
        if (icon != null && icon.getIconWidth() > 0) {
            icon.paintIcon(this, g, (getWidth() - icon.getIconWidth()) / 2, 0);
            textY += icon.getIconHeight();
        }
        String name = getName();
        if (name != null)
            g.drawString(name, (getWidth() - g.getFontMetrics().stringWidth(name)) / 2, textY);
    }
}
