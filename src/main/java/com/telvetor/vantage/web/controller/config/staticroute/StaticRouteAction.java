/*
 * Backs the static-route configuration screen for one device. Each handler reads the service
 * factory from the servlet context, asks it for a StaticRouteServiceImpl, and calls an
 * IStaticRouteService method with the device id from getDi or the bbid from getBbid, always
 * passing 120. startPart sets "staticRoute" as the paging property, which setPaging later reads
 * from the form. When the session holds a bbid, startPart also reloads the device's routes from
 * that bb bean, and it does this only once.
 */
package com.telvetor.vantage.web.controller.config.staticroute;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.config.staticroute.StaticRouteServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.staticroute.IStaticRouteService;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Collection;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class StaticRouteAction extends ConfigurationAction {
	private Logger log=Logger.getLogger(this.getClass());
	/**
	 * Reads the route collection that the form holds under the paging property and passes its size
	 * to initPage, so the paging links reopen this screen in paging mode.
	 */
	public void setPaging(ActionForm  form) {
		log.debug("set pagint for the form:"+(DynaActionForm)form);
		if (ifPage() && pagingProperty != null) {
			Collection routes = (Collection) ((DynaActionForm)form).get(getPagingProperty()); 
			String forward = getPagingForward(); 
			setForward("success"); 
			// If the forward already has a query string, the flag is added with & and otherwise
			// with ?. For example, "a.do" becomes "a.do?method=paging" and "a.do?x=1" becomes
			// "a.do?x=1&method=paging".
			if (forward.indexOf("?") != -1) 
			{
				forward = forward + "&method=paging";  
			}
			else { 
				forward = forward + "?method=paging"; 
			} 
			
			log.debug("init page, routes.size="+routes.size()+",forward="+forward); 
			if(forward != null) 
			{ 
				// The page size is fixed at 15 rows, and the request given is the field inherited
				// from the superclass.
				initPage(null, null, request, routes.size(), 15, forward);
			} 
		} 
	} 

	
	/**
	 * Saves the form for device di. If di is not a decimal number, new Long throws
	 * NumberFormatException, which is not caught here. A WebException is instead handed to
	 * processException with code 120, and both outcomes forward to "success".
	 */
	public ActionForward saveConfiguration(ActionForm  form) throws Exception { 
		ActionMapping mapping = getMapping();
		String  di= getDi(); 
		IServiceFactory sf = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");  
					
		IService service = sf.createService(StaticRouteServiceImpl.class);
		try{
			((IStaticRouteService)service).editConfiguration(new Long(di),120,form);
		}catch(WebException e){
			WebUtils.getInstance().processException(getRequest(),e,120);
			return mapping.findForward("success");		
		}

		return mapping.findForward("success");
	}
	/**
	 * Same flow as saveConfiguration but keyed by bbid, with no catch, so any service exception
	 * goes to the caller.
	 */
	public void editBBConfiguration(ActionForm form) throws Exception {
		String  bbid= getBbid();
		IServiceFactory sf = (IServiceFactory) servlet.getServletContext()
				.getAttribute("com.telvetor.vantage.web.services.IServiceFactory");

		IService service = sf.createService(StaticRouteServiceImpl.class); 

		((IStaticRouteService) service).
			editBBConfiguration(new Long(bbid),120,form);
	}
	public DynaBean getTabDynaBean() throws Exception {

		String  di= getDi();
		//get the service factory from the ServletContext
		IServiceFactory sf = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");  
		//get the static route service from the factory
		IService service = sf.createService(StaticRouteServiceImpl.class);  

		//call the service's method(there is a contract, defined by an interface)  
		return ((IStaticRouteService)service).getTabDynaBean(new Long(di),120);
	} 
	
	public DynaBean getBBDynaBean()throws Exception {

		String  bbid= getBbid();
		//get the service factory from the ServletContext
		
		IServiceFactory sf = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");  
		//get the static route service from the factory
		IService service = sf.createService(StaticRouteServiceImpl.class);  

		//call the service's method(there is a contract, defined by an interface) 
		return ((IStaticRouteService)service).getBBDynaBean(new Long(bbid),120);
	}

	/**
	 * Only logs the form and its "staticRoute" entry and changes no state.
	 */
	public ActionForward getDynaBeanFinally(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
		throws Exception {
		log.debug("staticRoute form:"+(DynaActionForm)form);
		log.debug("staticRouteentry form:"+((DynaActionForm)form).get("staticRoute"));
		return null; // step to next handler
	}

	public boolean ifPage() {
		return true;
	}

	public ActionForward startPart(ActionMapping mapping, ActionForm form,
				HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		setRequest(request);
		
		setPagingProperty("staticRoute");

		HttpSession session = request.getSession(false);
        Hashtable paramHash = (Hashtable) session.getAttribute("param");
        // A missing bbFlag counts as false, so a reload is tried whenever the session holds a
        // bbid.
        Boolean bbFlagObject = (Boolean) paramHash.get("bbFlag");
        boolean bbFlag = false;
        if (bbFlagObject != null)
            bbFlag = bbFlagObject.booleanValue();
		/**
		 * 		判斷運行狀態，決定是否重新載入正式值	
		 */
		log.debug(" check current state .");
		if(bbFlag==false && session.getAttribute("bbid") != null){
			log.debug("load bb state .");
			DynaBean bbBean= getBBDynaBean();
			IServiceFactory sf = (IServiceFactory) servlet.getServletContext()
					.getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
			
			IStaticRouteService  service=(IStaticRouteService) sf.createService(StaticRouteServiceImpl.class);
			log.debug("check deviceId="+this.getDi()+",dynaBean="+bbBean); 

			// On a failed reload, the LOAD_BB_ROUTE message is reported and the page number is
			// reset. Load mode is also left by clearing bbFlag, restoring nodeType from
			// origNodeType, storing the table back and removing bbid, so the failed load is not
			// retried on the next request.
			if(!service.reloadStaticRouteBB(new Long(this.getDi()),bbBean)){
				log.debug("load bb state . reload staticroute bb error .");
                            WebUtils.getInstance().processMessage(request,120,"LOAD_BB_ROUTE");
                            setPageNo(request);    
	                        paramHash.put("bbFlag", new Boolean(false));
	                        paramHash.put("nodeType", paramHash.get("origNodeType"));
	                        session.setAttribute("param", paramHash);
	                        session.removeAttribute("bbid");
                        return mapping.findForward("success");	
			}
			// The BB is on the device now: leave load mode, so it is loaded once.
			session.removeAttribute("bbid");
		}
		
		// No forward is chosen when a reload succeeds or none is due.
		return null;
	}

	/**
	 * Menu path registered under "CONFIGURATION.STATICROUTE", which setPaging uses as the base of
	 * the paging link.
	 */
	public String getPagingForward() {
		String forward = WebUtils.getMenuForwardPath("CONFIGURATION.STATICROUTE");
		log.debug("getPagingForward ="+forward);
		return forward;

	} 

}
