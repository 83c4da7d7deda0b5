package com.telvetor.vantage.web.view.paging;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.config.ModuleConfig;

/**
 * JSP tag that draws the pager: the page index links, "current/max", a go-to box and an optional
 * "Select All Pages" checkbox. Its state comes from the session's "PageInformation", picked by the
 * tag id when several pagers share a page.
 */
public class PageIndexTag extends TagSupport {
	
	//The maximun page index icons are allowed to be displayed
	private int maxIndexPages = 10;
	
	//PageIndex Tag ID
	private String id = null;
	
	//Judge to use submit or not
	private boolean submitFlag = true;
	
	//Judge to show select all of pages check box
	private boolean showSelectAllFlag = false;
	
	//Does the user select all pages
	private boolean doesSelectAll = false;
	
	//The maximun index
	private int  maxIndex;
	
	//The maximun page items per page
	private int maxPageItems;
	
	//The forward path of current page
	private String forwardPath;
	
	//The current page index
	private int currentIndex = 1;
	
	//The page url 
	private String theURL = null;
	
	//Go certain page index
	private String goIndex = null;
	
	//Function name
	private String functionName = null;
	
	Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * Set the max index pages tag can display
	 * @param pages The maximun page index icons are allowed to be displayed
	 * return None
	 */
	public void setMaxIndexPages(int pages) { maxIndexPages = pages; }
	
	/**
	 * Get the max index pages tag can display
	 * return  MaxIndexPages The maximun page index icons are allowed to be displayed
	 */
	public int getMaxIndexPages() { return maxIndexPages; }
	
	/**
	 * Set the id of this tag
	 * return None
	 */		
	public void setId( String ID ) { id = ID; }
	
	/**
	 * Get the id of this tag
	 * return  The id
	 */
	public String getId() { return id; }
	
	/**
	 * Set the submit style or href style
	 * @param flag one flag to denote if use submit style
	 * return  None
	 */
	public void setSubmitFlag( boolean flag ) { submitFlag = flag; }
	
	/**
	 * Get the submit style flag or href style 
	 * return  The submit style flag or href style
	 */
	public boolean getSubmitFlag() { return submitFlag; }
	
	/**
	 * Set the flag to show/hide select all pages check box
	 * @param flag one flag to denote if the check box is shown
	 * return  None
	 */
	public void setShowSelectAllFlag( boolean flag ) { showSelectAllFlag = flag; }
	
	/**
	 * Get the flag to show/hide select all pages check box
	 * return  flag one flag to denote if the check box is shown
	 */
	public boolean getShowSelectAllFlag() { return showSelectAllFlag; }
	
	/**
	 * Set current page index
	 * return  None
	 */
	public void setCurrentIndex( int idx ) { currentIndex = idx; }
	
	/**
	 * Get current page index
	 * return  The current index
	 */
	public int getCurrentIndex() { return currentIndex; }
	
	/**
	 * Set maximun page items that one page can display
	 * @param items The maximun page items per page
	 * return  None
	 */
	public void setMaxPageItems( int items ) { maxPageItems = items;	}
	
	/**
	 * Get maximun page items that one page can display
	 * return items The maximun page items per page
	 */
	public int getMaxPageItems() { return maxPageItems; }

	/**
	 * Set the forward path of the current page
	 * return  None
	 */
	public void setForwardPath( String path ) { forwardPath = path;	}
	
	/**
	 * Get the forward path of the current page
	 * return  The forward path
	 */
	public String getForwardPath() { return forwardPath; }
	
	/**
	 * Set the max index of page, 
	 * It will be compute by the total data size and page items per page
	 * return  None
	 */
	public void setMaxIndex( int index ) { maxIndex = index; }
	
	/**
	 * Get the max index for paging 
	 * return  The max index
	 */
	public int getMaxIndex() { return maxIndex; }
	
	
	/**
	 * Set the URL which the page is intended to go when user clicks any link
	 * @param tUrl The URL which the page is intended to go when user clicks any link
	 */
	 public void setTheURL( String tUrl ) { theURL = tUrl; }
 
	 /**
	 * Get the URL which the page is intended to go when user clicks any link
	 * return  The URL which the page is intended to go
	 */
	 public String getTheURL() { return theURL; }	
	
	/**
	 * Works out the current and maximum page and the link URL, then writes the Paging_doSubmit
	 * script, named with the tag id, and opens a right-aligned div. doEndTag closes that div.
	 */
	public int doStartTag() throws JspException {
		logger.info("Enter doStartTag");
		JspWriter writer;
		String doSubmit;
	
		//Get go to certain page index
		goIndex = "pagingTaglib_certain_index_" + getId();
		
		//Get go To tag function name
		functionName = "paging_gotoCertainIndex_" + getId();
	    
		// The Struts module config must be on the request; its prefix is used to build the page
		// URL.
		ModuleConfig mc = (ModuleConfig) pageContext.getRequest().getAttribute(Globals.MODULE_KEY);
	 	HttpServletRequest req=(HttpServletRequest ) this.pageContext.getRequest();
		HttpSession session = req.getSession();
		PageInformation pageInfo = (PageInformation) session.getAttribute("PageInformation");
		
		//Get the pars from request
		String nextIdxStr = req.getParameter("nextIndex");
		String curPagingID = req.getParameter("pagingID");	
		String selectAllPages = req.getParameter("selectAllPages");
		// Reset on each use, because tag instances may be pooled and reused.
		doesSelectAll = false;
		
		//Users select all Pages
		if(selectAllPages != null){
			doesSelectAll = true;
		}
	
		//Judge the current sheet
		int nextIdx = 1 ; 
		if(nextIdxStr != null){
			// A non-numeric nextIndex throws NumberFormatException.
			nextIdx = Integer.parseInt( nextIdxStr );
	 	}
		
		// Without page information, the body is skipped and both indexes are 0.
		if(pageInfo == null){
			logger.info("PageInfomation is NULL");
			
			//Set current and Max index to be "0"
			setMaxIndex(0);
			setCurrentIndex(0);
			// doEndTag still runs after SKIP_BODY and writes its closing div, although no opening
			// div was written.
			return SKIP_BODY;
		}
		
		//Choose certain the PageInfomation object from all PageInfomation objects 
		String theID = getId();
		// The top-level PageInformation is used unless a per-id entry exists in its map.
		if(theID != null){
			Hashtable pagingInfoMap = pageInfo.getPagingInfosMap();
			if(pagingInfoMap != null){
				PageInformation theInfo = (PageInformation)pagingInfoMap.get( theID );
				if(theInfo != null){
					pageInfo = theInfo;
				}
			}
		}
		logger.info("PageInfo: " + pageInfo);
		
		//Sheet change
		if(curPagingID == null || nextIdxStr == null || curPagingID.equals(getId())){
			pageInfo.setCurrentIndex( nextIdx );
		}

		maxPageItems = pageInfo.getMaxPageItems();
		currentIndex = pageInfo.getCurrentIndex();
		logger.info("This pagingTag: " + getId() + "      its current index: " + currentIndex);
		forwardPath = pageInfo.getForwardPath();
	
		//Compute maxIndex
		int dataSize = pageInfo.getDataSize();
		// Rounds up: 31 items at 15 per page gives (30/15)+1 = 3 pages. 0 items gives 1, since
		// -1/15 is 0 in Java. maxPageItems must not be 0.
		maxIndex = ( ( dataSize - 1 ) / maxPageItems ) + 1;
		
		String pageURL = req.getContextPath()+mc.getPrefix() + forwardPath;
		int idx = pageURL.indexOf( '?' );
		// The pager id goes into the URL so the next request changes only this pager.
		if(theID != null){
			if( idx == -1 ){
				pageURL += ( "?pagingID=" +  theID );
			} else {
				pageURL += ( "&pagingID=" +  theID );
			}
		}
		
		// The search is redone because the pagingID step may have added the '?'. The URL ends with
		// "nextIndex=" so callers append only the number.
		idx = pageURL.indexOf( '?' );
		if( idx == -1 ){
			pageURL += "?nextIndex=";
		} else {
			pageURL += "&nextIndex=";
		}
		
		//Set the tag's URL
		setTheURL( pageURL );
	    
		//Generate doSubmit string
		doSubmit = "<script language='JavaScript'>"
				+ "function Paging_doSubmit_" + getId() + "(idx){"
				+ "var form=document.forms[0];"
				+ "if(document.getElementsByName(\"selectAllPages\"" + ").length!=0 "
				+ "&& document.forms[0].selectAllPages.checked==true){"
				+ "return}"
				+ "var pageURL=" + "\"" + pageURL + "\";"						
				+ "pageURL=pageURL+idx;"
				+ "form.action=pageURL;"
				+ "form.submit();"		
				+ "}"
				+ "</script>";
		
		writer = pageContext.getOut();		
		
		try{	
			writer.print( doSubmit );
		    
			//Select all pages for more operation
			if(showSelectAllFlag == true && maxIndex > 1){
				StringBuffer results = new StringBuffer();
				 //Print the selectAllPages check box and important javascript function
				getSelectAllPagesScriptFunc(results);
				getSelectAllPagesCheckBox(results, doesSelectAll);
				writer.print( results.toString());
			}
			
			writer.print( "<div align='right'>" );
									
			return EVAL_BODY_INCLUDE;
		} catch( IOException e ) {
			throw new JspException("writer.print(doSubmit);" +
									"PageIndexTag doStartTag()");
		}		
	}
	
	/**
	 * Writes "current/max" and the go-to box only when there is more than one page, then always
	 * closes the div.
	 */
	public int doEndTag() throws JspException {
		JspWriter jwriter = pageContext.getOut();
		StringBuffer results = new StringBuffer();
	    
		//Get cur index and total page count String
		getCurIdxAndCountStr( results );
		
		//Append Go to tag String
		getGoToTagStr( results );
		
		//Append Go to tag javascript String
		getGoToTagScriptStr( results );
        
		try {
			if(maxIndex > 1){
				//Print GOtoTag String and select all pages check box
                jwriter.print(results.toString());
			}
			//Close the div opened in doStartTag
			jwriter.print("</div>");
		} catch(IOException e) {
			throw new JspException("jwriter in PageIndexTag");
		}
		
		return EVAL_PAGE;
	}
	
	/**
	 * Writes one numbered link, either a JavaScript submit or a plain href. All links share the
	 * name drawIndex1 so the scripts can disable them together when all pages are selected.
	 */
	public void drawIndex( StringBuffer results, String idx ) {
		if( getSubmitFlag() == true )  { 
			results.append("&nbsp;<a name=\"drawIndex1\" href=\"javascript:Paging_doSubmit_" + getId() + "(");
			results.append( idx );
			results.append( ");" );
			results.append("\">");
			results.append( idx );
			results.append("</a>&nbsp;");
			
			//By javascript setting
			//All next,last,number link will be disabled
			results.append("<script language='JavaScript'>");
			results.append("var drawIndex1= document.getElementsByName(\"drawIndex1\");");
			results.append("if(document.getElementsByName(\"selectAllPages\"" + ").length!=0 " 
			             + "&& document.forms[0].selectAllPages.checked==true){");
			results.append("for(var i=0; i<drawIndex1.length;i++){");            	
			results.append("drawIndex1[i].disabled=true;");
			results.append("}");
			results.append("}");   
			results.append("</script>");

		} else {
			results.append ("&nbsp;<a name=\"drawIndex1\" href=\"" );
			results.append( getTheURL() );
			results.append( idx );
			results.append("\">");
			results.append( idx );
			results.append("</a>&nbsp;");
			
			//By javascript setting
			//All next,last,number link will be disabled
			results.append("<script language='JavaScript'>");
			results.append("var drawIndex1= document.getElementsByName(\"drawIndex1\");");
			results.append("if(document.getElementsByName(\"selectAllPages\"" + ").length!=0 " 
			             + "&& document.forms[0].selectAllPages.checked==true){");
			results.append("for(var i=0; i<drawIndex1.length;i++){");            	
			results.append("drawIndex1[i].disabled=true;");
			results.append("}");
			results.append("}");   
			results.append("</script>");
		}
	} //* --> drawIndex(StringBuffer results, String idx)
	    
	/**
	 * Same as drawIndex but leaves the anchor open, so the caller supplies the link text and the
	 * closing tag.
	 */
	public void drawPrevOrNext( StringBuffer results, String idx ) {
		if( getSubmitFlag() == true )  { 
			results.append("&nbsp;<a name=\"drawIndex1\" href=\"javascript:Paging_doSubmit_" + getId() + "(");
			results.append( idx );
			results.append( ");" );
			results.append("\">");
			
			//By javascript setting
			//All next,last link will be disabled
			results.append("<script language='JavaScript'>");
			results.append("var drawIndex1= document.getElementsByName(\"drawIndex1\");");
			results.append("if(document.getElementsByName(\"selectAllPages\"" + ").length!=0 " 
			             + "&& document.forms[0].selectAllPages.checked==true){");
			results.append("for(var i=0; i<drawIndex1.length;i++){");            	
			results.append("drawIndex1[i].disabled=true;");
			results.append("}");
			results.append("}");   
			results.append("</script>");

		} else {
			results.append ("&nbsp;<a name=\"drawIndex1\" href=\"" );
			results.append( getTheURL() );
			results.append( idx);
			results.append("\">");
			
			//By javascript setting
			//All next,last link will be disabled
			results.append("<script language='JavaScript'>");
			results.append("var drawIndex1= document.getElementsByName(\"drawIndex1\");");
			results.append("if(document.getElementsByName(\"selectAllPages\"" + ").length!=0 " 
			             + "&& document.forms[0].selectAllPages.checked==true){");
			results.append("for(var i=0; i<drawIndex1.length;i++){");            	
			results.append("drawIndex1[i].disabled=true;");
			results.append("}");
			results.append("}");   
			results.append("</script>");
		}
	} //* --> drawPrevOrNext(StringBuffer results, String idx)
	
	/**
	 * The go-to controls use document.forms[0]. If the page has no form, one is written around
	 * them so that this.form exists.
	 */
	public void getGoToTagStr(StringBuffer results){
		results.append("&nbsp;");
	
		//Write a form when the page has none
		results.append("<script language='JavaScript'>");
		results.append("var pagingTaglib_newForm_" + getId() + "=document.forms[0]==null;");
		results.append("if(pagingTaglib_newForm_" + getId() + "){");
		results.append("document.write('<form>');");
		results.append("}");
		results.append("</script>");
		
		//Build go to certain page text box
		results.append("<input type=text name=" + goIndex + " size=2 maxlength=6 "
					+ "onkeypress='paging_onKeyPress_" + getId() + "(form)'>");
	
		//Build go to certain page button
		results.append("<input type=button name=pagingTaglib_certain_indexgo value=Go onclick='" 
					+ functionName + "(this.form)'>");
		
		results.append("<script language='JavaScript'>");
		results.append("if(pagingTaglib_newForm_" + getId() + "){");
		results.append("document.write('</form>');");
		results.append("}");	
		results.append("if(document.getElementsByName(\"selectAllPages\"" + ").length!=0 " 
		             + "&& document.forms[0].selectAllPages.checked==true){");
    	
		//By javascript setting
		//The go to text box and button will be disabled
		results.append("document.forms[0]."+goIndex+".disabled=true;");
		results.append("document.forms[0].pagingTaglib_certain_indexgo.disabled=true;");
    	
		results.append("}"); 
		results.append("</script>");
	} //* --> getGoToTagStr(StringBuffer buffer)
	
	/**
	 * Checks client-side that the typed page is a number from 1 to maxIndex; an invalid entry is
	 * cleared. With submitFlag the page is posted, otherwise the browser navigates to theURL plus
	 * the index.
	 */
	public void getGoToTagScriptStr(StringBuffer results){
		results.append("<script language='JavaScript'>");
		
		results.append("function paging_validateIndex_" + getId() + "(index){");
		results.append("var num=parseInt(index);");
		results.append("var isNaNum=isNaN(num);");
		results.append("if(isNaNum) return false;");
		results.append("var maxIndex=parseInt(" + Integer.toString(maxIndex) +");");
		results.append("if(num<=0||num>maxIndex) return false;"); 
		results.append("return true;");
		results.append("}");
		
		results.append("function " + functionName + "(form){");
		results.append("var index=form." + goIndex + ".value;");
		results.append("if(index.length==0) return false;");
		results.append("if(!paging_validateIndex_" + getId() + "(index)) { form." + goIndex +
						".value=''; return false;}");
		
		if(getSubmitFlag() == true){
			//Submit before you jump
			results.append("Paging_doSubmit_" + getId() + "(index);");
		}else{
			results.append("var theUrl=" + "'" + getTheURL() + "';");
			results.append("theUrl=theUrl+index;");
			results.append("window.location=theUrl;");
		}	
		results.append("}");
	
		results.append("function paging_onKeyPress_" + getId() + "(form){");
		// The Enter key (code 13) acts like the Go button.
		results.append("if(event.keyCode==13){");
		results.append("" + functionName + "(form);");
		results.append("event.keyCode=0;");
		results.append("}");
		results.append("}</script>");
	}
	
	/**
	 * Writes, for example, "&nbsp;2/3".
	 */
	public void getCurIdxAndCountStr(StringBuffer results){
		results.append("&nbsp;");
		results.append(Integer.toString(currentIndex));
		results.append("/");
		results.append(Integer.toString(maxIndex));	    
	} //* --> getCurIdxAndCountStr(StringBuffer buffer)
	
	/**
	 * Defines selectAllPagesFunc. Checking the box checks and locks every checkbox in the form and
	 * disables the text fields, the Go button and the index links. Unchecking undoes this.
	 */
	public void getSelectAllPagesScriptFunc(StringBuffer results){        
		results.append("<script language='JavaScript'>");

		results.append("function selectAllPagesFunc(){");
		results.append("var len=document.forms[0].elements.length;");
		results.append("var drawIndex1= document.getElementsByName(\"drawIndex1\");");
		results.append("var elements=document.forms[0].elements;");
		results.append("if(document.forms[0].selectAllPages.checked==true){");	  	  
	
		//By javascript setting
		//All check boxes, text boxes and the go button will be disabled
		results.append("for(var i=0; i<len;i++){");  
		results.append("if(elements[i].type == 'checkbox'){");
		results.append("elements[i].checked=true;");
		results.append("elements[i].disabled=true;");
		results.append("}");
		results.append("if(elements[i].type == 'text'){");
		results.append("elements[i].disabled=true;");
		results.append("}");
		results.append("if(elements[i].type == 'button' && elements[i].name=='pagingTaglib_certain_indexgo'){");
		results.append("elements[i].disabled=true;");
		results.append("}");
		results.append("}");
    	
		//this one really has to be last, or it gets set false in the loop above
		results.append("document.forms[0].selectAllPages.disabled=false;");
	
		results.append("for(i=0; i<drawIndex1.length;i++){");            	
		results.append("drawIndex1[i].disabled=true;");
		results.append("}");
	  	
		results.append("}else{");
        
		results.append("for(i=0; i<len;i++){");  
		results.append("if(elements[i].type == 'checkbox'){");
		results.append("elements[i].checked=false;");
		results.append("elements[i].disabled=false;");
		results.append("}");
		results.append("}");
	
		results.append("document.forms[0]." + goIndex + ".disabled=false;");
		results.append("document.forms[0].pagingTaglib_certain_indexgo.disabled=false;");
    	
		results.append("for(i=0; i<drawIndex1.length;i++){");            	
		results.append("drawIndex1[i].disabled=false;");
		results.append("}");
        
	    results.append("}");
	    
		//this one really has to be last, or it gets set true in the loop above
		results.append("document.forms[0].selectAllPages.disabled=false;");
	    
		results.append("}");
		results.append("</script>");
	} //* --> getSelectAllPagesScriptFunc(StringBuffer buffer)
		
	/**
	 * When all pages were already selected on the previous request, the box is drawn checked, and
	 * the function is run at once so the locked state is restored.
	 */
	public void getSelectAllPagesCheckBox(StringBuffer results, boolean doesSelectAll){
		results.append("<div align='left'>");
		if(doesSelectAll == true){
			//Default setting
			//All next,last,number link will be disabled
			results.append("<input type=checkbox  name='selectAllPages' "+ 
						     "onclick='selectAllPagesFunc()'" + " checked>");
			results.append("<script language='JavaScript'>");
			results.append("selectAllPagesFunc();");
			results.append("</script>");
		}else
			results.append("<input type=checkbox  name='selectAllPages' "+ 
						     "onclick='selectAllPagesFunc()'" + ">");
    	
		results.append("Select All Pages");
		results.append("</input>");
		results.append("</div>");
	} //* --> getSelectAllPagesCheckBox(StringBuffer buffer, boolean doesSelectAll)
}// * --> PageIndexTag
