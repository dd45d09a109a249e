package com.pririvan.cricketfever;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class RawResources
{
    private static Map<String, Integer> resources;
    
    static 
    {
        try
        {
            Class<?> rawClass = R.raw.class;
            Field fields[] = rawClass.getDeclaredFields();
            resources = new HashMap<String, Integer>();
            // Collect the values of all resources
            // Integer is assumed
            for(Field fld : fields)
            {
                fld.setAccessible(true);
                Class<?> type = fld.getType();
                // Class.toString() gives "int" only for the primitive type, so fields of any other
                // type are skipped.
                if(type.toString().equals("int"))
                {
                    String name = fld.getName();
                    ICE3DLogging.LogDebug(null, name);
                    Integer val = fld.getInt(null);
                    resources.put(name, val);
                }
            }
        }
        catch(Exception ex)
        {
            // A failure is only logged, and fields read before it stay in the map.
            ICE3DLogging.LogThrowable(ex);
        }
    }

    // Get the id of the resource, or -1 if unknown
    // Remove the last .<ext>
    public static int getId(String resFile) 
    {
        // Name must contain a dot, because without one substring(0, -1) throws. Only the last
        // extension is removed: "a.b.ogg" gives "a.b".
        int dot = resFile.lastIndexOf('.');
        // Strip off the extension
        String name = resFile.substring(0, dot);
        // Search for it
        ICE3DLogging.LogDebug(null, "Search: " + name);
        Integer id = resources.get(name);
        return id == null ? -1 : id;
        
    }
}
