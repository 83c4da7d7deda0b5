package com.telvetor.vantage.applet.vpneditor;

import com.telvetor.vantage.applet.topoviewer.TelveTorModel;
import com.telvetor.vantage.applet.topoviewer.TelveTorModelMgr;
import com.telvetor.vantage.commons.TelveTorStatus;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.communicator.Communicator;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Reads the devices of an account's VPN map with their saved positions, and saves the positions
 * of the icons back to the server.
 */
public class TopoIconInfoModelMgr {

    private static TopoIconInfoModelMgr instance = null;

    public static synchronized TopoIconInfoModelMgr getInstance() {
        if (instance == null)
            instance = new TopoIconInfoModelMgr();
        return instance;
    }

    /**
     * Each device also goes into the TelveTorModelMgr, where the map looks up its status. On
     * failure the collection is empty.
     */
    public Collection<TopoIconInfoModel> getTopoIconInfoAllByAccount(String accountID) {
        Collection<TopoIconInfoModel> coll = new Vector<TopoIconInfoModel>();
        try {
            Communicator t_client = Communicator.getInstance();
            t_client.setUrl(IPSecModelMgr.VPN_URL + "?method=getTopoIconInfoAllByAccount&uid=" + accountID);
            // A null reply throws at the loop and is caught, giving an empty collection.
            Collection<TopoIconInfoModel> reply = (Collection<TopoIconInfoModel>) t_client.execute();
            for (TopoIconInfoModel tim : reply) {
                // Devices added before a failure stay in TelveTorModelMgr even though the method
                // then returns empty.
                TelveTorModelMgr.getInstance().add(new TelveTorModel(tim.getID(),
                        TelveTorType.getTelveTorType(tim.deviceType), tim.getName(), tim.wanIP,
                        accountID, TelveTorStatus.getTelveTorStatus(tim.deviceStatus)));
            }
            // The reply is returned only once every device has been added.
            coll = reply;
        }
        catch (Exception e) {
            System.out.println("TopoIconInfoModelMgr - getTopoIconInfoAllByAccount: " + e.getMessage());
        }
        return coll;
    }

    /**
     * Sends the place of every TopoIcon in the collection; a failed icon is logged and the rest
     * are still sent. Returns false when the server did not save every icon.
     */
    public boolean processTopoSave(Collection topoIcons) {
        // AccountVPNView.init must have run, or this reads the account ID of a bare instance,
        // which is null.
        String accountID = AccountVPNView.getInstance().getAccountID();
        boolean saved = true;
        for (Iterator i = topoIcons.iterator(); i.hasNext();) {
            // This cast is outside the try, so an element that is not a TopoIcon ends the loop
            // with ClassCastException.
            TopoIcon ti = (TopoIcon) i.next();
            try {
                Communicator t_client = Communicator.getInstance();
                t_client.setUrl(IPSecModelMgr.VPN_URL + "?method=saveTopoIcon&uid=" + accountID
                        + "&deviceID=" + ti.getID() + "&xPos=" + ti.getX() + "&yPos=" + ti.getY());
                // The reply must be exactly "success"; any whitespace makes it count as a failure.
                if (!"success".equals(t_client.setData2Server()))
                    saved = false;
            }
            catch (Exception e) {
                System.out.println("TopoIconInfoModelMgr - processTopoSave: " + e.getMessage());
                saved = false;
            }
        }
        return saved;
    }
}
