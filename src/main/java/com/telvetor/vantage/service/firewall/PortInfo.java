/*
 * Bean holding one service's name, port type, protocol and port range, filled through its setters.
 * hasEndPort becomes true only inside setEndPort, so a service read without an end port keeps
 * endPort at 0 and hasEndPort false. Callers check hasEndPort before they use endPort.
 */
package com.telvetor.vantage.service.firewall;

import java.io.Serializable;

/**
 * One default service of ServicePort.xml. portType and protocol name ConstantInfo's PORTTYPE_ and
 * PROTOCOL_ constants; endPort is optional.
 */
public class PortInfo implements Serializable
{
  private String name;
  private String portType;
  private String protocol;
  private int startPort;
  private int endPort;
  /**
   * Turns true on the first setEndPort call and then stays true.
   */
  private boolean hasEndPort;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getPortType()
  {
    return portType;
  }

  public void setPortType(String portType)
  {
    this.portType = portType;
  }

  public String getProtocol()
  {
    return protocol;
  }

  public void setProtocol(String protocol)
  {
    this.protocol = protocol;
  }

  public int getStartPort()
  {
    return startPort;
  }

  public void setStartPort(int startPort)
  {
    this.startPort = startPort;
  }

  public int getEndPort()
  {
    return endPort;
  }

  public void setEndPort(int endPort)
  {
    this.endPort = endPort;
    this.hasEndPort = true;
  }

  public boolean hasEndPort()
  {
    return hasEndPort;
  }
}
