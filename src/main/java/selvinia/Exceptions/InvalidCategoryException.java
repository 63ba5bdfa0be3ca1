package selvinia.Exceptions;

/**
 * Thrown where a tolerance zone does not apply to the facility's category.
 */
public class InvalidCategoryException extends Exception
{
    /**
     * The message is passed to Exception unchanged, and no cause is kept.
     */
    public InvalidCategoryException(String message)
    {
        super(message);
    }
}
