package com.telvetor.vantage.applet.vpneditor;

import com.telvetor.vantage.communicator.Communicator;

import javax.swing.ImageIcon;

/**
 * Reads and deletes the background map of an account's VPN map. The server sends the image
 * file's bytes, or null when the account has no map.
 */
public class MapModelMgr {

    private static MapModelMgr instance = null;

    public static synchronized MapModelMgr getInstance() {
        if (instance == null)
            instance = new MapModelMgr();
        return instance;
    }

    /**
     * Returns null when there is no map or the server cannot be read.
     */
    public ImageIcon getMap(String accountID) {
        try {
            Communicator t_client = Communicator.getInstance();
            t_client.setUrl(IPSecModelMgr.VPN_URL + "?method=getMap&uid=" + accountID);
            byte[] image = (byte[]) t_client.execute();
            // Bytes that do not decode as an image give an icon of width and height -1, not null.
            if (image != null)
                return new ImageIcon(image);
        }
        catch (Exception e) {
            System.out.println("MapModelMgr - getMap: " + e.getMessage());
        }
        return null;
    }

    /**
     * Failures propagate to the caller, and the server's reply is not checked.
     */
    public void deleteMap(String accountID) throws Exception {
        Communicator t_client = Communicator.getInstance();
        t_client.setUrl(IPSecModelMgr.VPN_URL + "?method=deleteMap&uid=" + accountID);
        t_client.setData2Server();
    }
}
