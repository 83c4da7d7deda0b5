<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.telvetor.vantage.web.view.paging.PageInformation" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="/WEB-INF/paging.tld" prefix="paging" %>
<%
	// The rows of the current page only; PageInformation comes from the action's setPaging.
	PageInformation pageInfo = (PageInformation) session.getAttribute("PageInformation");
	int pageItems = pageInfo == null ? 0 : pageInfo.getMaxPageItems();
	int offset = pageInfo == null ? 0 : (pageInfo.getCurrentIndex() - 1) * pageItems;
%>
<html>
<head><title>Static Route</title></head>
<body>
<h3>Static Route</h3>
<html:messages id="error"><div class="error"><bean:write name="error"/></div></html:messages>
<html:messages id="message" message="true"><div class="message"><bean:write name="message"/></div></html:messages>
<html:form action="/config/staticroute/StaticRoute?method=save">
<table border="1">
<tr><th>#</th><th>Name</th><th>Active</th><th>Destination IP Address</th><th>IP Subnet Mask</th><th>Gateway IP Address</th><th>Metric</th></tr>
<logic:notEmpty name="staticRouteForm" property="staticRoute">
<logic:iterate id="staticRoute" name="staticRouteForm" property="staticRoute"
		offset="<%= String.valueOf(offset) %>" length="<%= String.valueOf(pageItems) %>">
<tr>
	<td><bean:write name="staticRoute" property="idx"/></td>
	<td><html:text name="staticRoute" property="name" indexed="true" size="10"/></td>
	<td><html:select name="staticRoute" property="active" indexed="true">
		<html:option value="true">Yes</html:option><html:option value="false">No</html:option>
	</html:select></td>
	<td><html:text name="staticRoute" property="destination" indexed="true" size="15"/></td>
	<td><html:text name="staticRoute" property="subnetMask" indexed="true" size="15"/></td>
	<td><html:text name="staticRoute" property="gateway" indexed="true" size="15"/></td>
	<td><html:text name="staticRoute" property="metric" indexed="true" size="3"/></td>
</tr>
</logic:iterate>
</logic:notEmpty>
</table>
<paging:pageIndex/>
<html:submit value="Save"/>
</html:form>
</body>
</html>
