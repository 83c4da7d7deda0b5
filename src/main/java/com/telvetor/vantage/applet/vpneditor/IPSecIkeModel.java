package com.telvetor.vantage.applet.vpneditor;

/**
 * Hold the content of IKE MODE.
 */
public class IPSecIkeModel {
	
	short ikeModel;

	/**
	 * The ip argument is ignored, and the mode starts at 0.
	 */
	public IPSecIkeModel(String ip) {
	}

	public short getIkeMode() {
		return ikeModel;
	}

	public void setIkeMode(short mode) {
		ikeModel = mode;
	}	
}
