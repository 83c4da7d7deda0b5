/*
 * End-to-end tests of the topology tree applet. Each test starts a sample TopologyServer and opens
 * the applet in an AppletHost as a chosen user with chosen permission flags. It then drives the
 * applet the way a user would: mouse events are dispatched to the tree, menu items are clicked
 * later on the Swing event thread, and JOptionPane dialogs are answered. Results are checked in
 * the applet's tree model, in the documents the host was asked to show, and on the server, read
 * through a separate communicator. All Swing access goes through onEdt. Waits poll every 50 ms and
 * fail after 30 seconds.
 */
package com.telvetor.vantage.applet.topoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import browser.AppletHost;
import com.telvetor.vantage.commons.TopoViewForm;
import com.telvetor.vantage.commons.TreeNodeForm;
import com.telvetor.vantage.communicator.HttpClientCommunicatorMgrImpl;
import mgmtserver.TopologyServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The tasks of the topology tree, each run from the applet's start in the browser stand-in against
 * the management server stand-in. Menus are driven through the tree's mouse listener, dialogs are
 * answered through their option panes.
 */
public class TopoTreeAppletTest {

    /**
     * Menu labels and messages are compared with this bundle's text, so the tests follow the
     * resource strings rather than literals.
     */
    static final ResourceBundle TEXT = ResourceBundle.getBundle("otvresources");
    /**
     * Prefix of server-side node paths, built as ROOT + ":Lab" and so on.
     */
    static final String ROOT = TopologyServer.ROOT;

    TopologyServer server;
    AppletHost host;
    TopoTreeApplet applet;
    TopologyTree tree;
    /**
     * A second client of the same server, used to change or inspect server state without going
     * through the applet.
     */
    HttpClientCommunicatorMgrImpl console = new HttpClientCommunicatorMgrImpl();

    @Before
    public void setUp() throws Exception {
        // A fresh sample server per test keeps one test's changes away from the next; start(0) is
        // followed by reading the port back with getPort.
        server = new TopologyServer().sample();
        server.start(0);
        open("root", true);
    }

    @After
    public void tearDown() throws Exception {
        // Answers every dialog still showing, so a failed test does not leave a modal dialog in
        // the way of the next one.
        for (JOptionPane pane; (pane = findPane()) != null;)
            answer(pane, null);
        host.close();
        server.stop();
    }

    /**
     * Opens the applet as user; only the delete-map permission varies, as
     * refusesDevicesInVpnAndWithoutPermission needs it off.
     */
    void open(String user, boolean delMapPermission) throws Exception {
        Map params = new HashMap();
        params.put("currentUser", user);
        params.put("PROVIDER_URL", "http://127.0.0.1:" + server.getPort());
        params.put("isAssociated", "true");
        params.put("hasDelMapPermission", Boolean.toString(delMapPermission));
        params.put("hasMonitoringPermission", "true");
        params.put("hasDeviceConfigPermission", "true");
        // The code base given here is the prefix of every content-frame document checked below, as
        // codeBase() builds it.
        host = AppletHost.start(TopoTreeApplet.class.getName(), "http://127.0.0.1:" + server.getPort() + "/vantage/", params);
        applet = (TopoTreeApplet) host.getApplet();
        tree = applet.getTree();
    }

    // ---------------------------------------------------------------- tests

    @Test
    public void showsMainViewTreeWithAlarmsCarriedUp() throws Exception {
        // Lab lists its devices before its admins. The one alarmed device under Lab counts for Lab
        // and for the root, and the renderer shows that count as "root (1)".
        assertEquals("[Lab, Acme, zw70-hq]", onEdt(() -> labels(node())));
        assertEquals("[p662-branch, zw35-lab, alice, bob]", onEdt(() -> labels(node("Lab"))));
        assertEquals(1, topo(node()).getAlarmNum());
        assertEquals(1, topo(node("Lab")).getAlarmNum());
        assertEquals(0, topo(node("Acme")).getAlarmNum());
        assertEquals("root (1)", onEdt(() -> rendered(node())));
        assertNotNull(onEdt(() -> ((JLabel) render(node("Lab", "p662-branch"))).getIcon()));
        // The three built-in views fill the combo; added views start at index 3.
        assertEquals(Integer.valueOf(3), onEdt(() -> applet.getViewTypeCombox().getItemCount()));
    }

    @Test
    public void adminSeesOnlyOwnFolder() throws Exception {
        // Reopened as alice, the tree's root is her own folder Lab. A folder she adds there is
        // stored on the server under ROOT:Lab.
        host.close();
        open("alice", true);
        assertEquals("[p662-branch, zw35-lab, alice, bob]", onEdt(() -> labels(node())));
        assertEquals("Lab (1)", onEdt(() -> rendered(node())));
        run(popup(node()), "tree.addGroupFolder.action.label");
        answer(pane(), "Mine");
        awaitNode("Mine");
        assertTrue(serverLabels(ROOT + ":Lab").contains("Mine"));
        host.close();
        open("dave", true);
        // dave is associated with no folder, so his root is "UnAssociated" and has no menu.
        assertEquals("UnAssociated", topo(node()).label);
        assertNull(popup(node()));
    }

    @Test
    public void clickOpensNodePageInContentFrame() throws Exception {
        click(node("Lab", "p662-branch"));
        // Only the prefix up to "uniKey=" is compared; a device page carries nodeType 4 and its
        // deviceId.
        assertTrue(lastDocument(), lastDocument().startsWith("contentFrame " + codeBase()
            + "dynamicMenu.do?viewType=MainView&nodeType=4&deviceId=690511138287&objpath=root:Lab:p662-branch&uniKey="));
        click(node("Lab"));
        // A folder page carries nodeType GROUPFOLDER and the folder's server path as scope.
        assertTrue(lastDocument(), lastDocument().startsWith("contentFrame " + codeBase()
            + "dynamicMenu.do?viewType=MainView&nodeType=GROUPFOLDER&scope=" + ROOT + ":Lab&objpath=root:Lab&uniKey="));
    }

    @Test
    public void contextMenusByNodeKind() throws Exception {
        JPopupMenu device = popup(node("zw70-hq"));
        assertTrue(device.isVisible());
        assertNotNull(item(device, "tree.ewc.action.label"));
        assertNotNull(item(device, "tree.renameDevice.action.label"));
        // zw35-lab gets no web configurator entry but can be unmapped, unlike zw70-hq.
        JPopupMenu offline = popup(node("Lab", "zw35-lab"));
        assertNull(item(offline, "tree.ewc.action.label"));
        assertNotNull(item(offline, "tree.unmapDevice.action.label"));
        JPopupMenu folder = popup(node("Lab"));
        assertNotNull(item(folder, "tree.deleteNode.action.label"));
        assertNotNull(item(folder, "tree.addAccountFolder.action.label"));
        JPopupMenu root = popup(node());
        assertNull(item(root, "tree.deleteNode.action.label"));
        assertNotNull(item(root, "tree.groupConfig.action.label"));
        JPopupMenu admin = popup(node("Lab", "alice"));
        assertNotNull(item(admin, "tree.unassociateAdmin.action.label"));
        // The admin carol under Acme gets no menu at all.
        assertNull(popup(node("Acme", "carol")));
    }

    @Test
    public void addsGroupFolderAndAccountFolder() throws Exception {
        run(popup(node("Lab")), "tree.addGroupFolder.action.label");
        answer(pane(), "Sub 1");
        awaitNode("Lab", "Sub 1");
        assertTrue(serverLabels(ROOT + ":Lab").contains("Sub 1"));
        run(popup(node("Lab", "Sub 1")), "tree.addAccountFolder.action.label");
        answer(pane(), "Customer_A");
        awaitNode("Lab", "Sub 1", "Customer_A");
        // An account folder is stored with nodeType 2.
        assertEquals(2, nodeForm(ROOT + ":Lab:Sub 1", "Customer_A").getNodeType().byteValue());
    }

    @Test
    public void refusesDepthEmptyInvalidAndDuplicateNames() throws Exception {
        // " Lab " is refused as a duplicate, so names are compared after trimming; a blank name, a
        // leading digit and a slash are refused with their own messages.
        assertEquals(TEXT.getString("tree.addFolder.nameDuplicate"), addFolder(node(), " Lab "));
        assertEquals(TEXT.getString("tree.addFolder.nameRequired"), addFolder(node(), "   "));
        assertEquals(TEXT.getString("folder.addFolderError.nameInvalid"), addFolder(node(), "1st"));
        assertEquals(TEXT.getString("device.renameError.nameInvalid"), addFolder(node(), "a/b"));
        run(popup(node("Acme")), "tree.addAccountFolder.action.label");
        // Acme is refused an account folder.
        assertEquals(TEXT.getString("folder.addAccFolderError"), message(pane()));
        String path = ROOT + ":Lab";
        // Builds the chain d3 to d7 through the console, each folder under the previous one. For i
        // = 3 the folder goes under ROOT:Lab; for i = 7 it goes under ROOT:Lab:d3:d4:d5:d6.
        for (int i = 3; i <= 7; i++) {
            assertEquals("success", console.addTreeNode(path + ":d" + i, path, "d" + i, "MainView", "1", "0", "root"));
            path += ":d" + i;
        }
        // The console's changes reach the applet only through SyncInTree.
        syncInTree();
        run(popup(node("Lab", "d3", "d4", "d5", "d6", "d7")), "tree.addGroupFolder.action.label");
        assertEquals(TEXT.getString("folder.addFolderError.maxDeepth"), message(pane()));
        // The refused folder must not appear under d7.
        assertEquals("[]", onEdt(() -> labels(node("Lab", "d3", "d4", "d5", "d6", "d7"))));
    }

    @Test
    public void addsUnmappedDeviceToFolder() throws Exception {
        run(popup(node("Lab")), "tree.addDevice.action.label");
        JOptionPane pane = pane();
        // Root has exactly one unmapped device; mapping it leaves the list empty and stores the
        // node with nodeType 5.
        assertEquals(1, pane.getSelectionValues().length);
        answer(pane, pane.getSelectionValues()[0]);
        awaitNode("Lab", "zyair-1");
        assertEquals(5, nodeForm(ROOT + ":Lab", "zyair-1").getNodeType().byteValue());
        assertTrue(console.getUnMapDevicesByUID("root").isEmpty());
    }

    @Test
    public void showsDeviceRefusedByServer() throws Exception {
        run(popup(node("Lab")), "tree.addDevice.action.label");
        JOptionPane pane = pane();
        // another console maps the device meanwhile
        assertEquals("success", console.addTreeNode(ROOT + ":Lab:690499878913", ROOT + ":Lab", "zyair-1", "MainView", "5", "690499878913", "root"));
        // The pick was offered before the console mapped the device, so the server refuses it with
        // the duplicate-name message.
        answer(pane, pane.getSelectionValues()[0]);
        assertEquals(TEXT.getString("device.addError.duplicateName"), message(pane()));
        // The refused device must not show up in the applet's tree.
        awaitGone("Lab", "zyair-1");
    }

    @Test
    public void associatesAdminWithFolder() throws Exception {
        run(popup(node("Lab")), "admin.associate.action.label");
        JOptionPane pane = pane();
        // dave is the only admin offered, and the node created for him has an id ending in
        // "~admin".
        assertEquals("dave", pane.getSelectionValues()[0]);
        answer(pane, "dave");
        awaitNode("Lab", "dave");
        assertEquals(ROOT + ":Lab:dave~admin", nodeForm(ROOT + ":Lab", "dave").getTopoNodeID());
        assertTrue(console.getAvailableAdmin("root").isEmpty());
    }

    @Test
    public void showsAdminRefusedByServer() throws Exception {
        run(popup(node("Lab")), "admin.associate.action.label");
        JOptionPane pane = pane();
        // another console associates the admin meanwhile
        assertEquals("success", console.addTreeNode(ROOT + ":Lab:dave~admin", ROOT + ":Lab", "dave", "MainView", "0", "0", "root"));
        // The console associated dave while the dialog was open, so the applet's request is
        // refused.
        answer(pane, "dave");
        assertEquals(TEXT.getString("device.addError.duplicateName"), message(pane()));
        awaitGone("Lab", "dave");
    }

    @Test
    public void deletesFolderAndUnassociatesAdminShowingServerErrors() throws Exception {
        // alice can be unassociated here, but bob is refused as not created by this user.
        run(popup(node("Lab", "alice")), "tree.unassociateAdmin.action.label");
        awaitGone("Lab", "alice");
        assertFalse(serverLabels(ROOT + ":Lab").contains("alice"));
        run(popup(node("Lab", "bob")), "tree.unassociateAdmin.action.label");
        assertEquals(TEXT.getString("admin.unassociateError.notCreator"), message(pane()));
        run(popup(node("Acme")), "tree.deleteNode.action.label");
        // Deleting Acme is refused with the "online" message.
        assertEquals(TEXT.getString("admin.unassociateError.online"), message(pane()));
        run(popup(node("Lab")), "tree.deleteNode.action.label");
        awaitGone("Lab");
        // Deleting Lab removes its alarmed device from the root count and returns three devices to
        // root's unmapped list.
        assertEquals(0, topo(node()).getAlarmNum());
        assertEquals(3, console.getUnMapDevicesByUID("root").size());
    }

    @Test
    public void unmapsAndRemovesDevices() throws Exception {
        run(popup(node("Lab", "zw35-lab")), "tree.unmapDevice.action.label");
        awaitGone("Lab", "zw35-lab");
        // Unmapping puts the device back among the unmapped devices; removing does not.
        assertTrue(unmappedNames().contains("zw35-lab"));
        run(popup(node("Lab", "p662-branch")), "tree.removeDevice.action.label");
        awaitGone("Lab", "p662-branch");
        assertFalse(unmappedNames().contains("p662-branch"));
        // p662-branch was the alarmed device, so removing it clears the root count.
        assertEquals(0, topo(node()).getAlarmNum());
    }

    @Test
    public void refusesDevicesInVpnAndWithoutPermission() throws Exception {
        // Placing p662-branch in the VPN editor first makes the applet refuse to unmap it.
        assertEquals(0, console.addToVpnEditor("root", "690511138287"));
        run(popup(node("Lab", "p662-branch")), "tree.unmapDevice.action.label");
        assertEquals(TEXT.getString("device.deleteError.vpnexist"), message(pane()));
        host.close();
        // Reopened without the delete-map permission, removal is refused and the server keeps the
        // node.
        open("root", false);
        run(popup(node("zw70-hq")), "tree.removeDevice.action.label");
        assertEquals(TEXT.getString("device.deleteError.noPermission"), message(pane()));
        assertNotNull(nodeForm(ROOT, "zw70-hq"));
    }

    @Test
    public void renamesDevice() throws Exception {
        run(popup(node("Lab", "zw35-lab")), "tree.renameDevice.action.label");
        // The spaces around the new name are trimmed before it is stored.
        answer(pane(), " zw35-new ");
        awaitNode("Lab", "zw35-new");
        assertNotNull(nodeForm(ROOT + ":Lab", "zw35-new"));
    }

    @Test
    public void refusesLongDuplicateAndInvalidNames() throws Exception {
        // A 33-character name is refused as too long, a sibling's name as a duplicate, and an
        // inner space as invalid; the device keeps its name.
        assertEquals(TEXT.getString("tree.addFolder.nameMaxLength"), rename("zw35-lab", "123456789012345678901234567890123"));
        assertEquals(TEXT.getString("tree.addFolder.nameDuplicate"), rename("zw35-lab", "p662-branch"));
        assertEquals(TEXT.getString("device.renameError.nameInvalid"), rename("zw35-lab", "zw 35"));
        assertNotNull(nodeForm(ROOT + ":Lab", "zw35-lab"));
    }

    @Test
    public void addsDeviceToVpnEditor() throws Exception {
        run(popup(node("Lab", "p662-branch")), "tree.vpnEditor.action.label");
        assertEquals(TEXT.getString("tree.vpnEditor.added"), message(pane()));
        // After the menu has added the device, the console's own add returns 1 rather than the 0
        // seen in refusesDevicesInVpnAndWithoutPermission.
        assertEquals(1, console.addToVpnEditor("root", "690511138287"));
    }

    @Test
    public void opensDeviceWebConfigurator() throws Exception {
        run(popup(node("zw70-hq")), "tree.ewc.action.label");
        // The web configurator opens the device's own address in a new "_blank" window.
        awaitDocument("_blank http://127.0.0.11/");
    }

    @Test
    public void locatesNextAlarmedDevice() throws Exception {
        host.close();
        // The status is changed before reopening, so the applet reads two alarmed devices at
        // start.
        server.setDeviceStatus(82830308438L, "Off_Alarm");
        open("root", true);
        String page = "contentFrame " + codeBase() + "dynamicMenu.do?viewType=MainView&nodeType=";
        run(popup(node()), "tree.locate.action.label");
        // Locate from the root visits the alarmed devices in turn: first deviceId 690511138287,
        // then 82830308438.
        awaitDocument(page + "4&deviceId=690511138287&");
        run(popup(node()), "tree.locate.action.label");
        awaitDocument(page + "3&deviceId=82830308438&");
        run(popup(node("Lab")), "tree.locate.action.label");
        // Locate on Lab lands on 690511138287 again.
        awaitDocument(page + "4&deviceId=690511138287&");
    }

    @Test
    public void opensGroupConfigurationPage() throws Exception {
        run(popup(node("Lab")), "tree.groupConfig.action.label");
        // The group configuration page gets the folder's server path as scope.
        awaitDocument("contentFrame " + codeBase() + "groupConfig.do?viewType=MainView&scope=" + ROOT + ":Lab&objpath=root:Lab&");
    }

    @Test
    public void searchesByNameAndMac() throws Exception {
        // "ZW35" finds zw35-lab, so the name search ignores case.
        search("ZW35");
        assertEquals("zw35-lab", onEdt(() -> topo(tree.getSelectedTreeNode()).label));
        // A MAC without separators selects p662-branch and also opens its page.
        search("00A0C5ABCDEF");
        assertEquals("p662-branch", onEdt(() -> topo(tree.getSelectedTreeNode()).label));
        assertTrue(lastDocument().contains("deviceId=690511138287&"));
        // Posted with invokeLater, not onEdt, because the not-found dialog is modal and would hold
        // invokeAndWait until answered.
        SwingUtilities.invokeLater(() -> {
            applet.getSearchField().setText("nowhere");
            applet.getSearchField().postActionEvent();
        });
        JOptionPane pane = pane();
        assertEquals("Can not find the node. ", message(pane));
    }

    @Test
    public void refreshesFromServerAfterChange() throws Exception {
        // A folder added and an alarm raised behind the applet's back appear only after
        // syncInTree; Lab and the root then count two alarms.
        assertEquals("success", console.addTreeNode(ROOT + ":Depot", ROOT, "Depot", "MainView", "1", "0", "root"));
        server.setDeviceStatus(82830308438L, "Off_Alarm");
        syncInTree();
        assertNotNull(onEdt(() -> node("Depot")));
        assertEquals(2, topo(node("Lab")).getAlarmNum());
        assertEquals(2, topo(node()).getAlarmNum());
    }

    @Test
    public void addsEditsAndDeletesTopologyViews() throws Exception {
        // TopologyModelMgr is a singleton, so the applet's views are reached through it directly.
        TopologyModelMgr mgr = TopologyModelMgr.getInstance();
        // each view's nodes are read from its own root; the server holds none of the type view
        assertEquals(3, mgr.getTopoNodesAll(TopologyModel.MAINVIEW).size());
        assertTrue(mgr.getTopoNodesAll(TopologyModel.TYPEVIEW).isEmpty());
        // Adding a view appends it to the combo at index 3 and stores it on the server with its
        // note as given.
        onEdt(() -> { mgr.add(new TopologyModel("root@Sites", "Sites", "bysite")); return null; });
        JComboBox combo = applet.getViewTypeCombox();
        assertEquals("Sites", combo.getItemAt(3));
        TopoViewForm view = (TopoViewForm) console.getTopologyByAccount("root").iterator().next();
        assertEquals("bysite", view.getNote());
        // a note with an ampersand and equals signs, and a name with a space, arrive whole
        onEdt(() -> { mgr.edit(new TopologyModel("root@Sites", "Sites", "a=1 & b=2")); return null; });
        // The edited note comes back from the server unchanged.
        assertEquals("a=1 & b=2", ((TopoViewForm) console.getTopologyByAccount("root").iterator().next()).getNote());
        onEdt(() -> { mgr.add(new TopologyModel("root@My Sites", "My Sites", "")); return null; });
        host.close();
        open("root", true);
        // After reopening, both views are read back from the server in the order they were added.
        assertEquals("Sites", applet.getViewTypeCombox().getItemAt(3));
        assertEquals("My Sites", applet.getViewTypeCombox().getItemAt(4));
        onEdt(() -> { TopologyModelMgr.getInstance().delete("root@Sites"); return null; });
        onEdt(() -> { TopologyModelMgr.getInstance().delete("root@My Sites"); return null; });
        // Deleting both views leaves only the three built-in views in the combo and none on the
        // server.
        assertEquals(3, applet.getViewTypeCombox().getItemCount());
        assertTrue(console.getTopologyByAccount("root").isEmpty());
        // a view the server does not get is not shown
        server.stop();
        onEdt(() -> { TopologyModelMgr.getInstance().add(new TopologyModel("root@Depot", "Depot", "")); return null; });
        // With the server stopped, the added view never reaches the combo.
        assertEquals(3, applet.getViewTypeCombox().getItemCount());
    }

    // ---------------------------------------------------------------- helpers

    String codeBase() {
        // Same base as the one open passes to the host.
        return "http://127.0.0.1:" + server.getPort() + "/vantage/";
    }

    static TopoTreeNode topo(DefaultMutableTreeNode node) {
        return (TopoTreeNode) node.getUserObject();
    }

    /**
     * Builds "[a, b]" from the children's labels, or "[]" for a leaf. It reads the tree model, so
     * callers run it through onEdt.
     */
    static String labels(DefaultMutableTreeNode node) {
        StringBuffer s = new StringBuffer("[");
        for (int i = 0; i < node.getChildCount(); i++)
            s.append(i > 0 ? ", " : "").append(topo((DefaultMutableTreeNode) node.getChildAt(i)).label);
        return s.append("]").toString();
    }

    /** The tree node under the root with these labels, or null. */
    DefaultMutableTreeNode node(String... labels) {
        // With no labels this is the root. A missing step yields null. Among children sharing a
        // label, the last one wins.
        DefaultMutableTreeNode node = tree.getRootTreeNode();
        for (int l = 0; l < labels.length && node != null; l++) {
            DefaultMutableTreeNode found = null;
            for (int i = 0; i < node.getChildCount(); i++)
                if (topo((DefaultMutableTreeNode) node.getChildAt(i)).label.equals(labels[l]))
                    found = (DefaultMutableTreeNode) node.getChildAt(i);
            node = found;
        }
        return node;
    }

    Component render(DefaultMutableTreeNode node) {
        // Renders the node unselected, expanded, at row 0 and without focus; callers cast the
        // result to JLabel.
        return tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, true, node.isLeaf(), 0, false);
    }

    String rendered(DefaultMutableTreeNode node) {
        return ((JLabel) render(node)).getText();
    }

    /**
     * Runs call on the event thread and waits for it. Any Exception is caught there and rethrown
     * on the test thread, so a failing call fails the test directly.
     */
    static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            }
            catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null)
            throw error.get();
        return result.get();
    }

    MouseEvent mouse(DefaultMutableTreeNode node, int id, boolean popup) {
        TreePath path = new TreePath(node.getPath());
        // The path must be visible for getPathBounds to give the row's rectangle; the event is
        // aimed at its centre.
        tree.makeVisible(path);
        Rectangle r = tree.getPathBounds(path);
        // A right press has isPopupTrigger set, with button 3 and its mask; a left click uses
        // button 1.
        return new MouseEvent(tree, id, System.currentTimeMillis(),
            popup ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK,
            r.x + r.width / 2, r.y + r.height / 2, 1, popup, popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1);
    }

    void click(DefaultMutableTreeNode node) throws Exception {
        onEdt(() -> { tree.dispatchEvent(mouse(node, MouseEvent.MOUSE_CLICKED, false)); return null; });
    }

    /** Right-clicks the node and returns the menu its mouse listener showed, or null. */
    JPopupMenu popup(DefaultMutableTreeNode node) throws Exception {
        return onEdt(() -> {
            tree.dispatchEvent(mouse(node, MouseEvent.MOUSE_PRESSED, true));
            // The tree may hold a menu for the node without showing it, so only a visible menu
            // counts.
            JPopupMenu menu = tree.getRelatedPopupMenu(node);
            return menu != null && menu.isVisible() ? menu : null;
        });
    }

    static JMenuItem item(Container menu, String key) {
        // A JMenu's entries come from getMenuComponents, not getComponents, so submenus are
        // searched through it.
        Component[] items = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents();
        for (int i = 0; i < items.length; i++) {
            if (items[i] instanceof JMenu) {
                JMenuItem found = item((JMenu) items[i], key);
                if (found != null)
                    return found;
            }
            else if (items[i] instanceof JMenuItem && TEXT.getString(key).equals(((JMenuItem) items[i]).getText()))
                return (JMenuItem) items[i];
        }
        return null;
    }

    /** Chooses the menu entry; it runs later on the event thread, so its dialogs do not block the test. */
    static void run(JPopupMenu menu, String key) {
        JMenuItem item = item(menu, key);
        assertNotNull(key, item);
        SwingUtilities.invokeLater(() -> {
            menu.setVisible(false);
            // doClick runs later, so any modal dialog the entry opens blocks the event queue and
            // not this thread.
            item.doClick(0);
        });
    }

    static JOptionPane findPane() {
        // Searches only windows that are showing, each depth first, and returns the first option
        // pane found.
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
            if (windows[i].isShowing()) {
                JOptionPane pane = findPane(windows[i]);
                if (pane != null)
                    return pane;
            }
        return null;
    }

    static JOptionPane findPane(Container c) {
        if (c instanceof JOptionPane)
            return (JOptionPane) c;
        for (int i = 0; i < c.getComponentCount(); i++)
            if (c.getComponent(i) instanceof Container) {
                JOptionPane pane = findPane((Container) c.getComponent(i));
                if (pane != null)
                    return pane;
            }
        return null;
    }

    /** Waits for the next dialog. */
    static JOptionPane pane() throws Exception {
        long end = System.currentTimeMillis() + 30000;
        JOptionPane pane;
        while ((pane = onEdt(() -> findPane())) == null) {
            // Fails with "no dialog" once 30 seconds pass without one.
            assertTrue("no dialog", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        return pane;
    }

    /** Closes the dialog with OK and this input (none for a message), and waits until it is gone. */
    static void answer(JOptionPane pane, Object input) throws Exception {
        onEdt(() -> {
            if (input != null)
                pane.setInputValue(input);
            // Setting the value is what closes the dialog; an input value is set first only for
            // input dialogs.
            pane.setValue(JOptionPane.OK_OPTION);
            return null;
        });
        long end = System.currentTimeMillis() + 30000;
        // Waits until the dialog is hidden, so the next pane() cannot find this same dialog again.
        while (onEdt(() -> pane.isShowing())) {
            assertTrue("dialog stays", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** The text of a message dialog, which is then closed. */
    static String message(JOptionPane pane) throws Exception {
        // The message is read before the dialog is closed; String.valueOf also covers non-String
        // messages.
        String text = String.valueOf(pane.getMessage());
        answer(pane, null);
        return text;
    }

    void await(Callable<Boolean> condition, String what) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // The condition is evaluated on the event thread, like every other read of the tree.
        while (!onEdt(condition)) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    void awaitNode(String... labels) throws Exception {
        // Also waits until the tree is no longer transacting, so later steps see the settled tree.
        await(() -> node(labels) != null && !tree.isTransacting(), "node " + String.join(":", labels));
    }

    void awaitGone(String... labels) throws Exception {
        await(() -> node(labels) == null && !tree.isTransacting(), "gone " + String.join(":", labels));
    }

    void awaitDocument(String prefix) throws Exception {
        await(() -> lastDocument().startsWith(prefix), "document " + prefix + " but " + lastDocument());
    }

    String lastDocument() {
        return host.shownDocuments.isEmpty() ? "" : (String) host.shownDocuments.get(host.shownDocuments.size() - 1);
    }

    void syncInTree() throws Exception {
        onEdt(() -> { applet.SyncInTree(); return null; });
    }

    void search(String key) throws Exception {
        onEdt(() -> {
            // Here postActionEvent runs inside onEdt, so any hit has been handled before this
            // returns.
            applet.getSearchField().setText(key);
            applet.getSearchField().postActionEvent();
            return null;
        });
    }

    /** Adds a folder through the menu and returns the refusal shown. */
    String addFolder(DefaultMutableTreeNode parent, String name) throws Exception {
        // Expects the refusal as a second dialog after the name dialog is answered; a name that is
        // accepted would instead time out in pane().
        run(popup(parent), "tree.addGroupFolder.action.label");
        answer(pane(), name);
        return message(pane());
    }

    String rename(String device, String name) throws Exception {
        run(popup(node("Lab", device)), "tree.renameDevice.action.label");
        answer(pane(), name);
        return message(pane());
    }

    Collection serverLabels(String path) throws Exception {
        Collection labels = new java.util.Vector();
        // Spaces in the path are sent as '+', as paths like ROOT:Lab:Sub 1 need.
        for (Iterator i = console.getAllTreeNodesByViewType(path.replace(' ', '+')).iterator(); i.hasNext();)
            labels.add(((TreeNodeForm) i.next()).getLabel());
        return labels;
    }

    TreeNodeForm nodeForm(String path, String label) throws Exception {
        // Returns the first child at path with this label, or null.
        for (Iterator i = console.getAllTreeNodesByViewType(path.replace(' ', '+')).iterator(); i.hasNext();) {
            TreeNodeForm form = (TreeNodeForm) i.next();
            if (form.getLabel().equals(label))
                return form;
        }
        return null;
    }

    Collection unmappedNames() throws Exception {
        Collection names = new java.util.Vector();
        // Unmapped devices are compared by getName, not by the label the tree shows.
        for (Iterator i = console.getUnMapDevicesByUID("root").iterator(); i.hasNext();)
            names.add(((TreeNodeForm) i.next()).getName());
        return names;
    }
}
