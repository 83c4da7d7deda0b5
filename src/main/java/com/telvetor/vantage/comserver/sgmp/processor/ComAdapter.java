/*
 * Publishes DynaData records to the JMS topic topic/VantageComMDB as ObjectMessages wrapping
 * ComServerData. The connection, session and publisher are static, so the first constructor that
 * finds no publisher sets them up and later instances reuse them. sendDataToGoalie converts each
 * record with toCSData and publishes it through that shared publisher.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import com.goaliest.rm.EJBHomeFactory;
import com.telvetor.vantage.com.ComServerData;
import com.telvetor.vantage.com.VantageComMgrLocal;
import com.telvetor.vantage.com.VantageComMgrLocalHome;
import com.telvetor.vantage.commons.EJBConnectionFactory;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;

import javax.ejb.CreateException;
import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class ComAdapter {

  
  private Logger log = Logger.getLogger(this.getClass());
  
  /**
   * Created on first use by getVantageComMgrLocal and then shared by all instances.
   */
  private static VantageComMgrLocal VC_LOCAL = null;

  private static TopicConnection connection = null;
  
  private static TopicSession session = null;

  private static TopicPublisher publisher = null;

  public ComAdapter() {
    super();
    // If an earlier init failed, publisher is still null and this constructor tries again.
    if(publisher==null)
    {
      init();
    }
  }
  
  /**
   * Always returns null. If init never succeeded, session or publisher is null; the resulting
   * NullPointerException is caught and logged like any other failure, and nothing is published.
   */
  public DynaData sendDataToGoalie (DynaData info) {

    try {
      ComServerData csdata = toCSData(info);
      ObjectMessage m = session.createObjectMessage(csdata);
      publisher.publish(m);
      if(log.isDebugEnabled()) {
        log.debug("Enter ComAdapter.sendDataToGoalie");
        log.debug("[[[[[ sgid: "+info.sgid + " functionid: "+info.functionID+" ]]]]]");
      }
    
    }
    catch(JMSException e){
      log.error(e.getMessage(), e);
    }
    catch(Exception e) {
      log.error(e.getMessage(), e);
    }

    return null;


  }

  private void init() {
    log.debug("ComAdapter Initializing.");
    try {
      log.debug("Prepare to get topic factory");
      TopicConnectionFactory factory = (TopicConnectionFactory)EJBConnectionFactory.getInstance().lookUpConnectionFactory("java:/ConnectionFactory");
      // Returning here leaves publisher null, so the next ComAdapter construction retries.
      if(null == factory) {
        log.error("Can not create topic factory");
        return;
      }
      log.debug("Create connection");
      // Connection and session are reused if an earlier attempt created them; the publisher is
      // always created anew.
      if(connection==null)
        connection = factory.createTopicConnection();
      if(session==null)
        session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
      log.debug("creat topic");
      Topic topic = (Topic)EJBConnectionFactory.getInstance().lookUpTopic("topic/VantageComMDB");
      publisher = session.createPublisher(topic);
    }
    catch(NamingException e) {
      log.error(e.getMessage(), e);
    }
    catch(JMSException e) {
      log.error(e.getMessage(), e);
    }
    log.debug("ComAdapter Initialized");
  }


  private VantageComMgrLocal getVantageComMgrLocal () {
    // On a lookup or create failure VC_LOCAL stays null and is returned as null, and the next call
    // tries again.
    if(VC_LOCAL==null) {
      try{
        VantageComMgrLocalHome home = (VantageComMgrLocalHome)this.getLocalHome (
        "VantageComMgrLocal");
        VC_LOCAL = home.create();
      }
      catch(NamingException e) {
        log.error(e.getMessage(), e);
      }
      catch(CreateException e) {
        log.error(e.getMessage(), e);
      }
    }
    return VC_LOCAL;
  }

  private Object getLocalHome (String home) throws NamingException {
    return EJBHomeFactory.getInstance().lookUpHome (home);
  }
  
  private ComServerData toCSData(DynaData data)
	{
		return new ComServerData( data.sgid, data.agentIP, data.sgType, data.isSuccess, data.functionID, data.dynaBean, data.sessionID, data.port );
	}

}
