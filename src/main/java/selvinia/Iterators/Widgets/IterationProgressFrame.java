package selvinia.Iterators.Widgets;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Shows the progress of the current run and of the whole iteration; closes after the last run.
 */
public class IterationProgressFrame extends JFrame {

    JProgressBar current = new JProgressBar(0, 100);
    JProgressBar overall;

    public IterationProgressFrame(int iterations) {
        super("Iterations");
        // The maximum is the run count, so the value counts finished runs; with 5 iterations the
        // bar goes from 0 to 5.
        overall = new JProgressBar(0, iterations);
        current.setStringPainted(true);
        overall.setStringPainted(true);
        overall.setString("0 of " + iterations);
        JPanel panel = new JPanel(new GridLayout(4, 1, 4, 4));
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        panel.add(new JLabel("Current run"));
        panel.add(current);
        panel.add(new JLabel("All runs"));
        panel.add(overall);
        setContentPane(panel);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(320, 150);
        setLocationRelativeTo(null);
    }

    public JProgressBar getCurrentProgressBar() {
        return current;
    }

    /**
     * Counts one finished run; the frame is disposed after the last one.
     */
    public void iterationComplete() {
        // The bar's range model keeps the value within 0 to the maximum, so calls after the last
        // run leave it at the maximum.
        overall.setValue(overall.getValue() + 1);
        overall.setString(overall.getValue() + " of " + overall.getMaximum());
        // With 3 iterations this is the third call, when the string reads "3 of 3".
        if (overall.getValue() >= overall.getMaximum()) {
            dispose();
        }
    }
}
