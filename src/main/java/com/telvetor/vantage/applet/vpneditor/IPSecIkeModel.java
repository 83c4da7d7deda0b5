package com.telvetor.vantage.applet.vpneditor;

/**
 * Hold the content of IKE MODE.
 */
public class IPSecIkeModel {
	
	short ikeMode;

	/**
	 * The ip argument is ignored, and the mode starts at 0.
	 */
	public IPSecIkeModel(String ip) {
	}

	public short getIkeMode() {
		return ikeMode;
	}

	public void setIkeMode(short mode) {
		ikeMode = mode;
	}	
}
