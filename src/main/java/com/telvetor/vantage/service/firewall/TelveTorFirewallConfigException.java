package com.telvetor.vantage.service.firewall;

import com.telvetor.vantage.commons.ErrorInfo;

import java.util.Collection;
import java.util.Vector;

/**
 * Thrown by the firewall configuration bean. Besides its message it carries the ErrorInfo list the
 * bean adds while the failure travels up, innermost first.
 */
public class TelveTorFirewallConfigException extends Exception
{
  /**
   * Starts empty, and each addError appends to the end in call order.
   */
  private Vector errors = new Vector();

  public TelveTorFirewallConfigException()
  {
    super();
  }

  public TelveTorFirewallConfigException(String message)
  {
    super(message);
  }

  public void addError(ErrorInfo error)
  {
    errors.add(error);
  }

  /**
   * Returns the list itself rather than a copy, so errors added later also appear in a collection
   * fetched earlier.
   */
  public Collection getErrors()
  {
    return errors;
  }
}
