/*
 * Applet entry point for the account VPN editor. The browser calls init, which records this applet
 * as the shared instance and reads the account and provider URL parameters. start then builds the
 * UI around an AccountVPNListView sized from the account's background map, and starts a timer that
 * refreshes the list view every five minutes; stop cancels that timer. Other views reach the
 * applet through getInstance for images, the code base and dialogs. updateVPNLink, updateMap and
 * saveMap are public entry points that forward work to the list view.
 */
package com.telvetor.vantage.applet.vpneditor;

import com.telvetor.vantage.applet.topoviewer.UIResource;
import com.telvetor.vantage.communicator.Communicator;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class AccountVPNView extends JApplet {

    public static final String VPN_TOPOVIEW_ICON_PROP =
        "com.telvetor.ui.service.ipsec.AccountVPNView:"
        + "VPN_TOPOVIEW_ICON_PROP";

    /**
     * getInstance creates this lazily if it is asked before init; init then replaces it with the
     * applet the browser started.
     */
    static AccountVPNView instance = null;
    String accountID = null;
    JPanel viewPane;
    AccountVPNListView lv;
    Timer timer;

    public static AccountVPNView getInstance() {
        if (instance == null)
            instance = new AccountVPNView();
        return instance;
    }

    public void init() {
        instance = this;
        accountID = getParameter("currentUser");
        System.out.println("AccountVPNView current user :"+accountID);
        Communicator.setSite(getParameter("PROVIDER_URL"));
    }

    private void initTimer(){
        // The timer is a daemon so it does not keep the JVM alive. It is created on every start()
        // call and cancelled in stop(), so a restarted applet runs one timer.
        timer = new Timer(true);
        // The first run comes after 300000 ms (five minutes) and then every five minutes. The task
        // runs on the timer thread, not on the Swing event thread.
        timer.schedule(new TimerTask(){
              public void run(){
                  System.out.println("begin to SyncVPNMonitor()");
                  SyncInVPNMonitor();
              }
        }, 300000,  300000);
    }

    /**
     * Does nothing until start has created the list view.
     */
    public void SyncInVPNMonitor(){

           if(lv!=null)
                 lv.refresh();
    }



    public String getAccountID() {
        return accountID;
    }

    public void start() {
        getCodeBase();
        initUI();
        initTimer();
    }

    public void stop() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * When a background map exists, it is cached under topo_background and sets the canvas size.
     * Each side takes the image's side if that is larger than 800 or 600, otherwise 800 or 600; a
     * 1024 by 500 map gives 1024 by 600. Without a map, the static size keeps its previous value.
     */
    private void initUI() {
        UIResource.init(this);

        JPanel masterPane = new JPanel();
        masterPane.setLayout(new BoxLayout(masterPane, BoxLayout.Y_AXIS));
        ImageIcon map = MapModelMgr.getInstance().getMap(accountID);
        if (map != null) {
            UIResource.put("topo_background", map);
            int iw = map.getIconWidth();
            int ih = map.getIconHeight();
            if (iw > 800)
                AccountVPNTopoView.TOPO_WIDTH = iw;
            else
                AccountVPNTopoView.TOPO_WIDTH = 800;
            if (ih > 600)
                AccountVPNTopoView.TOPO_HEIGHT = ih;
            else
                AccountVPNTopoView.TOPO_HEIGHT = 600;
        }
        UIManager.put("VPNTopoViewer.width", new Integer(AccountVPNTopoView.TOPO_WIDTH));
        UIManager.put("VPNTopoViewer.height", new Integer(AccountVPNTopoView.TOPO_HEIGHT));
        System.out.println("VPN Topo Viewer width:" + AccountVPNTopoView.TOPO_WIDTH);
        System.out.println("VPN Topo Viewer height:" + AccountVPNTopoView.TOPO_HEIGHT);
        // The sizes must be set before this line, because the view pane and the topology view read
        // the static size when they are built.
        viewPane = createViewPane();
        masterPane.add(viewPane);

        setContentPane(masterPane);
    }

    private JPanel createViewPane() {
        JPanel contentPanel = new JPanel();
        Dimension sz = new Dimension(AccountVPNTopoView.TOPO_WIDTH, AccountVPNTopoView.TOPO_HEIGHT);
        contentPanel.setPreferredSize(sz);
        contentPanel.setMaximumSize(sz);
        contentPanel.setMinimumSize(sz);

        lv = new AccountVPNListView(accountID);
        contentPanel.add(lv);

        return contentPanel;
    }

    private void switchListView() {
        if (accountID == null)
            return; // no account ID, not ready
        AccountVPNListView listView = getListView(accountID);
        switchView(listView);
    }


    /**
     * Adds the link only if IPSecModelMgr has no link with this ID, so repeated calls for one ID
     * add it once. A non-numeric id throws NumberFormatException.
     */
    public void updateVPNLink(String id, String aEndId,String zEndId,String status){
        System.out.println("+++++++++++++++++++++"+id);
        if (IPSecModelMgr.getInstance().isVPNLinkModelExist(
                    Long.valueOf(id)) == false) {
            VPNLinkModel vpnModel = new VPNLinkModel(Long.valueOf(id),
                    aEndId,zEndId,status, 2);
            IPSecModelMgr.getInstance().addVPNLink(vpnModel);
            if (lv!= null)
                lv.updateVPNLink(vpnModel);
        }

    }

    private void switchView(Component comp) {
        viewPane.removeAll();
        viewPane.add(comp);
        viewPane.revalidate();
        viewPane.repaint();
    }

    public void updateMap() {
        System.out.println("map had been uploaded!!!!");
                ImageIcon map = MapModelMgr.getInstance().getMap(accountID);
                if (map != null)
                    UIResource.put("topo_background", map);
        // Relies on lv created by start; a call before start throws NullPointerException.
        this.lv.updateMap();
    }

    /**
     * Returns the result of processTopoSave for the icons in the list view's topology viewer.
     */
    public boolean saveMap(){
        System.out.println("Save current map");
        try{
            // Any failure while saving, including a missing view, is logged and returns false.
            Collection tis = this.lv.getTopoView().getTopoViewer().getTopoIconAll();
            return TopoIconInfoModelMgr.getInstance().processTopoSave(tis);
        } catch (Exception e){
            System.out.println("AccoutVPNView - saveMap: "+e.getMessage());
            return false;
        }
    }

    /**
     * Creates a new list view on every call; switchListView then swaps it into viewPane.
     */
    private AccountVPNListView getListView(String accountID) {
        return new AccountVPNListView(accountID);
    }


    public void destroy() {
        super.destroy();
    }
}
