package com.telvetor.vantage.commons;

import java.io.Reader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * The function-id table of functionID.xml, read by Castor like DeviceTimeOut: a root element
 * sgmp-fid with one function-iD element for each function.
 */
public class SgmpFid implements Serializable {
	/**
	 * Castor fills this through addFunctionID, one Function per function-iD element. It starts
	 * empty, never null.
	 */
	private List functionIDs = new ArrayList();

	/**
	 * Returns a fresh array on each call, so changing it leaves the table as it is. An empty table
	 * gives a zero-length array.
	 */
	public Function[] getFunctionID() {
		return (Function[]) functionIDs.toArray(new Function[functionIDs.size()]);
	}

	public void addFunctionID(Function function) {
		functionIDs.add(function);
	}

	public static SgmpFid unmarshal(Reader reader) throws MarshalException,
			ValidationException {
		return (SgmpFid) Unmarshaller.unmarshal(SgmpFid.class, reader);
	}
}
