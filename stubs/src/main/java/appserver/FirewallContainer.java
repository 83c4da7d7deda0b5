/*
 * Stand-in for the application server's EJB container, for the firewall configuration bean and the
 * beans it uses: it creates the session beans (firewall configuration, device configuration,
 * communication manager) and the entity homes (ACL record, set, rule, service) and binds their
 * local homes in JNDI under the names the beans look up through EJBHomeFactory. A session home's
 * create gives a local object that calls the one bean instance, as a stateless pool of one would.
 */
package appserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.ejb.EJBLocalObject;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

import com.telvetor.vantage.com.VantageComMgrEJB;
import com.telvetor.vantage.com.VantageComMgrLocal;
import com.telvetor.vantage.com.VantageComMgrLocalHome;
import com.telvetor.vantage.config.TelveTorDeviceConfigEJB;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocal;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocalHome;
import com.telvetor.vantage.service.firewall.TelveTorFirewallACLRecordEntity;
import com.telvetor.vantage.service.firewall.TelveTorFirewallACLRuleEntity;
import com.telvetor.vantage.service.firewall.TelveTorFirewallACLSetEntity;
import com.telvetor.vantage.service.firewall.TelveTorFirewallConfigEJB;
import com.telvetor.vantage.service.firewall.TelveTorFirewallConfigLocal;
import com.telvetor.vantage.service.firewall.TelveTorFirewallConfigLocalHome;
import com.telvetor.vantage.service.firewall.TelveTorFirewallServiceEntity;

public class FirewallContainer implements ObjectFactory {
	/** The homes by JNDI name; the naming server keeps only references to them. */
	private static Hashtable homes = new Hashtable();

	public static void deploy(Context ctx) throws Exception {
		bind(ctx, "TelveTorFirewallACLRecordLocal", new TelveTorFirewallACLRecordEntity.Home());
		bind(ctx, "TelveTorFirewallACLSetLocal", new TelveTorFirewallACLSetEntity.Home());
		bind(ctx, "TelveTorFirewallACLRuleLocal", new TelveTorFirewallACLRuleEntity.Home());
		bind(ctx, "TelveTorFirewallServiceLocal", new TelveTorFirewallServiceEntity.Home());
		bind(ctx, "TelveTorDeviceConfigLocal", sessionHome(TelveTorDeviceConfigLocalHome.class,
				TelveTorDeviceConfigLocal.class, new TelveTorDeviceConfigEJB()));
		bind(ctx, "VantageComMgrLocal", sessionHome(VantageComMgrLocalHome.class,
				VantageComMgrLocal.class, new VantageComMgrEJB()));
		bind(ctx, "TelveTorFirewallConfigLocal", sessionHome(TelveTorFirewallConfigLocalHome.class,
				TelveTorFirewallConfigLocal.class, new TelveTorFirewallConfigEJB()));
	}

	private static void bind(Context ctx, String name, Object home) throws Exception {
		homes.put(name, home);
		ctx.rebind(name, new Reference(home.getClass().getName(), new StringRefAddr("home", name),
				FirewallContainer.class.getName(), null));
	}

	public Object getObjectInstance(Object obj, Name name, Context ctx, Hashtable env) {
		return homes.get(((Reference) obj).get("home").getContent());
	}

	/**
	 * A local home whose create (after the bean's ejbCreate) returns the local object; the local
	 * object's remove does nothing, its other methods call the bean's method of the same name and
	 * parameters.
	 */
	private static Object sessionHome(Class homeInterface, Class localInterface, final Object bean) throws Exception {
		// A container calls setSessionContext before ejbCreate and calls ejbCreate for each pooled
		// instance. This stub never calls setSessionContext and calls ejbCreate once, at deploy.
		bean.getClass().getMethod("ejbCreate", new Class[0]).invoke(bean, new Object[0]);
		// Every create returns this one proxy over one bean, with no locking. An EJB container
		// never runs concurrent calls on one instance.
		final Object local = Proxy.newProxyInstance(localInterface.getClassLoader(), new Class[] { localInterface },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getDeclaringClass() == Object.class) {
							return method.invoke(this, args);
						}
						if (method.getDeclaringClass() == EJBLocalObject.class) {
							return null;
						}
						try {
							return bean.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(bean, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				});
		return Proxy.newProxyInstance(homeInterface.getClassLoader(), new Class[] { homeInterface },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getDeclaringClass() == Object.class) {
							return method.invoke(this, args);
						}
						return method.getName().equals("create") ? local : null;
					}
				});
	}
}
