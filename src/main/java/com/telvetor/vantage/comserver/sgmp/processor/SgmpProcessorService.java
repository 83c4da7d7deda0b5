/*
 * Runs the SGMP processor as a JBoss service and exposes it through a hand-built JMX dynamic
 * MBean. preRegister builds the operation list that getMBeanInfo publishes. startService obtains
 * and starts the processor. invoke sends the lifecycle operations to the JBoss base class and the
 * data operations to the processor. The one read-only attribute is a fixed JNDI name, and every
 * write is refused. The data operations use the processor reference that startService sets and
 * stopService clears, so they work only between a start and a stop.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;

import java.lang.reflect.Method;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.JMRuntimeException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.jboss.system.ServiceMBeanSupport;

/**
 * <p>Title: SgmpProcessorService  </p>
 * <p>Description: A dynamic MBean service that starts the SGMP processor
 * and hands data to it for encoding and decoding.</p>
 * 
 */

public class SgmpProcessorService extends ServiceMBeanSupport
implements DynamicMBean {

	/**
	 * Null until startService runs, and null again after stopService; invoke's three processor
	 * operations depend on it.
	 */
	private SgmpProcessor processor = null;

	/**
	 * Readable, not writable and not an is-getter; getAttribute answers this name alone.
	 */
	private MBeanAttributeInfo[] attributes = new MBeanAttributeInfo[]{
			new MBeanAttributeInfo("JndiName", String.class.getName(), "The JNDI name for this MBean", true, false, false)
	};
	/**
	 * Left null until preRegister fills it, so getMBeanInfo published before registration carries
	 * no operations.
	 */
	private MBeanOperationInfo[] operations;
	MBeanOperationInfo opGetInPacketCount = new MBeanOperationInfo("getInPacketCount", 
				"Get the number of inbound SGMP packets",
				null, Integer.class.getName(), MBeanOperationInfo.INFO);
	MBeanOperationInfo opGetOutPacketCount = new MBeanOperationInfo("getOutPacketCount", 
				"Get the number of outbound SGMP packets",
				null, Integer.class.getName(), MBeanOperationInfo.INFO);
	MBeanOperationInfo opGetInByteCount = new MBeanOperationInfo("getInByteCount", 
				"Get the accumulated number of bytes received", 
				null, Integer.class.getName(), MBeanOperationInfo.INFO);
	MBeanOperationInfo opGetOutByteCount = new MBeanOperationInfo("getOutByteCount", 
				"Get the accumulated number of bytes sent", 
				null, Integer.class.getName(), MBeanOperationInfo.INFO);
	MBeanOperationInfo opAddDynaData = new MBeanOperationInfo("addDataToConvertToSGMP", "Add dyna data.",
			new MBeanParameterInfo[]{ new MBeanParameterInfo("dd", DynaData.class.getName(),
								"The data  to be encoded.")},
					 				DynaData.class.getName(), MBeanOperationInfo.ACTION);
	MBeanOperationInfo opAddComData = new MBeanOperationInfo("addComData", "Add com data.",
			new MBeanParameterInfo[]{ new MBeanParameterInfo("cd", ComData.class.getName(),
								"The data packet to be decoded.")},
					 				DynaData.class.getName(), MBeanOperationInfo.ACTION);
	MBeanOperationInfo opStartWorking = new MBeanOperationInfo("startWorking", 
				"Notify the socket layer to receive the packets.",
				null, Void.TYPE.getName(), MBeanOperationInfo.ACTION);


	/**
	 * @see javax.management.MBeanRegistration#preRegister(javax.management.MBeanServer, javax.management.ObjectName)
	 */
	public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
		getLog().info("preRegister notification seen in ******* SGMP UDP Service");

		// Seven slots: indexes 0 to 3 are the inherited lifecycle methods, and 4 to 6 are the
		// processor operations that invoke handles by name.
		operations = new MBeanOperationInfo[7];
		Class clazz = this.getClass();
		Class[] signature = new Class[0];
		// getMethod needs a public no-argument method; if one is absent, NoSuchMethodException
		// propagates and registration of the MBean fails.
		Method m = clazz.getMethod("create", signature);
		operations[0] = new MBeanOperationInfo("The JBoss Service.create", m);
		m = clazz.getMethod("start", signature);
		operations[1] = new MBeanOperationInfo("The JBoss Service.start", m);
		m = clazz.getMethod("stop", signature);
		operations[2] = new MBeanOperationInfo("The JBoss Service.stop", m);
		m = clazz.getMethod("destroy", signature);
		operations[3] = new MBeanOperationInfo("The JBoss Service.destroy", m);
		operations[4] = this.opAddDynaData;
		operations[5] = this.opAddComData;
		operations[6] = this.opStartWorking;
		return name;
	}

	public String getJndiName() {
		// Fixed value; it is not configurable and does not depend on the deployment name.
		return "SgmpUdpListener";
	}

	protected void startService() throws Exception {

		log.info("===== new SgmpProcessor");
		// The processor is fetched and started only here, which is reached through the JBoss start
		// lifecycle, including an invoke of "start".
		this.processor = SgmpProcessor.getInstance();
		log.info("===== start SgmpProcessor");
		this.processor.start();
		log.info("===== SgmpProcessor started");
	}

	protected void stopService() {
		this.processor.stop();
		// After this, addDataToConvertToSGMP, addComData and startWorking throw a
		// NullPointerException, which invoke wraps in a ReflectionException, until the service is
		// started again.
		this.processor = null;
	}


	public MBeanInfo getMBeanInfo() {
		String classname = getClass().getName();
		String description = "Dynamic MBean to process SGMP UDP packets.";

		// No constructors or notifications are advertised; both are passed as null.
		return new MBeanInfo(classname, description, this.attributes, null, this.operations, null);
	}

	/** Get an attribute value using its name.
	* @return The attribute Object
	*/
	public Object getAttribute(String attribute)
	throws AttributeNotFoundException, MBeanException, ReflectionException {
		Object value = null;

		// Matching is exact and case-sensitive; a null name throws a NullPointerException rather
		// than AttributeNotFoundException.
		if (attribute.equals("JndiName")) {
			value = this.getJndiName();
		} else {
			throw new AttributeNotFoundException("Unknown attribute("+attribute+") requested");
		}
		return value;
	}

	/** Get a list of the attribute values for given attribute names.
	* @return The AttributeList containing <Attribute, value> pairs
	*/
	public AttributeList getAttributes(String[] attributes) {
		AttributeList list = new AttributeList();
		// Names that fail are logged and skipped, so the result can be shorter than the request,
		// e.g. {"JndiName", "Foo"} yields one entry.
		for (int a = 0; a < attributes.length; a ++) {
			String attr = attributes[a];
			try {
				Object value = this.getAttribute(attr);
				list.add(new Attribute(attr, value));
			} catch (Exception e) {
				log.error("Failed to find attribute: " + attr, e);
			}
		}
		return list;
	}

	public void setAttribute(Attribute attribute)
	throws AttributeNotFoundException, InvalidAttributeValueException,
	MBeanException, ReflectionException {
		String name = attribute.getName();
		// Every attribute is rejected, including JndiName.
		throw new AttributeNotFoundException("Cannot set attribute("+name+") requested");
	}

	public AttributeList setAttributes(AttributeList list) {
		AttributeList newList = new AttributeList();
		// Because setAttribute always throws and the exception is swallowed, the returned list is
		// always empty.
		for (int a = 0; a < list.size(); a ++) {
			Attribute attr = (Attribute) list.get(a);
			try {
				this.setAttribute(attr);
				newList.add(attr);
			} catch (Exception e) {
			}
		}
		return newList;
	}

	/**
	 * Dispatches on the operation name alone; the signature is not checked, and params[0] is cast
	 * to the expected type. result is never assigned, so each operation returns null.
	 */
	public Object invoke(String actionName, Object params[], String signature[])
	throws MBeanException, ReflectionException  {

		Object result = null;
		try {
			if (actionName.equals("create")) {
				super.create();
			} else if (actionName.equals("start")) {
				super.start();
			} else if (actionName.equals("stop")) {
				super.stop();
			} else if (actionName.equals("destroy")) {
				super.destroy();
			} else if (actionName.equals("addDataToConvertToSGMP")) {
				this.processor.addDataToConvertToSGMP((DynaData) params[0]);
			} else if (actionName.equals("addComData")) {
				this.processor.addComData((ComData) params[0]);
			} else if (actionName.equals("startWorking")) {
				this.processor.startUdpServerThread();
			} else {
				throw new JMRuntimeException("Invalid state, don't know about op="+actionName);
			}
		}catch (Exception x) {
			// Any failure is wrapped here: an unknown name, a failed cast, a missing processor or
			// a lifecycle error. The debug line below is reached only on success.
			throw new ReflectionException(x, "Invoke method on SgmpUdpService MBean failed");
		}
		log.debug("End invoke, actionName=" + actionName);
		return result;
	}
}
