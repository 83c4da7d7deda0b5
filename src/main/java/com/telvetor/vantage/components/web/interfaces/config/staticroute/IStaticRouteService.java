package com.telvetor.vantage.components.web.interfaces.config.staticroute;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionForm;

/**
 * The static routes (tab 120) of a device or of a BB. The beans hold the property "staticRoute",
 * a list of route entry beans.
 */
public interface IStaticRouteService extends IService {
	/**
	 * The form must be a DynaBean with the property "staticRoute".
	 */
	public void editConfiguration(Long deviceId, int tabId, ActionForm form) throws WebException;

	public void editBBConfiguration(Long bbId, int tabId, ActionForm form) throws WebException;

	public DynaBean getTabDynaBean(Long deviceId, int tabId) throws WebException;

	public DynaBean getBBDynaBean(Long bbId, int tabId) throws WebException;

	/**
	 * Failure comes back as false rather than as a WebException.
	 */
	public boolean reloadStaticRouteBB(Long deviceId, DynaBean bbBean);
}
