/*
 * Drives the VPN editor applet end to end from the test thread. setUp starts a TopologyServer with
 * sample VPN data, and open() launches the applet through AppletHost with currentUser and a
 * PROVIDER_URL that points at that server's port. Every read or change of Swing state goes through
 * onEdt, which runs it on the event thread and rethrows its exception. Clicks that raise a
 * confirmation are posted with later, so the test thread can poll for the JOptionPane with pane()
 * and answer it. tearDown dismisses leftover panes, closes the host, stops the server and restores
 * the static state that tests change.
 */
package com.telvetor.vantage.applet.vpneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import browser.AppletHost;
import com.telvetor.vantage.applet.topoviewer.UIResource;
import mgmtserver.TopologyServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What the VPN editor does, each run from the applet's start in the browser stand-in against the
 * management server stand-in (root's VPN map: three devices, link 1 in status 1 and link 2 in
 * status 8). Buttons get the mouse clicks they listen for; confirmations are answered through
 * their option panes.
 */
public class AccountVPNViewTest {

    /**
     * Button tooltips and dialog messages come from the same bundle the editor uses, so lookups
     * follow the bundle's text rather than copies of it.
     */
    static final ResourceBundle TEXT = ResourceBundle.getBundle("vpnresources");
    /**
     * Device ids of the sample map; HQ is an endpoint of both link 1 (to BRANCH) and link 2 (to
     * LAB).
     */
    static final String HQ = "690501001779", BRANCH = "690511138287", LAB = "82830308438";

    TopologyServer server;
    AppletHost host;
    AccountVPNView view;

    @Before
    public void setUp() throws Exception {
        // The server is started on port 0, and the port is read back through getPort in open and
        // codeBase.
        server = new TopologyServer().sample().vpnSample();
        server.start(0);
    }

    @After
    public void tearDown() throws Exception {
        // Answers NO to each pane still open until none is found, so a modal confirmation left by
        // a failed test cannot block the next one.
        for (JOptionPane pane; (pane = findPane()) != null;)
            answer(pane, JOptionPane.NO_OPTION);
        // host stays null when a test fails before open() finishes.
        if (host != null)
            host.close();
        server.stop();
        // The summary test sets TOPO_WIDTH and TOPO_HEIGHT to 900x650 from its map; these statics
        // and the background entry would otherwise carry over into later tests.
        UIResource.remove("topo_background");
        AccountVPNTopoView.TOPO_WIDTH = 800;
        AccountVPNTopoView.TOPO_HEIGHT = 600;
    }

    void open() throws Exception {
        open("root");
    }

    void open(String user) throws Exception {
        Map params = new HashMap();
        params.put("currentUser", user);
        params.put("PROVIDER_URL", "http://127.0.0.1:" + server.getPort());
        // The code base ends in /vantage/, and detail-page URLs are checked against it.
        host = AppletHost.start(AccountVPNView.class.getName(), codeBase(), params);
        view = (AccountVPNView) host.getApplet();
    }

    // ---------------------------------------------------------------- what the editor does

    @Test
    public void summaryTableAndMapOfTheAccount() throws Exception {
        // The map is stored before open(), so the applet reads the 900x650 size at start.
        server.setMap("root", png(900, 650));
        open();
        // Each row is ID, both device ids and status, joined by spaces in rows(). Link 2 has
        // status 8 and is the locked one.
        assertEquals("[1 " + HQ + " " + BRANCH + " 1, 2 " + HQ + " " + LAB + " 8]", onEdt(() -> rows()));
        assertEquals(900, AccountVPNTopoView.TOPO_WIDTH);
        assertEquals(650, AccountVPNTopoView.TOPO_HEIGHT);
        assertEquals(900, javax.swing.UIManager.get("VPNTopoViewer.width"));
        assertEquals(650, javax.swing.UIManager.get("VPNTopoViewer.height"));
        TopoViewer tv = viewer();
        assertEquals(900, tv.background.getIconWidth());
        assertEquals("[zw70-hq, p662-branch, zw35-lab]", onEdt(() -> icons(tv)));
        assertEquals(40, (int) onEdt(() -> tv.getTopoIcon(LAB).icon.getIconWidth()));
        // A TreeSet sorts the keys, so the comparison does not depend on map order; the keys are
        // strings, as containsKey("2") later shows.
        assertEquals("[1, 2]", onEdt(() -> new java.util.TreeSet(tv.vpnLinks.keySet()).toString()));
        // the row of a locked link is grey
        assertEquals(java.awt.Color.gray, onEdt(() -> render(1).getForeground()));
    }

    @Test
    public void lockedLinkCannotBeEditedOrDeleted() throws Exception {
        open();
        // Row 1 holds link 2 (status 8), so both buttons are off; row 0 holds link 1, so both are
        // on and the selected model has ID 1.
        select(1);
        assertEquals("false false", onEdt(() -> view.lv.m_btnEdit.isEnabled() + " " + view.lv.m_btnDelete.isEnabled()));
        select(0);
        assertEquals("true true", onEdt(() -> view.lv.m_btnEdit.isEnabled() + " " + view.lv.m_btnDelete.isEnabled()));
        assertEquals(1L, (long) onEdt(() -> view.lv.m_vpnLinkModel.getID()));
    }

    @Test
    public void addOpensDetailPageForNewLink() throws Exception {
        open();
        click(button("vpnEditor.button.add.tip"));
        String page = lastDocument();
        // AppletHost records each shown document as the target, a space and the URL.
        assertTrue(page, page.startsWith("_self " + codeBase() + "/Monitor/VPN/configIPSecDetail.do?uniKey="));
        assertTrue(page, page.endsWith("&dispatch=add"));
    }

    @Test
    public void editOpensDetailPageOfSelectedLink() throws Exception {
        open();
        select(0);
        click(button("vpnEditor.button.edit.tip"));
        String page = lastDocument();
        assertTrue(page, page.startsWith("_self " + codeBase() + "/Monitor/VPN/configIPSecDetail.do?uniKey="));
        assertTrue(page, page.endsWith("&dispatch=edit&id=1"));
    }

    @Test
    public void deleteAndForceDeleteAfterConfirmation() throws Exception {
        open();
        select(0);
        // Posted with invokeLater because the delete handler blocks in a modal confirmation. A
        // click sent through onEdt's invokeAndWait would not return until the dialog closed.
        later(button("vpnEditor.button.delete.tip"));
        JOptionPane pane = pane();
        assertEquals(TEXT.getString("vpnEditor.delete.warning.message"), pane.getMessage());
        answer(pane, JOptionPane.NO_OPTION);
        // Answering NO leaves both links.
        assertEquals(2, (int) onEdt(() -> view.lv.m_tblIPSecSummary.getRowCount()));

        select(0);
        later(button("vpnEditor.button.delete.tip"));
        answer(pane(), JOptionPane.YES_OPTION);
        // The delete may finish after the dialog closes, so the row count is polled.
        await(() -> view.lv.m_tblIPSecSummary.getRowCount() == 1);
        assertFalse(onEdt(() -> view.lv.m_btnDelete.isEnabled()));

        // right after the delete, picking the next link (2, locked in status 8) and force deleting
        // it takes it, from the map as well
        select(0);
        later(button("vpnEditor.button.force.tip"));
        pane = pane();
        assertEquals(TEXT.getString("vpnEditor.force.warning.message"), pane.getMessage());
        answer(pane, JOptionPane.YES_OPTION);
        await(() -> view.lv.m_tblIPSecSummary.getRowCount() == 0);
        assertFalse(onEdt(() -> viewer().vpnLinks.containsKey("2")));
        // Queried through IPSecModelMgr, which shows that the server kept no link for root either.
        assertTrue(IPSecModelMgr.getInstance().getVPNLinkAllByAccount("root").isEmpty());
    }

    @Test
    public void refreshByButtonAndByTimer() throws Exception {
        open();
        // The link exists only on the server until the refresh button is clicked.
        server.addVPNLink(new VPNLinkModel(3, BRANCH, LAB, "root", 1));
        click(button("vpnEditor.button.refresh.tip"));
        assertEquals(3, (int) onEdt(() -> view.lv.m_tblIPSecSummary.getRowCount()));
        assertTrue(onEdt(() -> viewer().vpnLinks.containsKey("3")));

        server.addVPNLink(new VPNLinkModel(4, LAB, HQ, "root", 1));
        // what the five-minute timer runs, off the event thread
        view.SyncInVPNMonitor();
        assertEquals(4, (int) onEdt(() -> view.lv.m_tblIPSecSummary.getRowCount()));
        assertTrue(onEdt(() -> viewer().vpnLinks.containsKey("4")));
    }

    @Test
    public void timerRunsOnlyWhileStarted() throws Exception {
        open();
        // The first timer is kept so the test can show that stop() cancels it and start() makes a
        // fresh one.
        java.util.Timer first = view.timer;
        onEdt(() -> { view.stop(); view.start(); return null; });
        assertTrue(cancelled(first));
        assertFalse(cancelled(view.timer));
        // Closing the host cancels the timer that start() created.
        host.close();
        assertTrue(cancelled(view.timer));
    }

    @Test
    public void draggedIconsAreSavedAndShownOnNextStart() throws Exception {
        open();
        TopoIcon branch = onEdt(() -> viewer().getTopoIcon(BRANCH));
        Point from = onEdt(() -> branch.getLocation());
        onEdt(() -> {
            // All three events are sent inside one event-thread call. The drag from (10,10) to
            // (60,40) moves the icon by (50,30), which is the expected point to.
            branch.dispatchEvent(mouse(branch, MouseEvent.MOUSE_PRESSED, 10, 10));
            branch.dispatchEvent(mouse(branch, MouseEvent.MOUSE_DRAGGED, 60, 40));
            branch.dispatchEvent(mouse(branch, MouseEvent.MOUSE_RELEASED, 60, 40));
            return null;
        });
        Point to = new Point(from.x + 50, from.y + 30);
        assertEquals(to, onEdt(() -> branch.getLocation()));
        // Saving stores the moved position, and the reopened applet shows BRANCH at to.
        onEdt(() -> { view.lv.getTopoView().save_btn.doClick(); return null; });

        host.close();
        open();
        assertEquals(to, onEdt(() -> viewer().getTopoIcon(BRANCH).getLocation()));
    }

    @Test
    public void pageScriptCalls() throws Exception {
        open();
        // The same id 5 is sent twice and the table grows from 2 to 3 rows, so the second call
        // updates link 5 rather than adding it again.
        view.updateVPNLink("5", BRANCH, LAB, "2");
        view.updateVPNLink("5", BRANCH, LAB, "2");
        assertEquals(3, (int) onEdt(() -> view.lv.m_tblIPSecSummary.getRowCount()));
        assertTrue(onEdt(() -> viewer().vpnLinks.containsKey("5")));

        server.setMap("root", png(820, 610));
        onEdt(() -> { view.updateMap(); return null; });
        assertEquals(820, (int) onEdt(() -> viewer().background.getIconWidth()));

        onEdt(() -> { viewer().getTopoIcon(LAB).setLocation(300, 200); return null; });
        view.saveMap();
        // Saved positions are read back through TopoIconInfoModelMgr; an entry is matched to LAB
        // by parsing its id string as a long.
        for (TopoIconInfoModel tim : TopoIconInfoModelMgr.getInstance().getTopoIconInfoAllByAccount("root"))
            if (tim.getID() == Long.parseLong(LAB))
                assertEquals("300,200", tim.getXPos() + "," + tim.getYPos());
    }

    @Test
    public void uploadedMapOfAnotherAccount() throws Exception {
        // Opened as alice while root has a 900-wide map, so the 820 width shows that alice's own
        // map is loaded.
        server.setMap("root", png(900, 650));
        open("alice");
        server.setMap("alice", png(820, 610));
        onEdt(() -> { view.updateMap(); return null; });
        assertEquals(820, (int) onEdt(() -> viewer().background.getIconWidth()));
    }

    // ---------------------------------------------------------------- error paths

    @Test
    public void refusedForceDeleteKeepsLinkInTableAndMap() throws Exception {
        open();
        select(0);
        // another console has deleted link 1 meanwhile
        new java.net.URL("http://127.0.0.1:" + server.getPort() + IPSecModelMgr.VPN_URL + "?method=deleteIPSec&id=1").openStream().close();
        later(button("vpnEditor.button.force.tip"));
        answer(pane(), JOptionPane.YES_OPTION);
        // A refused force delete leaves the table row, the map link and the selection, so delete
        // stays enabled.
        assertEquals(2, (int) onEdt(() -> view.lv.m_tblIPSecSummary.getRowCount()));
        assertTrue(onEdt(() -> viewer().vpnLinks.containsKey("1")));
        assertTrue(onEdt(() -> view.lv.m_btnDelete.isEnabled()));
    }

    @Test
    public void saveMapTellsThePageWhetherItWasSaved() throws Exception {
        open();
        assertTrue(view.saveMap());
        // With the server stopped, saveMap returns false instead of throwing.
        server.stop();
        assertFalse(view.saveMap());
    }

    // ---------------------------------------------------------------- helpers

    String codeBase() {
        return "http://127.0.0.1:" + server.getPort() + "/vantage/";
    }

    TopoViewer viewer() {
        return view.lv.getTopoView().getTopoViewer();
    }

    String rows() {
        java.util.List rows = new java.util.ArrayList();
        // The values come from the table model, so they are unaffected by column order or
        // renderers in the view.
        IPSecSummaryTableModel model = (IPSecSummaryTableModel) view.lv.m_tblIPSecSummary.getModel();
        for (int r = 0; r < model.getRowCount(); r++) {
            String row = "";
            for (int c = 0; c < model.getColumnCount(); c++)
                row += (c == 0 ? "" : " ") + model.getValueAt(r, c);
            rows.add(row);
        }
        return rows.toString();
    }

    static String icons(TopoViewer tv) {
        java.util.List names = new java.util.ArrayList();
        for (Iterator i = tv.getTopoIconAll().iterator(); i.hasNext();)
            names.add(((TopoIcon) i.next()).getName());
        return names.toString();
    }

    Component render(int row) {
        // prepareRenderer returns the column 0 component configured as the table would paint it,
        // including its foreground colour.
        return view.lv.m_tblIPSecSummary.prepareRenderer(view.lv.m_tblIPSecSummary.getCellRenderer(row, 0), row, 0);
    }

    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only the image size matters, so a one-bit image keeps the bytes small.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY), "png", out);
        return out.toByteArray();
    }

    void select(int row) throws Exception {
        onEdt(() -> { view.lv.m_tblIPSecSummary.setRowSelectionInterval(row, row); return null; });
    }

    JButton button(String tip) throws Exception {
        JButton b = onEdt(() -> find(view, TEXT.getString(tip)));
        assertNotNull(tip, b);
        return b;
    }

    /**
     * Depth-first search returning the first match. isShowing skips hidden buttons that carry the
     * same tooltip.
     */
    static JButton find(Container c, String tip) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && tip.equals(((JButton) child).getToolTipText()) && child.isShowing())
                return (JButton) child;
            if (child instanceof Container) {
                JButton b = find((Container) child, tip);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /** Whether a timer takes no more tasks, as after its cancel. */
    static boolean cancelled(java.util.Timer timer) {
        java.util.TimerTask task = new java.util.TimerTask() {
            public void run() {
            }
        };
        try {
            // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled.
            // Otherwise the probe, due in ten minutes, is cancelled at once so it never runs.
            timer.schedule(task, 600000);
            task.cancel();
            return false;
        }
        catch (IllegalStateException e) {
            return true;
        }
    }

    static MouseEvent mouse(Component c, int id, int x, int y) {
        // Only drag events carry BUTTON1_DOWN_MASK; press, release and click have no modifiers.
        // Each event has a click count of 1 and button BUTTON1.
        return new MouseEvent(c, id, System.currentTimeMillis(),
            id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1);
    }

    static void click(JButton b) throws Exception {
        // The MOUSE_CLICKED event is dispatched directly because the buttons listen for mouse
        // clicks; doClick would fire only actions.
        onEdt(() -> { b.dispatchEvent(mouse(b, MouseEvent.MOUSE_CLICKED, 5, 5)); return null; });
    }

    /** A click whose handler waits for a confirmation. */
    static void later(JButton b) {
        // invokeLater returns at once, which leaves the test thread free to find and answer the
        // dialog.
        SwingUtilities.invokeLater(() -> b.dispatchEvent(mouse(b, MouseEvent.MOUSE_CLICKED, 5, 5)));
    }

    String lastDocument() {
        // Returns an empty string when nothing was shown, so the startsWith checks fail with it as
        // the message.
        return host.shownDocuments.isEmpty() ? "" : (String) host.shownDocuments.get(host.shownDocuments.size() - 1);
    }

    static JOptionPane findPane() throws Exception {
        return onEdt(() -> {
            // Searches each showing window, so a dialog is found whichever window owns it.
            for (Window w : Window.getWindows())
                if (w.isShowing()) {
                    JOptionPane p = findPane(w);
                    if (p != null)
                        return p;
                }
            return null;
        });
    }

    static JOptionPane findPane(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JOptionPane)
                return (JOptionPane) child;
            if (child instanceof Container) {
                JOptionPane p = findPane((Container) child);
                if (p != null)
                    return p;
            }
        }
        return null;
    }

    static JOptionPane pane() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // Polls every 50 ms for up to 20 seconds and fails with "no dialog" when none appears.
        for (JOptionPane p; System.currentTimeMillis() < end; Thread.sleep(50))
            if ((p = findPane()) != null)
                return p;
        throw new AssertionError("no dialog");
    }

    static void answer(JOptionPane pane, int option) throws Exception {
        // Setting the value ends a JOptionPane dialog, and the pending confirm call returns this
        // option. The loop then waits up to 20 seconds for the pane to stop showing and does not
        // fail on timeout.
        onEdt(() -> { pane.setValue(Integer.valueOf(option)); return null; });
        long end = System.currentTimeMillis() + 20000;
        while (onEdt(() -> pane.isShowing()) && System.currentTimeMillis() < end)
            Thread.sleep(50);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked on the event thread. After 20 seconds the final assertion fails
        // if it is still false.
        while (!onEdt(condition) && System.currentTimeMillis() < end)
            Thread.sleep(50);
        assertTrue(onEdt(condition));
    }

    static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        // invokeAndWait needs a caller off the event thread. Exceptions from the call are rethrown
        // as they are, while an Error such as a failed assertion reaches the caller wrapped in
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            }
            catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }
}
