package selvinia.DataStructures.Scatterers.Wires;

import java.awt.Color;
import java.awt.Component;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;

import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.Scatterers.ScattererGroup;
import selvinia.DataStructures.StrValPair;

/**
 * Base TableModel for the wires of one ScattererGroup: one row per wire, the column names carry
 *  their units, e.g. "X1(ft)", and the last column ("Comment") is plain text.
 *
 * Numeric cells are edited as text such as "3 m" and handed to setValueAt as a StrValPair.
 */
public abstract class SGWTableModel extends AbstractTableModel
{
    protected JTable parentTable;
    protected String[] colNames;
    protected ScattererGroup scatGroup;

    // A number, then an optional unit: "3 m", "-2.5e3ft", "7".
    protected final static Pattern VAL_UNIT = Pattern.compile("\\s*([-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?)\\s*(.*?)\\s*");


    // ===============================================================
    // Public Functions
    // ===============================================================
    // ==========================================
    public SGWTableModel(JTable parentTable)
    {
        this.parentTable = parentTable;
    }

    // ==========================================
    /**
     * Puts this model on the parent table and gives every numeric column its value-with-unit editor.
     */
    public void onCreateAfterModelInit()
    {
        // The names must exist before the table asks for its columns.
        updateTableColumnNames();
        // Editors are set after setModel, since the table rebuilds its columns from the new model
        // and would drop editors set earlier.
        parentTable.setModel(this);

        // The last column, Comment, keeps the table's default text editor.
        for (int i = 0; i < colNames.length - 1; i++)
            parentTable.getColumnModel().getColumn(i).setCellEditor(new StrValPairCellEditor(getColumnUnit(colNames[i])));
    }

    // ==========================================
    /**
     * Refreshes every row, since one edit can move other cells (e.g. a new latitude shifts the longitude).
     */
    public void onScattererGroupModified()
    {
        // fireTableRowsUpdated needs a valid row range, so an empty table falls back to a full
        // data change.
        if (getRowCount() > 0)
            fireTableRowsUpdated(0, getRowCount() - 1);
        else
            fireTableDataChanged();
    }

    // ==========================================
    /**
     * The first word inside the parentheses of a column name: "Latitude 1(deg N)" gives "deg";
     *  null when there are none.
     */
    public static String getColumnUnit(String colName)
    {
        // Uses the first '(' and the first ')'. "X1(ft)" gives "ft". With no '(', or no ')' after
        // it, the result is null.
        int a = colName.indexOf('('), b = colName.indexOf(')');
        if (a < 0 || b < a)
            return null;
        // "()" gives an empty string, not null.
        return colName.substring(a + 1, b).trim().split("\\s+")[0];
    }

    // ==========================================
    public static boolean isLengthUnit(String unit)
    {
        try
        {
            // Only IllegalArgumentException is caught, so unit must not be null. lambda is not a
            // length here, because no frequency is passed.
            SELVINIAUtil.convertLengthValue(1.0, unit, "ft");
            return true;
        }
        catch (IllegalArgumentException ex)
        {
            return false;
        }
    }

    // ==========================================
    /**
     * Reads "3 m" as (3, "m"); a bare number takes colUnit. Null when the text is no number, or its
     *  unit does not fit the column (a length unit in a length column, else the column's own unit).
     */
    public static StrValPair parseStrValPair(String text, String colUnit)
    {
        Matcher m = VAL_UNIT.matcher(text);
        if (!m.matches())
            return null;
        // Example: "3 meters" in an ft column gives unit "m". A bare "7" takes colUnit as written,
        // without resolving aliases.
        String unit = m.group(2).isEmpty() ? colUnit : SELVINIAUtil.resolveAllAliases(m.group(2));
        // A length column accepts any length unit, converted later. Any other column needs the
        // same unit after alias resolution, so "5 degrees" fits deg.
        boolean fits = isLengthUnit(colUnit) ? isLengthUnit(unit) : unit.equals(SELVINIAUtil.resolveAllAliases(colUnit));
        // The pair keeps the typed unit. No conversion happens here.
        return fits ? new StrValPair(SELVINIAUtil.toDouble(m.group(1)), unit) : null;
    }


    // ===============================================================
    // AbstractTableModel Functions
    // ===============================================================
    // ==========================================
    public int getRowCount()
    {
        // With no group set, the table is empty.
        return scatGroup == null ? 0 : scatGroup.getScatterers().size();
    }

    // ==========================================
    public int getColumnCount()
    {
        // colNames must be filled by updateTableColumnNames before the table is given this model.
        return colNames.length;
    }

    // ==========================================
    public String getColumnName(int col)
    {
        return colNames[col];
    }

    // ==========================================
    public boolean isCellEditable(int row, int col)
    {
        return true;
    }


    // ===============================================================
    // Setters/Getters
    // ===============================================================
    // ==========================================
    public void setScatGroup(ScattererGroup scatGroup)
    {
        this.scatGroup = scatGroup;
        // A full data change, since the new group may have a different row count.
        fireTableDataChanged();
    }

    // ==========================================
    public abstract void removeRow(int row);

    // ==========================================
    protected abstract void updateTableColumnNames();


    // ===============================================================
    // Cell Editor
    // ===============================================================
    /**
     * Text editor whose value is a StrValPair; text it cannot read keeps it open, with a red border.
     */
    protected static class StrValPairCellEditor extends DefaultCellEditor
    {
        protected String colUnit;
        protected StrValPair value;

        // ==========================================
        public StrValPairCellEditor(String colUnit)
        {
            super(new JTextField());
            this.colUnit = colUnit;
        }

        // ==========================================
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col)
        {
            ((JComponent)getComponent()).setBorder(new LineBorder(Color.black));
            return super.getTableCellEditorComponent(table, value, isSelected, row, col);
        }

        // ==========================================
        public boolean stopCellEditing()
        {
            // The parsed pair is kept for getCellEditorValue, so setValueAt receives a StrValPair,
            // not the text.
            value = parseStrValPair((String)super.getCellEditorValue(), colUnit);
            if (value == null)
            {
                ((JComponent)getComponent()).setBorder(new LineBorder(Color.red));
                // Returning false keeps the editor open until the text parses or editing is
                // cancelled.
                return false;
            }
            return super.stopCellEditing();
        }

        // ==========================================
        public Object getCellEditorValue()
        {
            return value;
        }
    }
}
