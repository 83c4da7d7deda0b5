package com.telvetor.vantage.applet.topoviewer;

/**
 * The name a device node shows: the device's name, or its ID when the device is unknown.
 */
public class ToponodeNameMapping {

    protected long id;

    public ToponodeNameMapping(long id) {
        this.id = id;
    }

    public String toString() {
        TelveTorModel model = TelveTorModelMgr.getInstance().getTelveTorModel(id);
        if (model == null || model.getName() == null)
            return Long.toString(id);
        return model.getName();
    }
}
