/*
 * Shows one table row per iteration result and opens a result's saved graph when its cell is
 * clicked. catIData holds five values per row (filename, pattern, alignment, roughness and bend),
 * and graphs holds graph file paths matched to rows by index. populateFromData rebuilds the
 * model's rows from catIData, and toStringITL and fromFileITL write and read both lists as
 * key=value text.
 */
package selvinia.Iterators.Widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.SELVINIAApp;

public class TableIterationFilenameViewerVOR extends JTable implements MouseListener {

    public ArrayList<String> graphs;
    /**
     * Each inner list holds exactly five entries in addData's order, and getData and toStringITL
     * read indices 0 to 4.
     */
    public ArrayList<ArrayList<Object>> catIData;
    public String baselineFilename;
    
    public TableIterationFilenameViewerVOR() {   
        graphs = new ArrayList<String>();
        catIData = new ArrayList<ArrayList<Object>>();
    }
    
    public void addData(String filename, String pattern, String alignment, String roughness, String bend) {
        ArrayList<Object> temp = new ArrayList<Object>();
        temp.add(filename);
        temp.add(pattern);
        temp.add(alignment);
        temp.add(roughness);
        temp.add(bend);
        catIData.add(temp);
    }
    
    Object[] getData(int i) {
        return new Object[] {catIData.get(i).get(0), catIData.get(i).get(1), catIData.get(i).get(2), catIData.get(i).get(3), catIData.get(i).get(4)};
    }
    
    public void populateFromData() {
        System.out.println("Populating.");
        // Removes every existing row first, so repeated calls replace the table rather than append
        // to it; the model must be a DefaultTableModel or this cast throws.
        while (((DefaultTableModel)this.getModel()).getRowCount() != 0) {
            ((DefaultTableModel)this.getModel()).removeRow(0);
        }
        for (int i = 0; i < catIData.size(); i++) {
            Object[] rowData = getData(i);
            if (this.getModel() instanceof DefaultTableModel) {
                // Values above 100% are shown in red
                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {

            public Component getTableCellRendererComponent(JTable table,
                    Object value,
                    boolean isSelected,
                    boolean hasFocus,
                    int row,
                    int column) {
                // Clears the colour an earlier cell set, so text without "%" takes the table's.
                setForeground(null);
                super.getTableCellRendererComponent(table, value, isSelected,
                        hasFocus, row, column);
                if (value != null) {
                    System.out.println(value.toString());
                }
                else{
                    System.out.println("Null value.");
                }
                String s = "";
                if (value != null){
                    s = value.toString();
                }

                // Only text containing "%" is checked, e.g. "104.500% @ 2.000" gives 104.5 and
                // turns red; text without "%" keeps the table's foreground.
                String[] t = s.split("%");
                // split drops trailing empty strings, so text ending in "%", such as "104.5%",
                // gives one piece and is left uncoloured; something must follow the sign for the
                // check to run.
                if (t.length > 1) {
                    Double d = Double.parseDouble(t[0]);
                    System.out.println(d);
                    if (d > 100) {
                    setForeground(Color.red);
                    } else {
                        // Values at or below 100, including exactly 100, are painted black rather
                        // than in the table's default foreground.
                        setForeground(Color.black);
                    }
                }

                 return this;
               }
           };
                ((DefaultTableModel)this.getModel()).addRow(rowData);
                // Starts at column 2 so the filename and pattern columns keep the default
                // renderer; the model needs at least five columns.
                for (int j = 2; j < rowData.length; j++) {
                    this.getColumnModel().getColumn(j).setCellRenderer(renderer);
                }
            }
        }
    }
    
    

    public void mouseClicked(MouseEvent e) {
        System.out.println("Mouse clicked: table");
        int col = this.columnAtPoint(e.getPoint());
        // Both calls return -1 for a point outside the cells, which the check below filters out.
        int row = this.rowAtPoint(e.getPoint());

        if ((col != -1) && (row != -1)) {
            System.out.println(" A cell ");
            
            SimulationResults sr = new SimulationResults(null);
            try {
                // The clicked row index is used directly as an index into graphs, so graphs must
                // hold one path per row in the same order as catIData.
                sr = SimulationResults.fromSavedFile(graphs.get(row));
                sr.toGraph(SELVINIAApp.getSELVINIAView().navModel);
            } catch (FileNotFoundException ex) {
                // A missing graph file is logged and nothing is shown.
                Logger.getLogger(TableIterationFilenameViewerVOR.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        else {
            System.out.println("Not a cell.");
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    
    public String toStringITL() {
        String s = "";
        // The default token is written as the first line, ahead of the SIZE entry.
        s = s + DatEnvironmentMap.getDefaultToken() + "\n";
        s += "SIZE=" + catIData.size() + "\n";
        for (int i = 0; i < catIData.size(); i++) {
            // Keys carry the row index as a prefix, so row 0 writes 0_filename through 0_bend, one
            // per line.
            s += i + "_filename=" + catIData.get(i).get(0) + "\n";
            s += i + "_pattern=" + catIData.get(i).get(1) + "\n";
            s += i + "_alignment=" + catIData.get(i).get(2) + "\n";
            s += i + "_roughness=" + catIData.get(i).get(3) + "\n";
            s += i + "_bend=" + catIData.get(i).get(4) + "\n";
        }
        
        for (int i = 0; i < graphs.size(); i++) {
            // Graph paths are written after all the rows, keyed Graph_0, Graph_1 and so on.
            s += "Graph_" + i + "=" + graphs.get(i) + "\n";
        }
        
        return s;
    }
    
    public void fromFileITL(String itl) {
        try {
            HashMap<String, String> m = DatEnvironmentMap.createEnvironmentMapFromFile(SELVINIAUtil.readASCIITextFile(itl));
            // A missing SIZE key makes parseInt throw, which the catch below prints, and then
            // nothing is loaded.
            int size = Integer.parseInt(m.get("SIZE"));
            for (int i = 0; i < size; i++) {
                // Rows and graphs are appended to the existing lists rather than replacing them,
                // and the table shows them only after populateFromData is called; absent keys are
                // stored as null.
                this.addData(m.get(i + "_filename"), m.get(i + "_pattern"), m.get(i + "_alignment"), m.get(i + "_roughness"), m.get(i + "_bend"));
                graphs.add(m.get("Graph_" + i));
            }
        } catch (Exception e) {
            // Any failure stops loading at that point and leaves the rows already added in place.
            e.printStackTrace();
        }
        
    }

}
