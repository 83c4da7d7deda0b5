package com.telvetor.vantage.web.controller.config;

import com.telvetor.vantage.web.view.paging.PageInformation;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Base action of the configuration tabs. execute runs the hooks a tab overrides, in this order:
 * startPart; then, by the request parameter "method", save ("save": the BB's configuration in BB
 * mode, else the device's), paging ("paging": the form as it is) or loading the tab bean of the
 * device, or of the BB in BB mode, into the form; getDynaBeanFinally; setPaging; and the forward.
 * A hook that returns a forward ends the chain there.
 * <p>
 * The node the tabs work on is kept in the session: the device id "di", "nodeType",
 * "origNodeType" and "bbFlag" (BB mode) in the Hashtable "param", the BB id as "bbid". Request
 * parameters of these names choose the node; a request that names a device and no BB leaves BB
 * mode (drops "bbFlag" and "bbid").
 */
public class ConfigurationAction extends Action {
	private Logger log = Logger.getLogger(ConfigurationAction.class);

	protected String pagingProperty = null;
	protected HttpServletRequest request = null;
	private ActionMapping mapping = null;
	private String forward = "success";

	/**
	 * Synchronized, because the action instance is shared and keeps the request it works on.
	 */
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The fields are set before any hook runs, because getMapping, getRequest, getDi and
		// isBBMode read them.
		this.mapping = mapping;
		this.request = request;
		// Reset on every call, because the instance is shared and a forward set by setForward in
		// an earlier request would otherwise be reused.
		forward = "success";
		// setNode runs first so that startPart and the other hooks see the node this request
		// chose, and so that the session and its "param" table exist.
		setNode(request);

		ActionForward af = startPart(mapping, form, request, response);
		if (af != null) {
			return af;
		}
		String method = request.getParameter("method");
		log.debug("method=" + method + ", bb mode=" + isBBMode());
		if ("save".equals(method)) {
			if (isBBMode()) {
				// editBBConfiguration returns nothing, so af stays null and the forward comes from
				// the forward field.
				editBBConfiguration(form);
			} else {
				af = saveConfiguration(form);
			}
		} else if (!"paging".equals(method)) {
			DynaBean bean = isBBMode() ? getBBDynaBean() : getTabDynaBean();
			// A null bean leaves the form as submitted.
			if (bean != null) {
				PropertyUtils.copyProperties(form, bean);
			}
		}
		ActionForward last = getDynaBeanFinally(mapping, form, request, response);
		if (last != null) {
			return last;
		}
		setPaging(form);
		// A forward returned by saveConfiguration takes precedence over the forward field.
		return af != null ? af : mapping.findForward(forward);
	}

	private void setNode(HttpServletRequest request) {
		HttpSession session = request.getSession();
		Hashtable param = (Hashtable) session.getAttribute("param");
		if (param == null) {
			param = new Hashtable();
		}
		String[] names = { "di", "nodeType", "origNodeType" };
		for (int i = 0; i < names.length; i++) {
			if (request.getParameter(names[i]) != null) {
				param.put(names[i], request.getParameter(names[i]));
			}
		}
		// origNodeType keeps the first nodeType seen in the session, unless a request sends
		// origNodeType itself.
		if (request.getParameter("nodeType") != null && param.get("origNodeType") == null) {
			param.put("origNodeType", request.getParameter("nodeType"));
		}
		// This runs before bbFlag is read, so a request with di, bbFlag and no bbid still sets BB
		// mode from its bbFlag.
		if (request.getParameter("di") != null && request.getParameter("bbid") == null) {
			param.remove("bbFlag");
			session.removeAttribute("bbid");
		}
		if (request.getParameter("bbFlag") != null) {
			// Only "true", in any case, turns BB mode on; any other value stores false.
			param.put("bbFlag", Boolean.valueOf(request.getParameter("bbFlag")));
		}
		session.setAttribute("param", param);
		String bbid = request.getParameter("bbid");
		// An empty bbid drops the stored id, while an absent one leaves it as it is.
		if (bbid != null && bbid.length() > 0) {
			session.setAttribute("bbid", bbid);
		} else if (bbid != null) {
			session.removeAttribute("bbid");
		}
	}

	private boolean isBBMode() {
		Hashtable param = (Hashtable) request.getSession().getAttribute("param");
		return Boolean.TRUE.equals(param.get("bbFlag"));
	}

	public ActionForward startPart(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		return null;
	}

	public ActionForward saveConfiguration(ActionForm form) throws Exception {
		return null;
	}

	public void editBBConfiguration(ActionForm form) throws Exception {
	}

	public DynaBean getTabDynaBean() throws Exception {
		return null;
	}

	public DynaBean getBBDynaBean() throws Exception {
		return null;
	}

	public ActionForward getDynaBeanFinally(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		return null;
	}

	public void setPaging(ActionForm form) {
	}

	/**
	 * Keeps the page information of a list of dataSize items, maxPageItems to a page, whose pager
	 * links to forwardPath: in the session as "PageInformation", or, with a pagingID, in the map
	 * of parentInfo (the session's when null) under that id. The current page of the session's
	 * comes from the request.
	 */
	public void initPage(String pagingID, PageInformation parentInfo, HttpServletRequest request,
			int dataSize, int maxPageItems, String forwardPath) {
		PageInformation pageInfo = new PageInformation(dataSize, maxPageItems, forwardPath);
		HttpSession session = request.getSession();
		if (pagingID == null) {
			session.setAttribute("PageInformation", pageInfo);
			setPageNo(request);
			return;
		}
		// With a pagingID and no parentInfo, the session must already hold a PageInformation. The
		// sub-pager's current page is not set here; PageIndexTag sets it from the request.
		if (parentInfo == null) {
			parentInfo = (PageInformation) session.getAttribute("PageInformation");
		}
		parentInfo.getPagingInfosMap().put(pagingID, pageInfo);
	}

	/**
	 * Sets the current page of the session's page information from the request's "nextIndex"
	 * (the first page without it).
	 */
	public void setPageNo(HttpServletRequest request) {
		PageInformation pageInfo = (PageInformation) request.getSession().getAttribute("PageInformation");
		if (pageInfo != null) {
			String nextIndex = request.getParameter("nextIndex");
			// nextIndex must be numeric; anything else throws NumberFormatException.
			pageInfo.setCurrentIndex(nextIndex == null ? 1 : Integer.parseInt(nextIndex));
		}
	}

	public String getPagingProperty() {
		return pagingProperty;
	}

	public void setPagingProperty(String pagingProperty) {
		this.pagingProperty = pagingProperty;
	}

	public void setForward(String forward) {
		this.forward = forward;
	}

	public ActionMapping getMapping() {
		return mapping;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	/**
	 * The id of the chosen device.
	 */
	public String getDi() {
		return (String) ((Hashtable) request.getSession().getAttribute("param")).get("di");
	}

	/**
	 * The id of the chosen BB.
	 */
	public String getBbid() {
		return (String) request.getSession().getAttribute("bbid");
	}
}
