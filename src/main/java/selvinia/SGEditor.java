/*
 * Edits a model's scatterer groups. A list of the groups sits on the left; on the right is a table
 * of the chosen group's wires, with a toolbar to switch units, add or remove wires, or open an
 * image selector. groups holds the list returned by the model, and the list model mirrors it. Each
 * change of selection or unit goes through showTable, which ends any cell edit and builds a fresh
 * table model for the chosen group. Row changes go through refreshTable instead, which keeps the
 * current table model.
 */
package selvinia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Scatterers.ScattererGroup;
import selvinia.DataStructures.Scatterers.ScattererSelectorFrame.ScattererImageSelectorFrame;
import selvinia.DataStructures.Scatterers.Wires.SCWire;
import selvinia.DataStructures.Scatterers.Wires.SGWTableModel2Points;
import selvinia.DataStructures.Scatterers.Wires.SGWTableModel2PointsLatLng;

/**
 * The Scatterers tab: the model's scatterer groups and the wire table of the chosen one, in feet
 *  or (toggle "Lat/Lng") in lat/lng. Edits go straight into the model's SCWire objects.
 */
public class SGEditor extends SEditor
{
    // ==================================================================
    protected ArrayList<ScattererGroup> groups = new ArrayList<>();
    /**
     * Kept index-aligned with groups. removeGroup removes the same index from both so the two
     * never drift apart.
     */
    protected DefaultListModel<ScattererGroup> groupListModel = new DefaultListModel<>();
    protected JList<ScattererGroup> groupList = new JList<>(groupListModel);
    protected JToggleButton latLng = new JToggleButton("Lat/Lng");
    protected JButton
        removeGroup = new JButton("Remove Group"),
        addWire = new JButton("Add Wire"),
        removeWire = new JButton("Remove Wire"),
        fromImage = new JButton("From Image...");

    // ==================================================================
    // Public Functions
    // ==================================================================
    // ==========================================
    public SGEditor()
    {
        setLayout(new BorderLayout());

        groupList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Any selection change rebuilds the table, so the wires always belong to the highlighted
        // group.
        groupList.addListSelectionListener(e -> showTable());
        latLng.addActionListener(e -> showTable());
        removeGroup.addActionListener(e -> removeGroup());
        addWire.addActionListener(e -> addWire());
        removeWire.addActionListener(e -> removeWire());
        fromImage.addActionListener(e -> openImageSelector());

        JPanel groupPanel = new JPanel(new BorderLayout());
        groupPanel.add(new JScrollPane(groupList), BorderLayout.CENTER);
        groupPanel.add(removeGroup, BorderLayout.SOUTH);
        groupPanel.setPreferredSize(new Dimension(200, 0));

        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(latLng);
        toolBar.add(addWire);
        toolBar.add(removeWire);
        toolBar.add(fromImage);

        JPanel wirePanel = new JPanel(new BorderLayout());
        wirePanel.add(toolBar, BorderLayout.NORTH);
        wirePanel.add(new JScrollPane(table), BorderLayout.CENTER);

        add(groupPanel, BorderLayout.WEST);
        add(wirePanel, BorderLayout.CENTER);
        // No model has been set yet, so the first table is built on a null group.
        showTable();
    }

    // ==========================================
    /**
     * Lists the groups of a new model and shows the first one.
     */
    public void setModel(NPPM nppm)
    {
        groups = nppm.getScattererGroups();
        groupListModel.clear();
        for (ScattererGroup g : groups)
            groupListModel.addElement(g);
        // On an empty group list, index 0 selects nothing. scatGroup then stays null, which
        // addWire, removeWire and the SEditor methods check before touching it.
        groupList.setSelectedIndex(0);
        // Called directly as well as through the listener, so the table is rebuilt even if
        // selecting index 0 raises no selection event.
        showTable();
    }

    // ==========================================
    public void enableScatGroupListRemoveButtons()
    {
        removeGroup.setEnabled(true);
        removeWire.setEnabled(true);
    }


    // ==================================================================
    // Protected Functions
    // ==================================================================
    // ==========================================
    /**
     * Puts the chosen group in a new feet or lat/lng table model.
     */
    protected void showTable()
    {
        // The edit is ended before the old table model is dropped, so a typed value is committed
        // to the group it was typed for.
        stopEditing();
        scatGroup = groupList.getSelectedValue();
        // A new model is made on each call. The toggle alone decides whether points show in feet
        // or in lat/lng.
        tableModel = latLng.isSelected() ? new SGWTableModel2PointsLatLng(table) : new SGWTableModel2Points(table);
        tableModel.setScatGroup(scatGroup);
        tableModel.onCreateAfterModelInit();
    }

    // ==========================================
    protected void refreshTable()
    {
        // The model is kept and told its rows changed, which suits additions and removals that
        // keep the same group and units.
        tableModel.fireTableDataChanged();
        // The list shows each group's wire count.
        groupList.repaint();
    }

    // ==========================================
    protected void removeGroup()
    {
        int i = groupList.getSelectedIndex();
        if (i < 0)
            return;
        stopEditing();
        groups.remove(i);
        groupListModel.remove(i);
        // Selects the same index, which now holds the next group, or the new last one. Example:
        // removing index 2 of 3 groups leaves 2 groups and selects index 1. Removing the only
        // group gives -1, which selects nothing, so showTable gets a null group.
        groupList.setSelectedIndex(Math.min(i, groupListModel.size() - 1));
        showTable();
    }

    // ==========================================
    protected void addWire()
    {
        if (scatGroup == null)
            return;
        stopEditing();
        // A default wire is appended to the end of the list, so it shows as the last row.
        scatGroup.getScatterers().add(new SCWire());
        refreshTable();
    }

    // ==========================================
    protected void removeWire()
    {
        int row = table.getSelectedRow();
        // getSelectedRow returns -1 when no row is selected.
        if (scatGroup == null || row < 0)
            return;
        // The edit is ended before removal so that a pending value is not written into a row that
        // has shifted.
        stopEditing();
        tableModel.removeRow(row);
        refreshTable();
    }

    // ==========================================
    /**
     * Opens the image selector on this editor; the remove buttons stay off while it is open.
     */
    protected void openImageSelector()
    {
        // The selector is handed this editor so it can add rows while it is open. Disabling
        // removal keeps the group and rows from being removed under it meanwhile.
        removeGroup.setEnabled(false);
        removeWire.setEnabled(false);
        ScattererImageSelectorFrame frame = new ScattererImageSelectorFrame(this);
        // Done re-enables the buttons itself; Cancel and the window's close box only close it.
        frame.addWindowListener(new WindowAdapter()
        {
            // windowClosed fires only once the frame is disposed. Whenever Cancel or the close box
            // disposes it, the buttons come back through this listener.
            public void windowClosed(WindowEvent e)
            {
                enableScatGroupListRemoveButtons();
            }
        });
        frame.setLocationRelativeTo(this);
        frame.setVisible(true);
    }
}
