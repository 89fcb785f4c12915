/*
 * Keeps one message string, decoded when the class loads, and returns it for index 1; any other
 * index throws a NullPointerException through throw null.
 */
package app.drm;

public abstract class DrmStrings
{
    static String value;
    
    static
    {
        initStrings(false);
    }
    
    public static String getString(int index)
    {
        switch (index)
        {
            case 1: return value;
        }
        
        throw null;
    }
    
    public static void initStrings(boolean init)
    {
        if (init)
            initStrings(false);
        
        value = ErrorReporter.decodeString("");
    }
}
