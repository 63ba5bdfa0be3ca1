package selvinia;

import javax.swing.JPanel;
import javax.swing.JTable;

import selvinia.DataStructures.Scatterers.ScattererGroup;
import selvinia.DataStructures.Scatterers.Wires.SCWire;
import selvinia.DataStructures.Scatterers.Wires.SGWTableModel;
import selvinia.DataStructures.Vec3;

/**
 * An editor of one scatterer group's wire table; the image selector fills it one wire at a time.
 */
public abstract class SEditor extends JPanel
{
    // ==================================================================
    protected JTable table = new JTable();
    protected SGWTableModel tableModel;
    protected ScattererGroup scatGroup;

    // ==================================================================
    // Public Functions
    // ==================================================================
    // ==========================================
    /**
     * Removes every wire of the shown group.
     */
    public void clearTable()
    {
        // Null when no group is chosen; then there is nothing to clear.
        if (scatGroup == null)
            return;
        // Ends a pending edit first, so it is not written into a row that is about to disappear.
        stopEditing();
        scatGroup.getScatterers().clear();
        refreshTable();
    }

    // ==========================================
    /**
     * Adds one wire between two points in feet, with the default diameter and no comment.
     */
    public void addWireRow(Vec3 ptAFt, Vec3 ptBFt)
    {
        if (scatGroup == null)
            return;
        SCWire w = new SCWire();
        w.setPtAFt(ptAFt);
        w.setPtBFt(ptBFt);
        // The table model reads the group's own list, so the new wire only shows after the
        // refresh.
        scatGroup.getScatterers().add(w);
        refreshTable();
    }


    // ==================================================================
    // Protected Functions
    // ==================================================================
    // ==========================================
    /**
     * Shows the group's wires again after rows were added or removed.
     */
    protected abstract void refreshTable();

    // ==========================================
    /**
     * Ends a running cell edit, keeping the typed value if it can be read.
     */
    protected void stopEditing()
    {
        // stopCellEditing returns false when the typed value cannot be accepted; cancelling then
        // drops it so the table always leaves edit mode. isEditing guarantees the editor is not
        // null.
        if (table.isEditing() && !table.getCellEditor().stopCellEditing())
            table.getCellEditor().cancelCellEditing();
    }
}
