package selvinia.Iterators;

/**
 * A model parameter that an iteration sets to each of its values in turn.
 */
public interface IFaceIterable {

    /**
     * Sets the parameter to one value of the iteration.
     */
    void setIterationValue(double value);
}
