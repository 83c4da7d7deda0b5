/*
 * Builds the account's VPN topology panel: a scrollable TopoViewer with one device icon per
 * account topology record whose device has a status model, link lines between known device pairs,
 * and a row holding a save button. The constructor runs initComp, which creates the buttons and
 * the viewer and fills it, then initUI, which wires the button listeners; refresh clears the panel
 * and repeats both. Canvas size comes from the static TOPO_WIDTH and TOPO_HEIGHT, which
 * AccountVPNView sets from the background map before the views are built. The save button hands
 * the viewer's icons to TopoIconInfoModelMgr.
 */
package com.telvetor.vantage.applet.vpneditor;

import com.telvetor.vantage.applet.topoviewer.UIResource;
import com.telvetor.vantage.applet.topoviewer.TelveTorModel;
import com.telvetor.vantage.applet.topoviewer.TelveTorModelMgr;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Collection;
import java.util.Random;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AccountVPNTopoView extends JPanel {

    /**
     * Shared, mutable canvas size in pixels. AccountVPNView.initUI raises it to the background
     * map's size when the map is larger than 800 by 600, and populateTopoIcon uses it to reject
     * saved positions that fall outside the canvas.
     */
    public static int TOPO_WIDTH  = 800;
    public static int TOPO_HEIGHT = 600;

    JButton save_btn;
    JButton change_btn;
    JButton delete_btn;
    JButton refresh_btn;
    TopoViewer tv;
    JScrollPane topoview;
    String  accountID;

    /**
     * accountID is stored first because initComp passes it to the TopoViewer and uses it to load
     * icons. initComp must run before initUI, which adds listeners to the buttons that initComp
     * creates.
     */
    public AccountVPNTopoView(String accountID) {
        this.accountID = accountID;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        initComp();
        initUI();
    }

    /**
     * Waits in its own thread until the given image has finished loading through a MediaTracker
     * bound to the view, then asks the view to repaint the map. An interruption or other failure
     * while waiting is ignored, and the repaint still happens.
     */
    public class TrackThread implements Runnable {
        Image       img;
        AccountVPNTopoView      aVPNView;

        public TrackThread(AccountVPNTopoView aVPNView, Image img) {
            this.aVPNView = aVPNView;
            this.img = img;
        }

        public void run() {
            MediaTracker tracker = new MediaTracker(aVPNView);
            tracker.addImage(img, 1);
            try {
                tracker.waitForAll();
            } catch (Exception e) {}
            // finished loading, repaint the map
            aVPNView.mapLoaded();
        }
    }

    public TopoViewer getTopoViewer() {
        return tv;
    }

    /**
     * Places one TopoIcon per topology record of the account, keyed by the record ID as a string.
     * Each icon uses the off image when the device status reports off, otherwise the normal image.
     * Saved positions are used as they are unless they fall outside the canvas or are exactly
     * (0,0); those icons are scattered on a grid with random jitter instead.
     */
    private void populateTopoIcon(String accountID) {
        System.out.println("AccountVPNTopoView populateTopoIcon accountID="+accountID);

        AccountVPNView aView = AccountVPNView.getInstance();
        // Both images are loaded once from the applet code base and shared by every icon.
        ImageIcon icon = new ImageIcon(
                aView.getImage(aView.getCodeBase(),
                        "images/" + "zywall10_50-topo" + ".gif"));
        ImageIcon offIcon = new ImageIcon(
                aView.getImage(aView.getCodeBase(),
                        "images/" + "zywall10_50-topo-off" + ".gif"));
        Collection<TopoIconInfoModel> allTopoIconInfo =
            TopoIconInfoModelMgr.getInstance().getTopoIconInfoAllByAccount(accountID);

        int xcnt=0, ycnt=0;
        Random rnd = new Random();

        for (TopoIconInfoModel tim : allTopoIconInfo) {
            TelveTorModel deviceModel = TelveTorModelMgr.getInstance().
                getTelveTorModel(tim.getID());
            // A device with no TelveTorModel yet is left off the map; the later devices still go on.
            if (deviceModel == null)
                continue; // incomplete
            System.out.println("vpnEditor device model :"+deviceModel.getTelveTorStatus().getLabel());

            ImageIcon topoIcon;
            if (deviceModel.getTelveTorStatus().isOff())
                topoIcon = offIcon;
            else
                topoIcon = icon;
            TopoIcon ti = new TopoIcon(
                    topoIcon,
                    String.valueOf(tim.getID()),
                    tim.getName(),
                    tim.getFwVersion());

            int xpos = tim.getXPos();
            int ypos = tim.getYPos();
            System.out.println("init: xpos ="+xpos+",ypos="+ypos);
            // A position that would put the icon's left edge past TOPO_WIDTH minus 50, or its top
            // past TOPO_HEIGHT minus 30, is treated like an unsaved one. With the default 800 by
            // 600 canvas, that means x over 750 or y over 570.
            if ((xpos > TOPO_WIDTH - 50) || (ypos > TOPO_HEIGHT - 30)) {
                xpos = 0;
                ypos = 0;
            }
            // nextInt() % 21 ranges from -20 to 20, so each column step is 60 to 100 pixels and
            // each row step 10 to 50. For example, with xcnt 3, ycnt 1 and both random terms 0,
            // the icon lands at (240, 30). The first icon of the first row (xcnt and ycnt both 0)
            // stays at (0,0).
            if ((xpos == 0) && (ypos == 0)) {
                xpos = xpos + xcnt * (80 + rnd.nextInt() % 21);
                ypos = ypos + ycnt * (30 + rnd.nextInt() % 21);
            }
            // The column counter advances for every placed icon, saved or not. It grows by 1 to 3
            // because nextInt() % 2 is -1, 0 or 1. Once it reaches 8 it wraps to 0 and the next
            // row starts.
            xcnt = xcnt + rnd.nextInt() % 2 + 2;
            if (xcnt >= 8) {
                ycnt++;
                xcnt = 0;
            }
            System.out.println("xpos ="+xpos+",ypos="+ypos);
            // Every icon gets a fixed 100 by 50 box at its chosen position.
            ti.setBounds(xpos, ypos, 100, 50);
            tv.add(ti);
        }
        System.out.println("AccountVPNTopoView exit populateTopoIcon ");
    }

    /**
     * Adds one link per VPN link model held by IPSecModelMgr, connecting its A-end and Z-end IDs.
     * Both ID strings are parsed as long before any check. A non-numeric ID therefore throws
     * NumberFormatException out of this method and out of initComp.
     */
    private void populateVPNLink(String accountID) {
        System.out.println("AccountVPNTopoView enter populateVPNLink ");

        Collection<VPNLinkModel> vpns = IPSecModelMgr.getInstance().getAll();

        for (VPNLinkModel vpn : vpns) {
            long aIPSecID = Long.parseLong(vpn.getAEndIPSecID());
            long zIPSecID = Long.parseLong(vpn.getZEndIPSecID());
            TelveTorModel aModel = TelveTorModelMgr.getInstance().
                getTelveTorModel(aIPSecID);
            TelveTorModel zModel = TelveTorModelMgr.getInstance().
                getTelveTorModel(zIPSecID);

            System.out.println("aEndModel "+aModel);
            System.out.println("zEndModel "+zModel);

            // A link is not drawn if its Z-end ID equals that literal string or if either end has
            // no TelveTorModel.
            if (vpn.getZEndIPSecID().equals("999999999999") || (aModel ==null) || (zModel ==null) )
                continue;           //  skip placeholder z end or unknown devices

            tv.addVPNLink(String.valueOf(vpn.getID()),
                    String.valueOf(vpn.getAEndIPSecID()),
                    String.valueOf(vpn.getZEndIPSecID()),
                    vpn.getStatus());

        }

        System.out.println("AccountVPNTopoView exit populateVPNLink ");
    }

    /**
     * Builds everything from scratch. The four buttons are 80 by 25, with delete and refresh given
     * a minimum of 71 by 27. The viewer is fixed to the current TOPO_WIDTH by TOPO_HEIGHT, filled
     * with icons and links, and then wrapped in a scroll pane. Because the static size is read on
     * each call, a refresh picks up a changed map size.
     */
    private void initComp() {

        save_btn = new JButton(
                (ImageIcon)UIResource.get("com.telvetor.ui.ZyWallUIResource.TOPO_IPSEC_SAVE_ICON"));
        Dimension buttonDimension = new Dimension(80, 25);
        save_btn.setPreferredSize(buttonDimension);
        save_btn.setMaximumSize(buttonDimension);
        save_btn.setMinimumSize(buttonDimension);
        change_btn = new JButton(
                (ImageIcon)UIResource.get("com.telvetor.ui.ZyWallUIResource.TOPO_IPSEC_MAP_ICON"));
        change_btn.setPreferredSize(buttonDimension);
        change_btn.setMaximumSize(buttonDimension);
        change_btn.setMinimumSize(buttonDimension);
        delete_btn = new JButton(
                (ImageIcon)UIResource.get("com.telvetor.ui.ZyWallUIResource.MAP_DELETE_ICON"));
        delete_btn.setPreferredSize(buttonDimension);
        delete_btn.setMaximumSize(buttonDimension);
        delete_btn.setMinimumSize(new Dimension(71, 27));
        refresh_btn = new JButton(
                (ImageIcon)UIResource.get("com.telvetor.ui.ZyWallUIResource.TOPO_IPSEC_REFRESH_ICON"));
        refresh_btn.setPreferredSize(buttonDimension);
        refresh_btn.setMaximumSize(buttonDimension);
        refresh_btn.setMinimumSize(new Dimension(71, 27));

        Dimension sz = new Dimension(TOPO_WIDTH, TOPO_HEIGHT); // default
        tv = new TopoViewer(accountID, sz);
        tv.setPreferredSize(sz);
        tv.setMaximumSize(sz);
        tv.setMinimumSize(sz);

        // The viewer must exist before these calls because both add to tv; icons are placed before
        // links.
        populateTopoIcon(accountID);
        populateVPNLink(accountID);

        topoview = new JScrollPane(tv);
        add(topoview);
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
        buttons.add(save_btn);
        buttons.add(Box.createVerticalGlue());
        add(buttons);
    }

    /**
     * Attaches listeners to the buttons made by the latest initComp call. refresh must call this
     * again because initComp replaces the buttons.
     */
    private void initUI() {

        save_btn.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                // Every icon currently in the viewer is passed to
                // TopoIconInfoModelMgr.processTopoSave.
                Collection topoIcons = tv.getTopoIconAll();
                TopoIconInfoModelMgr.getInstance().processTopoSave(topoIcons);
            }
        });

        delete_btn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Any answer other than an explicit Yes, including closing the dialog, leaves the
                // map untouched.
                if (JOptionPane.showConfirmDialog(
                            AccountVPNView.getInstance(),
                            "Are you sure you want to delete the map?",
                            "Warning",
                            JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                    return;


                try {
                    // delete map
                    MapModelMgr.getInstance().deleteMap(accountID);
                    // Removing the cached background image lets the viewer repaint without it. If
                    // the delete throws, these steps are skipped and the exception is dropped.
                    UIResource.remove("topo_background");
                    tv.repaint();
                    tv.paintAgain();
                    return;
                }
                catch (Exception ex) {}
            }
        });
        change_btn.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                try {
                    AccountVPNView aView = AccountVPNView.getInstance();
                    // Opens the map upload page under the applet code base in the current browser
                    // frame, passing the account ID as uid.
                    aView.getAppletContext().showDocument(new URL(
                                aView.getCodeBase() + "Monitor/VPN/AddMap.do?method=show&uid=" + accountID), "_self");
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        refresh_btn.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                try {
                    refresh();
                }
                catch (Exception ex) {
                    // Refresh failures are only logged. Because refresh clears the panel before
                    // rebuilding it, a failure can leave the panel partly rebuilt.
                    System.out.println("refresh_btn.addActionListener - Exception: " + ex.getMessage());
                }

            }
        });
    }

    private void handleAddTopoIcon(TopoIconInfoModel model) {
    }

    /**
     * The icon is found by the record ID turned into a string, the same key populateTopoIcon uses.
     */
    private void handleEditTopoIcon(TopoIconInfoModel model) {
        tv.setTopoIconName(String.valueOf(model.getID()), model.getName());
    }

    private void handleDeleteTopoIcon(TopoIconInfoModel model) {
        tv.remove(String.valueOf(model.getID()));
    }

    private void handleTopoIconStatusChanged(TelveTorModel model) {
        System.out.println("AccountVPNTopoView.handleTopoIconStatusChanged() called");
    }

    /**
     * Draws the link without the unknown-device and Z-end checks that populateVPNLink applies.
     */
    public void handleVPNLinkAdd(VPNLinkModel model) {

        tv.addVPNLink(String.valueOf(model.getID()),
                String.valueOf(model.getAEndIPSecID()),
                String.valueOf(model.getZEndIPSecID()),
                model.getStatus());
    }

    private void handleVPNLinkEdit(VPNLinkModel model) {

        IPSecModelMgr imm = IPSecModelMgr.getInstance();
        imm.getIPSec(model.getAccountID(), model.getAEndIPSecID());
        imm.getIPSec(model.getAccountID(), model.getZEndIPSecID());
        // Only the status of the link with this ID changes in the viewer.
        tv.setVPNLinkStatus(String.valueOf(model.getID()), model.getStatus());
    }

    public void handleVPNLinkDelete(VPNLinkModel model) {
        tv.removeVPNLink(String.valueOf(model.getID()));
    }

    /**
     * TrackThread calls this once its tracked image has loaded.
     */
    public void mapLoaded() {
        tv.repaint();
        tv.paintAgain();
    }
    /**
     * Rebuilds the whole panel. removeAll drops the old scroll pane and button row, initComp and
     * initUI create and wire fresh ones, and revalidate and repaint make Swing lay out and draw
     * them.
     */
    public void refresh() {
        removeAll();
        initComp();
        initUI();
        revalidate();
        repaint();
    }
}
