/*
 * Starts a Swing Application Framework program. main hands the class to launch, and the framework
 * then calls startup, which builds the single main view, keeps it in a static field and shows it.
 * The static getters give other code the running instance and that view. getSELVINIAView returns
 * null until startup has run.
 */
package selvinia;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class SELVINIAApp extends SingleFrameApplication
{
    // ==================================================================
    static SELVINIAView view;

    // ==================================================================
    // Public Functions
    // ==================================================================
    // ==========================================
    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup()
    {
        view = new SELVINIAView(this);
        show(view);
    }

    // ==========================================
    public static SELVINIAApp getApplication()
    {
        return Application.getInstance(SELVINIAApp.class);
    }

    // ==========================================
    public static SELVINIAView getSELVINIAView()
    {
        return view;
    }

    // ==========================================
    public static void main(String[] args)
    {
        // Callers that need the view right after this call poll getSELVINIAView, as AppFixture
        // does, instead of reading it at once.
        launch(SELVINIAApp.class, args);
    }
}
