package selvinia.DataStructures.Scatterers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.Scatterers.Wires.SGWTableModel;

/**
 * Renders a value stored in feet in the length unit its column header names, e.g. "X1(m)";
 *  a header with another unit (deg) shows the value as it is.
 */
public class SGTableCellRenderer extends DefaultTableCellRenderer
{
    protected JTable parentTable;

    // ===============================================================
    // Public Functions
    // ===============================================================
    // ==========================================
    public SGTableCellRenderer(JTable parentTable)
    {
        this.parentTable = parentTable;
    }

    // ==========================================
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        // The column name comes from parentTable, not from the table argument. The unit is the
        // first word inside its parentheses.
        String unit = SGWTableModel.getColumnUnit(parentTable.getColumnName(col));
        // Only Double values in a length column are converted. A deg column, a column without a
        // unit, or a text cell is shown unchanged.
        if (value instanceof Double && unit != null && SGWTableModel.isLengthUnit(unit))
            value = SELVINIAUtil.convertLengthValue((Double)value, "ft", unit);
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    }
}
