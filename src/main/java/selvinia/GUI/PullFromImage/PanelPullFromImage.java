/*
 * A panel with an "Open Image..." button and a feet-per-pixel field along the top, a tip line
 * along the bottom, and an image panel in the centre that a subclass supplies through
 * setImagePanel. openImage lets the user choose a file that ImageIO can read, decodes it and hands
 * the picture to that image panel. A read error, or a file no reader recognises, is shown in an
 * error dialog and nothing changes.
 */
package selvinia.GUI.PullFromImage;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import selvinia.GUI.PullFromImage.Plates.PanelPullFromImageImagePanelPlate;

/**
 * A picture to pick scatterers from: "Open Image...", the feet-per-pixel scale, the image panel
 *  and a tip line.
 */
public class PanelPullFromImage extends JPanel
{
    // ==================================================================
    public JLabel jLabelTip = new JLabel("Tip: Open an image, then click and drag along a wire.");
    /**
     * The image panel is given this same field object and reads its text as the feet-per-pixel
     * scale.
     */
    protected JTextField jTextFieldFeetPerPixel = new JTextField("1.0", 6);
    protected JButton jButtonOpenImage = new JButton("Open Image...");
    /**
     * Stays null until a subclass constructor calls setImagePanel, because the base constructor
     * never sets it.
     */
    protected PanelPullFromImageImagePanelPlate imagePanel;

    // ==================================================================
    // Public Functions
    // ==================================================================
    // ==========================================
    public PanelPullFromImage()
    {
        super(new BorderLayout());
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(jButtonOpenImage);
        top.add(new JLabel("Feet per pixel:"));
        top.add(jTextFieldFeetPerPixel);
        add(top, BorderLayout.NORTH);
        add(jLabelTip, BorderLayout.SOUTH);
        jButtonOpenImage.addActionListener(e -> openImage());
    }

    // ==========================================
    public PanelPullFromImageImagePanelPlate getImagePanel()
    {
        return imagePanel;
    }


    // ==================================================================
    // Protected Functions
    // ==================================================================
    // ==========================================
    protected void setImagePanel(PanelPullFromImageImagePanelPlate p)
    {
        // Subclass constructors call this after the base constructor has built the top row and the
        // tip, so the image panel fills the centre that is left.
        imagePanel = p;
        add(p, BorderLayout.CENTER);
    }

    // ==========================================
    protected void openImage()
    {
        JFileChooser fc = new JFileChooser(new File("."));
        // The filter offers every file suffix that the installed ImageIO readers handle, so the
        // chooser lists only files it may be able to decode.
        fc.setFileFilter(new FileNameExtensionFilter("Images", ImageIO.getReaderFileSuffixes()));
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        try
        {
            BufferedImage img = ImageIO.read(fc.getSelectedFile());
            // ImageIO.read returns null when no reader recognises the file. Throwing here sends
            // that case to the same error dialog as an I/O failure.
            if (img == null)
                throw new Exception("not an image this program can read");
            imagePanel.setImage(img);
        }
        catch (Exception ex)
        {
            // Uses the chosen file's name and the exception message, so the user sees which file
            // failed and why.
            JOptionPane.showMessageDialog(this, "Cannot read " + fc.getSelectedFile().getName() + ":\n" + ex.getMessage(), "Open Image", JOptionPane.ERROR_MESSAGE);
        }
    }
}
