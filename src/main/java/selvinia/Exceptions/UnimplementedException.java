package selvinia.Exceptions;

/**
 * Thrown where a facility kind has no implementation yet.
 */
public class UnimplementedException extends Exception
{
    /**
     * The message is passed to Exception unchanged, and no cause is kept.
     */
    public UnimplementedException(String message)
    {
        super(message);
    }
}
