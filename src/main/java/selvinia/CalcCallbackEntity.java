package selvinia;

import selvinia.DataStructures.Traces.Results.SimulationResults;

/**
 * Receives the progress and the results of a calculation.
 */
public interface CalcCallbackEntity
{
    /** Called once the calculation of path + filename + ".dat" has finished. */
    void CalcCallback(SimulationResults sr, String filename, String path, boolean useBias);

    /** The calculation's progress in percent. */
    void setValue(int x);
}
