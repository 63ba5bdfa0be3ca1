package selvinia.GUI;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Keeps the last number typed in a text field; text that is not a number is put back to it.
 */
public class SELVINIAInputVerifier extends InputVerifier
{
    // ==================================================================
    protected JTextField field;
    protected double lastValidValue;

    // ==================================================================
    // Public Functions
    // ==================================================================
    // ==========================================
    /**
     * field may be null; otherwise it shows lastValidValue at once.
     */
    public SELVINIAInputVerifier(JTextField field, double lastValidValue)
    {
        this.field = field;
        // The setter is used so that the field shows the starting value.
        setLastValidValue(lastValidValue);
    }

    // ==========================================
    public double getLastValidValue()
    {
        return lastValidValue;
    }

    // ==========================================
    public void setLastValidValue(double value)
    {
        lastValidValue = value;
        if (field != null)
            field.setText(String.valueOf(value));
    }

    // ==========================================
    /**
     * A finite number becomes the last valid value; other text is replaced by it. Focus may always
     * leave, since the field then holds a number.
     */
    @Override
    public boolean verify(JComponent input)
    {
        JTextField text = (JTextField)input;
        try
        {
            // Spaces around the number are allowed; "NaN" and "Infinity" parse but are refused
            // below.
            double value = Double.parseDouble(text.getText().trim());
            if (Double.isFinite(value))
            {
                // The typed text stays as entered; only the number is kept.
                lastValidValue = value;
                return true;
            }
        }
        catch (NumberFormatException ex)
        {
        }
        // Text that is not a number is overwritten, so the field always ends up holding a number.
        text.setText(String.valueOf(lastValidValue));
        return true;
    }
}
