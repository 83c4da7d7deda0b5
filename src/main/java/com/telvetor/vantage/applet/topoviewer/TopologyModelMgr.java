/*
 * Keeps a per-applet cache of topology views and turns server tree-node records into tree nodes,
 * device models and admin models. A lazily created singleton sets up an HTTP-client communicator
 * in its constructor and fills the cache with three built-in views for the current user plus the
 * views the server lists for that user. For add and delete the server is called first, and the
 * local map, vector and view combo box change only after it succeeds. Node queries turn each
 * TreeNodeForm into a TopoTreeNode and also register device records with TelveTorModelMgr or admin
 * records with AdminModelMgr. Path-based calls build a delimited path from a topology ID or the
 * user's scope and replace spaces with plus before sending it. Communication errors are printed,
 * and the caller then gets an empty collection, null or false. The applet instance must exist
 * before the first getInstance call, because the constructor reads the current user from it.
 */
package com.telvetor.vantage.applet.topoviewer;

import com.telvetor.vantage.commons.TopoViewForm;
import com.telvetor.vantage.commons.TreeNodeForm;
import com.telvetor.vantage.commons.TelveTorStatus;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.communicator.CommunicatorMgrFactory;
import com.telvetor.vantage.communicator.CommunicatorMgrIF;
import com.telvetor.vantage.communicator.ErrorMessage;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class TopologyModelMgr {
    /**
     * The map is keyed by model ID for lookups, and the vector keeps insertion order for
     * index-based deletes and getAll; add and delete change both together.
     */
    Map topologyModel_map = new Hashtable();
	Vector topologyModel_vec = new Vector();

    /**
     * Both communicator fields are set once in the constructor and shared by every remote call in
     * this class.
     */
    CommunicatorMgrFactory comFactory=null;
    CommunicatorMgrIF comMgr=null;

    private static TopologyModelMgr instance = null;
    /**
     * This field is static, so the current topology survives destoryCurInstance and is shared by
     * any later instance.
     */
    private static TopologyModel currentTopology = null;

    /**
     * Only the singleton reference is cleared; the next getInstance builds a new manager and
     * reloads every view from the server.
     */
    public static void destoryCurInstance()
    {
        instance = null;
    }

    /**
     * Lazy creation is synchronized so only one manager is built; the first call blocks while the
     * constructor runs its remote query.
     */
    public static synchronized TopologyModelMgr getInstance()
    {
        if (instance == null)
        {
            instance = new TopologyModelMgr();
        }
        return instance;
    }

    public void setCurrentTopology(TopologyModel model)
    {
        currentTopology = model;
    }

    public TopologyModel getCurrentTopology()
    {
        return currentTopology;
    }
    /**
     * The tool must be selected before createCommnicatorMgr is called, since the factory builds
     * the manager from that setting.
     */
    private TopologyModelMgr() {
        comFactory=CommunicatorMgrFactory.getInstance();
        comFactory.setCommunicatingTool(CommunicatorMgrFactory.TOOL_HTTPCLIENT);
        comMgr=comFactory.createCommnicatorMgr();

        // The pattern prints minutes, seconds and milliseconds, so the two lines give the elapsed
        // time of populate within an hour.
        System.out.println("begin create populate:" + (new SimpleDateFormat("mm:ss:SSS")).format(new Date()));
        populate();
        System.out.println("end create populate:" + (new SimpleDateFormat("mm:ss:SSS")).format(new Date()));
    }

    /**
     * The three built-in views are added before the remote call, so they are present even when the
     * server query fails. Server views are appended after them in returned order. A server view
     * with an ID already in the map replaces the map entry, but the vector keeps both models.
     */
    private void populate() {
        //read data from web service and add them to topologyModel_map & topologyModel_vec
        String accountName = TopoTreeApplet.getInstance().getCurrentUser();
        TopologyModel model = new TopologyModel(accountName + TopologyModel.DELIMITER + TopologyModel.MAINVIEW, TopologyModel.MAINVIEW, "mainView");
        topologyModel_map.put(model.ID, model);
        topologyModel_vec.add(model);

        model = new TopologyModel(accountName + TopologyModel.DELIMITER + TopologyModel.TYPEVIEW, TopologyModel.TYPEVIEW, "typeView");
        topologyModel_map.put(model.ID, model);
        topologyModel_vec.add(model);

        model = new TopologyModel(accountName + TopologyModel.DELIMITER + TopologyModel.ACCOUNTVIEW, TopologyModel.ACCOUNTVIEW, "accountView");
        topologyModel_map.put(model.ID, model);
        topologyModel_vec.add(model);

        //read topology-list from database by web service
        try{
            String accountId = TopoTreeApplet.getInstance().getCurrentUser();
            Collection coll = comMgr.getTopologyByAccount(accountId);
            if(coll != null && !coll.isEmpty()){
                Iterator i = coll.iterator();
                while(i.hasNext()){
                    TopoViewForm topoViewForm = (TopoViewForm)i.next();
                    // Each server record becomes a model through the TopoViewForm constructor; a
                    // record of another type makes the cast throw, and the loop then stops with
                    // only the earlier views added.
                    model = new TopologyModel(topoViewForm);
                    topologyModel_map.put(model.ID, model);
                    topologyModel_vec.add(model);
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     *
     * @param topologyID no delimiter
     * @return TopologyModel
     */
	public TopologyModel getTopologyModel(String topologyID) {
        // Returns null for an unknown ID, because Hashtable.get does so.
        return (TopologyModel) topologyModel_map.get(topologyID);
    }

	/**
	 *
	 * @param topologyID no delimiter
	 * @return boolean
	 */
	public boolean isTopologyExist(String topologyID) {
		return topologyModel_map.containsKey(topologyID);
    }

    /**
     * @return false if the server did not add the topology; it is then not added here either
     */
	public boolean add(TopologyModel model) {
        String accountID = TopoTreeApplet.getInstance().getCurrentUser();
        //add new topology to database by web service
        try{
            // The local map, vector and combo box are updated only when the remote add succeeds, so
            // local state holds no topology the server does not have.
            if(!comMgr.addTopology(model.ID, model.displayID, model.note, accountID))
                return false;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return false;
        }

        topologyModel_map.put(model.ID, model);
        topologyModel_vec.add(model);
        // The combo box holds the display ID, not the key, which is why delete removes the entry
        // by displayID.
        TopoTreeApplet.getInstance().getViewTypeCombox().addItem(model.displayID);
        return true;
    }

    /**
     *
     * @param model TopologyModel
     * edit only note element
     * @return false if the server did not save the edit
     */
    public boolean edit(TopologyModel model)
    {
        try{
            // Only the ID and note reach the server, and no local collection is touched here; the
            // result is the server's answer, or false on any exception.
            return comMgr.editTopology(model.ID, model.note);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * @param topologyID which is an unique ID without delimiter
     * @return false if the server did not delete the topology; it is then kept here too
     */
	public boolean delete(String topologyID) {
        //delete topology from database by web service
        try{
            if(!comMgr.deleteTopology(topologyID))
                return false;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return false;
        }

        // The model returned by the map removal is used to drop the same object from the vector
        // and its display ID from the combo box.
        TopologyModel model = (TopologyModel) topologyModel_map.remove(topologyID);
        topologyModel_vec.remove(model);
        TopoTreeApplet.getInstance().getViewTypeCombox().removeItem(model.displayID);
        return true;
    }

    public boolean delete(int index)
    {
        // The index follows the vector's order; an index out of range makes Vector.elementAt throw
        // ArrayIndexOutOfBoundsException to the caller.
        return delete(((TopologyModel) topologyModel_vec.elementAt(index)).ID);
    }

    public void delete(int[] index)
    {
        // Deleting from the last entry to the first keeps the earlier indexes valid while the
        // vector shrinks: for ascending indexes {1, 3}, index 3 is removed first, so index 1 still
        // names the same model. A failure on one index is ignored and the loop goes on.
        for (int i=index.length-1;i>=0;i--)
        {
            try{
                delete(((TopologyModel) topologyModel_vec.elementAt(index[i])).ID);
            }
            catch(Exception ex){}
        }
    }

    public int size()
    {
        return topologyModel_vec.size();
    }

    public Collection getAll()
    {
        // The live vector is returned, so a caller that changes it also changes this manager's
        // state.
        return topologyModel_vec;
    }

    /**
     ** @param viewType String
     ** @return Collection //Collection of TopoTreeNode
     */
    public Collection getTopoNodesAll(String viewType)
    {
        // On any error the Vector built so far is returned, which may be empty or only partly
        // filled.
        Collection coll = new Vector();
        try{
            // The nodes are read from the root of the given view, for example "root@TypeView:root".
            Collection nodeColl = comMgr.getAllTreeNodesByViewType(TopologyModel.DEFAULTROOT + TopologyModel.DELIMITER + viewType + TopoTreeNode.DELIMITER + TopologyModel.DEFAULTROOT);
            Iterator nodeIter = nodeColl.iterator();
            TreeNodeForm nodeForm;
            TopoTreeNode node;
            while (nodeIter.hasNext())
            {
                nodeForm = (TreeNodeForm) nodeIter.next();
                node = new TopoTreeNode(nodeForm.getLabel(),nodeForm.getNodeType().byteValue());
                coll.add(node);

                //initialize device models
                if (nodeForm.getNodeType().byteValue() > TopoTreeNode.accountFolder)
                {
                    //initialize device models here
                    TelveTorModel telvetorModel = new TelveTorModel(nodeForm.getDeviceID().longValue(),TelveTorType.getTelveTorType(nodeForm.getDeviceType()),
                            nodeForm.getName(),nodeForm.getWanIP(), nodeForm.getAccountID(),
                            TelveTorStatus.getTelveTorStatus(nodeForm.getDeviceStatus()));
                    //add to device model manager
                    TelveTorModelMgr.getInstance().add(telvetorModel);
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return coll;
    }

    /**
     * Joins the two parts with the tree-node delimiter, for example view "V" and sub-node "S" give
     * V, delimiter, S.
     */
    public String composeTopoNodeID( String viewNodeId ,String subNodeId)
    {

        StringBuffer strBuf = new StringBuffer();
        strBuf.append(viewNodeId);
        strBuf.append(TopoTreeNode.DELIMITER);
        strBuf.append(subNodeId);
        return strBuf.toString();
    }


     /**
      * The server result is copied into a new Vector; if iteration fails partway, the items copied
      * so far are returned.
      */
     public Collection getAvailableAdmin(String adminAccount)
      {

          Collection adminObjColl = new Vector();
          try{
             Collection adminColl = comMgr.getAvailableAdmin(adminAccount);

              Iterator iter = adminColl.iterator();
              while (iter.hasNext()) {
              adminObjColl.add(iter.next());
         }

         }
         catch(Exception ex)
         {
             ex.printStackTrace();
         }

         return adminObjColl;
     }

    /**
     * get all nodes under the path of input node.
     * @param nodePath String
     * @return Collection
     */
    public Collection getChildTopoNodes(String nodePath) {

        System.out.println("getChildTopoNodes%%%%%%%%%%%"+nodePath);
            // A null path means the default path, so callers can ask for the top level without
            // building a path.
            if(nodePath == null)
            {
                nodePath = TopologyModel.DEFAULTPATH;
            }
        Collection coll = new Vector();
        try{
            // Only the query string has spaces replaced with plus; the node IDs stored on the
            // returned nodes are the server's values.
            String scope = nodePath.replace(TopologyModel.space,TopologyModel.plus);
            System.out.println("replaced path2: "+scope);
            Collection nodeColl = comMgr.getAllTreeNodesByViewType(scope);
            TelveTorModelMgr modelMgr = TelveTorModelMgr.getInstance();
            Iterator nodeIter = nodeColl.iterator();
            TreeNodeForm nodeForm;
            TopoTreeNode node;
            TelveTorModel telvetorModel;
            while (nodeIter.hasNext())
            {
                nodeForm = (TreeNodeForm) nodeIter.next();
                // Records fall into three cases: devices (type above accountFolder), admins (type
                // ADMIN), and all other folder and view nodes.
                if (nodeForm.getNodeType().byteValue() > TopoTreeNode.accountFolder)
                {
                    //initialize device models here
                    telvetorModel = new TelveTorModel(nodeForm.getDeviceID().longValue(),TelveTorType.getTelveTorType(nodeForm.getDeviceType()),
                            nodeForm.getName(),nodeForm.getWanIP(), nodeForm.getAccountID(),
                            TelveTorStatus.getTelveTorStatus(nodeForm.getDeviceStatus()));
                    // A deleted device is registered as unmapped and gets no tree node; a live
                    // device replaces any earlier model with the same ID and is added to the tree.
                    if(nodeForm.getIsDeleted()==0)// not deleted
                    {
                        //add to device model manager
                        if(modelMgr.isTelveTorModelExist(nodeForm.getDeviceID().toString()))//if exist, then remove the old one, the new one may be edited.
                            modelMgr.remove(nodeForm.getDeviceID().toString());
                        modelMgr.add(telvetorModel);
                        //add to tree
                        node = new TopoTreeNode(nodeForm.getLabel(),nodeForm.getNodeType().byteValue());
                        node.setPath(nodeForm.getTopoNodeID());
                        coll.add(node);
                    }
                    else
                    {
                        //add to unmap device manager
                        TelveTorModelMgr.getInstance().addUnMapDevice(telvetorModel);
                    }
                }
                else if (nodeForm.getNodeType().byteValue() == TopoTreeNode.ADMIN)
                {
                    //initialize admin models here
                    AdminModel admin = new AdminModel(nodeForm.getAccountID(),nodeForm.getPath(),nodeForm.getDeviceStatus());
                    //add to admin model manager
                    AdminModelMgr.getInstance().add(admin);
                    //add to tree
                    node = new TopoTreeNode(nodeForm.getLabel(),nodeForm.getNodeType().byteValue());
                    // An admin node's path is its key without the trailing "~" part, for example
                    // "P~admin" gives "P".
                    node.setPath(this.getPathOfAdminByKey(nodeForm.getTopoNodeID()));
                    coll.add(node);

                }
                else
                {
                    // add folder and view nodes to tree
                    node = new TopoTreeNode(nodeForm.getLabel(),nodeForm.getNodeType().byteValue());
                    node.setPath(nodeForm.getTopoNodeID());
                    // Only folder and view nodes get an alarm count in this method; device and
                    // admin nodes keep the TopoTreeNode default.
                    node.setAlarmNum(nodeForm.getAlarmNum());
                    coll.add(node);
                }
             }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return coll;
    }


    /**
     * A null path defaults to DEFAULTROOT. Every record becomes a tree node with its ID and alarm
     * count, and device records are also added to TelveTorModelMgr without first removing an
     * existing model.
     */
    public Collection getAccountNodes(String nodePath) {

        System.out.println("getAccountNodes%%%%%%%%%%%"+nodePath);
            if(nodePath == null)
            {
                nodePath = TopologyModel.DEFAULTROOT;
            }
        Collection coll = new Vector();
        try{
            Collection nodeColl = comMgr.getAccountNodesByUID(nodePath);
            Iterator nodeIter = nodeColl.iterator();
            TreeNodeForm nodeForm;
            TopoTreeNode node;
            TelveTorModel telvetorModel;
            while (nodeIter.hasNext())
            {
                nodeForm = (TreeNodeForm) nodeIter.next();
                node = new TopoTreeNode(nodeForm.getLabel(),nodeForm.getNodeType().byteValue());
                node.setPath(nodeForm.getTopoNodeID());
                node.setAlarmNum(nodeForm.getAlarmNum());
                coll.add(node);
                if (nodeForm.getNodeType().byteValue() > TopoTreeNode.accountFolder)
                {
                    //initialize device models here
                    telvetorModel = new TelveTorModel(nodeForm.getDeviceID().longValue(),TelveTorType.getTelveTorType(nodeForm.getDeviceType()),
                            nodeForm.getName(),nodeForm.getWanIP(), nodeForm.getAccountID(),
                            TelveTorStatus.getTelveTorStatus(nodeForm.getDeviceStatus()));
                    //add to device model manager
                    TelveTorModelMgr.getInstance().add(telvetorModel);
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return coll;
    }

    public Collection getDeviceNodesByUID(String uid) {

        System.out.println("getDeviceNodesByUID%%%%%%%%%%%"+uid);
            if(uid == null)
            {
                uid = TopologyModel.DEFAULTROOT;
            }
        // The scope depends only on whether uid is DEFAULTROOT: the root gets DEFAULTPATH, and any
        // other uid uses the applet's current user scope, not the uid itself.
        String scopepath = "";
            if(uid.equals(TopologyModel.DEFAULTROOT))
                scopepath = TopologyModel.DEFAULTPATH;
            else
                scopepath = TopoTreeApplet.getInstance().getUserScope();

        Collection coll = new Vector();
        String scope = scopepath.replace(TopologyModel.space,TopologyModel.plus);
        System.out.println("scope="+scope);
        try{
            Collection nodeColl = comMgr.getDeviceByScope(scope);
            Iterator nodeIter = nodeColl.iterator();
            TreeNodeForm nodeForm;
            TopoTreeNode node;
            TelveTorModel telvetorModel;
            while (nodeIter.hasNext())
            {
                nodeForm = (TreeNodeForm) nodeIter.next();
                node = new TopoTreeNode(nodeForm.getLabel(),nodeForm.getNodeType().byteValue());
                node.setPath(nodeForm.getTopoNodeID());
                coll.add(node);
                if (nodeForm.getNodeType().byteValue() > TopoTreeNode.accountFolder)
                {
                    //initialize device models here
                    telvetorModel = new TelveTorModel(nodeForm.getDeviceID().longValue(),TelveTorType.getTelveTorType(nodeForm.getDeviceType()),
                            nodeForm.getName(),nodeForm.getWanIP(), nodeForm.getAccountID(),
                            TelveTorStatus.getTelveTorStatus(nodeForm.getDeviceStatus()));
                    //add to device model manager
                    TelveTorModelMgr.getInstance().add(telvetorModel);
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return coll;
    }

    /**
     * Builds the node's path, sends it to the server and returns the server's message, or null if
     * anything throws.
     */
    public String addTopoNode( String topologyID,
                               String treePath,
                               String nodeLabel,
                               String curView,
                               byte nodeType,
                               String adminState
    ) {


        // Null arguments are replaced with "" or "0" so the string joins and replace calls below
        // do not throw on them.
        String resultMsg = null;
        if (topologyID == null)
        {
            topologyID = "";
        }
        if (treePath == null)
        {
            treePath = "";
        }
        if (nodeLabel == null)
        {
            nodeLabel = "";
        }

        if (curView == null)
        {
            curView = "";
        }
        if (adminState == null)
        {
            adminState = "0";
        }


        try{
            String accountId = TopoTreeApplet.getInstance().getCurrentUser();
            String scope = TopoTreeApplet.getInstance().getUserScope();
           String path = "";
          // The root account always uses topologyID plus treePath. For other users the main view
          // keeps the scope without its last segment and appends treePath, so scope A, B, C joined
          // by the delimiter with treePath X gives A, B, X. Other views use topologyID.
          if(accountId.equals(TopologyModel.DEFAULTROOT))
          {
              path=topologyID + TopoTreeNode.DELIMITER +treePath;
          }
          else{
              if(curView.equals(TopologyModel.MAINVIEW)){
                  path=scope.substring(0,scope.lastIndexOf(TopoTreeNode.DELIMITER))+ TopoTreeNode.DELIMITER +treePath;
              }else{
                  path=topologyID + TopoTreeNode.DELIMITER +treePath;
              }
          }

                // parentEnd is measured before spaces are replaced, which is fine because replacing
                // one character for another keeps the length the same; path.substring(0, parentEnd) is
                // then the parent path. If no delimiter is found, parentEnd is -1 and substring
                // throws, and the caller gets null back.
                int parentEnd = path.lastIndexOf(TopoTreeNode.DELIMITER);
           path = path.replace(TopologyModel.space,TopologyModel.plus);
           String id = path;
           // For admin nodes the node ID gets the "~admin" suffix, while the parent path below
           // still comes from the unsuffixed path.
           if(nodeType == TopoTreeNode.ADMIN)
             	id = this.getKeyOfAdminByPath(id);

            resultMsg = comMgr.addTreeNode(
                id,      //** nodeId
                path.substring(0,parentEnd),     //** path
                nodeLabel.replace(TopologyModel.space,TopologyModel.plus),          //** label
                curView,      //** viewId
                Byte.toString(nodeType),          //** nodeType
                adminState,          //** adminState
                accountId         //** createdBy
               );

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return resultMsg;
    }


    /**
     * Asks the server for unmapped devices of the current applet user and registers each device
     * record as an unmapped model; no tree nodes are returned.
     */
    public void getUnMapDevicesbyUID(String uid) {
        String accountid = TopoTreeApplet.getInstance().getCurrentUser();
        try{
            Collection deviceColl = comMgr.getUnMapDevicesByUID(accountid);
            Iterator deviceIter = deviceColl.iterator();
            TelveTorModel device;
            TreeNodeForm nodeForm;
            while (deviceIter.hasNext())
            {
                nodeForm = (TreeNodeForm) deviceIter.next();
                if (nodeForm.getNodeType().byteValue() > TopoTreeNode.accountFolder)
                {
                    //initialize device models here
                    device = new TelveTorModel(nodeForm.getDeviceID().longValue(),TelveTorType.getTelveTorType(nodeForm.getDeviceType()),
                            nodeForm.getName(),nodeForm.getWanIP(), nodeForm.getAccountID(),
                            TelveTorStatus.getTelveTorStatus(nodeForm.getDeviceStatus()));
                    //add to device model manager
                    TelveTorModelMgr.getInstance().addUnMapDevice(device);
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Works like getUnMapDevicesbyUID but also passes the view type, so only unmapped devices for
     * that view are registered.
     */
    public void getUnMapDevicesbyViewType(String viewtype) {
        String accountid = TopoTreeApplet.getInstance().getCurrentUser();
        try{
            Collection deviceColl = comMgr.getUnMapDevicesByViewType(accountid,viewtype);
            Iterator deviceIter = deviceColl.iterator();
            TelveTorModel device;
            TreeNodeForm nodeForm;
            while (deviceIter.hasNext())
            {
                nodeForm = (TreeNodeForm) deviceIter.next();
                if (nodeForm.getNodeType().byteValue() > TopoTreeNode.accountFolder)
                {
                    //initialize device models here
                    device = new TelveTorModel(nodeForm.getDeviceID().longValue(),TelveTorType.getTelveTorType(nodeForm.getDeviceType()),
                            nodeForm.getName(),nodeForm.getWanIP(), nodeForm.getAccountID(),
                            TelveTorStatus.getTelveTorStatus(nodeForm.getDeviceStatus()));
                    //add to device model manager
                    TelveTorModelMgr.getInstance().addUnMapDevice(device);
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * A node is returned only when the server gives exactly one record; zero or several records
     * give null. A null collection makes the size call throw, which is caught and also gives null.
     */
    public TopoTreeNode getTopoNodeByUID(String uid) {
        System.out.println("Enter getTopoNodeByUID");
        try{

            Collection coll = comMgr.getUserScope(uid);
            if(coll==null)
                System.out.println("Collection is NULL!");
            TreeNodeForm nodeForm;
            TopoTreeNode node = null;
            if(coll.size()==1)
            {
                System.out.println("getTopoNodeByUID----");
                Iterator nodeIter = coll.iterator();
                while (nodeIter.hasNext())
                {

                    nodeForm = (TreeNodeForm) nodeIter.next();
                    node = new TopoTreeNode(nodeForm.getLabel(),nodeForm.getNodeType().byteValue());
                    node.setPath(nodeForm.getTopoNodeID());
                    node.setAlarmNum(nodeForm.getAlarmNum());
                }
                System.out.println("Exit getTopoNodeByUID");
                return node;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        System.out.println("Exit getTopoNodeByUID");
        return null;
    }


    /**
     * Uses the same path rules as addTopoNode, and admin nodes get the "~admin" key. Unlike
     * addTopoNode, a null viewType for a non-root user makes equals throw, and null is then
     * returned.
     */
    public String deleteTopoNode(String topologyID, String treePath, String viewType,byte nodeType) {

        String resultMsg = null;
        try{
            String accountId = TopoTreeApplet.getInstance().getCurrentUser();
            String scope = TopoTreeApplet.getInstance().getUserScope();
            String path = "";
            if(accountId.equals(TopologyModel.DEFAULTROOT))
            {
                path=topologyID + TopoTreeNode.DELIMITER +treePath;
            }
            else{
                if(viewType.equals(TopologyModel.MAINVIEW)){
                    path=scope.substring(0,scope.lastIndexOf(TopoTreeNode.DELIMITER))+ TopoTreeNode.DELIMITER +treePath;
                }else{
                    path=topologyID + TopoTreeNode.DELIMITER +treePath;
                }
            }
            path = path.replace(TopologyModel.space,TopologyModel.plus);
            String id = path;
           if(nodeType == TopoTreeNode.ADMIN)
			id = this.getKeyOfAdminByPath(path);
            resultMsg = comMgr.deleteTreeNode(
              accountId,//account id
              Byte.toString(nodeType),//nodetype
              id,//path
              viewType);//viewtype
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return resultMsg;

    }


     public String removeTopoNode(String topologyID, String treePath, String viewType,long deviceid) {

        String result = null;
        try{
            // Without the delete-map permission the permission error code is returned at once and
            // the server is never called.
            if(!TopoTreeApplet.getInstance().getHasDelMapPermission())
            {
                return ErrorMessage.NODELDEVPERMISSION;
            }

            String accountId = TopoTreeApplet.getInstance().getCurrentUser();
            String scope = TopoTreeApplet.getInstance().getUserScope();
            String path = "";
            if(accountId.equals(TopologyModel.DEFAULTROOT))
            {
                path=topologyID + TopoTreeNode.DELIMITER +treePath;
            }
            else{
                if(viewType.equals(TopologyModel.MAINVIEW)){
                    path=scope.substring(0,scope.lastIndexOf(TopoTreeNode.DELIMITER))+ TopoTreeNode.DELIMITER +treePath;
                }else{
                    path=topologyID + TopoTreeNode.DELIMITER +treePath;
                }
            }
            path = path.replace(TopologyModel.space,TopologyModel.plus);
            // The device ID is sent as a decimal string together with the plus-encoded path.
            result = comMgr.removeTreeNode(path,Long.toString(deviceid));
            System.out.println("Web-Service Way: result of removeTopoNode"+ result);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return result;

    }


     public String removeDevice(String deviceid) {
        String result = null;
        try {
            if(!TopoTreeApplet.getInstance().getHasDelMapPermission())
            {
                result = ErrorMessage.NODELDEVPERMISSION;
            }
            else
            {
                // Removal always uses DEFAULTPATH, so the device is removed under the default path
                // regardless of where it is shown.
                result = comMgr.removeTreeNode(TopologyModel.DEFAULTPATH,deviceid);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Adds a device to the VPN editor of a user through the communicator.
     * @param requesterId String
     * @param deviceId String
     * @return int, 1 if the call failed
     */

    public int addToVpnEditor(String requesterId, String deviceId) {
        try {
            // Any exception from the communicator turns into the return value 1, so callers cannot
            // tell a call failure from a server result of 1.
            return comMgr.addToVpnEditor(requesterId,deviceId);
        }
        catch (Exception e) {
		System.out.println(e.getMessage());
               return 1;
        }
    }

    /**
     * Changes the name of a device through the communicator.
     *
     * @param path String
     * @param deviceId String
     * @param newName String
     * @return String
     */

    public String updateDeviceName( String path, String deviceId , String newName) {
       // No exception handling here, so a communicator failure reaches the caller directly.
       return comMgr.updateDeviceName(path, deviceId,newName);
   }

    /**
     * @param id String
     * @return boolean
     */
    public boolean doesModelExist(String id) {
        // Hashtable cannot hold null values, so this gives the same answer as isTopologyExist.
        if (topologyModel_map.get(id) == null)
            return false;
        else
            return true;
    }

	protected String getPathOfAdminByKey(String id) {
		if (id == null)
		return null;
		// The key is cut at its last "~", so "A~B~admin" gives "A~B"; a key without "~" gives
		// index -1 and substring throws StringIndexOutOfBoundsException.
		int index = id.lastIndexOf("~");
		return id.substring(0, index);
	}
	protected String getKeyOfAdminByPath(String path) {
		if (path == null)
		   return null;
		// This is the reverse of getPathOfAdminByKey: "P" becomes "P~admin", and stripping that
		// again gives "P".
		return path + "~" + "admin";
	}

}
