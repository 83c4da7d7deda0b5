/*
 * Shows one account's VPN links as a single-selection table with a column of action buttons, and
 * puts a topology view below it in a vertical split pane. Selecting a row stores that link in
 * m_vpnLinkModel and enables or disables edit and delete according to its status. Add and edit
 * send the applet's page to configIPSecDetail.do. Delete and force delete call IPSecModelMgr, then
 * update the table and the topology view, tv. The constructor must run initComponents before
 * installListeners, because the listeners attach to buttons that initComponents creates, and tv
 * must exist before updateVPNLink, updateMap or refresh is called.
 */
package com.telvetor.vantage.applet.vpneditor;

import com.telvetor.vantage.applet.topoviewer.UIResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AccountVPNListView 
    extends JPanel {

    private JSeparator jSeparator23;
    private JButton m_btnAdd;
    /**
     * Edit and delete are always enabled or disabled together in this class, so refresh can test
     * only m_btnEdit to know the state of both.
     */
    JButton m_btnEdit;
    JButton m_btnDelete;
    JButton m_btnForceDelete;
    JButton m_btnRefresh;
    JTable m_tblIPSecSummary;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator14;
    private JSeparator jSeparator13;
    private JSeparator jSeparator15;
    private JPanel buttonPanel;
    private JPanel summaryPanel;
    private String m_accountID;
    private IPSecSummaryTableModel m_ipsecSummaryTableModel;
    private JDialog m_ipsecDetailViewDlg;
    AccountVPNTopoView tv;
    /**
     * The link in the selected row, or null when no row is selected; edit, delete and force delete
     * all act on it.
     */
    VPNLinkModel m_vpnLinkModel;
    /**
     * Loaded once per instance; a getString call with a key missing from the bundle throws
     * MissingResourceException.
     */
    ResourceBundle msg = ResourceBundle.getBundle("vpnresources");
    Map topoView_map = new Hashtable();

    public AccountVPNListView(String accountID) {
        super();
        m_accountID = accountID;
        System.out.println("AccountVPNListView m_accountID :" + m_accountID);
        // The dialog is modal and owned by the frame that holds the AccountVPNView applet, so it
        // blocks that frame while it is shown.
        m_ipsecDetailViewDlg = new JDialog(JOptionPane.getFrameForComponent(AccountVPNView.getInstance()), msg.getString("ipsecDetailInfo"), true);
        m_ipsecDetailViewDlg.setSize(new Dimension(850, 710));
        m_ipsecDetailViewDlg.setLocationRelativeTo(this);
        initComponents();
        installListeners();
    }

    private void initComponents() {
        // The same size is used for preferred, maximum and minimum, which fixes the panel at 800
        // by 600 in layouts that respect those limits.
        Dimension defaultDimension = new Dimension(800, 600);
        this.setPreferredSize(defaultDimension);
        this.setMaximumSize(defaultDimension);
        this.setMinimumSize(defaultDimension);
        summaryPanel = new JPanel();
        buttonPanel = new JPanel();
        jSeparator23 = new JSeparator();
        m_btnAdd = new JButton((ImageIcon) UIResource.get("com.telvetor.ui.ZyWallUIResource.IPSEC_ADD_ICON"));
        jSeparator13 = new JSeparator();
        m_btnEdit = new JButton((ImageIcon) UIResource.get("com.telvetor.ui.ZyWallUIResource.IPSEC_EDIT_ICON"));
        jSeparator14 = new JSeparator();
        m_btnDelete = new JButton((ImageIcon) UIResource.get("com.telvetor.ui.ZyWallUIResource.IPSEC_DELETE_ICON"));
        
        jScrollPane1 = new JScrollPane();
        m_tblIPSecSummary = new JTable();
        jSeparator15 = new JSeparator();
        m_btnForceDelete = new JButton((ImageIcon) UIResource.get("com.telvetor.ui.ZyWallUIResource.IPSEC_FORCE_ICON"));
        m_btnRefresh = new JButton((ImageIcon) UIResource.get("com.telvetor.ui.ZyWallUIResource.IPSEC_REFRESH_ICON"));
        this.setLayout(new BorderLayout());
        summaryPanel.setLayout(new BorderLayout());
        summaryPanel.setBorder(new TitledBorder(msg.getString("vpnEditor.summary.title")));
        // =============================================
        // buttonPanel
        // ============================================
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        // In the vertical BoxLayout, a separator's maximum height is the gap it leaves: 8 pixels
        // above the first button and 3 between the next buttons.
        jSeparator23.setMaximumSize(new Dimension(0, 8));
        buttonPanel.add(jSeparator23);
        m_btnAdd.setToolTipText(msg.getString("vpnEditor.button.add.tip"));
        m_btnAdd.setPreferredSize(new Dimension(80, 25));
        m_btnAdd.setMaximumSize(new Dimension(80, 25));
        m_btnAdd.setMinimumSize(new Dimension(71, 27));
        buttonPanel.add(m_btnAdd);
        jSeparator13.setMaximumSize(new Dimension(0, 3));
        buttonPanel.add(jSeparator13);
        m_btnEdit.setToolTipText(msg.getString("vpnEditor.button.edit.tip"));
        m_btnEdit.setPreferredSize(new Dimension(80, 25));
        m_btnEdit.setMaximumSize(new Dimension(80, 25));
        m_btnEdit.setMinimumSize(new Dimension(71, 27));
        buttonPanel.add(m_btnEdit);
        jSeparator14.setMaximumSize(new Dimension(0, 3));
        buttonPanel.add(jSeparator14);
        
        m_btnDelete.setToolTipText(msg.getString("vpnEditor.button.delete.tip"));
        m_btnDelete.setPreferredSize(new Dimension(80, 25));
        m_btnDelete.setMaximumSize(new Dimension(80, 25));
        m_btnDelete.setMinimumSize(new Dimension(71, 27));
        buttonPanel.add(m_btnDelete);
        jSeparator15.setMaximumSize(new Dimension(0, 3));
        buttonPanel.add(jSeparator15);
        
        m_btnForceDelete.setToolTipText(msg.getString("vpnEditor.button.force.tip"));
        m_btnRefresh.setToolTipText(msg.getString("vpnEditor.button.refresh.tip"));
        m_btnForceDelete.setPreferredSize(new Dimension(80, 25));
        m_btnForceDelete.setMaximumSize(new Dimension(80, 25));
        m_btnForceDelete.setMinimumSize(new Dimension(71, 27));
        m_btnRefresh.setPreferredSize(new Dimension(80, 25));
        m_btnRefresh.setMaximumSize(new Dimension(80, 25));
        m_btnRefresh.setMinimumSize(new Dimension(71, 27));
        buttonPanel.add(m_btnForceDelete);
        buttonPanel.add(m_btnRefresh);

        summaryPanel.add(buttonPanel, BorderLayout.EAST);
        // ============================================
        // m_tblIPSecSummary
        // ============================================
        m_tblIPSecSummary.setModel(m_ipsecSummaryTableModel = new IPSecSummaryTableModel(m_accountID));
        m_tblIPSecSummary.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        IPSecSummaryTableRenderer cellRenderer = new IPSecSummaryTableRenderer();
        // Registering for Object.class means this renderer draws every column whose class resolves
        // to Object.
        m_tblIPSecSummary.setDefaultRenderer(Object.class, cellRenderer);
        m_tblIPSecSummary.getSelectionModel()
        .addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events from a drag are skipped, so the buttons and m_vpnLinkModel
                // change only once the selection settles.
                if(e.getValueIsAdjusting())
                    return;
                // With single selection the lowest selected index is the only selected row; -1
                // means the selection was cleared.
                int index = ((ListSelectionModel) e.getSource()).getMinSelectionIndex();
                if(index == -1) {
                    // Clearing the selection leaves the buttons as they were; the click handlers
                    // check for null before acting.
                    m_vpnLinkModel = null;
                    return;
                }
                m_vpnLinkModel = m_ipsecSummaryTableModel.getRow(index);
                System.out.println("**********"+m_vpnLinkModel.getID());
                
                // links in status 8 or 16 can be neither edited nor deleted
                int status = m_vpnLinkModel.getStatus();
                if(status == 8 || status == 16) {
                    m_btnEdit.setEnabled(false);
                    m_btnDelete.setEnabled(false);
                }
                else {
                    m_btnEdit.setEnabled(true);
                    m_btnDelete.setEnabled(true);
                }
            }
        });

        jScrollPane1.setViewportView(m_tblIPSecSummary);
        summaryPanel.add(jScrollPane1, BorderLayout.CENTER);

        // The summary panel is on top and the topology view below it. getTopoView also stores the
        // new view in tv, which is how tv gets set during construction.
        JSplitPane jSplitPane1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false,
                summaryPanel, getTopoView(m_accountID));
        
        this.add(jSplitPane1, BorderLayout.CENTER);
    }

    private void installListeners() {
        // Each button reacts to mouseClicked rather than to an action event. The handlers that
        // follow check isEnabled themselves, so a click on a disabled button does nothing.
        m_btnAdd.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e){
                JApplet applet = AccountVPNView.getInstance();
                try {
                    // The current time in milliseconds is added as uniKey, so each request URL
                    // differs from the last one.
                    String url = applet.getCodeBase()
                                 + "/Monitor/VPN/configIPSecDetail.do?uniKey="
                                 + String.valueOf(System.currentTimeMillis())
                                 + "&dispatch=add";
                    URL aURL = new URL(url);
                    // The target "_self" replaces the page that holds the applet, so the applet's
                    // state is lost when the page navigates.
                    applet.getAppletContext()
                        .showDocument(aURL, "_self");
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        m_btnEdit.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e){
                // The link's ID is sent as the id parameter, so a row must be selected; without
                // one the click is ignored.
                if(m_btnEdit.isEnabled() && m_vpnLinkModel != null) {
                    System.out.println("edit vpnLinkModel :"+m_vpnLinkModel.getID());
                    JApplet applet = AccountVPNView.getInstance();
                    try {
                        System.out.println("AEndIPSecID: " + m_vpnLinkModel.getAEndIPSecID()
                            + ", ZEndIPSecID: " + m_vpnLinkModel.getZEndIPSecID());
                        String url = applet.getCodeBase()
                                     + "/Monitor/VPN/configIPSecDetail.do?uniKey="
                                     + String.valueOf(System.currentTimeMillis())
                                     + "&dispatch=edit"
                                     + "&id="
                                     + m_vpnLinkModel.getID();
                        URL aURL = new URL(url);
                        applet.getAppletContext()
                            .showDocument(aURL, "_self");
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        m_btnDelete.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if(m_btnDelete.isEnabled() && m_vpnLinkModel != null) {
                        // Anything other than a Yes answer, including closing the dialog, cancels
                        // the delete before any state changes.
                        int result = JOptionPane.showConfirmDialog(
                            AccountVPNView.getInstance(),
                            msg.getString("vpnEditor.delete.warning.message"),
                            msg.getString("vpnEditor.delete.warning.title"),
                            JOptionPane.YES_NO_OPTION);
                        if(result != JOptionPane.YES_OPTION)
                            return;
                        // Edit and delete stay disabled after a request the server took. Refresh
                        // re-enables them once the list is reloaded.
                        m_btnEdit.setEnabled(false);
                        m_btnDelete.setEnabled(false);
                        try {
                            // The manager drops the link only on success. Telling the table its
                            // rows changed clears the selection, which sets m_vpnLinkModel to null.
                            IPSecModelMgr.getInstance()
                                .deleteIPSec(m_vpnLinkModel.getID());
                            m_ipsecSummaryTableModel.fireTableDataChanged();

                            m_tblIPSecSummary.revalidate();
                            m_tblIPSecSummary.repaint();
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            // On failure the buttons are enabled again, the link stays selected,
                            // and the exception message is shown as an error.
                            m_btnEdit.setEnabled(true);
                            m_btnDelete.setEnabled(true);
                            JOptionPane.showMessageDialog(AccountVPNView.getInstance(), ex.getMessage(),
                                msg.getString("vpnEditor.delete.warning.title"), JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
        });

        m_btnRefresh.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if(m_btnRefresh.isEnabled()) {
                        try {
                            refresh();
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
        });

        // Unlike delete, the force delete button is never disabled by link status, so it also
        // works on links in status 8 or 16.
        m_btnForceDelete.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if(m_btnForceDelete.isEnabled() && m_vpnLinkModel != null) {
                        int result = JOptionPane.showConfirmDialog(
                            AccountVPNView.getInstance(),
                            msg.getString("vpnEditor.force.warning.message"),
                            msg.getString("vpnEditor.force.warning.title"),
                            JOptionPane.YES_NO_OPTION);
                        if(result != JOptionPane.YES_OPTION)
                            return;
                        m_btnEdit.setEnabled(false);
                        m_btnDelete.setEnabled(false);
                        try {
                            IPSecModelMgr.getInstance()
                                .forceDelete(m_vpnLinkModel.getID());
                                // This must run before clearSelection, because clearing the
                                // selection runs the listener and sets m_vpnLinkModel to null.
                                tv.handleVPNLinkDelete(m_vpnLinkModel);
                            m_tblIPSecSummary.getSelectionModel().clearSelection();
                            m_tblIPSecSummary.revalidate();
                            m_tblIPSecSummary.repaint();
                        }
                        catch (Exception ex) { 
                            // A failure here is only printed. The link stays selected, and the
                            // lines below set the buttons according to its status.
                            ex.printStackTrace();
                        }
                    }
                    // As the selection listener does, a link still selected in status 8 or 16
                    // keeps edit and delete disabled.
                    boolean locked = m_vpnLinkModel != null
                        && (m_vpnLinkModel.getStatus() == 8 || m_vpnLinkModel.getStatus() == 16);
                        m_btnEdit.setEnabled(!locked);
                        m_btnDelete.setEnabled(!locked);                        
                }
        });
    }

    // repaints the table and adds the link to the topology view
    public void updateVPNLink(VPNLinkModel vpnLinkModel) {
        m_tblIPSecSummary.revalidate();
        m_tblIPSecSummary.repaint();
        // tv is set during construction, so this must not be called on a panel whose constructor
        // has not finished.
        tv.handleVPNLinkAdd(vpnLinkModel);
    }

    public void updateVPNLink(String vpnID, String aKey, String zKey, String type) {
    }

    public AccountVPNTopoView getTopoView(String accountID) {
        // Each call replaces tv with a new view. Only the view created during construction is
        // placed in the split pane.
        tv = new AccountVPNTopoView(accountID);
        return tv;
    }

    public AccountVPNTopoView getTopoView() {
        return tv;
    }

    public void updateMap() {
        // Passes the map-loaded notice on to the topology view.
        tv.mapLoaded();
    }

    public void refresh() {
        System.out.println("enter AccountVPNListView refresh()");
        // The return value is discarded; the table is then revalidated and repainted to show the
        // current contents of its model.
        IPSecModelMgr.getInstance().getVPNLinkAllByAccount(m_accountID);
        m_tblIPSecSummary.revalidate();
        m_tblIPSecSummary.repaint();
        // Clearing the selection runs the listener, which sets m_vpnLinkModel to null. A later
        // edit or delete needs a new selection.
        m_tblIPSecSummary.getSelectionModel().clearSelection();
        // This undoes the disabling that delete and force delete leave in place, for example after
        // a delete the server accepted.
        if(!m_btnEdit.isEnabled()){
            m_btnEdit.setEnabled(true);
            m_btnDelete.setEnabled(true);
        }
        // The topology view is refreshed last, after the table and the buttons have been reset.
        tv.refresh();
    }
}
