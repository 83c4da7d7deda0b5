package com.telvetor.vantage.applet.vpneditor;

import com.telvetor.vantage.communicator.Communicator;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Keeps the VPN links of the applet's account in server order. The summary table and the map read
 * getAll live, so changing the cache changes what they show on their next repaint.
 */
public class IPSecModelMgr {

    /**
     * All server calls of the VPN editor, including map and icon calls, go to this path.
     */
    static final String VPN_URL = "/vantage/config/general/VPN.do";

    private static IPSecModelMgr instance = null;
    /**
     * The reference is replaced on each reload, not cleared. A caller holding an earlier getAll
     * result keeps the old list.
     */
    private Vector<VPNLinkModel> vpnLinks = new Vector<VPNLinkModel>();

    public static synchronized IPSecModelMgr getInstance() {
        if (instance == null)
            instance = new IPSecModelMgr();
        return instance;
    }

    /**
     * Replaces the cache with the account's links from the server. On failure the cache is kept.
     */
    public Collection<VPNLinkModel> getVPNLinkAllByAccount(String accountID) {
        try {
            Communicator t_client = Communicator.getInstance();
            t_client.setUrl(VPN_URL + "?method=getVPNLinkAllByAccount&uid=" + accountID);
            Collection coll = (Collection) t_client.execute();
            // A copy of the server's collection. A null or non-Collection reply throws here and is
            // caught, so the old cache stays.
            vpnLinks = new Vector<VPNLinkModel>(coll);
        }
        catch (Exception e) {
            System.out.println("IPSecModelMgr - getVPNLinkAllByAccount: " + e.getMessage());
        }
        return vpnLinks;
    }

    public Collection<VPNLinkModel> getAll() {
        return vpnLinks;
    }

    public boolean isVPNLinkModelExist(Long id) {
        return getVPNLink(id.longValue()) != null;
    }

    public void addVPNLink(VPNLinkModel model) {
        // No duplicate check; callers check isVPNLinkModelExist first.
        vpnLinks.add(model);
    }

    /**
     * The link of the account that has the given end, or null.
     */
    public VPNLinkModel getIPSec(String accountID, String ipsecID) {
        for (VPNLinkModel vpn : vpnLinks) {
            // A null accountID never matches. ipsecID must not be null once a link of the account
            // is reached, or this throws NullPointerException.
            if (accountID != null && accountID.equals(vpn.getAccountID())
                && (ipsecID.equals(vpn.getAEndIPSecID()) || ipsecID.equals(vpn.getZEndIPSecID())))
                return vpn;
        }
        return null;
    }

    public void deleteIPSec(long id) throws IPSecDeleteException {
        delete("deleteIPSec", id);
    }

    public void forceDelete(long id) throws IPSecDeleteException {
        delete("forceDeleteIPSec", id);
    }

    /**
     * The link leaves the cache only when the server answers "success".
     */
    private void delete(String method, long id) throws IPSecDeleteException {
        String reply;
        try {
            Communicator t_client = Communicator.getInstance();
            t_client.setUrl(VPN_URL + "?method=" + method + "&id=" + id);
            reply = t_client.setData2Server();
        }
        catch (Exception e) {
            throw new IPSecDeleteException(e.getMessage());
        }
        // The reply is trimmed, so "success" followed by a newline still counts.
        if (reply == null || !reply.trim().equals("success"))
            throw new IPSecDeleteException(method + " " + id + ": " + reply);
        // If the ID is not cached, getVPNLink returns null and removing null leaves the list
        // unchanged.
        vpnLinks.remove(getVPNLink(id));
    }

    private VPNLinkModel getVPNLink(long id) {
        for (Iterator<VPNLinkModel> i = vpnLinks.iterator(); i.hasNext();) {
            VPNLinkModel vpn = i.next();
            if (vpn.getID() == id)
                return vpn;
        }
        return null;
    }
}
