package com.telvetor.vantage.service.firewall;

import java.io.Reader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * The default services of ServicePort.xml, read by Castor: a root element service-port-info with
 * one port-info element for each service.
 */
public class ServicePortInfo implements Serializable
{
  /**
   * Keeps the services in the order they were added.
   */
  private List portInfos = new ArrayList();

  public PortInfo[] getPortInfo()
  {
    // Returns a new array on each call; changing it leaves the list alone.
    return (PortInfo[]) portInfos.toArray(new PortInfo[portInfos.size()]);
  }

  public void addPortInfo(PortInfo portInfo)
  {
    portInfos.add(portInfo);
  }

  public static ServicePortInfo unmarshal(Reader reader) throws MarshalException,
      ValidationException {
    // Malformed XML raises MarshalException; content Castor rejects raises ValidationException.
    return (ServicePortInfo) Unmarshaller.unmarshal(ServicePortInfo.class, reader);
  }
}
