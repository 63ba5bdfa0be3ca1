package selvinia.Iterators;

import java.util.ArrayList;

/**
 * Iterates from start to stop (inclusive) by inc.
 */
public class IteratorStartStopInc {

    double start, stop, inc;

    public double getStart() {
        return start;
    }

    public void setStart(double start) {
        this.start = start;
    }

    public double getStop() {
        return stop;
    }

    public void setStop(double stop) {
        this.stop = stop;
    }

    public double getInc() {
        return inc;
    }

    public void setInc(double inc) {
        this.inc = inc;
    }

    /**
     * The values start, start + inc, ... up to stop inclusive; just start when inc is not
     * positive, none when start is above stop.
     */
    public ArrayList<Double> getValues() {
        ArrayList<Double> values = new ArrayList<Double>();
        // A zero or negative step would never reach stop, so it gives one value.
        if (inc <= 0) {
            values.add(start);
            return values;
        }
        // Multiplying rather than summing, with a small tolerance, keeps stop itself in the list.
        for (int i = 0; start + i * inc <= stop + inc * 1e-9; i++) {
            // Example: start 10, stop 30, inc 10 gives 10, 20, 30; by 0.1 from 0.1, the value 0.1
            // + 2 * 0.1 lies just above 0.3 but within the tolerance.
            values.add(start + i * inc);
        }
        return values;
    }
}
