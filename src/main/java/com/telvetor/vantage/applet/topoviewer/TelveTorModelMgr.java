/*
 * A single shared instance, created lazily, holds two Hashtables keyed by device ID in decimal:
 * the known models, and the unmapped devices offered when adding a device. Because they are
 * separate tables, clearing the unmapped list leaves the known models in place.
 */
package com.telvetor.vantage.applet.topoviewer;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

/**
 * The devices the applet has read, keyed by their decimal ID, and apart from them the devices not
 * mapped into the tree.
 */
public class TelveTorModelMgr {

    private static TelveTorModelMgr instance = null;

    Map models = new Hashtable();
    Map unMapDevices = new Hashtable();

    public static synchronized TelveTorModelMgr getInstance() {
        if (instance == null) {
            instance = new TelveTorModelMgr();
        }
        return instance;
    }

    /**
     * Long.toString gives the key, so the ID 42 and the string "42" find the same entry, while
     * "042" does not.
     */
    public TelveTorModel getTelveTorModel(long id) {
        return getTelveTorModel(Long.toString(id));
    }

    public TelveTorModel getTelveTorModel(String id) {
        return (TelveTorModel) models.get(id);
    }

    public void add(TelveTorModel model) {
        models.put(Long.toString(model.getID()), model);
    }

    public void remove(String id) {
        models.remove(id);
    }

    public boolean isTelveTorModelExist(String id) {
        return models.containsKey(id);
    }

    public void addUnMapDevice(TelveTorModel model) {
        unMapDevices.put(Long.toString(model.getID()), model);
    }

    /**
     * Hashtable.values is a live view, not a copy: clearUnMapDevices also empties a collection a
     * caller still holds, so take toArray before the next clear.
     */
    public Collection getUnMapDevices() {
        return unMapDevices.values();
    }

    public void clearUnMapDevices() {
        unMapDevices.clear();
    }
}
