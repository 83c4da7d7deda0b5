/*
 * Displays a topology of folders, devices and admin nodes held by TopologyModelMgr as a Swing
 * tree, and keeps device lookups, alarm counts and the current selection in step with it. The
 * constructor picks a root from the view and the current user, then createTree walks the server
 * child lists recursively. Each entry passes through createTreeNode, which registers devices in
 * deviceNode_map and MAC_TreePath. The addTreeNode methods send a change to TopologyModelMgr first
 * and change the tree only when that call succeeds; syncWithServer later reconciles the whole tree
 * against the server and restores expansion and selection. selectedTreeNode, selectedTreePath and
 * lastSelectedPath are shared by search, add, delete and clickTreeNode, which loads a
 * dynamicMenu.do page for the chosen node. Each alarmed device adds one to the alarm count of
 * every node above it, and clearAlarm takes one away along the same chain.
 */
package com.telvetor.vantage.applet.topoviewer;

import com.telvetor.vantage.commons.Converter;
import com.telvetor.vantage.commons.TelveTorStatus;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.communicator.ErrorMessage;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TopologyTree extends JTree implements TopologyTreeIF {

  //members
  protected TopologyModel              topologyModel;
  /**
   * Set by addRootNode or by the main-view constructor branch, and used as the start of whole-tree
   * scans such as findNodeByName and syncWithServer.
   */
  protected DefaultMutableTreeNode     rootTreeNode;

  /**
   * Taken from topologyModel at construction; deleteTreeNode(DefaultMutableTreeNode) adds the id
   * of each removed device back into it.
   */
  protected DeviceListModelEx          deviceListModel;
  /**
   * Fallback selection: addDevice works under it and selectedFitNodeAfterDeletion returns to it;
   * search, selectAlarmedDevicePath and syncSelectedPath overwrite it.
   */
  public TreePath                      lastSelectedPath;
  /**
   * Node that add, rename, depth checks and the wrap-around searches start from;
   * setSelectedTreeNode and setSelectedTreePath update it together with selectedTreePath.
   */
  public DefaultMutableTreeNode       selectedTreeNode;
  public TreePath                      selectedTreePath;
  public TreePath                      alarmedDevicePath;
  /**
   * Filled by syncTreeNodes with the paths that were open before a sync, and replayed by
   * syncWithServer after the full reload has collapsed the view.
   */
  protected Vector                     expandedPathes = new Vector();

  /**
   * isEnabled and setEnabled read and write only this field, so JTree's own enabled state is not
   * changed by them.
   */
  public boolean                       enabled;
  protected boolean                    showPopup;
  /**
   * Copy of topologyModel.displayID, sent with every addTopoNode call and in every dynamicMenu.do
   * URL.
   */
  protected String                     viewtype;
  /**
   * Topology path that the main view is rooted at; createRootTree loads the tree's children from
   * it.
   */
  protected String                     userScope;

  protected JPopupMenu                 devicePopupMenu;
  protected JPopupMenu                 offLineDevicePopupMenu;
  protected JPopupMenu                 folderPopupMenu;
  protected JPopupMenu                 folderPopupMenuForRoot;
  protected JPopupMenu                 adminPopupMenu;
  protected JMenu                      subMenu;
  protected JMenu                      subAlarmMenu  ;
  
  /**
   * Maximum folder depth: the canAdd checks refuse a new folder once the selected node's depth
   * reaches this value.
   */
  protected int                        TreeDeepth=7;
  /**
   * Only set and read through beginTransact, endTransact and isTransacting; nothing else in this
   * class checks it.
   */
  protected boolean                    isTransacting=false;
  protected TreeSelectionModel selModel;
  
  /**
   * Captured from getModel when the root is set, so the default constructor leaves it null.
   * Inserts and removals go through it so that the view is notified.
   */
  protected DefaultTreeModel           treeModel;
  
  /**
   * Maps "00" plus the lower-case hex of a device id to the device's topology path; id
   * 0xA0C5123456 gives the key "00a0c5123456". findDeviceByMac scans these keys.
   */
  protected Hashtable MAC_TreePath = new Hashtable();
  /**
   * Maps the decimal string of a device id to its tree node, so that a MAC match can be turned
   * into a node without walking the tree.
   */
  protected Map deviceNode_map=new Hashtable();
  /**
   * Keyed by admin UID; deleteTreeNode removes entries from it.
   */
  protected Map adminNode_map=new Hashtable();
  /**
   *  default constructor
   */
  public TopologyTree()
  {
    // Leaves topologyModel, rootTreeNode and treeModel null, so the methods that build or edit
    // nodes need the other constructors.
    enabled = true;
    selectedTreeNode=null;
    selectedTreePath=null;
    lastSelectedPath=null;
  }

  /**
   *  constructor
   */
  public TopologyTree(TopologyModel topologyModel) {
    // Popup menus are on unless the two-argument form says otherwise.
    this(topologyModel,true);
  }

  /**
   *  constructor
   */
  public TopologyTree(TopologyModel topologyModel, boolean showPopup) {
	  
      enabled = true;
      setOpaque(false);
      selectedTreeNode=null;
      selectedTreePath=null;
      lastSelectedPath=null;
      this.showPopup = showPopup;
      this.topologyModel=topologyModel;
      viewtype = topologyModel.displayID;
      TopologyModelMgr topologyMgr = TopologyModelMgr.getInstance();
      TopoTreeApplet treeApplet=TopoTreeApplet.getInstance();
      String currentuser=treeApplet.getCurrentUser();
      // Three cases: the default root user in the main view gets DEFAULTPATH as scope; any other
      // main-view user is rooted at the node that matches their UID; any other view gets a
      // separate root folder with no children loaded.
      if(topologyModel.displayID.equals(TopologyModel.MAINVIEW)&&currentuser.equals(TopologyModel.DEFAULTROOT))
      {
          // addRootNode must run before createRootTree, because it sets rootTreeNode and
          // treeModel, and createTree inserts through both.
          addRootNode(TopologyModel.DEFAULTROOT, TopoTreeNode.groupFolder);
          treeApplet.setUserScope(TopologyModel.DEFAULTPATH);
          userScope=TopologyModel.DEFAULTPATH;
          createRootTree();
      }
      else if(topologyModel.displayID.equals(TopologyModel.MAINVIEW))
      {
          // The user's own scope node is looked up by UID; its stored path becomes userScope, so
          // only that subtree is loaded.
          TopoTreeNode rootNode=topologyMgr.getTopoNodeByUID(currentuser);
          if(rootNode!=null)
          {
              System.out.println("userScope-----"+rootNode.getPath());
              TopoTreeApplet.getInstance().setUserScope(rootNode.getPath());
              userScope=rootNode.getPath();
              rootTreeNode=createTreeNode(rootNode);
              // treeModel must be taken before createRootTree, which inserts each child through
              // it.
              treeModel = (DefaultTreeModel)getModel();
              treeModel.setRoot(rootTreeNode);
              createRootTree();
          }
          else
          {
              // A user without a scope node gets a placeholder root with no children, and the tree
              // is disabled with popups off.
              addRootNode("UnAssociated", TopoTreeNode.groupFolder);
              enabled=false;
              this.showPopup=false;
          }
          
      }
      else
      {
          // Any other view gets its own root folder, "<user>@<view>:root".
          addRootNode(TopologyModel.DEFAULTROOT, TopoTreeNode.groupFolder);
      }
      // Nothing above sets the selection, so these three checks make the root the selected node,
      // the selected path and the last selected path.
      if(selectedTreeNode==null)
      {
          selectedTreeNode=rootTreeNode;
        }
      if(selectedTreePath==null)
      {
          this.selectedTreePath=new TreePath(selectedTreeNode.getPath());
      }
      if(lastSelectedPath==null)
      {
          lastSelectedPath=selectedTreePath;
      }
      // renderer
      setCellRenderer(new TopoNodeRenderer());

      // Read last, after the tree is built; addAllDevices and the removal methods rely on it being
      // set.
      deviceListModel = topologyModel.getDeviceListModel();
  }
/**
 * 
 * @return rootTreeNode
 */
  public DefaultMutableTreeNode getRootTreeNode() {
	return rootTreeNode;
}
/**
 * @param rootTreeNode the rootTreeNode to set
 */
public void setRootTreeNode(DefaultMutableTreeNode rootTreeNode) {
	this.rootTreeNode = rootTreeNode;
}
/**
 * @return the topologyModel
 */
public TopologyModel getTopologyModel() {
	return topologyModel;
}
/**
 * @param topologyModel the topologyModel to set
 */
public void setTopologyModel(TopologyModel topologyModel) {
	this.topologyModel = topologyModel;
}
/**
 * get the enable
 */
public boolean isEnabled() {
  // Overrides JTree and returns only the local field.
  return enabled;
    }  

/**
 * Set to the setEnable
 */
public void setEnabled(boolean enable) {
  // Does not call the JTree version, so the component's own enabled state stays as it was.
  this.enabled = enable;
    }
  /**
   * return the transaction status
   *
   * @return true if in transaction
   */
  public boolean isTransacting() {
    return isTransacting; }

  /**
   * Starts the transaction
   */
  public void beginTransact() {
    // A plain flag; no method here blocks or queues work because of it.
    isTransacting = true; }
    
  /**
   * Ends the transaction
   */
  public void endTransact() {
    isTransacting = false; }
 
  /**
   * get the devicelistmodel
   * @returns DeviceListModelEx
   */
  public DeviceListModelEx getDeviceListModel() {
    return deviceListModel; }

  /**
   * Set to the devicelistmodel
   * @param DeviceListModelEx
   */
  public void setDeviceListModel(DeviceListModelEx deviceListModel) {
    this.deviceListModel = deviceListModel; }
    
 

  /**
   *  return the selected tree node
   *
   *  @return selectedTreeNode
   */
  public DefaultMutableTreeNode getSelectedTreeNode() {
    return selectedTreeNode; }
  /**
   *  Set to selected tree node
   *
   *  @param selectedTreeNode
   */ 
  public void setSelectedTreeNode(DefaultMutableTreeNode selectedTreeNode){
      // The path is rebuilt from the node's ancestors and pushed into the JTree selection;
      // lastSelectedPath is left unchanged. A null node throws NullPointerException at getPath.
      this.selectedTreeNode = selectedTreeNode;
      this.selectedTreePath =new TreePath(selectedTreeNode.getPath());
      setSelectionPath(selectedTreePath);
  }
  /**
   * Return the selected tree path
   *
   *  @return selectedTreePath
   */ 
  public TreePath getSelectedTreePath() {
    return selectedTreePath; }
   /**
    *  Set to selected tree path
    *
    *  @param selectedTreePath
    */ 
  public void setSelectedTreePath(TreePath selectedTreePath) {
    this.selectedTreePath = selectedTreePath;
    setSelectionPath(this.selectedTreePath);
    // The node is taken from the path's last component, so the path must end in a
    // DefaultMutableTreeNode.
    this.selectedTreeNode = (DefaultMutableTreeNode) this.selectedTreePath.getLastPathComponent();
    }
  /**
   * return the last selected path
   *
   *  @return lastSelectedPath
   */ 
  public TreePath getLastSelectedPath() {
    return lastSelectedPath; }
   /**
    * Set to last selected path
    *
   * @param lastSelectedPath
    */ 
  public void setLastSelectedPath(TreePath lastSelectedPath) {
    this.lastSelectedPath = lastSelectedPath; }
 
   /**
    *
    * call rootTreeNode, to display the tree of the root 
    */
  public void createRootTree() {  
      // Loads every level below userScope into the root; called only from the main-view branches
      // of the constructor.
      createTree(userScope,rootTreeNode ,true);
  }
/**
 *  set devicepopupmenu
 * @param popupMenu
 */
  public void setDevicePopupMenu(JPopupMenu popupMenu) {
    this.devicePopupMenu = popupMenu; }
 
	/**
	 *  set offlinedevicepopmenu
     * @param popupMenu
	 */
 
  public void setOffLineDevicePopupMenu(JPopupMenu popupMenu) {
    this.offLineDevicePopupMenu = popupMenu; }

 /**
  * set the folderpopmenu
  * @param popupMenu
  */
  public void setFolderPopupMenu(JPopupMenu popupMenu) {
    this.folderPopupMenu = popupMenu; }
  
  /**
   * set the folderpopupmenu for root 
   * @param popupMenu
   */
  
  public void setFolderPopupMenuForRoot(JPopupMenu popupMenu) {
    this.folderPopupMenuForRoot = popupMenu; }
  
  /**
   * set the admin popupmenu
   */
  public void setAdminPopupMenu(JPopupMenu popupMenu){
	  this.adminPopupMenu=popupMenu; 
  }
  /**
   *  get devicemodelusing treepath
   * @param path
   * @return the device model
   */
  public TelveTorModel getDeviceModel(String path){
	  // The device id is the text after the last DELIMITER of the topology path, parsed as a
	  // decimal long; "<parent><DELIMITER>123" gives id 123. A path with no DELIMITER uses the
	  // whole string, and a non-numeric tail throws NumberFormatException.
	  int index;
	  index=path.lastIndexOf(TopoTreeNode.DELIMITER);
	  String nodeID=path.substring(index+1);
	  TelveTorModelMgr telvetorModelMgr=TelveTorModelMgr.getInstance();
	  return telvetorModelMgr.getTelveTorModel(Long.valueOf(nodeID).longValue());
  }
  /**
   * get amdin admindevice using treepath of an admin
   * @param path
   * @return admimodel
   */
  public AdminModel getAdminModel(String path){
	  // Same tail extraction as getDeviceModel, but the tail is kept as a string and used as the
	  // admin UID.
	  int index;
	  index=path.lastIndexOf(TopoTreeNode.DELIMITER);
	  String nodeID=path.substring(index+1);
	  AdminModelMgr adminModelMgr=AdminModelMgr.getInstance();
	  return adminModelMgr.getAdminModel(nodeID);
  }
  
    /**
     *  create tree node using toponode 
     * @param toponode
     * @return DefaultMutableTreeNode
     */
    public DefaultMutableTreeNode createTreeNode(TopoTreeNode toponode)
    {
        // Only non-device nodes allow children, so device nodes are leaves and
        // DefaultMutableTreeNode refuses to add children under them.
        DefaultMutableTreeNode node=new DefaultMutableTreeNode(toponode,!toponode.isDevice());
        
        if (toponode.isDevice())
        {
            TelveTorModel deviceModel=getDeviceModel(toponode.getPath());
            // A device is indexed twice, by decimal id and by "00" plus hex id; building a node
            // for an id that is already present replaces both earlier entries.
            deviceNode_map.put(Long.toString(deviceModel.getID()), node);
            MAC_TreePath.put("00"+Long.toHexString(deviceModel.getID()), toponode.getPath());
        }
        else if (toponode.isAdmin())
        {
        }
        return node;
     }
    
	  public void addAllDevices(String[] macs){
		   String mac="";
		   String name="";
		   String product="";
		   int[] intNodes;
		   TelveTorModelMgr telvetorModelMgr =  TelveTorModelMgr.getInstance();
		   int total=macs.length;
		   intNodes = new int[total/3];
		   int index=0;
		   // New children are appended, so their indices start at the current child count; with 4
		   // existing children, two new devices get indices 4 and 5.
		   int lastIndex=selectedTreeNode.getChildCount();
		   for(int i=0;i<total;i=i+3){
			   mac=macs[i];
			   name=macs[i+1];
			   product=macs[i+2];
			   // The converted id names the new node's path and keys both lookup maps through
			   // createTreeNode.
			   long id=Converter.MAC2SGID(mac);
		         telvetorModelMgr.add(new TelveTorModel(id, TelveTorType.getTelveTorType(product), name,"0.0.0.0","", TelveTorStatus.OFF));
		         // ZYAIR is the default type, replaced by ZYWALL or ADSL when the product type
		         // says so.
		         byte nodetype=TopoTreeNode.ZYAIR;
		         short ptype = TelveTorType.getTelveTorType(product).getType();
	             if (TelveTorType.isZyWall(ptype))
	              {
	                  nodetype = TopoTreeNode.ZYWALL;
	              }
	              else if (TelveTorType.isADSL(ptype))
	              {
	                  nodetype = TopoTreeNode.ADSL;
	              }
	              String stID=String.valueOf(id);
	              TopoTreeNode storedNode=(TopoTreeNode)selectedTreeNode.getUserObject();
	              
	              // The child path is the parent's stored path plus DELIMITER plus the decimal id,
	              // the form that getDeviceModel parses back.
	              String topoPath=storedNode.getPath()+TopoTreeNode.DELIMITER+stID;
	              TopoTreeNode newnode=new TopoTreeNode(name, nodetype, topoPath);
	              DefaultMutableTreeNode dmtnode = createTreeNode(newnode);
	    		  selectedTreeNode.add(dmtnode);
	    	       intNodes[index]=lastIndex++;
	    	       index++;
		   }
	    	   // The nodes were added with add() rather than insertNodeInto, so this single
	    	   // notification after the loop is what makes the view show them.
	    	   treeModel.nodesWereInserted(selectedTreeNode, intNodes);
	    	// Opens the parent so the new devices are visible.
	    	expandPath(selectedTreePath);

       }
       /**
        *  add devive to the tree structure
        */
       public void addDevice(String devID,String name,
                             String product){

		/*
		 *devID: unique id of a device
		 *name: node name
		 *product: the types of a device 
		 *
		 */
        selectedTreePath=lastSelectedPath;
        // Works under lastSelectedPath and makes it the current selection, so the device goes
        // under the last clicked node even when the selection has changed since.
        selectedTreeNode = (DefaultMutableTreeNode)selectedTreePath.getLastPathComponent();
    	   TopologyModelMgr topoModelMgr =  TopologyModelMgr.getInstance();
    	// The default type here is ZYWALL, whereas addAllDevices defaults to ZYAIR.
    	byte nodetype=TopoTreeNode.ZYWALL;
        short ptype = TelveTorType.getTelveTorType(product).getType();
        if (TelveTorType.isZyWall(ptype))
         {
             nodetype = TopoTreeNode.ZYWALL;
         }
         else if (TelveTorType.isADSL(ptype))
         {
             nodetype = TopoTreeNode.ADSL;
         }
         
         TopoTreeNode storedNode=null;
         
         storedNode=(TopoTreeNode)selectedTreeNode.getUserObject();
           
         String fullTopoPath=storedNode.getPath()+TopoTreeNode.DELIMITER+devID;
         // The node label comes from ToponodeNameMapping for the parsed id; devID must be a
         // decimal long or parseLong throws.
         String nodeName=new ToponodeNameMapping(Long.parseLong(devID)).toString();

         TopoTreeNode node = new TopoTreeNode(nodeName, nodetype, fullTopoPath);
         DefaultMutableTreeNode dmtnode = createTreeNode(node);
         selectedTreeNode.add(dmtnode);
         int [] intNodes = new int[1];
         // The node was appended with add(), so its index is the last one, and the model has to be
         // told by hand.
         intNodes[0]=selectedTreeNode.getChildCount()-1;
         treeModel.nodesWereInserted(selectedTreeNode, intNodes);
    }
       /**
        * Search the node according to keyword
        * @param keyword
        */
       public void search(String keyword){
       	       TreePath searchingPath;
               // A keyword starting with "00a0c5" in any case, or "001349" in exact case, is
               // looked up as a MAC; anything else goes to a name search.
               if((keyword.toLowerCase().startsWith("00a0c5")||keyword.startsWith("001349")))
            	   searchingPath = findDeviceByMac(keyword);
               else
            	   searchingPath = findNodeByName(keyword);
               if(searchingPath!= null){
            	   System.out.println("tree.serach:"+searchingPath);
            	   // The find methods have already moved selectedTreeNode; this also updates the
            	   // JTree selection and lastSelectedPath, then loads the node's menu page.
            	   this.setSelectionPath(searchingPath);
            	   lastSelectedPath=searchingPath;
            	   clickTreeNode(searchingPath);
            	   
               }
               else
            		JOptionPane.showMessageDialog(TopoTreeApplet.getInstance(), "Can not find the node. ", "Search fail", JOptionPane.OK_OPTION);
	}
       /**
        *  find the saved alarmed device on the tree 
        * @param folder
        */
       public void selectAlarmedDevicePath(DefaultMutableTreeNode folder)
       {
     	  // When no alarmed device is found, the selection is left as it was.
     	  TreePath path=null;
     	  path=findAlarmDeviceInFold(folder);
     	  if(path==null){
     		  return;
     	  }
     	  // All three selection fields move to the found device before its page is loaded.
     	  lastSelectedPath=path;
     	  selectedTreePath=lastSelectedPath;
     	  selectedTreeNode=(DefaultMutableTreeNode)selectedTreePath.getLastPathComponent();
     	  getSelectionModel().setSelectionPath(lastSelectedPath);
     	  clickTreeNode(selectedTreePath);
       }

       
       public TreePath findAlarmDeviceInFold(DefaultMutableTreeNode folder)
       {
    	   	System.out.println("Enter findAlarmDeviceInFold");
  	   	  // A null folder gives null.
  	   	  if(folder==null)
  	   		  return null;
		  TopoTreeNode node=null;
		  DefaultMutableTreeNode child;
		  
		  // The folder's user object must be a TopoTreeNode, as it is for every node built by
		  // createTreeNode.
		  TopoTreeNode userobject=(TopoTreeNode)folder.getUserObject();
		  // An alarmed device given instead of a folder is selected and returned without scanning.
		  if(userobject.isDevice()&&userobject.isAlarmed())
		  {
			  System.out.println("self is alarm");
			  TreeNode[] pathtoNode=folder.getPath();
			  TreePath treepath=new TreePath(pathtoNode);
			  setSelectedTreeNode(folder);
			  return treepath;
		  }
		  
		  // The search wraps around. It first scans the nodes after the current selection in
		  // preorder, then from the folder's start up to and including the selection, so each node
		  // under the folder is checked once.
		  DefaultMutableTreeNode start=selectedTreeNode;
		  // isNodeDescendant is also true for the folder itself, which is why the folder case is
		  // excluded below.
		  boolean contains=folder.isNodeDescendant(selectedTreeNode);
          Enumeration e = folder.preorderEnumeration();
          // The search starts after the selection only when the selection lies inside the folder and
          // is not the folder itself. Otherwise it scans the whole folder from its start.
          if(contains&&!folder.equals(selectedTreeNode))
              while(e.hasMoreElements()) {
                  child=(DefaultMutableTreeNode) e.nextElement();
                  // Consuming the enumeration up to and including the start node leaves the next
                  // loop to begin right after it.
                  if(child==start) break;
              
              }
  		  // The counter only numbers the log lines.
  		  int count=0;
		   while(e.hasMoreElements()) {
			  
			  System.out.println("alarm Search: "+count++);
			  child=(DefaultMutableTreeNode) e.nextElement();
			  node=(TopoTreeNode)child.getUserObject();
			  // The first alarmed device after the selection wins, and setSelectedTreeNode moves
			  // the selection onto it, so repeated calls step through the alarmed devices in turn.
			  if(node.isDevice()&&node.isAlarmed()){
				  TreeNode[] pathtoNode=child.getPath();
				  TreePath treepath=new TreePath(pathtoNode);
				  setSelectedTreeNode(child);
				  return treepath;
			  }
		  }
		   if(contains&&!folder.equals(selectedTreeNode))// search from the start up to the selected node
			{
				DefaultMutableTreeNode s;
				for(e=folder.preorderEnumeration();e.hasMoreElements();)
				{
					s=(DefaultMutableTreeNode)e.nextElement();
					node=(TopoTreeNode)s.getUserObject();
					if(node.isDevice()&&node.isAlarmed()){
						  TreeNode[] pathtoNode=s.getPath();
						  TreePath treepath=new TreePath(pathtoNode);
						  setSelectedTreeNode(s);
						  return treepath;
					}
					// The break comes after the selected node has been checked, so a selection
					// that is the only alarmed device is found again.
					if(s==selectedTreeNode)break;
				}
			}
		 
		   // Null when no device under the folder is alarmed.
		   return null;
      }
       /**
        * Find the related tree node by name
        * @param nodeName
        * @return treePath
        */
      public TreePath findNodeByName(String nodeName)
	  {
		  	// Match rule: a case-insensitive substring of each node's toString. An empty keyword
		  	// matches the first node the scan reaches.
		  	TopoTreeNode userobject;
            DefaultMutableTreeNode child;
            DefaultMutableTreeNode root=getRootTreeNode();
            DefaultMutableTreeNode start=selectedTreeNode;
            // When the selection is null or the root, the first loop stops at the root, so the
            // scan begins with the root's first child.
            if(start==null)start=root;
            Enumeration e = root.preorderEnumeration();
            while(e.hasMoreElements()) {
            	child=(DefaultMutableTreeNode) e.nextElement();
            	if(child==start) break;
            }
            // First pass: from the node after the selection to the end of the tree in preorder.
            while(e.hasMoreElements()) {
            	child=(DefaultMutableTreeNode) e.nextElement();
                userobject=(TopoTreeNode)child.getUserObject();
                String name=userobject.toString();
            	System.out.println("Search Node: "+name);
            	if(name.toLowerCase().indexOf(nodeName.toLowerCase())!= -1){
            		TreeNode[] pathtonode=child.getPath();
                	TreePath treepath=new TreePath(pathtonode);
                	setSelectedTreeNode(child);
                	return treepath;
            	}
            }
            // Second pass wraps to the root and stops after the selected node, so a match before
            // the selection, or the selection itself, is still found.
            e = root.preorderEnumeration();
        	DefaultMutableTreeNode s;
        	while(e.hasMoreElements()) {
              s=(DefaultMutableTreeNode) e.nextElement();
              userobject=(TopoTreeNode)s.getUserObject();
              String name=userobject.toString();
          	  System.out.println("Searce Node: "+name);
          	
          	  
          	  if(name.toLowerCase().indexOf(nodeName.toLowerCase())!= -1){
          		TreeNode[] pathtonode=s.getPath();
            	TreePath treepath=new TreePath(pathtonode);
            	setSelectedTreeNode(s);
            	return treepath;
          	  }
          	  if(s==selectedTreeNode) break;
            }  
            // Null when no node matches; the selection is then left unchanged.
            return null;    
        
	 }

      /**
       * Find the related tree node by mac address
       * @param mac address
       * @return treePath
       */
      public TreePath findDeviceByMac(String keyword)
 	 {
    	  	// A null keyword gives null.
    	  	if(keyword==null)
    	  		return null;
    	  	System.out.println("Serach: "+keyword
    	  			+" begin at "
    	  			+(new SimpleDateFormat("mm:ss:SSS")).format(new Date()));
		  	
		  	String treePath;
		  	// Every key is scanned and compared for exact, case-insensitive equality, so a MAC
		  	// prefix does not match.
		  	Enumeration keys_search = MAC_TreePath.keys();
		  	String key;
		  	int index;
		  	String nodeID;
		  	DefaultMutableTreeNode node;
    	  	while(keys_search.hasMoreElements()){
  			    key=(String)keys_search.nextElement();
  			    if(keyword.equalsIgnoreCase(key)){
  		     	   treePath=(String)MAC_TreePath.get(key);
  		     	   System.out.println("Path="+treePath);
  		     	   
  		     	   // The device id is the tail of the stored path, the same decimal string
  		     	   // createTreeNode used as the deviceNode_map key.
  		     	   index=treePath.lastIndexOf(TopoTreeNode.DELIMITER);
  		     	   nodeID=treePath.substring(index+1);
  		     	   System.out.println("DevID="+nodeID);
  		     	   if((node=(DefaultMutableTreeNode)deviceNode_map.get(nodeID))==null){
  		     		   System.out.println("NODE=NULL");
  		     		   return null;  //error, but this case ,it cannot happen
  		     	   }
  		     	   else{
  		     		  // Only a leaf device node is returned; otherwise the scan goes on with the
  		     		  // remaining keys and may end with null.
  		     		  if(node.isLeaf()&&((TopoTreeNode)node.getUserObject()).isDevice()){
  		     			   TreeNode[] treepath=node.getPath();
  		     			   System.out.println("treepath="+treepath);
  		     			   TreePath resultPath=new TreePath(treepath);
  		     			 setSelectedTreeNode(node);
  		     			 System.out.println("************** resultPath = "+resultPath+"end at "+(new SimpleDateFormat("mm:ss:SSS")).format(new Date()));
  		     			   return resultPath;
  		     		  }
  		     	   }
  		        }
  		     }
		    return null;

	     }     

 /**
  *
  * Add a child tree node
  * @param nodeName
  * @param nodeType
  * @return result
  */
  public String addTreeNode(String nodeName,byte nodeType){
    TopologyModelMgr topoModelMgr = TopologyModelMgr.getInstance();
    String result=ErrorMessage.SUCCESS;
    // The server path is built from the labels of the selected path plus the new name, while
    // fullPath below uses the node's stored path.
    String topoPath = getTopoPath(selectedTreePath,nodeName); //from root to new node's parent
    
    result=topoModelMgr.addTopoNode(topologyModel.ID,topoPath,nodeName,
                                    viewtype,nodeType,null);
    TopoTreeNode storedNode;
    storedNode=(TopoTreeNode)selectedTreeNode.getUserObject();
    
    String fullPath = storedNode.getPath()+TopoTreeNode.DELIMITER+nodeName;
     //---------------------add the tree node---------------
    if(result==null||result.equals(ErrorMessage.SUCCESS)){
    	TopoTreeNode newnode = new TopoTreeNode(nodeName, nodeType, fullPath);
    	DefaultMutableTreeNode dmtnode = createTreeNode(newnode);
    	// insertNodeInto appends the node and notifies the view in one step.
    	treeModel.insertNodeInto(dmtnode, selectedTreeNode, 
          selectedTreeNode.getChildCount());
    	result=ErrorMessage.SUCCESS;
    }
    return result;
  }
  
  /**
   * Add a device node
   * @param device
   * @param treePath
   * @param name
   * @param type
   * @param deviceId
   * @return result 
   */
  public String addTreeNode(TelveTorModel device,String treePath,
		                String name, byte type,String deviceId){
	   String result="";
	   TopologyModelMgr topoModelMgr =TopologyModelMgr.getInstance();
	   // The server is told about the device under the caller's treePath, while the tree node's
	   // own path is built from selectedTreeNode below.
	   result = topoModelMgr.addTopoNode(topologyModel.ID,treePath,name,
             viewtype,type,deviceId);
	   // A device the server refuses is not added to the tree, and its refusal is returned.
	   if(!ErrorMessage.SUCCESS.equals(result))
		   return result;
	   
	   TopoTreeNode storedNode=(TopoTreeNode)selectedTreeNode.getUserObject();
	   String topoPath=storedNode.getPath()+TopoTreeNode.DELIMITER+deviceId;
	   TopoTreeNode node = new TopoTreeNode(name, type, topoPath);
	   // An alarmed device starts with count 1, and every node from the root down to
	   // selectedTreeNode gains one alarm and is reloaded so its rendering changes.
	   if(device.getTelveTorStatus().isAlarm()){
		    node.addAlarmNum();
			TreeNode[] pathToparents=selectedTreeNode.getPath();
			DefaultMutableTreeNode ancestor=null;
			for(int i=0;i<pathToparents.length;i++){
				  ancestor=(DefaultMutableTreeNode)pathToparents[i];
				  TopoTreeNode ancestorNode=(TopoTreeNode)ancestor.getUserObject();
				  ancestorNode.addAlarmNum();
				  treeModel.reload(pathToparents[i]);
			}
			  
		}
	   
	   
	   // createTreeNode registers the device in deviceNode_map and MAC_TreePath before it is
	   // inserted.
	   DefaultMutableTreeNode dmtnode = createTreeNode(node);
	   treeModel.insertNodeInto(dmtnode, selectedTreeNode, 
             selectedTreeNode.getChildCount());
	  
	  return ErrorMessage.SUCCESS;
   }
  
  	/**
 	 * Add a Admin node
 	 * @param 
 	 * @return result 
 	 */
  public String addTreeNode(String admin){
	   String result="";
	   TopologyModelMgr topoModelMgr =TopologyModelMgr.getInstance();
	   result = topoModelMgr.addTopoNode(topologyModel.ID,
			                          getTopoPath(selectedTreePath,admin),admin,
	                                   viewtype,TopoTreeNode.ADMIN,null);
	   if(!ErrorMessage.SUCCESS.equals(result))
		   return result;
	   // Built with the two-argument constructor, so no path is given to it here; createTreeNode
	   // puts admin nodes in no map.
	   TopoTreeNode node = new TopoTreeNode(admin,TopoTreeNode.ADMIN);
	   DefaultMutableTreeNode dmtnode = createTreeNode(node);
	   treeModel.insertNodeInto(dmtnode, selectedTreeNode, 
	          selectedTreeNode.getChildCount());
	   return ErrorMessage.SUCCESS;
  }  
 /**
  * Delete a tree node
  * @param keyName
  */
  public void deleteTreeNode(String keyName){
    // getTreeNode resolves keyName by labels and returns null when any segment is missing, in
    // which case nothing changes.
    DefaultMutableTreeNode node = getTreeNode(keyName);
    long deletedID;
    if(node!=null){
      // Unlike the node overload, this one does not adjust alarm counts or return the id to
      // deviceListModel.
      treeModel.removeNodeFromParent(node);
      TopoTreeNode topoNode=(TopoTreeNode)node.getUserObject();
      if(topoNode.isDevice())
      {
        TelveTorModel deviceModel=getDeviceModel(topoNode.getPath());
        deletedID=deviceModel.getID();
        deviceNode_map.remove(String.valueOf(deletedID));
      }
   }  
  }

  public void deleteTreeNode(DefaultMutableTreeNode node)
  {
      // An alarmed device first takes one alarm off every ancestor through clearAlarm on its
      // parent.
      TopoTreeNode topoNode=(TopoTreeNode)node.getUserObject();
      if(topoNode.isDevice())
      {	  
    	  TelveTorModel deviceModel=getDeviceModel(topoNode.getPath());
    	  if(deviceModel.getTelveTorStatus().isAlarm())
    	  {
    		  System.out.println("delete an alarmed device!!!");
    		  clearAlarm((DefaultMutableTreeNode)node.getParent());
    			
    	  }
    	  deviceNode_map.remove(String.valueOf(deviceModel.getID()));
    	  // The removed device's id is added to deviceListModel.
    	  deviceListModel.add(String.valueOf(deviceModel.getID()));
      }
      
      else if(topoNode.isAdmin())
      {
    	 // The admin UID is the tail of the node's label; when no AdminModel matches,
    	 // adminNode_map is left as it is.
    	 AdminModel adminModel=getAdminModel(topoNode.getLable());
    	 if(null!=adminModel)
    		 adminNode_map.remove(adminModel.getUID());
      }
      
      // Removal comes last because the steps above need getParent, which returns null once the
      // node is detached.
      treeModel.removeNodeFromParent(node);
      
  }
  
  
  public void clearAlarm(DefaultMutableTreeNode node)
  {
	  // Recursing to the root first means every node from the root down to the given node loses
	  // one alarm; counts stop at zero, so root 2 and folder 1 become 1 and 0.
	  if(!node.isRoot())
	  {
		  	clearAlarm((DefaultMutableTreeNode)node.getParent());
		  
			TopoTreeNode topoNode=(TopoTreeNode)node.getUserObject();
			  
		  if(topoNode.getAlarmNum()>0)
		  {
			  topoNode.setAlarmNum(topoNode.getAlarmNum()-1);
			  treeModel.reload(node);
		    
		 }
	  }
  
	  else
	  {
		   TopoTreeNode topoNode=(TopoTreeNode)node.getUserObject();
		   if(topoNode.getAlarmNum()>0)
		   {
			 topoNode.setAlarmNum(topoNode.getAlarmNum()-1);
			 treeModel.reload(node);
		   }
			 
	
	  }
	  
	  
	  
  }
  
  /*
   * remove a device node from tree
   */
  public void removeTreeNode(DefaultMutableTreeNode dmtnode)
  {
      // Device nodes only: the path tail must be a numeric device id.
      TopoTreeNode topoNode=(TopoTreeNode)dmtnode.getUserObject();
      
      TelveTorModel deviceModel=getDeviceModel(topoNode.getPath());
      long deletedID=deviceModel.getID();
      System.out.println("delete id :"+String.valueOf(deletedID));
      // The map entry goes first, and the parent is read for clearAlarm before
      // removeNodeFromParent detaches the node. MAC_TreePath and deviceListModel are not touched.
      deviceNode_map.remove(String.valueOf(deletedID));
      if(deviceModel.getTelveTorStatus().isAlarm())
      {
    	  this.clearAlarm((DefaultMutableTreeNode)dmtnode.getParent());
    	    
      }
      treeModel.removeNodeFromParent(dmtnode);
   				   }

  
  /**
   * after adding or deleting node, some information  
   * need to synchronize with server. 
   */
  public void syncWithServer(){
	  TopoTreeNode rootNode = (TopoTreeNode)rootTreeNode.getUserObject();
	  // Only the root's count is zeroed here; syncTreeNodes resets each matched folder and adds
	  // the alarmed devices back up the chain.
	  rootNode.setAlarmNum(0);
	  TreePath curPath = new TreePath(rootTreeNode);
	  expandedPathes.clear();
	  syncTreeNodes(rootTreeNode,curPath);
      // The full reload collapses the view, so the paths gathered during the sync are expanded
      // again afterwards.
      treeModel.reload();
      TreePath aPath;
      for(Iterator ite = expandedPathes.iterator();ite.hasNext();){
        aPath = (TreePath) ite.next();
        System.out.println("to expand path: "+aPath);
        expandPath(aPath);
       }
      selModel=this.getSelectionModel();
      // Restores the JTree selection to selectedTreePath, which syncSelectedPath may have moved up
      // to a parent.
      selModel.setSelectionPath(this.selectedTreePath);
      System.out.println("YY_NOTE:"+
    		  "last Node of Selected path: "+this.selectedTreePath.getLastPathComponent());
	  
  }
/**
 * synchronize the tree nodes under the node with the server
 * @param node
 * @param path
 */

	  public void syncTreeNodes(DefaultMutableTreeNode node, TreePath path){
		  TopologyModelMgr topoMgr = TopologyModelMgr.getInstance(); 
		  TopoTreeApplet treeApplet=TopoTreeApplet.getInstance();
		  String currentuser=treeApplet.getCurrentUser();
		  boolean isExpand=false;
		  // Records whether this path was open before any children change.
		  if(isExpanded(path)){
			  isExpand=true;  
		  }
		  DefaultMutableTreeNode child;
	      TopoTreeNode topoNode;
	      TreePath childPath;
		  String topoPath="";
		  // Server path: for the default root user, the model ID plus the label path; otherwise
		  // userScope with its last segment dropped, plus the label path.
		  if(currentuser.equals(TopologyModel.DEFAULTROOT))
		  {
			  topoPath=topologyModel.ID+TopoTreeNode.DELIMITER+this.getTopoPath(path);
		  }
		  else
		  { 
		      String scope=treeApplet.getUserScope();
		      topoPath=scope.substring(0,scope.lastIndexOf(TopoTreeNode.DELIMITER))+TopoTreeNode.DELIMITER+getTopoPath(path);
		   }
		  Collection nodes = topoMgr.getChildTopoNodes(topoPath);
		  // Server children are keyed by label plus node type, so two children that share both
		  // collapse to the last one.
		  Map map=new Hashtable();
		  for(Iterator ite = nodes.iterator();ite.hasNext();){
			topoNode=(TopoTreeNode)ite.next();
			String key=topoNode.label+topoNode.getNodeType();
			map.put(key, topoNode);
		  }
	      Enumeration children = node.children();
	      Vector removeNodes=new Vector();
	     
	      while(children.hasMoreElements()){
	        child = (DefaultMutableTreeNode)children.nextElement();
	        childPath = path.pathByAddingChild(child);
	        topoNode = (TopoTreeNode)child.getUserObject();
	      	//check the treenode whether is deleted on the server
	        String key=topoNode.getLable()+topoNode.getNodeType();
	        TopoTreeNode serverNode=(TopoTreeNode)map.get(key);
	        // A child is kept only when its key is found and equals() agrees; it then takes the
	        // server's object, and its key is dropped so it is not inserted again below.
	        if(serverNode!=null&&serverNode.equals(topoNode))
	        {
	        	child.setUserObject(serverNode);
	        	map.remove(topoNode.getLable()+topoNode.getNodeType());
	         	if(serverNode.isDevice()){
	        		
	                String nodePath = serverNode.getPath();
			        Long nodeID=Long.valueOf(nodePath.substring(nodePath.lastIndexOf(TopoTreeNode.DELIMITER)+1));
			    	TelveTorModelMgr telvetorModelMgr = TelveTorModelMgr.getInstance();
			    	TelveTorModel telvetorModel=telvetorModelMgr.getTelveTorModel(nodeID.longValue());
			         	
	        		// An alarmed device adds one to every node from the root to itself, device
	        		// included; a node is reloaded only if it was already alarmed before that
	        		// increment.
	        		if(telvetorModel.getTelveTorStatus().isAlarm()){
	        			TreeNode[] pathToparents=child.getPath();
	        			DefaultMutableTreeNode ancestor=null;
	        			for(int i=0;i<pathToparents.length;i++){
	        				ancestor=(DefaultMutableTreeNode)pathToparents[i];
	        				TopoTreeNode ancestorNode=(TopoTreeNode)ancestor.getUserObject();
	        				if(ancestorNode.isAlarmed()){
	        					treeModel.reload(pathToparents[i]);
	        				}
	        				ancestorNode.addAlarmNum();
	        			}
	        		}	
	        	 }
	        		else{
	        		// A matched folder starts from zero, so its count is rebuilt as its alarmed
	        		// devices are visited during the recursion.
	        		serverNode.setAlarmNum(0);
	  			}
	        	if ((child.getChildCount())>0){
	                if(isExpanded(childPath)){
	                        // When a child is open, this node is not recorded itself, because
	                        // expanding the child's path later also expands this one.
	                        isExpand=false;
	                        syncTreeNodes(child,childPath);
	                }
	                  else{
	        	            syncTreeNodes(child,childPath);
	                  }
        	    }
        	  else{
	          	    // An empty folder is loaded again from the server, all levels deep.
	          	    if(serverNode.isAccountFolder()||serverNode.isGroupFolder()){
	          		    String topoPath2=topoPath+TopoTreeNode.DELIMITER+serverNode.getLable();
	        	        createTree(topoPath2,child,true);
	                 }
		          }
        	  
	      }
	        else{
	          // Unmatched children are collected and removed after the enumeration, so the child
	          // list is not changed while it is being read.
	          removeNodes.add(child);
	          		
	        }
	      }
	   for(Iterator ite = removeNodes.iterator();ite.hasNext();){
		   DefaultMutableTreeNode delNode=(DefaultMutableTreeNode)ite.next();
		   // Moves the selection to the parent first when the removed node is the selected one.
		   syncSelectedPath(delNode);
	       treeModel.removeNodeFromParent(delNode);
   		  }// for
	   // Keys still in the map are server children that the tree lacked; they are appended, and
	   // new folders are filled recursively.
	   Collection toinserts=map.values();
       if(toinserts.size()>0){
    	   for(Iterator ite = toinserts.iterator();ite.hasNext();)
    	   {
    		       DefaultMutableTreeNode dmtnode=null;
	      		   topoNode = (TopoTreeNode)ite.next();
	               dmtnode=createTreeNode(topoNode);
	               treeModel.insertNodeInto(dmtnode,node,node.getChildCount());
	               if(topoNode.isAccountFolder()||topoNode.isGroupFolder()){
		        	    createTree(topoNode.getPath(),dmtnode,true);
			          }
       		 }
	
       }
	      
       // Paths are recorded after their children, so deeper paths come first in expandedPathes.
       if(isExpand){
        	   expandedPathes.add(path);
        }
	  } 
	  
	  public void syncCollapsedFolder(DefaultMutableTreeNode node)
	  {
		    
		    	  TopoTreeNode topoNode=(TopoTreeNode)node.getUserObject();
		    	  System.out.println("hi the node num is :"+node.getChildCount());
		    	  // Children are removed one at a time through the model so the view is notified;
		    	  // then only one level is reloaded, leaving subfolders empty.
		    	  while(node.getChildCount()>0)
		    	  {
		    		  DefaultMutableTreeNode childnode=(DefaultMutableTreeNode)node.getChildAt(0);
		    		  treeModel.removeNodeFromParent(childnode);
		    	  }
		    	  createTree(topoNode.getPath(),node,false);
	  }  
	  
	  
	  public void selectedFitNodeAfterDeletion(){
	      // If the deleted node was also the last selection, both paths move to its parent;
	      // otherwise the selection returns to lastSelectedPath.
	      TreePath parentTreePath=selectedTreePath.getParentPath();
	      if(selectedTreePath.equals(lastSelectedPath))
	      {  
               selectedTreePath=parentTreePath;
               lastSelectedPath=parentTreePath;
	      }
	      else 
	      {	  
	    	  selectedTreePath=lastSelectedPath;
	        
	      }
	        // A null parent means the root itself was selected, so the root path is used.
	        if(selectedTreePath==null){
	        	DefaultMutableTreeNode root = (DefaultMutableTreeNode)getModel().getRoot();
	        	selectedTreePath=new TreePath(root);
	        }
	        clickTreeNode(selectedTreePath);
	  }


	  
	  
	  
 public void clickTreeNode(TreePath treePath){
	 // A null path falls back to the current selected path.
	 if(treePath==null){
		 treePath=this.selectedTreePath;
	 }
     // Only selectedTreeNode is updated here; selectedTreePath keeps its old value.
     selectedTreeNode=(DefaultMutableTreeNode)treePath.getLastPathComponent();
     TopoTreeNode storedNode=(TopoTreeNode)selectedTreeNode.getUserObject();
     String topoTreePath=storedNode.getPath();
     System.out.println("TopoTreeNode getPath1:"+topoTreePath);
     String treePathString=getTopoPath(selectedTreeNode);
     System.out.println("TopoTreeNode getPath2:"+treePathString);
    TopoTreeApplet treeApplet=TopoTreeApplet.getInstance();
    // When the applet is not associated, the method stops after updating selectedTreeNode, with no
    // page load and no JTree selection change.
    if(!treeApplet.getIsAssociated())
    	return;
    String url="";
	TelveTorModelMgr telvetorModelMgr=TelveTorModelMgr.getInstance();
	TelveTorModel telvetorModel=telvetorModelMgr.getTelveTorModel(storedNode.label.substring(storedNode.label.indexOf(TopoTreeNode.DELIMITER)+1));
	     
    // The current time in milliseconds is sent as uniKey, so each request URL is different.
    long current=System.currentTimeMillis();
    String pickTreePath;
    try{
        // Three URL shapes: devices send the id from the path tail, admins send the label as uid,
        // and folders send the stored path as scope; all of them send the label path as objpath.
        if(storedNode.isDevice()){
        	 pickTreePath=topoTreePath.substring(topoTreePath.lastIndexOf(TopoTreeNode.DELIMITER)+1);
	         url=treeApplet.getCodeBase()+"dynamicMenu.do?"+"viewType="+viewtype+"&nodeType="+storedNode.getNodeType()+"&deviceId="+pickTreePath+"&objpath="+treePathString+"&uniKey="+current;
	         this.setSelectionPath(treePath);
	         treeApplet.getAppletContext().showDocument(new URL(url),"contentFrame");
	         	
        }
        else if(storedNode.isAdmin()){
        	pickTreePath=storedNode.getLable();
        	url=treeApplet.getCodeBase()+"dynamicMenu.do?"+"viewType="+viewtype+"&nodeType=ADMIN&uid="+pickTreePath+"&objpath="+treePathString+"&uniKey="+current;
	        this.setSelectionPath(treePath);
	        treeApplet.getAppletContext().showDocument(new URL(url),"contentFrame");
        }
        else
        {
        	pickTreePath=storedNode.getPath();
        	url=treeApplet.getCodeBase()+"dynamicMenu.do?"+"viewType="+viewtype+"&nodeType=GROUPFOLDER&scope="+pickTreePath+"&objpath="+treePathString+"&uniKey="+current;
   	        this.setSelectionPath(treePath);
   	        treeApplet.getAppletContext().showDocument(new URL(url),"contentFrame");
        }
        
       } catch (Exception e) {
       e.printStackTrace();
      }
  
    System.out.println("Send message to dynamicMenu by url:"+url);

   }  

 /** 
 * @method: canAddFoldToSelPath()
 * if the new node exceed the limit of the max deepth,the system will not allow to
 * create a new group folder;
 *@param no input value
 *@return when can add,return yes,else return error message;
 */
   public String canAddFoldToSelPath()
   {
	   int count=0;
	   TopoTreeNode topoNode=(TopoTreeNode)(selectedTreeNode.getUserObject());
	   count=topoNode.getDeepth();
	   System.out.println("YY_NOTE: count="+count);
	   // Depth 6 gives YES and depth 7 gives MAXTREEDEEPTH.
	   if(TreeDeepth<=count)
		   return ErrorMessage.MAXTREEDEEPTH;
	   return ErrorMessage.YES;
   }   

   /** 
    * @method: validateFoldName(name)
    * validate the name of the new folder, if the first  is number
    * or contain the illegal charactors,it will return the error message
    *	that whether the string is legal,
    *	
    *	@param name
    *   @return error message
    */
   public String validateFoldName(String name)
   {
	   String trimmed;
	   // Null or blank names are refused as illegal characters.
	   if(name==null||name.trim().length()==0)
		   return ErrorMessage.CONTAINILLEGALCHAR;
	   trimmed=name.trim();
	   char ch=trimmed.charAt(0);
	   // A leading digit is refused before the character check; "2Lab" gives STARTSWITHNUMERROR,
	   // "Lab 2" passes and "Lab.2" is refused.
	   if(ch>='0'&&ch<='9')
		   return ErrorMessage.STARTSWITHNUMERROR;
	   // Accepted characters are digits, letters, space, underscore, hyphen and comma, because the
	   // commas inside the class are literal. An empty or all-space name is refused above, as the *
	   // would let an empty string match.
	   if(trimmed.matches("^[0-9,a-z,A-Z, ,_,-]*$"))
		   return ErrorMessage.SUCCESS;
	   else
		   return ErrorMessage.CONTAINILLEGALCHAR;
   }   
   
   /** 
    * @method: validateDeviceName(name)
    * validate the name of the new device, if the string contain 
    * the illegal charactors,it will return the error message
    *	that whether the string is legal,

    *	@param name
    *   @return error message
    */  
   public String validateDeviceName(String name)
   {
	   String trimmed;
	   // Null is refused; the name is trimmed before the check, so " ap_01 " passes.
	   if(name==null)
		   return ErrorMessage.CONTAINILLEGALCHAR;
	   trimmed=name.trim();
	   // No space is allowed inside, so "ap 01" fails; a blank name passes, because the * also
	   // matches an empty string.
	   if(trimmed.matches("^[0-9,a-z,A-Z,_,-]*$"))
		   return ErrorMessage.SUCCESS;
	   else
		   return ErrorMessage.CONTAINILLEGALCHAR;
   }   
   /** 
    * @method: canAddAccFoldToSelPath()
    * if the new node exceed the limit of the max deepth,the system will not allow to
    * create a new account folder;
    *@param no input value
    *@return when can add,return yes,else return error message;
    */
   public String canAddAccFoldToSelPath()
   {
	   int count=0,j;
	   DefaultMutableTreeNode parent=null;
	   TopoTreeNode topoNode=(TopoTreeNode)(selectedTreeNode.getUserObject());
	   count=topoNode.getDeepth();
	   // The same depth limit as for group folders.
	   if(TreeDeepth<=count)
		   return ErrorMessage.MAXTREEDEEPTH;
	   else
	   {
		    count=selectedTreePath.getPathCount();
		    // Every node on the selected path, the selected node included, is checked, so an
		    // account folder cannot be placed anywhere below another one.
		    for(j=0;j<count;j++)
		    {        
		        parent=(DefaultMutableTreeNode)selectedTreePath.getPathComponent(j);
		    	topoNode=(TopoTreeNode)parent.getUserObject();
		    	if(topoNode.isAccountFolder())
		    		return ErrorMessage.ADDACCFOLDERR;
		    }
		  return ErrorMessage.YES;
	   } 
   }   

   
   
      /*
       * check whehter the node which to be added has a
       * same name with the other node in the same level
       * @param node the new node will become its child
       * @return
       */
      public boolean hasChildDevice(DefaultMutableTreeNode parent,String name)
      {
          DefaultMutableTreeNode node;
          Enumeration nodes;
          TopoTreeNode topoNode;
          // Looks only at direct children, with an exact, case-sensitive label match; a folder
          // with the same label does not count.
          if(parent!=null&&name!=null)
          {
              nodes=parent.children();
              while(nodes.hasMoreElements())
              {
            	  node=(DefaultMutableTreeNode)nodes.nextElement();
            	  topoNode=(TopoTreeNode)node.getUserObject();
            	  if(name.equals(topoNode.getLable())&&topoNode.isDevice())
            		  return true;
              }
              return false;
            	  
          }
          else
        	  return false;
      }
  
	      /*
	       * check whehter the node which to be added has a
	       * same name with the other node in the same level
	       * @param node the new node will become its child
	       * @return
	       */
	      public boolean hasChildFold(DefaultMutableTreeNode parent,String name)
	      {
	          DefaultMutableTreeNode node;
	          Enumeration nodes;
	          TopoTreeNode topoNode;
	          // Counts group and account folders only; a device with the same label does not
	          // count.
	          if(parent!=null&&name!=null)
	          {
	              nodes=parent.children();
	              while(nodes.hasMoreElements())
	              {
	            	  node=(DefaultMutableTreeNode)nodes.nextElement();
	            	  topoNode=(TopoTreeNode)node.getUserObject();
	            	  if(name.equals(topoNode.getLable())&&(topoNode.isGroupFolder()||topoNode.isAccountFolder()))
	            		  return true;
	              }
	              return false;
	            	  
	          }
	          else
	        	  return false;
	      }
     /*
	   * check whether a sibling of the device is a device with the given name
	   * @param devNode
	   * @return boolean
	   */
	  public boolean hasSameDevice(DefaultMutableTreeNode devNode,String name)
	  {
		  Enumeration nodes;
		  DefaultMutableTreeNode parent;
		  DefaultMutableTreeNode node;
		  TopoTreeNode topoNode;
		  // Null input or a parentless node such as the root gives false.
		  if(name==null||devNode==null)
			  return false;
		  else
		     parent=(DefaultMutableTreeNode)devNode.getParent();
		  if(parent==null)
			  return false;
		  // Siblings include devNode itself, so a device checked against its own current label
		  // gives true.
		  nodes=parent.children();
		  while(nodes.hasMoreElements())
		  {
			 node = (DefaultMutableTreeNode) nodes.nextElement();
			 topoNode= (TopoTreeNode)node.getUserObject();
			     if(name.equals(topoNode.getLable())&&topoNode.isDevice())
		        	return true;
		  }
		  return false;
		  
	  }
	  
	  
	
 
  public TreePath syncSelectedPath(DefaultMutableTreeNode removedNode)
  {
	  // First re-reads the selected node from selectedTreePath.
	  selectedTreeNode=(DefaultMutableTreeNode)selectedTreePath.getLastPathComponent();
      if(selectedTreeNode==removedNode)
      {
    	  System.out.println("selectedTreeNode==removedNode");
    	 
          // Only an exact match moves the selection up one level; a selection deeper inside the
          // removed node stays as it is.
          selectedTreePath=selectedTreePath.getParentPath();
          selectedTreeNode=(DefaultMutableTreeNode)selectedTreePath.getLastPathComponent();    
      }
      // lastSelectedPath is overwritten in both cases.
      lastSelectedPath=selectedTreePath;
      return selectedTreePath;
  }
  

  public JPopupMenu getRelatedPopupMenu(DefaultMutableTreeNode node){
	JPopupMenu popupMenu = null;
	String path;
	Long nodeID;
	TopoTreeNode topoNode =  (TopoTreeNode)node.getUserObject();
    // Devices whose status is off get the offline menu; a menu that was never set is returned as
    // null.
    if (topoNode.isDevice()) {
      popupMenu = devicePopupMenu;
      path=topoNode.getPath();
  	  nodeID=Long.valueOf(path.substring(path.lastIndexOf(TopoTreeNode.DELIMITER)+1));
  	  TelveTorModelMgr telvetorModelMgr=TelveTorModelMgr.getInstance();
  	  TelveTorModel telvetorModel=telvetorModelMgr.getTelveTorModel(nodeID.longValue());
      if(telvetorModel.getTelveTorStatus().isOff()){
    	  popupMenu=offLineDevicePopupMenu;
      }
    }
    else if(topoNode.isAdmin()){
       popupMenu=adminPopupMenu;
       path=topoNode.getLable();
       AdminModelMgr adminMgr=AdminModelMgr.getInstance();
       // A logged-in admin gets no menu, so the caller receives null.
       if(adminMgr.isAdminLogin(path)){
    	   popupMenu=null;   //when adminlogin ,there is no need to 
                            /// handle some operation like delete admin.
       }
    }
    else
    {
        // The root gets its own folder menu, separate from other folders.
        if(node.equals(rootTreeNode)){
     	  popupMenu = folderPopupMenuForRoot;
          
        }
        else
          popupMenu = folderPopupMenu;
     }
    return popupMenu;
  }
  	/*
	 * @method: getTopoPath
	 * get node path to root path builded from topologymodel path
	 * @param   select treepath
	 * @return  topopath,split with DELIMITER
	 */
	public static String getTopoPath(TreePath selectedTreePath){
		String topoPath ="";
		Object [] objs = selectedTreePath.getPath();
		// Joins each component's toString, which DefaultMutableTreeNode takes from its user
		// object, with DELIMITER; root, A, B gives "root<DELIMITER>A<DELIMITER>B". This label path
		// differs from a node's stored getPath.
		for (int i=0;i<objs.length-1;i++){
			topoPath+=objs[i];
			topoPath+=TopoTreeNode.DELIMITER;
		}
		topoPath+=objs[objs.length-1];
		return topoPath;
	}

	/**
	 * Same label path, read from the node's ancestors instead of a TreePath.
	 */
	public static String getTopoPath(DefaultMutableTreeNode treeNode){
		String topoPath = "";
		TreeNode [] objs = treeNode.getPath() ;
		int i=0;
		for (i=0;i<objs.length-1;i++){
			topoPath += objs[i];
			topoPath += TopoTreeNode.DELIMITER;
		}
		topoPath += objs[objs.length-1];
		return topoPath;
		
	}
	public static String getTopoPath(TreePath selectedTreePath,String path){
		String topoPath = "";
		Object [] objs = selectedTreePath.getPath();
		int i=0;
		// Each segment is followed by DELIMITER, then the extra name is appended; path root, A
		// with "New" gives "root<DELIMITER>A<DELIMITER>New".
		for (i=0;i<objs.length;i++){
			topoPath += objs[i];
			topoPath += TopoTreeNode.DELIMITER;
		}
		topoPath += path;
		return topoPath;
	}
	/**
	  * get the tree node
	  * @param keyName
	  */
	protected DefaultMutableTreeNode getTreeNode(String keyName){
	    // StringTokenizer treats each character of DELIMITER as a separator and drops empty
	    // tokens.
	    StringTokenizer st = new StringTokenizer(keyName, TopoTreeNode.DELIMITER);
	    int count = st.countTokens();
	    // The first token is taken as the root and not compared.
	    st.nextToken(); // skip root
	    DefaultMutableTreeNode node = null;
	    DefaultMutableTreeNode nodeParent = (DefaultMutableTreeNode)
	      treeModel.getRoot();
	    boolean found = false;
	    String sameName = "";
	    // Each remaining token is matched against the labels of the current node's children, and
	    // the first match wins; "root<DELIMITER>A<DELIMITER>B" finds A under the root, then B
	    // under A. A single token returns the root.
	    for(int i=0;i< count -1;i++){
	      sameName = st.nextToken();
	      found = false;
	      Enumeration nodes = nodeParent.children();
	      while(nodes.hasMoreElements()){
	        node = (DefaultMutableTreeNode)nodes.nextElement();
	        TopoTreeNode value =  (TopoTreeNode)node.getUserObject();
	        if(value.label.equals(sameName)){
	          found = true;
	          break;
	        }
	      }
	      if(found == false) return null;
	      else nodeParent = node;
	    }
	    return nodeParent;
	  }
	
	/**
	 * @method: addRootNode
	 * construct the root TreeNode
	 * @param label
	 * @param nodeType
	 */
	protected void addRootNode(String label, byte nodeType)
	{
	    String currentUser=TopoTreeApplet.getInstance().getCurrentUser();
	    // The stored path is the current user, TopologyModel.DELIMITER, the view type,
	    // TopoTreeNode.DELIMITER and the label.
	    String tpPath=currentUser+TopologyModel.DELIMITER+viewtype+TopoTreeNode.DELIMITER+label;
		rootTreeNode = createTreeNode(
	     new TopoTreeNode(label, nodeType,tpPath));
	     // Replaces the root of JTree's default model and keeps that model for later inserts.
	     treeModel = (DefaultTreeModel)getModel();
	     treeModel.setRoot(rootTreeNode);
   }	

	  /**
	   * create Tree according the nodes from  server
	   * @param topoPath
	   * @param parent
	   * @param recursive
	   */
	  protected void createTree(String topoPath,
	    DefaultMutableTreeNode parent, boolean recursive){
	    TopologyModelMgr topoMgr = TopologyModelMgr.getInstance();
	    Collection nodes = topoMgr.getChildTopoNodes(topoPath);
	    DefaultMutableTreeNode newNode = null;
	    TopoTreeNode toponode;
	    int index=0;
	    try {
	      // index counts the entries, so with an empty parent the children land in server order.
	      for(Iterator ite=nodes.iterator();ite.hasNext();index++){
	        toponode = (TopoTreeNode)ite.next();
	        if(toponode.isDevice())
	        {
	        	String path=toponode.getPath();
	        	long nodeID=Long.valueOf(path.substring(path.lastIndexOf(TopoTreeNode.DELIMITER)+1)).longValue();
	        	TelveTorModelMgr telvetorMgr=TelveTorModelMgr.getInstance();
	        	TelveTorModel telvetor=telvetorMgr.getTelveTorModel(nodeID);
	        	// An alarmed device starts at 1 and adds one to every node from the root to its
	        	// parent, reloading each, as addTreeNode does.
	        	if(telvetor.getTelveTorStatus().isAlarm()){
	        		toponode.addAlarmNum();
	        		TreeNode[] pathToparents=parent.getPath();
	        		DefaultMutableTreeNode ancestor=null;
	        		for(int i=0;i<pathToparents.length;i++){
	        			ancestor=(DefaultMutableTreeNode)pathToparents[i];
	        			TopoTreeNode ancestorNode=(TopoTreeNode)ancestor.getUserObject();
	        			ancestorNode.addAlarmNum();
	        			treeModel.reload(pathToparents[i]);
	        			}
	        	}	
        	}
	        else{
	        	// Non-device entries start from zero and collect counts only from devices loaded
	        	// below them.
	        	toponode.setAlarmNum(0);	
	        }
	        newNode = createTreeNode(toponode);
	        treeModel.insertNodeInto(newNode, parent, index);
	        // Subfolders are filled only when recursive is true; syncCollapsedFolder passes false
	        // to load a single level.
	        if((toponode.isGroupFolder()||toponode.isAccountFolder())&&recursive){
	          createTree(toponode.getPath(),
	            newNode,true);
	        }
	      }
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	  }
	
	/**
	 * @method: rename divice
	 *
	 */
	public String renameDevice(String newName){
        TopologyModelMgr topoModelMgr = TopologyModelMgr.getInstance();
        String nodePath=((TopoTreeNode)selectedTreeNode.getUserObject()).getPath();
        // The stored path is split at its last DELIMITER into the parent path and the device id.
        // Only the server is asked to rename; the tree node's label is not changed here.
        String devId=nodePath.substring(nodePath.lastIndexOf(TopoTreeNode.DELIMITER)+1);
        String path=nodePath.substring(0,nodePath.lastIndexOf(TopoTreeNode.DELIMITER));
		return topoModelMgr.updateDeviceName(path,devId,newName);
	}
	
	
	
}
